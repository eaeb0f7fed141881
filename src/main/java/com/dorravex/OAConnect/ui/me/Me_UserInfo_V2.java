/*
 * Shows and edits the signed-in user's profile: avatar, nickname, login name, area, sex, score and
 * a read-only list of card fields. Values are read from the LoginConfig stored through
 * LoginConfigDal. On create the profile is fetched again from the server under request code 5.
 * Edits go through child screens started for a result (10101 area, 10102 sex, 10103 nickname) and
 * come back through onActivityResult. An avatar change runs camera or picker, then crop, then a
 * file upload (code 4), then a profile submit (code 1), and every reply is dispatched in
 * networkCallBack by the request code given to httpPost.
 */
package com.dorravex.OAConnect.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.ChatRoomMemberDao;
import app.data.dao.LoginConfigDal;
import app.manager.UserInfoParser;
import com.dorravex.System.System_ConfigManager;

import com.dorravex.OAConnect.adapter.UserInfoAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.model.eventbus.domain.UserPerfectInfoMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_ListView;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageCropUtils;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Me_UserInfo_V2 extends BaseNetWorkUploadActivity implements View.OnClickListener {
    private RelativeLayout iconLayout;
    private ImageView iconView;

    private RelativeLayout addressLayout;
    private TextView addressView;

    private RelativeLayout sexLayout;
    private TextView sexView;

    private RelativeLayout scoreLayout;
    private TextView scoreView;

    private RelativeLayout nicknameLayout;
    private TextView nicknameView;
    private TextView loginNameView;

    private ImageView cardStateImg;
    private ScrollView_ListView cardInfoList;

    private UploadModel uploadModel;
    /**
     * Matches the literal 300 that onActivityResult treats as a request to rebuild the card list.
     */
    int refreshRequestCode = 300;
    ArrayList<HashMap<String, String>> infoItems;
    /**
     * Cached profile, reloaded from LoginConfigDal in onClick, updateUserViews, handleUploadResult
     * and the code 5 reply; handlers that read it see the copy from the most recent reload.
     */
    LoginConfig loginConfig;

    /**
     * Prefers mainUrl and falls back to headIcon, so mainUrl "" with a set headIcon opens the head
     * icon; when both are empty the viewer is not started.
     */
    private void ImageShow() {
        loginConfig = LoginConfigDal.loadLoginConfig();
        String iconPath = "";
        String bigPath = "";
        bigPath = loginConfig.getLoginUserInfo().getmainUrl();
        if (!bigPath.equals("")) {
            iconPath = loginConfig.getLoginUserInfo().getmainUrl();
        } else if (!loginConfig.getLoginUserInfo().getheadIcon().equals("")) {
            iconPath = loginConfig.getLoginUserInfo().getheadIcon();
        }
        LogUtils.info(iconPath);
        if (StringUtil.notEmpty(iconPath)) {
            Intent intent = new Intent(mContext, ImageShowBigActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imageUri", iconPath);
            bundle.putString("type", "me");
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Must run after setContentView and before setListener, which dereferences every view found
     * here.
     */
    private void initUI() {
        iconLayout = (RelativeLayout) findViewById(R.id.me_user_icon_layout);
        iconView = (ImageView) findViewById(R.id.me_user_icon);

        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        nicknameView = (TextView) findViewById(R.id.me_user_nickname);
        loginNameView = (TextView) findViewById(R.id.me_user_loginname);

        addressLayout = (RelativeLayout) findViewById(R.id.me_addre_layout);
        addressView = (TextView) findViewById(R.id.me_user_address);

        sexLayout = (RelativeLayout) findViewById(R.id.me_sex_layout);
        sexView = (TextView) findViewById(R.id.me_user_sex);

        scoreLayout = (RelativeLayout) findViewById(R.id.me_score_layout);
        scoreView = (TextView) findViewById(R.id.me_user_score);

        cardStateImg = (ImageView) findViewById(R.id.user_card_state_img);
        cardInfoList = (ScrollView_ListView) findViewById(R.id.me_user_card_info_list);
    }

    final void loadSystemConfig() {
        System_Config_Model cfg = System_ConfigManager.getInstance().getModel("scoreNumber");
        if (cfg == null) {
            return;
        } else {
            cfg.getSystem_Enable();
        }
    }

    /**
     * Passes the cached sex so the picker can preselect it; the pick comes back under request code
     * 10102 and is applied by handleSexResult.
     */
    private void openGenderPicker() {
        Intent i = new Intent(getApplicationContext(), GenderActivity.class);
        i.putExtra("sex", loginConfig.getLoginUserInfo().getSex());
        startActivityForResult(i, 10102);
    }

    /**
     * Both the layout and its inner view are registered so a tap on either reaches onClick;
     * scoreLayout has no case there, and the score view gets its own listener in updateScoreView.
     */
    private void setListener() {
        iconLayout.setOnClickListener(this);
        iconView.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        sexView.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        cardInfoList.setOnItemClickListener(new MeUserInfoItemClickListener(this));
    }

    /**
     * Sends a source tag and level 3 to the area chooser; its result returns under request code
     * 10101 and is applied by handleAreaResult.
     */
    private void openAreaChoice() {
        Intent intent = new Intent(getApplicationContext(), AreaChoiceProvinceActivity.class);
        intent.putExtra("source", "Me_UserInfo_V2");
        intent.putExtra("level", 3);
        startActivityForResult(intent, 10101);
    }

    /**
     * 刷新用户信息列表
     */
    private void refreshUserInfoList() {
        // A fresh local load rather than the loginConfig field, so the list reflects what is
        // stored at this moment.
        LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
        UserInfo userInfo = loginConfig.getLoginUserInfo();
        // Rows are built in fixed order (name, company, department, position, mobile, email), each
        // map holding a "type" label and a "value".
        infoItems = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("type", "姓名");
        item.put("value", userInfo.getrealName());
        infoItems.add(item);
        item = new HashMap<String, String>();
        item.put("type", "公司");
        item.put("value", userInfo.getenterpriseName());
        infoItems.add(item);
        item = new HashMap<String, String>();
        item.put("type", "部门");
        item.put("value", userInfo.getdepartmentName());
        infoItems.add(item);
        item = new HashMap<String, String>();
        item.put("type", "岗位");
        item.put("value", userInfo.getpostionName());
        infoItems.add(item);
        item = new HashMap<String, String>();
        item.put("type", "手机");
        item.put("value", userInfo.getmobilePhone());
        infoItems.add(item);
        item = new HashMap<String, String>();
        item.put("type", "邮箱");
        item.put("value", userInfo.getemail());
        infoItems.add(item);
        // isAuthorized must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException on anything else, including null.
        UserInfoAdapter adapter = new UserInfoAdapter(getApplicationContext(), infoItems, true, userInfo.getuserType(), Integer.parseInt(userInfo.getisAuthorized()));
        cardInfoList.setAdapter(adapter);
        adapter.setClickListener(new OpenBindPhoneListener(this));
    }


    private void openNicknameEdit() {
        Intent intent = new Intent(getApplicationContext(), Me_EditNickName.class);
        intent.putExtra("nickname", loginConfig.getNickname());
        startActivityForResult(intent, 10103);
    }

    /**
     * Fetches the profile (service 002009) under code 5; networkCallBack stores the reply and
     * redraws the screen.
     */
    private void requestUserInfo() {
        httpPost(5, "", IDataManager.getIRequest("002009", 5, null, null));
    }

    /**
     * Redraws from the stored config; a field whose stored value is empty leaves its view showing
     * whatever it already held.
     */
    private void updateUserViews() {
        loginConfig = LoginConfigDal.loadLoginConfig();
        String iconPath = loginConfig.getUserLogoPath();
        // Only strings that pass UrlUtil.isUrl are loaded, at 67dp square with the default contact
        // drawable as placeholder.
        if (!TextUtils.isEmpty(iconPath) && UrlUtil.isUrl(iconPath)) {
            ImageLoader.loadImage(iconPath, R.drawable.contacts_user_default, Utils.dip2px(this, 67.0F), Utils.dip2px(this, 67.0F), iconView);
        }

        if (!TextUtils.isEmpty(loginConfig.getNickname())) {
            nicknameView.setText(loginConfig.getNickname());
        }

        if (!TextUtils.isEmpty(loginConfig.getUserName())) {
            loginNameView.setText(loginConfig.getUserName());
        }

        UserInfo userInfo = loginConfig.getLoginUserInfo();
        // Area id "0" or a blank area name counts as no area and leaves the address view
        // untouched.
        if ("0".equals(userInfo.getAreaId()) || TextUtils.isEmpty(userInfo.getAreaName())) {
        } else {
            addressView.setText(userInfo.getAreaName());
        }
        showSex(userInfo.getSex());
        updateCardState(userInfo.getisPublic());
        refreshUserInfoList();
        updateScoreView();
    }

    /**
     * Shows the scoreNumber config value with a 分 suffix, so a value of 120 shows "120分"; a
     * missing config leaves the view as it is, and any exception is only printed so the redraw
     * carries on.
     */
    private void updateScoreView() {
        try {
            System_Config_Model cfg = System_ConfigManager.getInstance().getModel("scoreNumber");
            if (null == cfg) {
            } else {
                scoreView.setText(cfg.getSystem_Value() + "分");
                scoreView.setOnClickListener(new UserInfoRefreshListener(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void networkCallBack(final AsyncTaskMessage message) {
        IResponse iResponse;
        JsonObject domain;
        JsonObject attrs;
        switch (message.requestCode) {
            // Reply to submitIcon; the success toast appears only when showScore returns false,
            // and handleUploadResult then stores the new image paths.
            case 1:
                iResponse = message.result;
                if (iResponse.r == 0) {
                    if (!showScore(iResponse.attrs))
                        ToastUtil.showToastLong("上传成功");
                    handleUploadResult(uploadModel);
                } else {
                    ToastUtil.showToastLong("上传失败");
                }
                break;
            // Reply to the file upload; filepath, smallIcon and uploadType must all be in attrs,
            // since get returns null for a missing key and getAsString then throws. The model is
            // kept in uploadModel so the code 1 reply can use it.
            case 4:
                iResponse = message.result;
                if (iResponse.r == 0) {
                    attrs = iResponse.attrs;
                    uploadModel = new UploadModel();
                    uploadModel.setFilepath(attrs.get("filepath").getAsString());
                    uploadModel.setSmallIcon(attrs.get("smallIcon").getAsString());
                    uploadModel.setUploadType(attrs.get("uploadType").getAsString());
                    submitIcon(uploadModel);
                } else {
                    ToastUtil.showToastShort("上传失败");
                }
                break;
            // Reply to submitProperty edits such as sex and area; on success it posts event 2.
            case 2:
                iResponse = message.result;
                if (iResponse.r == 0) {
                    if (!showScore(iResponse.attrs)) {
                        ToastUtil.showToastShort("保存成功");
                    }
                    EventBus.getDefault().post(new UserPerfectInfoMsgEvent(2));
                }
                break;
            // Replaces the stored user info with the parsed userInfo domain and copies login name,
            // nickname and head icon into top-level fields. updateUserViews runs even when r is
            // not 0, and then it shows the profile already stored.
            case 5:
                iResponse = message.result;
                if (iResponse.r == 0) {
                    domain = iResponse.domains.getAsJsonObject("userInfo");
                    domain = domain.getAsJsonObject();
                    UserInfo userInfo = UserInfoParser.create(mContext).parseUserInfo(domain);
                    loginConfig = LoginConfigDal.loadLoginConfig();
                    loginConfig.setLoginUserInfo(userInfo);
                    loginConfig.setUserName(userInfo.getLoginName());
                    loginConfig.setNickname(userInfo.getNickname());
                    loginConfig.setUserLogoPath(userInfo.getheadIcon());
                    LoginConfigDal.saveLoginConfig(loginConfig);
                }
                updateUserViews();
                break;
            // When the reply carries twoDimension, the value is stored in the cached user info and
            // the whole config is saved.
            case 3:
                iResponse = message.result;
                if (iResponse.r == 0) {
                    domain = iResponse.attrs;
                    UserInfo userInfo = loginConfig.getLoginUserInfo();
                    if (domain.has("twoDimension")) {
                        String webQRCode = domain.get("twoDimension").getAsString();
                        userInfo.setWebLoginUserOCR(webQRCode);
                        LoginConfigDal.saveLoginConfig(loginConfig);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            handleImageResult(requestCode, data);
        } else {
            if (requestCode == 300) {
                refreshUserInfoList();
            } else {
                switch (requestCode) {
                    case 10101:
                        handleAreaResult(data);
                        break;
                    case 10103:
                        // The nickname editor signals success with result code 10103; data must
                        // then be non-null because getStringExtra is called on it directly.
                        if (resultCode == 10103) {
                            String nickname = data.getStringExtra("nickname");
                            if (!TextUtils.isEmpty(nickname)) {
                                nicknameView.setText(nickname);
                                EventBus.getDefault().post(new UserPerfectInfoMsgEvent(2));
                            }
                        }
                        break;
                    case 10102:
                        handleSexResult(data);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        loginConfig = LoginConfigDal.loadLoginConfig();
        switch (view.getId()) {
            case R.id.me_user_icon_layout:
                // Storage permission is requested before the avatar flow starts;
                // CameraPermissionListener decides what happens once it is answered.
                PermissionHelper.requestStoragePermissionsForActivity(this, new CameraPermissionListener(this));
                break;
            case R.id.me_user_sex:
            case R.id.me_sex_layout:
                openGenderPicker();
                break;
            case R.id.me_user_icon:
                ImageShow();
                break;
            case R.id.me_addre_layout:
                openAreaChoice();
                break;
            case R.id.nickname_layout:
                openNicknameEdit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_userinfo);
        initTitleBar(getString(R.string.me_personal), null);
        initUI();
        setListener();
        requestUserInfo();
    }

    /**
     * Sends one profile field as a single-property object to service 002012; callers pass code 2
     * so the reply lands in the matching networkCallBack case, and they save the value locally
     * before calling.
     */
    private void submitProperty(String property, String value, int requestCode) {
        JsonObject attrs = new JsonObject();
        attrs.addProperty(property, value);
        httpPost(requestCode, "", IDataManager.getIRequest("002012", 1, attrs, null));
    }


    /**
     * 提交头像
     */
    private void submitIcon(UploadModel uploadModel) {
        // Sends the upload's smallIcon as headIcon and its filepath as mainUrl with a progress
        // message; the reply arrives under code 1.
        JsonObject obj = new JsonObject();
        obj.addProperty("headIcon", uploadModel.getSmallIcon());
        obj.addProperty("mainUrl", uploadModel.getFilepath());
        httpPost(1, getString(R.string.progress_image_upload), IDataManager.getIRequest("002010", 1, obj, null));
    }

    /**
     * "1" shows 男 and "0" shows 女; any other value, null included, clears the text.
     */
    private void showSex(String sex) {
        if ("1".equals(sex)) {
            sexView.setText("男");
        } else if ("0".equals(sex)) {
            sexView.setText("女");
        } else {
            sexView.setText("");
        }
    }

    private void uploadFile(String file) {
        httpPostWithFile(4, null, new File(file), null, null);
    }

    private void handleUploadResult(UploadModel uploadModel) {
        // Stores the paths only for an "image" upload with a file path; uploadType must be
        // non-null whenever filepath is set, because equals is called on it.
        if (uploadModel != null && uploadModel.getFilepath() != null && uploadModel.getUploadType().equals("image")) {
            loginConfig = LoginConfigDal.loadLoginConfig();
            loginConfig.getLoginUserInfo().setheadIcon(uploadModel.getSmallIcon());
            loginConfig.getLoginUserInfo().setmainUrl(uploadModel.getFilepath());
            loginConfig.setUserLogoPath(uploadModel.getFilepath());
            LoginConfigDal.saveLoginConfig(loginConfig);
            // Reloaded after saving so the JID and logo path used below come from the stored copy.
            loginConfig = LoginConfigDal.loadLoginConfig();
            ChatRoomMemberDao.getInstance().removeMembers(loginConfig.getJID(), uploadModel.getFilepath());
            if (loginConfig.getUserLogoPath() != null && !loginConfig.getUserLogoPath().equals("")) {
                ImageLoader.loadImage(loginConfig.getUserLogoPath(), R.drawable.contacts_user_default, Utils.dip2px(this, 67.0F), Utils.dip2px(this, 67.0F), iconView);
            }
            // Avatar changes post event 11, while property edits post event 2.
            EventBus.getDefault().post(new UserPerfectInfoMsgEvent(11));
        } else {
            ToastUtil.showToastLong("上传失败");
        }
    }

    /**
     * 根据是否公开更新名片状态图标
     */
    private void updateCardState(String state) {
        // A null state leaves the icon unchanged; "0" shows the closed card icon and any other
        // value the open one.
        if (state != null) {
            if (state.equals("0")) {
                cardStateImg.setImageResource(R.drawable.cards_close);
            } else {
                cardStateImg.setImageResource(R.drawable.cards_open);
            }
        }
    }

    /**
     * Expects the extra "Sex" with a capital S; missing data or a missing extra returns without
     * any change. Relies on loginConfig having been loaded by onClick before the picker opened.
     */
    private void handleSexResult(Intent data) {
        if (data == null) {
            return;
        }
        if (data.getStringExtra("Sex") == null) {
            return;
        }
        final String sex = data.getStringExtra("Sex");
        showSex(sex);
        UserInfo loginUserInfo = loginConfig.getLoginUserInfo();
        loginUserInfo.setSex(sex);
        loginConfig.setLoginUserInfo(loginUserInfo);
        LoginConfigDal.saveLoginConfig(loginConfig);
        submitProperty("sex", sex, 2);
    }

    /**
     * Camera shots are read from the path in AppConstants.CURRENT_TOKEN and picker results
     * (request 100) from the first entry of imageList, so data must be non-null and the list
     * non-empty there. Both go to the cropper, and the crop result is uploaded only if
     * crop_image.jpg exists with a length above zero.
     */
    private void handleImageResult(int requestCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            case DeviceUtil.REQUEST_CAMERA:
                File tempFile = new File(AppConstants.CURRENT_TOKEN);
                uri = Uri.fromFile(tempFile);
                ImageCropUtils.cropImage(this, uri);
                break;
            case 100:
                final ArrayList<String> list = data.getStringArrayListExtra("imageList");
                uri = Uri.fromFile(new File(list.get(0)));
                ImageCropUtils.cropImage(this, uri);
                break;
//               裁剪图片后
            case ImageCropUtils.REQUEST_CROP:
                File file = new File(AppConstants.EXTERNAL_TEMP_DIR + "crop_image.jpg");
                if (file.exists()) {
                    if (file.length() > 0) {
                        uploadFile(file.getAbsolutePath());
                    }
                }
                break;
        }
    }

    /**
     * A null intent or a missing or empty areaID is ignored; otherwise the full name is shown, id
     * and name are saved locally, and the id is sent under code 2.
     */
    private void handleAreaResult(Intent data) {
        if (data == null) {
            return;
        }
        if (data.getStringExtra("areaID") == null) {
            return;
        }
        if (data.getStringExtra("areaID").equals("")) {
            return;
        } else {
            String areaId = "" + data.getStringExtra("areaID");
            String area = data.getStringExtra("areaFullName");

            addressView.setText(area);
            // Loaded on demand in case no earlier call has set the field.
            if (loginConfig == null) {
                loginConfig = LoginConfigDal.loadLoginConfig();
            }
            UserInfo loginUserInfo = loginConfig.getLoginUserInfo();
            loginUserInfo.setAreaId(areaId);
            loginUserInfo.setAreaName(area);
            loginConfig.setLoginUserInfo(loginUserInfo);
            LoginConfigDal.saveLoginConfig(loginConfig);
            submitProperty("areaId", areaId, 2);
        }
    }
}
