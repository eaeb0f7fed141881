/*
 * Run one second after GroupSendHandler reports a failed group send, setting activity.sending back
 * to true.
 */
package com.dorravex.OAConnect.ui.im;

class ResetSendFlagAfterFailureTask implements Runnable {

    final GroupSendHandler handler;

    ResetSendFlagAfterFailureTask(GroupSendHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.sending = true;
    }

}
