/*
 * Positive-button callback for the delete-post dialog. It posts the post id as "id" with service
 * code "020003" and request code 2 through the owning fragment's httpPost. The reply arrives in
 * the owner's network callback.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

import androidx.annotation.NonNull;

/**
 * 删除帖子的确认点击事件监听器，
 * <p>
 * 确认后执行帖子删除的请求。
 */
class DeletePostConfirmListener implements MaterialDialog.SingleButtonCallback {

    final BaseNetworkFragment owner;
    final String noteId;

    DeletePostConfirmListener(BaseNetworkFragment owner, String noteId) {
        this.owner = owner;
        this.noteId = noteId;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        JsonObject obj = new JsonObject();
        // Appending "" converts the id to text, and a null noteId becomes the string "null".
        obj.addProperty("id", noteId + "");
        // Request code 2 is what lets the owner's network callback tell this reply apart from
        // other requests.
        owner.httpPost(2, "uncancel" + owner.mContext.getString(R.string.progress_shanchu), IDataManager.getIRequest("020003", 1, obj, null));
    }
}
