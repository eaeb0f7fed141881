/*
 * Hosts a WebView built in code, configures it, loads the URL passed in the launching intent, and
 * connects it to the native side through the TencentWebViewJSManager bridge in jsManager. onCreate
 * binds the views, then initUI runs initBar, findView, loadWebView and setListener, then
 * initApproval, and finally calls jsManager.initYzsObject once url is known. findView must come
 * before loadWebView and setListener because it creates jsManager, which both of them use. Results
 * reach the page through jsManager.sendHandler or callbackJsFun; they come from activity results,
 * network replies in networkCallBack, and EventBus events. Per-URL state lives in exitBeans and
 * publicChatIds, and the pending file-chooser callbacks live in filePathCallback and
 * fileCallbackArray.
 */
package com.dorravex.OAConnect.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravex.OAConnect.webbrowse.OrcUrlRouter;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.data.json.PublicAccountParser;
import app.circle.data.CircleManager;
import app.im.group.GroupInviteNotifier;

import com.dorravex.OAConnect.common.biometricprompt.ApprovalManager;
import com.dorravex.OAConnect.data.OrcUrlInterfaceEnum;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyListUpdateEvent;
import com.dorravex.OAConnect.model.eventbus.domain.FingerprintOpenSuccessEvent;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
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
import com.dorravex.OAConnect.ui.control.CompanyPopupWindow;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilService;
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
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.dorravex.OAConnect.webbrowse.manager.webView_Config_Manager;
import com.dorravex.OAConnect.webbrowse.webinterface.IWebViewPresenter;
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
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import com.dorravex.OAConnect.util.image.ImageCropUtils;

/**
 * Serves as the IWebViewPresenter for the bridge through getWebView and webViewLoadUrl. The many
 * helper objects built with `this` call back into its package-private final methods and fields.
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseNetWorkUploadActivity implements View.OnClickListener, IWebViewPresenter<WebView> {

	/**
	 * Created in onCreate and given its listener in setListener. upload is called after
	 * networkCallBack case 2 stores a token, and after a crop result fills videoModel.
	 */
	private com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager uploadManager;

	int retryCount = -1;
	/**
	 * Stays empty until initUI reads the "url" extra, and a missing extra leaves it empty. Used as
	 * the key for exitBeans and publicChatIds lookups.
	 */
	String url = "";
	/**
	 * Request code of the single-Uri chooser that openFileChooserLegacy starts; onActivityResult
	 * sends its result to filePathCallback.
	 */
	private static final int REQUEST_UPLOAD_FILE_LEGACY = 1;
	/**
	 * Written to CollectionDao only when networkCallBack case 3 or 4 succeeds; case 3 skips the
	 * write when it is null.
	 */
	CollectionModel collection;
	TencentWebViewJSManager jsManager;

	/**
	 * Read from the intent and passed to ShareMenuDialog so the dialog matches the page's
	 * collected state.
	 */
	private boolean isCollect = false;

	ShareManager shareManager;

	/**
	 * Image address given to the share dialog that initOnLongClickDialog opens.
	 */
	String imageUri = "";
	/**
	 * JSON text of the item's "data" object, kept by setRequestCollection so that case 3 can copy
	 * it into collection.data after the server accepts it.
	 */
	private String collectData = "";
	/**
	 * Set in onPause and cleared in onResume, so webView.onResume runs only after a real pause and
	 * not on the first resume.
	 */
	private boolean paused = false;
	/**
	 * Called with the composed reply when the send button is pressed, isReply is false and
	 * isCommentReply is true.
	 */
	String commentFunction;
	/**
	 * Multi-Uri callback saved by openFileChooserForAndroid5. It is answered once with one Uri or
	 * an empty array under REQUEST_UPLOAD_FILE, then set to null.
	 */
	public ValueCallback<Uri[]> fileCallbackArray;
	boolean isCommentReply = false;
	/**
	 * Checked before isCommentReply in onClick. When both flags are false, the text is still
	 * cleared but no JS function is called.
	 */
	boolean isReply = false;
	String replyFunction;
	String extraMessage;
	private KeyboardListenLayout keyboardLayout;
	private LinearLayout webContainer;
	/**
	 * Shared by the file picker and the video capture intent in openFileChooserForAndroid5.
	 */
	public static final int REQUEST_UPLOAD_FILE = 2;
	CommonEmptyView emptyView;

	private LinearLayout bottomInputBox;
	ChatFaceInputBox inputBox;
	LinearLayout inputBoxLayout;
	EditText commentEdit;
	Button sendButton;

	WebView webView;
	private Intent intent;

	// 1: 加载中, 0: 加载出错
	int viewState = 1;
	/**
	 * Exit confirmations keyed by URL. quitWebView shows the alert for the launch url, and
	 * onBackPressed removes the entry for the page it is leaving.
	 */
	Map<String, ExitBean> exitBeans = new HashMap<String, ExitBean>();
	/**
	 * Maps a URL to a public chat id. controlPublicChat shows the chat bubble when url is present,
	 * and the bubble click passes the id on.
	 */
	Map<String, String> publicChatIds = new HashMap<String, String>();

	/**
	 * onJsAlert posts alert text here as message 19220, so the alert is shown by WebViewHandler
	 * instead of the stock WebView dialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new WebViewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView runs before any findViewById, and the input box view is added before its
		// edit text and reply button are read. findView attaches a listener to sendButton, so
		// sendButton must be set by then.
		super.onCreate(savedInstanceState);

		// Uses a 32-bit RGBA window format for the web content.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.public_webview);

		keyboardLayout = (KeyboardListenLayout) findViewById(com.umeng.R.id.root);
		webContainer = (LinearLayout) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		switchCompanyView = (TextView) findViewById(R.id.switchCompany);
		emptyView = (CommonEmptyView) findViewById(R.id.webview_empty);
		bottomInputBox = (LinearLayout) findViewById(R.id.ll_bottom_input_box);
		inputBox = new ChatFaceInputBox(this);
		bottomInputBox.addView(inputBox.createView());
		inputBoxLayout = inputBox.getReplyNameBox();
		commentEdit = inputBox.getEditText();
		sendButton = inputBox.getReplyButton();

		// mContext has to be set before initUI, because findView and the managers below build
		// objects from it.
		mContext = this;
		intent = getIntent();

		// Both managers exist before initUI, so setListener can attach their listeners.
		uploadManager = new com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager(mContext);

		shareManager = new ShareManager(mContext);

		initUI();
		initApproval();
		// Runs last because url is read from the intent in initUI and jsManager is created in
		// findView.
		jsManager.initYzsObject(url);
	}

	private void initApproval() {
		approvalManager = new ApprovalManager(this);
		approvalManager.setOnApprovalCallback(new WebViewApprovalCallback(this));
	}

	/**
	 * Intent extras read in initUI. sourceI9 also chooses the menu icon for from types 3 and 4 and
	 * is passed to the share dialog.
	 */
	private String sourceI9;
	String resourceId;
	String originId;
	String originName;
	String originImg;
	int fromType;
	String accountId;

	/**
	 * Also called from onNewIntent after destroyWebView, so it rebuilds the WebView and jsManager
	 * from the new intent.
	 */
	private void initUI() {
		if (intent != null) {
			url = intent.getStringExtra("url");
			LogUtils.info(initTag()+"--url_load==="+url);
			// Replaces a missing extra with an empty string so the contains and startsWith calls
			// later cannot throw.
			if(url==null){url="";}
            // A URL on the test-portal host is swapped for the jssdk demo page bundled in the app
            // assets.
            if (url.contains("www.portal-test.example")) {
                url ="file:///android_asset/jssdk/demo.html";
            }
			// Defaults to -1 when the extra is missing. It drives the menu icon, the back handling
			// and the close button.
			fromType = intent.getIntExtra("from", -1);
			accountId = intent.getStringExtra("accountId");
			sourceI9 = intent.getStringExtra("i9");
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

	private boolean hideTitleBar = false;

	/**
	 * Also re-run on LoginMsgEvent 999. When UrlUtil says to hide the title bar, the bar is gone,
	 * no bar listeners are set and archiveId is not loaded.
	 */
	private void initBar() {
		hideTitleBar = UrlUtil.isHideTitleBar(url);
		if (hideTitleBar) {
			findViewById(R.id.titleBar).setVisibility(View.GONE);
		} else {
			if (bar_right_chatBubbles != null)
				bar_right_chatBubbles.setVisibility(View.GONE);
			// Types 2, 7 and 8 always get the menu icon; 3 and 4 get it only when sourceI9 is
			// non-empty; every other type gets no right icon.
			switch (fromType) {
				case 2:
					initTitleBarWithoutClick("", null, R.drawable.ic_menu);
					break;
				case 3:
				case 4:
					if (!TextUtils.isEmpty(sourceI9)) {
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
			}
			bar_right.setOnClickListener(this);
			bar_left.setOnClickListener(this);
			bar_close.setOnClickListener(this);
			switchCompanyView.setOnClickListener(this);
			// archiveId is the prefix of the preference keys that the company switch reads and
			// writes.
			if (isLogin()) {
				archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void findView() {
		webView = new WebView(mContext);
		webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		jsManager = new TencentWebViewJSManager(mContext, this);
		sendButton.setOnClickListener(this);
		webView.setOnTouchListener(new WebViewTouchListener(this));
	}

	@SuppressLint("NewApi")
	private void loadWebView() {
		webView = webView_Config_Manager.getInstract().setWebViewConfig(webView, mContext);

		webView.setWebViewClient(new WebViewPageClient(this));

		webView.setOnLongClickListener(new WebViewLongClickListener(this));

		// 设置setWebChromeClient对象
		webView.setWebChromeClient(new FileChooserChromeClient());

		webView.setDownloadListener(new WebViewDownloadListener(this));

		// Cookies and the JS interface are set up with url and jsManager before loadUrl, so the
		// bridge is there when the page starts running.
		webView = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(webView, url, jsManager);
		// 4.4以上的手机可以直接设置WebView对象为调试模式。在WebView调试模式下，在PC Chrome里输入chrome://inspect 即可调试Webview中的DOM
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote content debugging is on when the app is not in online mode or when log
			// printing is enabled.
			WebView.setWebContentsDebuggingEnabled(!AppContext.getApplication().isOnLine() || AppContext.getApplication().isPrintLog());
		}


		webView.loadUrl(url);

	}

	ShareMenuDialog shareDialog;
	LoadingDialog loadingDialog;
	private ProgressBar progressBar;
	TextView switchCompanyView;

	/**
	 * 获取当前显示的网页分享内容，用于后续的分享
	 *
	 * @param shareTo         分享给谁
	 * @param shareActionCode 分享到那个对话框
	 */
	final void aNalyticalHtml(final int shareTo, final int shareActionCode) {
		if (NetworkState.getInstance().isNetworkAvailable() && url.startsWith("http")) {
			loadingDialog = new LoadingDialog(mContext, true, getString(R.string.progress_load_data));
			new Thread(new PageShareInfoFetcher(this, shareTo, shareActionCode)).start();
		} else {
			ToastUtil.showToastShort(mContext.getResources().getString(R.string.net_error));
		}
	}

	/**
	 * Synchronized on the activity, the same monitor destroyWebView takes, and it does nothing
	 * once webView is null. true puts the page title and chat icon in the bar; false shows or
	 * hides the bubble depending on whether url is in publicChatIds.
	 */
	final synchronized void controlPublicChat(boolean showChat) {
		if (webView != null) {
			if (showChat) {
				initTitleBarWithoutClick(webView.getTitle(), R.drawable.msg_public_chat, null);
				bar_right_chatBubbles.setOnClickListener(this);
			} else if (bar_right_chatBubbles != null) {
				if (publicChatIds.containsKey(url)) {
					bar_right_chatBubbles.setVisibility(View.VISIBLE);
				} else {
					bar_right_chatBubbles.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Puts the link on the clipboard as plain text and confirms with a toast.
	 */
	final void copyLink(String link) {
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(link);
		ToastUtil.showToastShort("已复制");
	}

	/**
	 * Called from the upload failure paths so the wheel dialog from showProgressBarDialog is
	 * closed.
	 */
	final void closeProgressBarDialog() {
		if (progressDialog != null)
			progressDialog.cancel();
	}

	/**
	 * 取消加载对话框
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Needs videoModel set. The body always has bucket and adds queueName only when it is
	 * non-empty. Request code 2 pairs with networkCallBack case 2, which stores the token and
	 * starts the upload.
	 */
	private void getQiNiuUploadToken() {

		JsonObject data = new JsonObject();
		data.addProperty("bucket", videoModel.bucket);
		if (StringUtil.notEmpty(videoModel.queueName)) {
			data.addProperty("queueName", videoModel.queueName);
		}

		httpPost(2, null, IDataManager.getIRequest("025008", 1, data, null));
	}

	ApprovalManager approvalManager;
	/**
	 * approvalType and approvalPassword are replayed into checkPassword when a
	 * FingerprintOpenSuccessEvent arrives.
	 */
	int approvalType = 0;
	String approvalPassword = "";

	/**
	 * Collects bucket, queue, token, path and file name across the token request and the crop
	 * result before uploadManager.upload receives it.
	 */
	VideoModel videoModel;

	/**
	 * Builds a new dialog on each call, and progressDialog keeps only the latest one.
	 */
	private void showProgressBarDialog() {
		progressDialog = new WheelProgressDialog(mContext);
		progressDialog.show();
	}

	WheelProgressDialog progressDialog;

	GestureDetector gestureDetector;

	/**
	 * Tags the bundle with type "h5" and passes the current imageUri to the shared image dialog.
	 */
	final void initOnLongClickDialog() {
		Bundle bundle = new Bundle();
		bundle.putString("type","h5");
		bundle.putString("imageUri",imageUri);
		ImageShareUtils.getInstance().showImageShareDialog(this, bundle, false);
	}

	/**
	 * Needs jsManager from findView and the upload and share managers from onCreate. All page
	 * callbacks go through the helper listeners bound here.
	 */
	private void setListener() {
		keyboardLayout.setOnKeyboardStateChangedListener(new WebViewKeyboardListener(this));

		gestureDetector = new GestureDetector(this, new WebViewGestureListener(this));

		uploadManager.setUploadListener(new WebViewUploadCallback(this));

		jsManager.setCallFunJSListener(new WebJsInterface(this));

		shareManager.setShareListener(new WebShareInterface(this));

		emptyView.setOnClickListener(new EmptyViewClickListener(this));

	}

	private String extraText;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Called when progress reaches 100. viewState 0 swaps the web container for the empty view
	 * with a retry action; any other value shows the page.
	 */
	final void errorView() {

		if (viewState == 0) {


			webContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showRetry();
		} else {
			webContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * The scanner is started and this activity finishes, so leaving a from-type-5 page returns to
	 * the scanner instead of stacking screens.
	 */
	private void toQcord() {
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Single-Uri callback from the legacy chooser. cameraImageUri is the output file given to the
	 * capture intent, and it is used when the result has no data intent.
	 */
	private ValueCallback filePathCallback;
	private Uri cameraImageUri;

	/**
	 * 去掉url中&isShare及其后面的部分
	 */
	final String cutUrl(String url) {
		// Example: "p?a=1&isShare=1&b=2" becomes "p?a=1". The > 0 test leaves a string that starts
		// with "&isShare" unchanged.
		if (url.indexOf("&isShare") > 0) {
			return url.substring(0, url.indexOf("&isShare"));
		} else {
			return url;
		}
	}

	/**
	 * 从元素的第一个img子节点取分享图片，否则使用行业图标
	 */
	final void getImgPathFromElement(SharePublicAccountModel model, Element element) {
		if (element != null) {
			List<Node> childNodes = element.childNodes();
			if (childNodes.size() > 0) {
				Node firstNode = childNodes.get(0);
				if (firstNode instanceof Element) {
					Element firstElement = (Element) firstNode;
					if ("img".equals(firstElement.tagName())) {
						String imgSrc = firstElement.attr("src");
						if (!TextUtils.isEmpty(imgSrc)) {
							model.setimgurl(imgSrc);
						} else {
							model.setimgurl(IndustryUtil.getIndustryIconUrl());
						}
					} else {
						model.setimgurl(IndustryUtil.getIndustryIconUrl());
					}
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

	final void sendChatRoomOCR(String chatRoomId, String ocrText) {
		GroupInviteNotifier.getInstance().sendJoinByQrcodeMessage(chatRoomId, ocrText);
	}

	/**
	 * Wraps one item as {"collect":[{...,"data":{...}}]}. collectData is stored before posting so
	 * case 3 can save it. Request code 3 pairs with networkCallBack case 3, and a null model sends
	 * nothing.
	 */
	final void setRequestCollection(CollectionModel model) {
		if (model != null) {
			JsonObject request = new JsonObject();
			JsonArray collectArray = new JsonArray();
			JsonObject collectItem = new JsonObject();
			collectItem.addProperty("collectID", model.collectID);
			collectItem.addProperty("collectType", model.collectType);
			collectItem.addProperty("originId", model.originId);
			collectItem.addProperty("originImg", model.originImg);
			collectItem.addProperty("originName", model.originName);
			collectItem.addProperty("datetime", model.datetime);
			JsonObject itemData = new JsonObject();
			itemData.addProperty("id", model.resourceId);
			itemData.addProperty("imgUrl", model.imgUrl);
			itemData.addProperty("siteUrl", model.siteUrl);
			itemData.addProperty("content1", model.content1);
			itemData.addProperty("content2", model.content2);
			collectItem.add("data", itemData);
			collectArray.add(collectItem);
			request.add("collect", collectArray);
			collectData = itemData.toString();
			httpPost(3, null, IDataManager.getIRequest("026001", 2, null, request));
		}
	}

	final void shareLinkToCircle(SharePublicAccountModel model) {
		CircleManager.getInstance().shareToCircle(mContext, model);
	}

	final void shareLinkToFriend(SharePublicAccountModel model) {
		// Turns the model into forwarding JSON and opens the contact picker with the json message
		// type, so the link is sent as a card.
		String shiftContent = PublicAccountParser.getInstance().buildForwardingJson(model);
		Intent shiftIntent = new Intent(this, ShiftSendListActivity_V2.class);
		shiftIntent.putExtra("keyShiftContent", shiftContent);
		shiftIntent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
		startActivity(shiftIntent);
	}

	final void showJsShareDialog(SharePublicAccountModel model) {
		// No dialog is built once the activity is finishing. The dismiss listener is attached
		// after show.
		if (isFinishing()) {
			return;
		}
		shareDialog = new ShareMenuDialog(mContext, 0, "", false, true, new WebViewSharePlatformListener(this, model));
		shareDialog.show();
		shareDialog.setOnDismissListener(new ShareDismissListener(this));
	}

	private void showWebViewShareDialog() {
		LogUtils.info(initTag() + "--webview界面分享的来源from：" + fromType);
		// Opened from the right bar button. It gets fromType, sourceI9 and isCollect so the dialog
		// offers actions for this source.
		Dialog dialog = new ShareMenuDialog(mContext, fromType, sourceI9, isCollect, false, new WebViewActionDialogListener(this));
		if (!isFinishing()) {
			dialog.show();
		}
	}

	public void quitWebView() {
		// The lookup uses the launch url, not the page now shown, so an exit prompt applies only
		// to that URL.
		if (exitBeans.containsKey(url)) {
			ExitBean bean = exitBeans.get(url);
			MaterialDialogUtil.showAlert(mContext, bean.tips, bean.positiveBtn, bean.negativeBtn, new ExitConfirmDialogListener(this, bean));
		} else {
			finish();
		}
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage message) {
		// Routes replies by the request code used in httpPost. On failure most cases show the
		// server message m, and r is 0 on success.
		switch (message.requestCode) {
			case 1:
				if (message.result.r == 0) {
					// Example: integralTip "+5" and growthTip "+2" give "+5   +2". With only
					// growthTip the result starts with three spaces.
					String tip = "";
					JsonObject attrs = message.result.attrs;
					if (attrs.has("integralTip")) {
						tip = attrs.get("integralTip").getAsString();
					}
					if (attrs.has("growthTip")) {
						tip = tip + "   " + attrs.get("growthTip").getAsString();
					}
					ToastUtil.showToastSharedSuccess(mContext, tip);
				} else {
					ToastUtil.showToastShort(message.result.m);
				}
				break;
			case 2:// 025008 获取qiNiu  token 信息
				if (message.result.r == 0) {
					try {
						videoModel.token = message.result.attrs.get("token").getAsString();
						uploadManager.upload(videoModel);
					} catch (Exception e) {
						closeProgressBarDialog();
						e.printStackTrace();
						jsManager.sendHandler(0, "-1", e.getMessage(), JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
					}

				}
				break;
			case 3:// 026001  上传收藏
				if (message.result.r == 0) {
					if (collection != null) {
						collection.isSync = 1;
						collection.data = collectData;
						CollectionDao.getInstance().insert(collection);
						ToastUtil.showToastShort("收藏成功");
					}
				} else {
					ToastUtil.showToastShort(message.result.m);
				}
				break;
			case 4:
				if (message.result.r == 0) {
					collection.isSync = 1;
					CollectionDao.getInstance().insert(collection);
					ToastUtil.showToastShort("收藏成功");
				} else {
					ToastUtil.showToastShort(message.result.m);
				}
				break;
			case 5:
				// r 0 opens a public account or personal page by attrs type. r 1 or 2 loads the
				// returned url, r 5 loads the fixed portal home page, and other codes do nothing.
				if (message.result.r == 0) {
					JsonObject attrs = message.result.attrs;
					if (attrs.get("type").getAsString().equals(OrcUrlInterfaceEnum.publicURL.getType())) {
						OrcUrlRouter.getInstance().openPublicAccount(this, attrs.get("id").getAsString());
					} else if (attrs.get("type").getAsString().equals(OrcUrlInterfaceEnum.personURL.getType())) {
						OrcUrlRouter.getInstance().openPersonalPage(this, attrs.get("id").getAsString());
					}
				} else {
					if (message.result.r == 1) {
						JsonObject attrs = message.result.attrs;
						if (webView != null) {
							webView.loadUrl(attrs.get("url").getAsString());
						}
					} else if (message.result.r == 2) {
						JsonObject attrs = message.result.attrs;
						if (webView != null) {
							webView.loadUrl(attrs.get("url").getAsString());
						}
					} else if (message.result.r == 5) {
						if (webView != null) {
							webView.loadUrl("https://portal.example/");
						}
					}
				}
				break;
			case 8:
				if (message.result.r != 0) {
					ToastUtil.showToastShort("身份切换失败");
				} else if (selectedCompany != null) {
					// Preference keys are prefixed with archiveId. A personal identity (type 0) is
					// saved with id "0".
					ShareUtilService.setString(archiveId + "selected_organizaiton", selectedCompany.getTitle());
					ShareUtilService.setString(archiveId + "selected_organizaiton_id", selectedCompany.getType() == 0 ? "0" : selectedCompany.getId());
					CompanyChangeEvent event = new CompanyChangeEvent();
					event.setSelectCompany(selectedCompany);
					EventBus.getDefault().post(event);
					if (selectedCompany.getType() == 1) {
						EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
					} else if (selectedCompany.getType() == 0) {
						EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchUserIdentity));
					}
					//当选择的公司是以后排列的
					List<Company> orderedCompanies = new ArrayList<>();
					Company company = null;
					for (int i = 0; i < companyList.size(); i++) {
						if (selectedCompany.getId().equals(companyList.get(i).getId())) {
							orderedCompanies.add(0, companyList.get(i));
						} else {
							//如果是个人就不添加，放到第二位
							if (companyList.get(i).getType() == 0) {
								company = companyList.get(i);
							} else {
								orderedCompanies.add(companyList.get(i));
							}

						}
					}
					if (company != null)
						orderedCompanies.add(1, company);
					companyList = orderedCompanies;
					// Tells the page the switch succeeded and passes the selected company id.
					jsManager.sendHandler(1, "", "", JSFunctionEnum.switchUserCompany.toString(), 20018, selectedCompany.getId());
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share SDK sees every result first. jsManager can then consume the result by
		// returning true; otherwise ChooseImageResultActivityData processes it before the
		// request-code branches below run.
		LogUtils.info(initTag() + "---onActivityResult--requestCode:" + requestCode + "--resultCode:" + resultCode);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if(jsManager.onActivityResult(requestCode, resultCode, data)){
			return;
		}
		ChooseImageResultActivityData chooseImageResultData = new ChooseImageResultActivityData(
				mContext);
		chooseImageResultData.setUploadImageListener(new ImageUploadListener(this));
		chooseImageResultData.getChooseImageResultData(requestCode, resultCode, data);

		if (requestCode == REQUEST_UPLOAD_FILE_LEGACY) {
			if (filePathCallback == null) {
				return;
			}

			Uri result = null;

			if (resultCode == RESULT_OK) {
				// A camera capture written to EXTRA_OUTPUT comes back with no data intent, so the
				// prepared file Uri is used instead.
				result = data == null ? cameraImageUri : data.getData();
			}

			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		} else if (requestCode == 20102) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri resultUri = data.getData();
					if (resultUri != null) {
						jsManager.UploadNetImage(resultUri);
					} else {
						jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
					}
				} else {
					jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
				}
			} else {
				jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
			}
		} else if (requestCode == DeviceUtil.REQUEST_CAMERA) {

			if (resultCode == RESULT_OK) {
				try {
					// The photo path is read from AppConstants.CURRENT_TOKEN.
					String mCurrentPhotoPath = AppConstants.CURRENT_TOKEN;
					Uri uri = Uri.fromFile(new File(mCurrentPhotoPath));

					if (uri != null) {
						jsManager.UploadNetImage(uri);

					} else {
						jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
					}
				} catch (Exception e) {
					jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
					e.printStackTrace();
				}
			} else {
				jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
			}
		} else if (requestCode == DeviceUtil.REQUEST_CAMERA_QINIU) {
			if (resultCode == RESULT_OK) {
				try {
					String mCurrentPhotoPath = AppConstants.CURRENT_TOKEN;
					Uri uri = Uri.fromFile(new File(mCurrentPhotoPath));

					if (uri != null) {
						jsManager.uploadImageQiNiuList(uri);

					} else {
						jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
					}
				} catch (Exception e) {
					jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
					e.printStackTrace();
				}

			} else {
				jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.uploadImage2Qiniu.toString(), 20002);
			}
		} else if (requestCode == ImageCropUtils.REQUEST_CROP) {

			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						try {
							// The progress dialog is shown before the path lookup, and the catch
							// block closes it.
							showProgressBarDialog();
							String path = ImageUtil.getImageAbsolutePath(mContext, uri);
							if (path != null) {
								// Example: "/x/y/clip.mp4" gives the file name "clip.mp4".
								String fileName = path.substring(path.lastIndexOf("/") + 1);
								videoModel.path = path;
								videoModel.fileName = fileName;
								uploadManager.upload(videoModel);
							} else {
								jsManager.sendHandler(0, "-1", "媒体获取错误", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
							}
						} catch (Exception e) {
							LogUtils.info(e.getMessage() + "[七牛closeProgressBarDialog]");
							closeProgressBarDialog();
							e.printStackTrace();
							jsManager.sendHandler(0, "-1", e.getMessage(), JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
						}
					} else {
						jsManager.sendHandler(0, "-1", "没有选取媒体", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
					}
				} else {
					jsManager.sendHandler(0, "-1", "没有选取媒体", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
				}
			} else {
				jsManager.sendHandler(0, "-1", "没有选取媒体", JSFunctionEnum.uploadVideo2Qiniu.toString(), 19120, "");
			}

		} else if (requestCode == 20108) {
			if (resultCode == RESULT_OK && data != null) {

				List<String> imageList = data.getStringArrayListExtra("imageList");
				// A single selected path that is a video goes to dealWithVideoInfo. Otherwise only
				// the first path is uploaded as an image.
				if (imageList.size() == 1) {
					String path = imageList.get(0);
					if (Utils.isVideoFile(path)) {
						jsManager.dealWithVideoInfo(path, JSFunctionEnum.chooseImage.toString());
						return;
					}
				}

				Uri uri = Uri.fromFile(new File(imageList.get(0)));
				jsManager.UploadNetImage(uri);
			} else {
				jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
			}
		} else if (resultCode == 209) {//二维码扫描回调
			String snp = data.getStringExtra("i1");
			if (!TextUtils.isEmpty(snp)) {
				// Form parameters are appended with the right separator. Example: "p?x=1" with
				// "a=b" becomes "p?x=1&a=b"; "p" becomes "p?a=b".
				if (!TextUtils.isEmpty(jsManager.getQrCodeParam())) {//如果有表单请求，需要在二维码返回的url后面补上参数
					if (snp.contains("?")) {
						snp = snp + "&" + jsManager.getQrCodeParam();
					} else {
						snp = snp + "?" + jsManager.getQrCodeParam();
					}
				}
				jsManager.sendHandler(1, "", "", JSFunctionEnum.sweepQrcode.toString(), 19116, snp);
			} else {
				jsManager.sendHandler(0, "-1", "没有获取到信息", JSFunctionEnum.sweepQrcode.toString(), 19116);
			}
		} else if (resultCode == 210) {//转发回调
			jsManager.sendHandler(data.getIntExtra("from", 0), "", "", JSFunctionEnum.sendToContact.toString(), 19117);
		} else if (resultCode == 26) {
			try {
				String filePath = data.getStringExtra("Image_Path");
				File imageFile = new File(filePath);
				// The image is accepted only for request 27 with a non-empty path to an existing
				// file.
				if (requestCode == 27 && !TextUtils.isEmpty(filePath) && imageFile.exists()) {
					jsManager.UploadNetImage(Uri.fromFile(imageFile));
				} else {
					jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
				}

			} catch (Exception e) {
				jsManager.sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
				e.printStackTrace();
			}
		} else {
			// On KitKat and older, a result not handled above goes to the legacy callback when one
			// is pending; otherwise it goes to super.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				if (requestCode == REQUEST_UPLOAD_FILE_LEGACY) {
					ValueCallback callback = this.filePathCallback;
					if (callback != null) {
						if (requestCode == REQUEST_UPLOAD_FILE_LEGACY) {
							if (callback == null) {
								return;
							}

							Uri result = null;

							if (resultCode == RESULT_OK) {
								try {
									if (data == null) {
										result = cameraImageUri;
									} else {
										result = data.getData();
									}
								} catch (Exception e) {
									LogUtils.error("activity :" + e);
								}

							}

							filePathCallback.onReceiveValue(result);
							filePathCallback = null;
						}
						return;
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			if (requestCode == REQUEST_UPLOAD_FILE) {
				if (fileCallbackArray == null) {
					return;
				}

				Uri result = null;

				if (data != null && resultCode == RESULT_OK) {
					result = data.getData();
				}

				if (result != null) {
					fileCallbackArray.onReceiveValue(new Uri[]{result});
				} else {
					// An empty array tells the WebView the chooser was cancelled. The callback is
					// set to null after answering, so it is answered once.
					fileCallbackArray.onReceiveValue(new Uri[]{});
				}
				fileCallbackArray = null;
			} else if (resultCode == 302) {
				String snp = data.getStringExtra("i1");
				if (!TextUtils.isEmpty(snp)) {
					jsManager.sendHandler(1, "", "", JSFunctionEnum.wlwSnpSmartVusKit.toString(), 20017, snp);
				} else {
					jsManager.sendHandler(0, "-1", "没有B超图片", JSFunctionEnum.wlwSnpSmartVusKit.toString(), 20017);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		inputBoxLayout.setVisibility(View.GONE);
		jsManager.onBackPressed();

		if (fromType == 6) {
			quitWebView();
			return;
		} else if (fromType == 5) { //二维码回退
			toQcord();
			return;
		} else if(!TextUtils.isEmpty(url)){
			if (url.contains("mail") && !url.contains("qlw")){
				quitWebView();
				return;
			}else if (webView.canGoBack()) {
				String goUrl = webView.getUrl();
				// Removes the exit prompt registered for the page being left, so it does not fire
				// again if that URL is reached later.
				if (exitBeans.containsKey(goUrl)) {
					exitBeans.remove(goUrl);
				}
				webView.goBack();
			}else {
				quitWebView();
			}
		} else {
			quitWebView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bar_left:
				inputBox.collapseFacePanel();
				onBackPressed();
				break;
			case R.id.bar_close:
				inputBox.collapseFacePanel();
				if (fromType == 3) {
					quitWebView();
					return;
				} else if (fromType == 5) { //二维码回退
					toQcord();
					return;
				}
				quitWebView();
				break;
			case R.id.bar_right:
				inputBox.collapseFacePanel();
				showWebViewShareDialog();
				break;
			case R.id.bar_right_chatBubbles:
				WebViewUtil.ToPublicChatNew(publicChatIds.get(url), mContext);
				break;
			case R.id.bt_reply_review:
				// Blank or all-space text is rejected. The 500 limit is checked on the untrimmed
				// text, so 501 characters with padding also fail.
				if (!TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
					if(commentEdit.getText().toString().length()>500){
						ToastUtil.showToastShort("字数不能超过500");
						return;
					}
					if (isReply) {
						jsManager.callbackJsFun(replyFunction, setContent().toString());
					} else if (isCommentReply) {
						jsManager.callbackJsFun(commentFunction, setContent().toString());
					}
					commentEdit.setText("");
					inputBox.collapseFacePanel();
				} else {
					ToastUtil.showToastShort("内容不能为空");
				}
				break;
			case R.id.switchCompany:
				// Does nothing until a CompanyListUpdateEvent has supplied at least one company.
				if (companyList == null || companyList.size() == 0) return;
				String companyName = ShareUtilService.getString(archiveId + "selected_organizaiton", "");
				CompanyPopupWindow popupWindow = new CompanyPopupWindow(mContext, companyList, companyName, true);
				popupWindow.setOnCompanySelectedListener(new CompanySelectListener(this, popupWindow));
				popupWindow.showAt(switchCompanyView);
				switchCompanyView.setBackgroundResource(R.drawable.icon_switch_company);
				// The highlighted background is set now, and WebViewBackgroundRunnable runs 1000
				// ms later.
				switchCompanyView.postDelayed(new WebViewBackgroundRunnable(this), 1000);
				break;

		}
	}

	/**
	 * Builds {"code":1,"error":"","data":{"content":<trimmed text>}} for the reply or comment
	 * callback.
	 */
	private JsonObject setContent() {
		JsonObject item = new JsonObject();
		item.addProperty("code", 1);
		item.addProperty("error", "");
		JsonObject items = new JsonObject();
		items.addProperty("content", commentEdit.getText().toString().trim());
		item.add("data", items);
		return item;
	}

	@Override
	public void onDestroy() {
		jsManager.onDestroy();
		UMShareAPI.get(this).release();
		destroyWebView();
		if(approvalManager != null) approvalManager.release();
		super.onDestroy();
	}
	/**
	 * 销毁webView对象
	 */
	private void destroyWebView() {
		synchronized (WebViewActivity.this) {
			if (webContainer != null)
				webContainer.removeView(webView);
			if (null != webView) {
				webView.stopLoading();
				webView.clearHistory();
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		}

	}


	public void onEventMainThread(LoginMsgEvent msgEvent) {
		// Type 999 redoes the title bar, reapplies the WebView and cookie configuration, and
		// reloads the launch url. It is skipped once the view is destroyed.
		if (msgEvent.type == 999 && webView != null) {
			initBar();

			webView = webView_Config_Manager.getInstract().setWebViewConfig(webView, mContext);

			webView = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(webView, url, jsManager);
			webView.loadUrl(url);

		}
	}

	public void onEventMainThread(BaseChatMsgEvent event) {
		if (event != null) {
			// Event type -1 is ignored. Only jsVideoInfo events are handled, and their video path
			// goes to the bridge.
			if (event.getEventType() == -1) {
				return;
			}
			if (event.getEventType() == event.jsVideoInfo) {
				String path = event.getVideoPath();
				jsManager.dealWithVideoInfo(path);
			}
		}
	}

	/**
	 * Replaced by CompanyListUpdateEvent, reordered by networkCallBack case 8, and read by the
	 * switchCompany popup.
	 */
	private List<Company> companyList = new ArrayList<>();

	public void onEventMainThread(final WebviewEvent webviewEvent) {
		// Only type 0 is handled, and only while a payment callback is pending. Result 0 returns
		// appid, partnerid and prepayid; -2 reports a user cancel; any other value passes errStr.
		// The bean is then cleared so a later event cannot call the same function again.
		if (webviewEvent.type == 0) {
			WXPayCallBackBean callBackBean = jsManager.getmWXPayCallBackBean();
			if (callBackBean != null) {
				switch (webviewEvent.result) {
					case 0:
						JsonObject jsonObject = jsManager.getParentJson(1, "", "");
						JsonObject data = new JsonObject();
						data.addProperty("appid", callBackBean.appid);
						data.addProperty("partnerid", callBackBean.partnerid);
						data.addProperty("prepayid", callBackBean.prepayid);
						jsonObject.add("data", data);

						jsManager.callbackJsFun(callBackBean.fun, jsonObject.toString());
						break;
					case -2:
						JsonElement parentCancelJson = jsManager.getParentJson(0, "用户取消", "-2");
						jsManager.callbackJsFun(callBackBean.fun, parentCancelJson.toString());
						break;
					default:
						JsonElement pJson = jsManager.getParentJson(0, webviewEvent.errStr, "-1");
						jsManager.callbackJsFun(callBackBean.fun, pJson.toString());
						break;
				}
				jsManager.setmWXPayCallBackBean(null);
			}
		}
	}

	public void onEventMainThread(CompanyListUpdateEvent event) {
		companyList = event.getCompanyList();
		// An empty or null list reports a no-organization error to the page. The switch button is
		// shown only when the bridge asks for a company switch.
		if (companyList == null || companyList.size() == 0) {
			jsManager.sendHandler(0, "-1", "没有组织", JSFunctionEnum.switchUserCompany.toString(), 20018);
		} else if (jsManager != null && jsManager.needSwitchCompany()) {
			if (switchCompanyView != null)
				switchCompanyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The intent is stored before initUI rereads its extras. The view is rebuilt only when
		// jsManager.onNewIntent returns true.
		this.intent = intent;
		if (jsManager.onNewIntent(intent)) {
			destroyWebView();
			initUI();
		}
	}

	public void onEventMainThread(BlueToothDeviceEvent bleDevEvent) {
		BlueDeviceModel model = bleDevEvent.getModel();
		// Device data is sent to the page in a Bundle under "devices".
		if (jsManager == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("devices", model);
		jsManager.sendHandler(1, "", "", JSFunctionEnum.wlwV2DeviceDataListener.toString(), 20034, bundle);
	}

	/**
	 * 业务注册指纹成功事件
	 * @param event
     */
	public void onEventMainThread(FingerprintOpenSuccessEvent event){

		if(event == null) return;

		// Closes the password prompt, then re-runs the check with the stored approvalType and
		// approvalPassword.
		if(approvalManager != null) approvalManager.dismissPasswordDialog();
		approvalManager.checkPassword(approvalType, approvalPassword);
	}

	/**
	 * 更新当前页面的url
	 *
	 * @param url
	 */
	public void updateUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	String htmlSource;
	private String archiveId;
	Document htmlDocument;
	String cachedText = "";
	@Override
	public void webViewLoadUrl(final String url) {
		if (webView != null && !TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// jsManager is notified on every resume; the WebView is resumed only after a recorded
		// pause.
		jsManager.onResume();
		if (paused) {
			if (webView != null) {
				webView.onResume();
			}
			paused = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView is paused, and paused is set so the next onResume resumes it.
		jsManager.onPause();
		if (webView != null) {
			webView.onPause();
		}
		paused = true;
	}

	/**
	 * The company picked in the popup, read by networkCallBack case 8 after the switch request
	 * succeeds.
	 */
	Company selectedCompany;

	@Override
	public boolean isOpenEventBus() {
		return true;
	}

	/**
	 * Handles two file-chooser paths: a single-Uri path through openFileChooserLegacy and a
	 * multi-Uri path through onShowFileChooser. It also handles progress, JS confirm and alert,
	 * and the video loading view.
	 */
	class FileChooserChromeClient extends WebChromeClient {

		public void openFileChooserSimple(ValueCallback<Uri> valueCallback) {
			openFileChooserLegacy(valueCallback, "");
		}

		public void openFileChooserLegacy(ValueCallback<Uri> valueCallback, String acceptType) {

			LogUtils.info(initTag() + "---openFileChooser");

			// Kept so onActivityResult can answer it under REQUEST_UPLOAD_FILE_LEGACY.
			filePathCallback = valueCallback;

			File imageStorageDir = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"AndroidExampleFolder");
			if (!imageStorageDir.exists()) {
				imageStorageDir.mkdirs();
			}

			// A timestamp in the name makes each capture file distinct.
			File imageFile = new File(imageStorageDir + File.separator + "_"
					+ String.valueOf(System.currentTimeMillis())
					+ "." + FileUtil.getExtensionName(imageStorageDir.getName()));

			cameraImageUri = Uri.fromFile(imageFile);

			final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

			final Intent i = new Intent(Intent.ACTION_GET_CONTENT);

			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");

			Intent chooserIntent = Intent.createChooser(i,
					getString(R.string.webview_file_browser_title));
			// The camera intent is added as an extra choice beside the generic file picker.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

			WebViewActivity.this.startActivityForResult(chooserIntent, REQUEST_UPLOAD_FILE_LEGACY);
		}

		public void openFileChooserWithType(ValueCallback<Uri> valueCallback, String acceptType,
		                                    String capture) {
			openFileChooserLegacy(valueCallback, acceptType);
		}

		@Override
		public boolean onShowFileChooser(WebView webView,
		                                 ValueCallback<Uri[]> filePathCallback,
		                                 WebChromeClient.FileChooserParams fileChooserParams) {

			// Starts as an empty array, so requestVideo stays false when no accept types are read.
			String[] acceptTypes = new String[]{};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				acceptTypes = fileChooserParams.getAcceptTypes();
			}

			boolean requestVideo = false;
			for (String accept : acceptTypes) {
				LogUtils.info(initTag() + "--onShowFileChooser--accept:" + accept);
				//check only for video or not
				if (accept.contains("video/*")) {
					requestVideo = true;
					break;
				}
			}

			openFileChooserForAndroid5(filePathCallback, requestVideo);

			// Returning true tells the WebView the app owns the callback and will answer it.
			return true;
		}

		@Override
		public View getVideoLoadingProgressView() {
			FrameLayout frameLayout = new FrameLayout(WebViewActivity.this);
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			return frameLayout;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the error or content view is chosen and the bar is hidden; below 100 the bar
			// shows the current value.
			if (newProgress == 100) {
				errorView();
				// 加载完成
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);

		}

		@Override
		public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
			if (!isFinishing()) {
				MaterialDialogUtil.showAlert(WebViewActivity.this, message, R.string.confirm, R.string.cancel,
						new WebViewJsConfirmDialogListener(this, result), new WebViewJsCancelDialogListener(this, result))
						.setCancelable(false);//点击其它地方不会消失
			}
			return true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
			if (!isFinishing()) {
				messageHandler.obtainMessage(19220, message).sendToTarget();
				result.confirm();
			}
			return true;
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		private void openFileChooserForAndroid5(ValueCallback<Uri[]> filePathCallback, boolean videoFlag) {
			LogUtils.info(initTag() + "---openFileChooserImplForAndroid5--videoFlag:" + videoFlag);
			fileCallbackArray = filePathCallback;
			if (!videoFlag) {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");

				Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
				chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
				chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.webview_file_browser_title));
				startActivityForResult(chooserIntent, WebViewActivity.REQUEST_UPLOAD_FILE);
			} else {
				// chose video

				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);

				startActivityForResult(intent, REQUEST_UPLOAD_FILE);

			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissLoadingDialog();
		if(progressDialog != null && progressDialog.isShowing()){progressDialog.dismiss();}
		if(shareDialog != null && shareDialog.isShowing()){shareDialog.dismiss();}
	}

	public void onEventMainThread(WebViewMsgEvent webViewMsgEvent) {
		// Type 1 reports success and type 3 reports failure to the function named by mid, carrying
		// content; any other type is ignored.
		if(webViewMsgEvent.type==1){
			jsManager.sendHandler(1, "", "", webViewMsgEvent.mid, 19222, webViewMsgEvent.content);
		}else if(webViewMsgEvent.type==3){
			jsManager.sendHandler(0, "-1", "", webViewMsgEvent.mid, 19222, webViewMsgEvent.content);
		}
	}

}
