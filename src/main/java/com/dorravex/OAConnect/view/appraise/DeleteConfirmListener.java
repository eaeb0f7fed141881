/*
 * Handles the button press of the delete confirmation dialog for one appraisal row. With a network
 * it disables the row's delete layout so it takes no more taps, and asks the host, through the
 * holder's actions, to delete the item at the listener's position. Offline it only shows a toast
 * and leaves the row enabled.
 */
package com.dorravex.OAConnect.view.appraise;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 删除确认对话框的按钮处理
 */
class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    
    final AppraiseItemViewHolder.ItemActionClickListener parent;
    
    DeleteConfirmListener(AppraiseItemViewHolder.ItemActionClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (NetworkState.getInstance().isNetworkAvailable()) {
            parent.holder.deleteLayout.setEnabled(false);//防止无限制多次点击
            parent.holder.actions.deleteAt(parent.position);
        } else {
            ToastUtil.showToastLong(parent.holder.activity.getString(R.string.error_network));
        }
        
    }
}
