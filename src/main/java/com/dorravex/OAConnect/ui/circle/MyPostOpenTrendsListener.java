/*
 * Click handler that opens CircleTrendsActivity from MyPostListActivity, using that activity's
 * mContext to build the intent.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.view.View;

class MyPostOpenTrendsListener implements View.OnClickListener {
    MyPostOpenTrendsListener(MyPostListActivity activity){
        this.activity = activity;
    }

    final MyPostListActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.mContext, CircleTrendsActivity.class);
        this.activity.startActivity(intent);
    }
}
