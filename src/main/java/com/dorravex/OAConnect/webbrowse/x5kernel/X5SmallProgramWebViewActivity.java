/*
 * Hosts a mini-program page in an X5 WebView. The activity shows the app icon and name as a
 * splash, loads the URL from the launching intent, and shrinks the splash away once the first page
 * finishes or fails; for one URL prefix, while the app is not flagged online, it first asks the
 * server for the app version. A TencentWebViewJSManager bridges the page: its callbacks flow into
 * a main-thread Handler and activity results, and replies go back out through sendHandler and
 * callbackJsFun. State keyed by the current URL (url_load) drives exit prompts and chat entry
 * buttons. findView must run before loadWebView, because the JS manager it creates is handed to
 * the cookie and interface setup.
 */
package com.dorravex.OAConnect.webbrowse.x5kernel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.view.WindowManager;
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

import app.im.group.GroupInviteNotifier;
import app.manager.LoginManager;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.data.dao.ChatRoomDao;
import app.data.json.PublicAccountParser;
import app.circle.data.CircleManager;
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
import com.dorravex.OAConnect.webbrowse.smallprogram.SmallProgramPresenter;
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
 * Implements IWebViewPresenter so the JS manager can reach the WebView through getWebView and
 * webViewLoadUrl. As the View.OnClickListener it serves the title bar buttons, the reply send
 * button, the chat and more buttons, and the company switch.
 */
public class X5SmallProgramWebViewActivity extends BaseNetWorkUploadActivity implements View.OnClickListener, IWebViewPresenter<WebView> {
    private WebView webview;
    private LinearLayout webviewparent;
    private Intent intent;
    /**
     * Read from the "from" extra, defaulting to -1. It picks the title bar icon in initBar and the
     * collection origin in handler case 3. It also sets back and close behaviour: 5 returns to the
     * scanner and 6 quits directly.
     */
    private int from;//标识从哪界面过来的
    private String accountId;//公众号的参数
    ProgressBar progress_bar;

    /**
     * Bridge between the page and native code, recreated in findView. Results go back through its
     * sendHandler, called with a status (1 on success, 0 on failure), a code string, a message,
     * the JS function name, a numeric request code and optional data.
     */
    private TencentWebViewJSManager js_manager;

    private KeyboardListenLayout keyboardLayout;
    /**
     * Last state reported by KeyboardListenLayout, starting at -1. The gesture callbacks treat -3
     * as a state in which the input panel should collapse on scroll or tap.
     */
    private int keyboardState = -1;
    private LinearLayout bottomInputBoxLL;
    private LinearLayout bottomReplyNameBox;
    private EditText edittext;
    private Button btnChatSend;

    private GestureDetector detector;

    /**
     * Address of the current page. It is rewritten on every intercepted http(s) navigation and on
     * each page finish. It is also the key for exitMap and publicChatMap, so per-page settings
     * follow it.
     */
    private String url_load = "";
    private boolean isCollect = false;//标示是否收藏的
    private String resourceId;
    private String originId;//收藏的参数
    private String originName;
    private String originImg;

    private BottomListDialog bottomListDialog;
    /**
     * Address of the last long-pressed image; it is passed into the image share dialog bundle.
     */
    private String imageUrl = "";

    private CollectionModel model;//收藏模型
    /**
     * Serialized inner data object of the last collection request. It is stored on the local model
     * only after the server accepts the collect (COLLECTION_CODE branch).
     */
    private String dataJson = "";

    /**
     * Set by the bridge (callHandler 19120) before the media picker opens. The crop result branch
     * writes path and file name into it and the token branch reads its bucket, so it must be set
     * before either runs.
     */
    private VideoModel videmodel;//小视频上传视图模型

    private QiniuUploadManager qiNiuUploadManager;

    /**
     * Codes passed to httpPost and matched in networkCallBack. Code 1 is the share reward post and
     * 7 is the app version query.
     */
    private static final int GET_UPLOAD_TOKEN_CODE = 2; //获取上传token
    private static final int COLLECTION_CODE = 3; //收藏接口
    private static final int ARTICLE_COLLECTION_CODE = 4; //文章收藏接口

    /**
     * Pending array callback from onShowFileChooser. It is answered once and cleared in
     * onActivityResult under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Holds 1 while the main frame loads normally and 0 after a main-frame error or a failed
     * version check. scaleView reads it when the splash ends to show either the page or the retry
     * view; the retry click sets it back to 1.
     */
    private int serverConnect = 1;

    private WheelProgressDialog wheelProgressDialog;//小视频上传等待框
    View lineView;
    RelativeLayout bar_more;

    /**
     * Guards onResume so webview.onResume runs only after a matching onPause.
     */
    private boolean isOnPause = false;//判断是否处于onPause
    private LoadingDialog dialog;
    private ShareMenuDialog jsShareDialog;

    private String commentMsgId;
    private boolean isReplay;//判断是否回复评论
    private String replyMsgId;
    private boolean isCommand;//判断是否发表评论
    /**
     * Per-URL exit confirmation registered by the page (callHandler 19240). quitWebView shows
     * these texts instead of finishing at once.
     */
    private Map<String, ExitBean> exitMap = new HashMap<>();
    /**
     * Per-URL data from callHandler 19212 used to open the public chat. Whether the current URL is
     * a key also decides the chat bubble's visibility in controlPublicChat.
     */
    private Map<String, String> publicChatMap = new HashMap<>();

    /**
     * Binds views and mounts the ChatFaceInputBox into the bottom bar. Its reply name box, edit
     * text and send button are kept as fields for the comment and reply flows. The method then
     * builds the managers and runs initUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.webview_small_program);
        keyboardLayout = (KeyboardListenLayout) findViewById(com.umeng.R.id.root);
        webviewparent = (LinearLayout) findViewById(R.id.webview);
        switchCompany = (TextView)findViewById(R.id.switchCompany);
        webEmptView = (CommonEmptyView) findViewById(R.id.webview_empty);
        ll_small_program= (LinearLayout) findViewById(R.id.ll_small_program);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        bar_more = (RelativeLayout) findViewById(R.id.bar_more);
        iv_app= (ImageView) findViewById(R.id.iv_app);
        lineView = findViewById(R.id.lineView);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        bottomInputBoxLL = (LinearLayout) findViewById(R.id.ll_bottom_input_box);
        reviewInputBoxView = new ChatFaceInputBox(this);
        bottomInputBoxLL.addView(reviewInputBoxView.createView());
        bottomReplyNameBox = reviewInputBoxView.getReplyNameBox();
        edittext = reviewInputBoxView.getEditText();
        btnChatSend = reviewInputBoxView.getReplyButton();
        // mContext is assigned after the input box is built with this, but before the managers
        // below and initUI, which all read it.
        mContext = this;
        intent = getIntent();
        qiNiuUploadManager = new QiniuUploadManager(mContext);
        shareManager = new ShareManager(mContext);
        mPresenter = new SmallProgramPresenter(mContext);

        // initUI reads the intent, builds the title bar and WebView, and starts loading.
        // initApproval comes afterwards because approvalManager is used only from later callbacks.
        initUI();
        initApproval();
    }

    /**
     * Configures the WebView created in findView and attaches the navigation, long-press, chrome
     * and download handlers. It then installs cookies and the JS interface for url_load and loads
     * it, so url_load and js_manager must both be ready before the call.
     */
    @SuppressLint("NewApi")
    private void loadWebView() {
        // The config manager returns the view to use, so the field is reassigned rather than
        // assuming the same instance comes back.
        webview = webView_Config_Manager.getInstract().setWebViewConfig(webview, mContext);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.info(initTag() + "---onPageFinished--" + "url:" + url);
                synchronized (this) {
                    // The null check skips this work when the WebView has already been torn down
                    // by destroyWebView.
                    if (webview != null) {
                        // Turns network image loading on now that the page is done.
                        webview.getSettings().setBlockNetworkImage(false);
                        String title = view.getTitle();
                        // A title is accepted only when the URL does not contain the key UrlUtil
                        // derives from it, which filters out titles that merely echo the address.
                        // urlTitle later feeds the bar title.
                        if (!TextUtils.isEmpty(title) && !url.contains(UrlUtil.getTitleKey(title))) {//过滤掉非正常标题
                            urlTitle = title;
                        }
                        url_load = url;

                        // In false mode this only refreshes the chat bubble for the just-finished
                        // URL from publicChatMap.
                        controlPublicChat(false);
                    }
                }
                // Clearing firstLoadUrl ends the duplicate-navigation window opened in
                // shouldOverrideUrlLoading, so the next navigation starts a fresh one.
                firstLoadUrl = "";
                // The first call starts the splash shrink; later calls refresh the bar title (see
                // errorView).
                errorView();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.info(initTag() + "---onPageStarted--");
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                LogUtils.info(initTag() + "---onReceivedError--" + error);
                // Only main-frame failures switch to the error state; a failed image or script
                // leaves the page shown. serverConnect = 0 is read when the splash animation ends.
                if (request.isForMainFrame()) {
                    serverConnect = 0;
                    errorView();
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse error) {
                super.onReceivedHttpError(webView, request, error);
                LogUtils.error(initTag() + "---onReceivedHttpError--" + error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any SSL error cancels the request, so a page whose certificate failed
                // verification is not shown.
                handler.cancel();
                LogUtils.error(initTag() + "--onReceivedSslError:" + error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LogUtils.info(initTag() + "---shouldOverrideUrlLoading--" + url);
                // The activity loads http and https links itself so it can sync cookies first.
                // Other schemes return false and are left to the WebView.
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    // firstLoadUrl remembers the first URL intercepted since the last page finish.
                    // On API 26 and later, a second request for that same URL before
                    // onPageFinished returns false, so the WebView proceeds instead of the
                    // activity issuing another manual load. Example: A is intercepted and loaded;
                    // A is requested again before it finishes, so the method returns false.
                    if (TextUtils.isEmpty(firstLoadUrl)) {
                        firstLoadUrl = url;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && firstLoadUrl.equals(url)) {
                        LogUtils.error(initTag() + "  do not load again  ");
                        return false;
                    }

                    // Cookie sync must precede loadUrl so the request carries the current login
                    // cookies. Returning true tells the WebView that this navigation was handled.
                    url_load = url;
                    webView_Config_Manager.webviewSyncCookie(url_load, webview);
                    webView.loadUrl(url_load);
                    return true;
                }
                return false;
            }

        });
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only plain images and images inside links open the image share dialog. It also
                // needs a logged-in user, a non-empty image address and a network. Returning false
                // keeps the WebView's default long-press handling.
                final WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
                if (hitTestResult != null) {
                    int type = hitTestResult.getType();
                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {//IMAGE_TYPE表示单纯图片，SRC_IMAGE_ANCHOR_TYPE表示内含超链接的图片
                        imageUrl = hitTestResult.getExtra();
                        if (isLogin() && (!TextUtils.isEmpty(imageUrl) && NetworkState.getInstance().isNetworkAvailable())) {
                            // Collapsing the face panel first keeps the input panel from staying
                            // open under the dialog.
                            reviewInputBoxView.collapseFacePanel();
                            initOnLongClickDialog();
                        }
                    }
                }
                return false;
            }
        });

        webview.setWebChromeClient(new ChromeClient());
        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to whatever app handles ACTION_VIEW for the URL. If none
                // can, startActivity throws and a toast is shown instead.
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
        // Cookies and the JS interface are installed after all handlers, using url_load and the
        // js_manager made in findView. The result is reassigned for the same reason as the first
        // config call.
        webview = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(webview, url_load, js_manager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is enabled only when the app is not flagged online or when log
            // printing is on.
            WebView.setWebContentsDebuggingEnabled(!AppContext.getApplication().isOnLine() || AppContext.getApplication().isPrintLog());
        }

        webview.loadUrl(url_load);
    }

    /*************js处理打开选取图片****************/
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending single-URI callback from the legacy openFileChooser, answered and cleared under
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback mUploadMessage;

    /**
     * Camera output URI prepared by openFileChooser. It is used as the result when the chooser
     * returns without an intent, which is how a camera capture comes back.
     */
    private Uri mCapturedImageURI = null;

    /**
     * Last accepted page title, set in onPageFinished and shown in the bar after the splash.
     */
    private String urlTitle;

    /**
     * Results are offered in a fixed order: the share SDK first, then js_manager, which ends
     * handling when it returns true. Every other result passes through
     * ChooseImageResultActivityData before the chain below. The chain matches request codes first,
     * and result codes 209, 210 and 26 only when no request code matched; the final else splits by
     * API level.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtils.info(initTag() + "---onActivityResult--requestCode:" + requestCode + "--resultCode:" + resultCode);
        //集成分享
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        if (js_manager.onActivityResult(requestCode, resultCode, intent)) {
            return;
        }

        // Created for each result. Its listener reports batch-image and Qiniu uploads back to JS,
        // and failures are sent with code -1 and the function's request code (19230 or 20002).
        ChooseImageResultActivityData chooseImageResultActivityData = new ChooseImageResultActivityData(mContext);

        chooseImageResultActivityData.setUploadImageListener(new ChooseImageResultActivityData.UploadImageListener() {
            @Override
            public void UploadImageFinish(int resultCode, String msg, List<String> fileList) {
                if (resultCode == 1) {
                    js_manager.uploadImageList(fileList);
                } else {
                    js_manager.sendHandler(resultCode, "-1", msg, JSFunctionEnum.batchChooseImage.toString(), 19230);
                }
            }

            @Override
            public void UploadImageQiNiuFinish(int resultCode, String msg, List<String> fileList) {
                if (resultCode == 1) {

                    js_manager.uploadImageQiNiuList(fileList);
                } else {
                    js_manager.sendHandler(resultCode, "-1", msg, JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
                }
            }
        });

        chooseImageResultActivityData.getChooseImageResultData(requestCode, resultCode, intent);

        // A non-OK result sends null, an OK result with no intent sends the camera URI, and any
        // other OK result sends the picked data URI. The callback is cleared so it is answered
        // only once.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            Uri result = resultCode != RESULT_OK ? null
                    : (intent == null ? mCapturedImageURI : intent.getData());
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == 20102) { //相册选取
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    Uri iconUri = intent.getData();
                    if (iconUri != null) {
                        js_manager.UploadNetImage(iconUri);
                    } else {
                        js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                    }
                } else {
                    js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                }
            } else {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
            }
        }else if (requestCode == DeviceUtil.REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                try {

                    String path = AppConstants.CURRENT_TOKEN;//相机返回地址就写死
                    Uri iconUri = Uri.fromFile(new File(path));//相机图片  uri

                    if (iconUri != null) {
                        js_manager.UploadNetImage(iconUri);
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
        }else if (requestCode == DeviceUtil.REQUEST_CAMERA_QINIU) {//上传图片到七牛
            if (resultCode == RESULT_OK) {
                try {

                    String path = AppConstants.CURRENT_TOKEN;//相机返回地址就写死
                    Uri iconUri = Uri.fromFile(new File(path));//相机图片  uri

                    if (iconUri != null) {
                        js_manager.uploadImageQiNiuList(iconUri);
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

        }else if (requestCode == ImageCropUtils.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    Uri videoUri = intent.getData();
                    if (videoUri != null) {
                        try {
                            // The dialog is shown before the upload because the Qiniu progress and
                            // completion callbacks write to wheelProgressDialog.
                            showProgressBarDialog();
                            //返回的路径
                            String path = ImageUtil.getImageAbsolutePath(mContext, videoUri);
                            if (path != null) {
                                int start = path.lastIndexOf("/") + 1;
                                String name = path.substring(start);
                                videmodel.path = path;
                                videmodel.fileName = name;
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
        } else if (requestCode == 20108) {//自定义相机图片列表
            if (resultCode == RESULT_OK && intent != null) {
                ArrayList<String> fileList = intent.getStringArrayListExtra("imageList");
                if (fileList.size() == 1) {
                    String filePath = fileList.get(0);
                    if (Utils.isVideoFile(filePath)) {
                        js_manager.dealWithVideoInfo(filePath, JSFunctionEnum.chooseImage.toString());
                        return;
                    }
                }
                File imgFile = new File(fileList.get(0));
                Uri iconUri = Uri.fromFile(imgFile);
                js_manager.UploadNetImage(iconUri);
            } else {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
            }
        } else if (resultCode == 209) {
            String url = intent.getStringExtra("i1");
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(js_manager.getQrCodeParam())) {//扫码带参跳转url
                    url += url.contains("?")?"&"+js_manager.getQrCodeParam():"?"+js_manager.getQrCodeParam();
                }

                js_manager.sendHandler(1, "", "", JSFunctionEnum.sweepQrcode.toString(), 19116, url);
            } else {
                js_manager.sendHandler(0, "-1", "没有获取到信息", JSFunctionEnum.sweepQrcode.toString(), 19116);
            }
        } else if (resultCode == 210) {//转讯
            int from = intent.getIntExtra("from", 0);
            js_manager.sendHandler(from, "", "", JSFunctionEnum.sendToContact.toString(), 19117);
        } else if (resultCode == 26) {
            try {
                String path = intent.getStringExtra("Image_Path");
                File imgFile = new File(path);
                if (requestCode != 27 || TextUtils.isEmpty(path) || !imgFile.exists()) {
                    js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                    return;
                }
                Uri iconUri = Uri.fromFile(imgFile);
                js_manager.UploadNetImage(iconUri);
            } catch (Exception e) {
                js_manager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
                e.printStackTrace();
            }
        } else {
            // On API 19 and below, unmatched results go to the superclass; the branches after this
            // run only above API 19.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
                    if (requestCode == FILECHOOSER_RESULTCODE) {
                        if (null == mUploadMessage)
                            return;
                        Uri result;
                        if (resultCode != RESULT_OK) {
                            result = null;
                        } else {
                            try {
                                result = intent == null ? mCapturedImageURI : intent.getData();
                            } catch (Exception e) {
                                result = null;
                                LogUtils.error("activity :" + e);
                            }
                        }

                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, intent);
                }
            } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                if (null == mUploadMessageForAndroid5)
                    return;
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            } else if (resultCode == 302) {//超图片
                String qrcodeStr = intent.getStringExtra("i1");
                if (!TextUtils.isEmpty(qrcodeStr)) {
                    js_manager.sendHandler(1, "", "", JSFunctionEnum.wlwSnpSmartVusKit.toString(), 20017, qrcodeStr);
                } else {
                    js_manager.sendHandler(0, "-1", "没有B超图片", JSFunctionEnum.wlwSnpSmartVusKit.toString(), 20017);
                }
            }
        }
    }
    /**************************************/

    /*************************生命周期******************************/

    @Override
    public void onResume() {
        // js_manager is told of every resume, but the WebView resumes only if onPause paused it.
        super.onResume();
        js_manager.onResume();
        if (isOnPause) {
            if (webview != null) {
                webview.onResume();
            }
            isOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        js_manager.onPause();
        if (webview != null) {
            webview.onPause();
        }
        isOnPause = true;
    }

    /**
     * Dismisses each dialog the activity may hold so none stays on screen while the activity is
     * stopped.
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
     * js_manager is released before the WebView it drives. super.onDestroy runs last, so cleanup
     * still works on a live activity.
     */
    @Override
    public void onDestroy() {
        //集成分享
        UMShareAPI.get(this).release();
        js_manager.onDestroy();
        destroyWebView();
        if (null != approvalManager){
            approvalManager.release();
        }
        super.onDestroy();
    }

    /**
     * The new intent replaces the stored one. Only when js_manager accepts it is the WebView
     * destroyed and initUI rerun, which builds a new WebView and a new JS manager from the new
     * extras.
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
    /**************************************/

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    /***********************js实现接口*******************************/
    private void setListener() {
        // Wires the listeners that need js_manager, qiNiuUploadManager and shareManager. It runs
        // after loadWebView, or from showLocalSmallProgram when the version check deferred
        // loading.
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardListenLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int keyboardState) {
                X5SmallProgramWebViewActivity.this.keyboardState = keyboardState;
            }
        });

        // The detector is fed from the WebView's touch listener only while the reply box is
        // visible. A scroll collapses the input panel when the keyboard state is -3 or the expand
        // panel is open; a single tap does so only when not replying, so tapping during a reply
        // keeps the panel.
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
                if ((keyboardState == -3 || reviewInputBoxView.isExpandVisible()) && !isReplay) {
                    reviewInputBoxView.collapseFacePanel();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        //七牛云上传回调
        qiNiuUploadManager.setUploadCallback(new QiniuUploadManager.UploadCallback() {
            @Override
            public void upLoadComplete(final ResponseInfo info, final JSONObject jsonObj) {
                // On completion the dialog jumps to 100 and stays for one second before closing.
                // Success needs HTTP 200 and a response object; the object's JSON then goes to
                // uploadVideo2Qiniu, otherwise the upload's error text does.
                wheelProgressDialog.setProgress(100);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressBarDialog();
                        if (info.statusCode == 200 && jsonObj != null) {
                            //callback web js
                            js_manager.sendHandler(1, "", "", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, jsonObj.toString());
                        } else {
                            js_manager.sendHandler(0, "-1", info.error, JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                        }
                    }
                }, 1000);
            }

            @Override
            public void upLoadProgress(double progress) {
                // Progress arrives as a fraction, so 0.42 shows as 42.
                wheelProgressDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void upLoadCancel() {
                closeProgressBarDialog();
            }
        });
        //设置js事件回调
        js_manager.setCallFunJSListener(new JsInterface() {
            @Override
            public void callFinish() {
                finish();
            }

            // String payloads from the bridge: 12 decodes Base64 room data for the join flow and
            // 22 opens the public chat. 19212 hides the share button, shows the more button and
            // records the data for the current URL. 19223 opens the map trade screen and closes
            // this one, and 19225 loads a new URL.
            @Override
            public void callHandler(int requestCode, String data) {
                if (requestCode == 12) {
                    handler.obtainMessage(12, StringUtil.DeCodeBase64String(data)).sendToTarget();
                } else if (requestCode == 22) {
                    handler.obtainMessage(22, data).sendToTarget();
                } else if (requestCode == 19212) {
                    if (bar_right != null) bar_right.setVisibility(View.GONE);
                    handler.sendEmptyMessage(201);
                    publicChatMap.put(url_load, data);
                } else if (requestCode == 19223) {
                    Intent intent = new Intent(mContext, PigMapTradeActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                    finish();
                } else if (requestCode == 19225) {
                    // url_load is replaced before the load is posted, so back handling and the
                    // per-URL maps see the new address.
                    url_load = data;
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
                }
            }

            // 19120 stores the requested video model and opens the media picker; the crop result
            // later fills it in and uploads it.
            @Override
            public void callHandler(int requestCode, Object obj) {
                if (requestCode == 19120) {
                    videmodel = (VideoModel) obj;//小视频实体
                    js_manager.openMedia();
                }
            }


            // 19240 registers exit dialog texts for the current URL. 20035 saves the check type
            // and business name, which FingerprintOpenSuccessEvent reuses to reopen the password
            // check.
            @Override
            public void callHandler(int requestCode, Intent intent) {
                if (requestCode == 19240) {
                    String tips = intent.getStringExtra("tips");
                    String positiveBtn = intent.getStringExtra("positiveBtn");
                    String negativeBtn = intent.getStringExtra("negativeBtn");
                    exitMap.put(url_load, new ExitBean(tips, positiveBtn, negativeBtn));
                } else if (requestCode == 20035) {
                    checkType = intent.getIntExtra("checkType",0);
                    businessName = intent.getStringExtra("businessName");
                    approvalManager.checkPassword(checkType, businessName);
                }
            }

            @Override
            public void callHandler(int requestCode) {

            }

            // Loads the given string with loadUrl inside a runnable posted to the WebView. webview
            // is checked again inside because it can be destroyed before the runnable runs.
            @Override
            public void callbackJsFun(final String fun) {//刷新
                try {
                    LogUtils.info(initTag() + "---callbackJsFun:" + fun);
                    if (webview != null && StringUtil.notEmpty(fun)) {
                        if (StringUtil.notEmpty(fun)) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (this) {
                                        if (webview != null && fun != null) {
                                           webview.loadUrl(fun);
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sent only for logged-in users, as request 017001 under code 1, so the reply lands in
            // the share branch of networkCallBack.
            @Override
            public void callHttpPost(JsonObject json) {
                LogUtils.info(initTag() + "-----callHttpPost---");
                if (isLogin()) {
                    httpPost(1, null, IDataManager.getIRequest("017001", 2, json, null));
                }
            }

            // Created lazily and reused until aNalyticalHtml replaces the instance. handleMessage
            // dismisses it at the start of every message.
            @Override
            public void callJsShowDialog() {
                if (dialog == null) {
                    dialog = new LoadingDialog(mContext, true, "正在上传...");
                }
                dialog.show();
            }

            @Override
            public void callJsDismissDialog() {
                dismissLoadingDialog();
            }

            // The share model goes to handler case 19008, which either shows a menu or shares to
            // one channel directly.
            @Override
            public void callShareModelHandler(SharePublicAccountModel shareModel) {
                handler.obtainMessage(19008, shareModel).sendToTarget();
            }

            // With request code 100, none of the request-code branches in onActivityResult match.
            // The result is routed by js_manager, the image helper, or its result code.
            @Override
            public void callStartActivityForResult(Intent intent) {
                startActivityForResult(intent, 100);
            }

            // 15 opens the comment box only on comment URLs and sets command mode with the message
            // id; 16 sets reply mode. An empty reply content sends no object and leaves toNickName
            // unchanged, so the hint shows the previous name.
            @Override
            public void callHandler(int requestCode, String content, String msgId) {
                if (requestCode == 15) {
                    if (UrlUtil.isCommentUrl(url_load)) {
                        isCommand = true;
                        isReplay = false;
                        commentMsgId = msgId;
                        handler.obtainMessage(15, content).sendToTarget();
                    }
                } else if (requestCode == 16) {
                    isReplay = true;
                    isCommand = false;
                    replyMsgId = msgId;
                    if (content.equals("")) {
                        handler.obtainMessage(requestCode).sendToTarget();
                    } else {
                        toNickName = content;
                        handler.obtainMessage(requestCode, content).sendToTarget();
                    }
                }
            }
        });

        // Share outcomes are relayed unchanged to the page through js_manager. The reward post
        // uses the same 017001 request as callHttpPost.
        shareManager.setShareListener(new ShareInterface() {

            @Override
            public void callShareHttpPost(JsonObject json) {
                LogUtils.info(initTag() + "--shareManager---callShareHttpPost---");
                if (isLogin()) {
                    httpPost(1, null, IDataManager.getIRequest("017001", 2, json, null));
                }
            }

            @Override
            public void sendShareHandler(int resultCode, String msg, String fun, String requestCode, int type) {
                js_manager.sendHandler(resultCode, msg, fun, requestCode, type);
                LogUtils.info(initTag() + "---shareManager--sendShareHandler---");
            }

            @Override
            public void sendShareHandler(int resultCode, String msg, String fun, String requestCode, int type, String data) {
                js_manager.sendHandler(resultCode, msg, fun, requestCode, type, data);
                LogUtils.info(initTag() + "--shareManager---sendShareHandler---data:" + data);
            }
        });

        // Retry resets serverConnect to 1. Without a network the retry view is shown again;
        // otherwise url_load reloads and the page events decide the next state.
        webEmptView.setOnClickListener(new CommonEmptyView.OnEmptyClickCallback() {
            @Override
            public void onClickCallback() {
                if (webview != null) {
                    serverConnect = 1;
                    if (!NetworkState.getInstance().isNetworkAvailable()) {
                        webEmptView.setVisibility(View.VISIBLE);
                        webEmptView.showRetry();
                    } else {
                        webview.loadUrl(url_load);
                    }
                }
            }
        });
    }

    /***********************收藏接口*******************************/
    private void setRequestCollection(CollectionModel model) {
        // Builds {collect:[{collectID, collectType, originId, originImg, originName, datetime,
        // data:{id, imgUrl, siteUrl, content1, content2}}]} and posts it as request 026001 under
        // COLLECTION_CODE. The inner data string is kept in dataJson so the success branch can
        // store it with the model. A null model sends nothing.
        if (model != null) {
            //发送Http请求
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("collectID", model.collectID);
            jsonObject.addProperty("collectType", model.collectType);
            jsonObject.addProperty("originId", model.originId);
            jsonObject.addProperty("originImg", model.originImg);
            jsonObject.addProperty("originName", model.originName);
            jsonObject.addProperty("datetime", model.datetime);

            JsonObject dataObj = new JsonObject();
            dataObj.addProperty("id", model.resourceId);
            dataObj.addProperty("imgUrl", model.imgUrl);
            dataObj.addProperty("siteUrl", model.siteUrl);
            dataObj.addProperty("content1", model.content1);
            dataObj.addProperty("content2", model.content2);
            jsonObject.add("data", dataObj);
            jsonArray.add(jsonObject);

            JsonObject json = new JsonObject();
            json.add("collect", jsonArray);
            dataJson = dataObj.toString();
            httpPost(COLLECTION_CODE, null, IDataManager.getIRequest("026001", 2, null, json));
        }
    }
    /**************************************/

    /**********************UI*********************************/
    LinearLayout ll_small_program;
    TextView tvTitle;
    ImageView iv_app;
    private CommonEmptyView webEmptView;
    private TextView switchCompany;
    private List<Company> listCompany = new ArrayList<>();//组织列表
    private int checkType = 0;
    private String businessName = "";
    private SmallProgramPresenter mPresenter;
    private ApprovalManager approvalManager;
    private ChatFaceInputBox reviewInputBoxView;
    /**
     * Main-thread dispatcher for bridge, share and page-parsing results. The what values 0 to 3
     * match the shareType passed to aNalyticalHtml; the others are bridge or chrome codes.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message first dismisses the loading dialog, so any message, including the 404
            // failure, ends a pending load indicator.
            dismissLoadingDialog();
            switch (msg.what) {
                // Third-party share: msg.arg1 carries the platform index chosen in the share
                // dialog. A missing image falls back to the industry icon, and the URL gets the
                // app query parameter, appended with & after an existing query and with ?
                // otherwise.
                case 1://第三方分享
                    SharePublicAccountModel shareMod = (SharePublicAccountModel) msg.obj;
                    shareMod.setShareType(3);
                    if (TextUtils.isEmpty(shareMod.getimgurl())) {
                        shareMod.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    if (!TextUtils.isEmpty(shareMod.geturl())) {
                        String url = shareMod.geturl();
                        url = url.contains("?") ? url.concat("&app=com.solvotro.yangyiniu") : url.concat("?app=com.solvotro.yangyiniu");
                        shareMod.seturl(url);
                    }
                    int platform = msg.arg1;
                    shareManager.performShare(shareMod, platform, false);
                    break;
                // Cases 2 and 0 share to the circle and to a chat contact respectively. Both fill
                // a missing image with the industry icon first.
                case 2:
                    SharePublicAccountModel shareModCircle = (SharePublicAccountModel) msg.obj;
                    if (TextUtils.isEmpty(shareModCircle.getimgurl())) {
                        shareModCircle.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    shareLinkToCircle(shareModCircle);
                    break;
                case 0:
                    SharePublicAccountModel accountModel = (SharePublicAccountModel) msg.obj;
                    if (TextUtils.isEmpty(accountModel.getimgurl())) {
                        accountModel.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    shareLinkToFriend(accountModel);
                    break;
                case 3://收藏
                    SharePublicAccountModel sModel = (SharePublicAccountModel) msg.obj;
                    if (TextUtils.isEmpty(sModel.getimgurl())) {
                        sModel.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    model = new CollectionModel();
                    // The origin depends on from. Values 3 and 4 are public-account items
                    // (collectType 2), named from the stored account when it is found and
                    // otherwise from the intent extras. Values 2, 7 and 8 use the intent's origin
                    // fields with collectType 3, and only 7 adds resourceId. Other values set no
                    // origin fields here.
                    if (from == 4 || from == 3) {
                        PublicAccountModel publicAccount = PublicAccountDao.getInstance().findByAccountId(accountId);
                        if (publicAccount != null) {
                            model.collectType = 2;
                            model.originId = accountId;
                            model.originName = publicAccount.getaccount_name();
                            model.originImg = publicAccount.getaccount_headICO();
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
                    // A random UUID with dashes removed (32 hex characters) identifies the item.
                    // Title, image and page URL come from the parsed share model.
                    model.collectID = UUID.randomUUID().toString().replace("-", "");
                    model.datetime = System.currentTimeMillis() + "";
                    model.content1 = sModel.gettitle();
                    model.imgUrl = sModel.getimgurl();
                    model.siteUrl = sModel.geturl();
                    setRequestCollection(model);
                    break;
                case 19223:
                    js_manager.openMedia();
                    break;
                case 15://评论
                    edittext.setHint(R.string.article_review_tips);
                    btnChatSend.setText(getResources().getString(R.string.article_review_replyname_review));
                    final String selectPos = (String) msg.obj;
                    if (!TextUtils.isEmpty(selectPos)) {
                        // "1" opens the box with focus in the edit text and the window resizing
                        // for the keyboard. Any other or empty value hides the reply name box.
                        if (selectPos.equals("1")) {
                            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                            edittext.requestFocus();
                            bottomReplyNameBox.setVisibility(View.VISIBLE);
                        } else {
                            bottomReplyNameBox.setVisibility(View.GONE);
                        }
                    } else {
                        bottomReplyNameBox.setVisibility(View.GONE);
                    }
                    break;
                // The hint uses toNickName, which bridge code 16 sets when it has content.
                case 16://回复作者
                    edittext.setHint("回复" + toNickName + ":");
                    btnChatSend.setText(getResources().getString(R.string.chat_huifu));
                    bottomReplyNameBox.setVisibility(View.VISIBLE);
                    reviewInputBoxView.showInputKeyboard();
                    break;
                // Join group: the roominfo object is saved as a room, a join-by-QR message is
                // sent, and the group chat opens when the id is non-empty. The activity then
                // finishes whether or not the chat opened. A JSON error (missing roomid, topic,
                // createuser, ocr or py) is caught before finish, so the page stays.
                case 12://加入群聊
                    try {
                        ChatRoomModel room = new ChatRoomModel();
                        JSONObject jsonObj = new JSONObject((String) msg.obj);
                        jsonObj = jsonObj.getJSONObject("roominfo");
                        room.setroom_roomid(jsonObj.getString("roomid"));
                        room.setroom_topic(jsonObj.getString("topic"));
                        room.setroom_createuser(jsonObj.getString("createuser"));
                        if (jsonObj.has("roomicon")) {
                            room.setroom_headico(jsonObj.getString("roomicon"));
                        } else {
                            room.setroom_headico("");
                        }
                        room.setRoom_qcode_url(jsonObj.getString("ocr"));
                        room.setroom_pingyin(jsonObj.getString("py"));
                        ChatRoomDao.getInstance().saveRoom(room);
                        sendChatRoomOCR(jsonObj.getString("roomid"), jsonObj.getString("topic"));
                        if (!TextUtils.isEmpty(room.getroom_roomid())) {
                            Intent intent = new Intent(mContext, GroupChatActivity.class);
                            intent.putExtra("chatRoomID", room.getroom_roomid());
                            startActivity(intent);
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // With channel ALL, the share menu lets the user choose. A specific channel shares
                // at once with a fixed platform index from 0 to 4, and any other channel does
                // nothing. The app query parameter is appended on both paths.
                case 19008://H5分享公众号
                    SharePublicAccountModel model = (SharePublicAccountModel) msg.obj;
                    model.setShareType(3);
                    if (model.getChannel().toString().equals(ChannelTypeEnum.ALL.toString())) {
                        if (!TextUtils.isEmpty(model.geturl())) {
                            String url = model.geturl();
                            if (url.contains("?")) {
                                url = url.concat("&app=com.solvotro.yangyiniu");
                            } else {
                                url = url.concat("?app=com.solvotro.yangyiniu");
                            }
                            model.seturl(url);
                        }
                        showJsShareDialog(model);
                    } else {
                        if (!TextUtils.isEmpty(model.geturl())) {
                            String url = model.geturl();
                            if (url.contains("?")) {
                                url = url.concat("&app=com.solvotro.yangyiniu");
                            } else {
                                url = url.concat("?app=com.solvotro.yangyiniu");
                            }
                            model.seturl(url);
                        }
                        switch (model.getChannel()) {
                            case WEIXIN:
                                shareManager.performShare(model, 0, true);
                                break;
                            case WEIXIN_CIRCLE:
                                shareManager.performShare(model, 1, true);
                                break;
                            case QQ:
                                shareManager.performShare(model, 2, true);
                                break;
                            case QZONE:
                                shareManager.performShare(model, 3, true);
                                break;
                            case SMS:
                                shareManager.performShare(model, 4, true);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Shows the JS alert text as a confirm dialog; onJsAlert has already confirmed the
                // JsResult.
                case 19220://alert
                    MaterialDialogUtil.showConfirm(mContext, (String) msg.obj, R.string.confirm);
                    break;
                // Follows bridge code 19212: it wires the chat bubble and shows the more button.
                case 201:
                    controlPublicChat(true);
                    break;
                case 22://进入公共号聊天窗口
                    js_manager.ToPublicChat((String) msg.obj);
                    break;
                // Sent by aNalyticalHtml when fetching or parsing fails.
                case 404:
                    ToastUtil.showToastShort(mContext.getResources().getString(R.string.net_error));
                    break;
            }
        }
    };

    /**
     * Drops everything from the first "&isShare" onward, so page?id=1&isShare=1&x=2 becomes
     * page?id=1. The index must be positive, so a string that starts with that text comes back
     * unchanged.
     */
    private String cutUrl(String url) {
        int index = url.indexOf("&isShare");
        if (index > 0) {
            url = url.substring(0, index);
        }
        return url;
    }


    /**
     * 请求小视频上传到七牛的token不带事件回调
     */
    private void getQiNiuUploadToken() {
        // Asks request 025008 for a token for videmodel's bucket, adding queueName only when it is
        // set. The GET_UPLOAD_TOKEN_CODE branch of networkCallBack stores the token and starts the
        // upload.
        JsonObject jo = new JsonObject();
        jo.addProperty("bucket", videmodel.bucket);
        if (StringUtil.notEmpty(videmodel.queueName)) jo.addProperty("queueName", videmodel.queueName);
        LogUtils.info(initTag() + "---upload-token:" + IDataManager.getIRequest("025008", 1, jo, null));
        httpPost(GET_UPLOAD_TOKEN_CODE, null, IDataManager.getIRequest("025008", 1, jo, null));
    }

    private ShareManager shareManager;

    /**
     * 初始化布局
     */
    private void initUI() {
        // All page parameters come from the stored intent. A missing url becomes empty, so later
        // contains and startsWith calls never see null.
        if (intent != null) {
            url_load = intent.getStringExtra("url");
            LogUtils.info(initTag() + "--url_load===" + url_load);
            if (url_load == null) {
                url_load = "";
            }

            // A URL containing the SDK demo host is swapped for the demo page bundled in assets.
            if (url_load.contains("www.sdk-demo.example")) {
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
            appIcon = intent.getStringExtra("ZNT_APP_ICON");
            appName = intent.getStringExtra("ZNT_APP_TITLE");
            smallProgramId = intent.getStringExtra("ZNT_APP_ID");
        }
        //初始化标题栏
        initBar();
        //初始化webview
        findView();
        // For smallprogram_nongfubao URLs while the app is not flagged online, loading waits for
        // the version query (request 103049, code 7), whose result goes to the presenter or to
        // showErrorPage. Otherwise the page loads and the listeners are attached immediately.
        if (url_load.startsWith("smallprogram_nongfubao") && !AppContext.getApplication().isOnLine()) {
            JsonObject jo = new JsonObject();
            jo.addProperty("appId", smallProgramId);
            httpPost(7, null, IDataManager.getIRequest("103049", 1, jo, null));
        } else {
            loadWebView();
            setListener();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initBar() {
        // A flag derived from the URL can hide the whole title bar, in which case no bar listeners
        // or archive id are set. Otherwise from picks the right icon: the menu for 2, 7 and 8, for
        // 3 and 4 only when the i9 extra is present, and none for other values.
        hideTitleBar = UrlUtil.isHideTitleBar(url_load);
        if (hideTitleBar) {
            findViewById(R.id.titleBar).setVisibility(View.GONE);
        } else {
            if (bar_right_chatBubbles != null) bar_right_chatBubbles.setVisibility(View.GONE);
            switch (from) {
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
                case 7:
                case 8:
                    initTitleBarWithoutClick("", null, R.drawable.ic_menu);
                    break;
                default:
                    initTitleBarWithoutClick("", null, null);
                    break;
            }
            if (bar_right != null) bar_right.setOnClickListener(this);
            if (bar_left != null) bar_left.setOnClickListener(this);
            if (bar_close != null) bar_close.setOnClickListener(this);
            switchCompany.setOnClickListener(this);
            // archiveId prefixes the stored selected-organisation keys used by the company switch.
            if (isLogin()) {
            	archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
            }

        }
    }

    /**
     * Creates a fresh WebView in the container and a new JS manager bound to this presenter. Both
     * are replaced on each initUI, so onNewIntent gets new instances. The splash with the app icon
     * and name stays visible until scaleView hides it.
     */
    private void findView() {
        webview = new WebView(mContext);
        webviewparent.addView(webview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        js_manager = new TencentWebViewJSManager(mContext, this);
        btnChatSend.setOnClickListener(this);
        // Returning false lets the WebView handle the touch as well. While the reply box is open,
        // touches feed the gesture detector. In reply mode with a known comment id, each touch
        // also invokes the commentArticles command with isComment 1.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (X5SmallProgramWebViewActivity.this.bottomReplyNameBox.getVisibility() == View.VISIBLE) {
                        X5SmallProgramWebViewActivity.this.detector.onTouchEvent(motionEvent);
                    }
                    if (bottomReplyNameBox != null && !TextUtils.isEmpty(commentMsgId) &&
                            bottomReplyNameBox.getVisibility() == View.VISIBLE && isReplay && !isCommand) {
                        js_manager.invoke("{\"m\":\"" + commentMsgId + "\",\"cmd\":\"commentArticles\",\"isComment\":1}");
                    }
                return false;
            }
        });

        ll_small_program.setVisibility(View.VISIBLE);
        ImageLoader.startRequest(Glide.with(mContext), appIcon).into(iv_app);
        tvTitle.setText(appName);
    }

    /**
     * The h5 type plus the long-pressed image address drive the shared image dialog.
     */
    private void initOnLongClickDialog() {
        Bundle data = new Bundle();
        data.putString("type","h5");
        data.putString("imageUri", imageUrl);
        ImageShareUtils.getInstance().showImageShareDialog(this,data,false);
    }

    /**
     * 判断界面是否关闭
     */
    private boolean checkActivityClose() {
        // Returns true when the top activity is missing or is not this class, meaning the screen
        // is covered or gone. The animation end and showLocalSmallProgram then skip their UI work.
        FragmentActivity currentActivity = AppContext.getConfig().getTopActivity();
        if (currentActivity == null || !X5SmallProgramWebViewActivity.class.equals(currentActivity.getClass())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public boolean isOpenViewState() {
        return true;
    }

    /**
     * 网络连接成功或失败后的回调
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        // Dispatches on the code passed to httpPost; in every branch, r == 0 means success.
        switch (message.requestCode) {
            // Reward tips are joined with three spaces: integralTip +5 and growthTip +2 show "+5
            // +2", and growth alone shows "   +2".
            case 1: // 分享
                IResponse re = message.result;
                if (re.r == 0) {
                    String result = "";
                    String integralTip = "";
                    String growthTip = "";
                    JsonObject json = re.attrs;
                    if (json.has("integralTip")) {
                        integralTip = json.get("integralTip").getAsString();
                        result = integralTip;
                    }
                    if (json.has("growthTip")) {
                        growthTip = json.get("growthTip").getAsString();
                        result = result + "   " + growthTip;
                    }
                    ToastUtil.showToastSharedSuccess(mContext, result);
                } else {
                    ToastUtil.showToastShort(re.m);
                }
                break;
            // Only a successful reply is handled. The token is written into videmodel before the
            // upload; a missing token throws into the catch, which closes the dialog and reports
            // failure to JS.
            case GET_UPLOAD_TOKEN_CODE: //获得七牛的token
                IResponse res = message.result;
                if (res.r == 0) {
                    try {
                        videmodel.token = res.attrs.get("token").getAsString();//七牛token
                        qiNiuUploadManager.upload(videmodel);
                    } catch (Exception e) {
                        closeProgressBarDialog();
                        e.printStackTrace();
                        js_manager.sendHandler(0, "-1", e.getMessage(), JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
                    }
                }
                break;
            // The model and dataJson from setRequestCollection are stored locally as synced only
            // after the server accepts the collect.
            case COLLECTION_CODE: // 收藏
                re = message.result;
                if (re.r == 0) {
                    if (model != null) {
                        model.isSync = 1;
                        model.data = dataJson;
                        CollectionDao.getInstance().insert(model);
                        ToastUtil.showToastShort("收藏成功");
                    }
                } else {
                    ToastUtil.showToastShort(re.m);
                }
                break;
            // Stores the current model as synced, without attaching dataJson.
            case ARTICLE_COLLECTION_CODE: //文章收藏
                re = message.result;
                if (re.r == 0) {
                    model.isSync = 1;
                    CollectionDao.getInstance().insert(model);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(re.m);
                }
                break;

            // r 0 routes to a public account or a person by type, r 1 and 2 load the url
            // attribute, and r 5 loads a fixed portal page.
            case 5:
                re = message.result;
                if (re.r == 0) {
                    JsonObject resultData = re.attrs;
                    if (resultData.get("type").getAsString().equals(OrcUrlInterfaceEnum.publicURL.getType())) {//公众号
                        OrcUrlRouter.getInstance().openPublicUrl(mContext, resultData.get("id").getAsString());
                    } else if (resultData.get("type").getAsString().equals(OrcUrlInterfaceEnum.personURL.getType())) {
                        OrcUrlRouter.getInstance().openPersonUrl(mContext, resultData.get("id").getAsString());
                    }
                } else if (re.r == 1) {
                    JsonObject json = re.attrs;
                    if (webview != null) webview.loadUrl(json.get("url").getAsString());
                } else if (re.r == 2) {
                    JsonObject json = re.attrs;
                    if (webview != null) webview.loadUrl(json.get("url").getAsString());
                } else if (re.r == 5) {
                    if (webview != null) webview.loadUrl("https://portal.example/");
                }
                break;
            // Version query result: failure shows the error page, and success lets the presenter
            // decide from the attributes and the app id.
            case 7:
                re = message.result;
                if (re.r != 0) {
                    showErrorPage();
                    LogUtils.error(initTag() + "---查询应用版本：" + message.result.m);
                } else {
                    mPresenter.dealWithServerAppVersion(re.attrs, smallProgramId);
                }
                break;
        }
    }

    /**
     * Always hides the reply box and tells js_manager first. from 6 quits and from 5 returns to
     * the scanner. Otherwise a URL containing mail but not qlw quits, and any other page goes back
     * in history when it can and quits when it cannot.
     */
    @Override
    public void onBackPressed() {//回退按钮
        bottomReplyNameBox.setVisibility(View.GONE);
        js_manager.onBackPressed();
        if (from == 6) {
            quitWebView();
        } else if (from == 5) {
            toQcord();
        } else {
            if (!TextUtils.isEmpty(url_load)) {

                if (url_load.contains("mail") && !url_load.contains("qlw")) {
                    //邮件，回到主界面
                    quitWebView();
                } else {
                    //如果能够返回，回到上一个页面(邮件除外)
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        //如果不能返回，回到主界面
                        quitWebView();
                    }
                }
            } else {
                quitWebView();
            }
        }
    }


    /**
     * Opens the scanner and closes this screen, so back returns to scanning rather than to this
     * page.
     */
    private void toQcord() {
        startActivity(new Intent(mContext, CaptureActivity.class));
        finish();
    }

    /**
     * When the page registered an exit prompt for url_load, finishing waits for the dialog
     * callback; otherwise the activity finishes at once.
     */
    public void quitWebView() {

        if (exitMap.containsKey(url_load)){
            ExitBean bean = exitMap.get(url_load);
            MaterialDialogUtil.showAlert(mContext, bean.tips,bean.positiveBtn,bean.negativeBtn,
                    new MaterialDialog.SingleButtonCallback(){
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
        }else{
            finish();
        }
    }

    /**
     * bar_left and bar_close both collapse the input panel. Close skips history (from 5 goes to
     * the scanner, anything else to quitWebView), while left goes through onBackPressed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bar_left) {
            reviewInputBoxView.collapseFacePanel();
            onBackPressed();
        } else if (id == R.id.bar_close) {
            reviewInputBoxView.collapseFacePanel();
            if (from == 3) {
                quitWebView();
            } else if (from == 5) {
                toQcord();
            } else {
                quitWebView();
            }
        }else if (id == R.id.bt_reply_review) {

            // The empty check uses trimmed text, but the 500 limit counts the raw text, so 498
            // letters plus 5 spaces is rejected. The reply goes to the JS function named by
            // commentMsgId in command mode or replyMsgId in reply mode. With neither mode set
            // nothing is sent, but the box is still cleared.
            if (!TextUtils.isEmpty(edittext.getText().toString().trim())) {
                if (edittext.getText().toString().length() > 500) {
                    ToastUtil.showToastShort("字数不能超过500");
                } else {
                    if (isCommand) {
                        js_manager.callbackJsFun(commentMsgId, setContent().toString());
                    } else if (isReplay) {
                        js_manager.callbackJsFun(replyMsgId, setContent().toString());
                    }
                    edittext.setText("");
                    reviewInputBoxView.collapseFacePanel();
                }
            } else {
                ToastUtil.showToastShort("内容不能为空");
            }
        } else if (id == R.id.bar_right) {//分享按钮
            reviewInputBoxView.collapseFacePanel();
            showWebViewShareDialog();
        } else if (id == R.id.bar_right_chatBubbles) {

            // Both the chat bubble and the more menu's first item open the public chat with the
            // data stored for the current URL.
            WebViewUtil.ToPublicChatNew(publicChatMap.get(url_load),mContext);
        } else if (id == R.id.bar_more) {

            List<String> list = new ArrayList<>();
            list.add("进入公共号");
            list.add("取消");
            bottomListDialog = new BottomListDialog(mContext,
                    R.style.PhotoSelectDialog, list);
            bottomListDialog.setOnBottomListItemListener(new BottomListDialog.BottomListDialogListener() {
                @Override
                public void onBottomListItemListener(int index) {
                    switch (index) {
                        case 0:
                            WebViewUtil.ToPublicChatNew(publicChatMap.get(url_load),mContext);
                            break;
                    }
                    bottomListDialog.dismiss();
                }
            });
            bottomListDialog.show();

        }else if (id == R.id.switchCompany) {
            // Does nothing until CompanyListUpdateEvent has supplied a non-empty list.
            if (listCompany==null || listCompany.size()==0){
                return;
            }
            String organizationName = ShareUtilService.getString(archiveId + "selected_organizaiton","");
            final CompanyPopupWindow popup = new CompanyPopupWindow(mContext, listCompany, organizationName,true);
            popup.setOnCompanySelectedListener(new CompanyPopupWindow.OnCompanySelectedListener() {
                @Override
                public void OnClick(Company company) {
                    //此处处理选择组织逻辑
                    //保存选择的组织名称到本地
                    ShareUtilService.setString(archiveId + "selected_organizaiton", company.getTitle());
                    // Companies of type 0 store id "0"; others store their own id. Both keys are
                    // prefixed with archiveId.
                    ShareUtilService.setString(archiveId + "selected_organizaiton_id", company.getType() == 0 ? "0" : company.getId());
                    CompanyChangeEvent companyChangeEvent = new CompanyChangeEvent();
                    companyChangeEvent.setSelectCompany(company);
                    EventBus.getDefault().post(companyChangeEvent);

                    if (company.getType() == 1){
                        EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
                    }else if (company.getType() == 0){
                        EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchUserIdentity));
                    }

                    // Reorders the list so the selected company comes first, the type-0 company
                    // second, and the rest keep their order. Example: [A, U, B, C] with C selected
                    // builds [A, B], inserts C at 0, then U at 1, giving [C, U, A, B]. Selecting U
                    // itself puts it first with no second insert.
                    List<Company> companyList = new ArrayList<>();
                    Company userCompany = null;
                    for (int i=0;i<listCompany.size();i++){
                        if (company.getId().equals(listCompany.get(i).getId())){
                            companyList.add(0, listCompany.get(i));
                        }else if (listCompany.get(i).getType() == 0){
                            userCompany = listCompany.get(i);
                        }else {
                            companyList.add(listCompany.get(i));
                        }
                    }
                    if (null != userCompany){
                        companyList.add(1,userCompany);
                    }
                    listCompany = companyList;

                    popup.dismiss();
                    // The page learns the chosen company id through switchUserCompany with code
                    // 20018.
                    js_manager.sendHandler(1, "", "", JSFunctionEnum.switchUserCompany.toString(), 20018, company.getId());
                }
            });
            popup.showAt(switchCompany);

            // The button background shows the active icon for one second, then returns to the
            // transparent one.
            switchCompany.setBackgroundResource(R.drawable.icon_switch_company);
            switchCompany.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchCompany.setBackgroundResource(R.drawable.icon_switch_company_trans);
                }
            }, 1000);

        }
    }

    /**
     * Public load entry that ignores calls made after the WebView is destroyed.
     */
    public void updateUrl(String url) {
        if (webview != null) {
            webview.loadUrl(url);
        }
    }

    /**
     * Maps dialog buttons to aNalyticalHtml share types. Row 1, positions 0 to 4, are third-party
     * platforms (type 1, platform = pos). In row 2, position 0 is the circle (2), 1 a contact (0)
     * and 2 a collection (3), all needing login, and 3 copies the link. Every share needs a
     * non-empty current WebView URL.
     */
    private void showWebViewShareDialog() {
        LogUtils.info(initTag() + "--webview界面分享的来源from：" + from);
        Dialog shareDialog = new ShareMenuDialog(mContext, from, rightMenu, isCollect, false, new ShareMenuDialog.ShareButtonListener() {

            @Override
            public void onButtonClick(int parent_pos, int pos) {
                if (parent_pos == 1) {
                    switch (pos) {
                        case 0:
                            if (!TextUtils.isEmpty(webview.getUrl()))
                                aNalyticalHtml(1, pos);
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(webview.getUrl()))
                                aNalyticalHtml(1, pos);
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(webview.getUrl()))
                                aNalyticalHtml(1, pos);
                            break;
                        case 3:
                            if (!TextUtils.isEmpty(webview.getUrl()))
                                aNalyticalHtml(1, pos);
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(webview.getUrl()))
                                aNalyticalHtml(1, pos);
                            break;
                    }
                } else if (parent_pos == 2) {
                    switch (pos) {
                        case 0:
                            if (!isLogin()) {
                                toLoginActivity();
                                return;
                            }
                            if (CircleUtil.needCompleteInfo()) {// 是否需要完善信息
                                CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_share_warning);
                            } else {
                                if (!TextUtils.isEmpty(webview.getUrl())) {
                                    aNalyticalHtml(2, -1);
                                }
                            }
                            break;
                        case 1:
                            if (!isLogin()) {
                                toLoginActivity();
                                return;
                            }
                            if (!TextUtils.isEmpty(webview.getUrl()))
                                aNalyticalHtml(0, -1);
                            break;
                        case 2:
                            if (!isLogin()) {
                                toLoginActivity();
                                return;
                            }
                            if (!TextUtils.isEmpty(webview.getUrl()))
                                aNalyticalHtml(3, -1);
                            break;
                        case 3:
                            copyLink(webview.getUrl());
                            break;
                    }
                }
            }
        });
        // Not shown once the activity is finishing, since showing a dialog on a finishing activity
        // can fail for lack of a valid window.
        if (!isFinishing()) {
            shareDialog.show();
        }
    }

    /**
     * Uses the text-only clipboard API and confirms with a toast.
     */
    private void copyLink(String content) {
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setText(content);
        ToastUtil.showToastShort("已复制");
    }

    /**
     * Name of the user being replied to, shown in the reply hint.
     */
    private String toNickName;

    /**
     * 聊天内容json
     *
     * @return json
     */
    private JsonObject setContent() {
        // Builds {code:1, error:"", data:{content}} with the trimmed input; this is the reply
        // shape passed to callbackJsFun.
        JsonObject json = new JsonObject();
        json.addProperty("code", 1);
        json.addProperty("error", "");

        JsonObject data = new JsonObject();
        data.addProperty("content", edittext.getText().toString().trim());
        json.add("data", data);
        return json;
    }

    /**
     * Fetches url_load with Jsoup on a new thread and builds a share model holding url,
     * description, image and title. It posts the model to handler with what = shareType and arg1 =
     * shareId. It runs only with a network and an http(s) url_load; otherwise a network-error
     * toast is shown.
     */
    private void aNalyticalHtml(final int shareType, final int shareId) {
        if (NetworkState.getInstance().isNetworkAvailable() && url_load.startsWith("http")) {
            // This loading dialog replaces the shared instance but is not shown here;
            // handleMessage later dismisses whichever instance dialog holds.
            dialog = new LoadingDialog(mContext, true, getString(R.string.progress_load_data));
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Connection connection = Jsoup.connect(url_load);
                        // the login's cookies go to the app's own hosts only
                        if (UrlUtil.isInternalDomain(url_load))
                            connection.cookie("ticketCookie", LoginConfigDal.loadLoginConfig().getSessionId())
                                    .cookie("personId", URLEncoder.encode(LoginConfigDal.loadLoginConfig().getUserID()));
                        // Uses a 60-second timeout. ignoreContentType lets non-HTML responses be
                        // parsed instead of raising an unsupported-type error.
                        document = connection
                                .timeout(60 * 1000).ignoreContentType(true).get();
                        SharePublicAccountModel model = new SharePublicAccountModel();
                        model.seturl(url_load);
                        // Matches elements whose name attribute contains description with either a
                        // lower or upper case d.
                        Pattern pattern = Pattern.compile("[dD]escription");
                        Elements tags = document.getElementsByAttributeValueMatching("name", pattern);
                        if (tags == null || tags.size() <= 0) {
                            // Without a description tag, the body text is used with tags, &nbsp
                            // and spaces removed, then cut to 72 characters; a 100-character text
                            // keeps its first 72. Empty text falls back to the app-name template.
                            String content = document.select("body").text().trim().replaceAll("<[^>]*>", "").replaceAll("&nbsp", "").replaceAll(" ", "");
                            int length = 72;//分享内容的长度
                            if (content.length() > length) {
                                content = content.substring(0, length);
                            }
                            if (TextUtils.isEmpty(content)) {
                                model.setcontent(String.format(getString(R.string.share_content_tips), getString(com.umeng.R.string.app_name)));
                            } else {
                                model.setcontent(content.trim());
                            }
                        } else {
                            Element element = tags.first();
                            String content = element.attr("content").trim().replaceAll("<[^>]*>", "").replaceAll(" ", "");
                            if (TextUtils.isEmpty(content)) {
                                content = String.format(getString(R.string.share_content_tips), getString(com.umeng.R.string.app_name));
                            } else {
                                // A description tag's content, with spaces removed, is cut to 30
                                // characters; empty content uses the template.
                                content = content.length() > 30 ? content.substring(0, 30) : content;
                            }
                            model.setcontent(content);
                        }
                        // The page config from WebViewHtmlManager wins for image and title
                        // whenever it has a non-empty img or title.
                        JSONObject jsonObject = WebViewHtmlManager.getInstance().getPageConfig(document);
                        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("img"))) {
                            model.setimgurl(jsonObject.optString("img"));
                        } else {
                            // Fallback image: class values containing img_max or conT, or ending
                            // in con. Each match may overwrite the image, so the last match that
                            // sets one wins; with no match the industry icon is used.
                            Pattern pa = Pattern.compile("img_max|con$|conT".trim());
                            Elements elements = document.getElementsByAttributeValueMatching("class", pa);
                            if (elements != null && elements.size() > 0) {
                                int size = elements.size();
                                for (int i = 0; i < size; i++) {
                                    Element element = elements.get(i);
                                    getImgPathFromElement(model, element);
                                }
                            } else {
                                model.setimgurl(IndustryUtil.getIndustryIconUrl());
                            }
                        }
                        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("title"))) {
                            model.settitle(jsonObject.optString("title"));
                        } else {
                            Elements elements = document.getElementsByTag("title");
                            if (elements != null && elements.size() > 0) {
                                Element element = elements.get(0);
                                // The title is the first child node of the first title tag, in its
                                // string form. A missing or empty tag uses the default title text.
                                List<Node> nodeList = element.childNodes();
                                if (nodeList != null && nodeList.size() > 0) {
                                    Node node = nodeList.get(0);
                                    String text = node.toString().trim();
                                    model.settitle(text);
                                } else {
                                    model.settitle(getResources().getString(R.string.share_title_tips));
                                }
                            } else {
                                model.settitle(getResources().getString(R.string.share_title_tips));
                            }
                        }
                        // Sending through handler moves the result back to the main thread for the
                        // UI work in handleMessage.
                        handler.obtainMessage(shareType, shareId, -1, model).sendToTarget();
                    } catch (Exception e) {
                        // Any failure, timeouts included, becomes message 404 and a network-error
                        // toast.
                        handler.obtainMessage(404).sendToTarget();//获取内容失败
                        e.printStackTrace();
                    }
                }

            }).start();
        } else {
            ToastUtil.showToastShort(mContext.getResources().getString(R.string.net_error));
        }
    }

    /**
     * Uses the src of the element's first child when that child is an img with a non-empty src.
     * Any other first child gives the industry icon, and an element with no children leaves the
     * image unchanged.
     */
    private void getImgPathFromElement(SharePublicAccountModel model, Element element) {
        if (element != null) {
            List<Node> list = element.childNodes();
            if (list.size() > 0) {
                Node node = list.get(0);
                if (node instanceof Element) {
                    Element e = (Element) node;

                    if ("img".equals(e.tagName())) {
                        String path = e.attr("src");
                        if (!TextUtils.isEmpty(path)) {
                            model.setimgurl(path);
                        } else {
                            model.setimgurl(IndustryUtil.getIndustryIconUrl());
                        }
                    } else {
                        model.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                } else {
                    model.setimgurl(IndustryUtil.getIndustryIconUrl());//设置默认的icon
                }
            }
        } else {
            model.setimgurl(IndustryUtil.getIndustryIconUrl());
        }
    }


    /**
     * Last page fetched by aNalyticalHtml, written from its background thread.
     */
    private Document document;

    /**
     * Sends the join-by-QR group message for the room just saved in handler case 12.
     */
    private void sendChatRoomOCR(String roomId, String topic) {
        GroupInviteNotifier.getInstance().sendJoinByQrcodeMessage(roomId, topic);
    }

    private void shareLinkToCircle(SharePublicAccountModel sModel) {
        CircleManager.getInstance().shareToCircle(mContext, sModel);
    }

    /**
     * Forwards the page as a JSON chat message: the parser builds the content, and the forward
     * list screen receives it with the json message type.
     */
    private void shareLinkToFriend(SharePublicAccountModel publicAccountModel) {
        // 构建转发消息内容
        String content = PublicAccountParser.getInstance().buildForwardingJson(publicAccountModel);
        // 跳转到转发列表页面
        Intent intent = new Intent(mContext, ShiftSendListActivity_V2.class);
        intent.putExtra("keyShiftContent", content);
        intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
        startActivity(intent);
    }

    /**
     * 显示分享弹出窗
     */
    private void showJsShareDialog(final SharePublicAccountModel shareModel) {
        // Share menu for page-requested shares. A button click first detaches the dismiss listener
        // and closes the dialog, so only a dismissal without a choice reports "cancel" to
        // jsShareNet (code 19008). Row 1 shares to the chosen platform. Row 2 covers circle,
        // contact, collection, copy link and circle post, each gated on login except copy.
        if (isFinishing()) return;
        jsShareDialog = new ShareMenuDialog(mContext, 0, "", false, true, new ShareMenuDialog.ShareButtonListener() {
            @Override
            public void onButtonClick(int type, int pos) {
                if (jsShareDialog != null && jsShareDialog.isShowing()) {
                    jsShareDialog.setOnDismissListener(null);
                    jsShareDialog.dismiss();
                }
                if (TextUtils.isEmpty(shareModel.getimgurl())) {
                    shareModel.setimgurl(IndustryUtil.getIndustryIconUrl());
                }
                if (type == 1) {//第三方分享
                    shareManager.performShare(shareModel, pos, true);
                } else if (type == 2) {
                    switch (pos) {
                        case 0://分享微圈
                            if (!LoginManager.newInstance(mContext).isLoggedIn()) {// 未登錄，跳转登录页
                                toLoginActivity();
                            } else {
                                if (CircleUtil.needCompleteInfo()) {// 是否需要完善信息
                                    CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_share_warning);
                                } else {
                                    shareLinkToCircle(shareModel);
                                }
                            }
                            break;
                        case 1:
                            if (!LoginManager.newInstance(mContext).isLoggedIn()) {
                                toLoginActivity();
                            } else {
                                shareLinkToFriend(shareModel);
                            }
                            break;
                        case 2://收藏
                            if (!LoginManager.newInstance(mContext).isLoggedIn()) {
                                toLoginActivity();
                            }else {

                                // A collection from a JS share is credited to the logged-in user:
                                // archive id, avatar, and nickname, or the user name when the
                                // nickname is null or empty. The share suffix is cut from the URL.
                                LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
                                model = new CollectionModel();
                                model.collectType = 3;
                                model.collectID = UUID.randomUUID().toString().replace("-", "");
                                model.originId = loginConfig.getArchiveId();
                                model.originName = loginConfig.getNickname()!=null && !loginConfig.getNickname().isEmpty()?loginConfig.getNickname():loginConfig.getUserName();
                                model.originImg = loginConfig.getUserLogoPath();
                                model.datetime = System.currentTimeMillis() + "";
                                model.content1 = shareModel.gettitle();
                                model.imgUrl = shareModel.getimgurl();
                                model.siteUrl = cutUrl(shareModel.geturl());
                                setRequestCollection(model);
                            }
                            break;
                        case 3://复制
                            copyLink(cutUrl(shareModel.geturl()));
                            break;
                        // Posting to the circle also needs the userInfo flag; without it the share
                        // is only logged. The URL comes from the current page with the share
                        // suffix stripped, not from the model.
                        case 4:
                            if (!isLogin()) {// 未登錄，跳转登录页
                                CircleUtil.toLogin(mContext);
                            } else if (!ShareUtilUser.getBoolean("userInfo", false)) {
                                LogUtils.error(initTag() + "分享圈子：用户信息缺失，分享失败");
                            } else {
                                if (CircleUtil.needCompleteInfo()) {// 是否需要完善信息
                                    CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_post_warning);
                                } else {
                                    String url = PublicAccountParser.getInstance().stripShareSuffix(webview.getUrl());
                                    shareModel.seturl(url);
                                    CircleManager.getInstance().shareToCircle(mContext, shareModel);
                                }
                            }
                            break;
                    }
                }
            }
        });
        jsShareDialog.show();

        // Set after show, so the listener is in place for any later dismissal. When the share
        // interface is null, nothing is sent.
        jsShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ShareInterface share_interface = shareManager.getShare_interface();
                if (share_interface != null){
                    share_interface.sendShareHandler(0, "-1", "取消分享", JSFunctionEnum.jsShareNet.toString(), 19008);
                }
            }
        });
    }

    /**
     * 显示小视频上传等待框
     */
    private void showProgressBarDialog() {
        // A new dialog is created per upload; the Qiniu callbacks update whichever instance the
        // field holds.
        wheelProgressDialog = new WheelProgressDialog(mContext);
        wheelProgressDialog.show();
    } /**
     * 关闭小视频上传等待框
     */
    private void closeProgressBarDialog() {
        // Null-checked because the field is set only once an upload has started.
        if (wheelProgressDialog != null) wheelProgressDialog.cancel();
    }
    private void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Detaches the WebView from its container, then stops, clears and destroys it and nulls the
     * field. Callers such as callbackJsFun and webViewLoadUrl check for null afterwards.
     */
    private void destroyWebView() {
        synchronized (this) {
            if (webviewparent != null){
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
    /**
     * True while the splash shrink is in flight. The first animation end clears it, so the second
     * end listener does nothing.
     */
    private boolean isSwitchView = false;
    /**
     * First URL intercepted since the last page finish; see shouldOverrideUrlLoading.
     */
    private String firstLoadUrl = "";

    /**
     * Runs on page finish, on a main-frame error and from showErrorPage. When the flag is clear it
     * sets it and animates the splash title and icon; when the flag is set it only writes urlTitle
     * to the bar. Once the splash is gone scaleView does nothing, so the next call only sets the
     * flag and later calls update the title.
     */
    private void errorView(){
        if (isSwitchView){
            if (bar_title != null) bar_title.setText(urlTitle);
        }else {
            isSwitchView = true;
            scaleView(tvTitle);
            scaleView(iv_app);
        }
    }

    /**
     * Shrinks a splash view to zero over 300 ms, but only while the splash is visible. The title
     * and the icon animations each attach an end listener, and the flag check lets only the first
     * one swap in the page.
     */
    private synchronized void scaleView(View nameView) {
        if (ll_small_program.getVisibility() == View.VISIBLE) {
            LogUtils.info(initTag() + "--scaleView--" + nameView);
            //动画加载
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(nameView, "scaleX",
                    1.0f, 0.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(nameView, "scaleY",
                    1.0f, 0.0f);

            AnimatorSet animSet = new AnimatorSet();
            animSet.play(scaleXAnimator).with(scaleYAnimator);
            animSet.setDuration(300).start();

            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //动画结束执行该方法
                    if(checkActivityClose()){
                        return;
                    }
                    // Once the swap has already happened, the second animation's end callback
                    // leaves the views alone.
                    if(!isSwitchView){
                        return;
                    }
                    LogUtils.info(initTag() + "---onAnimationEnd--");
                    isSwitchView = false;
                    // 显示动画结束之后的View
                    ll_small_program.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);
                    // A main-frame error or a failed version check shows the retry view over an
                    // invisible page. Otherwise the page, the back button and a title are shown.
                    if (serverConnect == 0) {
                        webviewparent.setVisibility(View.INVISIBLE);
                        webEmptView.setVisibility(View.VISIBLE);
                        webEmptView.showRetry();
                    } else {
                        webviewparent.setVisibility(View.VISIBLE);
                        webEmptView.setVisibility(View.GONE);
                        if (bar_left != null) bar_left.setVisibility(View.VISIBLE);
                        if (bar_title != null) {
                            // Title order: urlTitle first, then the WebView title if it passes the
                            // same URL filter as onPageFinished, else the app name.
                            String pageTitle = appName;
                            if (!TextUtils.isEmpty(urlTitle)) {
                                LogUtils.info(initTag() + "---PageTitle--1--" + urlTitle);
                                pageTitle = urlTitle;
                            } else if(webview != null) {
                                String title = webview.getTitle();
                                if (!TextUtils.isEmpty(title) && !webview.getUrl().contains(UrlUtil.getTitleKey(title))) {//过滤掉非正常标题
                                    LogUtils.info(initTag() + "---PageTitle--2--" + title);
                                    pageTitle = title;
                                }
                            }
                            bar_title.setText(pageTitle);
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
     * Marks the server unreachable and runs errorView, so the splash swap ends in the retry view.
     */
    public void showErrorPage(){
        serverConnect = 0;
        errorView();
    }

    /**
     * Loads a given URL and attaches the listeners, the steps initUI skipped while the version
     * query ran. It is ignored when this activity is not on top.
     */
    public void showLocalSmallProgram(String url) {
        if(checkActivityClose()){
            return;
        }
        url_load = url;
        loadWebView();
        setListener();
    }

    /***********************************控制聊天入口**************************************/

    private synchronized void controlPublicChat(boolean isShow) {
        // true wires the chat bubble click and reveals the more button. false only sets the
        // bubble's visibility from whether publicChatMap holds the current URL. Nothing happens
        // once the WebView is destroyed.
        if (webview != null) {
            if (isShow) {
                    if (bar_right_chatBubbles != null) bar_right_chatBubbles.setOnClickListener(this);
                if (bar_more != null) {
                    bar_more.setVisibility(View.VISIBLE);
                    bar_more.setOnClickListener(this);
                }
            }else {
                if (bar_right_chatBubbles != null){
                    if (publicChatMap.containsKey(url_load)) {
                        bar_right_chatBubbles.setVisibility(View.VISIBLE);
                    }else {
                        bar_right_chatBubbles.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Bridge load entry; a null WebView or an empty URL is ignored.
     */
    @Override
    public void webViewLoadUrl(String loadUrl) {
        if (webview != null && !TextUtils.isEmpty(loadUrl)) {
            webview.loadUrl(loadUrl);
        }
    }

    /**
     * Returns null after destroyWebView.
     */
    @Override
    public WebView getWebView() {
        return webview;
    }

    /************************************EventBus*************************************/

    public void onEventMainThread(LoginMsgEvent event) {
        // Event type 999 rebuilds the title bar, reapplies the WebView config and the cookie and
        // JS interface setup, and reloads url_load.
        if (event.type == 999 && webview != null) {
            initBar();
            webview = webView_Config_Manager.getInstract().setWebViewConfig(webview, mContext);
            webview = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(webview, url_load, js_manager);
            webview.loadUrl(url_load);
        }
    }

    /**
     * Only jsVideoInfo events hand a video path to the JS manager; a type of -1 is ignored.
     */
    public void onEventMainThread(BaseChatMsgEvent event) {
        if (null == event) return;
        if (event.getEventType() != -1 && event.getEventType() == event.jsVideoInfo) {
            String path = event.getVideoPath();
            js_manager.dealWithVideoInfo(path);
        }
    }

    /**
     * Message send results: type 1 succeeds and type 3 fails, and other types are ignored. The
     * event's mid names the JS function.
     */
    public void onEventMainThread(WebViewMsgEvent event) {
        if (event.type == 1) {//发送成功
            js_manager.sendHandler(1, "", "", event.mid, 19222, event.content);
        } else if (event.type == 3) {//发送失败
            js_manager.sendHandler(0, "-1", "", event.mid, 19222, event.content);
        }
    }

    /**
     * Payment result for the pending bean: 0 returns appid, partnerid and prepayid, -2 reports a
     * cancel, and anything else the error text. The bean is cleared afterwards, so a repeated
     * event is ignored, and with no pending bean nothing is sent.
     */
    public void onEventMainThread(WebviewEvent event) {//微信支付
        if (event.type == 0) {
            WXPayCallBackBean model = js_manager.getmWXPayCallBackBean();
            if (model != null) {
                JsonElement json = null;
                JsonObject data = null;
                switch (event.result) {
                    case 0://支付回调成功
                        json = js_manager.getParentJson(1, "", "");
                        data = new JsonObject();
                        data.addProperty("appid", model.appid);
                        data.addProperty("partnerid", model.partnerid);
                        data.addProperty("prepayid", model.prepayid);
                        ((JsonObject) json).add("data", data);
                        js_manager.callbackJsFun(model.fun, json.toString());
                        break;
                    case -2://支付界面取消
                        json = js_manager.getParentJson(0, "用户取消", "-2");
                        js_manager.callbackJsFun(model.fun, json.toString());
                        break;
                    default://支付错误
                        json = js_manager.getParentJson(0, event.errStr, "-1");
                        js_manager.callbackJsFun(model.fun, json.toString());
                        break;
                }
                js_manager.setmWXPayCallBackBean(null);
            }
        }
    }

    /**
     * Keeps the list for the company switch. An empty or null list tells JS there is no
     * organisation, and the switch button appears only when js_manager asks for it.
     */
    public void onEventMainThread(CompanyListUpdateEvent event){//组织列表更新
        listCompany = event.getCompanyList();
        if (listCompany==null || listCompany.size()==0){
            js_manager.sendHandler(0, "-1", "没有组织", JSFunctionEnum.switchUserCompany.toString(), 20018);
            return;
        }
        if (js_manager!=null && js_manager.needSwitchCompany()){
            if (switchCompany!=null){
                switchCompany.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * After fingerprint enabling succeeds, the open password dialog closes and the check reruns
     * with the stored checkType and businessName.
     */
    public void onEventMainThread(FingerprintOpenSuccessEvent event) {
        if (null == event) return;
        if (null != approvalManager){
            approvalManager.dismissPasswordDialog();
        }
        approvalManager.checkPassword(checkType, businessName);
    }


    /**
     * Device data goes to JS in a Bundle under "devices" with code 20034.
     */
    public void onEventMainThread(final BlueToothDeviceEvent event) {
        BlueDeviceModel model = event.getModel();
        if (null == js_manager) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("devices",model);
        js_manager.sendHandler(1, "", "", JSFunctionEnum.wlwV2DeviceDataListener.toString(), 20034, bundle);
    }


    /**
     * Approval results go to fingerprintCheck with code 20035. Fingerprint success sends the
     * device UUID and fingerprint token, password confirm sends inputPsd, and too many failures
     * send an error. Both cancel paths remove the pending function from functionHash instead of
     * replying.
     */
    private void initApproval(){
        approvalManager = new ApprovalManager(this);
        approvalManager.setOnApprovalCallback(new ApprovalManager.OnApprovalCallback() {
            @Override
            public void onFingerprintSuccess() {
                Bundle data = new Bundle();
                data.putString("deviceId", StringUtil.getDeviceUUID());
                data.putString("fingerprintToken", FingerprintUtils.getFingerprintToken(mContext));
                js_manager.sendHandler(1, "", "", JSFunctionEnum.fingerprintCheck.toString(), 20035, data);
            }

            @Override
            public void onFingerprintError() {
                js_manager.sendHandler(0, "-1", "指纹验证超过指定次数，稍后重试", JSFunctionEnum.fingerprintCheck.toString(), 20035, "");
            }

            @Override
            public void onFingerprintCancel() {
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
            public void onApprovalPasswordCancel() {
                if (js_manager.functionHash.containsKey(JSFunctionEnum.fingerprintCheck.toString())) {
                    js_manager.functionHash.remove(JSFunctionEnum.fingerprintCheck.toString());
                }
            }
        });
    }

    /**
     * Handles progress, JS dialogs and file choosers. The legacy openFileChooser signatures funnel
     * into the two-argument one, while onShowFileChooser uses the newer array callback.
     */
    class ChromeClient extends WebChromeClient {
        /**
         * An empty full-size frame serves as the video loading view.
         */
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;

        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");

        }

        /**
         * Stores the callback and prepares a timestamped file under the public Pictures folder for
         * a camera capture. It offers a chooser for any openable file, with the camera intent
         * added as an extra option. The result returns under FILECHOOSER_RESULTCODE.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            mUploadMessage = uploadMsg;
            // config image storage path

            File imageStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "AndroidExampleFolder");

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            File file = new File(imageStorageDir + File.separator + "_"
                    + String.valueOf(System.currentTimeMillis())
                    + "."
                    + FileUtil.getExtensionName(imageStorageDir.getName()));

            mCapturedImageURI = Uri.fromFile(file); // save to the private
            // variable

            final Intent captureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            i.addCategory(Intent.CATEGORY_OPENABLE);

            Intent chooserIntent = Intent.createChooser(i,
                    getString(R.string.webview_file_browser_title));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Parcelable[]{captureIntent});

            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Returning true tells the WebView that the app now owns filePathCallback and will answer
         * it.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        /**
         * The top progress bar shows only once the splash is gone, and hides at 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.info(initTag() + "---onProgressChanged--" + "newProgress:" + newProgress);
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

        /**
         * The alert is confirmed at once so the page continues; the text is shown through handler
         * case 19220.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (!isFinishing()) {
                handler.obtainMessage(19220, message).sendToTarget();
                result.confirm();
            }
            return true;
        }

        /**
         * Confirm and cancel each answer the JsResult, and the dialog cannot be dismissed any
         * other way, so the page gets a reply once the dialog is shown.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (!isFinishing()) {
                MaterialDialogUtil
                        .showAlert(mContext, message,R.string.confirm,R.string.cancel,
                                new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                result.confirm();
                            }
                        },new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        result.cancel();
                                    }
                                }).setCancelable(false);
            }
            return true;
        }
    }

    /**
     * Newer chooser path: any openable file through a system chooser, with the callback kept for
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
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

    /***********************************切换组织**************************************/
    private String archiveId;
    /**
     * 小程序app id
     */
    private String smallProgramId;
    /**
     * app 应用图标
     */
    private String appIcon;
    /**
     * app 应用名称
     */
    private String appName;

    /**
     * Value of the i9 extra. When present it enables the menu icon for from 3 and 4, and it is
     * also passed to the share menu.
     */
    private String rightMenu;

    /**
     * Set from the URL in initBar; when true the whole title bar is hidden.
     */
    private boolean hideTitleBar = false;// 是否隐藏标题

    /**
     * Texts for one exit confirmation: the message and the positive and negative button labels.
     */
    class ExitBean{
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
