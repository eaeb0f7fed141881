/*
 * Click handler for the user-info list. It reads the clicked row's map from the activity's
 * infoItems and opens Me_UserInfo_Editor for a result so the activity can refresh. Which rows open
 * depends on the logged-in user's type.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MeUserInfoItemClickListener implements AdapterView.OnItemClickListener {

    final  Me_UserInfo_V2 activity;
    MeUserInfoItemClickListener(Me_UserInfo_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes infoItems directly, so the adapter must show infoItems in the
        // same order.
        HashMap map = (HashMap) this.activity.infoItems.get(position);
        Intent intentInfo = new Intent(this.activity.getApplicationContext(), Me_UserInfo_Editor.class);
        intentInfo.putExtra("type", (String) map.get("type"));
        intentInfo.putExtra("value", (String) map.get("value"));
        // For userType "1" only the "邮箱" row opens the editor. For any other userType every row
        // except "手机" opens it. All other clicks do nothing.
        if (this.activity.loginConfig.getLoginUserInfo().getuserType().equals("1")) {
            if (((String) map.get("type")).equals("邮箱"))
                this.activity.startActivityForResult(intentInfo, this.activity.refreshRequestCode);
        } else {
            if (!((String) map.get("type")).equals("手机")) {
                this.activity.startActivityForResult(intentInfo, this.activity.refreshRequestCode);
            }
        }
    }
}
