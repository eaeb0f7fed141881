/*
 * Hosts a small-program web page in a WebView and connects the page's script calls to native
 * screens, uploads, sharing and login. onCreate binds the views and builds the comment input box
 * and managers, then initUI reads the intent extras. initUI either loads the URL at once or first
 * requests an app-version check (request code 7), with showLocalSmallProgram as the public entry
 * that runs the deferred load later. Calls from the page reach the JsInterface and ShareInterface
 * listeners; most are turned into Messages for the main-thread handler, which shares, collects,
 * joins chat rooms or switches the comment box. Native results from activity results, uploads,
 * EventBus events and fingerprint approval go back to the page through js_manager.sendHandler. The
 * app-icon header collapses by animation when the first page finishes or fails, and then shows
 * either the page or a retry view according to serverConnect.
 */
package com.dorravex.OAConnect.webbrowse.smallprogram;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.manager.LoginManager;
import app.circle.data.CircleManager;
import app.im.group.GroupInviteNotifier;
import app.data.dao.ChatRoomDao;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.data.json.PublicAccountParser;
import com.dorravex.OAConnect.webbrowse.OrcUrlRouter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.common.biometricprompt.ApprovalManager;
import com.dorravex.OAConnect.data.ChannelTypeEnum;
import com.dorravex.OAConnect.data.OrcUrlInterfaceEnum;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyListUpdateEvent;
import com.dorravex.OAConnect.model.eventbus.domain.FingerprintOpenSuccessEvent;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.eventbus.domain.PigMapTradeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.WebViewMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.WebviewEvent;
import com.dorravex.OAConnect.model.webview.BlueDeviceModel;
import com.dorravex.OAConnect.model.webview.VideoModel;
import com.dorravex.OAConnect.model.webview.WXPayCallBackBean;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.qrcode.activity.CaptureActivity;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.ui.control.CompanyPopupWindow;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.ui.map.PigMapTradeActivity;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.FingerprintUtils;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageShareUtils;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.ChatFaceInputBox;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.dorravex.OAConnect.view.dialog.WheelProgressDialog;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.dorravex.OAConnect.webbrowse.ChooseImageResultActivityData;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.dorravex.OAConnect.webbrowse.ShareManager;
import com.dorravex.OAConnect.webbrowse.TencentWebViewJSManager;
import com.dorravex.OAConnect.webbrowse.WebViewHtmlManager;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.dorravex.OAConnect.webbrowse.manager.webView_Config_Manager;
import com.dorravex.OAConnect.webbrowse.webinterface.IWebViewPresenter;
import com.dorravex.OAConnect.webbrowse.webinterface.JsInterface;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;
import com.dorravex.OAConnect.webbrowse.wlw.BlueToothDeviceEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.qiniu.android.http.ResponseInfo;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import com.dorravex.OAConnect.util.image.ImageCropUtils;

/**
 * Implements IWebViewPresenter so the JS manager, built with this activity, can reach the WebView
 * through getWebView and load URLs through webViewLoadUrl.
 */
public class SmallProgramWebViewActivity extends BaseNetWorkUploadActivity implements View.OnClickListener,
        IWebViewPresenter<WebView> {

    /**
     * Created in findView and reassigned whenever the config manager returns an instance;
     * destroyWebView sets it to null, which is why most callbacks check for null before using it.
     */
    private WebView webview;
    private CommonEmptyView webEmptView;
    /**
     * URL of the current page, updated from the intent, from each http(s) navigation, in
     * onPageFinished and by callHandler 19225. It is also the key for exitMap and publicChatMap,
     * so per-page settings follow it.
     */
    private String url_load = "";
    private GestureDetector detector;
    /**
     * Last state reported by KeyboardListenLayout, starting at -1; the gesture handlers collapse
     * the face panel when it equals -3.
     */
    private int keyboardState = -1;
    private WheelProgressDialog wheelProgressDialog;
    private TencentWebViewJSManager js_manager;
    /**
     * Single-URI file callback from the legacy openFileChooser overloads; onActivityResult answers
     * it once for FILECHOOSER_RESULTCODE and then clears it, so each page request gets exactly one
     * reply.
     */
    private ValueCallback mUploadMessage;
    //5.0以上
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * File target handed to the camera intent; when the chooser returns RESULT_OK with no data,
     * this URI is reported as the chosen file.
     */
    private Uri mCapturedImageURI;
    private Intent intent;
    private boolean isCollect = false;
    private String imageUrl = "";
    private LoadingDialog dialog;
    private static final int FILECHOOSER_RESULTCODE = 1;
    //5.0以上
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * JSON text of the data block of the last collection request, kept until networkCallBack case
     * 3 stores it with the model.
     */
    private String dataJson = "";
    private ShareManager shareManager;
    private QiniuUploadManager qiNiuUploadManager;
    private VideoModel videmodel;
    /**
     * Source-page code from the "from" extra, -1 when absent; it selects the title-bar menu icon,
     * the collection origin fields and what back and close do.
     */
    private int from;
    RelativeLayout bar_more;
    /**
     * Collection being saved; set by the handler or the share dialog and read again in
     * networkCallBack when the server answers.
     */
    private CollectionModel model;
    private boolean isOnPause = false;
    //拉起调取软键盘
    private boolean isReplay = false, isCommand = false;
    private String replyCommentId;
    private String articleId;
    private String toNickName;
    private String urlTitle;
    private Document document;
    private BottomListDialog bottomListDialog;
    /**
     * 1 while the page is reachable and 0 after a main-frame error or a failed version check; the
     * header animation reads it to choose between the page and the retry view.
     */
    private int serverConnect = 1;
    private String accountId;
    private String resourceId;
    private String originId;
    private String originName;
    private String originImg;
    private KeyboardListenLayout keyboardLayout;
    /**
     * Exit confirmations keyed by page URL, filled by callHandler 19240; quitWebView asks for
     * confirmation only when the current url_load has an entry.
     */
    private Map<String, ExitBean> exitMap = new HashMap<>();
    /**
     * Public-account id per page URL, recorded by callHandler 19212 and read when the chat bubble
     * or the more menu opens the account.
     */
    private Map<String, String> publicChatMap = new HashMap<>();
    private ShareMenuDialog jsShareDialog;
    private LinearLayout webviewparent;
    TextView tvTitle;
    ImageView iv_app;
    LinearLayout ll_small_program;
    private TextView switchCompany;
    private String archiveId;
    private boolean hideTitleBar = false;
    private List<Company> listCompany = new ArrayList<>();
    private String appIcon;
    private String appName;
    private String smallProgramId;
    private String rightMenu;
    View lineView;
    ProgressBar progress_bar;
    private ApprovalManager approvalManager;
    /**
     * checkType and businessName are kept from the last 20035 request so the check can run again
     * after FingerprintOpenSuccessEvent.
     */
    private int checkType = 0;
    private String businessName = "";
    private SmallProgramPresenter mPresenter;
    private LinearLayout bottomInputBoxLL;
    private LinearLayout bottomReplyNameBox;
    private EditText edittext;
    private Button btnChatSend;
    private ChatFaceInputBox reviewInputBoxView;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message first closes the loading dialog, because most of them end work that a
            // loading dialog was shown for.
            dismissLoadingDialog();
            switch (msg.what) {
                // Posted by aNalyticalHtml whenever fetching or parsing the page throws.
                case 404:
                    ToastUtil.showToastShort(mContext.getResources().getString(R.string.net_error));
                    break;
                case 201://显示公众号图标
                    controlPublicChat(true);
                    break;
                case 19008://分享
                    SharePublicAccountModel pamodel = (SharePublicAccountModel) msg.obj;
                    pamodel.setShareType(3);
                    if (pamodel.getChannel().toString().equals(ChannelTypeEnum.ALL.toString())) {
                        if (!TextUtils.isEmpty(pamodel.geturl())) {
                            String url = pamodel.geturl();
                            if (!url.contains("?"))
                                url += "?app=com.solvotro.yangyiniu";
                            else
                                url += "&app=com.solvotro.yangyiniu";
                            pamodel.seturl(url);
                        }
                        showJsShareDialog(pamodel);
                    } else {
                        if (!TextUtils.isEmpty(pamodel.geturl())) {
                            String url = pamodel.geturl();
                            if (!url.contains("?"))
                                url += "?app=com.solvotro.yangyiniu";
                            else
                                url += "&app=com.solvotro.yangyiniu";
                            pamodel.seturl(url);
                        }
                        switch (pamodel.getChannel()) {
                            case WEIXIN:
                                shareManager.performShare(pamodel, 0, true);
                                break;
                            case WEIXIN_CIRCLE:
                                shareManager.performShare(pamodel, 1, true);
                                break;
                            case QQ:
                                shareManager.performShare(pamodel, 2, true);
                                break;
                            case QZONE:
                                shareManager.performShare(pamodel, 3, true);
                                break;
                            case SMS:
                                shareManager.performShare(pamodel, 4, true);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Posted by aNalyticalHtml(2, -1) from the share-to-circle menu item; an empty
                // image falls back to the industry icon.
                case 2://转发到熟人圈
                    SharePublicAccountModel pa = (SharePublicAccountModel) msg.obj;
                    if (TextUtils.isEmpty(pa.getimgurl()))
                        pa.setimgurl(com.dorravex.OAConnect.util.IndustryUtil.getIndustryIconUrl());
                    shareLinkToCircle(pa);
                    break;
                // Posted by aNalyticalHtml(0, -1) from the share-to-friend menu item.
                case 0://转发给连连看好友
                    SharePublicAccountModel paf = (SharePublicAccountModel) msg.obj;
                    if (TextUtils.isEmpty(paf.getimgurl()))
                        paf.setimgurl(com.dorravex.OAConnect.util.IndustryUtil.getIndustryIconUrl());
                    shareLinkToFriend(paf);
                    break;
                // Posted by aNalyticalHtml(3, -1). The origin depends on from: 3 or 4 use
                // collectType 2 with the public account looked up by accountId, falling back to
                // the intent's origin extras; 2, 7 and 8 use collectType 3 with the intent's
                // origin, and 7 also carries resourceId. Any other from leaves the type and origin
                // fields at their defaults.
                case 3://收藏
                    SharePublicAccountModel paCollect = (SharePublicAccountModel) msg.obj;
                    if (TextUtils.isEmpty(paCollect.getimgurl()))
                        paCollect.setimgurl(com.dorravex.OAConnect.util.IndustryUtil.getIndustryIconUrl());
                    model = new CollectionModel();
                    if (from == 4 || from == 3) {
                        PublicAccountModel pam = PublicAccountDao.getInstance().findByAccountId(accountId);
                        if (pam != null) {
                            model.collectType = 2;
                            model.originId = accountId;
                            model.originName = pam.getaccount_name();
                            model.originImg = pam.getaccount_headICO();
                        } else {
                            model.collectType = 2;
                            model.originId = accountId;
                            model.originName = originName;
                            model.originImg = originImg;
                        }
                    } else if (from == 2) {
                        model.collectType = 3;
                        model.originId = originId;
                        model.originName = originName;
                        model.originImg = originImg;
                    } else if (from == 8) {
                        model.collectType = 3;
                        model.originId = originId;
                        model.originName = originName;
                        model.originImg = originImg;
                    } else if (from == 7) {
                        model.collectType = 3;
                        model.originId = originId;
                        model.originName = originName;
                        model.originImg = originImg;
                        model.resourceId = resourceId;
                    }
                    // A random UUID with its dashes removed gives a 32-character hex id.
                    model.collectID = UUID.randomUUID().toString().replace("-", "");
                    model.datetime = System.currentTimeMillis() + "";
                    model.content1 = paCollect.gettitle();
                    model.imgUrl = paCollect.getimgurl();
                    model.siteUrl = paCollect.geturl();
                    setRequestCollection(model);
                    break;
                // Posted by onJsAlert so the page's alert text is shown in a native dialog.
                case 19220:
                    String str = (String) msg.obj;
                    MaterialDialogUtil.showConfirm(mContext, str, R.string.confirm);
                    break;
                case 22:
                    String id = (String) msg.obj;
                    js_manager.ToPublicChat(id);
                    break;
                // Third-party share from the web-view share menu; msg.arg1 carries the channel
                // index that aNalyticalHtml received as position, and the same app parameter is
                // appended to the URL.
                case 1://调用系统分享
                    SharePublicAccountModel otherShare = (SharePublicAccountModel) msg.obj;
                    otherShare.setShareType(3);
                    if (TextUtils.isEmpty(otherShare.getimgurl()))
                        otherShare.setimgurl(com.dorravex.OAConnect.util.IndustryUtil.getIndustryIconUrl());
                    if (!TextUtils.isEmpty(otherShare.geturl())) {
                        String url = otherShare.geturl();
                        if (!url.contains("?"))
                            url += "?app=com.solvotro.yangyiniu";
                        else
                            url += "&app=com.solvotro.yangyiniu";
                        otherShare.seturl(url);
                    }
                    int type = msg.arg1;
                    shareManager.performShare(otherShare, type, false);
                    break;
                // Comment mode, set up by callHandler 15; msg.obj is the title string, and only
                // "1" opens the reply box with focus, the window set to resize and not to pop the
                // keyboard on its own. Any other value, or none, hides the box.
                case 15:
                    //控制输入框底部键盘显示
                    edittext.setHint(R.string.article_review_tips);
                    btnChatSend.setText(getResources().getString(R.string.article_review_replyname_review));
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (((String) msg.obj).equals("1")) {
                            ((Activity) mContext)
                                    .getWindow()
                                    .setSoftInputMode(
                                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//禁止自动弹出键盘
                            edittext.requestFocus();
                            bottomReplyNameBox.setVisibility(View.VISIBLE);
                        } else
                            bottomReplyNameBox.setVisibility(View.GONE);
                    } else {
                        bottomReplyNameBox.setVisibility(View.GONE);
                    }
                    break;
                // Reply mode, set up by callHandler 16. toNickName changes only when a non-empty
                // title arrives, so an empty title reuses the previous name in the hint.
                case 16:
                    edittext.setHint("回复" + toNickName + ":");
                    btnChatSend.setText(getResources().getString(R.string.chat_huifu));
                    bottomReplyNameBox.setVisibility(View.VISIBLE);
                    reviewInputBoxView.showInputKeyboard();
                    break;
                // msg.obj is the Base64-decoded text from callHandler 12. The roominfo object must
                // hold roomid, topic, createuser, ocr and py; a missing key throws JSONException,
                // which is only printed, and the activity stays open. On success the room is
                // saved, a join message is sent, the group chat opens and this screen finishes.
                case 12://聊天会话建立拉进群的逻辑处理
                    try {
                        ChatRoomModel chatRoom = new ChatRoomModel();
                        JSONObject jo = new JSONObject((String) msg.obj).getJSONObject("roominfo");
                        chatRoom.setroom_roomid(jo.getString("roomid"));
                        chatRoom.setroom_topic(jo.getString("topic"));
                        chatRoom.setroom_createuser(jo.getString("createuser"));
                        if (jo.has("roomicon"))
                            chatRoom.setroom_headico(jo.getString("roomicon"));
                        else
                            chatRoom.setroom_headico("");
                        chatRoom.setRoom_qcode_url(jo.getString("ocr"));
                        chatRoom.setroom_pingyin(jo.getString("py"));
                        //确定群聊房间号以及房间名称
                        ChatRoomDao.getInstance().saveRoom(chatRoom);
                        sendChatRoomOCR(jo.getString("roomid"), jo.getString("topic"));
                        if (!TextUtils.isEmpty(chatRoom.getroom_roomid())) {
                            Intent msgintent = new Intent(mContext, GroupChatActivity.class);
                            msgintent.putExtra("chatRoomID", chatRoom.getroom_roomid());
                            startActivity(msgintent);
                        }
                        SmallProgramWebViewActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 19223://相机相册多图选择
                    js_manager.openMedia();
                    break;
            }
        }
    };

    /**
     * controlPublicChat 控制公众图标显隐
     */
    private synchronized void controlPublicChat(boolean isShow) {
        if (webview != null) {
            if (isShow) {
                if (bar_right_chatBubbles != null)
                    bar_right_chatBubbles.setOnClickListener(this);
                if (bar_more != null) {
                    bar_more.setVisibility(View.VISIBLE);
                    bar_more.setOnClickListener(this);
                }
            } else {
                if (bar_right_chatBubbles != null) {
                    if (publicChatMap.containsKey(url_load)) {
                        bar_right_chatBubbles.setVisibility(View.VISIBLE);
                    } else {
                        bar_right_chatBubbles.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * dialogDismiss
     */
    private void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * quitWebView
     */
    public void quitWebView() {
        //退出页面
        if (exitMap.containsKey(url_load)) {
            ExitBean bean = exitMap.get(url_load);
            MaterialDialogUtil.showAlert(mContext, bean.tips, bean.positiveBtn, bean.negativeBtn, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Public route into the error state, used when the version check in networkCallBack fails.
     */
    public void showErrorPage() {
        serverConnect = 0;
        errorView();
    }

    /**
     * 分享连连看好友
     *
     * @param model
     */
    private void shareLinkToFriend(SharePublicAccountModel model) {
        String json = PublicAccountParser.getInstance().buildForwardingJson(model);//构建转发json对象
        Intent intent = new Intent(mContext, ShiftSendListActivity_V2.class);
        intent.putExtra("keyShiftContent", json);
        intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
        startActivity(intent);
    }

    /**
     * 分享到熟人圈
     *
     * @param model
     */
    private void shareLinkToCircle(SharePublicAccountModel model) {
        CircleManager.getInstance().shareToCircle(mContext, model);
    }

    /**
     * 缩放隐藏小程序标题区域的控件
     */
    private synchronized void scaleView(final View v) {
        if (ll_small_program.getVisibility() == View.VISIBLE) {
            LogUtils.info(initTag() + "--scaleView--" + v);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animatorSet.setDuration(300).start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skips the reveal when another activity is now on top, for example after the
                    // page opened a new screen.
                    if (checkActivityClose())
                        return;
                    // errorView animates two views, and both listeners reach here; the first one
                    // to end clears isSwitchView and does the reveal, and the second returns.
                    if (!isSwitchView)
                        return;
                    LogUtils.info(initTag() + "---onAnimationEnd--");
                    isSwitchView = false;
                    ll_small_program.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);
                    if (serverConnect == 0) {
                        webviewparent.setVisibility(View.INVISIBLE);
                        webEmptView.setVisibility(View.VISIBLE);
                        webEmptView.showRetry();
                    } else {
                        webviewparent.setVisibility(View.VISIBLE);
                        webEmptView.setVisibility(View.GONE);
                        if (bar_left != null) {//显示返回
                            bar_left.setVisibility(View.VISIBLE);
                        }
                        if (bar_title != null) {
                            //设置title
                            String text = appName;
                            // The title is chosen as the page title captured in onPageFinished,
                            // otherwise the WebView's current title unless the URL contains its
                            // normalized form (a title that only echoes the address), otherwise
                            // the app name.
                            if (!TextUtils.isEmpty(urlTitle)) {
                                LogUtils.info(initTag() + "---PageTitle--1--" + urlTitle);
                                text = urlTitle;
                            } else {
                                if (webview != null) {
                                    String actionTitle = webview.getTitle();
                                    if (!TextUtils.isEmpty(actionTitle) && !webview.getUrl().contains(UrlUtil.normalizeTitle(actionTitle))) {
                                        LogUtils.info(initTag() + "---PageTitle--2--" + actionTitle);
                                        text = actionTitle;
                                    }
                                }
                            }
                            bar_title.setText(text);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Trace of the flag: the first call sets isSwitchView and starts both animations; the first
     * animation to end clears it and reveals the page. The next call sets it again, but scaleView
     * does nothing because the header is gone, so every later call only writes urlTitle into
     * bar_title.
     */
    private void errorView() {
        if (isSwitchView) {
            if (bar_title != null) {
                //设置title
                bar_title.setText(urlTitle);
            }
        } else {
            isSwitchView = true;
            scaleView(tvTitle);
            scaleView(iv_app);
        }
    }

    /**
     * Used for from 5: back and close return to the QR scanner and this screen finishes.
     */
    private void toQcord() {
        startActivity(new Intent(mContext, CaptureActivity.class));
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void findView() {
        // The WebView is built in code and added to the parent layout, so destroyWebView and
        // onNewIntent can replace it without touching the layout file.
        webview = new WebView(mContext);
        webviewparent.addView(webview, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The JS manager must exist before loadWebView, which installs it as the JavaScript
        // interface.
        js_manager = new TencentWebViewJSManager(mContext, this);
        //输入框按钮
        btnChatSend.setOnClickListener(this);
        // Touches reach the gesture detector only while the reply box is visible, and returning
        // false lets the WebView still scroll and click.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (bottomReplyNameBox.getVisibility() == View.VISIBLE)
                    detector.onTouchEvent(event);
                // In reply mode, a touch on the page sends the commentArticles command for
                // articleId with isComment 1 to the JS manager.
                if (bottomReplyNameBox != null && !TextUtils.isEmpty(articleId)) {
                    if (bottomReplyNameBox.getVisibility() == View.VISIBLE && isReplay && !isCommand)
                        //点击屏幕隐藏回复框
                        js_manager.invoke("{\"m\":\"" + articleId + "\",\"cmd\":\"commentArticles\",\"isComment\":1}");
                }
                return false;
            }
        });
        ll_small_program.setVisibility(View.VISIBLE);
        ImageLoader.startRequest(Glide.with(mContext), appIcon).into(iv_app);
        tvTitle.setText(appName);
    }

    /**
     * Order matters: base settings first, then the clients and listeners, then cookies and the
     * JavaScript interface for url_load, and only then the load. Each config call may return a
     * different instance, which is why webview is reassigned.
     */
    @SuppressLint("NewApi")
    private void loadWebView() {
        webview = webView_Config_Manager.getInstract().setWebViewConfig(webview, mContext);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.info(initTag() + "---onPageFinished--url:" + url);
                synchronized (this) {
                    if (webview != null) {
                        // Turns network image loading back on once the page has finished.
                        webview.getSettings().setBlockNetworkImage(false);
                        String actionTitle = view.getTitle();
                        // The page title is kept only when the URL does not contain its normalized
                        // form, so a title that is just the address is ignored.
                        if (!TextUtils.isEmpty(actionTitle) && !url.contains(UrlUtil.normalizeTitle(actionTitle)))
                            urlTitle = actionTitle;
                        url_load = url;
                        controlPublicChat(false);
                    }
                }
                // Clearing firstLoadUrl lets the next navigation start a fresh repeat check in
                // shouldOverrideUrlLoading.
                firstLoadUrl = "";
                errorView();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.info(initTag() + "---onPageStarted--");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.info(initTag() + "---onReceivedError--" + error);
                // Only a failure of the main document switches to the retry view; failed images or
                // scripts are just logged.
                if (request.isForMainFrame()) {
                    serverConnect = 0;
                    errorView();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtils.error(initTag() + "---onReceivedHttpError--" + errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                handler.cancel();
                LogUtils.error(initTag() + "--onReceivedSslError:" + error);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String loadUrl = request.getUrl().toString();
                LogUtils.info(initTag() + "---shouldOverrideUrlLoading--" + loadUrl);
                if (loadUrl.toLowerCase().startsWith("http") || loadUrl.toLowerCase().startsWith("https")) {
                    if (TextUtils.isEmpty(firstLoadUrl))
                        firstLoadUrl = loadUrl;
                    else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (firstLoadUrl.equals(loadUrl)) {
                                LogUtils.error(initTag() + "  do not load again  ");
                                return false;
                            }
                        }
                    }

                    url_load = loadUrl;
                    //首个网址必须先设置Cookie
                    webView_Config_Manager.webviewSyncCookie(url_load, webview);
                    view.loadUrl(url_load);
                    return true;
                }
                return false;
            }

        });
        // Acts only on image and linked-image hits, and only when logged in with an image URL and
        // a connection; returning false keeps the WebView's own long-press handling.
        webview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null != result) {
                    int type = result.getType();
                    //这里我们只需要对图片类型和超链接图片类型做处理就可以了
                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        //获取图片的路径
                        imageUrl = result.getExtra();
                        if (isLogin() && !TextUtils.isEmpty(imageUrl) && NetworkState.getInstance().isConnected()) {
                            reviewInputBoxView.collapseFacePanel();
                            initOnLongClickDialog();
                        }
                    }
                }
                return false;
            }
        });
        webview.setWebChromeClient(new ChromeClient());
        // Downloads are handed to whatever activity views the URL; when none can, startActivity
        // throws and a toast is shown instead.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastLong(R.string.toast_no_open);
                }
            }
        });
        //这里设置cookie，addjavascriptinterface
        webview = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(webview, url_load, js_manager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is turned on unless isOnLine is true and isPrintLog is false.
            WebView.setWebContentsDebuggingEnabled(!AppContext.getApplication().isOnLine() || AppContext.getApplication().isPrintLog());
        }
        webview.loadUrl(url_load);
    }

    /**
     * Runs after loadWebView on each load path; calling it again, as showLocalSmallProgram and
     * onNewIntent through initUI do, replaces every listener set here.
     */
    private void setListener() {
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardListenLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                keyboardState = state;
            }
        });

        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // A scroll collapses the face panel while keyboardState is -3 or the panel is
                // expanded; a single tap does the same except in reply mode.
                if (keyboardState == -3 || reviewInputBoxView.isExpandVisible()) {
                    reviewInputBoxView.collapseFacePanel();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (keyboardState == -3 || reviewInputBoxView.isExpandVisible()) {
                    if (!isReplay)
                        reviewInputBoxView.collapseFacePanel();
                }
                return super.onSingleTapConfirmed(e);
            }
        });

        qiNiuUploadManager.setUploadCallback(new QiniuUploadManager.UploadCallback() {
            @Override
            public void upLoadProgress(double percent) {
                // percent runs from 0 to 1 and the dialog takes whole percents, so 0.42 becomes
                // 42.
                wheelProgressDialog.setProgress((int) (percent * 100));
            }

            @Override
            public void upLoadComplete(final ResponseInfo Info, final JSONObject jsonObj) {
                wheelProgressDialog.setProgress(100);
                // The dialog stays at 100 for 1000 ms before it closes and the page gets the
                // result: success only for status 200 with a JSON body, otherwise code 0 with the
                // upload error.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        closeProgressBarDialog();

                        if (Info.statusCode == 200 && jsonObj != null) {
                            js_manager.sendHandler(1, "", "", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, jsonObj.toString());
                        } else {
                            js_manager.sendHandler(0, "-1", Info.error, JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                        }
                    }
                }, 1000);

            }

            @Override
            public void upLoadCancel() {
                closeProgressBarDialog();
            }
        });
        js_manager.setCallFunJSListener(new JsInterface() {


            @Override
            public void callHttpPost(JsonObject json) {
                LogUtils.info(initTag() + "-----callHttpPost---");
                if (isLogin())
                    httpPost(1, null, IDataManager.getIRequest("017001", 2, json, null));
            }

            @Override
            public void callFinish() {
                finish();
            }

            @Override
            public void callbackJsFun(final String url) {
                try {
                    LogUtils.info(initTag() + "---callbackJsFun:" + url);
                    if (webview != null && StringUtil.notEmpty(url) && StringUtil.notEmpty(url)) {
                        // loadUrl is posted to the WebView so it runs on the view's thread
                        // whatever thread calls this listener; the view is checked again inside
                        // because it may be destroyed meanwhile.
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (this) {
                                    if (webview != null && url != null) {
                                        webview.loadUrl(url);
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callJsShowDialog() {
                // Created once and reused; aNalyticalHtml assigns the same field, so this can show
                // a dialog built there.
                if (dialog == null)
                    dialog = new LoadingDialog(mContext, true, "正在上传...");
                dialog.show();
            }

            @Override
            public void callJsDismissDialog() {
                dismissLoadingDialog();
            }

            @Override
            public void callStartActivityForResult(Intent intent) {
                // Request code 100; js_manager.onActivityResult gets the first look at its result.
                startActivityForResult(intent, 100);
            }

            @Override
            public void callShareModelHandler(SharePublicAccountModel shareModel) {
                handler.obtainMessage(19008, shareModel).sendToTarget();
            }

            @Override
            public void callHandler(int webCode, String mid) {
                switch (webCode) {
                    case 12:
                        handler.obtainMessage(12, StringUtil.DeCodeBase64String(mid)).sendToTarget();
                        break;
                    case 22:
                        handler.obtainMessage(22, mid).sendToTarget();
                        break;
                    case 19212:
                        if (bar_right != null)
                            bar_right.setVisibility(View.GONE);
                        handler.sendEmptyMessage(201);
                        publicChatMap.put(url_load, mid);
                        break;
                    case 19223://猪生意
                        Intent intent = new Intent(mContext, PigMapTradeActivity.class);
                        intent.putExtra("data", mid);
                        startActivity(intent);
                        finish();
                        break;
                    case 19225:
                        url_load = mid;
                        if (webview != null && StringUtil.notEmpty(url_load)) {
                            final String sweburl = url_load;
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (sweburl != null) {
                                        LogUtils.error(initTag() + "=======close---url:" + sweburl);
                                        webview.loadUrl(sweburl);
                                    }
                                }
                            });
                        }
                        EventBus.getDefault().post(new PigMapTradeEvent(1));
                        break;
                }

            }

            @Override
            public void callHandler(int webCode) {

            }

            @Override
            public void callHandler(int webCode, Object o) {
                switch (webCode) {
                    case 19120:
                        // The model is kept because the picked file comes back in onActivityResult
                        // under ImageCropUtils.REQUEST_CROP, where its path and name are filled in
                        // before upload.
                        videmodel = (VideoModel) o;
                        js_manager.openMedia();
                        break;
                }

            }

            @Override
            public void callHandler(int webCode, Intent intent) {
                switch (webCode) {
                    case 19240:
                        String tips = intent.getStringExtra("tips");
                        String positiveBtn = intent.getStringExtra("positiveBtn");
                        String negativeBtn = intent.getStringExtra("negativeBtn");
                        // The exit texts are stored for the page loaded at this moment, so they
                        // apply only while url_load is unchanged.
                        exitMap.put(url_load, new ExitBean(tips, positiveBtn, negativeBtn));
                        break;
                    case 20035:
                        checkType = intent.getIntExtra("checkType", 0);
                        businessName = intent.getStringExtra("businessName");
                        // The type and name are kept in fields so FingerprintOpenSuccessEvent can
                        // run the same check again.
                        approvalManager.checkPassword(checkType, businessName);
                        break;
                }
            }

            @Override
            public void callHandler(int webCode, String title, String content) {
                if (webCode == 15) {
                    // Comment mode starts only for URLs that UrlUtil.canComment accepts; content
                    // is the article id that receives the text when it is sent.
                    if (UrlUtil.canComment(url_load)) {
                        isCommand = true;
                        isReplay = false;
                        articleId = content;
                        handler.obtainMessage(15, title).sendToTarget();
                    }
                } else if (webCode == 16) {
                    isReplay = true;
                    isCommand = false;
                    replyCommentId = content;
                    // An empty title sends message 16 without an object, and the hint then reuses
                    // the earlier toNickName.
                    if (title.equals("")) {
                        handler.obtainMessage(webCode).sendToTarget();
                    } else {
                        toNickName = title;
                        handler.obtainMessage(webCode, title).sendToTarget();
                    }
                }

            }
        });
        shareManager.setShareListener(new ShareInterface() {

            @Override
            public void callShareHttpPost(JsonObject json) {
                LogUtils.info(initTag() + "--shareManager---callShareHttpPost---");
                if (isLogin())
                    httpPost(1, null, IDataManager.getIRequest("017001", 2, json, null));
            }

            @Override
            public void sendShareHandler(int code, String errCode, String desc, String mid, int wh) {
                js_manager.sendHandler(code, errCode, desc, mid, wh);
                LogUtils.info(initTag() + "---shareManager--sendShareHandler---");
            }

            @Override
            public void sendShareHandler(int code, String errCode, String desc, String mid, int wh, String json) {
                js_manager.sendHandler(code, errCode, desc, mid, wh, json);
                LogUtils.info(initTag() + "--shareManager---sendShareHandler---data:" + json);
            }
        });
        webEmptView.setOnClickListener(new CommonEmptyView.OnEmptyClickCallback() {
            @Override
            public void onClickCallback() {
                if (webview != null) {
                    // The flag is reset before retrying, so a successful reload ends in the page
                    // view; offline, the retry view stays and nothing is loaded.
                    serverConnect = 1;
                    //判断当前网络是否已连接，如未连接，请设置网络
                    if (!NetworkState.getInstance().isConnected()) {
                        webEmptView.setVisibility(View.VISIBLE);
                        webEmptView.showRetry();
                    } else
                        webview.loadUrl(url_load);
                }
            }
        });
    }

    /**
     * 打开进度条
     */
    private void showProgressBarDialog() {

        // A new dialog is created for each upload; closeProgressBarDialog cancels the most recent
        // one.
        wheelProgressDialog = new WheelProgressDialog(mContext);
        wheelProgressDialog.show();
    }

    private void closeProgressBarDialog() {
        if (wheelProgressDialog != null)
            wheelProgressDialog.cancel();
    }

    private void initOnLongClickDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "h5");
        bundle.putString("imageUri", imageUrl);
        ImageShareUtils.getInstance().showImageShareDialog(SmallProgramWebViewActivity.this, bundle, false);
    }

    /**
     * Request code 2 asks for an upload token; networkCallBack case 2 puts the token into
     * videmodel and starts the upload.
     */
    private void getQiNiuUploadToken() {
        JsonObject json = new JsonObject();
        json.addProperty("bucket", videmodel.bucket);
        if (StringUtil.notEmpty(videmodel.queueName))
            json.addProperty("queueName", videmodel.queueName);
        LogUtils.info(initTag() + "---upload-token:" + IDataManager.getIRequest("025008", 1, json, null));
        httpPost(2, null, IDataManager.getIRequest("025008", 1, json, null));
    }

    private void initUI() {
        if (intent != null) {
            url_load = intent.getStringExtra("url");
            LogUtils.info(initTag() + "--url_load===" + url_load);
            // A missing URL becomes "" so the startsWith and contains checks below cannot fail on
            // null.
            if (url_load == null)
                url_load = "";
            // A URL pointing at the test host is replaced by the bundled demo page from the
            // assets.
            if (url_load.contains("www.testhost.example"))// 测试链接
                url_load = "file:///android_asset/jssdk/demo.html";
            // 来源页面
            from = intent.getIntExtra("from", -1);
            accountId = intent.getStringExtra("accountId");
            rightMenu = intent.getStringExtra("i9");
            resourceId = intent.getStringExtra("resourceId");
            originId = intent.getStringExtra("originId");
            originName = intent.getStringExtra("originName");
            originImg = intent.getStringExtra("originImg");
            isCollect = intent.getBooleanExtra("isCollect", false);

            appIcon = intent.getStringExtra("ZNT_APP_ICON");
            appName = intent.getStringExtra("ZNT_APP_TITLE");
            smallProgramId = intent.getStringExtra("ZNT_APP_ID");
        }
        initBar(); //需要在loadWebView之前调用
        findView();
        // For this URL prefix in a build where isOnLine is false, loading waits for the version
        // request (code 7); networkCallBack passes its answer to the presenter.
        if (url_load.startsWith("smallprogram_nongfubao") && !AppContext.getApplication().isOnLine()) {
            JsonObject params = new JsonObject();
            params.addProperty("appId", smallProgramId);
            httpPost(7, null, IDataManager.getIRequest("103049", 1, params, null));
        } else {
            loadWebView();
            setListener();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.webview_small_program);
        keyboardLayout = findViewById(com.umeng.R.id.root);
        webviewparent = findViewById(R.id.webview);
        switchCompany = findViewById(R.id.switchCompany);
        webEmptView = findViewById(R.id.webview_empty);
        ll_small_program = findViewById(R.id.ll_small_program);
        tvTitle = findViewById(R.id.tvTitle);
        iv_app = findViewById(R.id.iv_app);
        bar_more = findViewById(R.id.bar_more);
        lineView = findViewById(R.id.lineView);
        progress_bar = findViewById(R.id.progress_bar);

        //初始化键盘view
        bottomInputBoxLL = (LinearLayout) findViewById(R.id.ll_bottom_input_box);
        // The comment box is built before initUI because findView wires its send button and the
        // touch listener reads its reply box.
        reviewInputBoxView = new ChatFaceInputBox(this);
        bottomInputBoxLL.addView(reviewInputBoxView.createView());
        bottomReplyNameBox = reviewInputBoxView.getReplyNameBox();
        edittext = reviewInputBoxView.getEditText();//输入框控件
        btnChatSend = reviewInputBoxView.getReplyButton();

        // mContext is assigned before the managers and initUI, which all receive or use it.
        mContext = this;
        intent = getIntent();
        qiNiuUploadManager = new QiniuUploadManager(mContext);
        shareManager = new ShareManager(mContext);
        mPresenter = new SmallProgramPresenter(mContext);
        initUI();
        initApproval();
    }

    /**
     * Connects fingerprint and password approval to the page. Success sends the device id and
     * fingerprint token, a password confirmation sends the typed password, and too many failures
     * send an error. Either cancel removes the pending fingerprintCheck callback from the JS
     * manager, so the page gets no reply.
     */
    private void initApproval() {
        approvalManager = new ApprovalManager(this);
        approvalManager.setOnApprovalCallback(new ApprovalManager.OnApprovalCallback() {
            @Override
            public void onFingerprintSuccess() {
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", StringUtil.getDeviceUUID());
                bundle.putString("fingerprintToken", FingerprintUtils.getFingerprintToken(mContext));
                js_manager.sendHandler(1, "", "", JSFunctionEnum.fingerprintCheck.toString(), 20035, bundle);
            }

            @Override
            public void onFingerprintError() {
                js_manager.sendHandler(0, "-1", "指纹验证超过指定次数，稍后重试", JSFunctionEnum.fingerprintCheck.toString(), 20035, "");
            }

            @Override
            public void onFingerprintCancel() {
                if (js_manager.functionHash.containsKey(JSFunctionEnum.fingerprintCheck.toString()))
                    js_manager.functionHash.remove(JSFunctionEnum.fingerprintCheck.toString());
            }

            @Override
            public void onApprovalPasswordConfirm(String psd) {
                Bundle bundle = new Bundle();
                bundle.putString("inputPsd", psd);
                js_manager.sendHandler(1, "", "", JSFunctionEnum.fingerprintCheck.toString(), 20035, bundle);
            }

            @Override
            public void onApprovalPasswordCancel() {
                if (js_manager.functionHash.containsKey(JSFunctionEnum.fingerprintCheck.toString()))
                    js_manager.functionHash.remove(JSFunctionEnum.fingerprintCheck.toString());
            }
        });
    }

    private void sendChatRoomOCR(String room_id, String room_name) {
        GroupInviteNotifier.getInstance().sendJoinByQrcodeMessage(room_id, room_name);
    }

    private void initBar() {
        // Some URLs ask for no native title bar; then no bar buttons, company switch or archiveId
        // are set up.
        hideTitleBar = UrlUtil.isHideTitleBar(url_load);

        if (hideTitleBar) {
            findViewById(R.id.titleBar).setVisibility(View.GONE);
        } else {
            if (bar_right_chatBubbles != null) {
                bar_right_chatBubbles.setVisibility(View.GONE);
            }
            // from 2, 7 and 8 always show the menu icon, 3 and 4 show it only when the i9 extra is
            // present, and every other source gets no right icon.
            switch (from) {
                case 7:
                case 8:
                    initTitleBarWithoutClick("", null, R.drawable.ic_menu);
                    break;
                case 5:
                case 6:
                    initTitleBarWithoutClick("", null, null);
                    break;
                case 2:
                    initTitleBarWithoutClick("", null, R.drawable.ic_menu);
                    break;
                case 3:
                case 4:
                    if (!TextUtils.isEmpty(rightMenu)) {
                        initTitleBarWithoutClick("", null, R.drawable.ic_menu);
                    } else {
                        initTitleBarWithoutClick("", null, null);
                    }
                    break;
                default:
                    initTitleBarWithoutClick("", null, null);
            }
            if (bar_right != null)
                bar_right.setOnClickListener(this);
            if (bar_left != null)
                bar_left.setOnClickListener(this);
            if (bar_close != null)
                bar_close.setOnClickListener(this);
            switchCompany.setOnClickListener(this);
            // archiveId prefixes the saved company-choice keys used by the company switch.
            if (isLogin()) {
                LoginConfig config = LoginConfigDal.loadLoginConfig();
                archiveId = config.getArchiveId();
            }
        }
    }

    /**
     * 小程序分享
     */
    private void showJsShareDialog(final SharePublicAccountModel shareModel) {
        if (isFinishing())
            return;
        jsShareDialog = new ShareMenuDialog(mContext, 0, "", false, true, new ShareMenuDialog.ShareButtonListener() {

            @Override
            public void onButtonClick(int type, int id) {
                if (jsShareDialog != null && jsShareDialog.isShowing()) {
                    // The dismiss listener is removed before a button closes the menu, so only
                    // closing without a choice reports "cancel" to the page.
                    jsShareDialog.setOnDismissListener(null);
                    jsShareDialog.dismiss();
                }
                if (TextUtils.isEmpty(shareModel.getimgurl())) {
                    shareModel.setimgurl(IndustryUtil.getIndustryIconUrl());
                }
                if (type == 1) {
                    //第三方分享
                    shareManager.performShare(shareModel, id, true);
                } else if (type == 2) {
                    //内部分享
                    switch (id) {
                        case 0://分享到熟人圈
                            if (!LoginManager.newInstance(mContext).isLoggedIn()) {
                                toLoginActivity();
                            } else {
                                if (CircleUtil.needCompleteInfo()) {
                                    CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_share_warning);
                                } else {
                                    shareLinkToCircle(shareModel);
                                }
                            }
                            break;
                        case 1://分享连连看好友
                            if (!LoginManager.newInstance(mContext).isLoggedIn()) {                  //判断用户是否登录,如果没有登陆则跳转到登录界面
                                toLoginActivity();
                            } else {
                                shareLinkToFriend(shareModel);
                            }
                            break;
                        case 2://收藏
                            //判断用户是否登录,如果没有登陆则跳转到登录界面
                            if (!LoginManager.newInstance(mContext).isLoggedIn()) {
                                toLoginActivity();
                            } else {
                                // Collections from this menu use collectType 3 with the signed-in
                                // user as origin, the nickname or else the user name, and the URL
                                // cut by cutUrl.
                                LoginConfig config = LoginConfigDal.loadLoginConfig();
                                model = new CollectionModel();
                                model.collectType = 3;
                                model.collectID = UUID.randomUUID().toString().replace("-", "");
                                model.originId = config.getArchiveId();
                                model.originName = TextUtils.isEmpty(config.getNickname()) ? config.getUserName() : config.getNickname();
                                model.originImg = config.getUserLogoPath();
                                model.datetime = System.currentTimeMillis() + "";
                                model.content1 = shareModel.gettitle();
                                model.imgUrl = shareModel.getimgurl();
                                model.siteUrl = cutUrl(shareModel.geturl());
                                setRequestCollection(model);
                            }
                            break;
                        case 3://复制链接
                            copyLink(cutUrl(shareModel.geturl()));
                            break;
                        case 4://发布到圈子
                            if (!isLogin()) {
                                CircleUtil.toLogin(mContext);
                                break;
                            }
                            // Posting also needs the userInfo flag; without it the action only
                            // logs an error.
                            if (!ShareUtilUser.getBoolean("userInfo", false)) {
                                LogUtils.error(initTag() + "分享圈子：用户信息缺失，分享失败");
                                break;
                            }
                            if (CircleUtil.needCompleteInfo()) {
                                CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_post_warning);
                            } else {
                                // Posts the WebView's current URL after stripShareSuffix, not the
                                // URL in the page's model.
                                shareModel.seturl(PublicAccountParser.getInstance().stripShareSuffix(webview.getUrl()));
                                CircleManager.getInstance().shareToCircle(mContext, shareModel);
                            }
                            break;
                    }
                }
            }

        });
        jsShareDialog.show();
        // Set after show, so it fires on any later dismissal that the buttons did not clear.
        jsShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ShareInterface share_interface = shareManager.getShare_interface();
                if (share_interface != null) {
                    share_interface.sendShareHandler(0, "-1", "取消分享", JSFunctionEnum.jsShareNet.toString(), 19008);
                }
            }
        });
    }

    private void copyLink(String url) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);
        ToastUtil.showToastShort("已复制");
    }

    private String cutUrl(String url) {
        if (url.indexOf("&isShare") > 0)
            return url.substring(0, url.indexOf("&isShare"));
        return url;
    }

    /**
     * Native share menu for the current page. Each third-party index 0 to 4 parses the page with
     * aNalyticalHtml(1, index), which reaches handler message 1. Internal circle maps to message
     * 2, friend to 0 and collect to 3, while copy link uses the WebView's URL directly.
     */
    private void showWebViewShareDialog() {
        LogUtils.info(initTag() + "--webview界面分享的来源from：" + from);
        Dialog dialog = new ShareMenuDialog(mContext, from, rightMenu, isCollect, false, new ShareMenuDialog.ShareButtonListener() {

            @Override
            public void onButtonClick(int actionType, int actionId) {
                if (actionType == 1) {
                    //第三方分享
                    switch (actionId) {
                        case 0://微信
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, actionId);
                            }
                            break;
                        case 1://微信朋友圈
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, actionId);
                            }
                            break;
                        case 2://QQ
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, actionId);
                            }
                            break;
                        case 3://QQ空间
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, actionId);
                            }
                            break;
                        case 4://短信
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, actionId);
                            }
                            break;
                    }
                } else if (actionType == 2) {
                    //内部分享
                    switch (actionId) {
                        case 0://分享到熟人圈
                            if (!isLogin()) {
                                toLoginActivity();
                            } else {
                                if (CircleUtil.needCompleteInfo()) {
                                    CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_share_warning);
                                } else {
                                    if (!TextUtils.isEmpty(webview.getUrl())) {
                                        aNalyticalHtml(2, -1);
                                    }
                                }
                            }
                            break;
                        case 1://分享连连看好友
                            if (!isLogin()) {
                                toLoginActivity();
                            } else {
                                if (!TextUtils.isEmpty(webview.getUrl())) {
                                    aNalyticalHtml(0, -1);
                                }
                            }
                            break;
                        case 2://收藏
                            if (!isLogin()) {
                                toLoginActivity();
                            } else {
                                if (!TextUtils.isEmpty(webview.getUrl())) {
                                    aNalyticalHtml(3, -1);
                                }
                            }
                            break;
                        case 3://复制链接
                            copyLink(webview.getUrl());
                            break;
                    }
                }
            }

        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * <p>解析界面信息，分析html并进行分析</p>
     */
    @SuppressLint("InlinedApi")
    private void aNalyticalHtml(final int webFunctionEnum, final int position) {
        if (NetworkState.getInstance().isConnected() && url_load.startsWith("http")) {
            dialog = new LoadingDialog(mContext, true, getString(R.string.progress_load_data));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //连接获取页面信息
                        Connection connection = Jsoup.connect(url_load);
                        // the login's cookies go to the app's own hosts only
                        if (UrlUtil.isInternalDomain(url_load))
                            connection.cookie("ticketCookie", LoginConfigDal.loadLoginConfig().getSessionId()).cookie("personId", URLEncoder.encode(LoginConfigDal.loadLoginConfig().getUserID()));
                        document = connection.timeout(60000).ignoreContentType(true).get();
                        SharePublicAccountModel model = new SharePublicAccountModel();
                        model.seturl(url_load);
                        //内容 <meta name="Description" content="简介...">
                        Pattern metaPattern = Pattern.compile("[dD]escription");
                        Elements metaElements = document.getElementsByAttributeValueMatching("name", metaPattern);
                        if (metaElements != null && metaElements.size() > 0) {
                            Element metaElement = metaElements.first();
                            String content = metaElement.attr("content").trim().replaceAll("<[^>]*>", "").replaceAll(" ", "");
                            if (!TextUtils.isEmpty(content)) {
                                if (content.length() > 30)
                                    model.setcontent(content.substring(0, 30));
                                else
                                    model.setcontent(content);
                            } else {
                                model.setcontent(String.format(getString(R.string.share_content_tips), getString(com.umeng.R.string.app_name)));
                            }
                        } else {
                            // Without that meta tag, the body text is used instead, with tags,
                            // "&nbsp" and spaces removed and cut to 72 characters; an empty result
                            // falls back to the default share text.
                            String content = document.select("body").text().trim().replaceAll("<[^>]*>", "").replaceAll("&nbsp", "").replaceAll(" ", "");
                            if (content.length() > 72)
                                content = content.substring(0, 72);
                            if (!TextUtils.isEmpty(content))
                                model.setcontent(content.trim());
                            else {
                                model.setcontent(String.format(getString(R.string.share_content_tips), getString(com.umeng.R.string.app_name)));
                            }
                        }

                        JSONObject pageConfig = WebViewHtmlManager.getInstance().getPageConfig(document);

                        //图片
                        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.optString("img"))) {
                            model.setimgurl(pageConfig.optString("img"));
                        } else {
                            //从匹配的元素中取图片
                            Pattern imgPattern = Pattern.compile("img_max|con$|conT".trim());// 匹配的模式
                            ArrayList<Element> imgElements = document.getElementsByAttributeValueMatching("class", imgPattern);
                            if (imgElements != null && imgElements.size() > 0) {
                                int size = imgElements.size();
                                for (int i = 0; i < size; i++) {
                                    Element element = imgElements.get(i);
                                    getImgPathFromElement(model, element);
                                }
                            } else {
                                //这里设置用户的行业ICO最佳
                                model.setimgurl(IndustryUtil.getIndustryIconUrl());
                            }
                        }

                        //标题
                        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.optString("title"))) {
                            model.settitle(pageConfig.optString("title"));
                        } else {
                            ArrayList<Element> title_elements = document.getElementsByTag("title");
                            if (title_elements != null && title_elements.size() > 0) {
                                List<Node> title_nodes = title_elements.get(0).childNodes();
                                if (title_nodes != null && title_nodes.size() > 0) {
                                    model.settitle(title_nodes.get(0).toString().trim());
                                } else {
                                    model.settitle(getResources().getString(R.string.share_title_tips));
                                }

                            } else {
                                model.settitle(getResources().getString(R.string.share_title_tips));
                            }
                        }


                        handler.obtainMessage(webFunctionEnum, position, -1, model).sendToTarget();
                    } catch (Exception e) {
                        handler.obtainMessage(404).sendToTarget();
                        e.printStackTrace();
                    }

                }
            }).start();
        } else {
            ToastUtil.showToastShort(mContext.getResources().getString(R.string.net_error));
        }
    }

    /**
     * Looks only at the first child node: an img with a non-empty src supplies the image, and any
     * other first child gives the industry icon. An element with no children leaves the model's
     * image unchanged.
     */
    private void getImgPathFromElement(SharePublicAccountModel model, Element imgElement) {
        //查看标签内部是否有img标签
        if (imgElement != null) {
            List<Node> nodes = imgElement.childNodes();
            if (nodes.size() > 0) {
                Node tempNode = nodes.get(0);
                if (tempNode instanceof Element) {
                    Element e = (Element) tempNode;
                    if ("img".equals(e.tagName())) {
                        String imgUrl = e.attr("src");
                        if (!TextUtils.isEmpty(imgUrl)) {
                            model.setimgurl(imgUrl);
                            return;
                        } else {
                            //这里设置用户的行业ICO最佳
                            model.setimgurl(IndustryUtil.getIndustryIconUrl());
                            return;
                        }
                    } else {
                        model.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                } else {
                    model.setimgurl(IndustryUtil.getIndustryIconUrl());
                }
            }
        } else {
            model.setimgurl(IndustryUtil.getIndustryIconUrl());
        }
    }

    /**
     * Builds the reply sent to the page's comment callback, for example
     * {"code":1,"error":"","data":{"content":"text"}}, with the text trimmed.
     */
    private JsonObject setContent() {
        JsonObject json = new JsonObject();
        json.addProperty("code", 1);
        json.addProperty("error", "");
        JsonObject data = new JsonObject();
        data.addProperty("content", edittext.getText().toString().trim());
        json.add("data", data);
        return json;
    }

    /**
     * 保存收藏
     *
     * @param model
     */
    private void setRequestCollection(CollectionModel model) {
        if (model != null) {
            JsonObject params = new JsonObject();
            JsonArray collect = new JsonArray();
            JsonObject obj = new JsonObject();
            obj.addProperty("collectID", model.collectID);
            obj.addProperty("collectType", model.collectType);
            obj.addProperty("originId", model.originId);
            obj.addProperty("originImg", model.originImg);
            obj.addProperty("originName", model.originName);
            obj.addProperty("datetime", model.datetime);

            JsonObject data = new JsonObject();
            data.addProperty("id", model.resourceId);
            data.addProperty("imgUrl", model.imgUrl);
            data.addProperty("siteUrl", model.siteUrl);
            data.addProperty("content1", model.content1);
            data.addProperty("content2", model.content2);
            obj.add("data", data);
            collect.add(obj);
            params.add("collect", collect);
            dataJson = data.toString();
            httpPost(3, null, IDataManager.getIRequest("026001", 2, null, params));
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {

        // Dispatch by the request code passed to httpPost: 1 shows the tips for a posted action, 2
        // starts the upload with the token, 3 stores a confirmed collection, 7 handles the version
        // check, and 4 and 5 are handled here too. For every code, r equal to 0 means success.
        switch (message.requestCode) {
            case 3:
                IResponse response = message.result;
                if (response.r == 0) {
                    // The model may already be gone by the time the response arrives; then nothing
                    // is stored.
                    if (model == null) {
                        return;
                    }
                    model.isSync = 1;
                    model.data = dataJson;
                    CollectionDao.getInstance().insert(model);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            case 4:
                response = message.result;
                if (response.r == 0) {
                    model.isSync = 1;
                    CollectionDao.getInstance().insert(model);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;

            case 2:
                response = message.result;
                if (response.r == 0) {
                    try {
                        videmodel.token = response.attrs.get("token").getAsString();
                        qiNiuUploadManager.upload(videmodel);
                    } catch (Exception e) {
                        closeProgressBarDialog();
                        e.printStackTrace();
                        js_manager.sendHandler(0, "-1", e.getMessage(), JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                    }
                }
                break;
            case 1:
                String tips = "";
                response = message.result;
                if (response.r == 0) {
                    JsonObject attrs = response.attrs;
                    // Both tips are joined with three spaces, so "A" and "B" give "A   B"; with
                    // neither present, an empty tip is shown.
                    if (attrs.has("integralTip")) {
                        tips += attrs.get("integralTip").getAsString();
                    }
                    if (attrs.has("growthTip")) {
                        tips += "   " + attrs.get("growthTip").getAsString();
                    }
                    ToastUtil.showToastSharedSuccess(mContext, tips);
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            case 5:
                response = message.result;
                if (response.r == 0) {
                    JsonObject attrs = response.attrs;
                    String type = attrs.get("type").getAsString();
                    // A result of type public account or person opens that profile by id; r 1 or 2
                    // loads the URL the server returns, and r 5 loads a fixed portal page.
                    if (type.equals(OrcUrlInterfaceEnum.publicURL.getType())) {
                        // 公众号
                        OrcUrlRouter.getInstance().openPublicAccount(mContext, attrs.get("id").getAsString());
                    } else if (type.equals(OrcUrlInterfaceEnum.personURL.getType())) {
                        // 个人
                        OrcUrlRouter.getInstance().openPersonInfo(mContext, attrs.get("id").getAsString());
                    }
                } else if (response.r == 1) {
                    JsonObject attrs = response.attrs;
                    if (webview != null) {
                        webview.loadUrl(attrs.get("url").getAsString());
                    }
                } else if (response.r == 2) {
                    JsonObject attrs = response.attrs;
                    if (webview != null) {
                        webview.loadUrl(attrs.get("url").getAsString());
                    }
                } else if (response.r == 5) {
                    if (webview != null) {
                        webview.loadUrl("https://portal.example/");
                    }
                }
                break;
            case 7:
                response = message.result;
                if (response.r == 0) {
                    // The presenter decides what to load from the server's version data; a failure
                    // shows the retry view.
                    mPresenter.dealWithServerAppVersion(response.attrs, smallProgramId);
                } else {
                    showErrorPage();
                    LogUtils.error(initTag() + "---查询应用版本：" + message.result.m);
                }
                break;
        }

    }

    /**
     * Runs the loadWebView and setListener steps that initUI skipped, but only while this activity
     * is still in front.
     */
    public void showLocalSmallProgram(final String url) {
        if (checkActivityClose())
            return;
        url_load = url;
        loadWebView();
        setListener();
    }

    /**
     * True when no activity is on top or the top one is another class, which callers treat as "do
     * not touch the views".
     */
    private boolean checkActivityClose() {
        FragmentActivity topActivity = AppContext.getConfig().currentActivity();
        if (null != topActivity && SmallProgramWebViewActivity.class.equals(topActivity.getClass())) {
            return false;
        } else {
            return true;
        }
    }

    public void updateUrl(String url_load) {
        if (webview != null)
            webview.loadUrl(url_load);
    }

    @Override
    public void webViewLoadUrl(String sweburl) {
        if (webview != null && !TextUtils.isEmpty(sweburl))
            webview.loadUrl(sweburl);
    }

    @Override
    public WebView getWebView() {
        return webview;
    }

    @Override
    public boolean isOpenViewState() {
        return true;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Login event type 999 rebuilds the title bar and reapplies settings, cookies and the
     * interface before reloading, so the page sees the new login.
     */
    public void onEventMainThread(LoginMsgEvent event) {
        if (event.type == 999 && webview != null) {
            initBar();
            webview = webView_Config_Manager.getInstract().setWebViewConfig(webview, mContext);
            webview = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(webview, url_load, js_manager);
            webview.loadUrl(url_load);
        }
    }

    public void onEventMainThread(BaseChatMsgEvent event) {
        if (event == null) {
            return;
        }
        if (event.getEventType() != -1) {
            if (event.getEventType() == event.jsVideoInfo) {
                String uri = event.getVideoPath();
                js_manager.dealWithVideoInfo(uri);
            }
        }
    }

    public void onEventMainThread(WebViewMsgEvent event) {
        // Type 1 reports success and type 3 failure to the page's callback mid under code 19222;
        // any other type is ignored.
        if (event.type == 1) {
            js_manager.sendHandler(1, "", "", event.mid, 19222, event.content);
        } else if (event.type == 3) {
            js_manager.sendHandler(0, "-1", "", event.mid, 19222, event.content);
        }
    }

    /**
     * 微信支付结果 回调
     *
     * @param webviewEvent
     */
    public void onEventMainThread(WebviewEvent webviewEvent) {

        // Payment result: only type 0 is handled, and only while the JS manager still holds the
        // pending callback. Result 0 sends appid, partnerid and prepayid, -2 reports a user
        // cancel, and anything else sends errStr. The bean is then cleared, so a repeated event is
        // ignored.
        JsonElement json;
        WXPayCallBackBean bean;
        int state = webviewEvent.type;
        switch (state) {
            case 0:
                bean = js_manager.getmWXPayCallBackBean();
                if (bean != null) {
                    if (webviewEvent.result == 0) {
                        json = js_manager.getParentJson(1, "", "");
                        JsonObject obj = new JsonObject();
                        obj.addProperty("appid", bean.appid);
                        obj.addProperty("partnerid", bean.partnerid);
                        obj.addProperty("prepayid", bean.prepayid);
                        json.getAsJsonObject().add("data", obj);
                        js_manager.callbackJsFun(bean.fun, json.toString());
                    } else if (webviewEvent.result == -2) {
                        json = js_manager.getParentJson(0, "用户取消", "-2");
                        js_manager.callbackJsFun(bean.fun, json.toString());
                    } else {
                        json = js_manager.getParentJson(0, webviewEvent.errStr, "-1");
                        js_manager.callbackJsFun(bean.fun, json.toString());
                    }
                    js_manager.setmWXPayCallBackBean(null);

                }
                break;

        }
    }

    public void onEventMainThread(CompanyListUpdateEvent event) {
        listCompany = event.getCompanyList();
        // A non-empty list shows the switch button only when the page asked for company switching;
        // an empty or null list tells the page there is no organization.
        if (listCompany != null && listCompany.size() != 0) {
            if (js_manager != null && js_manager.needSwitchCompany()) {
                if (this.switchCompany != null) {
                    this.switchCompany.setVisibility(View.VISIBLE);
                }
            }
        } else {
            js_manager.sendHandler(0, "-1", "没有组织", JSFunctionEnum.switchUserCompany.toString(), 20018);
        }
    }

    /**
     * 接受蓝牙数据
     *
     * @param event
     */
    public void onEventMainThread(BlueToothDeviceEvent event) {
        BlueDeviceModel devices = event.getModel();
        if (js_manager == null)
            return;
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("devices", devices);
        js_manager.sendHandler(1, "", "", JSFunctionEnum.wlwV2DeviceDataListener.toString(), 20034, mBundle);
    }

    public void onEventMainThread(FingerprintOpenSuccessEvent event) {
        if (event == null)
            return;
        // The open password dialog is closed before the saved check runs again, so only one
        // approval prompt is shown.
        if (approvalManager != null)
            approvalManager.dismissPasswordDialog();
        approvalManager.checkPassword(checkType, businessName);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Chrome client that routes alerts, confirms, file choosers and load progress to native UI.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {

            // An empty full-size frame is shown while a video loads.
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is confirmed at once so the page continues, and the text is shown through
            // handler message 19220 instead of blocking.
            if (!isFinishing()) {
                handler.obtainMessage(19220, message).sendToTarget();
                result.confirm();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (!isFinishing()) {
                // The dialog cannot be cancelled, so the page always gets confirm or cancel from
                // one of its two buttons.
                MaterialDialogUtil.showAlert(mContext, message, R.string.confirm, R.string.cancel, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        result.confirm();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        result.cancel();
                    }
                }).setCancelable(false);
            }
            return true;
        }

        /**
         * Legacy file chooser: remembers the callback, prepares a timestamped camera file in the
         * public pictures folder, and offers the camera as an extra choice next to any openable
         * file.
         */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");
            if (!imageStorageDir.exists())
                imageStorageDir.mkdirs();
            File file = new File(imageStorageDir + File.separator + "_" + String.valueOf(System.currentTimeMillis()) + "." + FileUtil.getExtensionName(imageStorageDir.getName()));
            mCapturedImageURI = Uri.fromFile(file);
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            i.addCategory(Intent.CATEGORY_OPENABLE);
            Intent chooserIntent = Intent.createChooser(i, getString(R.string.webview_file_browser_title));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        //5.0以上
        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true promises that mUploadMessageForAndroid5 will be answered, which
            // onActivityResult does with one URI or an empty array.
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            mUploadMessageForAndroid5 = uploadMsg;
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.webview_file_browser_title));
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.info(initTag() + "---onProgressChanged--newProgress:" + newProgress);
            // The bar hides at 100 and, below that, appears only after the app header has
            // collapsed, so it never overlaps the opening animation.
            if (newProgress == 100) {
                progress_bar.setVisibility(View.GONE);
            } else {
                if (ll_small_program.getVisibility() == View.GONE) {
                    progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setProgress(newProgress);
                }
            }

            super.onProgressChanged(view, newProgress);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
        // The JS manager decides whether the new intent starts over; if so, the old WebView is
        // destroyed and initUI builds a new one from the new extras.
        if (js_manager.onNewIntent(intent)) {
            destroyWebView();
            initUI();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //webview--activity 回调
        LogUtils.info(initTag() + "---onActivityResult--requestCode:" + requestCode + "--resultCode:" + resultCode);
        // The share SDK sees every result first, then the JS manager may consume it and end
        // processing here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (js_manager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        //图片多选
        ChooseImageResultActivityData chooseImageResultActivityData = new ChooseImageResultActivityData(mContext);
        chooseImageResultActivityData.setUploadImageListener(new ChooseImageResultActivityData.UploadImageListener() {
            @Override
            public void UploadImageFinish(int code, String error, List<String> batchImageList) {
                if (code == 1) {
                    js_manager.uploadImageList(batchImageList);
                } else {
                    js_manager.sendHandler(code, "-1", error, JSFunctionEnum.batchChooseImage.toString(), 19230);
                }
            }

            @Override
            public void UploadImageQiNiuFinish(int code, String error, List<String> imageQiNiuList) {
                if (code == 1) {
                    js_manager.uploadImageQiNiuList(imageQiNiuList);
                } else {
                    js_manager.sendHandler(code, "-1", error, JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
                }
            }
        });
        chooseImageResultActivityData.getChooseImageResultData(requestCode, resultCode, data);
        Uri result;
        // Branches go by request code first and then by result code. Cancelling answers the page
        // with null; RESULT_OK with no data returns the camera file.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            result = resultCode != RESULT_OK ? null : (data == null ? mCapturedImageURI : data.getData());
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == 20102) {
            //imageupload addjavascriptinterface
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        js_manager.UploadNetImage(uri);
                    } else {
                        js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                    }
                } else {
                    js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                }
            } else {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
            }
        } else if (requestCode == DeviceUtil.REQUEST_CAMERA) {
            //camera addjavascriptinterface
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The camera wrote its photo to the path in AppConstants.CURRENT_TOKEN; that
                    // file is uploaded.
                    String imagePath = AppConstants.CURRENT_TOKEN;
                    Uri uri = Uri.fromFile(new File(imagePath));
                    if (uri != null) {
                        js_manager.UploadNetImage(uri);
                    } else {
                        js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                    }
                } catch (Exception e) {
                    js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                    e.printStackTrace();
                }
            } else {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
            }
        } else if (requestCode == DeviceUtil.REQUEST_CAMERA_QINIU) {
            //camera addjavascriptinterface
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String imagePath = AppConstants.CURRENT_TOKEN;
                    Uri uri = Uri.fromFile(new File(imagePath));
                    if (uri != null) {
                        js_manager.uploadImageQiNiuList(uri);
                    } else {
                        js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
                    }
                } catch (Exception e) {
                    js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
                    e.printStackTrace();
                }
            } else {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
            }
        } else if (requestCode == ImageCropUtils.REQUEST_CROP) {
            //video addjavascriptinterface
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            showProgressBarDialog();
                            String uriPath = ImageUtil.getImageAbsolutePath(mContext, uri);
                            if (uriPath != null) {
                                String fileName = uriPath.substring(uriPath.lastIndexOf("/") + 1);
                                videmodel.path = uriPath;
                                videmodel.fileName = fileName;
                                qiNiuUploadManager.upload(videmodel);
                            } else {
                                js_manager.sendHandler(0, "-1", "媒体获取错误", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                            }
                        } catch (Exception e) {
                            LogUtils.info(e.getMessage() + "[七牛closeProgressBarDialog]");
                            closeProgressBarDialog();
                            e.printStackTrace();
                            js_manager.sendHandler(0, "-1", e.getMessage(), JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                        }
                    } else {
                        js_manager.sendHandler(0, "-1", "没有选取媒体", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                    }
                } else {
                    js_manager.sendHandler(0, "-1", "没有选取媒体", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                }
            } else {
                js_manager.sendHandler(0, "-1", "没有选取媒体", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
            }
        }
        //相机相册多图上传
        else if (requestCode == 20108) {
            //imageupload addjavascriptinterface

            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    List<String> imageList = data.getStringArrayListExtra("imageList");
                    // A single video is passed to dealWithVideoInfo; otherwise only the first path
                    // in the list is uploaded.
                    if (imageList.size() == 1 && Utils.isVideoFile(imageList.get(0))) {
                        //视频选取
                        js_manager.dealWithVideoInfo(imageList.get(0), JSFunctionEnum.chooseImage.toString());
                    } else {
                        Uri uri = Uri.fromFile(new File(imageList.get(0)));
                        js_manager.UploadNetImage(uri);
                    }
                } else {
                    js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                }
            } else {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
            }
        } else if (resultCode == 209) {
            String qrContent = data.getStringExtra("i1");
            if (!TextUtils.isEmpty(qrContent)) {
                if (!TextUtils.isEmpty(js_manager.getQrCodeParam())) {
                    if (qrContent.contains("?"))
                        qrContent += "&" + js_manager.getQrCodeParam();
                    else
                        qrContent += "?" + js_manager.getQrCodeParam();
                }
                js_manager.sendHandler(1, "", "", JSFunctionEnum.sweepQrcode.toString(), 19116, qrContent);
            } else {
                js_manager.sendHandler(0, "-1", "没有获取到信息", JSFunctionEnum.sweepQrcode.toString(), 19116);
            }

        } else if (resultCode == 210) {//发送消息成功
            // The from extra, 0 when absent, becomes the result code sent to the page.
            js_manager.sendHandler(data.getIntExtra("from", 0), "", "", JSFunctionEnum.sendToContact.toString(), 19117);
        } else if (resultCode == 26) {
            try {
                String path = data.getStringExtra("Image_Path");
                File file = new File(path);
                // The image path is used only when the request code was 27 and the file exists.
                if (requestCode == 27 && !TextUtils.isEmpty(path) && file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    js_manager.UploadNetImage(uri);
                } else {
                    js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                }
            } catch (Exception e) {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                e.printStackTrace();
            }
        } else {
            // API 20 and above: the Android 5 chooser answers with the single chosen URI or an
            // empty array, and result code 302 returns the device data unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                    if (null == mUploadMessageForAndroid5) {
                        return;
                    }
                    Uri chosenUri = (data != null && resultCode == RESULT_OK) ? data.getData() : null;
                    if (chosenUri != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{chosenUri});
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessageForAndroid5 = null;
                } else if (resultCode == 302) {
                    //sdk返回的数据需要原样返回
                    String wlwData = data.getStringExtra("i1");
                    if (!TextUtils.isEmpty(wlwData)) {
                        js_manager.sendHandler(1, "", "", JSFunctionEnum.wlwSnpSmartVusKit.toString(), 20017, wlwData);
                    } else
                        js_manager.sendHandler(0, "-1", "没有B超图片", JSFunctionEnum.wlwSnpSmartVusKit.toString(), 20017);
                }
            } else {
                // On older versions, a file-chooser reply is answered here with the camera URI as
                // fallback; any other result goes to the base class.
                if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
                    if (resultCode == RESULT_OK) {
                        try {
                            result = data == null ? mCapturedImageURI : data.getData();
                        } catch (Exception e) {
                            LogUtils.error("activity :" + e);
                            result = null;
                        }
                    } else {
                        result = null;
                    }
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    return;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        //webview 监听
        js_manager.onResume();
        // The WebView is resumed only after onPause actually paused it, so the first resume does
        // not call it.
        if (isOnPause) {
            if (webview != null)
                webview.onResume();
            isOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        js_manager.onPause();

        if (webview != null)
            webview.onPause();
        isOnPause = true;
    }

    @Override
    public void onDestroy() {
        // The share SDK and JS manager are released first, then the WebView, then the approval
        // manager, and the base class last.
        UMShareAPI.get(this).release();
        js_manager.onDestroy();
        destroyWebView();
        if (approvalManager != null)
            approvalManager.release();
        super.onDestroy();
    }

    /**
     * Removes the WebView from its parent before stopping and destroying it, then sets the field
     * to null so later callbacks skip it.
     */
    private void destroyWebView() {
        synchronized (this) {
            if (webviewparent != null) {
                webviewparent.removeView(webview);
            }
            if (webview != null) {
                webview.stopLoading();
                webview.clearHistory();
                webview.removeAllViews();
                webview.destroy();
                webview = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Open dialogs are closed when the activity stops, so none stays attached to a stopped
        // window.
        dismissLoadingDialog();
        if (wheelProgressDialog != null && wheelProgressDialog.isShowing())
            wheelProgressDialog.dismiss();
        if (jsShareDialog != null && jsShareDialog.isShowing())
            jsShareDialog.dismiss();
    }

    /**
     * True once errorView has started the header collapse; onAnimationEnd clears it, and errorView
     * then uses it to decide between animating and setting the title.
     */
    private boolean isSwitchView = false;
    /**
     * First http(s) URL seen since the last page finished; used to skip reloading that same URL on
     * API 26+.
     */
    private String firstLoadUrl = "";


    @Override
    public void onBackPressed() {
        // Back always hides the reply box and tells the JS manager before navigating.
        bottomReplyNameBox.setVisibility(View.GONE);
        js_manager.onBackPressed();
        // from 6 quits, with any page confirmation; from 5 goes back to the scanner. A URL
        // containing "mail" but not "qlw" quits without history; otherwise the WebView goes back
        // while it can and then quits.
        if (from == 6) {
            quitWebView();
        } else if (from == 5) {
            toQcord();
        } else {
            if (!TextUtils.isEmpty(url_load)) {
                if (url_load.contains("mail") && !url_load.contains("qlw")) {
                    quitWebView();
                } else if (webview.canGoBack()) {
                    webview.goBack();

                } else {
                    quitWebView();
                }
            } else {
                quitWebView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                reviewInputBoxView.collapseFacePanel();
                onBackPressed();
                break;
            case R.id.bar_close:
                reviewInputBoxView.collapseFacePanel();
                // from 5 returns to the scanner; every other source quits through the exit check.
                if (from == 3) {
                    quitWebView();
                } else if (from == 5)
                    toQcord();
                else {
                    quitWebView();
                }
                break;
            case R.id.bar_right:
                reviewInputBoxView.collapseFacePanel();
                showWebViewShareDialog();
                break;
            case R.id.bar_more: {
                List<String> list = new ArrayList<>();
                list.add("进入公众号");
                list.add("取消");
                bottomListDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, list);
                bottomListDialog.setOnBottomListItemListener(new BottomListDialog.BottomListDialogListener() {
                    @Override
                    public void onBottomListItemListener(int position) {
                        if (position == 0) {
                            WebViewUtil.ToPublicChatNew(publicChatMap.get(url_load), mContext);
                        }
                        bottomListDialog.dismiss();
                    }
                });
                bottomListDialog.show();
            }
            break;
            case R.id.bar_right_chatBubbles:
                WebViewUtil.ToPublicChatNew(publicChatMap.get(url_load), mContext);
                break;
            case R.id.bt_reply_review:
                if (!TextUtils.isEmpty(edittext.getText().toString().trim())) {
                    // Empty or blank text and text over 500 characters are refused. Otherwise the
                    // text goes to the article callback in comment mode or the reply callback in
                    // reply mode, and the box is cleared.
                    if (edittext.getText().toString().length() <= 500) {
                        if (isCommand)
                            js_manager.callbackJsFun(articleId, setContent().toString());
                        else if (isReplay)
                            js_manager.callbackJsFun(replyCommentId, setContent().toString());
                        edittext.setText("");
                        reviewInputBoxView.collapseFacePanel();
                    } else {
                        ToastUtil.showToastShort("字数不能超过500");
                    }
                } else {
                    ToastUtil.showToastShort("内容不能为空");
                }
                break;
            case R.id.switchCompany:
                if (listCompany == null || listCompany.size() == 0)
                    return;
                // The selected company's name and id are saved under keys prefixed by archiveId,
                // and the personal entry (type 0) is saved with id "0".
                String selected_organizaiton = ShareUtilService.getString(archiveId + "selected_organizaiton", "");
                final CompanyPopupWindow popup = new CompanyPopupWindow(mContext, listCompany, selected_organizaiton, true);
                popup.setOnCompanySelectedListener(new CompanyPopupWindow.OnCompanySelectedListener() {
                    @Override
                    public void OnClick(Company item) {
                        ShareUtilService.setString(archiveId + "selected_organizaiton", item.getTitle());
                        ShareUtilService.setString(archiveId + "selected_organizaiton_id", item.getType() == 0 ? "0" : item.getId());
                        CompanyChangeEvent event = new CompanyChangeEvent();
                        event.setSelectCompany(item);
                        EventBus.getDefault().post(event);
                        if (item.getType() == 1)
                            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
                        else if (item.getType() == 0)
                            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchUserIdentity));

                        // The list is reordered with the chosen company first and the personal
                        // entry second, the rest keeping their order. Example: [P, A, B, C] with P
                        // personal and B chosen becomes [B, P, A, C]; choosing P gives [P, A, B,
                        // C].
                        List<Company> tempList = new ArrayList<>();
                        Company indiviDualList = null;
                        for (int i = 0; i < listCompany.size(); i++) {
                            if (item.getId().equals(listCompany.get(i).getId())) {
                                tempList.add(0, listCompany.get(i));
                            } else {
                                if (listCompany.get(i).getType() == 0) {
                                    indiviDualList = listCompany.get(i);
                                } else {
                                    tempList.add(listCompany.get(i));
                                }
                            }
                        }
                        if (indiviDualList != null)
                            tempList.add(1, indiviDualList);
                        listCompany = tempList;
                        popup.dismiss();
                        js_manager.sendHandler(1, "", "", JSFunctionEnum.switchUserCompany.toString(), 20018, item.getId());

                    }
                });
                popup.showAt(switchCompany);
                //改变背景颜色
                switchCompany.setBackgroundResource(R.drawable.icon_switch_company);

                switchCompany.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchCompany.setBackgroundResource(R.drawable.icon_switch_company_trans);
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Holds the confirmation text and button labels that quitWebView shows for one page URL.
     */
    class ExitBean {
        private String tips;
        private String positiveBtn;
        private String negativeBtn;

        public ExitBean(String tips, String positiveBtn, String negativeBtn) {
            this.tips = tips;
            this.positiveBtn = positiveBtn;
            this.negativeBtn = negativeBtn;
        }
    }
}
