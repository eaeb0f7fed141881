/*
 * Marks the given chat tool box visible through its toolBoxVisible flag, then calls
 * refreshToolBox.
 */
package com.dorravex.OAConnect.view;

class ShowToolBoxRunnable implements Runnable {
    final ChatToolBoxView toolBox;

    ShowToolBoxRunnable(ChatToolBoxView chatToolBoxView) {
        this.toolBox = chatToolBoxView;
    }

    @Override
    public void run() {
        toolBox.toolBoxVisible = true;
        toolBox.refreshToolBox();
    }
}
