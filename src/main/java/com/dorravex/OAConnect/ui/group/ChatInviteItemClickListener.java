/*
 * Opens the contact detail screen for a tapped row in the invite contact list.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.solvotro.yangyiniu.R;

class ChatInviteItemClickListener implements AdapterView.OnItemClickListener {
    final ChatInviteFriActivity_V2 activity;

    ChatInviteItemClickListener(ChatInviteFriActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The JID is read from the row's contacts_jid text view rather than from adapter data.
        // Every row layout must therefore hold that view with the JID as its text; the value is
        // passed under the extra key "jid".
        TextView textView = (TextView) view.findViewById(R.id.contacts_jid);
        String jid = textView.getText().toString();
        Intent intent = new Intent(activity.mContext, ContactInfoActivity.class);
        intent.putExtra("jid", jid);
        activity.startActivity(intent);
    }
}
