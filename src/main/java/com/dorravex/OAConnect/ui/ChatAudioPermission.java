/*
 * Permission callback for chat audio: a denial shows a long toast built from the activity's string
 * resource, and a grant does nothing.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

    class ChatAudioPermission extends PermissionCallback {

        final BaseChatActivity activity;

        ChatAudioPermission(BaseChatActivity baseChatActivity) {
            this.activity = baseChatActivity;
        }

        @Override
        public void onDenied(String str) {
            ToastUtil.showToastLong(activity.getString(R.string.Permissons_Not_Audio));
        }

        /**
         * A grant needs no follow-up here, because nothing waits on it.
         */
        @Override
        public void onGranted() {
        }
    }
