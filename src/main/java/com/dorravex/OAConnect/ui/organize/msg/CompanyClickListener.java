/*
 * Opens the company home screen for the notice's organization when a link notice's text is tapped,
 * passing the model's oid under the extra key "i1".
 */
package com.dorravex.OAConnect.ui.organize.msg;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.model.organize.OrganizeMsgModel;
import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;

class CompanyClickListener implements View.OnClickListener {
    final OrganizeMsgAdapter adapter;
    final OrganizeMsgModel model;

    CompanyClickListener(OrganizeMsgAdapter adapter, OrganizeMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the adapter at click time rather than kept here.
        Intent intent = new Intent(adapter.context, CompanyHomeActivity.class);
        intent.putExtra("i1", model.oid);
        adapter.context.startActivity(intent);
    }
}
