/*
 * Opens AppraiseAllActivity for the same belongType and belongId as the current
 * BaseAppraiseActivity. It adds the server model as an extra when one is set.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.content.Intent;
import android.view.View;

/*
 * 查看全部评价
 */
class BaseAppraiseClickListener implements View.OnClickListener {

    final BaseAppraiseActivity activity;

    BaseAppraiseClickListener(BaseAppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.mContext, AppraiseAllActivity.class);
        i.putExtra("belongType", activity.belongType);
        i.putExtra("belongId", activity.belongId);
        // The serverBaseModel extra is added only when server is non-null, so the receiving screen
        // can find it absent.
        if (activity.server != null) {
            i.putExtra("serverBaseModel", activity.server);
        }
        activity.mContext.startActivity(i);
    }

}
