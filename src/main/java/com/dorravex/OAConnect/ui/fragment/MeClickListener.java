/*
 * Click handler for the Me page. It switches on the clicked view's id and opens the matching
 * screen, web page or dialog on behalf of its FragmentMe owner. Most branches act only for a
 * logged-in user and otherwise send the user to login through toLoginActivity, and several also
 * log a click event under the home_my string. It reads login state and user data from the owner
 * and stores the QR code dialog on it, so that the QR listeners can reach that dialog later.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.flutter.FlutterActivity;
import com.dorravex.OAConnect.ui.circle.MyPostListActivity;
import com.dorravex.OAConnect.ui.fragment.login.SettingPasswordActivity;
import com.dorravex.OAConnect.ui.me.CoverImageActivity;
import com.dorravex.OAConnect.ui.me.Me_All_Setting;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.me.MyPraiseListActivity;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.dialog.QrCodeDialog;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class MeClickListener extends NoDoubleClickListener {
    final FragmentMe owner;

    MeClickListener(FragmentMe owner) {
        this.owner = owner;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        Intent intent;
        // Four cases have no login check: settings, perfect info, user level and mission center.
        // The title and the QR icon each act in only one login state.
        switch (v.getId()) {
            case R.id.me_user_photo: // 点击头像
                if (owner.isLogin()) {
                    UMengUtil.onEventClick(owner.mContext, owner.getString(R.string.home_my), "个人资料");
                    owner.openActivity(Me_UserInfo_V2.class);
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.me_zan_layout: // 点击赞
                if (owner.isLogin()) {
                    UMengUtil.onEventClick(owner.mContext, owner.getString(R.string.home_my), "点赞");
                    owner.openActivity(MyPraiseListActivity.class);
                } else {
                    owner.toLoginActivity();
                }
                break;
            // The points layout opens the points mall URL, while tv_jifen below opens the
            // my-points URL under the same title and event name.
            case R.id.me_jifeng_layout:
                if (owner.isLogin()) {
                    UMengUtil.onEventClick(owner.mContext, owner.getString(R.string.home_my), "积分");
                    intent = new Intent();
                    intent.putExtra("title", "我的积分");
                    intent.putExtra("from", 1);
                    WebViewUtil.toWebViewActivity(ServerConfig.pointsMallUrl, owner.mContext, intent);
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.tv_jifen:
                if (owner.isLogin()) {
                    UMengUtil.onEventClick(owner.mContext, owner.getString(R.string.home_my), "积分");
                    intent = new Intent();
                    intent.putExtra("title", "我的积分");
                    intent.putExtra("from", 1);
                    WebViewUtil.toWebViewActivity(ServerConfig.myPointsUrl, owner.mContext, intent);
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.me_tz_layout:
                // The post event is logged before the login check, so logged-out taps are counted
                // too.
                UMengUtil.onEventClick(owner.mContext, owner.getString(R.string.home_my), "贴子");
                if (owner.isLogin()) {
                    Bundle b = new Bundle();
                    b.putString("UserInfo_ArchiveId", owner.loginConfig.getArchiveId());
                    owner.openActivityWithExtras(MyPostListActivity.class, b);
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.tv_me_set: // 设置页面
                // A settings text faded to alpha 0 ignores taps, so the hidden button can't be
                // pressed.
                if (owner.settingText.getAlpha() == 0)
                    return;
                UMengUtil.onEventClick(owner.mContext, owner.getString(R.string.home_my), "设置");
                owner.openActivity(Me_All_Setting.class);
                break;
            case R.id.tv_me_title: // 点击登录
                // When the user is logged in, tapping the title does nothing.
                if (!owner.isLogin())
                    owner.toLoginActivity();
                break;
            case R.id.icon_qrcode:
                // There is no else branch: a logged-out tap on the QR icon does nothing.
                if (owner.isLogin()) {
                    UMengUtil.onEventClick(owner.mContext, owner.getString(R.string.home_my), "二维码");
                    // The dialog is kept on the owner because QrShareDialogListener later reads
                    // its view and dismisses it.
                    owner.dialog = new QrCodeDialog(owner.mContext, "");
                    owner.dialog.setImageViewClickListener(new QrImageClickListener(this));
                    owner.dialog.show();
                }
                break;
            case R.id.sign_in:// 签到
                // Sign-in and the points mall open fixed ServerConfig URLs with no extras, unlike
                // the points entries above, which pass a title and "from".
                if (owner.isLogin()) {
                    WebViewUtil.toWebViewActivity(ServerConfig.duibaSignUrl, owner.mContext);
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.scoreShop: // 积分商城
                if (owner.isLogin()) {
                    WebViewUtil.toWebViewActivity(ServerConfig.duibaIndexUrl, owner.mContext);
                } else {
                    owner.toLoginActivity();
                }
                break;

            case R.id.rl_me_perfect_info:
                owner.openActivity(Me_UserInfo_V2.class);
                break;
            case R.id.rl_office_more:
                if (owner.isLogin()) {
                    WebViewUtil.toWebViewActivity(ServerConfig.myWorkUrl, owner.mContext);
                } else {
                    owner.toLoginActivity();
                }
                break;
            //公司切换
            case R.id.me_user_name:
                if (owner.isLogin()) {
                    owner.showCompanySwitcher();
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.me_user_layout:
                if (owner.isLogin()) {
                    // On a festival day, as SkinManger reports it, the tap ends here and the cover
                    // image screen doesn't open.
                    if (SkinManger.getInstance().isFestivalDay()) return;
                    Intent coverImageIntent = new Intent(owner.mContext, CoverImageActivity.class);
                    owner.startActivity(coverImageIntent);
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.iv_user_level: //等级页面
                // No login check here, so loginConfig and its user info must be non-null or this
                // throws.
                WebViewUtil.toWebViewActivity(owner.loginConfig.getLoginUserInfo().getLevelUrl(), owner.mContext);
                break;
            case R.id.ll_completeInfo://点击至完善信息页
                if (owner.isLogin()) {
                    owner.openActivity(Me_UserInfo_V2.class);
                } else {
                    owner.toLoginActivity();
                }
                break;

            case R.id.ll_setpwd://设置密码
                if (owner.isLogin()) {
                    // loginConfig is checked even though isLogin passed; when it is null nothing
                    // opens.
                    if (owner.loginConfig != null) {
                        Intent setPasswordIntent = new Intent(owner.mContext, SettingPasswordActivity.class);
                        setPasswordIntent.putExtra("from", "PAGE_FROM_FRAGMENT_ME");
                        setPasswordIntent.putExtra("loginName", owner.loginConfig.getLoginUserInfo().getLoginName());
                        setPasswordIntent.putExtra("phoneNum", owner.loginConfig.getLoginUserInfo().getmobilePhone());
                        owner.startActivity(setPasswordIntent);
                    }
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.ll_me_order_wait_for_sending://待发货
                if (owner.isLogin()) {
                    String urlGiftMachine = ServerConfig.orderSubstitutionUrl + LoginConfigDal.loadLoginConfig().getArchiveId();
                    // Opens the mall URL that IndustryUtil gives for index 2.
                    WebViewUtil.toWebViewActivity(IndustryUtil.getMePageMallUrl(2), owner.mContext);
                } else {
                    owner.toLoginActivity();
                }
                break;
            case R.id.tvMission://任务中心
                owner.startActivity(new Intent(owner.mContext,FlutterActivity.class));
                break;
            default:
                break;
        }
    }
}
