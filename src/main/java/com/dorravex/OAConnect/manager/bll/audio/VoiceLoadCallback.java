/*
 * Abstract hooks reporting whether a voice download failed or succeeded.
 */
package com.dorravex.OAConnect.manager.bll.audio;

public abstract class VoiceLoadCallback {
    public abstract void  onLoadFailed();

    public abstract void onLoadSucceeded();
}
