/*
 * Opens the contact detail screen for a tapped row of the member picker, reading the contact id
 * from the row's hidden id text view rather than from the adapter's data.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.solvotro.yangyiniu.R;

/**
 * 联系人条目点击事件
 */

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final SelectOrganizationMembersActivity activity;

    ContactItemClickListener(SelectOrganizationMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from the row view's text, so the row layout must contain this text view and
        // fill it with the contact's id.
        String contacId = ((TextView) view.findViewById(R.id.contacts_jid)).getText().toString();
        Intent intent = new Intent(activity.mContext, ContactInfoActivity.class);
        intent.putExtra("jid", contacId);
        activity.startActivity(intent);
    }
}
