/*
 * Shows one user's circle posts as a paged list: the archive id comes from the hosting activity's
 * intent, and the tab position picks partType 0 or 1. Every server call goes through httpPost with
 * a request code (1 list, 2 delete, 3 praise, 6 collect, 100 archive switch), and networkCallBack
 * dispatches each response by that code. Fields such as targetPosition, praiseView,
 * collectionModel, collectJson and pendingArchiveId carry context from a request to its response.
 * postList is the single list backing the adapter, and it is kept in step with other screens
 * through CircleNoteMsgEvent events on EventBus and a support broadcast receiver. initData relies
 * on the adapter, views and receiver built in initView.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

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
import app.circle.cache.CircleListDao;
import app.events.EventPoster;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;
import app.circle.parse.CirclePostListParser;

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
import com.dorravex.OAConnect.ui.fragment.RefreshListFragment;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class CircleMyPostListFragment extends RefreshListFragment implements View.OnClickListener, CircleListAdapter.CircleItemListener {


    /**
     * Bundle key written by newInstance and read back in initView.
     */
    private static final String ARG_POSITION = "position";

    private circle_list_model selectedPost;
    /**
     * Archive sent by the latest requestArchiveStatus call and used when its code 100 response
     * arrives; a newer request overwrites it.
     */
    private String pendingArchiveId;
    /**
     * True while this fragment posts its own type 7 event, whose posts it has already removed.
     */
    private boolean postingArchiveEvent;

    private CircleListAdapter adapter;
    private ListView listView;
    private CommonEmptyView emptyView;
    /**
     * Footer views appended below the list in initView and hidden whenever a page response or
     * failure is handled.
     */
    ViewVisibilityToggle loadMoreFooter;
    ProgressBar loadMoreProgress;
    TextView loadMoreText;

    /**
     * Backing list handed to the adapter; every change is followed by setItems or
     * notifyDataSetChanged so the view matches it.
     */
    List<circle_list_model> postList = new ArrayList<>();
    private boolean refreshing;
    /**
     * Set by showLoading when a list request starts, and cleared once its code 1 response arrives,
     * whether it succeeded or failed.
     */
    boolean loadingMore;
    /**
     * Page sent as currentPage; 0 is the first page, refresh resets it, and removeArchivePosts
     * advances it.
     */
    public int pageIndex = 0;
    /**
     * Page index whose response came back with no items.
     */
    public int lastEmptyPage = -1;
    /**
     * 0 for tab 0 and 1 for every other tab; sent with each list request, and type 8 events are
     * only applied when it is 1.
     */
    public int partType = 0;
    public boolean noMoreData = false;
    Context activity;
    private int tabPosition;
    private String archiveId;
    private SupportBroadcastReceiver supportReceiver;
    private View praiseView;
    /**
     * Adapter position of the latest praise or menu action, read back when the code 3 praise
     * response arrives.
     */
    private int targetPosition;
    /**
     * Built by collectPost and written to the local collection store only after a successful code
     * 6 response.
     */
    private CollectionModel collectionModel;
    private String collectJson = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_my_post_list;
    }

    @Override
    public void initData() {
        setListener();
        requestPostList();
        registerSupportReceiver();
    }

    @Override
    public void initView() {
        super.initView();
        // Requires the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        tabPosition = getArguments().getInt(ARG_POSITION);
        activity = getActivity();
        // If the extra is absent, this stays null and requestPostList sends the text "null" as
        // archiveId.
        archiveId = getActivity().getIntent().getStringExtra("UserInfo_ArchiveId");
        if (tabPosition == 0) {
            partType = 0;
        } else {
            partType = 1;
        }
        listView = (ListView) view.findViewById(R.id.lv_pull_to_refresh_view);

        emptyView = (CommonEmptyView) view.findViewById(R.id.ll_empty_view);
        listView.setEmptyView(emptyView);

        // The layout's own load-more is turned off; paging is driven by the list footer and the
        // scroll listener set in setListener.
        getRefreshLayout().setEnableLoadMore(false);
        refreshing = false;
        // The footer is added as non-selectable and stays hidden until a page is loading.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.pull_to_refresh_footer, null, false);
        loadMoreFooter = new ViewVisibilityToggle(footerView.findViewById(R.id.result_footer));
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.pb_load_more);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
        listView.addFooterView(footerView, null, false);
        loadMoreFooter.hide();

        adapter = new CircleListAdapter(activity,"");
        adapter.setItems(postList);
        listView.setAdapter(adapter);

        // Pull-to-refresh is allowed only while the list has items; it starts disabled here, and
        // each later change to postList re-applies the same rule.
        getRefreshLayout().setEnableRefresh(postList.size() == 0 ? false : true);

        // Created here but registered in initData and unregistered in onDestroy.
        supportReceiver = new SupportBroadcastReceiver();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // When offline, the paging state is left untouched and only the refresh animation is
        // stopped.
        if (NetworkState.getInstance().isConnected()) {
            // Restart from page 0; the refreshing flag makes showPostList clear the old items only
            // once the new page arrives.
            pageIndex = 0;
            noMoreData = false;
            refreshing = true;
            requestPostList();
        } else {
            ToastUtil.showToastLong(getString(R.string.error_network));
            stopRefreshing();
        }
    }

    private void setListener() {
        adapter.setListener(this);
        emptyView.setOnClickListener(new PostListEmptyRetryListener(this));
        listView.setOnItemClickListener(new PostItemClickListener(this));
        listView.setOnScrollListener(new PostLoadMoreScrollListener(this));
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Request codes match those passed to httpPost in this class; r == 0 means success and m
        // carries the server message.
        switch (msg.requestCode) {
            case 1:
                if (msg.result.r == 0) {
                    showPostList(msg.result.domains.toString());
                } else {
                    onRequestFailed(msg.result.m);
                }
                // Cleared on both success and failure, so the next load-more can start.
                if (loadingMore) {
                    loadingMore = false;
                }

                break;
            case 2://删除帖子
                if (msg.result.r == 0) {
                    // Removal goes through list equality, using a probe that carries only the note
                    // id.
                    String postId = "";
                    if (msg.result.domains.has("id"))
                        postId = msg.result.domains.get("id").toString().trim();

                    circle_list_model temp = new circle_list_model();
                    temp.setNote_Id(postId);
                    postList.remove(temp);
                    adapter.setItems(postList);
                    getRefreshLayout().setEnableRefresh(postList.size() == 0 ? false : true);

                    // Other lists are told with a type 3 event; this fragment's own handler skips
                    // type 3 from its own source, so the post is not removed twice.
                    postDeletedEvent(postId);
                }
                // The server message is shown for both success and failure.
                ToastUtil.showToastLong(msg.result.m);

                break;
            case 3:
                if (msg.result.r == 0) {
                    circle_list_model temp;
                    // targetPosition is the position stored by saveCirclePraiseInfo when this
                    // praise was sent.
                    temp = postList.get(targetPosition);
                    temp.setIsSupport("true");
                    temp.setPraiseTotal(temp.getPraiseTotal() + 1);

                    adapter.setItems(postList);
                    getRefreshLayout().setEnableRefresh(postList.size() == 0 ? false : true);

                    // The Support event goes out with this fragment as source; onEventMainThread
                    // here only takes type 0 events from detail or friend list sources, so the
                    // count is not raised twice.
                    postNoteEvent(CircleNoteMsgEvent.CircleDataType.Support, "", "", temp.getNote_Id(), targetPosition);

                    if (!msg.result.m.equals("")) {
                        ToastUtil.showToastCredit(mContext, msg.result.m);
                    }


                } else {
                    // On failure the praise control is enabled again so the user can retry.
                    if (praiseView != null) {
                        praiseView.setEnabled(true);
                    }
                    ToastUtil.showToastLong(msg.result.m);
                }

                break;
            case 6:
                if (msg.result.r == 0) {
                    // The stored copy keeps the inner data JSON built by collectPost, and the
                    // matching posts in the list are flagged as collected before the insert.
                    collectionModel.isSync = 1;
                    collectionModel.data = collectJson;
                    markPostFlag(collectionModel.resourceId, 0);
                    CollectionDao.getInstance().insert(collectionModel);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(msg.result.m);
                }
                break;
            case 100:
                if (msg.result.r == 0) {
                    // Nothing is removed or announced when the list is empty.
                    if (postList != null && postList.size() > 0) {
                        removeArchivePosts(pendingArchiveId);
                        // 通知其他tab回删
                        postingArchiveEvent = true;
                        // try/finally guarantees the flag is cleared even if posting the event
                        // throws, so later type 7 events from other screens are still handled.
                        try {
                            EventPoster.postCircleNote7(pendingArchiveId, CircleNoteMsgEvent.CircleNoteSource.CircleFragmentMyList);
                        } finally {
                            postingArchiveEvent = false;
                        }
                    }
                } else {
                    ToastUtil.showToastShort(msg.result.m);
                }
                break;
        }
    }

    /**
     * Applies praise made on the details screen; the note is found by id, and the position extra
     * is read but not used.
     */
    class SupportBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.solvotro.yangyiniu.UI.Circle.CircleDetailsSupport")) {
                String noteId = intent.getStringExtra("NoteID");
                int position = intent.getIntExtra("position", -1);

                // A note missing from postList makes indexOf return -1 and get throw; the catch
                // below absorbs it, so the list is left unchanged.
                if (!TextUtils.isEmpty(noteId)) {
                    circle_list_model temp;
                    try {
                        temp = new circle_list_model();
                        temp.setNote_Id(noteId);
                        temp = postList.get(postList.indexOf(temp));
                        temp.setIsSupport("true");
                        temp.setPraiseTotal(temp.getPraiseTotal() + 1);

                        adapter.setItems(postList);
                        getRefreshLayout().setEnableRefresh(postList.size() == 0 ? false : true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    }

    /**
     * Builds the list request for pageIndex. Page 0 sends pushType 1 and postVersion "0"; later
     * pages send pushType 0 and the date of the last loaded post, e.g. with 20 posts loaded, the
     * date of index 19. The response comes back as request code 1.
     */
    final void requestPostList() {
        showLoading();
        JsonObject data = new JsonObject();
        data.addProperty("currentPage", "" + pageIndex);
        data.addProperty("archiveId", "" + archiveId);

        if (pageIndex == 0) {
            data.addProperty("pushType", 1);
            data.addProperty("postVersion", "0");
        } else {
            data.addProperty("pushType", 0);
            if (postList.size() > 0) {
                data.addProperty("postVersion", postList.get(postList.size() - 1).getDate());
            } else {
                data.addProperty("postVersion", "0");
            }
        }
        data.addProperty("partType", partType);
        httpPost(1, "", IDataManager.getIRequest("020002", 4, data, null));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * loadingMore stays true until networkCallBack handles the code 1 response.
     */
    private void showLoading() {
        emptyView.showLoading();
        loadingMore = true;
    }

    /**
     * Merges one page response into postList. A refresh only drops the old items here, after a
     * successful response, so a failed refresh keeps them. The empty text is set every time but is
     * shown only while the list is empty. A null parse result changes nothing; an empty one sets
     * noMoreData and records the page, e.g. page 3 empty gives lastEmptyPage 3.
     */
    private void showPostList(String result) {
        if (refreshing) {
            refreshing = false;
            stopRefreshing();
            postList.clear();
        }
        loadMoreFooter.hide();

        if (tabPosition == 0) {
            emptyView.showEmpty(getString(R.string.circle_my_fabu_no));
        } else {
            emptyView.showEmpty(getString(R.string.circle_my_shou_no));
        }
        List<circle_list_model> returnList = CirclePostListParser.getInstance().parsePostList(result);
        if (returnList != null) {
            if (returnList.size() == 0) {
                noMoreData = true;
                lastEmptyPage = pageIndex;
            } else {
                postList.addAll(returnList);
                adapter.setItems(postList);
                getRefreshLayout().setEnableRefresh(postList.size() == 0 ? false : true);
            }
        }
    }

    /**
     * The only place the tab position argument is set; initView reads it back.
     */
    public static CircleMyPostListFragment newInstance(int position) {
        CircleMyPostListFragment fragment = new CircleMyPostListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initView created the receiver.
        if (supportReceiver != null) {
            AppContext.getRequestManager().unregisterReceiver(supportReceiver);
        }

        super.onDestroy();
    }

    /**
     * Applies changes made elsewhere to posts in this list. Type 0 events from the detail, friend
     * list and review detail screens update comments or praise; type 3 removes a post, type 7
     * removes an archive's posts, type 8 marks a post reported (only when partType is 1) and type
     * 9 marks it collected.
     */
    public void onEventMainThread(CircleNoteMsgEvent postMsgEvent) {
        if ((postMsgEvent.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleDetails.toString())
                || postMsgEvent.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleFriendList.toString())
                || postMsgEvent.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleReviewDetails.toString()))
                && postMsgEvent.type == 0 && postMsgEvent.dataType != null) {
            // content must parse as an integer or this throws; the value is replaced just below by
            // the post's index looked up from its note id.
            int pos = Integer.parseInt(postMsgEvent.content);
            String postId = postMsgEvent.mid;
            String reviewId = postMsgEvent.id;
            String reviewContent = postMsgEvent.replyContent;
            PostReviewInfo hiddenReview = postMsgEvent.reviewInfo;
            circle_list_model temp = new circle_list_model();
            temp.setNote_Id(postId);
            pos = postList.indexOf(temp);

            if (pos < 0) return;
            circle_list_model currentPost = postList.get(pos);
            if (postMsgEvent.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Observation.toString())) {
                // The new comment is built locally from the logged-in user's saved login config,
                // with the current time in milliseconds as its date.
                PostReviewInfo review = new PostReviewInfo();
                review.setContent(reviewContent);
                review.setPostId(currentPost.getNote_Id());
                review.setId(reviewId);
                review.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                review.setHeadIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                review.setName(LoginConfigDal.loadLoginConfig().getNickname());
                review.setCreateDate(new Date().getTime() + "");

                review.setPostReplyVos(null);
                currentPost.getCommentList().add(review);
                currentPost.setCommentTotal(currentPost.getCommentTotal() + 1);

                adapter.notifyDataSetChanged();
            }

            if (postMsgEvent.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Support.toString())) {
                currentPost.setIsSupport("true");
                currentPost.setPraiseTotal(currentPost.getPraiseTotal() + 1);

                adapter.setItems(postList);
                getRefreshLayout().setEnableRefresh(postList.size() == 0 ? false : true);
            }

            if (postMsgEvent.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Delete.toString())) {

                List<PostReviewInfo> reviews = currentPost.getCommentList();
                if (reviews != null && reviews.size() > 0) {
                    // Removal goes through list equality with the review carried by the event; the
                    // comment total drops by one either way.
                    reviews.remove(hiddenReview);
                }
                currentPost.setCommentTotal(currentPost.getCommentTotal() - 1);

                adapter.notifyDataSetChanged();
            }

        } else if (!postMsgEvent.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleFragmentMyList.toString())
                && postMsgEvent.type == 3 && !TextUtils.isEmpty(postMsgEvent.mid)) {
            circle_list_model temp = new circle_list_model();
            temp.setNote_Id(postMsgEvent.mid);
            postList.remove(temp);
            adapter.setItems(postList);
            getRefreshLayout().setEnableRefresh(postList.size() == 0 ? false : true);
        } else if (postMsgEvent.type == 7 && !TextUtils.isEmpty(postMsgEvent.mid)) {
            // The flag is only true while this fragment posts its own type 7 event, whose posts
            // are already gone.
            if (!postingArchiveEvent) {
                removeArchivePosts(postMsgEvent.mid);
            }
        } else if (postMsgEvent.type == 8 && !TextUtils.isEmpty(postMsgEvent.mid)) {
            if (partType == 1) {
                markPostFlag(postMsgEvent.mid, 1);
            }
        } else if (postMsgEvent.type == 9 && !TextUtils.isEmpty(postMsgEvent.mid)) {
            markPostFlag(postMsgEvent.mid, 0);
        }
    }

    @Override
    public void deleteCircleReviewInfo(int position, circle_list_model postInfo) {
        targetPosition = position;
        selectedPost = postInfo;
        String isAdmin = LoginConfigDal.loadLoginConfig().getArchiveId();

        String[] dialogItem;
        if (isAdmin.equals(postInfo.getArchiveId())) {
            dialogItem = new String[2];
            dialogItem[0] = "1".equals(postInfo.getIsCollected())?"已收藏":"收藏";
            dialogItem[1] = "删除";
        } else if(postInfo.getFromType() == 1){
            dialogItem = new String[3];
            dialogItem[0] = "1".equals(postInfo.getIsCollected())?"已收藏":"收藏";
            dialogItem[1] = "1".equals(postInfo.getIsReported())?"已举报":"举报";
            dialogItem[2] = "屏蔽";
        } else {
            dialogItem = new String[2];
            dialogItem[0] = "1".equals(postInfo.getIsCollected())?"已收藏":"收藏";
            dialogItem[1] = "1".equals(postInfo.getIsReported())?"已举报":"举报";
        }

        MaterialDialogUtil.showList(mContext, dialogItem, new PostActionDialogListener(this, postInfo));

    }

    /**
     * The listener receives the post id and acts on it only after the user confirms.
     */
    final void confirmDeletePost(String postId){
        MaterialDialogUtil.showAlert(mContext, "是否删除贴子?", R.string.confirm,
                R.string.cancel, new DeletePostConfirmListener(this, postId));
    }

    private void postDeletedEvent(String postId) {
        // Type 3 with this fragment as source, the same type the handler above uses to remove a
        // post from the other lists.
        EventBus.getDefault().post(new CircleNoteMsgEvent(postId, "", new Date(), 3, null, CircleNoteMsgEvent.CircleNoteSource.CircleFragmentMyList));
    }

    /**
     * Removes every post of the given archive and loads the next page when the list runs short.
     */
    private void removeArchivePosts(String archiveId) {
        // Removal goes through the iterator so postList can be changed during the loop. The
        // archiveId parameter shadows the field and must be non-null; both callers pass a
        // non-empty id.
        Iterator<circle_list_model> iterator = postList.iterator();
        while (iterator.hasNext()) {
            circle_list_model temp = iterator.next();
            if (archiveId.equals(temp.getArchiveId())) {
                iterator.remove();
            }
        }
        adapter.setItems(postList);
        // A short list pulls the next page, e.g. 12 posts with 5 removed leaves 7, so pageIndex
        // goes up by one and a new request is sent.
        if (postList.size() < 10) {
            pageIndex++;
            requestPostList();
        }
    }

    @Override
    public void saveCirclePraiseInfo(int position, String noteId, View praiseView) {
        // Position and view are kept so the code 3 response can update that post or re-enable the
        // control.
        targetPosition = position;
        this.praiseView = praiseView;
        JsonObject json = new JsonObject();
        json.addProperty("postPraiseType", "1");
        json.addProperty("targetId", noteId);

        httpPost(3, "uncancel" + mContext.getString(R.string.progress_fasong),
                IDataManager.getIRequest("023001", 1, json, null));
    }

    private void postNoteEvent(CircleNoteMsgEvent.CircleDataType type, String replyId, String replyContent, String noteId, int position) {
        // Type 0 event whose position is sent both as the content string and as an int.
        CircleNoteMsgEvent event = new CircleNoteMsgEvent(noteId, position + "", new Date(), 0, position, replyId, replyContent, CircleNoteMsgEvent.CircleNoteSource.CircleFragmentMyList, type);
        EventBus.getDefault().post(event);
    }

    /**
     * action 1 marks every post with this note id as reported; any other value marks it as
     * collected. Each match is also saved to the local circle cache.
     */
    private void markPostFlag(String postId, int action) {
        for (circle_list_model post : postList) {
            if (postId.equals(post.getNote_Id())) {
                if (action == 1) {
                    post.setIsReported("1");
                } else {
                    post.setIsCollected("1");
                }
                adapter.setItems(postList);
                CircleListDao.getInstance().save(post);
            }
        }
    }

    /**
     * Static entry point that forwards to collectPost on the given fragment.
     */
    static void requestCollect(CircleMyPostListFragment fragment, circle_list_model post) {
        fragment.collectPost(post);
    }

    /**
     * 收藏
     */
    void collectPost(circle_list_model post) {

        // The collect id is a random UUID with its dashes removed, giving 32 hex characters;
        // datetime is the current time in milliseconds.
        collectionModel = new CollectionModel();
        collectionModel.collectType = 1;
        collectionModel.collectID = UUID.randomUUID().toString().replace("-", "");
        collectionModel.originId = post.getArchiveId();
        collectionModel.originName = post.getNickName();
        collectionModel.originImg = post.getIcon();
        collectionModel.resourceId = post.getNote_Id();
        collectionModel.datetime = System.currentTimeMillis() + "";

        OrdinaryPostInfo ordinaryPostInfo;
        JobPostInfo jobPostInfo;
        SupplyPostInfo supplyPostInfo;
        BuyPostInfo buyPostInfo;
        RecruitPostInfo recruitPostInfo;
        InquiryPostInfo inquiryPostInfo;
        PigDiseasePostInfo pigDiseasePostInfo;

        try {
            // A type that isn't a number throws here, and the catch below leaves the content
            // fields as they were set so far; unknown numbers fall to default.
            switch (Integer.parseInt(post.getType())) {
                case 1:
                    ordinaryPostInfo = new OrdinaryPostInfo();
                    ordinaryPostInfo.getPostJsonObject(post.getContent());

                    // Summary order: title first, then the share summary if it isn't empty, then
                    // the summary, then a default string. E.g. with an empty title, summary "a"
                    // and share summary "b", the result is "b"; if the share summary is also
                    // empty, it is "a".
                    String summary = ordinaryPostInfo.getTitle();
                    if (TextUtils.isEmpty(summary)) {
                        summary = ordinaryPostInfo.getSummary();
                        if (TextUtils.isEmpty(summary)) {
                            summary = ordinaryPostInfo.getShareSummary();
                            if (TextUtils.isEmpty(summary)) {
                                summary = mContext.getString(R.string.circle_image_share_title);
                            } else {
                                if (!TextUtils.isEmpty(ordinaryPostInfo.getShareSummary())) {
                                    summary = ordinaryPostInfo.getShareSummary();
                                } else {
                                    summary = ordinaryPostInfo.getSummary();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(ordinaryPostInfo.getShareSummary())) {
                                summary = ordinaryPostInfo.getShareSummary();
                            } else {
                                summary = ordinaryPostInfo.getSummary();
                            }
                        }
                    }

                    collectionModel.content1 = summary;

                    // Posts with a share summary take their link and image from the share data;
                    // others use their first picture, if any.
                    if (!TextUtils.isEmpty(ordinaryPostInfo.getShareSummary())) {
                        collectionModel.siteUrl = ordinaryPostInfo.getShareUrl();
                        collectionModel.imgUrl = ordinaryPostInfo.getShareIcon();
                    } else if (post.getPostImageList().size() > 0) {
                        collectionModel.imgUrl = post.getPostImageList().get(0);
                    }
                    break;
                case 7:
                    jobPostInfo = new JobPostInfo().getPostJsonObject(post.getContent());

                    collectionModel.content1 = jobPostInfo.getExpectPositionName();
                    collectionModel.content2 = getResources().getString(R.string.collect_workyear) + JobWorkYearsLookup.getInstance().getRecruitWorkYearsName(jobPostInfo.getWork_year());
                    break;
                case 5:
                    supplyPostInfo = new SupplyPostInfo().getPostJsonObject(post.getContent());

                    collectionModel.content1 = supplyPostInfo.getProductName();
                    collectionModel.content2 = getResources().getString(R.string.collect_danjia) + supplyPostInfo.getUnitPrice();

                    if (post.getPostImageList().size() > 0) {
                        collectionModel.imgUrl = post.getPostImageList().get(0);
                    }
                    break;
                case 4:
                    buyPostInfo = new BuyPostInfo().getPostJsonObject(post.getContent());

                    collectionModel.content1 = buyPostInfo.getProductName();
                    collectionModel.content2 = getResources().getString(R.string.collect_shuliang) + buyPostInfo.getTotal();
                    break;
                case 8:
                    recruitPostInfo = new RecruitPostInfo().getPostJsonObject(post.getContent());

                    collectionModel.content1 = recruitPostInfo.getJobName();
                    collectionModel.content2 = getResources().getString(R.string.collect_salary) + JobSalaryLookup.getInstance().getSalaryName(recruitPostInfo.getSalaryRange());
                    break;
                // Types 3 and 6 are both read as InquiryPostInfo and filled the same way.
                case 3:
                    inquiryPostInfo = new InquiryPostInfo().getPostJsonObject(post.getContent());

                    collectionModel.content1 = inquiryPostInfo.getTitle();
                    collectionModel.content2 = inquiryPostInfo.getSummary();

                    if (post.getPostImageList().size() > 0) {
                        collectionModel.imgUrl = post.getPostImageList().get(0);
                    }
                    break;
                case 6:
                    inquiryPostInfo = new InquiryPostInfo().getPostJsonObject(post.getContent());

                    collectionModel.content1 = inquiryPostInfo.getTitle();
                    collectionModel.content2 = inquiryPostInfo.getSummary();

                    if (post.getPostImageList().size() > 0) {
                        collectionModel.imgUrl = post.getPostImageList().get(0);
                    }
                    break;
                case 2:
                    pigDiseasePostInfo = new PigDiseasePostInfo().getPostJsonObject(post.getContent());

                    collectionModel.content1 = "【" + pigDiseasePostInfo.getSickPhaseTitle() + "】" + pigDiseasePostInfo.getSummary();

                    if (post.getPostImageList().size() > 0) {
                        collectionModel.imgUrl = post.getPostImageList().get(0);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Body shape: collect is an array with one entry holding collectID, collectType, origin
        // fields and datetime, plus a data object with id, imgUrl, siteUrl, content1 and content2.
        JsonObject data = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject json = new JsonObject();
        json.addProperty("collectID", collectionModel.collectID);
        json.addProperty("collectType", collectionModel.collectType);
        json.addProperty("originId", collectionModel.originId);
        json.addProperty("originImg", collectionModel.originImg);
        json.addProperty("originName", collectionModel.originName);
        json.addProperty("datetime", collectionModel.datetime);

        JsonObject child = new JsonObject();
        child.addProperty("id", collectionModel.resourceId);
        child.addProperty("imgUrl", collectionModel.imgUrl);
        child.addProperty("siteUrl", collectionModel.siteUrl);

        // Cut to 60 characters before both the request and the stored copy, e.g. a 75-character
        // title keeps its first 60.
        if (collectionModel.content1.length() > 60) {
            collectionModel.content1 = collectionModel.content1.substring(0, 60);
        }
        child.addProperty("content1", collectionModel.content1);

        if (collectionModel.content2.length() > 60) {
            collectionModel.content2 = collectionModel.content2.substring(0, 60);
        }
        child.addProperty("content2", collectionModel.content2);

        json.add("data", child);
        array.add(json);
        data.add("collect", array);
        // Only the inner data object is kept; it becomes collectionModel.data once the code 6
        // response succeeds.
        collectJson = child.toString();

        httpPost(6, "正在收藏...", IDataManager.getIRequest("026001", 2, null, data));

        LogUtils.info("" + IDataManager.getIRequest("026001", 2, null, data));

    }


    /**
     * Empty ids send nothing; otherwise the id is remembered for the code 100 response, which
     * removes that archive's posts.
     */
    final void requestArchiveStatus(String archiveId) {
        if (!TextUtils.isEmpty(archiveId)) {
            pendingArchiveId = archiveId;
            JsonObject json = new JsonObject();
            json.addProperty("archiveId", archiveId);
            json.addProperty("switch", true);
            httpPost(100, "", IDataManager.getIRequest("103017", 1, json, null));
        }
    }

    private void registerSupportReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvotro.yangyiniu.UI.Circle.CircleDetailsSupport");
        // The receiver goes through the app's request manager, the same one onDestroy unregisters
        // it from.
        AppContext.getRequestManager().registerReceiver(supportReceiver, filter);
    }

    /**
     * Unlike a successful refresh, a failure stops the refresh without clearing postList, and the
     * empty view switches to its retry state.
     */
    private void onRequestFailed(String msg) {
        ToastUtil.showToastLong(msg);
        emptyView.showRetry();
        if (refreshing) {
            refreshing = false;
            stopRefreshing();
        }
        loadMoreFooter.hide();
    }

}
