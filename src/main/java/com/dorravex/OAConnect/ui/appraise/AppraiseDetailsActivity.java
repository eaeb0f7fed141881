/*
 * Shows one appraise, loaded by the belongType, belongId and commentId extras, and lets the
 * signed-in user praise it, delete it or reply to it. Each action is an httpPost with its own
 * request code, and networkCallBack switches on that code. Code 1 loads the detail, 2 deletes, 3
 * praises and 4 replies. A successful action updates appraiseInfo and the AppraiseItemViewHolder
 * views in place, then posts an AppraiseMsgEvent on the default EventBus. appraiseInfo stays null
 * until the detail response has been parsed, so the praise, delete and send paths return early
 * before then.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.appraise.json.AppraiseParser;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraisePraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraiseReviewInfo;
import com.dorravex.OAConnect.model.eventbus.domain.AppraiseMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.ChatFaceInputBox;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.dorravex.OAConnect.view.appraise.AppraiseItemViewHolder;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评价详情
 *
 */
public class AppraiseDetailsActivity extends BaseNetWorkActivity implements View.OnClickListener, AppraiseItemViewHolder.AppraiseActions {

    private KeyboardListenLayout keyboardLayout;

    private ScrollView scrollView;

    private LinearLayout contentLayout;

    private CommonEmptyView emptyView;

    /**
     * 动态增加的底部输入框
     */
    private LinearLayout bottomInputBox;

    /**
     * 输入框帮助类
     */
    ChatFaceInputBox inputHelper;
    private LinearLayout inputPanel;
    EditText inputEdit;

    private Button sendButton;

    // The review text that the last send request carried.
    private String sentReviewText;

    /**
     * Set from the intent in initData. Values 1 and 2 pick the Service or Shop event type, and any
     * other value posts no event.
     */
    private int belongType = -1;
    private String belongId;
    private String commentId;

    AppraiseInfo appraiseInfo;

    public List<AppraiseInfo> appraiseList;

    // 评论布局处理类
    private AppraiseItemViewHolder appraiseViewHelper;

    /**
     * Read by onBackPressed, where -3 makes back hide the keyboard first, and exposed to the view
     * holder through getMode.
     */
    int inputMode = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise_details);
        initTitleBarBtn(getString(R.string.appraise_details_title), "");

        initViews();
        setListener();

        initData();
    }

    /**
     * All three extras are required. If any one is missing, the input panel stays hidden, nothing
     * is requested and appraiseList stays null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            belongType = intent.getIntExtra("belongType", -1);
            belongId = intent.getStringExtra("belongId");
            commentId = intent.getStringExtra("commentId");
        }

        if (belongType != -1 && !TextUtils.isEmpty(belongId) && !TextUtils.isEmpty(commentId)) {
            inputEdit.setHint(getResources().getString(R.string.appraise_input_box_hinting));
            sendButton.setText(getString(R.string.send_msg));
            inputPanel.setVisibility(View.VISIBLE);

            // Created before the request is sent, so that showAppraise can add the loaded item to
            // it.
            appraiseList = new ArrayList<>();
            loadAppraiseDetail();
        }
    }

    private void setListener() {
        sendButton.setOnClickListener(this);
        emptyView.setOnClickListener(new AppraiseDetailsEmptyClickListener(this));
        keyboardLayout.setOnKeyboardStateChangedListener(new AppraiseDetailsKeyboardListener(this));
        scrollView.setOnTouchListener(new AppraiseDetailsTouchListener(this));
    }

    protected void initViews() {
        // The root layout reports keyboard open and close to AppraiseDetailsKeyboardListener,
        // which is attached in setListener.
        keyboardLayout = (KeyboardListenLayout) findViewById(com.umeng.R.id.root);
        scrollView = (ScrollView) findViewById(R.id.sv_appraise_content);
        contentLayout = (LinearLayout) findViewById(R.id.ll_appraise_content);

        bottomInputBox = (LinearLayout) findViewById(R.id.ll_bottom_input_box);
        // 获取聊天布局
        inputHelper = new ChatFaceInputBox(this);
        // The input bar is built in code and added to the bottom container; the edit text, reply
        // panel and send button used elsewhere all come from it.
        bottomInputBox.addView(inputHelper.createView());
        inputPanel = inputHelper.getReplyNameBox();
        inputEdit = inputHelper.getEditText();
        sendButton = inputHelper.getReplyButton();

        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Each request code below matches the code given to httpPost by loadAppraiseDetail (1),
        // deleteAt (2), praiseAt (3) and sendReply (4).
        switch (msg.requestCode) {
            case 1:
                IResponse detailResponse = msg.result;
                if (detailResponse.r == 0) {
                    JsonObject attrs = detailResponse.attrs;
                    // The domains payload is turned back into a JSON string and handed to
                    // AppraiseParser.
                    String appraiseInfoData = detailResponse.domains.toString();
                    // If attrs has no isDel key, the screen is left as it is, with no content, no
                    // empty view change and no retry.
                    if (attrs.has("isDel")) {
                        boolean isDel = attrs.get("isDel").getAsBoolean();
                        if (isDel) {
                            emptyView.showEmpty(getString(R.string.appraise_details_already_delete));
                            // For a deleted appraise the whole keyboard layout is hidden, so only
                            // the empty message shows.
                            keyboardLayout.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            keyboardLayout.setVisibility(View.VISIBLE);
                            appraiseInfo = AppraiseParser.getInstance().parseDetail(appraiseInfoData);
                            showAppraise(appraiseInfo);
                        }
                    }
                } else {
                    // A failed load shows the retry state; a click on the empty view goes to
                    // AppraiseDetailsEmptyClickListener.
                    emptyView.showRetry();
                    ToastUtil.showToastLong(msg.result.m);
                }
                break;
            case 2:
                IResponse deleteResponse = msg.result;
                if (deleteResponse.r == 0) {// 评论删除成功
                    switch (belongType) {
                        case 1:
                            postDeleteEvent(AppraiseMsgEvent.AppraiseType.Service);
                            break;
                        case 2:
                            postDeleteEvent(AppraiseMsgEvent.AppraiseType.Shop);
                            break;
                    }
                    // The screen closes after any successful delete, including when belongType
                    // matches neither case and no event is posted.
                    finish();
                } else {
                    ToastUtil.showToastShort(deleteResponse.m);
                    // Re-enables the delete control so the user can try again after a failure.
                    appraiseViewHelper.getDeleteLayout().setEnabled(true);
                }
                break;
            case 3:
                IResponse praiseResponse = msg.result;
                if (praiseResponse.r == 0) {
                    addPraiseLocally();
                    // Stays disabled after a successful praise, so the same user cannot praise
                    // twice from this screen.
                    appraiseViewHelper.getPraiseCheckBox().setEnabled(false);
                    switch (belongType) {
                        case 1:
                            postAppraiseEvent("","",AppraiseMsgEvent.AppraiseType.Service,AppraiseMsgEvent.AppraiseDataType.Praise);
                            break;
                        case 2:
                            postAppraiseEvent("","",AppraiseMsgEvent.AppraiseType.Shop,AppraiseMsgEvent.AppraiseDataType.Praise);
                            break;
                    }
                } else {
                    ToastUtil.showToastShort(praiseResponse.m);
                    // On failure the checkbox is unchecked and enabled again, so it matches the
                    // server state and can be retried.
                    appraiseViewHelper.getPraiseCheckBox().setChecked(false);
                    appraiseViewHelper.getPraiseCheckBox().setEnabled(true);
                }
                break;
            case 4:
                IResponse replyResponse = msg.result;
                if (replyResponse.r == 0) {
                    JsonObject attrs = replyResponse.attrs;
                    // Defaults to an empty id when the response attrs carry no replyId.
                    String replyId = "";
                    if (attrs.has("replyId")) {
                        replyId = attrs.get("replyId").getAsString();
                    }
                    // The text that sendReply sent; the input box may have changed since.
                    String text = sentReviewText;
                    addReviewLocally(replyId, text);
                    // Scrolls to the bottom so the newly added reply is in view.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    // The event is posted before the reply target is reset below, so it carries
                    // the target that was just replied to.
                    switch (belongType) {
                        case 1:
                            postAppraiseEvent(replyId,text,AppraiseMsgEvent.AppraiseType.Service,AppraiseMsgEvent.AppraiseDataType.Comment);
                            break;
                        case 2:
                            postAppraiseEvent(replyId,text,AppraiseMsgEvent.AppraiseType.Shop,AppraiseMsgEvent.AppraiseDataType.Comment);
                            break;
                    }
                    // Resets the reply target to the appraise author, the same default
                    // showAppraise sets, so the next send is a top-level reply again.
                    if (appraiseInfo != null) {
                        AppraiseReviewInfo reviewInfo = new AppraiseReviewInfo();
                        reviewInfo.setParentId("");
                        reviewInfo.setFromId(LoginConfigDal.loadLoginConfig().getArchiveId());
                        reviewInfo.setToId(appraiseInfo.getArchiveId());
                        reviewInfo.setFromName(LoginConfigDal.loadLoginConfig().getNickname());
                        reviewInfo.setToName(appraiseInfo.getName());
                        reviewInfo.setReplyId("");
                        appraiseInfo.setClickReplyInfo(reviewInfo);
                    }
                } else {
                    ToastUtil.showToastShort(replyResponse.m);
                }
                // Runs on success and on failure, undoing the disable made in onClick.
                sendButton.setEnabled(true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It hides the keyboard, otherwise hides the expand
        // panel, otherwise finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {// 如果键盘显示，则先隐藏键盘
                inputHelper.hideKeyboard();
                return true;
            }
            // 如果面板显示，则先隐藏面板
            if (inputHelper.isExpandVisible()) {
                inputHelper.hideExpandLayout();
                return true;
            } else {
                finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back hides the keyboard or the expand panel only while the reply panel is visible;
        // otherwise it closes the screen.
        if (inputPanel.getVisibility() == View.VISIBLE) {
            if (inputMode == -3) {
                inputHelper.hideKeyboard();
                return;
            }
            if (inputHelper.isExpandVisible()) {
                inputHelper.hideExpandLayout();
                return;
            }
        }
        finish();
    }

    /**
     * 加载评价的详情
     */
    public void loadAppraiseDetail() {
        JsonObject jo = new JsonObject();
        jo.addProperty("belong", belongType);
        jo.addProperty("belongId", belongId);
        jo.addProperty("commentId",commentId);
        // Request code 1 with no progress text; the reply arrives in networkCallBack case 1.
        httpPost(1, "", IDataManager.getIRequest("050003", 1, jo, null));
        LogUtils.info("评价详情的链接:" + IDataManager.getIRequest("050003", 1, jo, null));
    }



    /**
     * 评论布局操作的接口回调  点赞  评论  删除
     */
    @Override
    public void praiseAt(int position) {
        // position is not used, because this screen holds one appraise identified by the commentId
        // extra.
        if (appraiseInfo == null) {
            return;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("belong",belongType);
        jo.addProperty("belongId",belongId);
        jo.addProperty("commentId",commentId);
        httpPost(3, "", IDataManager.getIRequest("050005", 1, jo, null));
        LogUtils.info("评价点赞的链接:" + IDataManager.getIRequest("050005", 1, jo, null));
    }

    // 删除评论
    @Override
    public void deleteAt(int position) {
        if (appraiseInfo == null) {
            return;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("commentId", commentId);
        // Request code 2 shows the delete progress text while the request is running.
        httpPost(2, getString(R.string.progress_shanchu), IDataManager.getIRequest("050002", 1, jo, null));
    }

    @Override
    public List<AppraiseInfo> getAppraiseList() {
        return appraiseList;
    }

    @Override
    public EditText getInputBox() {
        return inputEdit;
    }

    @Override
    public ChatFaceInputBox getInputBar() {
        return inputHelper;
    }

    @Override
    public int getMode() {
        return inputMode;
    }

    /**
     * 显示评价项，并设置默认的回复对象
     *
     */
    private void showAppraise(AppraiseInfo info) {
        // A null parse result leaves the list empty and the content area blank.
        if (info == null) {
            return;
        }
        // Kept at index 0 so the holder, which reads getAppraiseList, finds the same item that
        // bindView is given with position 0.
        appraiseList.add(info);
        appraiseViewHelper = new AppraiseItemViewHolder(this, belongType, belongId);
        appraiseViewHelper.setActions(this);
        View appraiseView = appraiseViewHelper.bindView(info, 0);
        contentLayout.addView(appraiseView);
        // The default reply target is from the signed-in user to the appraise author, with empty
        // parent and reply ids, which marks a top-level reply.
        AppraiseReviewInfo reviewInfo = new AppraiseReviewInfo();
        reviewInfo.setParentId("");
        reviewInfo.setFromId(LoginConfigDal.loadLoginConfig().getArchiveId());
        reviewInfo.setToId(info.getArchiveId());
        reviewInfo.setFromName(LoginConfigDal.loadLoginConfig().getNickname());
        reviewInfo.setToName(info.getName());
        reviewInfo.setReplyId("");
        info.setClickReplyInfo(reviewInfo);
    }

    // 评价点赞后本地增加点赞人员
    public void addPraiseLocally() {
        AppraiseInfo appraiseInfo = this.appraiseInfo;
        List<AppraisePraiseInfo> praiseList = appraiseInfo.getPraiseList();
        List<AppraiseReviewInfo> reviewList = appraiseInfo.getReviewList();
        AppraisePraiseInfo praiseInfo = new AppraisePraiseInfo();
        praiseInfo.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
        praiseInfo.setNickName(LoginConfigDal.loadLoginConfig().getNickname());
        // The current user is put first in the praise list, and the count goes up by one. For
        // example, a zanTotal of 4 becomes 5 and the count view shows "5".
        praiseList.add(0, praiseInfo);
        appraiseInfo.setPraised(true);
        appraiseInfo.setZanTotal(appraiseInfo.getZanTotal() + 1);

        TextView praiseCountView = appraiseViewHelper.getPraiseCountView();
        praiseCountView.setText("" + appraiseInfo.getZanTotal());
        if (praiseCountView.getVisibility() == View.GONE) {
            praiseCountView.setVisibility(View.VISIBLE);
        }
        if ((praiseList != null && praiseList.size() > 0) || (reviewList != null && reviewList.size() > 0)) {
            appraiseViewHelper.getPraiseReviewLayout().setVisibility(View.VISIBLE);
            if (praiseList != null && praiseList.size() > 0) {
                appraiseViewHelper.getPraiseListFrame().setVisibility(View.VISIBLE);
                // The divide line shows only when there are both praises and reviews, since it
                // separates the two blocks.
                if (reviewList.size() > 0) {
                    appraiseViewHelper.getDivideLine().setVisibility(View.VISIBLE);
                } else {
                    appraiseViewHelper.getDivideLine().setVisibility(View.GONE);
                }
                appraiseViewHelper.getPraiseCheckBox().setEnabled(false);
                appraiseViewHelper.renderPraises(praiseList);
            } else {
                appraiseViewHelper.getPraiseCheckBox().setChecked(false);
                appraiseViewHelper.getPraiseCheckBox().setEnabled(true);
                appraiseViewHelper.getPraiseListFrame().setVisibility(View.GONE);
                appraiseViewHelper.getDivideLine().setVisibility(View.GONE);
            }
        } else {
            appraiseViewHelper.getPraiseReviewLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reply_review:
                // 评论
                if (NetworkState.getInstance().isNetworkAvailable()) {
                    // Trimming means that text made only of spaces counts as empty and triggers
                    // the warning instead of a send.
                    if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                        // The button stays disabled until networkCallBack case 4 re-enables it, or
                        // until sendReply returns early.
                        sendButton.setEnabled(false);
                        String reviewStr = inputEdit.getText().toString().trim();
                        sendReply(reviewStr);
                    } else {
                        ToastUtil.showToastLong(getString(R.string.article_review_content_empty_warning));
                    }
                } else {
                    ToastUtil.showToastLong(getString(R.string.error_network));
                }
                break;
        }
    }

    /**
     * The reply goes to whatever getClickReplyInfo holds. replyId and toId come from that target,
     * and the text is kept in sentReviewText for the response handler.
     */
    private void sendReply(String replyStr) {
        if (appraiseInfo == null) {
            sendButton.setEnabled(true);
            return;
        }
        AppraiseReviewInfo reviewInfo = appraiseInfo.getClickReplyInfo();
        if (reviewInfo == null) {
            sendButton.setEnabled(true);
            return;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("belong", belongType);
        jo.addProperty("belongId",belongId);
        jo.addProperty("commentId", commentId);
        jo.addProperty("replyId",reviewInfo.getReplyId());
        jo.addProperty("toId",reviewInfo.getToId());
        jo.addProperty("content", replyStr);
        sentReviewText = replyStr;
        httpPost(4, "", IDataManager.getIRequest("050006", 1, jo, null));
        LogUtils.info("评价评论或回复的链接:" + IDataManager.getIRequest("050006", 1, jo, null));
    }

    /**
     * Clears the input and restores the hint, then appends a review built from the current reply
     * target. The target's replyId becomes the new item's parentId. Requires appraiseInfo, its
     * reply target and its review list to be non-null.
     */
    public void addReviewLocally(String replyId, String content){
        inputHelper.hideKeyboard();
        inputHelper.hideExpandLayout();
        inputEdit.setText("");
        inputEdit.setHint(getResources().getString(R.string.appraise_input_box_hinting));
        AppraiseReviewInfo reviewInfo = appraiseInfo.getClickReplyInfo();

        List<AppraisePraiseInfo> praiseList = appraiseInfo.getPraiseList();
        List<AppraiseReviewInfo> reviewList = appraiseInfo.getReviewList();
        AppraiseReviewInfo newReviewInfo = new AppraiseReviewInfo();
        newReviewInfo.setReplyId(replyId);
        newReviewInfo.setParentId(reviewInfo.getReplyId());
        newReviewInfo.setFromId(reviewInfo.getFromId());
        newReviewInfo.setToId(reviewInfo.getToId());
        newReviewInfo.setFromName(reviewInfo.getFromName());
        newReviewInfo.setToName(reviewInfo.getToName());
        newReviewInfo.setContent(content);

        reviewList.add(newReviewInfo);
        // For example, a commentTotal of 2 becomes 3 and the review count view shows "3".
        appraiseInfo.setCommentTotal(appraiseInfo.getCommentTotal() + 1);

        TextView reviewCountView = appraiseViewHelper.getReviewCountView();
        reviewCountView.setText("" + appraiseInfo.getCommentTotal());
        if (reviewCountView.getVisibility() == View.GONE) {
            reviewCountView.setVisibility(View.VISIBLE);
        }
        if ((praiseList != null && praiseList.size() > 0) || (reviewList != null && reviewList.size() > 0)) {
            appraiseViewHelper.getPraiseReviewLayout().setVisibility(View.VISIBLE);
            if (reviewList != null && reviewList.size() > 0) {
                appraiseViewHelper.getReviewContentList().setVisibility(View.VISIBLE);
                // The divide line is shown only when the praise frame is already visible, so it
                // appears only between the two blocks.
                if (appraiseViewHelper.getPraiseListFrame().getVisibility() == View.VISIBLE) {
                    appraiseViewHelper.getDivideLine().setVisibility(View.VISIBLE);
                } else {
                    appraiseViewHelper.getDivideLine().setVisibility(View.GONE);
                }
                appraiseViewHelper.renderReviews(reviewList);
            } else {
                if (appraiseViewHelper.getReviewContentList().getChildCount() > 0) {
                    appraiseViewHelper.getReviewContentList().removeAllViews();
                }
                appraiseViewHelper.getDivideLine().setVisibility(View.GONE);
                appraiseViewHelper.getReviewContentList().setVisibility(View.GONE);
            }
        } else {
            appraiseViewHelper.getPraiseReviewLayout().setVisibility(View.GONE);
        }
    }

    /**
     * 评论或点赞成功   Post刷新
     *
     */
    private void postAppraiseEvent(String replyId,String content, AppraiseMsgEvent.AppraiseType type, AppraiseMsgEvent.AppraiseDataType dataType) {
        // Sends the comment id, the reply id and text, the current reply target and the whole
        // appraiseInfo, with this activity as the source. Praise events pass empty strings for the
        // id and text.
        EventBus.getDefault().post(new AppraiseMsgEvent(appraiseInfo.getCommentId(),"",new Date(),0, replyId,content,appraiseInfo.getClickReplyInfo(),
                appraiseInfo, type, AppraiseMsgEvent.AppraiseNoteSource.AppraiseDetailsActivity, dataType));
    }

    /**
     * 删除评论后，刷新
     *
     */
    private void postDeleteEvent(AppraiseMsgEvent.AppraiseType type) {
        // Reads appraiseInfo after the delete succeeds, so it relies on the detail having been
        // loaded first.
        EventBus.getDefault().post(new AppraiseMsgEvent(appraiseInfo.getCommentId(),"",new Date(),3,appraiseInfo, type, AppraiseMsgEvent.AppraiseNoteSource.AppraiseDetailsActivity));
    }
}
