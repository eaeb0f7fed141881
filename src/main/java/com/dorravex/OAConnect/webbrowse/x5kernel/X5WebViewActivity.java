/*
 * Shows a web page in a Tencent X5 WebView and connects it to native features: sharing,
 * collecting, comment replies, file and media picking, video upload to Qiniu, password or
 * fingerprint checks and identity switching. onCreate binds the views and calls initUI, which
 * reads the intent, builds the title bar, creates the WebView and its TencentWebViewJSManager,
 * loads the URL and wires the listeners. Page requests arrive through the JsInterface callbacks
 * and are either handled at once or posted to the handler so UI work runs on the main thread.
 * Results go back to the page through js_manager.sendHandler or callbackJsFun. url_load tracks the
 * current page and keys both exitMap and publicChatMap, so it is rewritten as navigation happens.
 * Server replies reach networkCallBack by request code, activity results reach onActivityResult by
 * request or result code, and bus events reach the onEventMainThread methods.
 */
package com.dorravex.OAConnect.webbrowse.x5kernel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.data.dao.ChatRoomDao;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.manager.LoginManager;
import app.circle.data.CircleManager;
import app.im.group.GroupInviteNotifier;
import app.data.json.PublicAccountParser;
import com.dorravex.OAConnect.webbrowse.OrcUrlRouter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.dorravex.OAConnect.model.webview.ExitBean;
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
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.dorravex.OAConnect.view.dialog.WheelProgressDialog;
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
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.qiniu.android.http.ResponseInfo;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
 * Passed as this to the TencentWebViewJSManager constructor in findView; its IWebViewPresenter
 * methods expose the current WebView and a loadUrl that ignores a destroyed view or an empty
 * address.
 */
@SuppressLint("JavascriptInterface")
public class X5WebViewActivity extends BaseNetWorkUploadActivity implements View.OnClickListener, IWebViewPresenter<WebView> {
    /**
     * Request code for the pre-Lollipop chooser opened by the legacy openFileChooser; it is the
     * first branch matched in onActivityResult and answers mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the chooser or video capture opened by openFileChooserImplForAndroid5; it
     * is answered through mUploadMessageForAndroid5 in the last branch of onActivityResult, and
     * only when the build is above KitKat.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Created in findView, replaced by whatever the config manager returns in loadWebView and
     * onEventMainThread, and set to null by destroyWebView; callbacks that can run after
     * destruction check it for null first.
     */
    private WebView webview;
    private TencentWebViewJSManager js_manager;
    private QiniuUploadManager qiNiuUploadManager;
    private CommonEmptyView webEmptView;
    private KeyboardListenLayout keyboardLayout;
    private ShareManager shareManager;
    /**
     * Upload description given by the page through callHandler(19120, Object); it gains a path and
     * file name in the REQUEST_CROP result and a token in networkCallBack case 2 before
     * QiniuUploadManager.upload is called with it.
     */
    private VideoModel videmodel;
    /**
     * Last page fetched by Jsoup in aNalyticalHtml; it is written from that method's worker
     * thread.
     */
    private Document document;

    /**
     * Pending callback for the legacy file chooser; set when the chooser opens, answered once in
     * onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for onShowFileChooser; set in ChromeClient and cleared after a one-element
     * or empty Uri array is delivered.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Output file handed to the camera in openFileChooser; it becomes the chosen file when the
     * chooser returns OK with no data intent.
     */
    private Uri mCapturedImageURI;

    private LinearLayout webviewparent;
    private ProgressBar progress_bar;
    private TextView switchCompany;//切换身份
    private String rightMenu;
    /**
     * Last state reported by KeyboardListenLayout, -1 until the first report; the gesture detector
     * collapses the input panel when it equals -3.
     */
    private int keyboardState = -1;
    /**
     * url_load starts from the intent extra url, or an empty string when absent, and is rewritten
     * by shouldOverrideUrlLoading, onPageFinished and bridge message 19225. The origin fields also
     * come from the intent and fill the collection records built in the handler.
     */
    private String url_load = "", originId, originName, originImg;
    private boolean isCollect = false;
    /**
     * Intent extra from, -1 when absent; it picks the title-bar menu icon, the collection type,
     * the share dialog contents and the back and close behaviour.
     */
    private int from;
    /**
     * Image address from the last long press on an image, passed to the image share dialog.
     */
    private String imageUrl = "";
    /**
     * 收藏数据json
     */
    private String dataJson = "";
    /**
     * 触摸输入框外自动隐藏键盘和面板
     */
    private GestureDetector detector;
    /**
     * Dialog opened for page-requested shares whose channel is ALL; dismissed in onStop if still
     * showing.
     */
    private ShareMenuDialog jsShareDialog;
    /**
     * Set in onPause so onResume resumes the WebView only after a matching pause, not on the first
     * resume after creation.
     */
    private boolean isOnPause = false;
    private LinearLayout bottomInputBoxLL;
    /**
     * 聊天回复/回复评论 输入框
     */
    private ChatFaceInputBox reviewInputBoxView;
    /**
     * 回复人姓名栏
     */
    private LinearLayout bottomReplyNameBox;
    /**
     * 输入框
     */
    private EditText edittext;
    /**
     * 发送按钮
     */
    private Button btnChatSend;
    /**
     * Name used in the reply hint; it keeps its previous value when the page sends an empty name.
     */
    private String toNickName;
    /**
     * articleId and replyId name the page callbacks that receive comment and reply text. archiveId
     * is read from the login config in initBar when logged in and prefixes the stored organization
     * keys.
     */
    private String accountId, articleId, replyId, archiveId, unusedMessageId, resourceId;
    /**
     * isCommand marks comment mode, set by message 15, and isReplay marks reply mode, set by
     * message 16; each message sets them as opposites.
     */
    private boolean isReplay = false, isCommand = false;
    /**
     * Set to 0 only by a main-frame load error and back to 1 only by the retry click, so errorView
     * keeps the retry view up across later progress and finish callbacks until the user retries.
     */
    private int serverConnect = 1;//1 正常 0错误

    /**
     * 页面退出弹框数据
     */
    private Map<String, ExitBean> exitMap = new HashMap<>();
    /**
     * 公号聊天数据
     */
    private Map<String, String> publicChatMap = new HashMap<>();

    /**
     * Intent whose extras initUI reads; onNewIntent replaces it before the page is rebuilt.
     */
    private Intent intent;
    /**
     * Decided from the URL in initBar; when true the title bar is hidden and initBar returns
     * before setting any title-bar click listener.
     */
    private boolean hideTitleBar = false;
    private ApprovalManager approvalManager;
    /**
     * Loading dialog shared by aNalyticalHtml and the page's show and dismiss requests; the
     * handler dismisses it at the start of every message.
     */
    private LoadingDialog dialog;
    /**
     * Upload progress dialog; created by showProgressBarDialog, advanced by the upload progress
     * callback and closed by closeProgressBarDialog.
     */
    private WheelProgressDialog wheelProgressDialog;
    /**
     * Organizations from the last CompanyListUpdateEvent, reordered after a successful switch so
     * the chosen one comes first.
     */
    private List<Company> listCompany = new ArrayList<>();
    //所选组织
    private Company selectCompany;
    /**
     * web调起验证的手势密码/应用密码
     */
    private int checkType = 0;
    /**
     * businessName and checkType hold the last verification request from bridge message 20035, so
     * a FingerprintOpenSuccessEvent can rerun the same check.
     */
    private String businessName = "";

    /**
     * Main-thread dispatcher for work from the worker thread in aNalyticalHtml and from the bridge
     * callbacks. msg.what picks the action and msg.obj carries its data; for the share cases
     * posted by aNalyticalHtml, what is the share type and arg1 the channel index.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including the 404 failure, so the loading dialog is closed
            // on both the success and the failure path of the page fetch.
            dismissLoadingDialog();
            SharePublicAccountModel shareBean;
            switch (msg.what) {
                case 0://转发给朋友
                    shareBean = (SharePublicAccountModel) msg.obj;
                    // A page without a usable image gets the industry icon, so the forwarded card
                    // still has a picture.
                    if (TextUtils.isEmpty(shareBean.getimgurl())) {
                        shareBean.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    shareLinkToFriend(shareBean);
                    break;
                case 1://应用分享
                    shareBean = (SharePublicAccountModel) msg.obj;
                    // Share type 3 is set on the bean before ShareManager.performShare; arg1 is
                    // the channel index 0 to 4 chosen in the title-bar share menu and passed
                    // through aNalyticalHtml.
                    shareBean.setShareType(3);
                    if (TextUtils.isEmpty(shareBean.getimgurl())) {
                        shareBean.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    if (!TextUtils.isEmpty(shareBean.geturl())) {
                        String temp_url = shareBean.geturl();
                        // Appends the app query parameter with the right separator: an address
                        // with no query gets it after '?', and one that already has '?id=1' gets
                        // it after '&'.
                        shareBean.seturl(temp_url.contains("?") ? (temp_url + "&app=com.example.app") : (temp_url + "?app=com.example.app"));
                    }
                    shareManager.performShare(shareBean, msg.arg1, false);
                    break;
                case 2://分享圈子
                    shareBean = (SharePublicAccountModel) msg.obj;
                    if (TextUtils.isEmpty(shareBean.getimgurl())) {
                        shareBean.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    shareLinkToCircle(shareBean);
                    break;
                case 3://收藏接口
                    shareBean = (SharePublicAccountModel) msg.obj;
                    if (TextUtils.isEmpty(shareBean.getimgurl())) {
                        shareBean.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    // Builds the record in the shared model field, which networkCallBack case 3
                    // later stores locally. from 3 or 4 records a public account as type 2,
                    // preferring the cached account's name and icon over the intent values; from
                    // 2, 7 and 8 record type 3 with the intent origin, and 7 also carries
                    // resourceId.
                    model = new CollectionModel();
                    if (from == 4 || from == 3) {
                        PublicAccountModel accountModel = PublicAccountDao.getInstance().findByAccountId(accountId);
                        if (accountModel != null) {
                            model.collectType = 2;
                            model.originId = accountId;
                            model.originName = accountModel.getaccount_name();
                            model.originImg = accountModel.getaccount_headICO();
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
                    // A fresh 32-character hex id: the random UUID string with its four hyphens
                    // removed.
                    model.collectID = UUID.randomUUID().toString().replace("-", "");
                    model.datetime = System.currentTimeMillis() + "";
                    model.content1 = shareBean.gettitle();
                    model.imgUrl = shareBean.getimgurl();
                    model.siteUrl = shareBean.geturl();
                    setRequestCollection(model);
                    break;
                case 12://扫码加入群聊
                    // The payload was base64-decoded in callHandler before posting. roominfo must
                    // hold roomid, topic, createuser, ocr and py, all read before saving; a
                    // missing one throws JSONException, which is only logged, so nothing is saved,
                    // no chat opens and this page stays. roomicon is optional and defaults to an
                    // empty string.
                    try {
                        ChatRoomModel chatRoomModel = new ChatRoomModel();
                        JSONObject jsObject = new JSONObject((String) msg.obj);
                        jsObject = jsObject.getJSONObject("roominfo");
                        chatRoomModel.setroom_roomid(jsObject.getString("roomid"));
                        chatRoomModel.setroom_topic(jsObject.getString("topic"));
                        chatRoomModel.setroom_createuser(jsObject.getString("createuser"));
                        if (jsObject.has("roomicon")) {
                            chatRoomModel.setroom_headico(jsObject.getString("roomicon"));
                        } else {
                            chatRoomModel.setroom_headico("");
                        }
                        chatRoomModel.setRoom_qcode_url(jsObject.getString("ocr"));
                        chatRoomModel.setroom_pingyin(jsObject.getString("py"));

                        // The room is stored first, then the join notice is sent, then the group
                        // chat opens for a non-empty room id, and this page closes.
                        ChatRoomDao.getInstance().saveRoom(chatRoomModel);

                        sendChatRoomOCR(jsObject.getString("roomid"), jsObject.getString("topic"));
                        if (!TextUtils.isEmpty(chatRoomModel.getroom_roomid())) {
                            Intent i = new Intent(X5WebViewActivity.this, GroupChatActivity.class);
                            i.putExtra("chatRoomID", chatRoomModel.getroom_roomid());
                            startActivity(i);
                        }
                        X5WebViewActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 15://评论命令 先开始加载数据
                    // Comment mode: hint and button switch to the comment wording. A payload of
                    // '1' also sets the window to keep the keyboard hidden while resizing for it,
                    // focuses the input and shows the reply bar; any other value, null or empty
                    // hides the bar.
                    edittext.setHint(R.string.article_review_tips);
                    btnChatSend.setText(getResources().getString(R.string.article_review_replyname_review));
                    String isComment = (String) msg.obj;
                    if (!TextUtils.isEmpty(isComment)) {
                        if (isComment.equals("1")) {
                            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            edittext.requestFocus();
                            bottomReplyNameBox.setVisibility(View.VISIBLE);
                        } else {
                            bottomReplyNameBox.setVisibility(View.GONE);
                        }
                    } else {
                        bottomReplyNameBox.setVisibility(View.GONE);
                    }
                    break;
                case 16://回复
                    // Reply mode: the hint becomes '回复' + name + ':', for example '回复X:' for the
                    // name X, the button shows the reply text and the input keyboard opens.
                    edittext.setHint("回复" + toNickName + ":");
                    btnChatSend.setText(getResources().getString(R.string.chat_huifu));
                    bottomReplyNameBox.setVisibility(View.VISIBLE);
                    reviewInputBoxView.showInputKeyboard();
                    break;
                // Handler message 19223 opens the media picker; the bridge's callHandler(int,
                // String) handles id 19223 differently, by opening the map trade screen.
                case 19223:
                    js_manager.openMedia();
                    break;

                case 19220:
                    // Shows the alert text from onJsAlert, which has already confirmed the
                    // JsResult, so this dialog does not hold up the script.
                    MaterialDialogUtil.showConfirm(mContext, (String) msg.obj, R.string.confirm);
                    break;

                case 19008://jssdk分享
                    shareBean = (SharePublicAccountModel) msg.obj;
                    shareBean.setShareType(3);
                    // Channels are compared by their string form. ALL lets the user choose in
                    // showJsShareDialog; any other channel shares straight away. Both branches add
                    // the app parameter first.
                    if (shareBean.getChannel().toString().equals(ChannelTypeEnum.ALL.toString())) {
                        if (!TextUtils.isEmpty(shareBean.geturl())) {
                            String temp_url = shareBean.geturl();
                            shareBean.seturl(temp_url.contains("?") ? (temp_url + "&app=com.example.app") : (temp_url + "?app=com.example.app"));
                        }
                        showJsShareDialog(shareBean);
                    } else {
                        //设置app参数
                        if (!TextUtils.isEmpty(shareBean.geturl())) {
                            String temp_url = shareBean.geturl();
                            shareBean.seturl(temp_url.contains("?") ? (temp_url + "&app=com.example.app") : (temp_url + "?app=com.example.app"));
                        }
                        // Channel to index: WEIXIN 0, WEIXIN_CIRCLE 1, QQ 2, QZONE 3, SMS 4; any
                        // other channel does nothing. The third argument is true here and in the
                        // page dialog's app share, and false for the title-bar menu share in case
                        // 1.
                        switch (shareBean.getChannel()) {
                            case WEIXIN://微信
                                shareManager.performShare(shareBean, 0, true);
                                break;
                            case WEIXIN_CIRCLE://朋友圈
                                shareManager.performShare(shareBean, 1, true);
                                break;
                            case QQ://qq
                                shareManager.performShare(shareBean, 2, true);
                                break;
                            case QZONE:
                                shareManager.performShare(shareBean, 3, true);
                                break;
                            case SMS:
                                shareManager.performShare(shareBean, 4, true);
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                case 201:
                    // Posted from callHandler id 19212; it swaps the title bar for one with the
                    // chat icon and makes the chat bubble clickable.
                    controlPublicChat(true);
                    break;
                case 22://打开公号聊天信息
                    js_manager.ToPublicChat((String) msg.obj);
                    break;

                case 404:
                    // Failure of aNalyticalHtml, raised for any exception while fetching or
                    // parsing the page.
                    ToastUtil.showToastShort(mContext.getResources().getString(R.string.net_error));
                    break;
            }
        }
    };
    /**
     * Record being collected; networkCallBack cases 3 and 4 mark it synced and insert it into
     * CollectionDao, so it has to stay set until the server reply arrives.
     */
    private CollectionModel model;
    /**
     * 首次拦截加载的url，用于避免重复加载
     */
    private String firstLoadUrl = "";


    /**
     * Fetches url_load again with Jsoup on a new thread and builds a share bean from its
     * description, image and title. The bean goes back through the handler with what = shareType
     * (0 forward, 1 app share, 2 circle, 3 collect) and arg1 = shareId, so it is used on the main
     * thread. When offline, or when url_load does not start with http, as with a file page, only
     * the network error toast is shown.
     */
    private void aNalyticalHtml(final int shareType, final int shareId) {
        if (!NetworkState.getInstance().isConnected() || !url_load.startsWith("http")) {
            ToastUtil.showToastShort(mContext.getResources().getString(R.string.net_error));
            return;
        }
        // Created before the thread starts; the handler's first step closes it whatever message
        // arrives.
        dialog = new LoadingDialog(mContext, true, this.getString(R.string.progress_load_data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connection = Jsoup.connect(url_load);
                    // the login's cookies go to the app's own hosts only
                    if (UrlUtil.isInternalDomain(url_load))
                        connection.cookie("ticketCookie", LoginConfigDal.loadLoginConfig().getSessionId())
                                .cookie("personId", URLEncoder.encode(LoginConfigDal.loadLoginConfig().getUserID()));
                    // 60 second timeout; ignoreContentType lets Jsoup accept a response that is
                    // not HTML instead of throwing for its content type.
                    document = connection
                            .timeout(60000)
                            .ignoreContentType(true)
                            .get();
                    SharePublicAccountModel bean = new SharePublicAccountModel();
                    bean.seturl(url_load);
                    //描述
                    Pattern pattern = Pattern.compile("[dD]escription");
                    Elements ele_description = document.getElementsByAttributeValueMatching("name", pattern);
                    if (ele_description != null && ele_description.size() > 0) {
                        String description = ele_description.first().attr("content").trim();
                        // Strips tags and plain spaces, then keeps at most 30 characters: a
                        // 45-character description keeps characters 0 to 29. An empty result falls
                        // back to the formatted default text with the app name.
                        description = description.replaceAll("<[^>]*>", "").replaceAll(" ", "");
                        if (!TextUtils.isEmpty(description)) {
                            if (description.length() > 30) {
                                description = description.substring(0, 30);
                            }
                            bean.setcontent(description);
                        } else {
                            bean.setcontent(String.format(getString(R.string.share_content_tips), getString(com.umeng.R.string.app_name)));
                        }
                    } else {
                        // Without a description tag the body text is used instead, with tags,
                        // '&nbsp' and spaces removed and a 72-character limit.
                        String content = document.select("body").text().trim();
                        content = content.replaceAll("<[^>]*>", "").replaceAll("&nbsp", "").replaceAll(" ", "");
                        if (content.length() > 72) {
                            content = content.substring(0, 72);
                        }
                        if (!TextUtils.isEmpty(content)) {
                            bean.setcontent(content.trim());
                        } else {
                            bean.setcontent(String.format(getString(R.string.share_content_tips), getString(com.umeng.R.string.app_name)));
                        }
                    }
                    //标题img
                    JSONObject ojuOjbect = WebViewHtmlManager.getInstance().getPageConfig(document);
                    // Image and title from WebViewHtmlManager's page config win when they are
                    // non-empty; otherwise each is read from the markup.
                    if (ojuOjbect == null || TextUtils.isEmpty(ojuOjbect.optString("img"))) {
                        // Class values matching img_max, ending in con, or containing conT are
                        // scanned in document order. Each call to getImgPathFromElement can
                        // overwrite the image, so the last matching element decides; if no match
                        // has children, imgurl stays unset here and the handler fills in the
                        // industry icon.
                        pattern = Pattern.compile("img_max|con$|conT".trim());
                        Elements ele_icon = document.getElementsByAttributeValueMatching("class", pattern);
                        if (ele_icon != null && ele_icon.size() > 0) {
                            int size = ele_icon.size();
                            Element element;
                            for (int i = 0; i < size; i++) {
                                element = ele_icon.get(i);
                                getImgPathFromElement(bean, element);
                            }
                        } else {
                            bean.setimgurl(IndustryUtil.getIndustryIconUrl());
                        }
                    } else {
                        bean.setimgurl(ojuOjbect.optString("img"));
                    }
                    //标题title
                    if (ojuOjbect == null || TextUtils.isEmpty(ojuOjbect.optString("title"))) {
                        // The title is the first child node of the first title element, trimmed; a
                        // missing element or one without children uses the default share title.
                        Elements title = document.getElementsByTag("title");
                        if (title != null && title.size() > 0) {
                            List<Node> children = title.get(0).childNodes();
                            if (children != null && children.size() > 0) {
                                bean.settitle(children.get(0).toString().trim());
                            } else {
                                bean.settitle(X5WebViewActivity.this.getResources().getString(R.string.share_title_tips));
                            }
                        } else {
                            bean.settitle(X5WebViewActivity.this.getResources().getString(R.string.share_title_tips));
                        }
                    } else {
                        bean.settitle(ojuOjbect.optString("title"));
                    }
                    // what = shareType and arg1 = shareId; for example the menu's QZONE button
                    // calls aNalyticalHtml(1, 3), which gives handler case 1 and channel 3 for
                    // performShare.
                    handler.obtainMessage(shareType, shareId, -1, bean).sendToTarget();
                } catch (Exception e) {
                    handler.obtainMessage(404).sendToTarget();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void closeProgressBarDialog() {
        if (wheelProgressDialog != null) {
            wheelProgressDialog.cancel();
        }

    }

    /**
     * true installs a title bar with the chat icon and a click listener on the bubble; false shows
     * the bubble only when publicChatMap has an entry for the current url_load, so it follows
     * navigation.
     */
    private synchronized void controlPublicChat(boolean isShow) {
        if (webview != null) {
            if (isShow) {
                initTitleBarWithoutClick(webview.getTitle(), R.drawable.msg_public_chat, null);
                bar_right_chatBubbles.setOnClickListener(this);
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

    private void copyLink(String link) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(link);
        ToastUtil.showToastShort("已复制");
    }

    private String cutUrl(String url) {
        int position = url.indexOf("&isShare");
        return position > 0 ? url.substring(0, position) : url;
    }

    /**
     * Detaches the view from its parent before destroying it, then nulls the field, which the
     * posted runnables and event handlers check. Used by onDestroy and by onNewIntent before
     * initUI builds a new view.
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

    private void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Switches between the page and the retry view from serverConnect; called on main-frame
     * errors, on page finish and when progress reaches 100.
     */
    private void errorView() {
        if (serverConnect == 0) {
            webviewparent.setVisibility(View.GONE);
            webEmptView.setVisibility(View.VISIBLE);
            webEmptView.showRetry();
        } else {
            webviewparent.setVisibility(View.VISIBLE);
            webEmptView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh WebView inside webviewparent and the JS manager bound to it; it runs before
     * loadWebView and setListener, which both use js_manager. The touch listener feeds the gesture
     * detector while the reply bar is visible and, in reply mode with an article, asks the page to
     * return to commenting.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void findView() {
        webview = new WebView(mContext);
        webviewparent.addView(webview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        js_manager = new TencentWebViewJSManager(mContext, this);

        btnChatSend.setOnClickListener(this);
        // 此处监听实现自动隐藏回复输入栏（回复人、输入框、发送按钮一体那栏），以免覆盖页面内容
        webview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (bottomReplyNameBox.getVisibility() == View.VISIBLE) {
                    detector.onTouchEvent(event);
                }
                if (bottomReplyNameBox != null) {
                    if (!TextUtils.isEmpty(articleId)) {
                        if (bottomReplyNameBox.getVisibility() == View.VISIBLE) {
                            if (isReplay && !isCommand) {
                                // Sends the commentArticles command with isComment 1 for articleId
                                // through js_manager. Every path of this listener returns false,
                                // so the WebView still receives the touch.
                                js_manager.invoke("{\"m\":\"" + articleId + "\",\"cmd\":\"commentArticles\",\"isComment\":1}");
                                return false;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取img url
     */
    private void getImgPathFromElement(SharePublicAccountModel model, Element element) {
        // Looks only at the first child: an img element with a non-empty src gives that src, while
        // an empty src, another tag or a text node gives the industry icon. A non-null element
        // with no children leaves the model unchanged.
        if (element != null) {
            List<Node> children = element.childNodes();
            if (children.size() > 0) {
                Node node = children.get(0);
                if (node instanceof Element) {
                    Element el = (Element) node;
                    if ("img".equals(el.tagName())) {
                        String imgpath = el.attr("src");
                        if (!TextUtils.isEmpty(imgpath)) {
                            model.setimgurl(imgpath);
                        } else {
                            model.setimgurl(IndustryUtil.getIndustryIconUrl());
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
     * Requests an upload token for videmodel's bucket, adding queueName only when it is set; the
     * reply is request code 2 in networkCallBack, which stores the token and starts the upload.
     */
    private void getQiNiuUploadToken() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bucket", videmodel.bucket);
        if (StringUtil.notEmpty(videmodel.queueName)) {
            jsonObject.addProperty("queueName", videmodel.queueName);
        }
        httpPost(2, null, IDataManager.getIRequest("025008", 1, jsonObject, null));
    }

    /**
     * Routes password and fingerprint outcomes to the page's fingerprintCheck callback under
     * handler id 20035. Both cancels only drop the pending callback from functionHash, so the page
     * gets no answer; a confirmed password sends the password, success sends the device id and
     * fingerprint token, and an error sends a -1 failure. It uses js_manager, so it runs after
     * initUI.
     */
    private void initApproval() {
        approvalManager = new ApprovalManager(this);
        approvalManager.setOnApprovalCallback(new ApprovalManager.OnApprovalCallback() {
            @Override
            public void onApprovalPasswordCancel() {
                if (js_manager.functionHash.containsKey(JSFunctionEnum.fingerprintCheck.toString())) {
                    js_manager.functionHash.remove(JSFunctionEnum.fingerprintCheck.toString());
                }
            }

            @Override
            public void onApprovalPasswordConfirm(String password) {
                Bundle data = new Bundle();
                data.putString("inputPsd", password);
                js_manager.sendHandler(1, "", "", JSFunctionEnum.fingerprintCheck.toString(), 20035, data);
            }

            @Override
            public void onFingerprintCancel() {
                if (js_manager.functionHash.containsKey(JSFunctionEnum.fingerprintCheck.toString())) {
                    js_manager.functionHash.remove(JSFunctionEnum.fingerprintCheck.toString());
                }
            }

            @Override
            public void onFingerprintError() {
                js_manager.sendHandler(0, "-1", "指纹验证超过指定次数，稍后重试", JSFunctionEnum.fingerprintCheck.toString(), 20035, "");
            }

            @Override
            public void onFingerprintSuccess() {
                Bundle data = new Bundle();
                data.putString("deviceId", StringUtil.getDeviceUUID());
                data.putString("fingerprintToken", FingerprintUtils.getFingerprintToken(mContext));
                js_manager.sendHandler(1, "", "", JSFunctionEnum.fingerprintCheck.toString(), 20035, data);
            }
        });
    }

    /**
     * Shows the menu icon for from 2, 7 and 8, and for 3 or 4 only when the i9 extra held in
     * rightMenu is set; other values get no icon. It runs again on a login event, which also
     * refreshes archiveId.
     */
    private void initBar() {
        hideTitleBar = UrlUtil.isHideTitleBar(url_load);
        if (hideTitleBar) {
            findViewById(R.id.titleBar).setVisibility(View.GONE);
            return;
        }
        // The chat bubble starts hidden and appears once the page registers a public chat through
        // id 19212.
        if (bar_right_chatBubbles != null) {
            bar_right_chatBubbles.setVisibility(View.GONE);
        }
        if (from == 2) {
            initTitleBarWithoutClick("", null, R.drawable.ic_menu);
        } else if (from == 3 || from == 4) {
            if (!TextUtils.isEmpty(rightMenu)) {
                initTitleBarWithoutClick("", null, R.drawable.ic_menu);
            } else {
                initTitleBarWithoutClick("", null, null);
            }
        } else if (from == 7 || from == 8) {
            initTitleBarWithoutClick("", null, R.drawable.ic_menu);
        } else {
            initTitleBarWithoutClick("", null, null);
        }
        bar_right.setOnClickListener(this);
        bar_left.setOnClickListener(this);
        bar_close.setOnClickListener(this);
        switchCompany.setOnClickListener(this);
        if (isLogin()) {
            archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
        }
    }

    /**
     * Hands the long-pressed image address to the shared image dialog with type h5.
     */
    private void initOnLongClickDialog() {
        Bundle data = new Bundle();
        data.putString("type", "h5");
        data.putString("imageUri", imageUrl);
        ImageShareUtils.getInstance().showImageShareDialog(this, data, false);
    }

    /**
     * Reads the intent extras, then builds the page in a fixed order: bar, view, load, listeners.
     * A missing url becomes an empty string, so the later contains and startsWith checks never see
     * null.
     */
    private void initUI() {
        if (intent != null) {
            url_load = intent.getStringExtra("url");
            LogUtils.i(initTag() + "--url_load===" + url_load);

            if (url_load == null) {
                url_load = "";
            }
            // A URL on the JS SDK test host is replaced by the demo page bundled in the app
            // assets.
            if (url_load.contains("www.jssdk-test.example")) {
                url_load = "file:///android_asset/jssdk/demo.html";
            }
            from = intent.getIntExtra("from", -1);
            accountId = intent.getStringExtra("accountId");
            rightMenu = intent.getStringExtra("i9");
            resourceId = intent.getStringExtra("resourceId");
            originId = intent.getStringExtra("originId");
            originName = intent.getStringExtra("originName");
            originImg = intent.getStringExtra("originImg");
            isCollect = intent.getBooleanExtra("isCollect", false);
        }
        initBar();
        findView();
        loadWebView();
        setListener();
    }


    /**
     * Applies the shared WebView config, installs the client, long-press, chrome and download
     * handlers, then the cookie and JS interface config, and loads url_load last. Both config
     * calls return the WebView, which replaces the field.
     */
    @SuppressLint("NewApi")
    private void loadWebView() {
        webview = webView_Config_Manager.getInstract().setWebViewConfig(webview, mContext);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(initTag() + "---onPageFinished--url:" + url);
                synchronized (this) {
                    if (webview != null) {
                        // Image loading is switched back on once the page has finished.
                        webview.getSettings().setBlockNetworkImage(false);
                        String webTitle = view.getTitle();
                        // The native title takes the page title when it is non-empty and the URL
                        // does not contain UrlUtil.formatTitle of it.
                        if (!TextUtils.isEmpty(webTitle) && !url.contains(UrlUtil.formatTitle(webTitle)) && X5WebViewActivity.this.bar_title != null) {
                            X5WebViewActivity.this.bar_title.setText(webTitle);
                        }
                        // Follows redirects and in-page navigation, so the exit prompt, the public
                        // chat and sharing all use the finished address.
                        url_load = url;
                        controlPublicChat(false);
                    }
                }
                // Clearing firstLoadUrl lets the next intercepted link start a new duplicate
                // check.
                firstLoadUrl = "";
                errorView();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webEmptView.showLoading();
                LogUtils.i(initTag() + "---onPageStarted--");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.i(initTag() + "---onReceivedError--" + error);
                // Only a main-frame failure switches to the retry view; a failed image or script
                // leaves the page shown.
                if (request.isForMainFrame()) {
                    serverConnect = 0;
                    errorView();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtils.e(initTag() + "---onReceivedHttpError--" + errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any SSL error cancels the load, so the page behind it is not shown.
                handler.cancel();
                LogUtils.e(initTag() + "--onReceivedSslError:" + error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // http and https links stay in this WebView. The first one since the last finished
                // page is remembered; on Android O and later a repeat of that same URL returns
                // false and is not loaded a second time through loadUrl. Other links sync cookies,
                // update url_load, load and return true; other schemes return false.
                String url = request.getUrl().toString();
                LogUtils.i(initTag() + "---shouldOverrideUrlLoading--" + url);
                //程序将url在继续在WebView中打开，如果不定义，系统将默认调用第三方浏览器打开，注意webview.setWebViewClient一定要在webview.loadUrl前面
                if ((url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https"))) {
                    if (TextUtils.isEmpty(firstLoadUrl)) {
                        firstLoadUrl = url;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (firstLoadUrl.equals(url)) {
                                LogUtils.e(initTag() + "  do not load again  ");
                                return false;
                            }
                        }
                    }
                    url_load = url;
                    webView_Config_Manager.webviewSyncCookie(url_load, webview);
                    view.loadUrl(url_load);
                    return true;
                }
                return false;
            }
        });

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hits open the share dialog, and only when logged in, with a non-empty
                // address and a network connection; every path returns false.
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;
                if (type == WebView.HitTestResult.PHONE_TYPE || //处理拨号
                        type == WebView.HitTestResult.EMAIL_TYPE || //处理Email
                        type == WebView.HitTestResult.GEO_TYPE || //　地图类型
                        type == WebView.HitTestResult.SRC_ANCHOR_TYPE) //超链接
                    return false;

                //如果是图片
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    imageUrl = result.getExtra();

                    if (!isLogin()) {
                        return false;
                    }

                    if (TextUtils.isEmpty(imageUrl)) {
                        return false;
                    }

                    if (!NetworkState.getInstance().isConnected()) {
                        return false;
                    }

                    reviewInputBoxView.collapseFacePanel();
                    initOnLongClickDialog();

                    return false;
                }
                return false;
            }
        });

        webview.setWebChromeClient(new ChromeClient());
        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads go to whatever app handles ACTION_VIEW for the URL; when none can, the
                // exception is caught and a toast is shown.
                try {

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastLong(R.string.toast_no_open);
                }
            }
        });
        webview = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(webview, url_load, js_manager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is on when AppContext reports it is not online or
            // log printing is enabled.
            WebView.setWebContentsDebuggingEnabled(!AppContext.getInstance().isOnLine() || AppContext.getInstance().isPrintLog());
        }

        webview.loadUrl(url_load);
    }

    private void sendChatRoomOCR(String roomId, String toName) {
        GroupInviteNotifier.getInstance().sendJoinByQrcodeMessage(roomId, toName);
    }

    /**
     * Builds the reply payload {"code":1,"error":"","data":{"content":...}} from the trimmed
     * input; for example '  hi ' is sent as 'hi'.
     */
    private JsonObject setContent() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", 1);
        jsonObject.addProperty("error", "");
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("content", edittext.getText().toString().trim());
        jsonObject.add("data", dataObject);
        return jsonObject;
    }

    /**
     * Wires the keyboard, gesture, upload, JS bridge, share and retry callbacks; it needs
     * js_manager, qiNiuUploadManager, shareManager and the bound views, so it runs last in initUI.
     */
    private void setListener() {
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardListenLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                keyboardState = state;
            }
        });
        // A scroll collapses the input panel when the keyboard state is -3 or the expanded panel
        // is visible; a single tap does the same only outside reply mode.
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (keyboardState == -3 || reviewInputBoxView.isExpandVisible()) {
                    reviewInputBoxView.collapseFacePanel();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (keyboardState == -3 || reviewInputBoxView.isExpandVisible()) {
                    if (!isReplay) {
                        reviewInputBoxView.collapseFacePanel();
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        qiNiuUploadManager.setUploadCallback(new QiniuUploadManager.UploadCallback() {

            @Override
            public void upLoadCancel() {
                closeProgressBarDialog();
            }

            @Override
            public void upLoadComplete(final ResponseInfo responseInfo, final JSONObject jsonObj) {
                // The progress shows 100, then after one second the dialog closes and the page
                // gets success with the server JSON when the status is 200 and a JSON body came
                // back, or a failure carrying the response error.
                wheelProgressDialog.setProgress(100);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressBarDialog();
                        if (responseInfo.statusCode == 200 && jsonObj != null) {
                            js_manager.sendHandler(1, "", "", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, jsonObj.toString());
                        } else {
                            js_manager.sendHandler(0, "-1", responseInfo.error, JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                        }
                    }
                }, 1000);
            }

            @Override
            public void upLoadProgress(double percent) {
                // percent is a fraction: 0.429 becomes 42, truncated by the int cast.
                wheelProgressDialog.setProgress((int) (percent * 100));
            }
        });
        js_manager.setCallFunJSListener(new JsInterface() {

            @Override
            public void callFinish() {
                finish();
            }

            @Override
            public void callHandler(int id, String result) {
                // Bridge messages with string data: ids 12 and 22 go on to the handler, the others
                // are handled here, and unknown ids do nothing.
                if (id == 12) {
                    // The data for id 12 is base64 text, decoded here before the handler parses it
                    // as JSON.
                    handler.obtainMessage(12, StringUtil.DeCodeBase64String(result)).sendToTarget();
                } else if (id == 22) {
                    handler.obtainMessage(22, result).sendToTarget();
                } else if (id == 19212) {
                    if (bar_right != null) {
                        bar_right.setVisibility(View.GONE);
                    }
                    // 19212 registers a public chat for the current page: the share button hides,
                    // the chat bubble shows, and the data is stored under url_load for the bubble
                    // click to read.
                    handler.sendEmptyMessage(201);
                    publicChatMap.put(url_load, result);
                } else if (id == 19223) {
                    // 19223 opens the map trade screen with the data and closes this page.
                    Intent mobieMapActivity = new Intent(mContext, PigMapTradeActivity.class);
                    mobieMapActivity.putExtra("data", result);
                    startActivity(mobieMapActivity);
                    finish();
                } else if (id == 19225) {
                    // 19225 replaces url_load and loads it through webview.post so loadUrl runs on
                    // the UI thread; a PigMapTradeEvent(1) is posted whether or not a load was
                    // scheduled.
                    url_load = result;
                    if (webview != null) {
                        if (StringUtil.notEmpty(url_load)) {
                            final String u = url_load;
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (u != null) {
                                        LogUtils.e(initTag() + "=======close---zjs:" + u);
                                        webview.loadUrl(u);
                                    }
                                }
                            });
                        }
                    }
                    EventBus.getDefault().post(new PigMapTradeEvent(1));
                }
            }

            @Override
            public void callHandler(int id, Object result) {
                if (id == 19120) {
                    // 19120 stores the upload description and opens the media picker; the picked
                    // file comes back in onActivityResult.
                    videmodel = (VideoModel) result;
                    js_manager.openMedia();
                }
            }

            @Override
            public void callHandler(int id) {
            }

            @Override
            public void callHandler(int msgId, String data, String isComment) {

                // 15 is taken only when UrlUtil allows comments on the page. The third argument is
                // stored as the callback id: articleId for 15, replyId for 16.
                if (msgId == 15) {//评论命令 先开始加载数据
                    if (UrlUtil.isCommentEnabled(url_load)) {
                        isCommand = true;
                        isReplay = false;
                        articleId = isComment;
                        handler.obtainMessage(15, data).sendToTarget();
                    }
                } else if (msgId == 16) {//回复
                    isReplay = true;
                    isCommand = false;
                    replyId = isComment;
                    // An empty name leaves toNickName unchanged, so the hint reuses the previous
                    // name.
                    if (data.equals("")) {
                        handler.obtainMessage(16).sendToTarget();
                    } else {
                        toNickName = data;
                        handler.obtainMessage(16, data).sendToTarget();
                    }
                }

            }

            @Override
            public void callStartActivityForResult(Intent intent) {
                // Results for request code 100 reach onActivityResult, where
                // js_manager.onActivityResult can consume them before the other branches.
                startActivityForResult(intent, 100);
            }

            @Override
            public void callbackJsFun(final String fun) {
                try {
                    LogUtils.i(initTag() + "---callbackJsFun:" + fun);
                    if (webview != null) {
                        if (StringUtil.notEmpty(fun)) {
                            if (StringUtil.notEmpty(fun)) {
                                final String u = fun;
                                // Posted so loadUrl runs on the UI thread; the field is checked
                                // again inside because destroyWebView may have nulled it before
                                // the runnable runs.
                                webview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (this) {
                                            if (webview != null) {
                                                if (u != null) {
                                                    webview.loadUrl(u);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callShareModelHandler(SharePublicAccountModel sharePublicAccountModel) {
                // Page share requests go through handler message 19008 on the main thread.
                handler.obtainMessage(19008, sharePublicAccountModel).sendToTarget();
            }

            @Override
            public void callHttpPost(JsonObject requestJsonData) {
                LogUtils.i(initTag() + "-----callHttpPost---");
                if (isLogin()) {
                    // Sent only when logged in, as request code 1; networkCallBack shows the
                    // returned tips or the error message.
                    httpPost(1, null, IDataManager.getIRequest("017001", 2, requestJsonData, null));
                }
            }

            @Override
            public void callJsShowDialog() {
                // Reuses the shared loading dialog when one exists, keeping its text; otherwise
                // creates one with the uploading text.
                if (dialog == null) {
                    dialog = new LoadingDialog(mContext, true, "正在上传...");
                }
                dialog.show();
            }

            @Override
            public void callJsDismissDialog() {
                dismissLoadingDialog();
            }

            @Override
            public void callHandler(int msgId, Intent intent) {
                // 20035 starts a password check with the page's type and business name, both
                // remembered for a later rerun; 19240 registers an exit prompt for the current
                // url_load, which quitWebView shows.
                if (msgId == 20035) {//调用应用密码/手势密码
                    checkType = intent.getIntExtra("checkType", 0);
                    businessName = intent.getStringExtra("businessName");
                    approvalManager.checkPassword(checkType, businessName);
                } else if (msgId == 19240) {
                    String tips = intent.getStringExtra("tips");
                    String positiveBtn = intent.getStringExtra("positiveBtn");
                    String negativeBtn = intent.getStringExtra("negativeBtn");
                    int confirmType = intent.getIntExtra("confirmType", 0);
                    exitMap.put(url_load, new ExitBean(tips, positiveBtn, negativeBtn, confirmType));
                }
            }
        });
        shareManager.setShareListener(new ShareInterface() {
            @Override
            public void sendShareHandler(int status, String code, String msg, String fun, int handlerId) {
                // Share outcomes from ShareManager go straight to the page through js_manager.
                js_manager.sendHandler(status, code, msg, fun, handlerId);
                LogUtils.i(initTag() + "---shareManager--sendShareHandler---");
            }

            @Override
            public void callShareHttpPost(JsonObject jsonObject) {
                LogUtils.i(initTag() + "--shareManager---callShareHttpPost---");
                if (isLogin()) {
                    httpPost(1, null, IDataManager.getIRequest("017001", 2, jsonObject, null));
                }
            }

            @Override
            public void sendShareHandler(int status, String code, String msg, String fun, int handlerId, String jData) {
                js_manager.sendHandler(status, code, msg, fun, handlerId, jData);
                LogUtils.i(initTag() + "--shareManager---sendShareHandler---data:" + jData);
            }
        });
        // Retry resets serverConnect so the next finished page shows the WebView again; when
        // offline it only shows the retry state again.
        webEmptView.setOnClickListener(new CommonEmptyView.OnEmptyClickCallback() {
            @Override
            public void onClickCallback() {
                if (webview != null) {
                    serverConnect = 1;
                    if (!NetworkState.getInstance().isConnected()) {
                        webEmptView.showRetry();
                    } else {
                        webview.loadUrl(url_load);
                    }
                }
            }
        });
    }

    /**
     * Wraps one record in a collect array, with its display fields under data, and posts it as
     * request code 3. The data JSON is kept in dataJson so the local copy stored after success
     * matches what was sent; a null model sends nothing.
     */
    private void setRequestCollection(CollectionModel model) {
        if (model != null) {
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            JsonObject oprationObj = new JsonObject();
            oprationObj.addProperty("collectID", model.collectID);
            oprationObj.addProperty("collectType", model.collectType);
            oprationObj.addProperty("originId", model.originId);
            oprationObj.addProperty("originImg", model.originImg);
            oprationObj.addProperty("originName", model.originName);
            oprationObj.addProperty("datetime", model.datetime);
            JsonObject dataObj = new JsonObject();
            dataObj.addProperty("id", model.resourceId);
            dataObj.addProperty("imgUrl", model.imgUrl);
            dataObj.addProperty("siteUrl", model.siteUrl);
            dataObj.addProperty("content1", model.content1);
            dataObj.addProperty("content2", model.content2);
            oprationObj.add("data", dataObj);
            jsonArray.add(oprationObj);
            jsonObject.add("collect", jsonArray);
            dataJson = dataObj.toString();
            httpPost(3, null, IDataManager.getIRequest("026001", 2, null, jsonObject));
        }
    }

    private void shareLinkToCircle(SharePublicAccountModel model) {
        CircleManager.getInstance().shareToCircle(mContext, model);
    }

    /**
     * 转发给朋友
     */
    private void shareLinkToFriend(SharePublicAccountModel model) {
        // Turns the share bean into forwarding JSON and opens the forward list with it as a
        // json-type message.
        String forwardJson = PublicAccountParser.getInstance().buildForwardingJson(model);
        Intent intent = new Intent(this, ShiftSendListActivity_V2.class);
        intent.putExtra("keyShiftContent", forwardJson);
        intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
        startActivity(intent);
    }

    /**
     * 类SDK、SDK获取webview界面的分享按钮
     */
    private void showJsShareDialog(final SharePublicAccountModel shareModel) {
        // Nothing is shown once the activity is finishing. type 1 buttons share to another app
        // through ShareManager; type 2 buttons act inside the app.
        if (isFinishing()) {
            return;
        }
        jsShareDialog = new ShareMenuDialog(mContext, 0, "", false, true, new ShareMenuDialog.ShareButtonListener() {
            @Override
            public void onButtonClick(int type, int which) {
                // The client check looks only at which, before type: 0 or 1 needs the WEIXIN
                // client and 2 or 3 the QQ client, otherwise a toast is shown and the dialog stays
                // open.
                if (which == 0 || which == 1) {
                    if (!UMShareAPI.get(mContext).isInstall((Activity) X5WebViewActivity.this.mContext, SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.showToastLong(X5WebViewActivity.this.mContext.getString(R.string.login_no_wx_client_warning));
                        return;
                    }
                } else if (which == 2 || which == 3) {
                    if (!UMShareAPI.get(mContext).isInstall((Activity) X5WebViewActivity.this.mContext, SHARE_MEDIA.QQ)) {
                        ToastUtil.showToastLong(X5WebViewActivity.this.mContext.getString(R.string.login_no_qq_client_warning));
                        return;
                    }
                }
                // The dismiss listener is removed before this dismissal, so only a dismissal
                // without a button choice reports a cancelled share to the page.
                if (jsShareDialog != null && jsShareDialog.isShowing()) {
                    jsShareDialog.setOnDismissListener(null);
                    jsShareDialog.dismiss();
                }
                if (TextUtils.isEmpty(shareModel.getimgurl())) {
                    shareModel.setimgurl(IndustryUtil.getIndustryIconUrl());
                }
                if (type == 1) {//应用消息
                    shareManager.performShare(shareModel, which, true);
                } else if (type == 2) {//底层消息
                    switch (which) {
                        case 0://分享到圈子
                            if (!LoginManager.newInstance(mContext).isLoggedIn()) {
                                toLoginActivity();
                                break;
                            }
                            if (CircleUtil.needCompleteInfo()) {
                                CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_share_warning);
                            } else {
                                shareLinkToCircle(shareModel);
                            }
                            break;
                        case 1://转发给朋友
                            if (!LoginManager.newInstance(mContext).isLoggedIn()) {
                                toLoginActivity();
                                break;
                            }
                            shareLinkToFriend(shareModel);
                            break;

                        case 2://收藏
                            if (!LoginManager.newInstance(X5WebViewActivity.this.mContext).isLoggedIn()) {
                                toLoginActivity();
                                break;
                            }
                            // Collecting from the page records the logged-in user as origin, with
                            // the nickname falling back to the user name, and stores the URL
                            // without its '&isShare' tail.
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
                            break;
                        case 3://复制链接
                            copyLink(cutUrl(shareModel.geturl()));
                            break;
                        case 4://发布到圈子
                            if (!isLogin()) {
                                CircleUtil.toLogin(mContext);
                                break;
                            }
                            // A false or missing userInfo flag only logs and abandons the publish.
                            if (!ShareUtilUser.getBoolean("userInfo", false)) {
                                LogUtils.e(initTag() + "分享圈子：用户信息缺失，分享失败");
                                break;
                            }
                            if (CircleUtil.needCompleteInfo()) {
                                CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_post_warning);
                            } else {
                                // Publishing uses the WebView's current URL after
                                // stripShareSuffix, not the URL the page supplied.
                                shareModel.seturl(PublicAccountParser.getInstance().stripShareSuffix(webview.getUrl()));
                                CircleManager.getInstance().shareToCircle(mContext, shareModel);
                            }
                            break;
                    }
                }
            }
        });
        jsShareDialog.show();
        jsShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reports a cancelled share to the page's jsShareNet callback under handler id
                // 19008.
                ShareInterface share_interface = shareManager.getShare_interface();
                if (share_interface != null) {
                    share_interface.sendShareHandler(0, "-1", "取消分享", JSFunctionEnum.jsShareNet.toString(), 19008);
                }
            }
        });
    }


    private void showProgressBarDialog() {
        wheelProgressDialog = new WheelProgressDialog(mContext);
        wheelProgressDialog.show();
    }

    /**
     * Title-bar menu share. Every button except copy link first re-fetches the page through
     * aNalyticalHtml, so the bean reflects the page's current metadata: the app channels pass what
     * 1 with the button index, while circle, forward and collect pass 2, 0 and 3 and need login.
     * An empty WebView URL makes these buttons do nothing.
     */
    private void showWebViewShareDialog() {
        LogUtils.i(initTag() + "--webview界面分享的来源from：" + from);
        Dialog dialog = new ShareMenuDialog(X5WebViewActivity.this.mContext, from, rightMenu, isCollect, false, new ShareMenuDialog.ShareButtonListener() {
            @Override
            public void onButtonClick(int type, int which) {

                if (type == 1) {
                    switch (which) {
                        case 0://微信
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, which);
                            }
                            break;
                        case 1://朋友圈
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, which);
                            }
                            break;
                        case 2://qq
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, which);
                            }
                            break;
                        case 3://qzone
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, which);
                            }
                            break;
                        case 4://短信
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(1, which);
                            }
                            break;
                    }
                } else if (type == 2) {
                    switch (which) {
                        case 0://分享到圈子
                            if (!isLogin()) {
                                toLoginActivity();
                                break;
                            }
                            if (CircleUtil.needCompleteInfo()) {
                                CircleUtil.showCompleteInfoDialog(X5WebViewActivity.this.mContext, R.string.user_perfect_info_share_warning);
                                break;
                            }
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(2, -1);
                            }
                            break;
                        case 1://转发给朋友
                            if (!isLogin()) {
                                toLoginActivity();
                                break;
                            }
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(0, -1);
                            }
                            break;

                        case 2://收藏
                            if (!isLogin()) {
                                toLoginActivity();
                                break;
                            }
                            if (!TextUtils.isEmpty(webview.getUrl())) {
                                aNalyticalHtml(3, -1);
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
     * Returns to the QR scanner and closes this page; used for from 5 on back and close.
     */
    private void toQcord() {
        startActivity(new Intent(this, CaptureActivity.class));
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dispatches server replies by request code: 1 share report, 2 upload token, 3 and 4
     * collection, 5 scan routing, 8 identity switch; other codes are ignored.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

        int requestCode = msg.requestCode;
        switch (requestCode) {

            case 1:
                IResponse result = msg.result;

                if (result.r == 0) {
                    JsonObject attrs = result.attrs;
                    String message = "";
                    // Tips are joined with three spaces: integralTip '+5' and growthTip '+2' give
                    // '+5   +2'; with only growthTip the text starts with the three spaces.
                    if (attrs.has("integralTip")) {
                        message = attrs.get("integralTip").getAsString();
                    }
                    if (attrs.has("growthTip")) {
                        message = message + "   " + attrs.get("growthTip").getAsString();
                    }
                    ToastUtil.showToastSharedSuccess(mContext, message);
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            case 2:
                result = msg.result;
                if (result.r == 0) {
                    try {
                        // The token completes videmodel before upload; any failure closes the
                        // progress dialog and reports the exception message to the
                        // uploadVideo2Qiniu callback.
                        videmodel.token = result.attrs.get("token").getAsString();
                        qiNiuUploadManager.upload(videmodel);
                    } catch (Exception e) {
                        closeProgressBarDialog();
                        e.printStackTrace();
                        js_manager.sendHandler(0, "-1", e.getMessage(), JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                    }
                }
                break;

            case 3:
                result = msg.result;
                if (result.r == 0) {
                    // The record is stored locally only after the server accepted it, marked
                    // synced and carrying the same data JSON that was sent.
                    if (model != null) {
                        model.isSync = 1;
                        model.data = dataJson;
                        CollectionDao.getInstance().insert(model);
                        ToastUtil.showToastShort("收藏成功");
                    }
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            case 4:
                result = msg.result;
                if (result.r == 0) {
                    model.isSync = 1;
                    CollectionDao.getInstance().insert(model);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            //匿名扫一扫跳转链接
            case 5:
                result = msg.result;
                if (result.r == 0) {
                    JsonObject attrs = result.attrs;
                    // r 0 routes by type to a public account or a person page; r 1 and 2 load the
                    // returned url; r 5 loads a fixed portal page; other codes do nothing.
                    if (attrs.get("type").getAsString().equals(OrcUrlInterfaceEnum.publicURL.getType())) {
                        OrcUrlRouter.getInstance().openPublicAccount(this, attrs.get("id").getAsString());
                    } else if (attrs.get("type").getAsString().equals(OrcUrlInterfaceEnum.personURL.getType())) {
                        OrcUrlRouter.getInstance().openPersonInfo(this, attrs.get("id").getAsString());
                    }
                } else if (result.r == 1) {
                    JsonObject attrs = result.attrs;
                    if (webview != null) {
                        webview.loadUrl(attrs.get("url").getAsString());
                    }
                } else if (result.r == 2) {
                    JsonObject attrs = result.attrs;
                    if (webview != null) {
                        webview.loadUrl(attrs.get("url").getAsString());
                    }
                } else if (result.r == 5) {
                    if (webview != null) {
                        webview.loadUrl("https://portal.example/");
                    }
                }
                break;

            case 8:
                result = msg.result;
                if (result.r == 0) {
                    if (selectCompany != null) {
                        // Saves the chosen title and id under archiveId-prefixed keys, with the
                        // personal identity (type 0) saved as id '0'; the switch popup reads the
                        // same title key to mark the current choice.
                        ShareUtilService.setString(archiveId + "selected_organizaiton", selectCompany.getTitle());
                        ShareUtilService.setString(archiveId + "selected_organizaiton_id", selectCompany.getType() == 0 ? "0" : selectCompany.getId());
                        CompanyChangeEvent event = new CompanyChangeEvent();
                        event.setSelectCompany(selectCompany);
                        EventBus.getDefault().post(event);

                        if (selectCompany.getType() == 1) {
                            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
                        } else if (selectCompany.getType() == 0) {
                            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchUserIdentity));
                        }

                        // Reorders the list as chosen, personal, then the rest: with [P personal,
                        // A, B, C] and B chosen, the loop gives [B, A, C] and P is then inserted
                        // at index 1, giving [B, P, A, C]. If the chosen one is the personal
                        // identity it matches the first branch and goes to the front.
                        List<Company> newList = new ArrayList<>();
                        Company personalCompany = null;
                        for (int i = 0; i < listCompany.size(); i++) {
                            if (selectCompany.getId().equals(listCompany.get(i).getId())) {
                                newList.add(0, listCompany.get(i));
                            } else if (listCompany.get(i).getType() == 0) {
                                personalCompany = listCompany.get(i);
                            } else {
                                newList.add(listCompany.get(i));
                            }
                        }
                        if (personalCompany != null) {
                            newList.add(1, personalCompany);
                        }
                        listCompany = newList;
                        // Finally reports the switch to the page's switchUserCompany callback with
                        // the chosen company id.
                        js_manager.sendHandler(1, "", "", JSFunctionEnum.switchUserCompany.toString(), 20018,
                                selectCompany.getId());
                    }
                } else {
                    ToastUtil.showToastShort("身份切换失败");
                }
                break;

            default:
                break;

        }
    }

    /**
     * Order matters: the share SDK sees the result first, then js_manager may consume it and end
     * this method, then ChooseImageResultActivityData processes it, and last the branches below
     * match the request code and then special result codes. Each failed pick answers the page with
     * an error so its callback gets a reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(initTag() + "---onActivityResult--requestCode:" + requestCode + "--resultCode:" + resultCode);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (js_manager.onActivityResult(requestCode, resultCode, data)) return;
        ChooseImageResultActivityData result = new ChooseImageResultActivityData(mContext);
        result.setUploadImageListener(new ChooseImageResultActivityData.UploadImageListener() {
            @Override
            public void UploadImageFinish(int status, String message, List<String> chooseImageList) {
                if (status == 1) {
                    js_manager.uploadImageList(chooseImageList);
                } else {
                    js_manager.sendHandler(status, "-1", message, JSFunctionEnum.batchChooseImage.toString(), 19230);
                }
            }

            @Override
            public void UploadImageQiNiuFinish(int status, String message, List<String> chooseImageList) {
                if (status == 1) {
                    js_manager.uploadImageQiNiuList(chooseImageList);
                } else {
                    js_manager.sendHandler(status, "-1", message, JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
                }
            }
        });
        result.getChooseImageResultData(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // Cancelled gives null; OK without a data intent means the camera wrote to
            // mCapturedImageURI; otherwise it is the picked content URI. The callback is then
            // cleared so it is answered once.
            Uri chosenUri = resultCode != RESULT_OK ? null : (data == null ? mCapturedImageURI : data.getData());
            mUploadMessage.onReceiveValue(chosenUri);
            mUploadMessage = null;

        } else if (requestCode == 20102) {
            // Gallery pick: a content URI is uploaded through js_manager, while cancel, no data or
            // no URI fail chooseImage under 19001.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        js_manager.UploadNetImage(imageUri);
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
            if (resultCode == RESULT_OK) {
                try {
                    // Camera results read the file path held in AppConstants.CURRENT_TOKEN; the
                    // REQUEST_CAMERA_QINIU branch below differs only in the upload call and the
                    // callback it fails.
                    String path = AppConstants.CURRENT_TOKEN;
                    File file = new File(path);
                    Uri imageCameraUri = Uri.fromFile(file);
                    if (imageCameraUri != null) {
                        js_manager.UploadNetImage(imageCameraUri);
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
            if (resultCode == RESULT_OK) {
                try {
                    String path = AppConstants.CURRENT_TOKEN;
                    File file = new File(path);
                    Uri imageCameraUri = Uri.fromFile(file);
                    if (imageCameraUri != null) {
                        js_manager.uploadImageQiNiuList(imageCameraUri);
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
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri videoUri = data.getData();
                    if (videoUri != null) {
                        try {
                            // Media for the video upload: the progress dialog opens, then the
                            // absolute path and its last segment become videmodel's path and file
                            // name, for example '/sdcard/DCIM/a.mp4' gives 'a.mp4'.
                            showProgressBarDialog();
                            String filePath = ImageUtil.getImageAbsolutePath(mContext, videoUri);
                            if (filePath != null) {
                                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                                videmodel.path = filePath;
                                videmodel.fileName = fileName;
                                qiNiuUploadManager.upload(videmodel);
                            } else {
                                js_manager.sendHandler(0, "-1", "媒体获取错误", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                            }
                        } catch (Exception e) {
                            LogUtils.i(e.getMessage() + "[七牛closeProgressBarDialog]");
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
        } else if (requestCode == 20108) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> images = data.getStringArrayListExtra("imageList");
                // A single picked item that is a video is described to the page instead of
                // uploaded; otherwise only the first item is uploaded as an image.
                if (images.size() == 1) {
                    String imagePath = images.get(0);
                    if (Utils.isVideoFile(imagePath)) {
                        js_manager.dealWithVideoInfo(imagePath, JSFunctionEnum.chooseImage.toString());
                        return;
                    }
                }
                Uri imageUri = Uri.fromFile(new File(images.get(0)));
                js_manager.UploadNetImage(imageUri);
            } else {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
            }
        } else if (resultCode == 209) {
            String jqrInfo = data.getStringExtra("i1");
            if (!TextUtils.isEmpty(jqrInfo)) {
                if (!TextUtils.isEmpty(js_manager.getQrCodeParam())) {
                    if (jqrInfo.contains("?")) {
                        jqrInfo = jqrInfo + "&" + js_manager.getQrCodeParam();
                    } else {
                        jqrInfo = jqrInfo + "?" + js_manager.getQrCodeParam();
                    }
                }

                js_manager.sendHandler(1, "", "", JSFunctionEnum.sweepQrcode.toString(), 19116, jqrInfo);
            } else {
                js_manager.sendHandler(0, "-1", "没有获取到信息", JSFunctionEnum.sweepQrcode.toString(), 19116);
            }
        } else if (resultCode == 210) {
            // Result code 210 reports the from extra, 0 when missing, as the status of
            // sendToContact.
            int from = data.getIntExtra("from", 0);
            js_manager.sendHandler(from, "", "", JSFunctionEnum.sendToContact.toString(), 19117);
        } else if (resultCode == 26) {
            try {
                String path = data.getStringExtra("Image_Path");
                File file = new File(path);

                // Result code 26 uploads the image only for request code 27 with an existing file;
                // any other combination, a missing path or an exception fails chooseImage.
                if (requestCode == 27 && !TextUtils.isEmpty(path) && file.exists()) {
                    Uri imageUri = Uri.fromFile(file);
                    js_manager.UploadNetImage(imageUri);
                } else {
                    js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                }

            } catch (Exception e) {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                e.printStackTrace();
            }
        } else {
            // On KitKat and lower the result goes to the superclass; above it, the Android 5
            // chooser callback and result code 302 are handled.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if (requestCode == FILECHOOSER_RESULTCODE) {
                    if (null != mUploadMessage) {
                        if (requestCode == FILECHOOSER_RESULTCODE) {
                            if (null == mUploadMessage)
                                return;
                            Uri chosenUri = null;
                            try {

                                if (resultCode == RESULT_OK) {
                                    chosenUri = data == null ? mCapturedImageURI : data.getData();
                                }
                            } catch (Exception e) {
                                LogUtils.e("activity :" + e);
                            }
                            mUploadMessage.onReceiveValue(chosenUri);
                            mUploadMessage = null;
                        }
                        return;
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {//5.0以上的三种选择
                if (null == mUploadMessageForAndroid5) {
                    return;
                }
                // No data or a result other than OK gives an empty array, telling the page nothing
                // was chosen; the callback is then cleared.
                Uri chosenUri = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (chosenUri != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{chosenUri});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;

            } else if (resultCode == 302) {
                // Result code 302 returns the i1 text to the wlwSnpSmartVusKit callback, or a
                // failure when it is empty.
                String jqrCode = data.getStringExtra("i1");
                if (!TextUtils.isEmpty(jqrCode)) {
                    js_manager.sendHandler(1, "", "", JSFunctionEnum.wlwSnpSmartVusKit.toString(), 20017, jqrCode);
                } else {
                    js_manager.sendHandler(0, "-1", "没有B超图片", JSFunctionEnum.wlwSnpSmartVusKit.toString(), 20017);
                }
            }
        }
    }

    /**
     * Hides the reply bar and lets js_manager react first. from 6 quits through any exit prompt
     * and from 5 returns to the scanner; otherwise an address with 'mail' but not 'qlw' quits,
     * history goes back, and an empty address or no history quits.
     */
    @Override
    public void onBackPressed() {
        bottomReplyNameBox.setVisibility(View.GONE);
        js_manager.onBackPressed();
        if (from == 6) {
            quitWebView();
        } else if (from == 5) {
            toQcord();
        } else {
            if (!TextUtils.isEmpty(url_load)) {
                if (url_load.contains("mail") && !url_load.contains("qlw")) {
                    quitWebView();
                } else if (webview.canGoBack()) {
                    String url = webview.getUrl();
                    // Going back drops any exit prompt registered for the page being left.
                    if (exitMap.containsKey(url)) {
                        exitMap.remove(url);
                    }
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
            case R.id.bar_right:
                reviewInputBoxView.collapseFacePanel();
                showWebViewShareDialog();
                break;
            case R.id.bar_left:
                reviewInputBoxView.collapseFacePanel();
                onBackPressed();
                break;
            case R.id.bar_close:
                reviewInputBoxView.collapseFacePanel();
                if (from == 3) {
                    quitWebView();
                } else if (from == 5) {
                    toQcord();
                } else {
                    quitWebView();
                }
                break;
            case R.id.bar_right_chatBubbles:
                WebViewUtil.ToPublicChatNew(publicChatMap.get(url_load), mContext);
                break;

            // 回复评论
            case R.id.bt_reply_review:
                // The reply must be non-blank after trimming and at most 500 characters counted
                // before trimming; it goes to articleId's callback in comment mode or replyId's in
                // reply mode, then the input clears and the panel collapses.
                if (!TextUtils.isEmpty(edittext.getText().toString().trim())) {
                    if (edittext.getText().toString().length() > 500) {
                        ToastUtil.showToastShort("字数不能超过500");
                        return;
                    }
                    if (isCommand) {
                        js_manager.callbackJsFun(articleId, setContent().toString());
                    } else if (isReplay) {
                        js_manager.callbackJsFun(replyId, setContent().toString());
                    }
                    edittext.setText("");
                    reviewInputBoxView.collapseFacePanel();
                } else {
                    ToastUtil.showToastShort("内容不能为空");
                }
                break;
            case R.id.switchCompany:
                // Does nothing until a CompanyListUpdateEvent has delivered a non-empty list.
                if (listCompany == null || listCompany.size() == 0) {
                    return;
                }
                String companyArchiveId = ShareUtilService.getString(archiveId + "selected_organizaiton", "");
                final CompanyPopupWindow popup = new CompanyPopupWindow(this.mContext, listCompany, companyArchiveId, true);
                popup.setOnCompanySelectedListener(new CompanyPopupWindow.OnCompanySelectedListener() {
                    @Override
                    public void OnClick(Company company) {
                        selectCompany = company;
                        JsonObject jo = new JsonObject();
                        // The personal identity is sent as companyId '0'; the reply arrives as
                        // request code 8.
                        jo.addProperty("companyId", company.getType() == 1 ? company.getId() : "0");
                        httpPost(8, null, IDataManager.getIRequest("103046", 1, jo, null));
                        popup.dismiss();
                    }
                });
                popup.showAt(switchCompany);
                // Highlights the button for one second, then restores the transparent background.
                switchCompany.setBackgroundResource(R.drawable.icon_switch_company);
                switchCompany.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchCompany.setBackgroundResource(R.drawable.icon_switch_company_trans);
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Views are bound and mContext set before initUI, which needs them; initApproval and
     * initYzsObject follow because they use the js_manager created inside initUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.public_webview);
        this.keyboardLayout = (KeyboardListenLayout) findViewById(com.umeng.R.id.root);
        this.webviewparent = (LinearLayout) findViewById(R.id.webview);
        this.progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        this.switchCompany = (TextView) findViewById(R.id.switchCompany);
        this.webEmptView = (CommonEmptyView) findViewById(R.id.webview_empty);
        this.bottomInputBoxLL = (LinearLayout) findViewById(R.id.ll_bottom_input_box);
        reviewInputBoxView = new ChatFaceInputBox(this);
        bottomInputBoxLL.addView(reviewInputBoxView.createView());
        this.bottomReplyNameBox = reviewInputBoxView.getReplyNameBox();
        this.edittext = reviewInputBoxView.getEditText();
        this.btnChatSend = reviewInputBoxView.getReplyButton();
        mContext = this;
        intent = getIntent();
        qiNiuUploadManager = new QiniuUploadManager(mContext);
        shareManager = new ShareManager(mContext);
        initUI();
        initApproval();
        js_manager.initYzsObject(url_load);
    }

    /**
     * Releases js_manager and the share SDK, destroys the WebView, releases the approval manager,
     * and calls the superclass last.
     */
    @Override
    public void onDestroy() {
        js_manager.onDestroy();
        UMShareAPI.get(this).release();
        destroyWebView();
        if (approvalManager != null) {
            approvalManager.release();
        }
        super.onDestroy();
    }

    /**
     * A login event of type 999 rebuilds the title bar and re-applies both configs, refreshing the
     * cookies and the JS interface, then reloads the current page.
     */
    public void onEventMainThread(LoginMsgEvent event) {
        if (event.type == 999) {
            if (webview != null) {
                initBar();
                webview = webView_Config_Manager.getInstract().setWebViewConfig(webview, mContext);
                webview = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(webview, url_load, js_manager);
                webview.loadUrl(url_load);
            }
        }
    }

    /**
     * Rebuilds the whole page from the new intent only when js_manager accepts it; otherwise the
     * current page stays.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
        if (js_manager.onNewIntent(intent)) {
            destroyWebView();
            initUI();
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
    public void onResume() {
        super.onResume();
        js_manager.onResume();

        if (isOnPause) {
            if (webview != null)
                webview.onResume();
            isOnPause = false;

        }
    }

    /**
     * Closes all three dialogs if they are showing when the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissLoadingDialog();
        if (wheelProgressDialog != null && wheelProgressDialog.isShowing()) {
            wheelProgressDialog.dismiss();
        }
        if (jsShareDialog != null && jsShareDialog.isShowing()) {
            jsShareDialog.dismiss();
        }
    }

    /**
     * webview界面退出时判断是否弹框询问
     */
    public void quitWebView() {
        // A prompt registered by the page for url_load replaces the direct finish. confirmType 0
        // closes the page from the dialog; 1 tells the page through closeWinConfirm and drops the
        // entry, so the next quit closes without asking.
        if (exitMap.containsKey(url_load)) {
            final ExitBean bean = exitMap.get(url_load);
            MaterialDialogUtil.showAlert(
                    mContext, bean.tips, bean.positiveBtn, bean.negativeBtn, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (bean.confirmType == 0) {
                                finish();
                            } else if (bean.confirmType == 1) {
                                js_manager.sendHandler(1, "", "", JSFunctionEnum.closeWinConfirm.toString(), 20020);
                                exitMap.remove(url_load);
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Loads any URL without the emptiness check of webViewLoadUrl; does nothing after destruction.
     */
    public void updateUrl(String url) {
        if (webview != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void webViewLoadUrl(String url) {
        if (webview != null && !TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public WebView getWebView() {
        return webview;
    }

    /**
     * Only the jsVideoInfo event type is handled, by passing its video path to js_manager.
     */
    public void onEventMainThread(BaseChatMsgEvent event) {
        if (event != null && event.getEventType() != -1) {
            if (event.getEventType() == event.jsVideoInfo) {
                String path = event.getVideoPath();
                js_manager.dealWithVideoInfo(path);
                return;
            }
        }
    }

    /**
     * 通过MsgEvent 的type 来区分类型
     */
    public void onEventMainThread(WebViewMsgEvent msgEvent) {
        // type 1 reports success and 3 failure to the function named by mid, both carrying content
        // under handler id 19222; other types are ignored.
        int type = msgEvent.type;
        if (type == 1) {
            js_manager.sendHandler(1, "", "", msgEvent.mid, 19222, msgEvent.content);
        } else if (type == 3) {
            js_manager.sendHandler(0, "-1", "", msgEvent.mid, 19222, msgEvent.content);
        }
    }

    public void onEventMainThread(WebviewEvent msgEvent) {
        //是否是微信支付用到的JsCallback
        if (msgEvent.type == 0) {//单独区分微信处理
            // Answers a pending payment callback once: -2 is cancel with code -2, 0 is success
            // with appid, partnerid and prepayid as data, anything else is a failure with the
            // event's error text. The bean is then cleared so later events are ignored.
            WXPayCallBackBean bean = js_manager.getmWXPayCallBackBean();
            if (bean != null) {
                if (msgEvent.result == -2) {//cancel
                    JsonElement jsonElement = js_manager.getParentJson(0, "用户取消", "-2");
                    js_manager.callbackJsFun(bean.fun, jsonElement.toString());
                } else if (msgEvent.result == 0) {//success
                    JsonObject jsonObject = js_manager.getParentJson(1, "", "");
                    JsonObject jsObject = new JsonObject();
                    jsObject.addProperty("appid", bean.appid);
                    jsObject.addProperty("partnerid", bean.partnerid);
                    jsObject.addProperty("prepayid", bean.prepayid);
                    jsonObject.add("data", jsObject);
                    js_manager.callbackJsFun(bean.fun, jsonObject.toString());
                } else {//fail
                    JsonElement jsonElement = js_manager.getParentJson(0, msgEvent.errStr, "-1");
                    js_manager.callbackJsFun(bean.fun, jsonElement.toString());
                }
                js_manager.setmWXPayCallBackBean(null);
            }
        }
    }

    public void onEventMainThread(CompanyListUpdateEvent event) {
        // A null or empty list reports '没有组织' to switchUserCompany; otherwise the switch button
        // appears when js_manager says the page needs it.
        listCompany = event.getCompanyList();
        if (listCompany == null || listCompany.size() == 0) {
            js_manager.sendHandler(0, "-1", "没有组织", JSFunctionEnum.switchUserCompany.toString(), 20018);
        } else {
            if (js_manager != null && js_manager.needSwitchCompany()) {
                if (switchCompany != null) {
                    switchCompany.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void onEventMainThread(BlueToothDeviceEvent msgEvent) {
        // Forwards the device model as a parcelable to the wlwV2DeviceDataListener callback.
        BlueDeviceModel devices = msgEvent.getModel();
        if (js_manager == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putParcelable("devices", devices);
        js_manager.sendHandler(1, "", "", JSFunctionEnum.wlwV2DeviceDataListener.toString(), 20034, data);
    }

    public void onEventMainThread(FingerprintOpenSuccessEvent msgEvent) {
        // Closes the password dialog and reruns the last verification with the stored checkType
        // and businessName.
        if (msgEvent == null) {
            return;
        }
        if (approvalManager != null) {
            approvalManager.dismissPasswordDialog();
        }
        approvalManager.checkPassword(checkType, businessName);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * 支持文件上传的WebChromeClient
     */
    class ChromeClient extends WebChromeClient {
        //Android 5.0以上
        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, boolean isVideo) {
            // Stores the callback, then opens either a chooser for any openable file or, for
            // video, the camera with quality 1 and a 10 second limit; both come back with
            // FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
            LogUtils.i(initTag() + "---openFileChooserImplForAndroid5--videoFlag:" + isVideo);
            mUploadMessageForAndroid5 = uploadMsg;
            if (!isVideo) {
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.webview_file_browser_title));
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            } else {//视频拍摄
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            }
        }

        /**
         * Legacy chooser: prepares a timestamped camera output file in a folder under the public
         * Pictures directory and offers the camera beside a general file picker. acceptType is not
         * used; the result comes back with FILECHOOSER_RESULTCODE.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            LogUtils.i(initTag() + "---openFileChooser");
            mUploadMessage = uploadMsg;

            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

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

        /**
         * The shorter and three-argument overloads both end in the two-argument version.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Returns an empty full-size frame as the video loading view.
         */
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(X5WebViewActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        /**
         * The alert is confirmed at once and shown through handler message 19220, so the script
         * continues without waiting; returning true stops the WebView's own dialog.
         */
        @Override
        public boolean onJsAlert(WebView arg0, String arg1, String message, final JsResult result) {
            if (!isFinishing()) {
                handler.obtainMessage(19220, message).sendToTarget();
                result.confirm();
            }
            return true;
        }

        /**
         * The confirm dialog cannot be cancelled, so the script gets confirm or cancel from one of
         * its two buttons.
         */
        @Override
        public boolean onJsConfirm(WebView arg0, String arg1, String message, final JsResult result) {
            if (!isFinishing()) {
                MaterialDialogUtil.showAlert(X5WebViewActivity.this, message, R.string.confirm, R.string.cancel, new MaterialDialog.SingleButtonCallback() {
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

        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides and errorView chooses between the page and the retry view.
            if (newProgress == 100) {
                errorView();
                progress_bar.setVisibility(View.GONE);
            } else {
                progress_bar.setVisibility(View.VISIBLE);
                progress_bar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);

        }

        /**
         * js上传文件的<input type="file" name="fileField" id="fileField">回调
         **/
        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean isVideo = false;
            String[] acceptTypes = new String[]{};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                acceptTypes = fileChooserParams.getAcceptTypes();
            }
            for (String accept : acceptTypes) {
                LogUtils.i(initTag() + "--onShowFileChooser--accept:" + accept);
                if (accept.contains("video/*")) {
                    isVideo = true;
                    break;
                }
            }
            openFileChooserImplForAndroid5(filePathCallback, isVideo);
            return true;
        }

    }
}
