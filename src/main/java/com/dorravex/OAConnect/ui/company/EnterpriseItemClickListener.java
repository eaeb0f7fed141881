/*
 * Handles taps in the enterprise window grid of CompanyHomeActivity and reads the tapped item from
 * that activity's adapter. An item whose native code is "suishouji" opens the note screen; any
 * other item opens its URL in the in-app web view.
 */
package com.dorravex.OAConnect.ui.company;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.company.CompanyDetailsInfo;
import com.dorravex.OAConnect.ui.note.NoteAnyTimeActivity;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class EnterpriseItemClickListener implements AdapterView.OnItemClickListener {
    final CompanyHomeActivity home;

    EnterpriseItemClickListener(CompanyHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CompanyDetailsInfo.CompanyInfo.companyEnterpriseWindowInfo.companyEnterpriseWindowItemInfo itemInfo
                = home.enterpriseAdapter.getItem(position);
        String type = itemInfo.getNativeCode();
        if (!TextUtils.isEmpty(type) && type.equals("suishouji")) {
            Intent intent = new Intent(home.mContext, NoteAnyTimeActivity.class);
            // Uses cid when it is non-empty and falls back to oid otherwise; the note type passed
            // is 0.
            intent.putExtra("archiveId", TextUtils.isEmpty(home.cid) ? home.oid : home.cid);
            intent.putExtra("intent_note_type_key", 0);
            home.startActivity(intent);
        } else {
            WebViewUtil.toWebViewActivity(itemInfo.getUrl(), home.mContext);
        }
    }
}
