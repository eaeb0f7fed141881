/*
 * Starts deletion of one collection entry when an option in the delete dialog is chosen. It first
 * records on the activity the collection id, the list position and, for type 1, a note id, then
 * posts the delete request.
 */
package com.dorravex.OAConnect.ui.collect;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.network.IDataManager;
import com.google.gson.JsonObject;

import app.data.json.CollectionJsonParser;

/**
 * Delete dialog selection listener — requests deletion of the selected collection.
 */
class CollectDeleteSelectionListener implements MaterialDialog.ListCallback {

    /** Owning activity, retained as reference. */
    final CollectActivity activity;

    /** Model corresponding to the clicked item. */
    final CollectionModel model;

    /** Clicked list position. */
    final int position;

    CollectDeleteSelectionListener(CollectActivity activity, CollectionModel model, int position) {
        this.activity = activity;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View itemView, int which, CharSequence text) {
        // Only type 1 entries carry a resource id in their stored data, and it is parsed out as
        // circleNoteId.
        if (model.collectType == 1) {
            CollectionJsonParser parser = CollectionJsonParser.getInstance();
            CollectionModel resourceModel = parser.parseCollection(model.collectType, model.data);
            activity.circleNoteId = resourceModel.resourceId;
        }
        activity.collectId = model.collectID;
        activity.selectedPosition = position;

        // The request body carries only collectID, while the position stays on the activity.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("collectID", model.collectID);
        activity.httpPost(2, "正在删除...", IDataManager.getIRequest("026003", 1, jsonObject, null));
    }
}
