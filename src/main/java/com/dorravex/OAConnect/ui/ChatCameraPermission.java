/*
 * Permission callback for the chat camera: a denial shows a long toast, and a grant opens the
 * batch photo selection dialog.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

    class ChatCameraPermission extends PermissionCallback {

        final BaseChatActivity activity;

        ChatCameraPermission(BaseChatActivity baseChatActivity) {
            this.activity = baseChatActivity;
        }

        @Override
        public void onDenied(String str) {
            ToastUtil.showToastLong(activity.getString(R.string.Permissons_Not_Camra));
        }

        @Override
        public void onGranted() {
            // The dialog is skipped once the activity is finishing, so none opens over a closing
            // screen.
            if (!activity.isFinishing()) {
                new ListPopMenuDialogUtils(activity.mContext).showSelectChatBatchPhotoDialog();
            }
        }
    }
