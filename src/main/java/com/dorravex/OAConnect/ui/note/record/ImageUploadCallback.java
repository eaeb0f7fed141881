/*
 * Completion handler shared by every image upload of the note activity: each call counts one
 * finished upload, drops the key of a failed upload, records the public URL of a successful one,
 * and once the count reaches the image list size submits the note if any key is left.
 */
package com.dorravex.OAConnect.ui.note.record;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import com.solvotro.base.util.LogUtils;

class ImageUploadCallback implements UpCompletionHandler {
    final NoteAddRecordActivity activity;

    ImageUploadCallback(NoteAddRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // The count rises for failures too, so the last callback to arrive triggers both the
        // progress dismissal and the submit check.
        activity.uploadCount++;
        if (activity.uploadCount == activity.imageList.size()) {
            activity.dismissProgressBar();
        }

        if (info == null) {
            activity.imageKeys.remove(key);
            submitIfLast();
            return;
        }

        if (info.isOK() && response != null) {
            LogUtils.i(activity.initTag() + "-----upLoadImageListToQiNiu--" + response.toString() + "--uploadImgs:" + activity.uploadCount);
            try {
                if (response.has("key")) {
                    final String qiniuKey = (String) response.get("key");
                    final String mapKey = key;
                    // The stored URL is a fixed host prefix plus the key returned by the server,
                    // filed under the local upload key.
                    activity.imageUrlMap.put(mapKey, "https://mobile-files.example/" + qiniuKey);
                }
                if (activity.uploadCount == activity.imageList.size() && activity.imageKeys.size() > 0) {
                    activity.submitNote(activity.editNote.getText().toString().trim(), activity.imageList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.runOnUiThread(new QiniuErrorToast(this, info));
            activity.imageKeys.remove(key);
            submitIfLast();
        }
    }

    private void submitIfLast() {
        if (activity.uploadCount == activity.imageList.size() && activity.imageKeys.size() > 0) {
            activity.submitNote(activity.editNote.getText().toString().trim(), activity.imageList);
        }
    }

}
