/*
 * Runnable that shows its message as a long toast; BaseMessageHandler.postToast queues it on the
 * main looper.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import com.dorravex.OAConnect.util.ToastUtil;

class ToastRunnable implements Runnable {
    final BaseMessageHandler owner;
    final String message;

    ToastRunnable(BaseMessageHandler owner,String msg){
        this.owner = owner;
        this.message = msg;
    }

    public void run() {
        ToastUtil.showToastLong(message);
    }
}
