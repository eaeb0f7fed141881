/*
 * Shows every appraisal that belongs to one target, named by belongType and belongId from the
 * launching intent, and lets the user praise, delete and reply to them. Each action stores the
 * touched row in selectedPosition and currentHolder, then sends an HTTP request with its own
 * request code. networkCallBack uses that code to update the adapter and the shared appraiseList.
 * For the service type, successful changes are posted on EventBus as AppraiseMsgEvent, and
 * onEventMainThread applies events from other screens to the same list. A bottom bar for phone,
 * chat and a new appraisal is added only when the viewer is not the service's owner.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;
import app.appraise.json.AppraiseParser;

import com.dorravex.OAConnect.adapter.appraise.AppraiseListAdapter;
import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraiseReviewInfo;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.AppraiseMsgEvent;
import com.dorravex.OAConnect.model.server.ZntMyServerModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseRefreshActivity;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.ChatFaceInputBox;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.dorravex.OAConnect.view.pullrefreshview.ViewVisibilityToggle;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述:   查看全部评价
 */
public class AppraiseAllActivity extends BaseRefreshActivity implements View.OnClickListener, AppraiseListAdapter.AppraiseCallback {

    private static final int TYPE_GENERAL = 0;

    /**
     * Compared against belongType to decide whether the service bottom bar is shown and whether
     * changes are broadcast on EventBus.
     */
    private static final int TYPE_SERVICE = 1;      // 服务平台过来

    /**
     * -1 is the "not supplied" value that initData checks before building the list.
     */
    int belongType = -1;                            // 归属类型：1 服务平台

    String belongId;

    /**
     * Read from the "serverBaseModel" extra. Supplies the phone number, jid and contact data for
     * the bottom bar, and its appraised flag gates the appraise button.
     */
    private ZntMyServerModel serverModel;

    private AppraiseListAdapter adapter;

    private ListView listView;

    private LinearLayout bottomLayout;               // 底部layout
    private LinearLayout phoneLayout;
    private LinearLayout chatLayout;
    private LinearLayout appraiseLayout;
    private TextView contactText;

    /**
     * The row that sent the latest praise or delete request. The matching response re-enables or
     * resets that row's controls.
     */
    private AppraiseListAdapter.ViewHolder currentHolder;

    private boolean isRefreshing;
    /**
     * Responses are matched to rows only through this index, so it must still point at the
     * requesting row when the reply arrives.
     */
    private int selectedPosition;                   // 当前选择操作的列表项

    String lastCommentId = "";                      // 上一次刷新评论列

    boolean hasNoMoreData = false;                  // 是否已没有更多数据

    ViewVisibilityToggle loadMoreFooter;            // 列表加载更多显示尾部布局

    ProgressBar loadMoreProgress;                   // 加载更多ProgressBar

    TextView loadMoreText;                          // 加载更多内容文案

    private CommonEmptyView emptyView;              // 通用空布局界面

    /**
     * Set true in updateViewContent when a list request starts, and cleared when the
     * request-code-1 response comes back.
     */
    boolean isLoaded;

    /**
     * The same list object is passed to the adapter's constructor and again to setAppraiseList
     * after each change.
     */
    List<AppraiseInfo> appraiseList;                // 总的评价列表数据

    private KeyboardListenLayout keyboardLayout;    // 监听键盘显示或者隐藏的布局

    @Override
    public int getLayoutId() {
        return R.layout.appraise_all;
    }

    /**
     * Returning true enables the base activity's event-bus option. onEventMainThread below is the
     * handler for AppraiseMsgEvent posts.
     */
    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews creates replyEditText, sendButton and the empty view that
        // setListener and initData then use.
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.appraise_all_title), null);
        initViews();
        setListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            belongType = intent.getIntExtra("belongType", -1);
            belongId = intent.getStringExtra("belongId");
            serverModel = (ZntMyServerModel) intent.getSerializableExtra("serverBaseModel");
        }

        // The list, adapter and first load are set up only when both extras are present. Otherwise
        // appraiseList and adapter stay unassigned.
        if (belongType != -1 && !TextUtils.isEmpty(belongId)) {
            replyEditText.setHint(getResources().getString(R.string.appraise_input_box_hinting));
            sendButton.setText(getString(R.string.send_msg));

            String archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
            if (belongType == TYPE_SERVICE) {
                // The bottom bar is skipped when the logged-in user's archive id equals the
                // service's, so owners do not get contact or appraise buttons on their own
                // service.
                if (serverModel != null && !archiveId.equals(serverModel.getArchiveId())) {
                    addBottomServiceLayout();
                }
            }

            appraiseList = new ArrayList<>();
            // The adapter gets the input box, so initViews must have built replyInputView first.
            adapter = new AppraiseListAdapter(this, belongType, belongId, replyInputView, appraiseList);
            adapter.setCallback(this);
            listView.setAdapter(adapter);
            // 1 selects a full refresh: no commentId cursor is sent.
            loadAppraises(1);
        }
    }

    private void initViews() {
        keyboardLayout = (KeyboardListenLayout) findViewById(com.umeng.R.id.root);
        listView = (ListView) findViewById(R.id.lv_appraise_all);
        // The refresh layout's own load-more is turned off. Only pull-to-refresh is driven by it
        // here.
        getRefreshLayout().setEnableLoadMore(false);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        listView.setEmptyView(emptyView);
        // The footer is added here, in initViews, which runs before initData calls setAdapter.
        // Older ListView versions require footers to be added before the adapter.
        View footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null, false);
        loadMoreFooter = new ViewVisibilityToggle(footerView.findViewById(R.id.result_footer));
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.pb_load_more);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
        // 添加列表底部布局
        listView.addFooterView(footerView, null, false);
        // 隐藏列表尾部布局
        loadMoreFooter.hide();
        isRefreshing = false;
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        inputBoxContainer = (LinearLayout) findViewById(R.id.ll_bottom_input_box);
        // The reply input box is built in code and placed in the bottom container. Its edit text,
        // send button and reply-name bar become the fields used for replies.
        replyInputView = new ChatFaceInputBox(this);
        inputBoxContainer.addView(replyInputView.createView());
        replyLayout = replyInputView.getReplyNameBox();
        replyEditText = replyInputView.getEditText();
        sendButton = replyInputView.getReplyButton();
        bottomLayout = (LinearLayout) findViewById(R.id.ll_appraise_all_bottom_layout);
    }

    /**
     * 如果从服务进去则需要在底部加一个布局
     */
    private void addBottomServiceLayout() {
        // This method is only called for TYPE_SERVICE, so view is always inflated before addView.
        View view = null;
        if (belongType == TYPE_SERVICE) {
            view = inflater.inflate(R.layout.service_details_bottom_layout, null);
            phoneLayout = (LinearLayout) view.findViewById(R.id.ll_service_details_phone);
            contactText = (TextView) view.findViewById(R.id.tv_service_details_contact);
            chatLayout = (LinearLayout) view.findViewById(R.id.ll_service_details_chat);
            appraiseLayout = (LinearLayout) view.findViewById(R.id.ll_service_details_appraise);

            if (null != serverModel) {
                contactText.setText(serverModel.getContact());
            }
            phoneLayout.setOnClickListener(this);
            chatLayout.setOnClickListener(this);
            appraiseLayout.setOnClickListener(this);
        }
        bottomLayout.addView(view);
    }


    private void setListener() {
        sendButton.setOnClickListener(this);
        // The click and keyboard listeners and the item and scroll listeners each receive this
        // activity.
        emptyView.setOnClickListener(new AppraiseAllEmptyClickListener(this)); // 空布局重试
        keyboardLayout.setOnKeyboardStateChangedListener(new AppraiseAllKeyboardListener(this)); // 监听键盘显示隐藏
        listView.setOnItemClickListener(new AppraiseAllItemClickListener(this));
        listView.setOnScrollListener(new AppraiseAllScrollListener(this)); // 添加滚动监听
    }

    /**
     * 数据请求中,更新视图状态信息
     */
    private void updateViewContent() {
        // Shows the loading state in the empty view. The list's setEmptyView means it is visible
        // only while the adapter has no rows.
        emptyView.showLoading();
        isLoaded = true;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage tMessage) {
        IResponse response = tMessage.result;

        switch (tMessage.requestCode) {
            // Request code 1 is the list load sent by loadAppraises, for both refresh and paging.
            case 1:
                if (response.r == 0) {
                    showAppraiseList(response.domains.toString());
                } else {
                    showError(response.m);
                }

                if (isLoaded) {
                    isLoaded = false;
                }

                break;

            case HTTP_PRAISE:
                if (response.r == 0) {
                    // On success the row is marked praised and its checkbox disabled, so the same
                    // row cannot be praised again here. On failure the checkbox is unchecked and
                    // re-enabled.
                    adapter.addPraise(selectedPosition);
                    currentHolder.getPraiseCheckBox().setEnabled(false);

                    if (belongType == TYPE_SERVICE) {
                        postAppraiseEvent("", "", null, appraiseList.get(selectedPosition),
                                AppraiseMsgEvent.AppraiseType.Service, AppraiseMsgEvent.AppraiseDataType.Praise);
                    }

                } else {
                    ToastUtil.showToastShort(response.m);
                    currentHolder.getPraiseCheckBox().setChecked(false);// 重置选择状态
                    currentHolder.getPraiseCheckBox().setEnabled(true);// 恢复可点击
                }
                break;

            case HTTP_DELETE_APPRAISE:
                if (response.r == 0) {
                    if (belongType == TYPE_SERVICE) {
                        // The event is posted before removeItem because it reads appraiseList at
                        // selectedPosition. Removing first would shift the list and send the wrong
                        // item.
                        postDeleteEvent(appraiseList.get(selectedPosition), AppraiseMsgEvent.AppraiseType.Service);
                    }

                    adapter.removeItem(selectedPosition);
                    if (belongType == TYPE_SERVICE) {
                        // Clearing the flag lets the bottom appraise button start a new appraisal
                        // again, since onClick refuses when isAppraised is true.
                        serverModel.setAppraised(false);
                    }
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                // Re-enabled after either outcome so the user can retry the action.
                currentHolder.getDeleteView().setEnabled(true);
                break;

            case HTTP_REVIEW_APPRAISE:
                if (response.r == 0) {
                    JsonObject object = response.attrs;
                    // Stays empty when the response attrs carry no replyId.
                    String replyId = "";
                    if (object.has("replyId")) {
                        replyId = object.get("replyId").getAsString();
                    }
                    // The typed content is read before the box is cleared, because the adapter and
                    // the posted event both need it.
                    String contentStr = replyEditText.getText().toString().trim();
                    replyEditText.setText("");
                    replyInputView.hideKeyboard();
                    replyInputView.hideExpandLayout();
                    replyLayout.setVisibility(View.GONE);
                    adapter.addReview(selectedPosition, replyId, contentStr); // 回复评论

                    AppraiseInfo appraiseInfo = appraiseList.get(selectedPosition);

                    if (belongType == TYPE_SERVICE)
                        postAppraiseEvent(replyId, contentStr, appraiseInfo.getClickReplyInfo(), appraiseInfo, AppraiseMsgEvent.AppraiseType.Service, AppraiseMsgEvent.AppraiseDataType.Comment);
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                // Releases the send button that onClick disabled before sending, whether the reply
                // succeeded or not.
                sendButton.setEnabled(true);
                break;
        }
    }

    private void showAppraiseList(String detailJson) {
        // A pull-to-refresh result replaces the list, while any other result is appended. Example:
        // after onRefresh sets isRefreshing, old rows are cleared before the parsed rows are
        // added.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefreshAndLoad();
            appraiseList.clear();
        }

        loadMoreFooter.hide();
        // Sets the empty text on each response. It only shows when the adapter ends up with no
        // rows.
        emptyView.showEmpty(getString(R.string.appraise_all_no));

        List<AppraiseInfo> listInfo = AppraiseParser.getInstance().parseInfoList(detailJson);

        if (listInfo != null && listInfo.size() > 0) {
            appraiseList.addAll(listInfo);
            adapter.setAppraiseList(appraiseList);
        } else {
            // A null or empty page is recorded as the end of the data.
            hasNoMoreData = true;
        }
    }

    /**
     * 说明：获取评价列表
     *
     * @param refreshType 刷新类型:1:下拉刷新,其他:加载更多
     */
    public void loadAppraises(int refreshType) {
        updateViewContent();
        // 获取某种类型下内容列表
        JsonObject object = new JsonObject();
        object.addProperty("belong", belongType); // 归属类型
        object.addProperty("belongId", belongId);
        // Only non-refresh loads send lastCommentId as a paging cursor. Example: loadAppraises(1)
        // sends belong, belongId and refreshType 1, while loadAppraises(2) also adds commentId.
        if (refreshType != 1) {
            object.addProperty("commentId", lastCommentId);
        }

        object.addProperty("refreshType", refreshType);
        httpPost(1, "", IDataManager.getIRequest("050004", 1, object, null));
        LogUtils.info("全部评价的链接:" + IDataManager.getIRequest("050004", 1, object, null));
    }

    private static final int HTTP_DELETE_APPRAISE = 2;
    private static final int HTTP_PRAISE = 3;
    private static final int HTTP_REVIEW_APPRAISE = 4;

    private LinearLayout inputBoxContainer;
    ChatFaceInputBox replyInputView;    // 底部回复分享输入框
    LinearLayout replyLayout;           // 显示回复的人
    EditText replyEditText;             // 评价内容输入框
    private Button sendButton;          // 发送分享信息

    @Override
    public void onPraiseChanged(AppraiseListAdapter.ViewHolder holder, int position) {
        // Stores the holder and position so that the HTTP_PRAISE branch of networkCallBack can
        // update that row.
        AppraiseInfo appraiseInfo = appraiseList.get(position);

        if (null == appraiseInfo) {
            return;
        }

        currentHolder = holder;
        selectedPosition = position;

        JsonObject object = new JsonObject();
        object.addProperty("belong", belongType); // 归属类型
        object.addProperty("belongId", belongId);
        object.addProperty("commentId", appraiseInfo.getCommentId()); // 评论ID
        httpPost(HTTP_PRAISE, "", IDataManager.getIRequest("050005", 1, object, null));
        LogUtils.info("全部评价点赞的链接:" + IDataManager.getIRequest("050005", 1, object, null));
    }

    @Override
    public void onReviewClicked(AppraiseListAdapter.ViewHolder holder, int position) {
        AppraiseInfo appraiseInfo = appraiseList.get(position);

        if (null == appraiseInfo) {
            return;
        }

        currentHolder = holder;
        selectedPosition = position;

        JsonObject object = new JsonObject();
        // Sends a delete request for this row's commentId, with a progress text, under
        // HTTP_DELETE_APPRAISE, even though the callback is named for reviews.
        object.addProperty("commentId", appraiseInfo.getCommentId()); // 评论ID
        httpPost(HTTP_DELETE_APPRAISE, getString(R.string.progress_shanchu), IDataManager.getIRequest("050002", 1, object, null));
    }

    @Override
    public EditText getInputEditText() {
        return replyEditText;
    }

    @Override
    public void showReplyInput(int position) {
        // Only records the target row. The reply itself is sent later from the send button's
        // click.
        selectedPosition = position;
    }

    @Override
    public ChatFaceInputBox getInputPanel() {
        return replyInputView;
    }

    @Override
    public int getInputMode() {
        return currentMode;
    }

    /**
     * -1 is the starting value. onBackPressed treats -3 as the state where the keyboard should be
     * hidden first.
     */
    int currentMode = -1;


    /**
     * 发送评论或者回复评论
     *
     * @param position 位置
     * @param content  回复评论内容
     */
    private void sendReply(int position, String content) {
        AppraiseInfo appraiseInfo = appraiseList.get(position);

        if (null == appraiseInfo) {
            return;
        }

        // The row's click-reply info must be set. Its replyId and toId address the reply, and
        // without it the method returns without sending.
        AppraiseReviewInfo info = appraiseInfo.getClickReplyInfo();

        if (null == info) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("belong", belongType); // 归属类型
        object.addProperty("belongId", belongId);

        object.addProperty("commentId", appraiseInfo.getCommentId()); // 评论ID
        object.addProperty("replyId", info.getReplyId());
        object.addProperty("toId", info.getToId());

        object.addProperty("content", content);

        httpPost(HTTP_REVIEW_APPRAISE, "", IDataManager.getIRequest("050006", 1, object, null));
        LogUtils.info("全部评价评论或回复的链接:" + IDataManager.getIRequest("050006", 1, object, null));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (NetworkState.getInstance().isNetworkConnected()) {
            // Resetting the cursor and the end flag, and setting isRefreshing, makes
            // showAppraiseList clear the old rows when the response arrives.
            lastCommentId = "";
            hasNoMoreData = false;
            isRefreshing = true;
            loadAppraises(1);
        } else {
            ToastUtil.showToastLong(getString(R.string.error_network));
            // With no network the refresh indicator is stopped at once instead of waiting for a
            // response.
            finishRefreshAndLoad();
        }
    }

    private void showError(String errorNote) {
        ToastUtil.showToastLong(errorNote);
        // Switches the empty view to its retry state, which is only visible while the list has no
        // rows.
        emptyView.showRetry();
        if (isRefreshing) {
            isRefreshing = false;
            finishRefreshAndLoad();
        }
        loadMoreFooter.hide();
    }

    public void onEventMainThread(AppraiseMsgEvent event) {
        AppraiseInfo info = event.appraiseInfo;
        switch (event.type) {
            // Type 1 inserts the incoming appraisal at the top, stamped with the logged-in user's
            // archive id, head icon and nickname. For a service it also marks the service as
            // appraised.
            case 1:
                info.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                info.setHeadIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                info.setName(LoginConfigDal.loadLoginConfig().getNickname());
                appraiseList.add(0, info);
                adapter.setAppraiseList(appraiseList);

                if (event.appraiseType == AppraiseMsgEvent.AppraiseType.Service)
                    serverModel.setAppraised(true);
                break;

            // Type 3 removes the item, but only when the event came from the details screen.
            // Events posted by this activity carry AppraiseAllActivity as source, so its own
            // deletes are not applied twice.
            case 3:
                if (event.appraiseNoteSource == AppraiseMsgEvent.AppraiseNoteSource.AppraiseDetailsActivity) {

                    if (event.appraiseType == AppraiseMsgEvent.AppraiseType.Service)
                        serverModel.setAppraised(false);

                    // indexOf depends on AppraiseInfo equality. An item not present in this list
                    // is ignored.
                    int deletePosition = appraiseList.indexOf(info);
                    if (deletePosition < 0)
                        return;

                    appraiseList.remove(deletePosition);
                    adapter.setAppraiseList(appraiseList);
                }
                break;

            // Type 0 mirrors a praise or comment made on the details screen onto the matching row.
            // The source check again skips this activity's own posts.
            case 0:
                if (event.appraiseNoteSource == AppraiseMsgEvent.AppraiseNoteSource.AppraiseDetailsActivity) {
                    int updatePosition = appraiseList.indexOf(info);
                    if (updatePosition < 0)
                        return;

                    if (event.appraiseDataType == AppraiseMsgEvent.AppraiseDataType.Praise) {
                        adapter.addPraise(updatePosition);

                    } else if (event.appraiseDataType == AppraiseMsgEvent.AppraiseDataType.Comment) {
                        String replyId = event.replyId;
                        String replyContent = event.replyContent;
                        AppraiseReviewInfo replyReviewInfo = event.clickReplyInfo;
                        // The click-reply info from the event is stored on the row before
                        // addReview, matching what the local reply path does.
                        appraiseList.get(updatePosition).setClickReplyInfo(replyReviewInfo);
                        adapter.addReview(updatePosition, replyId, replyContent); // 回复评论
                    }
                }
                break;
        }
    }

    private void postDeleteEvent(AppraiseInfo info, AppraiseMsgEvent.AppraiseType type) {
        // Posts type 3 with this activity as source. onEventMainThread here acts on type 3 only
        // from the details screen.
        EventBus.getDefault().post(new AppraiseMsgEvent(info.getCommentId(), "", new Date(), 3,
                info, type, AppraiseMsgEvent.AppraiseNoteSource.AppraiseAllActivity));
    }

    private void postAppraiseEvent(String replyId, String replyContent, AppraiseReviewInfo replyReviewInfo, AppraiseInfo info, AppraiseMsgEvent.AppraiseType type, AppraiseMsgEvent.AppraiseDataType dataType) {
        // Posts type 0 with the reply id, content, reply target and data type (Praise or Comment),
        // so receivers can mirror the change.
        EventBus.getDefault().post(new AppraiseMsgEvent(info.getCommentId(), "", new Date(), 0, replyId,
                replyContent, replyReviewInfo, info, type, AppraiseMsgEvent.AppraiseNoteSource.AppraiseAllActivity, dataType));
    }

    @Override
    public void onClick(View v) {
        // Every click handled here is refused while offline, including the phone button.
        if (!NetworkState.getInstance().isNetworkConnected()) {
            ToastUtil.showToastLong(R.string.chat_net_fail);
            return;
        }

        switch (v.getId()) {
            case R.id.bt_reply_review:
                if (!TextUtils.isEmpty(replyEditText.getText().toString().trim())) {
                    // Disabled until the HTTP_REVIEW_APPRAISE response re-enables it, which
                    // prevents duplicate sends.
                    sendButton.setEnabled(false);
                    sendReply(selectedPosition, replyEditText.getText().toString().trim());
                } else {
                    ToastUtil.showToastLong(getString(R.string.article_review_content_empty_warning));
                }
                break;

            case R.id.ll_service_details_phone:
                if (null != serverModel) {
                    UMengUtil.onEventClick(mContext, "FW_DHLX");
                    DeviceUtil.openDial(this, serverModel.getPhoneno());
                }
                break;

            case R.id.ll_service_details_chat:
                if (null != serverModel) {
                    // The lookup result is read directly. When its jid or archive id is empty, it
                    // is filled from serverModel and saved before the chat screen opens with the
                    // service's jid.
                    Contacts_Model contact = ContactDao.getInstance().findByKey(serverModel.getJid());

                    // 只有当该用户在通讯录中不存在的时候才保存到数据库中
                    if (TextUtils.isEmpty(contact.getJid()) || TextUtils.isEmpty(contact.getArchiveId())) {
                        contact.setJid(serverModel.getJid());
                        contact.setArchiveId(serverModel.getArchiveId());
                        contact.setNickName(serverModel.getNickName());
                        contact.setHeadIcon(serverModel.getHeadIcon());
                        ContactDao.getInstance().saveContact(contact);
                    }
                    UMengUtil.onEventClick(mContext, "FW_ZNTDH");
                    Intent it = new Intent(mContext, ChatActivity.class);
                    it.putExtra("toJid", serverModel.getJid());
                    startActivity(it);
                }
                break;

            case R.id.ll_service_details_appraise:
                if (null != serverModel) {
                    // Blocks a second appraisal. The flag is set by a type-1 event and cleared
                    // after a successful delete.
                    if (serverModel.isAppraised()) {
                        ToastUtil.showToastLong(getString(R.string.appraise_already_warning));
                        return;
                    }

                    // The new appraisal comes back as a type-1 event, which prepends it and marks
                    // the service as appraised.
                    Intent intent = new Intent(mContext, AppraiseActivity.class);
                    intent.putExtra("belongType", belongType);
                    intent.putExtra("belongId", belongId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the reply-name bar is visible does back first close the keyboard (mode -3) or
        // the expand panel. Otherwise the activity finishes.
        if (replyLayout.getVisibility() == View.VISIBLE) {
            if (currentMode == -3) {
                replyInputView.hideKeyboard();
                return;
            }
            if (replyInputView.isExpandVisible()) {
                replyInputView.hideExpandLayout();
                return;
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here in all three branches by returning true. It closes the
        // keyboard when the window's soft input mode equals SOFT_INPUT_STATE_VISIBLE, then the
        // expand panel, and otherwise finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                replyInputView.hideKeyboard();
                return true;
            }
            if (replyInputView.isExpandVisible()) {
                replyInputView.hideExpandLayout();
                return true;
            }
            finish();
            return true;
        }
        // Every key other than back goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
