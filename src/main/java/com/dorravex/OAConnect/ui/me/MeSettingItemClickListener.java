/*
 * Click handler shared by the rows of Me_All_Setting. Each row's tag holds a string resource id,
 * which is parsed to an int and matched in one switch. Most rows log a click event and open a
 * screen. Feedback and help open in-app web pages, the new-version row hands off to checkVersion,
 * and the rating row opens the app store listing. The environment-switch and quit rows first show
 * a confirmation dialog, and its listener does the work.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.ui.me.accountmanger.AccountManagementActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class MeSettingItemClickListener implements View.OnClickListener {
    final Me_All_Setting settingActivity;

    MeSettingItemClickListener(Me_All_Setting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // A non-numeric tag throws NumberFormatException here; an id that matches no case falls
        // through the switch with no effect.
        int id = Integer.parseInt(v.getTag().toString());
        Intent intent;
        switch (id) {
            case R.string.me_account_management:
                // The event category is the home_my string and the label is the row's own title
                // string.
                UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_account_management));
                intent = new Intent(this.settingActivity.mContext, AccountManagementActivity.class);
                this.settingActivity.startActivity(intent);
                break;
            case R.string.me_message_management:
                UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_message_management));
                intent = new Intent(this.settingActivity.mContext, MessageManagementActivity.class);
                this.settingActivity.startActivity(intent);
                break;
            case R.string.me_privacy_management:
                UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_privacy_management));
                intent = new Intent(this.settingActivity.mContext, PrivacyManagementActivity.class);
                this.settingActivity.startActivity(intent);
                break;

            case R.string.me_common_management:
                UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_common_management));
                intent = new Intent(this.settingActivity.mContext, CommonManagementActivity.class);
                this.settingActivity.startActivity(intent);
                break;
            case R.string.me_about_feedback:
                // Feedback logs no click event; it passes the title and from=1 to WebViewUtil
                // along with a fixed address.
                Intent feedIntent = new Intent();
                feedIntent.putExtra("title", "意见反馈");
                feedIntent.putExtra("from", 1);
                WebViewUtil.toWebViewActivity("https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM", this.settingActivity.mContext, feedIntent);
                break;
            case R.string.me_abount_OA_nav:
                UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_abount_OA_nav));
                // Uses the activity's own openActivity helper instead of building an Intent here.
                this.settingActivity.openActivity(MeAboutActivity.class);
                break;
            case R.string.me_about_help:
                UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_about_help));
                Intent helpIntent = new Intent();
                helpIntent.putExtra("title", "新手帮助");
                helpIntent.putExtra("from", 1);
                // Same extras as feedback, but the page address comes from ServerConfig.
                WebViewUtil.toWebViewActivity(ServerConfig.userHelpListUrl, this.settingActivity.mContext, helpIntent);
                break;
            case R.string.me_about_new_version:
                // No event is logged for this row; the work is left to the activity's
                // checkVersion.
                this.settingActivity.checkVersion();
                break;
            case R.string.me_dafen:
                try {
                    UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_dafen));
                    Uri uri = Uri.parse("market://details?id=" + this.settingActivity.getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK starts the store activity in its own task instead of on this
                    // screen's stack.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.settingActivity.startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastLong(R.string.toast_no_market);
                }
                break;
            case R.string.me_common_safe:
                UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_common_safe));
                intent = new Intent(this.settingActivity.mContext, SafeActivity.class);
                this.settingActivity.startActivity(intent);
                break;

            // 切换环境
            case  R.string.me_change_environment:
                // The dialog text names the target environment: ".t" shows me_change_to_pre and
                // ".p" shows me_change_to_test. Any other value shows an empty message, and
                // confirming then leaves the stored environment unchanged.
                String content;
                if (".t".equals(ServerConfig.loginEnvironment)) {
                    content = this.settingActivity.getString(R.string.me_change_to_pre);
                } else if (".p".equals(ServerConfig.loginEnvironment)) {
                    content = this.settingActivity.getString(R.string.me_change_to_test);
                } else {
                    content = "";
                }
                MaterialDialogUtil.showAlert(this.settingActivity.mContext, content, R.string.confirm, R.string.cancel, new MeChangeEnvironmentListener(this));
                break;

            case R.string.me_quit_soft_nav:
                UMengUtil.onEventClick(this.settingActivity.mContext, this.settingActivity.getString(R.string.home_my), this.settingActivity.getString(R.string.me_quit_soft_nav));
                // Logout happens only once the user confirms, inside MeQuitDialogListener.
                MaterialDialogUtil.showAlert(this.settingActivity.mContext, R.string.sure_quit, R.string.confirm, R.string.cancel, new MeQuitDialogListener(this));
                break;

        }
    }
}
