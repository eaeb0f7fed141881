/*
 * Run one second after a successful group send, after the activity was told to finish, setting
 * activity.sending to true.
 */
package com.dorravex.OAConnect.ui.im;

class ResetSendFlagAfterSuccessTask implements Runnable {

    final GroupSendHandler handler;

    ResetSendFlagAfterSuccessTask(GroupSendHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.sending = true;
    }
}
