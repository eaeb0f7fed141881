/*
 * Runnable that calls hideAllPanels on the chat tool box it was built with.
 */
package com.dorravex.OAConnect.view;

class HideToolBoxRunnable implements Runnable {
    final ChatToolBoxView toolBox;

    HideToolBoxRunnable(ChatToolBoxView chatToolBoxView) {
        this.toolBox = chatToolBoxView;
    }

    @Override
    public void run() {
        toolBox.hideAllPanels();
    }
}
