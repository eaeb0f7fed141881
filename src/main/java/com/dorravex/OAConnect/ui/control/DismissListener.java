/*
 * Callback contract with a single no-argument method that signals a dismissal.
 */
package com.dorravex.OAConnect.ui.control;

public interface DismissListener {
    public void onDismiss();
}
