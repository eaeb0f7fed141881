/*
 * Handles the splash screen's agreement dialog. Confirming stores false under "a16", loads the
 * splash data and then runs the post-agreement setup; cancelling closes the splash screen.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.common.AppInitUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.view.dialog.AgreementDialog;

class SplashAdDialogListener implements AgreementDialog.AgreementListener {
    final SplashAdActivity activity;

    SplashAdDialogListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        //同意后,更新本地SP变量
        ShareUtilMain.setBoolean("a16", false);
        // initData runs before initAfterAgree, so the splash data loads before that setup starts.
        activity.initData();

        //同意后,初始化一些需要的配置
        AppInitUtil.INSTANCE.initAfterAgree();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
