/*
 * Click handler that opens BindCellPhoneNumberActivity from Me_UserInfo_V2. It passes the integer
 * extra "i2" as 200 and does not wait for a result.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.me.accountmanger.BindCellPhoneNumberActivity;

class OpenBindPhoneListener implements View.OnClickListener {

    final Me_UserInfo_V2 activity;

    OpenBindPhoneListener(Me_UserInfo_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, BindCellPhoneNumberActivity.class);
        intent.putExtra("i2", 200);
        this.activity.startActivity(intent);
    }
}
