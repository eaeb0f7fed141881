/*
 * Copies each keyboard state change reported by KeyboardListenLayout into the tool box's
 * keyboardState field.
 */
package com.dorravex.OAConnect.view;

class KeyboardStateHandler implements KeyboardListenLayout.KeyboardStateListener {
    final ChatToolBoxView toolBox;

    KeyboardStateHandler(ChatToolBoxView toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public void onKeyboardStateChanged(int pState) {
        toolBox.keyboardState = pState;
        int currentState = toolBox.keyboardState;
    }
}
