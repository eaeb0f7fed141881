/*
 * Drives the profile tab. It shows the logged-in user's header (background, avatar, nickname,
 * level), saved and fetched counters, order counts and server-configured finance and office grids;
 * logged out, it shows placeholder texts. initView binds views and listeners, and initData fills
 * the header from the stored login config and the cached values. onResume and onHiddenChanged post
 * requests whose replies reach networkCallBack, matched by request code 1, 2, 3 or 6. Replies
 * update the widgets and are written to the login config, the system config store and shared
 * preferences, which the next initData reads back. The scroll listener fades parts of the header
 * against headerHeight, and event-bus handlers refresh the background or the user info.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;

import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.manager.UserInfoParser;
import app.circle.data.CircleManager;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.UserPerfectInfoMsgEvent;
import com.dorravex.OAConnect.model.me.MyFinanceInfo;
import com.dorravex.OAConnect.model.me.MyOrderInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.circle.MyPostListActivity;
import com.dorravex.OAConnect.ui.control.CircleImageView;
import com.dorravex.OAConnect.ui.fragment.finance.MyFinanceAdapter;
import com.dorravex.OAConnect.ui.main.fragment.BaseIdentityFragment;
import com.dorravex.OAConnect.ui.me.MyPraiseListActivity;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.dorravex.OAConnect.view.dialog.PerfectInfoDialog;
import com.dorravex.OAConnect.view.dialog.QrCodeDialog;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.dorravex.System.System_ConfigManager;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.AlphaConverter;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * userName, container, view, mContext, inflater, myFinanceGv and financeAdapter are used here but
 * not declared in this class, so they come from BaseIdentityFragment or its ancestors. The hooks
 * onCompanySelected, onArchiveIdChanged and onFinanceMoreClicked are overridden further down.
 */
public class FragmentMe extends BaseIdentityFragment {

    /**
     * Copy of the stored login config. It stays null until initData runs while logged in, a
     * user-info reply arrives, or a UserPerfectInfoMsgEvent reloads it, which is why
     * updatePerfectInfoState checks it for null first.
     */
    LoginConfig loginConfig;
    // 完善信息提示框
    View perfectInfoView;
    private PerfectInfoDialog progressDialog;
    QrCodeDialog dialog;

    @BindView(R.id.scrollView) NestedScrollView scrollView; // 滚动条
    @BindView(R.id.head_bg) FrameLayout head_bg; // 头部界面
    @BindView(R.id.ll_me_info) LinearLayout ll_me_info; // 头部，个人信息界面
    @BindView(R.id.me_user_layout) RelativeLayout me_user_layout; // 头部，点击个人消息跳转方法

    TextView settingText; //  头部，系统设置
    private ImageView qrcodeIcon; // 头部，二维码
    private CircleImageView userPhoto; // 头部，circleImageView:头像
    private TextView titleText; // 头部，title:姓名
    private LinearLayout signInLayout; // 头部，签到
    private LinearLayout scoreShopLayout; // 头部，积分商城

    private LinearLayout completeInfoLayout; // 头部，完善资料
    private LinearLayout setPwdLayout; // 头部，设置密码

    private LinearLayout jifengLayout; // 头部，积分
    private LinearLayout zanLayout; // 头部，我的赞
    private LinearLayout tzLayout; // 头部，帖子

    private LinearLayout orderObligationLayout; // 头部，订单代付款
    private TextView obligationCountText; // 头部，待付款订单数量
    private LinearLayout orderSendingLayout; // 头部，订单待发货
    private TextView sendingCountText; // 头部，待发货订单数量

    private TextView receivingCountText; // 头部，订单待收货数量
    private TextView appraisingCountText; // 头部，订单待评价数量

    /**
     * onResume sets its top margin to the status bar height on Lollipop and later, so the content
     * starts below the bar.
     */
    @BindView(R.id.contentView) LinearLayout contentView;

    private LinearLayout financeLayout; // 我的金融布局
    private RelativeLayout mallMoreLayout;
    private RelativeLayout officeMoreLayout;
    private RelativeLayout financeMoreLayout;
    private TextView missionText;
    private TextView scoreText;
    private TextView newTaskText;
    /**
     * Created with null data in initAdapter; showOfficeList later gives it the office entries from
     * the score reply or from the cached copy.
     */
    MyFinanceAdapter officeAdapter;
    private LinearLayout officeLayout;
    /**
     * Shown only when logged in and the user info carries a level image URL; refreshUserInfo
     * decides this.
     */
    private ImageView levelIcon;
    private TextView scoreNumberText; // 积分数量
    private TextView praiseNumberText; // 我的赞
    private TextView postCountText; // 帖子
    /**
     * Four labels bound from an id list. bindViews overwrites indexes 1 and 2 with fixed titles,
     * so the list must hold at least three entries.
     */
    @BindViews({R.id.tv_me_mall_text1, R.id.tv_me_mall_text2, R.id.tv_me_mall_text3, R.id.tv_me_mall_text4}) List<TextView> tvMallList; // 商城名称数组

    /**
     * setListener registers this single instance on every header view, and showPerfectInfoPopup
     * registers it on the popup.
     */
    NoDoubleClickListener clickListener = new MeClickListener(this);
    /**
     * Set only after a successful user-info reply. While it is false, onResume and onHiddenChanged
     * request the user info again, and onHiddenChanged skips updatePerfectInfoState.
     */
    private boolean userInfoLoaded = false;
    /**
     * 100dp converted to pixels: the scroll distance over which the header fades, and the divisor
     * in setSuggestionIcon.
     */
    private int headerHeight = DeviceUtil.dp2px(100);

    private ScrollGridView officeGridView;

    // 待同步的收藏
    private CollectionModel pendingCollection;

    /**
     * Logged out, only the default background is drawn. Logged in, the stored login config is
     * loaded first because refreshUserInfo reads it. Counters and the finance and office lists
     * then come from the caches written by earlier score replies, so the page shows data before
     * any request returns.
     */
    @Override
    public void initData() {
        super.initData();
        if (!isLogin()) {
            setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.me_bg));
        } else {
            loginConfig = LoginConfigDal.loadLoginConfig();
            refreshUserInfo();
            loadScoreFromCache();
            restoreCachedFinanceInfo();
        }
    }

    @Override
    public void initView() {
        super.initView();
        initScrollListener();
        bindViews();
        initAdapter();
        setListener();
    }

    /**
     * 绑定id
     */
    private void bindViews() {
        me_user_layout = (RelativeLayout) view.findViewById(R.id.me_user_layout);
        settingText = (TextView) view.findViewById(R.id.tv_me_set);
        qrcodeIcon = (ImageView) view.findViewById(R.id.icon_qrcode);
        userPhoto = (CircleImageView) view.findViewById(R.id.me_user_photo);
        titleText = (TextView) view.findViewById(R.id.tv_me_title);
        signInLayout = (LinearLayout) view.findViewById(R.id.sign_in);
        scoreShopLayout = (LinearLayout) view.findViewById(R.id.scoreShop);

        completeInfoLayout = (LinearLayout) view.findViewById(R.id.ll_completeInfo);
        setPwdLayout = (LinearLayout) view.findViewById(R.id.ll_setpwd);

        jifengLayout = (LinearLayout) view.findViewById(R.id.me_jifeng_layout);
        zanLayout = (LinearLayout) view.findViewById(R.id.me_zan_layout);
        tzLayout = (LinearLayout) view.findViewById(R.id.me_tz_layout);

        orderObligationLayout = (LinearLayout) view.findViewById(R.id.ll_me_order_obligation);
        obligationCountText = (TextView) view.findViewById(R.id.tv_me_order_obligation);
        orderSendingLayout = (LinearLayout) view.findViewById(R.id.ll_me_order_wait_for_sending);
        sendingCountText = (TextView) view.findViewById(R.id.tv_me_order_wait_for_sending);
        receivingCountText = (TextView) view.findViewById(R.id.tv_me_order_wait_for_receiving);
        appraisingCountText = (TextView) view.findViewById(R.id.tv_me_order_wait_for_appraising);

        financeLayout = (LinearLayout) view.findViewById(R.id.ll_my_finance);
        levelIcon = (ImageView) view.findViewById(R.id.iv_user_level);
        scoreNumberText = (TextView) view.findViewById(R.id.jf_number);
        scoreText = (TextView) view.findViewById(R.id.tv_jifen);
        praiseNumberText = (TextView) view.findViewById(R.id.zan_number);
        postCountText = (TextView) view.findViewById(R.id.tv_me_issue_post_count);
        mallMoreLayout = (RelativeLayout) findViewById(R.id.rl_mall_more);
        officeMoreLayout = (RelativeLayout) findViewById(R.id.rl_office_more);
        financeMoreLayout = (RelativeLayout) findViewById(R.id.rl_finance_more);
        officeGridView = (ScrollGridView) findViewById(R.id.gv_office);
        officeLayout = (LinearLayout) findViewById(R.id.ll_my_office);
        missionText = (TextView) findViewById(R.id.tvMission);
        newTaskText = (TextView) findViewById(R.id.tv_new_task);

        DrawableUtil.setViewShapeDrawable(scoreText, DeviceUtil.dp2px(10), ContextCompat.getColor(mContext, R.color.white));
        // The skin's head image becomes the header foreground. setHeadBgAlpha(0) then makes it
        // fully transparent, so it only appears as the user scrolls; on festival days it is left
        // as drawn.
        head_bg.setForeground(ContextCompat.getDrawable(mContext, SkinManger.getInstance().getMainHeadBackgroundImage()));
        setHeadBgAlpha(0);
        // 未登录时不显示设置按钮
        if(!isLogin()){
            settingText.setVisibility(View.GONE);
        }else{
            settingText.setVisibility(View.VISIBLE);
        }

        // Indexes 1 and 2 get fixed titles here; indexes 0 and 3 keep the text from the layout.
        tvMallList.get(1).setText("支付账户");
        tvMallList.get(2).setText("专属货品");

    }

    /**
     * userName and every view bound in bindViews that takes a click share clickListener.
     */
    private void setListener() {
        me_user_layout.setOnClickListener(clickListener);
        userName.setOnClickListener(clickListener);
        signInLayout.setOnClickListener(clickListener);
        scoreShopLayout.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);
        completeInfoLayout.setOnClickListener(clickListener);
        setPwdLayout.setOnClickListener(clickListener);
        settingText.setOnClickListener(clickListener);
        userPhoto.setOnClickListener(clickListener);
        levelIcon.setOnClickListener(clickListener); // 等级
        qrcodeIcon.setOnClickListener(clickListener);
        jifengLayout.setOnClickListener(clickListener);
        scoreText.setOnClickListener(clickListener);
        zanLayout.setOnClickListener(clickListener); // 点赞
        tzLayout.setOnClickListener(clickListener); // 帖子
        orderSendingLayout.setOnClickListener(clickListener);
        mallMoreLayout.setOnClickListener(clickListener);
        officeMoreLayout.setOnClickListener(clickListener);
        missionText.setOnClickListener(clickListener);

        // The office grid gets its own item listener, which holds a reference to this fragment.
        officeGridView.setOnItemClickListener(new FinanceItemClickListener(this));
    }

    /**
     * The score badge starts hidden in both states. Logged out, placeholder texts replace the name
     * and the user-only widgets are hidden.
     */
    private void initAdapter() {
        scoreText.setVisibility(View.GONE);
        if (!isLogin()) { // 未登录状态
            userName.setText("点击登录");
            titleText.setText("点击登录");
            levelIcon.setVisibility(View.GONE);
            qrcodeIcon.setVisibility(View.GONE);
            setPwdLayout.setVisibility(View.GONE); // 是否设置密码
            completeInfoLayout.setVisibility(View.GONE); // 是否完善资料
        } else {
            levelIcon.setVisibility(View.VISIBLE);
            qrcodeIcon.setVisibility(View.VISIBLE);
        }
        // Starts with null data; showOfficeList fills it once a reply or the cache supplies office
        // entries.
        officeAdapter = new MyFinanceAdapter(null);
        officeGridView.setAdapter(officeAdapter);
    }

    /**
     * 加载积分
     */
    private void loadScoreFromCache() {
        // Reads the counters saved by the score reply under scoreNumber, praiseNumber and
        // postNumber. Each key is optional, and a missing one leaves that widget with its current
        // text. The values are stored as strings, so they are shown unchanged.
        if (System_ConfigManager.getInstance().getModel("scoreNumber") != null)
        {
            scoreNumberText.setText(System_ConfigManager.getInstance().getModel("scoreNumber").getSystem_Value());
            scoreText.setText(System_ConfigManager.getInstance().getModel("scoreNumber").getSystem_Value());
        }
        if (System_ConfigManager.getInstance().getModel("praiseNumber") != null)
        {
            praiseNumberText.setText(System_ConfigManager.getInstance().getModel("praiseNumber").getSystem_Value());
        }
        if (System_ConfigManager.getInstance().getModel("postNumber") != null)
        {
            postCountText.setText(System_ConfigManager.getInstance().getModel("postNumber").getSystem_Value());
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The background is chosen in this order: the bitmap already in memory, then a non-empty
        // cover image file on disk, then the user's backgroundImage URL loaded asynchronously into
        // AvatarBitmapTarget, else the bundled me_bg. loginConfig must be non-null here, and every
        // caller loads it just before the call.
        String coverImagePath;
        File coverImageFile;

        // 刷新背景信息
        Bitmap bitmap = null;
        // A cached bitmap is reapplied without decoding anything again.
        if (null != backgroundBitmap) {
            bitmap = backgroundBitmap;
        }
        if (null != bitmap) {
            setBackgroundBitmap(bitmap);
        } else {
            coverImagePath = ImageUtil.getCoverImagePath();
            coverImageFile = new File(coverImagePath);
            // The length check skips a zero-byte file, so decodeFile is never handed an empty
            // file.
            if (coverImageFile.exists() && coverImageFile.length() > 0) {
                // Kept in backgroundBitmap, so later refreshes take the in-memory branch above.
                backgroundBitmap = BitmapFactory.decodeFile(coverImagePath);
                setBackgroundBitmap(backgroundBitmap);
            } else {
                UserInfo userInfo = loginConfig.getLoginUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getBackgroundImage())) {
                    // The load is asynchronous, so the header keeps its previous background until
                    // AvatarBitmapTarget receives the image.
                    ImageLoader.loadIntoCustomTarget(mContext, userInfo.getBackgroundImage(), new AvatarBitmapTarget(FragmentMe.this));
                } else {
                    setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.me_bg));
                }
            }
        }
        //更新用户头像
        String userLogoPath = loginConfig.getUserLogoPath();
        if (!TextUtils.isEmpty(userLogoPath)) {
            // The avatar is loaded at 55dp square, with the default icon as placeholder; an empty
            // path shows the default icon directly.
            ImageLoader.loadTransformed(userLogoPath, R.drawable.me_default_icon, Utils.dip2px(mContext, 55), Utils.dip2px(mContext, 55), userPhoto);
        } else {
            userPhoto.setImageResource(R.drawable.me_default_icon);
        }
        userName.setText(loginConfig.getNickname());
        titleText.setText(loginConfig.getNickname());

        // Hidden when there is no user info or it has no level image; otherwise the image URL is
        // loaded into the badge.
        if (loginConfig.getLoginUserInfo() == null || TextUtils.isEmpty(loginConfig.getLoginUserInfo().getLevelImage())) {
            levelIcon.setVisibility(View.GONE);
        } else {
            levelIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(loginConfig.getLoginUserInfo().getLevelImage(), levelIcon);
        }
    }

    /**
     * 设置header的alpha值
     *
     * @param newAlpha
     */
    private void setHeadBgAlpha(int newAlpha) {
        // On festival days the skin's header is left untouched at every scroll position. mutate()
        // gives this drawable its own state, so changing its alpha does not change other drawables
        // loaded from the same resource.
        if (SkinManger.getInstance().isFestivalDay()) {
            return;
        }
        head_bg.getForeground().mutate().setAlpha(newAlpha);
    }

    /**
     * 上滑动
     */
    private void initScrollListener() {
        // 设置头部高度
        UIUtil.setBgHeight(head_bg);
        // Within the first headerHeight pixels, alpha is linear in scrollY. If headerHeight is
        // 300px and scrollY is 150, setSuggestionIcon returns 0.5 both for the fading parts (300 -
        // 150) and for the appearing title (150), and the header foreground gets toByteAlpha(0.5).
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            LogUtils.i(initTag() + "---scrollY:" + scrollY + ";oldScrollY:" + oldScrollY);

            // The upward and downward branches apply the same formulas. Past headerHeight neither
            // branch runs, so values stay as last set until the top or bottom checks below pin
            // them.
            if (scrollY > oldScrollY && Math.abs(scrollY) <= headerHeight) { // 上滑动
                LogUtils.i(initTag() + " 上滑");
                settingText.setAlpha(setSuggestionIcon(headerHeight - scrollY));
                ll_me_info.setAlpha(setSuggestionIcon(headerHeight - scrollY));
                titleText.setAlpha(setSuggestionIcon(scrollY));
                setHeadBgAlpha(AlphaConverter.toByteAlpha(setSuggestionIcon(scrollY)));
            }

            if (scrollY < oldScrollY && Math.abs(scrollY) <= headerHeight) { // 下滑动
                LogUtils.i(initTag() + " 下滑");
                settingText.setAlpha(setSuggestionIcon(headerHeight - scrollY));
                ll_me_info.setAlpha(setSuggestionIcon(headerHeight - scrollY));
                titleText.setAlpha(setSuggestionIcon(scrollY));
                setHeadBgAlpha(AlphaConverter.toByteAlpha(setSuggestionIcon(scrollY)));
            }

            // The top and bottom checks run after the linear branches, so for the same event their
            // fixed values win.
            if (scrollY == 0) { // 滑到顶部
                LogUtils.i(initTag() + " 滑倒顶部");
                settingText.setAlpha(1f);
                ll_me_info.setAlpha(1f);
                titleText.setAlpha(0f);
                setHeadBgAlpha(0);
            }

            // The bottom is reached when scrollY equals the child's measured height minus the
            // viewport height, the largest possible scroll. The header is then fully opaque and
            // only the title shows.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) { // 滑倒底部
                LogUtils.i(initTag() + " 滑倒底部");
                settingText.setAlpha(0f);
                ll_me_info.setAlpha(0f);
                titleText.setAlpha(1f);
                setHeadBgAlpha(255);
            }
        });
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Replies are matched by the code passed to httpPost: 1 is user info, 2 is counters plus
        // the finance and office lists, 3 is order counts, 6 is the collection save. In every
        // branch r equal to 0 means success.
        super.networkCallBack(msg);
        switch (msg.requestCode) {
            case 1: // 个人信息
                IResponse result = msg.result;
                if (result.r == 0) {
                    // The userInfo object inside domains is handed to UserInfoParser; calling
                    // getAsJsonObject on a JsonObject returns that same object.
                    JsonObject domains = result.domains.getAsJsonObject("userInfo");
                    JsonObject userInfoAsJsonObject = domains.getAsJsonObject();
                    UserInfoParser parser = UserInfoParser.create(mContext);
                    UserInfo userInfo = parser.parseUserInfo(userInfoAsJsonObject);

                    // loginConfig is updated before refreshUserInfo reads it and before it is
                    // persisted; loaded here, as the page may have been made before the login.
                    loginConfig = LoginConfigDal.loadLoginConfig();
                    loginConfig.setLoginUserInfo(userInfo);
                    loginConfig.setUserName(userInfo.getLoginName());
                    loginConfig.setNickname(userInfo.getNickname());
                    loginConfig.setUserLogoPath(userInfo.getheadIcon());
                    refreshUserInfo();
                    LoginConfigDal.saveLoginConfig(loginConfig);
                    // updatePerfectInfoState reads getIsSetPwd from the user info just stored, so
                    // it must follow setLoginUserInfo. userInfoLoaded is set last, so later
                    // resumes stop requesting the user info again.
                    updatePerfectInfoState();
                    userInfoLoaded = true;
                }
                break;
            case 2: // 积分等
                result = msg.result;
                if (result.r == 0) {
                    // Each counter key is optional, and an absent one leaves its widget unchanged.
                    // getAsInt followed by string concatenation shows a score of 1200 as "1200".
                    JsonObject attrs = result.attrs;
                    if (attrs.has("score")) {
                        scoreNumberText.setText(attrs.get("score").getAsInt() + "");
                        scoreText.setText(attrs.get("score").getAsInt() + "");
                    }
                    if (attrs.has("praise")) {
                        praiseNumberText.setText(attrs.get("praise").getAsInt() + "");
                    }
                    if (attrs.has("post")) {
                        postCountText.setText(attrs.get("post").getAsInt() + "");
                    }
                    // The whole domains object is parsed as MyFinanceInfo and drawn. The raw JSON
                    // is then cached under myFinanceInfo for restoreCachedFinanceInfo on the next
                    // start.
                    String json = result.domains.toString();
                    MyFinanceInfo financeInfo = JsonUtils.fromJsonObject(json, MyFinanceInfo.class);
                    showFinanceList(financeInfo);
                    showOfficeList(financeInfo);
                    showMyFinanceInfo(financeInfo);//显示功能更多名称
                    // Appends the post, praise and optional service rows to container.
                    addMenuItems();

                    if (!TextUtils.isEmpty(json)) {
                        ShareUtilMain.setString("myFinanceInfo", json);
                    }
                    // Counters are saved only while logged in, so a reply received while logged
                    // out never overwrites the cache that loadScoreFromCache reads.
                    if (isLogin()) {
                        //保存积分等信息(values)
                        if (attrs.has("score")) {
                            System_Config_Model scoreNumberModel = new System_Config_Model();
                            scoreNumberModel.setSystem_Name("scoreNumber");
                            scoreNumberModel.setSystem_Value(attrs.get("score").getAsInt() + "");
                            System_ConfigManager.getInstance().save_System_Config(scoreNumberModel);
                        }

                        if (attrs.has("praise")) {
                            System_Config_Model praiseNumberModel = new System_Config_Model();
                            praiseNumberModel.setSystem_Name("praiseNumber");
                            praiseNumberModel.setSystem_Value(attrs.get("praise").getAsInt() + "");
                            System_ConfigManager.getInstance().save_System_Config(praiseNumberModel);
                        }

                        if (attrs.has("post")) {
                            System_Config_Model postNumberModel = new System_Config_Model();
                            postNumberModel.setSystem_Name("postNumber");
                            postNumberModel.setSystem_Value(attrs.get("post").getAsInt() + "");
                            System_ConfigManager.getInstance().save_System_Config(postNumberModel);
                        }
                    }
                }
                break;
            case 3: // 订单个数统计
                result = msg.result;
                // A failed order reply returns from the whole method; nothing follows the switch,
                // so the effect matches a break.
                if (result.r != 0) {
                    return;
                }
                // The counts are read from attrs, not domains, and showOrderCounts ignores a null
                // result.
                MyOrderInfo info = JsonUtils.fromJsonObject(result.attrs.toString(), MyOrderInfo.class);
                showOrderCounts(info);
                break;
            case 6: // 收藏
                result = msg.result;
                if (result.r == 0) {
                    // collectPicture sets pendingCollection before posting. It is stored locally
                    // with isSync 1 only after the server accepts it, then cleared so that a
                    // second success reply cannot insert it again. On failure the server's message
                    // m is shown and pendingCollection is kept.
                    if (pendingCollection != null) {
                        pendingCollection.isSync = 1;
                        CollectionDao.getInstance().insert(pendingCollection);
                        ToastUtil.showToastShort("收藏成功");
                        pendingCollection = null;
                    }
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_container;
    }

    @Override
    public void onDestroyView() {
        // The popup lives in the activity's content frame, not in this fragment's view, so it has
        // to be removed explicitly here.
        super.onDestroyView();
        removePerfectInfoView();
    }

    /**
     * 显示订单数量信息
     *
     * @param orderInfo
     */
    private void showOrderCounts(MyOrderInfo orderInfo) {
        // total drives the pending-payment badge and availAmount the pending-receipt badge. Values
        // above 99 show "99+": 150 shows "99+", 99 shows "99", and 0 or less hides the badge.
        if (orderInfo == null) {
            return;
        }
        int total = orderInfo.getTotal();
        if (total > 0) {
            obligationCountText.setVisibility(View.VISIBLE);
            obligationCountText.setText(total > 99 ? "99+" : String.valueOf(total));
        } else {
            obligationCountText.setVisibility(View.GONE);
        }

        int availAmount = orderInfo.getAvailAmount();
        if (availAmount > 0) {
            receivingCountText.setVisibility(View.VISIBLE);
            receivingCountText.setText(availAmount <= 99 ? String.valueOf(availAmount) : "99+");
        } else {
            receivingCountText.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus delivers MsgEvent here on the main thread. Type 1 carries the new background file
     * path in mid; other types are ignored. The decoded bitmap replaces backgroundBitmap, so
     * refreshUserInfo reuses it.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        switch (msgEvent.type) {
            case 1: // 更新背景图
                String path = msgEvent.mid;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.length() > 0) {
                        backgroundBitmap = BitmapFactory.decodeFile(path);
                        setBackgroundBitmap(backgroundBitmap);
                    }
                }
                break;
        }
    }

    /**
     * 从缓存中加载功能更多等信息
     */
    private void restoreCachedFinanceInfo() {
        // Runs at startup while logged in and repeats the draw sequence of the score reply, using
        // the JSON string that reply stored. The empty default means nothing is cached, so nothing
        // is drawn.
        String myFinanceInfoStr = ShareUtilMain.getString("myFinanceInfo", "");
        if (!TextUtils.isEmpty(myFinanceInfoStr)) {
            MyFinanceInfo financeInfo = JsonUtils.fromJsonObject(myFinanceInfoStr, MyFinanceInfo.class);
            showFinanceList(financeInfo);//显示金融功能名称和图标
            showOfficeList(financeInfo);//显示功能更多名称
            showMyFinanceInfo(financeInfo);//显示功能更多名称
            addMenuItems();
        }
    }

    /**
     * 更新完善信息和设置密码入口的显示状态
     */
    private synchronized void updatePerfectInfoState() {
        // Once CircleUtil reports the info complete, the popup is hidden and perfect_info is set
        // to true in preferences. The password row is shown only while isSetPwd is 0.
        if (null == loginConfig) {
            return;
        }
        if (CircleUtil.needCompleteInfo(loginConfig)) { // 需要完善个人信息
            completeInfoLayout.setVisibility(View.VISIBLE);
        } else {
            if (perfectInfoView != null) {
                perfectInfoView.setVisibility(View.GONE);
            }
            ShareUtilMain.setBoolean("perfect_info", true);
            completeInfoLayout.setVisibility(View.GONE);
        }
        if (loginConfig.getLoginUserInfo().getIsSetPwd() == 0) {
            setPwdLayout.setVisibility(View.VISIBLE); // 未设置密码
        } else {
            setPwdLayout.setVisibility(View.GONE); // 已设置密码
        }
    }

    private void removePerfectInfoView() {
        // Removes the popup from the activity's content frame. ViewGroup.removeView ignores a view
        // that is not its child, so this call has no effect when the popup was never added.
        FrameLayout decorView = (FrameLayout) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.removeView(perfectInfoView);
    }

    private void showPerfectInfoPopup() {
        // Each call inflates a new popup and stores it in perfectInfoView. It is added to the
        // activity's content FrameLayout at the bottom, full width less 12dp side margins, 70dp
        // above the bottom edge.
        perfectInfoView = inflater.inflate(R.layout.layout_perfect_info, null);
        perfectInfoView.findViewById(R.id.ivClose).setOnClickListener(new FragmentMeHideClickListener(this));

        // 获得container（是一个FrameLayout组件）
        FrameLayout decorView = (FrameLayout) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.setMargins(DeviceUtil.dp2px(12), 0, DeviceUtil.dp2px(12), DeviceUtil.dp2px(70));
        perfectInfoView.setLayoutParams(mLayoutParams);
        decorView.addView(perfectInfoView);

        perfectInfoView.setOnClickListener(clickListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding removes the popup. Showing adds a fresh popup and, once user info has loaded,
        // updates its visibility from the current completion state. Each time the fragment is
        // shown, user info is requested until it has loaded, and the counters are requested every
        // time.
        if (hidden) {
            // 隐藏界面时，移除提示框
            removePerfectInfoView();
        } else {
            showPerfectInfoPopup();
            if (userInfoLoaded) {
                updatePerfectInfoState();
            }
        }
        if (!hidden) {
            if (!userInfoLoaded) {
                requestUserInfo();
            }
            requestScoreInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On Lollipop and later the content is moved down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            mLayoutParams.topMargin = DeviceUtil.getStatusBarHeight();
            contentView.setLayoutParams(mLayoutParams);
        }
        // The same request rules as onHiddenChanged: user info until it has loaded once, counters
        // on every resume.
        if (!userInfoLoaded) {
            requestUserInfo();
        }
        requestScoreInfo();
    }

    /**
     * 请求当前登录用户信息
     */
    private void requestUserInfo() {
        // Code 1 routes the reply to the user-info branch of networkCallBack; nothing is sent
        // while logged out.
        if (isLogin()) {
            httpPost(1, "", IDataManager.getIRequest("002009", 5, null, null)); // 个人信息
        }
    }

    private void requestScoreInfo() {
        // Sent even while logged out, because the reply also drives the finance and office lists,
        // which are then filtered to entries marked noLoginShow.
        httpPost(2, "", IDataManager.getIRequest("020010", 2, null, null)); // 积分等信息
    }

    /**
     * 请求订单数量统计
     */
    private void requestOrderCount() {
        // Code 3 routes the reply to showOrderCounts; nothing is sent while logged out.
        if (isLogin()) {
            httpPost(3, "", IDataManager.getIRequest("103022", 1, null, null)); // 订单个数统计
        }
    }

    /**
     * 显示金融功能列表
     */
    private void showFinanceList(MyFinanceInfo financeInfo) {
        // For these three archive ids the finance section is hidden before any data is checked.
        String archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
        if ("1166854".equals(archiveId) || "635133906782039312".equals(archiveId) || "635134516632032843".equals(archiveId)) {
            financeLayout.setVisibility(View.GONE);
            return;
        }


        if (financeInfo == null) {
            return;
        }
        // Logged out, entries whose noLoginShow does not parse as true are removed from the list
        // itself. Boolean.parseBoolean returns false for null and for anything but "true" in any
        // case, so "TRUE" keeps an entry and "1" drops it.
        myFinanceGv.setNumColumns(financeInfo.getColumn());
        if (financeInfo.getData() == null || financeInfo.getData().size() <= 0) {
            financeLayout.setVisibility(View.GONE);
        } else {
            List<MyFinanceInfo.FinanceInfo> financeInfoList = financeInfo.getData();
            if (!isLogin()) {
                for (Iterator<MyFinanceInfo.FinanceInfo> iterator = financeInfoList.iterator(); iterator.hasNext(); ) {
                    if (!Boolean.parseBoolean(iterator.next().getNoLoginShow())) {
                        iterator.remove();
                    }
                }
                if (financeInfoList.size() > 0) {
                    financeLayout.setVisibility(View.VISIBLE);
                    financeAdapter.setData(financeInfoList);
                } else {
                    financeLayout.setVisibility(View.GONE);
                }

            } else {
                financeLayout.setVisibility(View.VISIBLE);
                financeAdapter.setData(financeInfoList);
            }

        }
    }

    /**
     * 用户信息变更事件
     *
     * @param userPerfectInfoMsgEvent
     */
    public void onEventMainThread(UserPerfectInfoMsgEvent userPerfectInfoMsgEvent) {
        // The stored config is reloaded first because the event means it changed. Type 2 redraws
        // the header from it locally and type 11 asks the server again; for every type the
        // completion and password rows are refreshed.
        loginConfig = LoginConfigDal.loadLoginConfig();
        if (userPerfectInfoMsgEvent.type == 2) {
            refreshUserInfo();
        } else if (userPerfectInfoMsgEvent.type == 11) {
            requestUserInfo();
        }
        updatePerfectInfoState();
    }

    /**
     * 根据滑动距离计算透明度
     *
     * @param value 滑动距离
     * @return
     */
    public float setSuggestionIcon(int value) {
        // Maps a distance to an alpha between 0 and 1 as |value| / headerHeight, capped at 1. With
        // headerHeight 300px, 75 gives 0.25 and 400 gives 1.0; negative values use their absolute
        // value.
        float alpha;
        if (Math.abs(value) >= headerHeight) {
            alpha = 1.0f;
        } else {
            alpha = (float) Math.abs(value) / headerHeight;
        }
        return alpha;
    }

    /**
     * 显示办公功能列表
     */
    private void showOfficeList(MyFinanceInfo officeInfo) {
        if (officeInfo == null) {
            return;
        }
        // Null or empty office data hides the section. Logged in, the list is shown as received;
        // logged out, entries not marked noLoginShow are removed from the list before it is shown.
        officeGridView.setNumColumns(officeInfo.getOfficeColumn());
        List<MyFinanceInfo.OfficeInfo> officeInfoList = officeInfo.getOfficeData();
        if (officeInfoList == null) {
            officeLayout.setVisibility(View.GONE);
        } else {
            if (officeInfoList.size() == 0) {
                officeLayout.setVisibility(View.GONE);
            } else {
                if (isLogin()) {
                    officeAdapter.setData(officeInfoList);
                } else {
                    for (Iterator<MyFinanceInfo.OfficeInfo> iterator = officeInfoList.iterator(); iterator.hasNext(); ) {
                        if (!Boolean.parseBoolean(iterator.next().getNoLoginShow())) {
                            iterator.remove();
                        }
                        if (officeInfoList.size() > 0) {
                            officeAdapter.setData(officeInfoList);
                        } else {
                            officeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
    }

    /**
     * 切换身份时调用
     */
    @Override
    protected void onCompanySelected(Company company) {
        super.onCompanySelected(company);
        // For a company of type 0, both header name fields show the company title in place of the
        // nickname.
        if (company.getType() == 0) {
            userName.setText(company.getTitle());
            titleText.setText(company.getTitle());
        }
    }

    @Override
    protected void onFinanceMoreClicked() {
        super.onFinanceMoreClicked();
        // Logged in, this opens the finance index URL in the in-app web view; otherwise it goes to
        // login.
        if (isLogin()) {
            WebViewUtil.toWebViewActivity(ServerConfig.myJrIndexUrl, mContext);
        } else {
            toLoginActivity();
        }
    }

    /**
     * 身份切换后调用
     */
    @Override
    protected void onArchiveIdChanged(String archiveId) {
        super.onArchiveIdChanged(archiveId);
        // An archive id of "0" posts nothing; any other id posts a switchCompanyIdentity event to
        // the main activity.
        if (!"0".equals(archiveId)) {// 通知主界面切换企业身份
            LogUtils.i(initTag() + "---sendTabEvent--");
            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
        }
    }

    private void addMenuItems() {
        // Builds rows from one item layout: my posts, my praise and, only when
        // IndustryUtil.isYynApp is true, a service row that dials the phone number from resources.
        // Rows are added only when container is non-null, and each call appends new rows.
        View menu = View.inflate(mContext, R.layout.item_fragment_me_text, null);
        LinearLayout layout = (LinearLayout) menu.findViewById(R.id.layout1);
        TextView tvTitle = (TextView) menu.findViewById(R.id.tvTitle);
        tvTitle.setText("我的贴子");
        layout.setOnClickListener(v -> {
            UMengUtil.onEventClick(mContext, getString(R.string.home_my), "贴子");
            if (isLogin()) {
                Bundle bundle = new Bundle();
                // The post list opens for the archive id of the logged-in user held in
                // loginConfig.
                bundle.putString("UserInfo_ArchiveId", loginConfig.getArchiveId());
                openActivityWithExtras(MyPostListActivity.class, bundle);
            } else {
                toLoginActivity();
            }
        });
        if (null != container) {
            container.addView(menu);
        }

        menu = View.inflate(mContext, R.layout.item_fragment_me_text, null);
        layout = (LinearLayout) menu.findViewById(R.id.layout1);
        tvTitle = (TextView) menu.findViewById(R.id.tvTitle);
        tvTitle.setText("我的赞");
        layout.setOnClickListener(v -> {
            // Logged out, the praise row leads to login instead of the list.
            if (isLogin()) {
                UMengUtil.onEventClick(mContext, getString(R.string.home_my), "点赞");
                openActivity(MyPraiseListActivity.class);
            } else {
                toLoginActivity();
            }
        });
        if (null != container) {
            container.addView(menu);
        }
        if (null != container && IndustryUtil.isYynApp()) {
            menu = View.inflate(mContext, R.layout.item_fragment_me_text, null);
            layout = (LinearLayout) menu.findViewById(R.id.layout1);
            tvTitle = (TextView) menu.findViewById(R.id.tvTitle);
            tvTitle.setText("我的客服 " + AppContext.getString(R.string.yyn_kefu_phone));
            layout.setOnClickListener(v -> {
                DeviceUtil.openDial(mContext, AppContext.getString(R.string.yyn_kefu_phone));
            });
            container.addView(menu);
        }
    }

    /**
     * Builds a collect request with one item whose data wraps the URL in a msgType 3 message, with
     * collectType 4 and an id taken from a random UUID. A matching CollectionModel waits in
     * pendingCollection for the code 6 reply to store. Offline, only the network error toast is
     * shown.
     */
    void collectPicture(String sourceUrl) {
        if (NetworkState.getInstance().isConnected()) {
            // A UUID string has 36 characters including four hyphens; removing them leaves 32 hex
            // characters.
            String collectID = UUID.randomUUID().toString().replace("-", "");
            // A local copy shadows the field, so the sender fields come from the stored config
            // even if the field is null.
            LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
            JsonObject data = new JsonObject();
            data.addProperty("url", sourceUrl);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("msgType", 3);
            jsonObject.add("data", data);
            JsonObject item = new JsonObject();
            item.add("data", jsonObject);
            item.addProperty("collectType", 4);
            item.addProperty("collectID", collectID);
            item.addProperty("originId", loginConfig.getJID());
            item.addProperty("originName", loginConfig.getNickname());
            item.addProperty("originImg", loginConfig.getUserLogoPath());
            item.addProperty("datetime", System.currentTimeMillis() + ""); // 毫秒
            JsonArray array = new JsonArray();
            array.add(item);
            JsonObject collect = new JsonObject();
            collect.add("collect", array);

            pendingCollection = new CollectionModel();
            pendingCollection.data = jsonObject.toString();
            pendingCollection.collectType = 4;
            pendingCollection.collectID = collectID;
            pendingCollection.originId = loginConfig.getJID();
            pendingCollection.originName = loginConfig.getNickname();
            pendingCollection.originImg = loginConfig.getUserLogoPath();
            // This is a second currentTimeMillis call, so it can differ by a few milliseconds from
            // the datetime sent in the request.
            pendingCollection.datetime = System.currentTimeMillis() + "";

            // Code 6 routes the reply to the branch that stores pendingCollection.
            httpPost(6, null, IDataManager.getIRequest("026001", 2, null, collect));
        } else {
            ToastUtil.showToastShort(getResources().getString(R.string.net_error));
        }
    }

    final void showImage(String file) {
        // Hands the file path to CircleManager to share the image to the circle.
        CircleManager.getInstance().shareImageToCircle(mContext, file);
    }

    /**
     * First choice for the header background in refreshUserInfo; it is set whenever a cover file
     * or a MsgEvent path decodes.
     */
    Bitmap backgroundBitmap;
    void setBackgroundBitmap(Bitmap bitmap) {
        // Skipped on festival days, so the skin keeps its header. Otherwise the bitmap is wrapped
        // in a drawable and tinted with me_forground in DARKEN mode, which keeps the darker of
        // image and color in each channel and dims bright areas behind the header text.
        if (SkinManger.getInstance().isFestivalDay()) {
            return;
        }
        BitmapDrawable mask = new BitmapDrawable(getResources(), bitmap);
        mask.mutate().setColorFilter(ContextCompat.getColor(mContext, R.color.me_forground), PorterDuff.Mode.DARKEN);
        head_bg.setBackground(mask);
    }
    final void uploadBackground(String file, String headIcon, Bitmap mAvatarBit) {
        // The progress text gets an "uncancel" suffix before it is passed to the token request.
        String ProgressContent = getString(R.string.progress_image_upload) + "uncancel";
        // The upload starts only after a non-empty token arrives. FragmentMeUploadHandler receives
        // this fragment, headIcon and the bitmap to handle the result.
        QiniuUploadManager.getInstance(mContext).requestUploadToken(token -> {
            if (TextUtils.isEmpty(token)) {
                return;
            }
            QiniuUploadManager.getInstance(mContext).uploadFile(file, token, null, new FragmentMeUploadHandler(this, headIcon, mAvatarBit));
        }, ProgressContent);
    }
}
