/*
 * Runs after the activity's permission request. On grant it builds a bottom list dialog from the
 * select_pic string array, stores it in the activity's typeDialog so the chosen item can dismiss
 * it, makes the activity its listener and shows it. On denial it shows a long toast.
 */
package com.dorravex.OAConnect.ui.note.credit;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.solvotro.yangyiniu.R;

import java.util.Arrays;

class CameraPermissionCallback extends PermissionCallback {
    final NoteAddCreditActivity activity;

    CameraPermissionCallback(final NoteAddCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        String[] stringArray = this.activity.getResources().getStringArray(R.array.select_pic);
        NoteAddCreditActivity noteAddCreditActivity = this.activity;
        this.activity.typeDialog = new BottomListDialog(noteAddCreditActivity.mContext, R.style.PhotoSelectDialog, Arrays.asList(stringArray));
        this.activity.typeDialog.setListener(this.activity);
        this.activity.typeDialog.show();
    }

    @Override
    public void onDenied(String str) {
        ToastUtil.showToastLong(this.activity.getString(R.string.Permissons_Not_Camra));
    }
}
