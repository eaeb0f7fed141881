/*
 * Callback contract that reports a float progress value and completion.
 */
package com.dorravex.OAConnect.ui.control;

public interface ProgressListener{
    public void onFinish();
    public void onProgress(float process);
}
