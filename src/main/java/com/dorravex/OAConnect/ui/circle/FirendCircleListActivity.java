/*
 * Shows one user's circle posts, paged from the server, and keeps each row's like, comment,
 * collect and report state in step with changes made elsewhere. onCreate wires views, footer,
 * listeners and a broadcast receiver, then requestData posts request code 1. networkCallBack
 * routes each reply by request code to list loading, the like update or the collect save. postList
 * backs the adapter: loads append to it, a refresh reply clears it first, and EventBus events, the
 * broadcast receiver and server replies edit its items before the adapter is refreshed.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.circle.parse.CirclePostListParser;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;
import app.circle.cache.CircleListDao;

import com.dorravex.OAConnect.adapter.circle2.CircleListAdapter;
import com.dorravex.OAConnect.model.circle.PostDetails.BuyPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.InquiryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.JobPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.PigDiseasePostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.RecruitPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.SupplyPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseRefreshActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.pullrefreshview.ViewVisibilityToggle;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 圈子-他人信息列表页面
 */
public class FirendCircleListActivity extends BaseRefreshActivity implements View.OnClickListener, CircleListAdapter.CircleItemListener {

    private ListView circle_list_view;
    private CircleListAdapter adapter;
    private SupportBroadcastReceiver receiver;
    /**
     * Rows shown by the adapter; loads append here, a refresh reply clears it first, and events
     * edit its items in place.
     */
    List<circle_list_model> postList;
    private CommonEmptyView ll_empty_view;
    /**
     * Archive id of the user whose posts are listed, read from the "UserInfo_ArchiveId" extra and
     * sent with every list request.
     */
    private String mArchiveId = "";
    /**
     * Set by updateViewContent when a list request starts and cleared when its code-1 reply
     * arrives, whether it succeeded or failed.
     */
    boolean isLoading;
    /**
     * Set once a page comes back empty; onRefresh clears it again.
     */
    public boolean noMoreData = false;
    /**
     * Zero-based page sent with the list request; page 0 asks for the newest posts, later pages
     * page back from the last loaded post's date.
     */
    public int currentPage = 0;
    /**
     * Page that last returned no posts, or -1 while none has.
     */
    public int emptyPage = -1;
    /**
     * True between a pull-to-refresh and its reply, so the reply clears postList before adding the
     * fresh page and ends the refresh animation.
     */
    private boolean isRefreshing;

    @Override
    public int getLayoutId() {
        return R.layout.circle_friend_list;
    }

    /**
     * 是否开启EvnetBus,子类返回
     */
    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Receives post changes made in the detail screens. The first branch needs type 0 and a
     * CircleDetails or CircleReviewDetails source; type 8 marks the post reported and type 9 marks
     * it collected. Events this screen posts carry the CircleFriendList source and type 0, so they
     * match no branch here.
     */
    public void onEventMainThread(CircleNoteMsgEvent event) {
        if (event != null) {
            if (((event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleDetails.toString())) || (event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleReviewDetails.toString()))) && event.type == 0 && event.dataType != null) {
                String noteId = event.mid;
                String replryId = event.id;
                String replyContent = event.replyContent;
                PostReviewInfo reviewInfo = event.reviewInfo;
                circle_list_model model = new circle_list_model();
                model.setNote_Id(noteId);
                // The lookup uses a probe model holding only the note id, so a hit depends on
                // circle_list_model equality matching on note id; a post not in the list ends the
                // handler.
                int pos = this.postList.indexOf(model);
                if (pos < 0) {
                    return;
                }
                model = this.postList.get(pos);
                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Observation.toString())) {//更新评论数据
                    // The new comment is built locally from the logged-in user's profile and the
                    // event's reply text, then appended with the comment count raised by one.
                    PostReviewInfo postReviewInfo = new PostReviewInfo();
                    postReviewInfo.setContent(replyContent);
                    postReviewInfo.setPostId(model.getNote_Id());
                    postReviewInfo.setId(replryId);
                    postReviewInfo.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                    postReviewInfo.setHeadIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                    postReviewInfo.setName(LoginConfigDal.loadLoginConfig().getNickname());
                    postReviewInfo.setCreateDate(new Date().getTime() + "");
                    postReviewInfo.setPostReplyVos(null);
                    model.getCommentList().add(postReviewInfo);
                    model.setCommentTotal(model.getCommentTotal() + 1);
                    this.adapter.notifyDataSetChanged();
                }
                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Support.toString())) {//更新点赞数据
                    // Marks the post liked and adds one to its like count.
                    model.setIsSupport("true");
                    model.setPraiseTotal(model.getPraiseTotal() + 1);
                    this.adapter.setItems(this.postList);
                }
                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Delete.toString())) {//更新删除评论post
                    // Removes the deleted review, matched by equals, from the row's comments and
                    // lowers the count by one.
                    ArrayList<PostReviewInfo> reviewInfos = model.getCommentList();
                    if (reviewInfos != null && reviewInfos.size() > 0) {
                        reviewInfos.remove(reviewInfo);
                    }
                    model.setCommentTotal(model.getCommentTotal() - 1);
                    this.adapter.notifyDataSetChanged();
                }
            } else if (event.type == 8 && !TextUtils.isEmpty(event.mid)) {
                // The post id arrives in mid; updateType 1 sets the reported flag, and type 9
                // below passes 0 for the collected flag.
                updatePostFlag(event.mid, 1);
            } else if (event.type == 9 && !TextUtils.isEmpty(event.mid)) {
                updatePostFlag(event.mid, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs after initUI because it needs circle_list_view; the adapter is given postList, and
     * later edits show after setItems or notifyDataSetChanged.
     */
    private void initData() {
        postList = new ArrayList<>();
        adapter = new CircleListAdapter(this, "");
        adapter.setItems(postList);
        circle_list_view.setAdapter(adapter);
    }

    /**
     * Reads the target archive id and picks the title: the own-list title when it equals the
     * logged-in user's archive id, the TA title otherwise.
     */
    private void initUI() {
        mArchiveId = getIntent().getStringExtra("UserInfo_ArchiveId");
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(mArchiveId)) {
            initTitleBar(getString(R.string.circle_my_list_title), null);
        } else {
            initTitleBar(getString(R.string.circle_friend_info_TA_title), null);
        }
        circle_list_view = (ListView) findViewById(R.id.circle_firend_listview);
        // Load-more in the refresh layout is off; the inflated list footer carries the load-more
        // progress and text instead.
        getRefreshLayout().setEnableLoadMore(false);

        ll_empty_view = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        circle_list_view.setEmptyView(ll_empty_view);

        // The footer is added here, before initData sets the adapter, which older ListView
        // versions require.
        View footer = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null, false);
        loadMoreFooter = new ViewVisibilityToggle(footer.findViewById(R.id.result_footer));
        loadMoreProgress = (ProgressBar) footer.findViewById(R.id.pb_load_more);
        loadMoreText = (TextView) footer.findViewById(R.id.tv_load_more);
        circle_list_view.addFooterView(footer, null, true);

        isRefreshing = false;
        // Created here but registered only by registerShareReceiver, the last step of onCreate.
        receiver = new SupportBroadcastReceiver();
    }

    /**
     * Dispatches server replies by the code passed to httpPost: 1 list page, 3 like, 6 collect; r
     * == 0 means success and m holds the server message.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        if (message.requestCode == 1) {//获取圈子列表返回
            IResponse response = message.result;
            if (response.r == 0) {
                onListLoaded(response.domains.toString());
            } else {
                onLoadFailed(response.m);
            }
            // Cleared on both outcomes so the state reflects that no list request is pending.
            if (isLoading) {
                isLoading = false;
            }
        } else if (message.requestCode == 3) {//点赞返回
            if (message.result.r == 0) {
                // selectedPosition and praiseView were stored by saveCirclePraiseInfo; after a
                // like the change is also posted on EventBus for other screens.
                circle_list_model post = postList.get(selectedPosition);
                post.setIsSupport("true");
                post.setPraiseTotal(post.getPraiseTotal() + 1);
                adapter.setItems(postList);
                refreshEventBusData(CircleNoteMsgEvent.CircleDataType.Support, "", "", post.getNote_Id(), selectedPosition);
                // A non-empty server message is shown as a credit toast.
                if (!message.result.m.equals("")) {
                    ToastUtil.showToastCredit(mContext, message.result.m);
                }
            } else {
                // On failure the view passed with the like is enabled again so the user can retry.
                if (praiseView != null) {
                    praiseView.setEnabled(true);
                }
                ToastUtil.showToastLong(message.result.m);
            }
        } else if (message.requestCode == 6) {//收藏提交服务器返回
            IResponse response = message.result;
            if (response.r == 0) {
                // On success the local record is marked synced, given the data JSON from
                // collectPost, flagged collected in the list and inserted into the collection
                // store.
                this.collection.isSync = 1;
                this.collection.data = collectJson;
                updatePostFlag(collection.resourceId, 0);
                CollectionDao.getInstance().insert(this.collection);
                ToastUtil.showToastShort("收藏成功");
            } else {
                ToastUtil.showToastShort(response.m);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI for share flows started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initUI finds views and creates the receiver, initData needs the list
        // view, setListener needs the adapter and empty view, requestData drives the empty view,
        // and registerShareReceiver needs the receiver.
        initUI();
        initData();
        setListener();
        requestData();
        registerShareReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same manager used in registerShareReceiver, then releases the share
        // API before the base teardown.
        if (receiver != null) {
            AppContext.getRequestManager().unregisterReceiver(receiver);
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Without a connection the refresh ends at once and paging state stays as it was; with
        // one, page 0 is requested and isRefreshing makes onListLoaded replace the list.
        if (NetworkState.getInstance().isConnected()) {
            this.currentPage = 0;
            this.noMoreData = false;
            isRefreshing = true;
            requestData();
        } else {
            ToastUtil.showToastLong(getString(R.string.error_network));
            finishRefreshAndLoad();
        }
    }

    private void setListener() {
        // Needs the adapter from initData, since this activity becomes its item listener.
        adapter.setListener(this);
        ll_empty_view.setOnClickListener(new FirendCircleEmptyViewCallback(this));
        circle_list_view.setOnItemClickListener(new FirendCircleItemClickListener(this));
        circle_list_view.setOnScrollListener(new FirendCircleScrollListener(this));
    }

    /**
     * Row position, post and like control last acted on, kept for the server reply or menu action
     * that follows.
     */
    private int selectedPosition;
    private circle_list_model selectedPost;
    private View praiseView;

    @Override
    public void saveCirclePraiseInfo(int position, String note_Id, View v) {
        // Sends a like (postPraiseType "1", targetId the note id) as request code 3; position and
        // view are kept so networkCallBack can update that row.
        this.selectedPosition = position;
        this.praiseView = v;
        JsonObject postParams = new JsonObject();
        postParams.addProperty("postPraiseType", "1");
        postParams.addProperty("targetId", note_Id);
        httpPost(3, "uncancel" + mContext.getString(R.string.progress_fasong), IDataManager.getIRequest("023001", 1, postParams, null));
    }

    @Override
    public void deleteCircleReviewInfo(int position, circle_list_model model) {
        // Opens a two-item menu, collect and report, each label switching to its done form when
        // the matching flag is "1"; FirendCirclePostMenuListener handles the choice for this
        // model.
        this.selectedPosition = position;
        this.selectedPost = model;
        MaterialDialogUtil.showList(mContext, new String[]{"1".equals(model.getIsCollected()) ? "已收藏" : "收藏", "1".equals(model.getIsReported()) ? "已举报" : "举报"}, new FirendCirclePostMenuListener(this, model));
    }

    private void refreshEventBusData(CircleNoteMsgEvent.CircleDataType type, String content, String id, String noteId, int selectedPosition) {
        // Posts a type 0 change with source CircleFriendList; the position goes in both as a
        // string id and as an int, with the current time.
        EventBus.getDefault().post(new CircleNoteMsgEvent(noteId, selectedPosition + "", new Date(), 0, selectedPosition, content, id, CircleNoteMsgEvent.CircleNoteSource.CircleFriendList, type));
    }

    /**
     * Footer parts built in initUI; onListLoaded and onLoadFailed hide the footer when a list
     * reply arrives.
     */
    ViewVisibilityToggle loadMoreFooter;
    ProgressBar loadMoreProgress;
    TextView loadMoreText;

    /**
     * Builds the list query for currentPage and posts it as request code 1, answered in
     * networkCallBack; partType is fixed at 0.
     */
    final void requestData() {
        updateViewContent();
        int partType = 0;
        JsonObject postParams = new JsonObject();
        postParams.addProperty("partType", partType);
        postParams.addProperty("currentPage", this.currentPage + "");
        postParams.addProperty("archiveId", this.mArchiveId + "");
        // Page 0 sends pushType 1 and postVersion "0"; later pages send pushType 0 and the last
        // loaded post's date, e.g. page 2 after 20 posts sends the 20th post's date.
        if (this.currentPage == 0) {
            postParams.addProperty("pushType", 1);
            postParams.addProperty("postVersion", "0");
        } else {
            postParams.addProperty("pushType", 0);
            // A later page with an empty list falls back to postVersion "0", as on the first page.
            if (this.postList.size() > 0) {
                postParams.addProperty("postVersion", this.postList.get(this.postList.size() - 1).getDate());

            } else {
                postParams.addProperty("postVersion", "0");
            }
        }
        httpPost(1, "", IDataManager.getIRequest("020002", 4, postParams, null));
    }

    /**
     * Shows the error, puts the empty view in its retry state, which ListView shows only while the
     * list is empty, ends a pending refresh and hides the footer.
     */
    private void onLoadFailed(String errorMessage) {
        ToastUtil.showToastLong(errorMessage);
        ll_empty_view.showRetry();
        if (isRefreshing) {
            this.isRefreshing = false;
            finishRefreshAndLoad();
        }
        this.loadMoreFooter.hide();
    }

    /**
     * Handles a successful page: a refresh reply first ends the animation and clears postList,
     * then parsed posts are appended and re-bound.
     */
    private void onListLoaded(String data) {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefreshAndLoad();
            this.postList.clear();
        }
        this.loadMoreFooter.hide();
        // Sets the no-data message that the list's empty view shows if postList ends up empty.
        ll_empty_view.showEmpty(getString(R.string.circle_friend_nodata));
        getRefreshLayout().setEnableRefresh(true);
        List<circle_list_model> list = CirclePostListParser.getInstance().parsePostList(data);
        // A null parse result changes nothing; an empty one marks the end, e.g. currentPage 3 sets
        // noMoreData and emptyPage 3.
        if (list != null) {
            if (list.size() == 0) {
                noMoreData = true;
                emptyPage = currentPage;
            } else {
                this.postList.addAll(list);
            }
        }
        this.adapter.setItems(postList);

    }

    private void updateViewContent() {
        // Run before each list request so the empty view shows loading and isLoading is set.
        ll_empty_view.showLoading();
        isLoading = true;
    }

    /**
     * 标记举报和收藏
     *
     * @param noteID     帖子id
     * @param updateType 0表示收藏，1表示举报
     */
    private void updatePostFlag(String noteID, int updateType) {
        // Checks every post with this id, sets the flag ("1"), saves it to the circle list cache
        // and re-binds the adapter for each match.
        for (circle_list_model item : this.postList) {
            if (noteID.equals(item.getNote_Id())) {
                if (updateType == 1) {
                    item.setIsReported("1");
                } else {
                    item.setIsCollected("1");
                }
                this.adapter.setItems(postList);
                CircleListDao.getInstance().save(item);
            }
        }
    }

    /**
     * Record and data JSON of the latest collect request; collectPost sets both and the code-6
     * reply stores them, so a second collect before the reply replaces the first.
     */
    private CollectionModel collection;
    private String collectJson = "";

    /**
     * Builds a collection record from the post, fills its text fields by post type, trims them and
     * posts the record as request code 6.
     */
    final void collectPost(circle_list_model post) {
        this.collection = new CollectionModel();
        this.collection.collectType = 1;
        // A random UUID with dashes removed, 32 hex characters, becomes the collect id.
        this.collection.collectID = UUID.randomUUID().toString().replace("-", "");
        this.collection.originId = post.getArchiveId();
        this.collection.originName = post.getNickName();
        this.collection.originImg = post.getIcon();
        this.collection.resourceId = post.getNote_Id();
        this.collection.datetime = System.currentTimeMillis() + "";
        try {
            // Type picks the parser: 1 OrdinaryPostInfo, 2 PigDiseasePostInfo, 3 and 6
            // InquiryPostInfo, 4 BuyPostInfo, 5 SupplyPostInfo, 7 JobPostInfo, 8 RecruitPostInfo;
            // other numbers set nothing, and a parse error is printed.
            int type = Integer.parseInt(post.getType());
            switch (type) {
                case 1: {
                    OrdinaryPostInfo ordinaryPostInfo = new OrdinaryPostInfo();
                    ordinaryPostInfo.getPostJsonObject(post.getContent());
                    String content = mContext.getString(R.string.circle_image_share_title);
                    // Text priority: title, else shareSummary if present, else summary, else the
                    // default share title; with title "", summary "A" and shareSummary "B",
                    // content1 is "B".
                    if (!TextUtils.isEmpty(ordinaryPostInfo.getTitle())) {//帖子有标题
                        content = ordinaryPostInfo.getTitle();
                    } else if (!TextUtils.isEmpty(ordinaryPostInfo.getSummary())) {
                        content = ordinaryPostInfo.getSummary();
                        if (!TextUtils.isEmpty(ordinaryPostInfo.getShareSummary())) {
                            content = ordinaryPostInfo.getShareSummary();
                        }
                    } else if (!TextUtils.isEmpty(ordinaryPostInfo.getShareSummary())) {
                        content = ordinaryPostInfo.getShareSummary();
                    }
                    this.collection.content1 = content;
                    // A post with a share summary links its share URL and icon; otherwise the
                    // first post image, if any, is used.
                    if (!TextUtils.isEmpty(ordinaryPostInfo.getShareSummary())) {
                        this.collection.siteUrl = ordinaryPostInfo.getShareUrl();
                        this.collection.imgUrl = ordinaryPostInfo.getShareIcon();
                    } else if (post.getPostImageList().size() > 0) {
                        this.collection.imgUrl = post.getPostImageList().get(0);
                    }
                }
                break;
                case 2: {
                    PigDiseasePostInfo pigDiseasePostInfo = new PigDiseasePostInfo().getPostJsonObject(post.getContent());
                    // Content is the phase title in 【】 brackets followed by the summary.
                    this.collection.content1 = "【" + pigDiseasePostInfo.getSickPhaseTitle() + "】" + pigDiseasePostInfo.getSummary();
                    if (post.getPostImageList().size() > 0) {
                        this.collection.imgUrl = post.getPostImageList().get(0);
                    }
                }
                break;
                case 3: {
                    InquiryPostInfo inquiryPostInfo = new InquiryPostInfo().getPostJsonObject(post.getContent());
                    this.collection.content1 = inquiryPostInfo.getTitle();
                    this.collection.content2 = inquiryPostInfo.getSummary();
                    if (post.getPostImageList().size() > 0) {
                        this.collection.imgUrl = post.getPostImageList().get(0);
                    }
                }
                break;
                case 4: {
                    BuyPostInfo buyPostInfo = new BuyPostInfo().getPostJsonObject(post.getContent());
                    this.collection.content1 = buyPostInfo.getProductName();
                    // Buy posts get a quantity line and no image.
                    this.collection.content2 = getResources().getString(R.string.collect_shuliang) + buyPostInfo.getTotal();
                }
                break;
                case 5: {
                    SupplyPostInfo supplyPostInfo = new SupplyPostInfo().getPostJsonObject(post.getContent());
                    this.collection.content1 = supplyPostInfo.getProductName();
                    this.collection.content2 = getResources().getString(R.string.collect_danjia) + supplyPostInfo.getUnitPrice();

                    if (post.getPostImageList().size() > 0) {
                        this.collection.imgUrl = post.getPostImageList().get(0);
                    }
                }
                break;
                case 6: {
                    InquiryPostInfo inquiryPostInfo = new InquiryPostInfo().getPostJsonObject(post.getContent());
                    this.collection.content1 = inquiryPostInfo.getTitle();
                    this.collection.content2 = inquiryPostInfo.getSummary();
                    if (post.getPostImageList().size() > 0) {
                        this.collection.imgUrl = post.getPostImageList().get(0);
                    }
                }
                break;
                case 7: {
                    JobPostInfo jobPostInfo = new JobPostInfo().getPostJsonObject(post.getContent());
                    this.collection.content1 = jobPostInfo.getExpectPositionName();
                    this.collection.content2 = getResources().getString(R.string.collect_workyear) + JobWorkYearsLookup.getInstance().getRecruitWorkYearsName(jobPostInfo.getWork_year());
                }
                break;
                case 8: {
                    RecruitPostInfo recruitPostInfo = new RecruitPostInfo().getPostJsonObject(post.getContent());
                    this.collection.content1 = recruitPostInfo.getJobName();
                    this.collection.content2 = getResources().getString(R.string.collect_salary) + JobSalaryLookup.getInstance().getSalaryName(recruitPostInfo.getSalaryRange());
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        JsonObject root = new JsonObject();
        JsonArray collect = new JsonArray();
        JsonObject collectItem = new JsonObject();
        collectItem.addProperty("collectID", this.collection.collectID);
        collectItem.addProperty("collectType", this.collection.collectType);
        collectItem.addProperty("originId", this.collection.originId);
        collectItem.addProperty("originImg", this.collection.originImg);
        collectItem.addProperty("originName", this.collection.originName);
        collectItem.addProperty("datetime", this.collection.datetime);

        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("id", this.collection.resourceId);
        dataJson.addProperty("imgUrl", this.collection.imgUrl);
        dataJson.addProperty("siteUrl", this.collection.siteUrl);
        // Both text fields are cut to their first 60 characters, so a 75-character title keeps 60.
        if (this.collection.content1.length() > 60) {
            this.collection.content1 = this.collection.content1.substring(0, 60);
        }
        dataJson.addProperty("content1", this.collection.content1);
        if (this.collection.content2.length() > 60) {
            this.collection.content2 = this.collection.content2.substring(0, 60);
        }
        dataJson.addProperty("content2", this.collection.content2);
        collectItem.add("data", dataJson);
        collect.add(collectItem);
        root.add("collect", collect);
        // Only the inner data object is kept; the code-6 success branch stores it on the local
        // record.
        this.collectJson = dataJson.toString();
        // Payload shape: {"collect":[{collectID, collectType, originId, originImg, originName,
        // datetime, data:{id, imgUrl, siteUrl, content1, content2}}]}.
        httpPost(6, "正在收藏...", IDataManager.getIRequest("026001", 2, null, root));
        LogUtils.info("" + IDataManager.getIRequest("026001", 2, null, root));
    }

    private void registerShareReceiver() {
        // Listens for the CircleDetailsSupport action through the request manager; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvotro.yangyiniu.UI.Circle.CircleDetailsSupport");
        AppContext.getRequestManager().registerReceiver(receiver, filter);
    }

    /**
     * Updates a row from the CircleDetailsSupport broadcast: dataType "Support" marks it liked and
     * adds a like, any other dataType adds one comment.
     */
    class SupportBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.solvotro.yangyiniu.UI.Circle.CircleDetailsSupport")) {
                String noteid = intent.getStringExtra("NoteID");
                String dataType = intent.getStringExtra("dataType");
                if (!TextUtils.isEmpty(noteid)) {
                    try {
                        circle_list_model model = new circle_list_model();
                        model.setNote_Id(noteid);
                        // An unknown note id gives index -1, so get throws and the catch leaves
                        // the list unchanged; a missing dataType ends there the same way.
                        int index = postList.indexOf(model);
                        model = postList.get(index);
                        if (dataType.equals(CircleNoteMsgEvent.CircleDataType.Support.toString())) {
                            model.setIsSupport("true");
                            model.setPraiseTotal(model.getPraiseTotal() + 1);
                        } else {
                            model.setCommentTotal(model.getCommentTotal() + 1);
                        }
                        adapter.setItems(postList);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
