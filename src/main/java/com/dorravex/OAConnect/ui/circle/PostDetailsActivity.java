/*
 * Shows one circle post with its comments and lets the signed-in user praise, comment on, reply
 * to, collect, share, report or delete it. initData reads the post id from the launching intent
 * and sends the detail request. networkCallBack dispatches every server response by request code:
 * the first successful detail load builds the type-specific post view through bindPostView, and
 * each load rebuilds the comment adapter. Click handlers and adapter callbacks send follow-up
 * requests and record shared state in fields such as postInfo, selectedReview and replyMode. The
 * matching response branch reads that state back, so the post must be loaded before any action
 * that touches postInfo.
 */
package com.dorravex.OAConnect.ui.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;

import app.cache.contact.ContactDao;
import app.events.EventPoster;
import app.broadcast.BroadcastSender;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;

import com.dorravex.OAConnect.adapter.circle.PostReviewAdapter;
import com.dorravex.OAConnect.data.ChannelTypeEnum;
import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.circle.PostDetails.BuyPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.InquiryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.JobPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.PigDiseasePostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.RecruitPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.SupplyPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.TechnologyPostInfo;
import com.dorravex.OAConnect.model.circle.details.PostDetailsBaseInfo;
import com.dorravex.OAConnect.model.circle.details.PostDetailsInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.dorravex.OAConnect.model.circle.details.PostReviewReplyInfo;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ContactsEvent;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.contacts.AddFriendsVerificationActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.control.PopMenuWindow;
import com.dorravex.OAConnect.ui.control.ScrollView_ListView;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.ui.video.VideoPlayActivity;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.ChatFaceInputBox;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.dorravex.OAConnect.view.headtip.HeadTipView;
import com.dorravex.OAConnect.view.circle.BuyPostView;
import com.dorravex.OAConnect.view.circle.InquiryPostView;
import com.dorravex.OAConnect.view.circle.JobPostView;
import com.dorravex.OAConnect.view.circle.OrdinaryPostView;
import com.dorravex.OAConnect.view.circle.PigDiseasePostView;
import com.dorravex.OAConnect.view.circle.RecruitPostView;
import com.dorravex.OAConnect.view.circle.SupplyPostView;
import com.dorravex.OAConnect.view.circle.TechnologyPostView;
import com.dorravex.OAConnect.view.circle.praise.PraiseImageView;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.dorravex.OAConnect.webbrowse.ShareManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.button.statebutton.StateButton;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 功能：圈子帖子详情页面
 */
public class PostDetailsActivity extends BaseNetWorkActivity implements View.OnClickListener,
        PostReviewAdapter.ReviewActionCallback {
    /**
     * Request codes tag each httpPost call, and networkCallBack switches on msg.requestCode to
     * pick the matching branch, so every value must stay distinct.
     */
    private static final int REQUEST_POST_DETAIL = 1; // 获取帖子详细信息
    private static final int REQUEST_POST_DELETE = 2; // 删除帖子
    private static final int REQUEST_POST_PRAISE = 3;// 点赞
    private static final int REQUEST_POST_REVIEW = 4; // 对帖子进行评论
    private static final int REQUEST_REVIEW_PRAISE = 5;// 点赞
    private static final int REQUEST_REVIEW_REPLY = 6;// 对评论进行回复
    private static final int REQUEST_REVIEW_DELETE = 7;// 删除评论
    private static final int REQUEST_ADD_FRIEND = 8;// 添加好友
    private static final int REQUEST_TOGGLE_USER_SWITCH = 9;
    private static final int REQUEST_COLLECT_SYNC = 10;// 同步收藏
    private static final int REQUEST_COLLECT = 100;// 收藏

    /**
     * Set from the "isPostReview" intent extra; when true, the input keyboard opens after every
     * successful detail load, not just the first.
     */
    private boolean isReviewMode = false;

    /**
     * Built in initViews; the reply field, send button and share, praise and collect icons are all
     * taken from this box, and getBottomBar hands it to the review adapter.
     */
    ChatFaceInputBox inputBox;
    LinearLayout inputBoxLayout;
    private LinearLayout inputBoxContainer;

    /**
     * Root layout: it is hidden whenever loading fails, and scrollToReplyInput reads its keyboard
     * bottom position.
     */
    KeyboardListenLayout keyboardLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        initTitleBar(getString(R.string.circle_details_title), R.drawable.ic_menu);
        initViews();
        setListener();
        initData();
    }
    
    @Override
	public boolean isOpenEventBus() {
		return true;
	}

    /**
     * Only type 8 events that carry a non-empty mid and name this screen as their source mark the
     * loaded post as reported; onClick later passes that flag to the report menu.
     */
    public void onEventMainThread(CircleNoteMsgEvent msgEvent) {
        if (msgEvent.type == 8) {
            if (!TextUtils.isEmpty(msgEvent.mid) && msgEvent.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.PostDetailsActivity.toString()))
                postInfo.setReported(true);
        }
    }
    
    public void onEventMainThread(LoginMsgEvent event) {
		// A type 999 login event shows the top-right menu button that initData hides for
		// signed-out users.
		if (event.type == 999) {
			bar_right.setVisibility(View.VISIBLE);
		}
	}
    /**
     * 初初化控件
     */
    private void initViews() {
        // Every view lookup happens here, before setListener and before any network response can
        // touch these fields.
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        keyboardLayout = (KeyboardListenLayout) findViewById(R.id.root);;
        scrollView = (ScrollView) this.findViewById(R.id.sv_post_details);
        contentLayout = (LinearLayout) this.findViewById(R.id.ll_post_details_content);
        singleImage = (ImageView) this.findViewById(R.id.iv_post_single_image);
        videoIcon = (ImageView) this.findViewById(R.id.iv_video);
        imageGrid = (ScrollGridView) this.findViewById(R.id.gv_post_image);
        timeText = (TextView) this.findViewById(R.id.tv_post_time);
        sourceText = (TextView) this.findViewById(R.id.tv_post_source);
        typeText = (TextView) this.findViewById(R.id.tv_post_type);
        avatarImage = (ImageView) this.findViewById(R.id.iv_post_user_image);
        nicknameText = (TextView) this.findViewById(R.id.tv_post_user_nickName);
        levelImage = (ImageView) this.findViewById(R.id.iv_post_user_level);
        authText = (TextView) this.findViewById(R.id.tv_post_authentication);
        praiseLayout = (LinearLayout) this.findViewById(R.id.ll_post_details_praise);
        praiseImage = (PraiseImageView) this.findViewById(R.id.iv_post_praise);
        praiseText = (TextView) this.findViewById(R.id.tv_post_details_praise);
        reviewLayout = (LinearLayout) this.findViewById(R.id.ll_post_details_review);
        reviewCountText = (TextView) this.findViewById(R.id.tv_post_details_review_count);
        reviewList = (ScrollView_ListView) this.findViewById(R.id.lv_post_details_review);
        bottomView = this.findViewById(R.id.post_details_bottom_view);
        addFriendButton = (StateButton) this.findViewById(R.id.circle_info_add_button);
        addressLayout = (LinearLayout) this.findViewById(R.id.ll_address);
        addressText = (TextView) this.findViewById(R.id.tv_address);
        inputBoxLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_input_box);

        // The input box builds its own view, which is appended to inputBoxLayout; the getters
        // below return parts of that view, so createView must run before them.
        inputBox = new ChatFaceInputBox(this);
        inputBoxLayout.addView(inputBox.createView());
        inputBoxContainer = inputBox.getReplyNameBox();
        replyInput = inputBox.getEditText();
        replyButton = inputBox.getReplyButton();
        shareButton = inputBox.getShareIcon();
        praiseButton = inputBox.getPraiseIcon();
        collectButton = inputBox.getCollectIcon();

        // The send and share controls start hidden while praise and collect are shown; setListener
        // still attaches click handling to all four.
        replyButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        praiseButton.setVisibility(View.VISIBLE);
        collectButton.setVisibility(View.VISIBLE);

        // The popup menu and share manager are created here so that setListener can attach their
        // listeners.
        postMenu = new PopMenuWindow(this);
        shareManager = new ShareManager(mContext);
    }

    /**
     * 初始化数据
     */
    private void initData() {
    	// The menu button depends on login state; networkCallBack and the login event can change
    	// it later.
    	if(isLogin()) {
    		bar_right.setVisibility(View.VISIBLE);
    	} else {
    		bar_right.setVisibility(View.GONE);
    	}
    	
    	inputBoxContainer.setVisibility(View.VISIBLE);
        // A missing intent or an empty postId sends no request, so the screen keeps its layout
        // defaults; position defaults to 0 and is later forwarded in every circle note.
        Intent intent = getIntent();
        if(intent != null) {
            isReviewMode = intent.getBooleanExtra("isPostReview", false);
            postId = intent.getStringExtra("postId");
            position = intent.getIntExtra("position", 0);
            isCollect = intent.getBooleanExtra("isCollect",false);
            if (!TextUtils.isEmpty(postId))
                requestPostDetail();
        }
    }

    /**
     * 添加好友
     */
    private void requestAddFriend() {
        // Uses the owner id of the loaded post; the outcome is handled in the REQUEST_ADD_FRIEND
        // branch of networkCallBack.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("archiveId", postInfo.getOwnerId());
        httpPost(REQUEST_ADD_FRIEND, getString(R.string.progress_fasong), IDataManager.getIRequest("006001", 1,
                jsonObject, null));
    }

    /**
     * 设置各种点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
	private void setListener() {
        // The first eight controls share onClick, which tells them apart by view id; the rest get
        // their own listener objects, each given this activity.
        bar_right.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
        emptyView.setOnClickListener(new EmptyViewRetryListener(this));
        singleImage.setOnClickListener(new PostMediaClickListener(this));
        imageGrid.setOnItemClickListener(new PostImageItemClickListener(this));
        singleImage.setOnLongClickListener(new PostImageLongClickListener(this));
        imageGrid.setOnItemLongClickListener(new GridImageLongClickListener(this));
        keyboardLayout.setOnKeyboardStateChangedListener(new PostKeyboardStateListener(this));
        postMenu.setListener(new PostMenuClickListener(this));
        // The gesture detector is kept in a field, and the scroll view's touch listener receives
        // the activity rather than the detector.
        gestureDetector = new GestureDetector(this, new PostDetailsGestureListener(this));
        scrollView.setOnTouchListener(new PostDetailsTouchListener(this));
        shareManager.setShareListener(new ShareResultHandler(this));
    }

    /**
     * 显示分享的菜单
     */
    private void showJsShareDialog(SharePublicAccountModel articleModel) {
        // Showing a dialog from a finishing activity fails on Android, so the share menu is
        // skipped once finish has begun.
        if (isFinishing())
            return;
        // The button listener receives the share model that the share click in onClick built.
        shareDialog = new ShareMenuDialog(mContext, 12, "",
                false, true,
                new ShareDialogButtonListener(this, articleModel));
        shareDialog.show();
        shareDialog.setOnDismissListener(new ShareDismissListener(this));
    }

    /**
     * 请求回调
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Every branch treats msg.result.r == 0 as success and shows msg.result.m as the server's
        // message text on failure.
        switch (msg.requestCode) {
        // 获取帖子详情
        case REQUEST_POST_DETAIL:
            if (msg.result.r == 0) {
                // The raw domains text is also kept in postJson, because getPostTitle and
                // collectPost later parse type-specific content out of it.
                PostDetailsBaseInfo postDetailsBaseInfo = JsonUtils.fromJsonObject(msg.result.domains.toString(), PostDetailsBaseInfo.class);
                postJson = msg.result.domains.toString();
                if (postDetailsBaseInfo.getPostDetail() != null) {
                	keyboardLayout.setVisibility(View.VISIBLE);
                	emptyView.setVisibility(View.GONE);
                	if(isLogin()) {
	                	bar_right.setVisibility(View.VISIBLE);
                	}
                    postDetail = postDetailsBaseInfo.getPostDetail();
                    if (postDetail.getPost() != null) {
                        postInfo = postDetail.getPost();
                        // bindPostView appends to contentLayout, so firstLoad limits binding to
                        // one pass; a later reload refreshes the comments but leaves the post body
                        // as first bound.
                        if (firstLoad) {
                            bindPostView(postInfo, msg.result.domains.toString());
                            firstLoad = false;
                        }
                    }
                    // A null or empty comment list becomes a new empty list, so the adapter and
                    // addReviewLocally always get a list to work on.
                    if (postDetail.getComment() != null && postDetail.getComment().size() > 0)
                        reviews = postDetail.getComment();
                    else
                        reviews = new ArrayList<>();
                    // A fresh adapter is built on every successful load and wired back to this
                    // activity for its review callbacks.
                    reviewAdapter = new PostReviewAdapter(PostDetailsActivity.this, reviews);
                    reviewAdapter.setCallback(PostDetailsActivity.this);
                    reviewList.setAdapter(reviewAdapter);
                    if (isReviewMode)
                        inputBox.showInputKeyboard();
                } else {
                	// A successful response without post details shows the no-data tip and hides
                	// the whole content layout.
                	emptyView.showEmpty(getString(R.string.circle_details_not_data_tip));
                	emptyView.setVisibility(View.VISIBLE);
                	keyboardLayout.setVisibility(View.GONE);
                }
            } else {
            	// On any failure the content is hidden and the empty view takes its place; a
            	// connected device can still get the deleted tip, while an offline device always
            	// gets retry plus a toast.
            	emptyView.setVisibility(View.VISIBLE);
            	keyboardLayout.setVisibility(View.GONE);
            	if(NetworkState.getInstance().isConnected()) {
                	// A text containing the word shows the deleted tip; a missing word falls
                	// through to the retry view with a toast.
                	if(msg.result.m.indexOf("删除") >= 0) {
                    	emptyView.showEmpty(getString(R.string.circle_details_not_data_tip));
                	} else {
                    	emptyView.showRetry();
                    	ToastUtil.showToastShort(msg.result.m);
                	}
            	} else {
	            	emptyView.showRetry();
	            	ToastUtil.showToastShort(msg.result.m);
            	}
            	// The menu button is hidden after a failed load, because the menu actions need a
            	// loaded post.
            	bar_right.setVisibility(View.GONE);
            }
            break;
        // 删除帖子
        case REQUEST_POST_DELETE:
            // On success the deletion note is posted before finish(), so listeners learn of the
            // removal as this screen closes.
            if (msg.result.r == 0) {
                // Passes the id element's string value, trimmed, or an empty string when the response
                // has no id. The screen closes right after the note is posted.
                notifyPostDeleted(msg.result.domains.has("id") ? msg.result.domains.get("id").getAsString().trim() : "");
                finish();
            } else {
                ToastUtil.showToastLong(msg.result.m);
            }
            break;
        // 点赞
        case REQUEST_POST_PRAISE:
            // The count and label were already raised optimistically in onClick; success locks
            // both praise controls and posts a Support note.
            if (msg.result.r == 0) {
                praiseLayout.setEnabled(false);
                praiseButton.setImageResource(R.drawable.circle_post_praise_press);
                praiseButton.setEnabled(false);
                // 发出点赞消息
                sendCircleNote(CircleNoteMsgEvent.CircleDataType.Support, "", "");
                if (!TextUtils.isEmpty(msg.result.m))
                    ToastUtil.showToastLong(msg.result.m);
            } else {
                // Failure rolls back the optimistic increment: a count raised from 4 to 5 returns
                // to 4 and reads "点赞(4)", while one raised from 0 to 1 returns to 0 and shows the
                // bare label.
                ToastUtil.showToastLong(msg.result.m);
                postInfo.setZanTotal(postInfo.getZanTotal() - 1);
                praiseText.setText(postInfo.getZanTotal() > 0 ? String.format("点赞(%s)", postInfo.getZanTotal()) : "点赞");
                praiseText.setTextColor(ContextCompat.getColor(mContext,R.color.cl_gray2));
                praiseLayout.setEnabled(true);
                praiseButton.setEnabled(true);
            }
            break;
        // 帖子评论
        case REQUEST_POST_REVIEW:
        	// A new status tip is created for every comment response and kept in statusDialog, so
        	// onPause can hide it.
        	statusDialog = new HeadTipView(mContext);
            if (msg.result.r == 0) {
                // The new comment id comes from attrs, and the text is read from the input field
                // before addReviewLocally clears it; swapping these steps would post an empty
                // comment.
                String reviewId = msg.result.attrs.get("id").getAsString();
                String reviewContent = replyInput.getText().toString();
                addReviewLocally(reviewId, reviewContent);
                if (!TextUtils.isEmpty(msg.result.m))
                    ToastUtil.showToastLong(msg.result.m);
                sendCircleNote(CircleNoteMsgEvent.CircleDataType.Observation, reviewId, reviewContent);
                statusDialog.showStatusAtOffset(HeadTipView.TYPE_COMMENT_SUCCESS,R.dimen.toolbar_size);
            } else {
                statusDialog.showText(HeadTipView.TYPE_UPDATE_FAILURE,msg.result.m);
            }
            // The send button was disabled in onClick when the request went out; it is re-enabled
            // here whether or not the comment succeeded.
            replyButton.setEnabled(true);
            break;
        // 评论回复
        case REQUEST_REVIEW_REPLY:
            // After a successful reply, replyMode goes back to 1, so the next send posts a
            // top-level comment unless a review is picked again.
            if (msg.result.r == 0) {
                bottomView.setVisibility(View.GONE);
                replyMode = 1;
                // Missing attrs give the local reply an empty id instead of failing.
                String reviewId = msg.result.attrs != null ? msg.result.attrs.get("id").getAsString() : "";
                String replyContent = replyInput.getText().toString();
                addReplyLocally(reviewId, replyContent);
                ToastUtil.showToastShort(getResources().getString(R.string.circle_reply));
            } else {
                ToastUtil.showToastShort(msg.result.m);
            }
            replyButton.setEnabled(true);
            break;
        // 帖子评论点赞
        case REQUEST_REVIEW_PRAISE:
            if (msg.result.r == 0) {
                // Updates the praise state and count of the review picked in onPraiseClicked.
                markReviewPraised();
            } else {
                ToastUtil.showToastShort(msg.result.m);
            }
            break;
        // 删除评论
        case REQUEST_REVIEW_DELETE:
            // selectedReview was set by onReviewUpdated; it is removed from the list, the count
            // drops by one, and a Delete note carries the removed review to other listeners.
            if (msg.result.r == 0) {
                reviews.remove(selectedReview);
                postInfo.setCommentTotal(postInfo.getCommentTotal() - 1);
                updateCommentCount(postInfo.getCommentTotal());
                reviewAdapter.notifyDataSetChanged();
                sendReviewNote(CircleNoteMsgEvent.CircleDataType.Delete, selectedReview);
            } else {
                ToastUtil.showToastShort(msg.result.m);
            }
            break;
        case REQUEST_ADD_FRIEND:
            // An isPass of "true" marks the owner as a friend locally and stores the contact; any
            // other non-empty value opens the verification screen; an empty value does nothing.
            if (msg.result.r == 0) {
                String isPass = msg.result.attrs.get("isPass").getAsString();
                if (!TextUtils.isEmpty(isPass)) {
                    if (isPass.equals("true")) {
                        addFriendButton.setText("好友");
                        // contact comes from the lookup in bindPostView; null means the owner was
                        // not stored locally, so a new entry is built from the post owner's
                        // details.
                        if (contact == null) {
                            contact = new Contacts_Model();
                            contact.setIsJoined("1");
                            contact.setArchiveId(postInfo.getOwnerId());
                            contact.setNickName(postInfo.getNickName());
                            contact.setHeadIcon(postInfo.getHeadIcon());
                            contact.setTag("好友");
                        } else {
                            contact.setIsJoined("1");
                        }
                        ContactDao.getInstance().insertContact(contact);
                        // A ContactsEvent is posted after the local insert so contact listeners
                        // can refresh.
                        EventBus.getDefault().post(new ContactsEvent("", "", new Date(), 0, null));
                    } else {
                        Intent intent = new Intent(mContext, AddFriendsVerificationActivity.class);
                        intent.putExtra("archiveld", postInfo.getOwnerId());
                        startActivity(intent);
                    }
                }
            } else {
                ToastUtil.showToastShort(msg.result.m);
            }
            break;
        // Posts the note and closes the screen without checking msg.result.r.
        case REQUEST_TOGGLE_USER_SWITCH:
            EventPoster.postCircleNote7(postInfo.getOwnerId(),
                    CircleNoteMsgEvent.CircleNoteSource.CircleDetails);
            finish();
            break;
        case REQUEST_COLLECT:
        	// On success the collection built in collectPost is flagged synced, given the payload
        	// JSON, announced and stored locally, and the collect icon is locked.
        	if(msg.result.r == 0) {
        		collection.isSync = 1;
        		collection.data = collectJson;
            	EventPoster.postCircleNote9(collection.resourceId, CircleNoteMsgEvent.CircleNoteSource.PostDetailsActivity);

        		CollectionDao.getInstance().insert(collection);
        		collectButton.setImageResource(R.drawable.circle_post_collected);
        		collectButton.setEnabled(false);
                ToastUtil.showToastShort("收藏成功");
        	} else {
        		ToastUtil.showToastShort(msg.result.m);
        	}
        	break;
        case REQUEST_COLLECT_SYNC:
        	// Stores pendingCollection only when it is set; a null value makes a successful
        	// response do nothing.
        	if(msg.result.r == 0) {
        		if(pendingCollection != null) {
		    		pendingCollection.isSync = 1;
		    		pendingCollection.data = collectJson;
        			
            		CollectionDao.getInstance().insert(pendingCollection);
                    ToastUtil.showToastShort("收藏成功");
        		}
        	}else {
        		ToastUtil.showToastShort(msg.result.m);
        	}
        	break;
        }
    }

    @Override
    public void onBackPressed() {
		// The face panel is collapsed before the default back handling runs.
		inputBox.collapseFacePanel();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in steps: first the soft keyboard is hidden, then the expanded
        // panel is closed, and only then is the screen finished; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// This is an exact comparison, so it matches only when the window's soft input mode
        	// equals the visible-state value with no other bits set.
        	if(getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
	        	inputBox.hideKeyboard();
	            return true;
        	}

        	if(inputBox.isExpandVisible()) {
        		inputBox.hideExpandLayout();
        		return true;
        	}
        	
        	finish();
        	return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before super.onPause, and any status tip left from a comment
        // response is hidden after it.
        Utils.hideSoftInputEditText(mContext, replyInput);
        super.onPause();
        if (statusDialog != null)
        	statusDialog.hide();
    }

    /**
     * 通知消息管理器--删除消息
     * 
     * @param postId
     */
    private void notifyPostDeleted(String postId) {
        // The event carries only the deleted id; the number 3 and the CircleDetails source are
        // what receivers use to tell this note apart.
        EventBus.getDefault().post(
                new CircleNoteMsgEvent(postId, "", new Date(), 3, null,
                        CircleNoteMsgEvent.CircleNoteSource.CircleDetails));
    }

    /**
     * Builds the share title from the post's own content: for most types it takes the main field,
     * falls back to content, and keeps the default when both are empty. The default also stays
     * when postInfo is null, postJson is empty, or the type has no case; for example, a type 6
     * post with an empty title and content "abc" yields "abc".
     */
    private String getPostTitle(String postJson) {
        String result = "标题";
        if (postInfo != null && !TextUtils.isEmpty(postJson)) {
            switch (postInfo.getPostType()) {
                case 4:
                    BuyPostInfo buypostInfo = new BuyPostInfo().getPostJsonObject(postInfo.getPostContentJson(postJson));
                    if (!TextUtils.isEmpty(buypostInfo.getProductName())) {
                        result = buypostInfo.getProductName();
                    } else if (!TextUtils.isEmpty(buypostInfo.getContent())) {
                        result = buypostInfo.getContent();
                    }
                    break;
                case 5:
                    SupplyPostInfo supplypostInfo = new SupplyPostInfo().getPostJsonObject(postInfo.getPostContentJson(postJson));
                    if (!TextUtils.isEmpty(supplypostInfo.getProductName())) {
                        result = supplypostInfo.getProductName();
                    } else if (!TextUtils.isEmpty(supplypostInfo.getContent())) {
                        result = supplypostInfo.getContent();
                    }
                    break;
                case 6:
                    TechnologyPostInfo technologypostInfo = new TechnologyPostInfo()
                            .getPostJsonObject(postInfo.getPostContentJson(postJson));
                    if (!TextUtils.isEmpty(technologypostInfo.getTitle())) {
                        result = technologypostInfo.getTitle();
                    } else if (!TextUtils.isEmpty(technologypostInfo.getContent())) {
                        result = technologypostInfo.getContent();
                    }
                    break;
                case 1:
                case 9:
                case 10:
                case 11:
                    // Unlike the other types, this one parses into the instance it was called on
                    // and ignores the return value.
                    OrdinaryPostInfo ordinarypostInfo = new OrdinaryPostInfo();
                    ordinarypostInfo.getPostJsonObject(postInfo.getPostContentJson(postJson));
                    if (!TextUtils.isEmpty(ordinarypostInfo.getTitle())) {
                        result = ordinarypostInfo.getTitle();
                    } else if (!TextUtils.isEmpty(ordinarypostInfo.getContent())) {
                        result = ordinarypostInfo.getContent();
                    }
                    break;
                case 7:
                    // Types 7 and 8 take their field as it is, with no fallback, so an empty or
                    // null field passes straight through.
                    JobPostInfo jobpostInfo;
                    jobpostInfo = new JobPostInfo().getPostJsonObject(postInfo
                            .getPostContentJson(postJson));
                    result = jobpostInfo.getExpectPositionName();
                    break;
                case 8:
                    RecruitPostInfo recruitpostInfo;
                    recruitpostInfo = new RecruitPostInfo()
                            .getPostJsonObject(postInfo.getPostContentJson(postJson));
                    result = recruitpostInfo.getJobName();
                    break;
                case 3:
                    InquiryPostInfo inquirypostInfo = new InquiryPostInfo().getPostJsonObject(postInfo.getPostContentJson(postJson));
                    if (!TextUtils.isEmpty(inquirypostInfo.getTitle())) {
                        result = inquirypostInfo.getTitle();
                    } else if (!TextUtils.isEmpty(inquirypostInfo.getContent())) {
                        result = inquirypostInfo.getContent();
                    }
                    break;
                case 2:
                    PigDiseasePostInfo pigDiseasePostInfo = new PigDiseasePostInfo().getPostJsonObject(postInfo.getPostContentJson(postJson));
                    if (!TextUtils.isEmpty(pigDiseasePostInfo.getSickPhaseTitle())) {
                        result = pigDiseasePostInfo.getSickPhaseTitle();
                    } else if (!TextUtils.isEmpty(pigDiseasePostInfo.getContent())) {
                        result = pigDiseasePostInfo.getContent();
                    }
                    String patientSymptom = pigDiseasePostInfo.getContent();
                    break;
            }
        }
        return result.toString();
    }

    /**
     * 评论
     * 
     * @param content
     */
    private void submitComment(String content) {
        // The text was trimmed and checked for emptiness in onClick before this is called.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("postId", postId);
        jsonObject.addProperty("content", content);
        httpPost(REQUEST_POST_REVIEW, "",
                IDataManager.getIRequest("021001", 1, jsonObject, null));
    }

    /**
     * 回复评论内容
     * 
     * @param content
     */
    private void submitReply(String content) {
        // Relies on selectedReview from onReplyClicked; the reply picked within that review
        // supplies the parent reply id and the target author.
        if (selectedReview == null) {
            ToastUtil.showToastLong("请选择要回复的评论");
            return;
        }
        PostReviewReplyInfo replyInfo = selectedReview.getClickReplyInfo();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", selectedReview.getId());
        jsonObject.addProperty("parentReplyId", replyInfo.getId());
        jsonObject.addProperty("toReplyArchiveId", replyInfo.getReplyArchiveId());
        jsonObject.addProperty("content", content);
        httpPost(REQUEST_REVIEW_REPLY, "",
                IDataManager.getIRequest("022001", 1, jsonObject, null));
    }

    /**
     * 提交对该用户的开关设置
     * 
     * @param archiveId
     */
    final void toggleUserSwitch(String archiveId) {
        // An empty archive id sends nothing; the switch is always sent as true, and the response
        // branch closes the screen.
        if (TextUtils.isEmpty(archiveId)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("archiveId", archiveId);
        jsonObject.addProperty("switch", true);
        httpPost(REQUEST_TOGGLE_USER_SWITCH, "",
                IDataManager.getIRequest("103017", 1, jsonObject, null));
    }

    // 打开圈子信息
    final void openCircleDetails(String circleId) {
        // The circle id is passed under the key "i1".
        Intent intent = new Intent(mContext, CircleDetailsActivity.class);
        intent.putExtra("i1", circleId);
        startActivity(intent);
    }

    /**
     * 确认删除
     */
    final void confirmDeletePost() {
        // The confirm and cancel buttons are handled by the dialog listener, which is given this
        // activity.
        MaterialDialogUtil.showAlert(mContext, "是否删除贴子?", R.string.confirm, R.string.cancel,
            new PostDetailsDialogClickListener(this));
    }

    /**
     * 打开视频播放页面
     */
    final void openVideo() {
        // Only the remote video and its cover image come from the post; the size label is fixed at
        // "0KB" and the sender id is read from the stored login config.
        Intent intent = new Intent();
        intent.setClass(mContext, VideoPlayActivity.class);
        intent.putExtra("url", postInfo.getVideo());
        intent.putExtra("perImg", postInfo.getVideoImage());
        intent.putExtra("property", "");
        intent.putExtra("isCollect", false);
        intent.putExtra("path", "");
		intent.putExtra("fromJId", LoginConfigDal.loadLoginConfig().getJID());
        intent.putExtra("size", "0KB");
        intent.putExtra("ratio", AppConstants2.screenRatio);
        startActivity(intent);

    }

    /**
     * 删除帖子
     */
    final void requestDeletePost() {
        // Deletion is keyed by the intent's postId, not by postInfo.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", postId);
        httpPost(REQUEST_POST_DELETE, "", IDataManager.getIRequest("020003", 1, jsonObject, null));
    }

    /**
     * 请求帖子的详细信息
     */
    final void requestPostDetail() {
		// Package-private, so other classes in this package can call it; the response lands in the
		// REQUEST_POST_DETAIL branch.
		JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("postId", postId);
        httpPost(REQUEST_POST_DETAIL, "", IDataManager.getIRequest("020004", 3, jsonObject, null));
    }

    /**
     * 给帖子点赞
     */
    private void requestPraisePost() {
        // The same request id is used to praise a comment: postPraiseType "1" targets the post id
        // here, and "2" in onPraiseClicked targets a comment id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("postPraiseType", "1");
        jsonObject.addProperty("targetId", postId);
        httpPost(REQUEST_POST_PRAISE, "",IDataManager.getIRequest("023001", 1, jsonObject, null));
    }

    /**
     * 滚动到回复输入框
     */
    final void scrollToReplyInput() {
        // Scrolls only when the tapped item sits below the input box: with a keyboard bottom of
        // 1200 and an input box 150 high, bottom is 1050, so an offset of 1300 scrolls by 250 and
        // becomes 1050.
        int bottom = keyboardLayout.getKeyboardLayoutbottom() - inputBoxLayout.getHeight();
        if (scrollOffset > bottom) {
            scrollView.smoothScrollBy(0, (scrollOffset - bottom));
            scrollOffset = bottom;
        }
    }

    public void markReviewPraised() {
        // Works on whichever review onPraiseClicked stored last.
        selectedReview.setPraised(true);
        selectedReview.setPraiseTotal(selectedReview.getPraiseTotal() + 1);
    }
    
    @Override
	public ChatFaceInputBox getBottomBar() {
		return inputBox;
	}

    @Override
    public EditText getInputBox() {
        return replyInput;
    }
    
    @Override
	public void onReplyClicked(PostReviewInfo reviewInfo, int top, int type) {
        selectedReview = reviewInfo;
        scrollOffset = top;
        replyMode = type;
        replyPending = true;
	}
    
    @Override
    public void onReviewUpdated(PostReviewInfo reviewInfo) {
    	// Stores the review and tests it for null in one expression; a non-null review sends its
    	// deletion, and the response branch removes that same object.
    	if ((selectedReview = reviewInfo) == null) return;
    	
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", selectedReview.getId());
        httpPost(REQUEST_REVIEW_DELETE, "", IDataManager.getIRequest("021002", 1, jsonObject, null));
    }

    @Override
    public void onPraiseClicked(PostReviewInfo reviewInfo) {
    	// Same pattern as onReviewUpdated, but sends a praise request for the comment id.
    	if ((selectedReview = reviewInfo) == null) return;
    	
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("postPraiseType", "2");
        jsonObject.addProperty("targetId", selectedReview.getId());
        httpPost(REQUEST_REVIEW_PRAISE, "", IDataManager.getIRequest("023001", 1, jsonObject, null));
    }

    // 打开大图浏览
    static void startImageViewer(PostDetailsActivity activity, String uri, List<String> smallImgs) {
        // Static entry point that forwards to the instance method.
        activity.openImageViewer(uri, smallImgs);
    }

    void openImageViewer(String uri, List<String> smallImgs) {
        Intent intent = new Intent(mContext, ImageShowBigActivity.class);
        intent.putExtra("type", "circle");
        intent.putExtra("ArchiveId", postInfo.getOwnerId());
        intent.putExtra("UserName", postInfo.getNickName());
        intent.putExtra("UserIcon", postInfo.getHeadIcon());
        intent.putExtra("imageUri", uri);
        // The cast requires the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) smallImgs);
        startActivity(intent);
    }

    /**
     * Fills a new CollectionModel from the post owner and type-specific content, then sends it in
     * a collect payload; the REQUEST_COLLECT branch completes and stores the model.
     */
    private void collectPost(String postJson) {
    	collection = new CollectionModel();
    	collection.collectType = 1;
    	// A random UUID with its dashes removed gives a 32-character hex id.
    	collection.collectID = UUID.randomUUID().toString().replace("-", "");
    	collection.originId = postInfo.getOwnerId();
    	collection.originName = postInfo.getNickName();
    	collection.originImg = postInfo.getHeadIcon();
    	collection.resourceId = postId;
    	// Current time in milliseconds, stored as a string.
    	collection.datetime = "" + System.currentTimeMillis();
        // A parse error is only logged, and the payload is still built from whatever fields were
        // set before it.
        try {
            switch (postInfo.getPostType()) {
                case 4:
                    BuyPostInfo buypostInfo = new BuyPostInfo().getPostJsonObject(postInfo
                            .getPostContentJson(postJson));
                    collection.content1 = buypostInfo.getProductName();
                    collection.content2 = getResources().getString(R.string.collect_shuliang)+buypostInfo.getTotal();
                    break;
                case 5:
                    SupplyPostInfo supplypostInfo = new SupplyPostInfo().getPostJsonObject(postInfo
                            .getPostContentJson(postJson));
                    collection.content1 = supplypostInfo.getProductName();
                    collection.content2 = getResources().getString(R.string.collect_danjia)+supplypostInfo.getUnitPrice();
                    if (postInfo.getPostImage().size() > 0) {
                        collection.imgUrl = postInfo.getPostImage().get(0);
                    }
                    break;
                case 6:
                    TechnologyPostInfo technologypostInfo = new TechnologyPostInfo()
                            .getPostJsonObject(postInfo.getPostContentJson(postJson));
                    collection.content1 = technologypostInfo.getTitle();
                    collection.content2 = technologypostInfo.getContent();
                    if (postInfo.getPostImage().size() > 0) {
                        collection.imgUrl = postInfo.getPostImage().get(0);
                    }
                    break;
                case 1:
                    OrdinaryPostInfo ordinarypostInfo = new OrdinaryPostInfo();
                    ordinarypostInfo.getPostJsonObject(postInfo
                            .getPostContentJson(postJson));
                    // Picks the title when present; otherwise, when content is present, it prefers
                    // the share summary over the content; otherwise the summary or a resource
                    // string. For example, an empty title, content "hi" and summary "S" give "S".
                    collection.content1 = !TextUtils.isEmpty(ordinarypostInfo.getTitle()) ? ordinarypostInfo.getTitle() :
                    					  !TextUtils.isEmpty(ordinarypostInfo.getContent()) ? !TextUtils.isEmpty(ordinarypostInfo.getShareSummary()) ? ordinarypostInfo.getShareSummary() : ordinarypostInfo.getContent() :
                    					  !TextUtils.isEmpty(ordinarypostInfo.getShareSummary()) ? ordinarypostInfo.getShareSummary() : mContext.getString(R.string.circle_image_share_title);
                    // A shared link uses its own URL and icon; otherwise the first post image, if
                    // any, becomes the thumbnail.
                    if (!TextUtils.isEmpty(ordinarypostInfo.getShareSummary())) {
                    	collection.siteUrl = ordinarypostInfo.getShareUrl();
                    	collection.imgUrl = ordinarypostInfo.getShareIcon();
                    } else if (postInfo.getPostImage().size() > 0) {
                    	collection.imgUrl = postInfo.getPostImage().get(0);
                    }
                    break;
                case 7:
                    JobPostInfo jobpostInfo;
                    jobpostInfo = new JobPostInfo().getPostJsonObject(postInfo
                            .getPostContentJson(postJson));
                    collection.content1 = jobpostInfo.getExpectPositionName();
                    // The work-years code is turned into a display name by the lookup and prefixed
                    // with a label resource.
                    String worktimeName = JobWorkYearsLookup.getInstance()
                            .getRecruitWorkYearsName(jobpostInfo.getWork_year());
                    collection.content2 = getResources().getString(R.string.collect_workyear) + worktimeName;
                    break;
                case 8:
                    RecruitPostInfo recruitpostInfo;
                    recruitpostInfo = new RecruitPostInfo()
                            .getPostJsonObject(postInfo.getPostContentJson(postJson));
                    collection.content1 = recruitpostInfo.getJobName();
                    String jobsalaryRange = JobSalaryLookup.getInstance().getSalaryName(
                            recruitpostInfo.getSalaryRange());
                    collection.content2 = getResources().getString(R.string.collect_salary) + jobsalaryRange;
                    break;
                case 3:
                    InquiryPostInfo inquirypostInfo = new InquiryPostInfo()
                            .getPostJsonObject(postInfo.getPostContentJson(postJson));
                    collection.content1 = inquirypostInfo.getTitle();
                    collection.content2 = inquirypostInfo.getContent();
                    if (postInfo.getPostImage().size() > 0) {
                        collection.imgUrl = postInfo.getPostImage().get(0);
                    }
                    break;
                case 2:
                    PigDiseasePostInfo diseasepostInfo;
                    diseasepostInfo = new PigDiseasePostInfo()
                            .getPostJsonObject(postInfo.getPostContentJson(postJson));
                    // For example, phase title "A" and content "B" give "【A】B".
                    collection.content1 = "【"+diseasepostInfo.getSickPhaseTitle()+"】"+diseasepostInfo.getContent();
                    if (postInfo.getPostImage().size() > 0) {
                        collection.imgUrl = postInfo.getPostImage().get(0);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Payload shape: attrs.collect is a one-element array holding the collect fields plus a
		// nested data object with id, imgUrl, siteUrl and the two content lines.
		JsonObject attrs = new JsonObject();
		JsonArray array = new JsonArray();
		JsonObject collect = new JsonObject();
		collect.addProperty("collectID", collection.collectID);
		collect.addProperty("collectType", collection.collectType);

		collect.addProperty("originId", collection.originId);
		collect.addProperty("originImg", collection.originImg);
		collect.addProperty("originName", collection.originName);
		collect.addProperty("datetime", collection.datetime);

		JsonObject data = new JsonObject();
		data.addProperty("id", collection.resourceId);
		data.addProperty("imgUrl", collection.imgUrl);
		data.addProperty("siteUrl", collection.siteUrl);
		
		
		// Both content fields must be non-null here. Each is cut to its first 60 characters, both
		// in the payload and on the model, so a 75-character title keeps 60.
		if(collection.content1.length() > 60) {
			collection.content1 = collection.content1.substring(0,60);
		}
		data.addProperty("content1", collection.content1);
		if(collection.content2.length() > 60) {
			collection.content2 = collection.content2.substring(0,60);
		}
		data.addProperty("content2", collection.content2);
		collect.add("data", data);

		array.add(collect);
		attrs.add("collect", array);
		
		// Only the inner data object is kept, and the success branch copies it into the stored
		// model.
		collectJson = data.toString();

		httpPost(REQUEST_COLLECT, "正在收藏...", IDataManager.getIRequest("026001", 2, null, attrs));
	}
    
    private void bindPostView(PostInfo postInfo, String json) {
        // Each post type gets its own content parser and view, appended to contentLayout; types 1
        // and 9 and any unknown type use OrdinaryPostView. Type 1 takes its collected state from
        // postInfo, while 9 and the default take the intent's isCollect. The header, praise, image
        // and friend sections below are filled the same way for every type.
        switch (postInfo.getPostType()) {
            case 1:{
            	OrdinaryPostInfo op = new OrdinaryPostInfo();
            	String srctext  = postInfo.getPostContentJson(json);
            	op.getPostJsonObject(srctext);
            	OrdinaryPostView ordinaryview = new OrdinaryPostView(this, postInfo, postInfo.isCollected());
            	View view = ordinaryview.createView(op);
            	contentLayout.addView(view);
            }
            break;

            case 5:
                // Sets the type label's background for this type; types 2 and 4 share the same
                // background.
                typeText.setBackgroundResource(R.drawable.circle_supply_post_type_bg);
                SupplyPostInfo supplyPostInfo = new SupplyPostInfo().getPostJsonObject(postInfo.getPostContentJson(json));
                SupplyPostView supplyPostView = new SupplyPostView(this, postInfo);
                contentLayout.addView(supplyPostView.createView(postInfo.isJing(), supplyPostInfo));
                break;
            case 6:
                typeText.setBackgroundResource(R.drawable.circle_technology_post_type_bg);
                TechnologyPostInfo technologyPostInfo = new TechnologyPostInfo().getPostJsonObject(postInfo
                        .getPostContentJson(json));
                TechnologyPostView technologyPostView = new TechnologyPostView(this, postInfo);
                contentLayout.addView(technologyPostView.createView(postInfo.isJing(), technologyPostInfo));
                break;

            case 9:{
            	OrdinaryPostInfo op = new OrdinaryPostInfo();
            	String srctext  = postInfo.getPostContentJson(json);
            	op.getPostJsonObject(srctext);
            	OrdinaryPostView ordinaryview = new OrdinaryPostView(this, postInfo, isCollect);
            	View view = ordinaryview.createView(op);
            	contentLayout.addView(view);
            }
            break;

            case 7:
                typeText.setBackgroundResource(R.drawable.circle_job_post_type_bg);
                JobPostInfo jobPostInfo = new JobPostInfo().getPostJsonObject(postInfo.getPostContentJson(json));
                JobPostView jobPostView = new JobPostView(this, postInfo);
                contentLayout.addView(jobPostView.createView(postInfo.isJing(), jobPostInfo));
                break;
                
            case 8:
                typeText.setBackgroundResource(R.drawable.circle_recruit_post_type_bg);
                RecruitPostInfo recruitupPostInfo = new RecruitPostInfo()
                        .getPostJsonObject(postInfo.getPostContentJson(json));
                RecruitPostView recruitPostView = new RecruitPostView(this, postInfo);
                contentLayout.addView(recruitPostView.createView(postInfo.isJing(), recruitupPostInfo));
                break;

            case 3:
                typeText.setBackgroundResource(R.drawable.circle_inquiry_post_type_bg);
                InquiryPostInfo inquiryPostInfo = new InquiryPostInfo().getPostJsonObject(postInfo.getPostContentJson(json));
                InquiryPostView inquiryPostView = new InquiryPostView(this, postInfo);
                contentLayout.addView(inquiryPostView.createView(postInfo.isJing(), inquiryPostInfo));
                break;

            case 2:
                typeText.setBackgroundResource(R.drawable.circle_buy_post_type_bg);
                PigDiseasePostInfo diseasepostInfo = new PigDiseasePostInfo().getPostJsonObject(postInfo.getPostContentJson(json));
                PigDiseasePostView diseasePostView = new PigDiseasePostView(this,postInfo);
                contentLayout.addView(diseasePostView.createView(postInfo.isJing(), diseasepostInfo));
                break;
            case 4:{
	            typeText.setBackgroundResource(R.drawable.circle_buy_post_type_bg);
	            BuyPostInfo buyPostInfo = new BuyPostInfo().getPostJsonObject(postInfo.getPostContentJson(json));
	            BuyPostView buyPostView = new BuyPostView(this, postInfo);
	            contentLayout.addView(buyPostView.createView(postInfo.isJing(), buyPostInfo));
            }
            break;
            default:{
            	OrdinaryPostInfo op = new OrdinaryPostInfo();
            	String srctext  = postInfo.getPostContentJson(json);
            	op.getPostJsonObject(srctext);
            	OrdinaryPostView ordinaryview = new OrdinaryPostView(this, postInfo, isCollect);
            	View view = ordinaryview.createView(op);
            	contentLayout.addView(view);
            }
            break;
        }
		// For fromType 3 the avatar and nickname are not clickable; all other types route taps to
		// onClick.
		if(postInfo.getFromType() == 3) {
			avatarImage.setOnClickListener(null);
			nicknameText.setOnClickListener(null);
		}else {
			avatarImage.setOnClickListener(this);
			nicknameText.setOnClickListener(this);
		}
        ImageLoader.loadWithDefault(postInfo.getHeadIcon(),
                R.drawable.contacts_user_default, avatarImage);
        nicknameText.setText(postInfo.getNickName());

        if(!TextUtils.isEmpty(postInfo.getLevelImage())) {
        	levelImage.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(postInfo.getLevelImage(), levelImage);
        }else {
        	levelImage.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(postInfo.getAuthentication())) {
        	authText.setVisibility(View.VISIBLE);
        	// Only the first space-separated token is shown: "A B" shows "A". An all-space string
        	// splits into zero parts, so the label stays visible with whatever text it had.
        	String auth[] = postInfo.getAuthentication().split(" ");
        	if(auth.length > 0)
        		authText.setText(auth[0]);
        }else {
        	authText.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(postInfo.getAddress())) {
        	addressLayout.setVisibility(View.VISIBLE);
        	addressText.setText(postInfo.getAddress());
        }else {
        	addressLayout.setVisibility(View.GONE);
        }
        // A circle name makes the source label visible and clickable; the time text below depends
        // on this visibility.
        String circleSource = postInfo.getCircleName();
        if (!TextUtils.isEmpty(circleSource)) {
            sourceText.setText(circleSource);
            sourceText.setVisibility(View.VISIBLE);
            sourceText.setOnClickListener(new PostInfoClickListener(this,postInfo));
        } else {
            sourceText.setVisibility(View.GONE);
        }

        String postTime;

        // createDate must hold numeric milliseconds; any other text makes Long.parseLong throw
        // NumberFormatException.
        postTime = DateUtil.dateCircleNoteCompare(
                Long.parseLong(postInfo.getCreateDate()),
                System.currentTimeMillis());

        // The separator resource is appended only when the source label is shown, so the time and
        // source read as one line.
        if (sourceText.getVisibility() == View.VISIBLE) {
            timeText.setText(postTime+mContext.getString(R.string.circle_post_time_and_source_separator));

        } else {
            timeText.setText(postTime);
        }

        // The type label is hidden for type 1 and whenever the type name is empty.
        if (StringUtil.notEmpty(postInfo.getPostTypeName()) && postInfo.getPostType()!= 1) {
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(postInfo.getPostTypeName());
        } else {
            typeText.setVisibility(View.GONE);
        }

        // An already-praised post locks both praise controls, so onClick cannot praise it twice.
        if (postInfo.isPraised()) {
            praiseText.setText(String.format("点赞(%s)", postInfo.getZanTotal()));
            praiseText.setTextColor(ContextCompat.getColor(mContext,R.color.btn_orange1));
            praiseImage.setImageResource(R.drawable.circle_praise_yes);
            praiseLayout.setEnabled(false);
            praiseButton.setImageResource(R.drawable.circle_post_praise_press);
            praiseButton.setEnabled(false);
        } else {
            praiseImage.setImageResource(R.drawable.circle_praise);
            praiseText.setTextColor(ContextCompat.getColor(mContext,R.color.cl_gray2));
            praiseText.setText(postInfo.getZanTotal() > 0 ? String.format("点赞(%s)", postInfo.getZanTotal()) : "点赞");
            praiseLayout.setEnabled(true);
            praiseButton.setImageResource(R.drawable.circle_post_praise_normal);
            praiseButton.setEnabled(true);
        }
        
        // Only the collected case changes the icon; otherwise it keeps the enabled state set in
        // initViews.
        if(postInfo.isCollected()) {
        	collectButton.setImageResource(R.drawable.circle_post_collected);
        	collectButton.setEnabled(false);
        }

        // 设置评论数
        updateCommentCount(postInfo.getCommentTotal());

        // The number of small images decides the layout: more than one fills the grid with both
        // lists, and exactly one shows the first full-size URL, which needs images to be
        // non-empty.
        final List<String> images = postInfo.getPostImage();
        final List<String> smallImgs = postInfo.getSmallImage();
        if (smallImgs != null && smallImgs.size() > 0) {
            if (smallImgs.size() > 1) {
                singleImage.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setLeftMargin(10);
                imageGrid.setRightMargin(10);
                imageGrid.setColWidth(4);
                imageGrid.setupPictureGrid(imageGrid, images, smallImgs);
            } else if (smallImgs.size() == 1) {
                singleImage.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                singleImage.setMaxWidth((int) mContext
                        .getResources().getDimension(R.dimen.dimens_200));
                singleImage.setMaxHeight((int) mContext
                        .getResources().getDimension(R.dimen.dimens_200));
                String uri = images.get(0);
                if (TextUtils.isEmpty(uri)){
                	uri = "test";
                }
                ImageLoader.load(uri, singleImage);
            }
        } else {
            // With no small images, a video cover shows in the single-image slot with the video
            // icon; with neither, both image views are hidden.
            if(!TextUtils.isEmpty(postInfo.getVideoImage())) {
                singleImage.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
            	videoIcon.setVisibility(View.VISIBLE);
                singleImage.setMaxWidth((int) mContext.getResources().getDimension(R.dimen.dimens_200));
                singleImage.setMaxHeight((int) mContext.getResources().getDimension(R.dimen.dimens_200));
            	ImageLoader.load(postInfo.getVideoImage(), singleImage);
            } else {
	            singleImage.setVisibility(View.GONE);
	            imageGrid.setVisibility(View.GONE);
            }
        }

        // The add-friend button is hidden for an empty or "0" owner, for the current user's own
        // post, and when fromType is not 1. Otherwise the stored contact decides whether the label
        // reads as friend or as add-friend.
        if (TextUtils.isEmpty(postInfo.getOwnerId())
                || "0".equals(postInfo.getOwnerId())
                || postInfo.getOwnerId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())
                || postInfo.getFromType() != 1) {
            addFriendButton.setVisibility(View.GONE);
        } else {
            addFriendButton.setVisibility(View.VISIBLE);
            contact = ContactDao.getInstance().findByArchiveId(postInfo.getOwnerId());
            addFriendButton.setText(contact != null && "1".equals(contact.getIsJoined()) ? "好友" : "加好友");
        }
    }

    /**
     * Zero shows the bare label, and any other count is shown in brackets: 5 gives "评论(5)".
     */
    private void updateCommentCount(int commentTotal) {
    	if(commentTotal == 0) {
    		reviewCountText.setText("评论");
    	} else {
            reviewCountText.setText(String.format("评论(%s)", commentTotal));
    	}
    }

    /**
     * When the tapped reply was written by the current user, the new entry copies that reply's
     * parties with parent "0". Otherwise the current user is shown replying to the tapped reply's
     * author, with that reply as parent. The review's reply list must be non-null, because the
     * entry is appended to it.
     */
    public void addReplyLocally(String id, String content) {
        replyInput.setHint(getString(R.string.circle_review_input_box_hint));
        replyInput.setText("");
        inputBox.collapseFacePanel();
        
        PostReviewReplyInfo replyInfo = selectedReview.getClickReplyInfo();
        List<PostReviewReplyInfo> replys = selectedReview.getPostReplyVos();

        PostReviewReplyInfo newReplyInfo = new PostReviewReplyInfo();
        newReplyInfo.setId(id);
        if(replyInfo.getReplyArchiveId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())){
        	newReplyInfo.setParentReplyId("0");;
            newReplyInfo.setReplyArchiveId(replyInfo.getReplyArchiveId());
            newReplyInfo.setToReplyArchiveId(replyInfo.getToReplyArchiveId());
            newReplyInfo.setReplyName(replyInfo.getReplyName());
            newReplyInfo.setToReplyName(replyInfo.getToReplyName());
        }else {
            newReplyInfo.setParentReplyId(replyInfo.getId());
            newReplyInfo.setReplyArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
            newReplyInfo.setToReplyArchiveId(replyInfo.getReplyArchiveId());
            newReplyInfo.setReplyName(LoginConfigDal.loadLoginConfig().getNickname());
            newReplyInfo.setToReplyName(replyInfo.getReplyName());
        }
        newReplyInfo.setContent(content);
        replys.add(newReplyInfo);
        reviewAdapter.notifyDataSetChanged();
    }

    /**
     * The new review goes in at index 0, so it shows first, and its reply and praise lists start
     * null; the comment count rises by one before the adapter refreshes.
     */
    public void addReviewLocally(String id, String content) {
        replyInput.setText("");
        inputBox.collapseFacePanel();

        PostReviewInfo review = new PostReviewInfo();
        review.setContent(content);
        review.setPostId(postId);
        review.setId(id);
        review.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
        review.setHeadIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
        review.setName(LoginConfigDal.loadLoginConfig().getNickname());
        review.setLevelImage(LoginConfigDal.loadLoginConfig().getLoginUserInfo().getLevelImage());
        review.setCreateDate(new Date().getTime() + "");
        review.setPostReplyVos(null);
        review.setPraiseList(null);
        reviews.add(0, review);
        postInfo.setCommentTotal(postInfo.getCommentTotal() + 1);
        updateCommentCount(postInfo.getCommentTotal());
        reviewAdapter.notifyDataSetChanged();
    }

    // 打开个人资料
    private void openUserProfile(int fromType, String archiveId) {
    	// An empty archive id opens nothing; fromType 1 opens either the user's own profile or a
    	// contact page, and fromType 2 opens a public account page.
    	if (TextUtils.isEmpty(archiveId))
    		return;
    	
    	Intent intent = null;
    	if(fromType == 1) {
	    	if(LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)) {
	            intent = new Intent(mContext, Me_UserInfo_V2.class);
	        } else {
		        intent = new Intent(mContext, ContactInfoActivity.class);
		        intent.putExtra("archiveId", archiveId);
	        }
    	} else if(fromType == 2) {
            intent = new Intent(mContext, PublicAccountDetailActivity.class);
            intent.putExtra("accountId", archiveId);
		}
        startActivity(intent);
    }

    private void sendCircleNote(CircleNoteMsgEvent.CircleDataType source, String commendId, String commend) {
    	// Sends a broadcast and an EventBus note with the same post id and list position, plus the
    	// comment id and text when a comment was added.
    	BroadcastSender.sendCircleDetails(mContext,position, postId, "");
        EventBus.getDefault().post(new CircleNoteMsgEvent(postId, "" + position, new Date(), 0, position, commendId, commend,
                                                          CircleNoteMsgEvent.CircleNoteSource.CircleDetails, source));
    }

    private void sendReviewNote(CircleNoteMsgEvent.CircleDataType source, PostReviewInfo review) {
        // Same note as sendCircleNote, but it carries the whole review object instead of its id
        // and text.
        EventBus.getDefault().post(new CircleNoteMsgEvent(postId, "" + position, new Date(), 0, position, review,
                                                          CircleNoteMsgEvent.CircleNoteSource.CircleDetails, source));
    }

    @Override
    public void onClick(View v) {
		// Shared click handler for every view that setListener or bindPostView pointed at this
		// activity, told apart by view id.
		switch (v.getId()) {
		case R.id.bar_right: {
			inputBox.collapseFacePanel();
			// The menu needs a loaded post with an owner id; the report flag and ownership pick
			// which of three menu variants is shown.
			if(postInfo == null || !StringUtil.notEmpty(postInfo.getOwnerId())){
				break;
			}
			boolean isTip = postInfo.isReported();
			boolean isSelf = postInfo.getOwnerId().equals(LoginConfigDal.loadLoginConfig().getArchiveId());
			if(isSelf){
				postMenu.showReportMenu(v, 1,
						isTip);
			}else {
				if (postInfo.getFromType() == 1) {
					postMenu.showReportMenu(v, 2,
							isTip);
				} else {
					postMenu.showReportMenu(v, 3,
							isTip);
				}
			}
		}
		break;

		case R.id.bt_reply_review:
			// Sending needs a connection, a signed-in user and non-empty trimmed text. The button
			// stays disabled until the response branch re-enables it, and replyMode chooses
			// between a comment and a reply.
			if (NetworkState.getInstance().isConnected()) {
				if(!isLogin()) {
					inputBox.collapseFacePanel();
					CircleUtil.toLogin(this);
					return;
				}
				
				if (!TextUtils.isEmpty(replyInput.getText().toString().trim())) {
					replyButton.setEnabled(false);
					if (replyMode == 1) {
						submitComment(replyInput.getText().toString().trim());
					} else if (replyMode == 2) {
						submitReply(replyInput.getText().toString().trim());
					}
				} else {
					ToastUtil.showToastLong(getString(R.string.article_review_content_empty_warning));
				}
			} else {
				ToastUtil.showToastLong(getString(R.string.error_network));
			}
			break;
		case R.id.circle_info_add_button:
			// Only the add-friend label sends a request; the friend label set in bindPostView or
			// by the add-friend response turns the click into a no-op.
			String nickeNaemState = addFriendButton.getText().toString();
			if ("加好友".equals(nickeNaemState)) {
				requestAddFriend();
			}
			break;

		case R.id.iv_post_collect:
			if (!isLogin()) {
				CircleUtil.toLogin(PostDetailsActivity.this);
				return;
			}
			// Collecting parses the postJson saved by the last detail load.
			collectPost(postJson);
			break;
			
		case R.id.iv_post_praise: {
			if (!isLogin()) {
				CircleUtil.toLogin(PostDetailsActivity.this);
				return;
			}
			// Optimistic praise: the count rises and shows at once, and the REQUEST_POST_PRAISE
			// branch rolls it back on failure. Here only the icon is disabled; the layout is
			// disabled after success.
			if (postInfo != null && !postInfo.isPraised()) {
				praiseButton.setEnabled(false);
				postInfo.setZanTotal(postInfo.getZanTotal() + 1);
				praiseText.setText(String.format("点赞(%s)", postInfo.getZanTotal()));
				praiseText.setTextColor(ContextCompat.getColor(mContext,R.color.btn_orange1));
				praiseImage.startPraise();
				requestPraisePost();
			}
		}
		break;

		case R.id.iv_post_share:
			// The share URL appends the post id, so id "42" gives the configured base followed by
			// "postId=42&isShare=1"; the image is the first small image or the industry icon.
			String postTitle = getPostTitle(postJson);
			SharePublicAccountModel shareModel = new SharePublicAccountModel();
			shareModel.setcontent(getString(R.string.post_detail_share_content));
			shareModel.settitle(postTitle);
			if(postInfo.getSmallImage().size()>0){
				shareModel.setimgurl(postInfo.getSmallImage().get(0));
			}else{
				shareModel.setimgurl(IndustryUtil.getIndustryIconUrl());
			}
			shareModel.seturl(ServerConfig.postDetailUrl + "postId=" + postId+"&isShare=1");
			shareModel.setChannel(ChannelTypeEnum.ALL);
			shareModel.setShareType(3);

			showJsShareDialog(shareModel);
			break;

		case R.id.iv_post_user_image:
			inputBox.collapseFacePanel();
			if (!isLogin()) {
				CircleUtil.toLogin(PostDetailsActivity.this);
				return;
			}
			openUserProfile(postInfo.getFromType(), postInfo.getOwnerId());
			break;
			
		case R.id.ll_post_details_praise:
			if (!isLogin()) {
				CircleUtil.toLogin(PostDetailsActivity.this);
				return;
			}
			// Same optimistic praise as the icon above, except the praise layout is disabled right
			// away.
			if (postInfo != null && !postInfo.isPraised()) {
				praiseLayout.setEnabled(false);
				postInfo.setZanTotal(postInfo.getZanTotal() + 1);
				praiseText.setText(String.format("点赞(%s)", postInfo.getZanTotal()));
				praiseText.setTextColor(ContextCompat.getColor(mContext,R.color.btn_orange1));
				praiseImage.startPraise();
				requestPraisePost();
			}
			break;

		case R.id.ll_post_details_review:
			if (!isLogin()) {
				CircleUtil.toLogin(PostDetailsActivity.this);
				return;
			}
			// Tapping the comment area always switches back to top-level comment mode and clears
			// any draft reply.
			replyMode = 1;
			replyInput.setHint(getResources().getString(R.string.circle_review_input_box_hint));
			replyInput.setText("");
			inputBox.showInputKeyboard();
			break;

		case R.id.tv_post_user_nickName:
			inputBox.collapseFacePanel();
			if (!isLogin()) {
				CircleUtil.toLogin(PostDetailsActivity.this);
				return;
			}
			openUserProfile(postInfo.getFromType(), postInfo.getOwnerId());
			break;
		}
	}

    /**
     * Cleared after the first bind, so reloads do not add the post body to contentLayout a second
     * time.
     */
    private boolean firstLoad = true; // 第一次加载是绑定
    /**
     * Set to true by onReplyClicked when a review row is tapped.
     */
    boolean replyPending = false;
    EditText replyInput;
    Button replyButton;
    ImageView shareButton;
    ImageView praiseButton;
    ImageView collectButton;
    private StateButton addFriendButton;

    private Contacts_Model contact;
    /**
     * Set by the adapter callbacks and read by the response branches, so a new tap before a
     * response arrives changes which review that response updates.
     */
    private PostReviewInfo selectedReview; //当前操作的评论对象
    private PostDetailsInfo postDetail;
    private List<PostReviewInfo> reviews;
    private PostReviewAdapter reviewAdapter;
    private CommonEmptyView emptyView;
    /**
     * Null until the first successful detail load; most click and response handlers read it.
     */
    PostInfo postInfo; // 帖子的基本信息
    private PopMenuWindow postMenu;
    GestureDetector gestureDetector;
    /**
     * Empty until initData reads the intent; an empty id sends no detail request.
     */
    String postId = ""; // 帖子id
    /**
     * List position from the intent, forwarded in every circle note and broadcast.
     */
    private int position = 0;
    /**
     * Intent flag passed to OrdinaryPostView for type 9 and unknown types.
     */
    private boolean isCollect = false;
    ShareMenuDialog shareDialog;
    ShareManager shareManager;
    /**
     * Built by collectPost and completed by the REQUEST_COLLECT branch; pendingCollection is read
     * only by the sync branch.
     */
    private CollectionModel collection;
    private CollectionModel pendingCollection;
    private HeadTipView statusDialog;

    ScrollView scrollView;
    private LinearLayout contentLayout; // 帖子内容
    private ScrollView_ListView reviewList; // 评论列表

    private ImageView avatarImage; // 个人头像
    private TextView nicknameText; // 发帖用用户名
    private ImageView levelImage; // 等级
    private TextView authText; // 实名认证
    private TextView typeText; // 帖子类型
    private TextView timeText; // 发帖时间
    private TextView sourceText; // 帖子来源
    private ScrollGridView imageGrid; // 多图
    private ImageView singleImage; // 单图
    private ImageView videoIcon; // 视频图标

    private TextView reviewCountText; // 帖子评论
    private TextView praiseText; // 点赞
    private PraiseImageView praiseImage; // 点赞
    private LinearLayout praiseLayout; // 点赞
    private LinearLayout reviewLayout; // 评论
    private LinearLayout addressLayout; // 地址
    private TextView addressText; // 地址
    
    /**
     * Decides whether the send button calls submitComment or submitReply; other values send
     * nothing.
     */
    int replyMode = 1; // 1评论贴，2 回复评论
    View bottomView;
    /**
     * postJson holds the raw detail response for later parsing, and collectJson holds the last
     * collect payload's data object.
     */
    private String postJson = "";
    private String collectJson = "";

    /**
     * Offset of the tapped review row from onReplyClicked; scrollToReplyInput compares it with the
     * input box position and lowers it after scrolling.
     */
    int scrollOffset;
    int scrollState;
}
