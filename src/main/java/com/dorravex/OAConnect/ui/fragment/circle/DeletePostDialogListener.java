/*
 * Dialog button callback that sends request code 2 with an id property holding the value given at
 * construction, for the host's network callback to handle.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.network.IDataManager;
import com.google.gson.JsonObject;

class DeletePostDialogListener implements MaterialDialog.SingleButtonCallback {
    final CircleDetailsFragment host;
    final String archiveId;

    DeletePostDialogListener(CircleDetailsFragment host, String archiveId) {
        this.host = host;
        this.archiveId = archiveId;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        JsonObject jsonObject = new JsonObject();
        // String concatenation stores the value as text, so a null becomes the text null.
        jsonObject.addProperty("id", "" + archiveId);
        host.httpPost(2, "", IDataManager.getIRequest("020003", 1, jsonObject, null));

    }
}
