/*
 * Lets the user pick a collection entry to send into a chat. After a confirm dialog, it finishes
 * the picker with the entry as its result. Entries that cannot be forwarded get a message instead.
 */
package com.dorravex.OAConnect.ui.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.view.dialog.ConfirmDialogs;
import com.solvotro.yangyiniu.R;

import app.data.json.CollectionJsonParser;

/**
 * Collection picker click listener — "send collection to chat" entry.
 * After confirming to send, returns the entity as the activity result.
 */
class SendCollectItemClickListener implements AdapterView.OnItemClickListener {

    /** Owning activity, retained as reference. */
    final SendCollectActivity activity;

    SendCollectItemClickListener(SendCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size, e.g. 10 in a 10-item list, are ignored.
        if (position >= activity.collectionList.size()) {
            return;
        }
        final CollectionModel model = activity.collectionList.get(position);
        // The parsed model is used only to decide whether the entry may be sent.
        final CollectionModel resourceModel = CollectionJsonParser.getInstance().parseCollection(model.collectType, model.data);
        if (model == null || resourceModel == null) {
            return;
        }
        // Sending needs both collectType other than 1 and msgType other than 2. A type 4 image
        // with msgType 3 passes, while any type 1 entry gets the cannot-forward message.
        if (model.collectType != 1 && resourceModel.msgType != 2) {
            ConfirmDialogs.showTwoButtonMessage(activity.mContext, "确认发送", activity.getString(R.string.cancel), activity.getString(R.string.confirm),
                    dialog -> {
                        dialog.dismiss();
                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("chat_collect", model);
                        data.putExtras(bundle);
                        // Returns the raw, unparsed entry under "chat_collect" with result code
                        // 213, and finish hands it back to the caller.
                        activity.setResult(213, data);
                        activity.finish();
                    });
        } else {
            ConfirmDialogs.showMessage(activity.mContext, activity.getString(R.string.dialog_cannot_forwarding));
        }
    }
}
