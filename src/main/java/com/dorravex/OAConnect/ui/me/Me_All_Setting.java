/*
 * Builds the settings screen and keeps it in step with two server replies. onCreate reads the
 * installed version name and the stored login config and fills one vertical container with rows.
 * It then posts a version check as request 1. If biometric hardware is present and the user is
 * logged in, it also posts an approval-password query as request 2. networkCallBack routes each
 * reply by request code: a version reply shows or hides the new-version marker and may open an
 * upgrade dialog, and a password reply may insert a safety row. isInitialCheck keeps the automatic
 * first check from toasting errors or opening the dialog.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.common.biometricprompt.BiometricPromptManager;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.dialog.VersionUpgradeDialog;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;

public class Me_All_Setting extends BaseNetWorkActivity {

    /**
     * Filled from the version reply by handleVersionInfo; package-private, so other classes in
     * this package can read them.
     */
    String newVersion;
    String appUrl;
    String updateDesc;
    String apkHashCode;

    private TextView newVersionText;

    private String versionName;

    public LoginConfig loginConfig;

    private LinearLayout itemContainer;


    /**
     * A single listener instance serves every row built in buildSettingItems, and it is given this
     * activity.
     */
    View.OnClickListener itemClickListener = new MeSettingItemClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_all_setting);

        initTitleBar(getString(R.string.me_about_setting), null);


        loadVersionName();
        loginConfig = LoginConfigDal.loadLoginConfig();

        buildSettingItems();
        newVersionText =findViewById(R.id.me_about_new_version_textView);
        // Must be set before checkVersion so that the reply to this first check is treated as the
        // silent initial one.
        isInitialCheck = true;
        checkVersion();

        // The password query goes out only under this condition, so the safety row can only appear
        // for a logged-in user on a device with biometric hardware.
        biometricManager = BiometricPromptManager.from(this);
        if(biometricManager.isHardwareDetected() && isLogin())
            queryApprovalPassword();

        UMengUtil.getTestDeviceInfo(mContext);


        bar_title.setOnLongClickListener(new MeSettingLongClickListener(this));
    }

    private void showUpdateDialog(String desc) {
        try {
            //如果有更新版本，则提示用户进行更版本
            double newVersionNum = Double.parseDouble(newVersion);
            double currVersionNum = Double.parseDouble(AppConstants.APP_VERSION_NUMBER);
            if (newVersionNum > currVersionNum) {
                new VersionUpgradeDialog(mContext, desc, getString(R.string.cancel)).setUpgradeClickListener(new MeVersionUpdateClickListener(this)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adds the items of the setting page
    private void buildSettingItems() {
        itemContainer = findViewById(R.id.container);

        // The logged-in block adds exactly eight children (four rows, each followed by a line), at
        // indices 0 to 7, which is why showSafeEntry inserts at 8 and 9.
        if (isLogin()) {
            itemContainer.addView(UICreator.createItemWithArrow(R.string.me_account_management, itemClickListener));
            itemContainer.addView(UICreator.createLine());

            itemContainer.addView(UICreator.createItemWithArrow(R.string.me_message_management, itemClickListener));
            itemContainer.addView(UICreator.createLine());

            itemContainer.addView(UICreator.createItemWithArrow(R.string.me_privacy_management, itemClickListener));
            itemContainer.addView(UICreator.createLine());

            itemContainer.addView(UICreator.createItemWithArrow(R.string.me_common_management, itemClickListener));
            itemContainer.addView(UICreator.createLine());

        }

        itemContainer.addView(UICreator.createSpace());

        itemContainer.addView(UICreator.createLine());
        itemContainer.addView(UICreator.createItem(R.string.me_abount_OA_nav, itemClickListener));
        itemContainer.addView(UICreator.createLine());
        itemContainer.addView(UICreator.createItemWithValue(R.string.me_about_new_version, versionName, itemClickListener));
        itemContainer.addView(UICreator.createLine());

        itemContainer.addView(UICreator.createSpace());

        if (isLogin()) {
            itemContainer.addView(UICreator.createLine());
            itemContainer.addView(UICreator.createItemMiddle(R.string.me_quit_soft_nav, itemClickListener));
            itemContainer.addView(UICreator.createLine());
        }

        // The environment row appears only when the application is not online and shows the stored
        // archive id, so loginConfig must be non-null here.
        if (!AppContext.getApplication().isOnLine()) {
            itemContainer.addView(UICreator.createItemWithValue(R.string.me_change_environment, loginConfig.getArchiveId(), itemClickListener));
            itemContainer.addView(UICreator.createLine());
        }
    }

    private void loadVersionName() {
        // If this throws, versionName stays null and that null is passed as the version row's
        // value.
        try {
            versionName = DeviceUtil.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage result) {
        // Request codes match the httpPost calls: 1 is the version check and 2 is the
        // approval-password query.
        switch (result.requestCode) {
            case 1:
                IResponse response = result.result;
                if (response.r == 0) {
                    handleVersionInfo(response.attrs);
                } else {
                    if (!isInitialCheck)
                        ToastUtil.showToastShort(response.m);
                }

                // Cleared after the first version reply, whether it succeeded or not, so later
                // replies can toast errors and open the upgrade dialog.
                isInitialCheck = false;

                break;
            case 2:
                IResponse res = result.result;

                if(res.r == 0) {
                    JsonObject attr = res.attrs;
                    // A missing key counts as 0, so only an explicit value of 1 adds the row, e.g.
                    // {"hasApprovalPsd":1} leads to showSafeEntry(true).
                    int hasApprovalPsd = attr.has("hasApprovalPsd") ? attr.get("hasApprovalPsd").getAsInt() : 0;
                    showSafeEntry(hasApprovalPsd == 1);
                } else {
                    showSafeEntry(false);
                }
                break;
        }
    }

    /**
     * True from onCreate until the first version reply arrives.
     */
    private boolean isInitialCheck;
    private BiometricPromptManager biometricManager;

    private void showSafeEntry(boolean show) {
        // Nothing here removes the row, so a false result leaves the container exactly as it was
        // built.
        if(!show)
            return;

        // Inserted right after the four logged-in items and their lines
        itemContainer.addView(UICreator.createItemWithArrow(R.string.me_common_safe, itemClickListener), 8);
        itemContainer.addView(UICreator.createLine(), 9);
    }

    /**
     * Package-private so the listener classes, which receive this activity, can open screens
     * through it.
     */
    void openActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    private void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    final void checkVersion() {
        JsonObject body = new JsonObject();
        // Sends the current version number with phone type "1" to service "007006"; the empty
        // progress text is passed to httpPost.
        body.addProperty("versionId", AppConstants.APP_VERSION_NUMBER);
        body.addProperty("phoneType", "1");

        httpPost(1, "", IDataManager.getIRequest("007006", 1, body, null));
    }

    private void handleVersionInfo(JsonObject attr) {
        try {
            // All four fields are read before the comparison. A missing key makes get return null
            // and the following call throw, so the catch hides the marker, and any fields already
            // assigned keep their new values.
            newVersion = attr.get("newVersion").getAsString();
            double newv = Double.parseDouble(newVersion);
            double oldv = Double.parseDouble(AppConstants.APP_VERSION_NUMBER);
            appUrl = attr.get("appUrl").getAsString();
            updateDesc = attr.get("desc").getAsString();
            apkHashCode = attr.get("apkHashCode").getAsString();

            // For example, a server version of 1.5 against 1.4 shows the marker. The dialog also
            // needs a non-empty description and a check that is not the initial one.
            if (newv > oldv) {
                newVersionText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(updateDesc) && !isInitialCheck) {
                    showUpdateDialog(updateDesc);
                }
            } else {
                newVersionText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            newVersionText.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void queryApprovalPassword() {
        // Sends an empty body to service "103043" as request 2, and its reply decides whether the
        // safety row is shown.
        httpPost(2, "", IDataManager.getIRequest("103043", 1, new JsonObject(), null));
    }
}
