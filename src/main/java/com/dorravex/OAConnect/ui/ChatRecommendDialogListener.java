/*
 * Dialog button callback that sends a recommendation card into the current chat: type 0 builds a
 * contact card from the activity's contact model, type 1 a public account card from its public
 * account model. The card JSON goes to sendJsonMsg with the recommend text plus the name as the
 * second argument and an empty third argument.
 */
package com.dorravex.OAConnect.ui;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.yangyiniu.R;

import app.data.json.MessageJsonParser;

class ChatRecommendDialogListener implements MaterialDialog.SingleButtonCallback {
    private final BaseChatActivity activity;
    private final int type;
    
    ChatRecommendDialogListener(BaseChatActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }
    
    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // Any other type does nothing when the button is pressed.
        if (type == 0) {
            //个人
            String json = MessageJsonParser.getInstance().buildContactCardJson(activity.contactsModel);
            
            activity.sendJsonMsg(json, activity.getString(R.string.chat_recommend_text)
                    + activity.contactsModel.getNickName(), "");
        }
        else if (type == 1) {
            //企业
            String json = MessageJsonParser.getInstance().buildPublicAccountCardJson(activity.publicAccountModel);
            
            activity.sendJsonMsg(json, activity.getString(R.string.chat_recommend_text)
                    + activity.publicAccountModel.getaccount_name(), "");
        }
    }
}
