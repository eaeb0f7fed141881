/*
 * Opens a profile screen from the chat more-functions screen. If the chat partner's archive id
 * equals the signed-in user's own, it opens the own-profile screen. Otherwise it opens the contact
 * info screen, passing the jid and archive id.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;

class OpenChatInfoClickListener implements View.OnClickListener {
    final ChatMoreFunctionActivity activity;

    OpenChatInfoClickListener(ChatMoreFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.archiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
            Intent intent = new Intent(activity.mContext, Me_UserInfo_V2.class);
            activity.mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.mContext, ContactInfoActivity.class);
            intent.putExtra("jid", activity.toJid);
            intent.putExtra("archiveId", activity.archiveId);
            // Only the contact screen is started for a result, with request code 1234.
            activity.startActivityForResult(intent, 1234);
        }
    }
}
