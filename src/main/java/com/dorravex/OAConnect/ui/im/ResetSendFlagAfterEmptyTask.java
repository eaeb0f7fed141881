/*
 * Run one second after GroupSendHandler reports an empty selection, setting activity.sending to
 * true.
 */
package com.dorravex.OAConnect.ui.im;

class ResetSendFlagAfterEmptyTask implements Runnable {

    final GroupSendHandler handler;

    ResetSendFlagAfterEmptyTask(GroupSendHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.sending = true;
    }
}
