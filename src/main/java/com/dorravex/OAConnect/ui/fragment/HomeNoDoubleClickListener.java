/*
 * Click handler for MessageFragment's logged-out screen that routes by the clicked view's id:
 * register opens RegisterActivity, login goes through the fragment's toLoginActivity, and layout1
 * opens the network-state screen.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.ui.register.RegisterActivity;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class HomeNoDoubleClickListener extends NoDoubleClickListener {

    final MessageFragment fragment;

    HomeNoDoubleClickListener(MessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // Dispatch is by view id, so one instance can be set on all three views.
        switch (v.getId()) {
            case R.id.registor_sumit_btn://注册
                fragment.startActivity(new Intent(fragment.mContext, RegisterActivity.class));
                break;
            case R.id.login_sumit_btn://登录
                fragment.toLoginActivity();
                break;
            case R.id.layout1:
                // Goes through the NetworkState singleton, using the fragment's context.
                NetworkState.getInstance().open(fragment.mContext);
                break;
            // Any other view is ignored.
            default:
                break;
        }
    }
}
