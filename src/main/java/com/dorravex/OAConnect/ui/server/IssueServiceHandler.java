/*
 * Routes status messages back to IssueServiceActivity. Code 404 ends the loading indicator and
 * warns that submitting failed. Code 200 reads the id saved under "serviceId" and submits the edit
 * for it. Any other code is ignored.
 */
package com.dorravex.OAConnect.ui.server;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class IssueServiceHandler extends Handler {
    final IssueServiceActivity activity;

    IssueServiceHandler(IssueServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 404:
                activity.dismissLoading();
                ToastUtil.showToastLong(activity.getString(R.string.service_project_submit_fail_warning));
                break;
            case 200:
                // An empty string reaches submitServiceEdit when no id was saved.
                String serviceId = activity.preferences.getString("serviceId", "");
                activity.submitServiceEdit(serviceId);
                break;
            default:
                break;
        }
    }
}
