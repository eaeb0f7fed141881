/*
 * Shows the details of one comment and lets the user praise it, withdraw a praise, delete it or
 * reply to it. onCreate builds the views, attaches the listeners and then requests the detail if
 * the launching intent carries an id. Each server action is an httpPost tagged with a request code
 * from 1 to 5, and networkCallBack routes each response by that code back into the ReviewItemView.
 * That view calls back into this activity through ReviewCallback, and the comment id read from the
 * intent goes into every request body.
 */
package com.dorravex.OAConnect.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorravex.OAConnect.model.comment.PraiseInfo;
import com.dorravex.OAConnect.model.comment.ReplyInfo;
import com.dorravex.OAConnect.model.comment.ReviewInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.ChatFaceInputBox;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.dorravex.OAConnect.view.ReviewItemView;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.umeng.R;

public class ArticleReviewDetailsActivity extends BaseNetWorkActivity implements ReviewItemView.ReviewCallback {

    private LinearLayout reviewDetailsLayout;
    ScrollView scrollView;

    private LinearLayout bottomInputBox;

    private ChatFaceInputBox inputBar;
    private LinearLayout inputBarView;

    EditText contentInput;
    Button sendButton;

    private KeyboardListenLayout keyboardLayout;

    /**
     * Shows the comment with its praises and replies, and supplies the article title sent with
     * praises and replies.
     */
    ReviewItemView reviewListView;

    private String commentId;

    /**
     * Builds the input bar into the bottom container and keeps its edit text, reply button and
     * reply-name box, which the listeners and callbacks use later.
     */
    private void initViews() {
        keyboardLayout = (KeyboardListenLayout) findViewById(R.id.root);
        scrollView = (ScrollView) findViewById(com.solvotro.yangyiniu.R.id.sv_article_review_details);
        reviewDetailsLayout = (LinearLayout) findViewById(com.solvotro.yangyiniu.R.id.ll_review_details);
        bottomInputBox = (LinearLayout) findViewById(com.solvotro.yangyiniu.R.id.ll_bottom_input_box);
        inputBar = new ChatFaceInputBox(this);
        bottomInputBox.addView(inputBar.createView());
        inputBarView = inputBar.getReplyNameBox();
        contentInput = inputBar.getEditText();
        sendButton = inputBar.getReplyButton();
        reviewListView = new ReviewItemView(this, inputBar);
        reviewDetailsLayout.addView(reviewListView.getView());
    }

    /**
     * commentId stays null when there is no intent or no id, and then no detail is requested.
     */
    private void readIntentId() {
        Intent  intent = getIntent();
        if (intent != null) {
            commentId = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(commentId)) {
                requestReviewDetail();
            }
        }
    }

    private void requestReviewDetail() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        // Request code 1 with operation 015006; networkCallBack binds the resulting ReviewInfo
        // into the view.
        httpPost(1, "uncancel" + getString(com.solvotro.yangyiniu.R.string.con_loading), IDataManager.getIRequest("015006",
                1, jsonObject, null));
    }

    /**
     * Must run after initViews, because it uses reviewListView, sendButton and keyboardLayout,
     * which initViews creates.
     */
    private void setListener() {
        reviewListView.setCallback(this);
        sendButton.setOnClickListener(new ReviewSubmitClickListener(this));
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardScrollToBottomListener(this));
    }

    /**
     * Request code 3 with operation 015005; on success the current user's praise is removed from
     * the view.
     */
    @Override
    public void onPraiseCancelled() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        httpPost(3, "", IDataManager.getIRequest("015005",
                1, jsonObject, null));
    }

    @Override
    public LinearLayout getToolBox() {
        return inputBarView;
    }

    /**
     * Sends a praise with the article title as request code 2 and operation 015003; on success the
     * returned PraiseInfo is added to the view.
     */
    @Override
    public void showToolBox() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        jsonObject.addProperty("articleTitle", reviewListView.getCommentInfo().getTitle());
        httpPost(2, "", IDataManager.getIRequest("015003",
                1, jsonObject, null));
    }

    /**
     * Views must exist before listeners attach to them, and the detail is requested last, once the
     * view that binds it is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solvotro.yangyiniu.R.layout.article_review_details);
        initTitleBar(getResources().getString(com.solvotro.yangyiniu.R.string.article_review_details), null);
        initViews();
        setListener();
        readIntentId();
    }

    /**
     * Request code 4 with operation 015004; the request is built twice, once for the log line and
     * once to send.
     */
    @Override
    public void onDeleteConfirmed() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        LogUtils.info(IDataManager.getIRequest("015004",
                1, jsonObject, null).toString());
        httpPost(4, "", IDataManager.getIRequest("015004",
                1, jsonObject, null));
    }

    @Override
    public EditText getInputEditText() {
        return contentInput;
    }

    /**
     * Sends a reply as request code 5 with operation 015002. A target with no parent archive id
     * counts as a reply to the comment itself and sends empty parent ids; otherwise the target's
     * archive id and id become the parents. replyTarget must not be null, since it is read at
     * once.
     */
    public void sendReply(String commentContent, ReplyInfo replyTarget) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        jsonObject.addProperty("replyContent", commentContent);
        jsonObject.addProperty("articleTitle", reviewListView.getCommentInfo().getTitle());
        if (TextUtils.isEmpty(replyTarget.getParentArchiveId())) { // 对化圈的评论
            jsonObject.addProperty("parentArchiveId", "");
            jsonObject.addProperty("parentReplyId", "");
        } else { // 对评论的评论
            jsonObject.addProperty("parentArchiveId", replyTarget.getArchiveId());
            jsonObject.addProperty("parentReplyId", replyTarget.getId());
        }
        LogUtils.info(IDataManager.getIRequest("015002",
                1, jsonObject, null).toString());
        httpPost(5, "", IDataManager.getIRequest("015002",
                1, jsonObject, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // An r of 0 means success; any other r shows the server message m, except for delete,
        // which fails without a message.
        switch (msg.requestCode) {
            case 1:
                IResponse commentDetailResponse = msg.result;
                if (commentDetailResponse.r == 0) {
                    // The domains payload is parsed as a whole ReviewInfo and replaces what the
                    // view shows.
                    ReviewInfo reviewInfo = JsonUtils.fromJsonObject(commentDetailResponse.domains.toString(), ReviewInfo.class);
                    reviewListView.bind(reviewInfo);
                } else {
                    ToastUtil.showToastShort(commentDetailResponse.m);
                }
                break;
            case 2:
                IResponse commentPraiseResponse = msg.result;
                if (commentPraiseResponse.r == 0) {
                    PraiseInfo praiseInfo = JsonUtils.fromJsonObject(commentPraiseResponse.domains.toString(), PraiseInfo.class);
                    reviewListView.addPraise(praiseInfo);
                } else {
                    ToastUtil.showToastShort(commentPraiseResponse.m);
                }
                break;
            case 3:
                IResponse commentPraisiCancelResponse = msg.result;
                if (commentPraisiCancelResponse.r == 0) {
                    reviewListView.removeMyPraise();
                } else {
                    ToastUtil.showToastShort(commentPraisiCancelResponse.m);
                }
                break;
            case 4:
                IResponse commentDelResponse = msg.result;
                if (commentDelResponse.r == 0) {
                    // A successful delete closes the screen.
                    finish();
                }
                break;
            case 5:
                IResponse commentReplyResponse = msg.result;
                if (commentReplyResponse.r == 0) {
                    ReplyInfo replyInfo = JsonUtils.fromJsonObject(commentReplyResponse.domains.toString(), ReplyInfo.class);
                    reviewListView.addReply(replyInfo);
                } else {
                    ToastUtil.showToastShort(commentReplyResponse.m);
                }
                // Re-enabled after success or failure, undoing the disable done before sending so
                // the user can send again.
                sendButton.setEnabled(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard and the expanded panel before the default back handling.
        inputBar.hideKeyboard();
        inputBar.hideExpandLayout();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled in stages: it hides the keyboard if the window's input mode is
        // visible, else closes an open expand panel, else finishes. Every branch returns true, so
        // super.onKeyDown never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                inputBar.hideKeyboard();
                return true;
            } else if (inputBar.isExpandVisible()) {
                inputBar.hideExpandLayout();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
