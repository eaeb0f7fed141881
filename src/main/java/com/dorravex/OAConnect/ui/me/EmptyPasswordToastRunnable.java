/*
 * Shows the long toast that asks for an approval password; PromptConfirmClickListener posts it to
 * the UI thread when confirm is pressed with empty input.
 */
package com.dorravex.OAConnect.ui.me;

import com.dorravex.OAConnect.util.ToastUtil;

class EmptyPasswordToastRunnable implements Runnable {
        EmptyPasswordToastRunnable(PromptConfirmClickListener listener) {
            this.dialog = listener;
        }

        final PromptConfirmClickListener dialog;

        @Override
        public void run() {
            ToastUtil.showToastLong("请输入审批密码");
        }
    }
