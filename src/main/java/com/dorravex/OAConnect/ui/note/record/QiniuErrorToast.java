/*
 * Runnable that shows a Qiniu upload response's error text as a short toast.
 */
package com.dorravex.OAConnect.ui.note.record;

import com.dorravex.OAConnect.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;

class QiniuErrorToast implements Runnable {
    final ImageUploadCallback listener;
    final ResponseInfo responseInfo;

    QiniuErrorToast(ImageUploadCallback listener, ResponseInfo responseInfo) {
        this.listener = listener;
        this.responseInfo = responseInfo;
    }

    @Override
    public void run() {
        ToastUtil.showToastShort(responseInfo.error);
    }
}
