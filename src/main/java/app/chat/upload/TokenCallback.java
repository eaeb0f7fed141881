/*
 * Handles the upload token response. When r is 0, it reads "token" from attrs and continues the
 * upload with the file path captured at construction. Any other r is passed to the uploader as a
 * failure carrying the server message m.
 */
package app.chat.upload;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.network.RequestCallBack;
import com.google.gson.JsonObject;

class TokenCallback implements RequestCallBack {
    final VideoUploader uploader;
    private final String filePath;

    TokenCallback(VideoUploader uploader, String filePath) {
        this.uploader = uploader;
        this.filePath = filePath;
    }

    @Override
    public void networkCallBack(AsyncTaskMessage message) {
        IResponse response = message.result;
        if (response.r == 0) {
            JsonObject object = response.attrs;
            String token = object.get("token").getAsString();
            uploader.uploadToQiniu(filePath, token);
        } else {
            uploader.notifyFailure(response.m);
        }
    }
}
