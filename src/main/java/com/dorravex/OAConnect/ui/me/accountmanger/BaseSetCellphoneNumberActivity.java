/*
 * Base screen for the phone-number flows. The back key shows a confirm dialog with a
 * FinishSetNumberDialogCallback bound to this activity, and super is not called for that key.
 * Subclasses override showExitConfirmDialog to change the dialog, and networkCallBack ignores
 * every response here.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import android.view.KeyEvent;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

@SuppressWarnings("deprecation")
public class BaseSetCellphoneNumberActivity extends BaseNetWorkActivity {
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showExitConfirmDialog(){
        MaterialDialogUtil.showAlert(mContext, R.string.reg_cancel_account_dialog_content,
                R.string.confirm, R.string.cancel, new FinishSetNumberDialogCallback(this));
    }
}
