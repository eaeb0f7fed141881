/*
 * Click handler that asks for confirmation before clearing the shake history; it passes itself to
 * the confirm callback so that callback can reach the activity and adapter.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

import com.dorravex.OAConnect.adapter.ShakeListAdapter;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

    class ShakeFriendsClearClick implements View.OnClickListener {

        final ShakeFriendsActivity activity;
        final ShakeListAdapter adapter;

        ShakeFriendsClearClick(ShakeFriendsActivity shakeFriendsActivity, ShakeListAdapter shakeListAdapter) {
            this.activity = shakeFriendsActivity;
            this.adapter = shakeListAdapter;
        }

        @Override
        public void onClick(View view) {
            // Nothing is cleared in this handler; the clearing happens in
            // ShakeFriendsClearConfirm.
            MaterialDialogUtil.showAlert(activity.mContext, R.string.clear_shake_friend, R.string.confirm, R.string.cancel, new ShakeFriendsClearConfirm(this));
        }
    }
