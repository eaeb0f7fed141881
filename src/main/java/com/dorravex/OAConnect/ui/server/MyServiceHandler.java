/*
 * Dispatches status messages for MyServiceActivity on the thread whose looper this handler was
 * created on. Code 404 stops loading and reports that modifying failed. Code 200 submits the edit
 * for the id saved under "serviceId". Code 500 adds a finished download to the image grid.
 */
package com.dorravex.OAConnect.ui.server;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class MyServiceHandler extends Handler {
    final MyServiceActivity activity;

    MyServiceHandler(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 404:
                activity.dismissLoading();
                ToastUtil.showToastLong(activity.getString(R.string.service_project_modify_fail_warning));
                break;
            case 200:
                String serviceId = activity.preferences.getString("serviceId", "");
                activity.submitServiceEdit(serviceId);
                break;
            case 500://下载完成
                // msg.obj must be the saved file path as a String, or the cast fails.
                String path = (String) msg.obj;
                activity.imageList.add(new PostImageInfo(path));
                // The adapter redraw has to happen here on the handler's thread, after the list
                // has grown by one.
                activity.imageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
