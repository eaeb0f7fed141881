/*
 * Receives image upload results for the web view activity and passes them to its JavaScript
 * manager. Each of the two upload paths forwards the URL list on success. On failure it sends the
 * message with code "-1" under its own function name and message code.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.webbrowse.ChooseImageResultActivityData;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;

import java.util.List;

class ImageUploadListener implements ChooseImageResultActivityData.UploadImageListener {

    final WebViewActivity webViewActivity;

    ImageUploadListener(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void UploadImageFinish(int isSucess, String msg, List<String> imageUrls) {
        // Only status 1 counts as success; any other value is reported to the page as a failure.
        if (isSucess == 1) {
            webViewActivity.jsManager.uploadImageList(imageUrls);
        } else {
            //发送失败通知web
            webViewActivity.jsManager.sendHandler(isSucess, "-1", msg, JSFunctionEnum.batchChooseImage.toString(), 19230);
        }
    }

    @Override
    public void UploadImageQiNiuFinish(int isSucess, String msg, List<String> imageUrls) {
        if (isSucess == 1) {
            webViewActivity.jsManager.uploadImageQiNiuList(imageUrls);
        } else {
            //发送失败通知web
            webViewActivity.jsManager.sendHandler(isSucess, "-1", msg, JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
        }
    }
}
