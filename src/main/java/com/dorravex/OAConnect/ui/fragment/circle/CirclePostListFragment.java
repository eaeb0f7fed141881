/*
 * Shows one feed of circle posts, picked by feedType (1, 2, 3 or 5). It first fills the list from
 * the CircleListDao cache, then asks the server for pages through httpPost, and every reply comes
 * back by request code into networkCallBack. List replies (codes 1, 4 and 5) pass through
 * handleListResponse to loadLocalPosts, which parses the page, rewrites the cache for page one,
 * and updates the adapter and both empty views. pageNum, needRefresh and noMoreData are shared
 * paging state: onRefresh and type-1 events reset them to page 1, onLoadMore moves forward, and a
 * failed later page rolls pageNum back. Adapter callbacks start the praise, collect, report,
 * delete and block requests, and EventBus events from other screens patch the same postList and
 * its cached rows.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.circle.data.CircleTimerConfig;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;
import app.events.EventPoster;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.circle.cache.CircleInfoDao;
import app.circle.cache.CircleInfoPostTypeDao;
import app.circle.cache.CircleListDao;
import app.circle.cache.PostTypeDao;
import app.cache.contact.ContactDao;
import app.data.json.PublicAccountParser;
import app.circle.parse.CirclePostListParser;

import com.dorravex.OAConnect.adapter.circle2.CircleListAdapter;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.circle.PostDetails.BuyPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.InquiryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.JobPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.PigDiseasePostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.RecruitPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.SupplyPostInfo;
import com.dorravex.OAConnect.model.circle.RecommendInfo;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.model.circle.circle_info_posttype;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.circle.circle_posttype;
import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ScrollListViewEvent;
import com.dorravex.OAConnect.model.eventbus.domain.circle.CircleMainEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.circle.CircleTrendsActivity;
import com.dorravex.OAConnect.ui.circle.IssuePostActivity;
import com.dorravex.OAConnect.ui.circle.PostReportActivity;
import com.dorravex.OAConnect.ui.circle.SelectPostTypeActivity;
import com.dorravex.OAConnect.ui.contacts.AddFriendsVerificationActivity;
import com.dorravex.OAConnect.ui.fragment.RefreshListFragment;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.circle.RecommendRecyclerView;
import com.dorravex.OAConnect.view.dialog.loading.RefreshLoadingHeader;
import com.dorravex.OAConnect.view.headtip.HeadTipView;
import com.dorravex.OAConnect.view.listview.ScrollListenerListView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 圈子列表
 */
public class CirclePostListFragment extends RefreshListFragment implements View.OnClickListener, CircleListAdapter.CircleItemListener {

    /**
     * Post button, hidden when the views are built; a click runs the login and profile checks in
     * onClick before issuePost.
     */
    private ImageView addImageView;
    /**
     * Trends badge whose count CircleUtil.initCircleTrendsNumber refreshes after each good list
     * reply and on some events; a click opens CircleTrendsActivity.
     */
    private TextView dynamicMessageView;
    ScrollListenerListView postListView;
    /**
     * Backing list for the adapter. initData swaps it for the cached rows, and later code clears
     * it or appends to it in place, then hands it to the adapter with setItems again.
     */
    List<circle_list_model> postList = new ArrayList<>();
    private CircleListAdapter postAdapter;
    /**
     * Picks the cache key ("1", "2", "3", "5"), the request and its circleId: 1 sends "-1", 3
     * sends "-3", 5 sends "-4" to the follow endpoint, and 2 uses the recommend list instead.
     */
    int feedType = 1;//帖子来源的标识

    /**
     * Shows loading during a request and a retry state after a failed list reply; clicking it
     * calls requestPostList again.
     */
    private CommonEmptyView emptyView;
    /**
     * Shown under the list when a loaded or shrunken list has no posts left.
     */
    private CommonEmptyView secondEmptyView;
    /**
     * Created only for feedType 5, and added as a list header the first time a code-10 reply
     * brings at least one recommendation.
     */
    private RecommendRecyclerView recommendView;
    /**
     * Recommendation whose apply button was tapped last; the replies to codes 7, 8 and 9 read its
     * target id and mark it applied.
     */
    private RecommendInfo selectedRecommend;

    /**
     * Set true when a page parses to an empty list, and reset to false on refresh and on a type-1
     * note event.
     */
    public boolean noMoreData = false;
    /**
     * Page 1 means a refresh (pushType 1). onLoadMore raises it before the request, and a failed
     * reply for a later page lowers it again.
     */
    public int pageNum = 1;//翻页

    /**
     * Set by startLoading and cleared once a list reply has been handled.
     */
    private boolean isLoading;
    /**
     * Set only by a pull or event refresh, so the refresh spinner is stopped once, by the first
     * list reply that follows.
     */
    private boolean needRefresh;//是否需要下拉刷新
    /**
     * The praise control that was tapped; the code-3 failure branch enables it again.
     */
    private View praiseView;
    /**
     * Index into postList used by the code-3 reply; the menu callback overwrites it too.
     */
    private int praisePosition;
    /**
     * Post chosen from the item menu; the code-6 reply marks its note id as collected.
     */
    private circle_list_model selectedPost;
    /**
     * Built by collectPost and completed by the code-6 reply before it is inserted into
     * CollectionDao.
     */
    private CollectionModel collection;
    private String collectData = "";
    /**
     * Guards initData so the cache load and the first request happen once, whichever of initData
     * or setUserVisibleHint gets there first.
     */
    private boolean dataInitialized = false;
    /**
     * Author blocked last; the code-100 reply removes that author's posts from the list and the
     * cache.
     */
    private String archiveId;
    /**
     * Contact built from a code-8 or code-9 reply before it is saved through ContactDao.
     */
    private Contacts_Model contact;

    /**
     * Sends the block request (code 100) with switch=true. It keeps the id first so the reply
     * knows which author to strip. An empty id sends nothing.
     */
    private void requestArchiveSwitch(String archiveId){
        if(!TextUtils.isEmpty(archiveId)){
            this.archiveId=archiveId;
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("archiveId",archiveId);
            jsonObject.addProperty("switch", true);
            httpPost(100,"",IDataManager.getIRequest("103017",1,jsonObject,null));
        }
    }

    /**
     * Request code 9 for the recommended person's profile. It reads selectedRecommend, so it runs
     * only after a recommendation tap has set it; the code-8 reply calls it once a friend is added
     * without verification.
     */
    private void requestUserInfo() {
        JsonObject p = new JsonObject();
        p.addProperty("archiveId", selectedRecommend.getTargetId());
        httpPost(9, "", IDataManager.getIRequest("002009", 5, p, null));
    }

    /**
     * Failure path for list replies. It turns emptyView to retry, stops the pull spinner only when
     * a refresh started it, and always ends the load-more footer.
     */
    private void finishLoading() {
        emptyView.showRetry();
        if (needRefresh) {
            needRefresh = false;
            stopRefreshing();
        }
        getRefreshLayout().finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_list;
    }

    /**
     * Must run after super.initView, because it uses view and the refresh layout.
     */
    private void initViews() {
        //下拉刷新头
        RefreshLoadingHeader header = new RefreshLoadingHeader(mContext);
        header.setColors(R.color.white, R.color.white);//自定义设置背景颜色和文字颜色
        getRefreshLayout().setRefreshHeader((RefreshHeader) header);//设置头部刷新

        //发帖按钮图标
        addImageView = (ImageView) view.findViewById(R.id.circle_add_image);
        addImageView.setVisibility(View.GONE);

        //圈子消息动态
        dynamicMessageView = (TextView) view.findViewById(R.id.tv_circle_message_dynamic);
        //控制三个角圆角
        DrawableUtil.setViewShapeDrawable(dynamicMessageView, Utils.dip2px(mContext, 10), 0, 0, mContext.getResources().getColor(R.color.orange_yellow));

        // Header and footer dividers are off, so the recommendation header added later draws no
        // separator line.
        postListView = (ScrollListenerListView) view.findViewById(R.id.circle_fragment_listview);
        postListView.setHeaderDividersEnabled(false);
        postListView.setFooterDividersEnabled(false);

        emptyView = (CommonEmptyView) view.findViewById(R.id.ll_empty_view);
        secondEmptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view_b);

        // The recommendation header exists only in the follow feed, so setFeedType(5) has to be
        // called before the views are built.
        if (feedType == 5) {
            recommendView = new RecommendRecyclerView(mContext);
            recommendView.setOnRecommendApplyClick(recommend -> {
                // Taps on items already applied, or with no target id, are ignored. Type 0 sends a
                // friend request (code 8), type 1 follows a public account (code 7), and other
                // types do nothing.
                if (recommend.isApply()) return;

                String targetId = recommend.getTargetId();
                if (TextUtils.isEmpty(targetId)) return;
                selectedRecommend = recommend;
                if (recommend.getType() == 0) {
                    //添加好友申请
                    sendFriendRequest(targetId);
                } else if (recommend.getType() == 1) {
                    //关注
                    requestAddAccount(targetId);
                }
            });
        }
    }

    private void setListener() {
        dynamicMessageView.setOnClickListener(this);
        addImageView.setOnClickListener(this);

        // Retrying from the empty view asks again for the current pageNum.
        emptyView.setOnClickListener(() -> requestPostList());

        // Row clicks go to CircleListItemClickListener, while praise and menu actions come back
        // through the CircleItemListener methods below.
        postListView.setOnItemClickListener(new CircleListItemClickListener(this));
    }

    @Override
    public void initData() {
        // Runs only while the fragment is visible and not yet set up. A hidden fragment waits
        // until setUserVisibleHint calls it again.
        if (getUserVisibleHint() && !dataInitialized) {
            dataInitialized = true;
            if (feedType == 1) {
                // Loads the cached posts stored under this feed's source key. For any other
                // feedType, postList stays the empty list it started with.
                postList = CircleListDao.getInstance().findBySource("1");
            } else if (feedType == 2) {
                postList = CircleListDao.getInstance().findBySource("2");
            } else if (feedType == 3) {
                postList = CircleListDao.getInstance().findBySource("3");
            } else if (feedType == 5) {  //关注
                postList = CircleListDao.getInstance().findBySource("5");
            }

            // With cached rows the loading view is hidden at once; with none it stays, and
            // startLoading shows loading in it.
            if (postList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            }
            // The adapter receives postList itself, and the list request starts only after the
            // adapter is attached.
            postAdapter = new CircleListAdapter(mContext, "");
            postAdapter.setListener(this);
            postAdapter.setItems(postList);
            postListView.setAdapter(postAdapter);
            //开始请求数据
            requestPostList();
        }
    }

    @Override
    public void initView() {
        // The base setup runs first so view and the refresh layout exist before initViews looks
        // them up.
        super.initView();

        initViews();
        setListener();
    }


    private void issuePost() {//发帖
        // Uses the circle saved under SELECTED_CIRCLE_ID, or the first cached circle when no
        // circle is saved.
        String circle_id = ShareUtilUser.getString("SELECTED_CIRCLE_ID", "");
        String circle_name = "";
        if (TextUtils.isEmpty(circle_id)) {
            circle_info circle = CircleInfoDao.getInstance().getFirstCircle();
            circle_id = circle.getCircleid();
            circle_name = circle.getCirclename();
        } else {
            circle_info circle = CircleInfoDao.getInstance().findByCircleId(circle_id);
            // An unknown saved id leaves the name empty, which falls to the last else and opens a
            // theme post (type 1) for that id.
            if (circle == null)
                circle_name = "";
            else
                circle_name = circle.getCirclename();
        }
        LogUtils.info(initTag() + "---issuePost--circleId:" + circle_id + ";circleName:" + circle_name);
        // Post types are looked up only when both the id and the name are known; otherwise it goes
        // straight to a theme post.
        if (!TextUtils.isEmpty(circle_id) && !TextUtils.isEmpty(circle_name)) {//先获取圈子类型
            List<circle_info_posttype> postTypes;
            String selection = "circle_id=? ";
            String[] selectionArgs = new String[]{circle_id};
            String orderBy = "";
            // The number of post types the circle allows picks the path: one type opens its
            // editor, two types may open a chooser, and any other count shows the unsupported
            // toast.
            postTypes = CircleInfoPostTypeDao.getInstance().queryPostTypes(selection, selectionArgs, orderBy);//根据圈子id获取圈子里面的帖子类型
            if (postTypes.size() == 1) {
                // parseInt throws NumberFormatException if the stored type id is not numeric.
                int posttypeid = Integer.parseInt(postTypes.get(0).getPosttypeid());
                String postTypeSelection = "posttypeid=? ";

                String[] postTypeSelectionArgs = new String[]{"" + posttypeid};
                String postTypeOrderBy = "";
                List<circle_posttype> list = PostTypeDao.getInstance().queryList(postTypeSelection, postTypeSelectionArgs, postTypeOrderBy);
                if (list != null && list.size() > 0) {
                    circle_posttype circle_posttype = list.get(0);
                    // Native types open IssuePostActivity. Other types open their web page with
                    // the circle id appended, and do nothing when no URL is set.
                    if (circle_posttype.isNative()) {
                        openIssuePost(circle_id, circle_name, posttypeid);
                    } else {
                        String url = circle_posttype.getUrl();
                        if (!TextUtils.isEmpty(url))
                            WebViewUtil.toWebViewActivity(url + "&circleId=" + circle_id, mContext);
                    }
                }
            } else if (postTypes.size() == 2) {
                int firstPostTypeId = Integer.parseInt(postTypes.get(0).getPosttypeid());
                int secondPostTypeId = Integer.parseInt(postTypes.get(1).getPosttypeid());

                // Two supply/buy types, such as [4, 5], open SelectPostTypeActivity with
                // "SupplyBuyPost", the circle id and the full type list.
                if (firstPostTypeId == 4 || firstPostTypeId == 5) {  //供求帖子
                    if (secondPostTypeId == 4 || secondPostTypeId == 5) {
                        Intent i = new Intent(mContext, SelectPostTypeActivity.class);
                        i.putExtra("i1", "SupplyBuyPost");
                        i.putExtra("i2", circle_id);
                        i.putExtra("i3", (Serializable) postTypes);
                        startActivity(i);
                    }
                } else if (firstPostTypeId == 7 || firstPostTypeId == 8) {//招聘帖
                    // Two job/recruit types, such as [8, 7], open the same chooser with
                    // "JobRecruitPost".
                    if (secondPostTypeId == 7 || secondPostTypeId == 8) {
                        Intent i = new Intent(mContext, SelectPostTypeActivity.class);
                        i.putExtra("i1", "JobRecruitPost");
                        i.putExtra("i2", circle_id);
                        i.putExtra("i3", (Serializable) postTypes);
                        startActivity(i);
                    }
                } else if (firstPostTypeId == 1 || secondPostTypeId == 1) {//打开主题贴
                    openIssuePost(circle_id, circle_name, 1);
                } else {
                    ToastUtil.showToastLong(R.string.circle_post_type_unsupport);
                }
            } else {
                ToastUtil.showToastLong(R.string.circle_post_type_unsupport);
            }
        } else {
            openIssuePost(circle_id, circle_name, 1);
        }
    }

    /**
     * Starts the native editor. "i1" carries the circle id, "i2" the post type, "i3" the circle
     * name, and "from" is 1.
     */
    private void openIssuePost(String circle_id, String circle_name, int posttypeid) {
        Intent i = new Intent(mContext, IssuePostActivity.class);
        i.putExtra("from", 1);
        i.putExtra("i1", circle_id);
        i.putExtra("i2", posttypeid);
        i.putExtra("i3", circle_name);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // The checks for the post button run in a fixed order: login, then whether the user info
        // flag is stored, then whether the profile is complete; only then does issuePost run.
        int id = v.getId();
        if (id == R.id.circle_add_image) {//发帖
            if (!isLogin()) {
                CircleUtil.toLogin(mContext);
                return;
            }
            // With no stored user info it casts mContext to MainActivity to fetch it, so this
            // fragment has to be hosted there.
            if (!ShareUtilUser.getBoolean("userInfo", false)) {
                ((MainActivity) mContext).requestUserInfo();
                return;
            }
            if (CircleUtil.needCompleteInfo()) {
                CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_post_warning);
                return;
            }
            issuePost();
        } else if (id == R.id.tv_circle_message_dynamic) {//圈子消息动态
            startActivity(new Intent(mContext, CircleTrendsActivity.class));
        }
    }

    public void onEventMainThread(final CircleFragmentCircleListMsgEvent event) {
        // Only the visible fragment reacts to a type-7 tab event. It jumps to the top, and
        // autoRefresh then goes through onRefresh.
        if (event.type == 7 && getUserVisibleHint()) {
            postListView.setSelection(0);
            getRefreshLayout().autoRefresh();
        }
    }

    private void requestPostList() {
        // Loading shows before the request is sent, for every feed.
        startLoading();
        // The recommend feed has its own endpoint (code 4), which is paged by pageNum alone.
        if (feedType == 2) {
            //请求推荐列表
            requestRecommendList();
            return;
        }
        JsonObject params = new JsonObject();
        if (!isLogin()) {
            // Signed-out users send the stored label ids so the server can pick posts for them.
            params.addProperty("labelBusiness", ShareUtilMain.getString("USER_LABEL_IDS", ""));
        }
        //请求帖子列表
        if (feedType == 1) {//全部
            params.addProperty("circleId", "-1");
        } else if (feedType == 3) {//精华
            params.addProperty("circleId", "-3");
        } else if (feedType == 5) {//关注
            params.addProperty("circleId", "-4");
            // Only the follow feed sends pageNum; the other feeds page by the postVersion cursor
            // below.
            params.addProperty("pageNum", pageNum);
        }
        // Page 1 asks for fresh posts with postVersion "0". A later page sends pushType 0 and the
        // date of the last post shown; with an empty list no cursor is sent. For example, feed 3
        // on page 2 sends {circleId:"-3", pushType:0, postVersion:<last date>}.
        if (pageNum == 1) {
            params.addProperty("pushType", 1);//刷新
            params.addProperty("postVersion", "0");
        } else {
            params.addProperty("pushType", 0);//加载更多
            if (postList.size() > 0)
                params.addProperty("postVersion", postList.get(postList.size() - 1).getDate());
        }
        // The follow feed uses code 5, and on page 1 it also asks for the recommended people list
        // (code 10) to fill the header.
        if (feedType == 5) {
            httpPost(5, "", IDataManager.getIRequest("103053", 1, params, null));
            if (pageNum == 1) {
                httpPost(10, "", IDataManager.getIRequest("103055", 1, null, null));
            }
            return;
        }
        // Feeds 1 and 3 share code 1.
        httpPost(1, "", IDataManager.getIRequest("020002", 5, params, null));
    }

    private void requestRecommendList() {
        JsonObject params = new JsonObject();
        // Label ids are always sent here, whether or not the user is signed in.
        params.addProperty("labelBusiness", ShareUtilMain.getString("USER_LABEL_IDS", ""));
        params.addProperty("pageNum", pageNum);
        httpPost(4, "", IDataManager.getIRequest("103054", 1, params, null));
    }

    @Override
    public void onLoadMore(RefreshLayout rfl) {
        super.onLoadMore(rfl);
        // The page is raised before the request; handleListResponse lowers it again if the reply
        // fails, so a retry asks for the same page.
        pageNum++;
        requestPostList();
    }

    @Override
    public void onRefresh(RefreshLayout rfl) {
        super.onRefresh(rfl);
        // Tells the parent, only when there is one, that the list scrolled back (false).
        if (getParentFragment() != null)
            EventBus.getDefault().post(new ScrollListViewEvent(false));

        // Offline, the spinner stops and a no-network tip shows, leaving pageNum and the list as
        // they were.
        if (NetworkState.getInstance().isConnected()) {
            pageNum = 1;
            noMoreData = false;
            // needRefresh lets the reply stop the spinner this pull started.
            needRefresh = true;
            requestPostList();
        } else {
            stopRefreshing();
            showHeadTipView(HeadTipView.TYPE_NO_WORK, R.dimen.circle_title_and_tab);
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Request codes: 1, 4 and 5 are feed pages; 2 deletes a post; 3 praises; 6 collects; 7
        // follows an account; 8 adds a friend; 9 fetches a profile; 10 loads recommended people;
        // 100 blocks an author.
        switch (msg.requestCode) {
            case 1:
                handleListResponse(msg);
                break;
            case 2:
                IResponse result = msg.result;
                if (result.r == 0) {
                    String value = "";
                    if (msg.result.domains.has("id")) {
                        value = msg.result.domains.get("id").toString().trim();
                    }
                    // indexOf uses circle_list_model.equals, so this probe, which carries only a
                    // note id, finds a post only if equality is based on that id.
                    circle_list_model circlePostModel = new circle_list_model();
                    circlePostModel.setNote_Id(value);
                    int index = postList.indexOf(circlePostModel);
                    if (index < 0)
                        return;
                    circlePostModel = postList.get(index);
                    postList.remove(circlePostModel);
                    postAdapter.setItems(postList);
                    // When the last post is deleted, the list shrinks to its content and
                    // secondEmptyView shows.
                    if (postList.size() == 0) {//空布局
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) postListView.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        postListView.setLayoutParams(params);
                        secondEmptyView.setVisibility(View.VISIBLE);
                    }
                    // Cached rows are removed by feed key and post date, not by note id.
                    if (feedType == 1) {
                        CircleListDao.getInstance().deleteBySourceAndDate("1", circlePostModel.getDate());
                    } else if (feedType == 2) {
                        CircleListDao.getInstance().deleteBySourceAndDate("2", circlePostModel.getDate());
                    } else if (feedType == 3) {
                        CircleListDao.getInstance().deleteBySourceAndDate("3", circlePostModel.getDate());
                    } else if (feedType == 5) {//关注
                        CircleListDao.getInstance().deleteBySourceAndDate("5", circlePostModel.getDate());
                    }
                }
                break;
            case 3:
                if (msg.result.r == 0) {
                    // Uses the index saved by saveCirclePraiseInfo; the list can change between
                    // the tap and the reply.
                    circle_list_model postModel = postList.get(praisePosition);
                    // The source is set before the save so the row is stored under this feed's
                    // cache key.
                    if (feedType == 1) {
                        postModel.setSource("1");
                    } else if (feedType == 2) {
                        postModel.setSource("2");
                    } else if (feedType == 3) {
                        postModel.setSource("3");
                    } else if (feedType == 5) {//关注
                        postModel.setSource("5");
                    }
                    postModel.setIsSupport("true");
                    // Praise count goes up by one locally, for example 4 to 5, instead of being
                    // fetched again.
                    postModel.setPraiseTotal(postModel.getPraiseTotal() + 1);
                    CircleListDao.getInstance().save(postModel);
                    // A non-empty server message is shown as a credit toast.
                    if (!TextUtils.isEmpty(msg.result.m)) {
                        ToastUtil.showToastCredit(mContext, msg.result.m);
                    }
                } else {
                    if (praiseView != null)
                        praiseView.setEnabled(true);
                    ToastUtil.showToastLong(msg.result.m);
                }
                break;
            case 4:
                handleListResponse(msg);
                break;
            case 5://关注
                handleListResponse(msg);
                break;
            case 6://收藏
                IResponse r = msg.result;
                if (r.r == 0) {
                    // The reply marks the pending collection as synced, attaches the data JSON
                    // built in collectPost, flags the post collected (state 0), and stores the
                    // collection locally.
                    collection.isSync = 1;
                    collection.data = collectData;
                    updatePostState(selectedPost.getNote_Id(), 0);

                    // 添加收藏到本地数据库
                    CollectionDao.getInstance().insert(collection);

                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(r.m);
                }
                break;
            case 7:
                IResponse response = msg.result;
                if (response.r == 0) {
                    // The new account is placed after the current maximum order: a maximum of 3
                    // gives order 4.
                    int currentOrder = PublicAccountDao.getInstance().getMaxOrder();

                    JsonObject domains = msg.result.domains;
                    JsonObject accountObj = domains.get("publicAccount").getAsJsonObject();
                    JsonArray menuObj = domains.get("menulist").getAsJsonArray();

                    PublicAccountModel accountModel = PublicAccountParser.getInstance().parseAccountAndMenus(accountObj, menuObj);
                    accountModel.setaccount_state(1);
                    accountModel.setaccount_order(currentOrder + 1);
                    accountModel.setaccount_forceTime(System.currentTimeMillis());

                    // It is saved first, then PublicAccountUpdateEvent tells the account list to
                    // redraw, and then the recommendation is marked applied so its button changes.
                    PublicAccountDao.getInstance().saveModel(accountModel);
                    //通知公众号列表刷新界面
                    EventBus.getDefault().post(new PublicAccountUpdateEvent(true));

                    selectedRecommend.setApply(true);
                    recommendView.refreshItems();
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            case 8:
                IResponse addFriendResponse = msg.result;
                if (addFriendResponse.r == 0) {
                    // isPass "true" means the friend was added without verification. An empty
                    // value does nothing, and any other value opens the verification screen for
                    // the target id.
                    String isPass = addFriendResponse.attrs.get("isPass").getAsString();
                    if (!TextUtils.isEmpty(isPass)) {
                        if (isPass.equals("true")) { // 免验证
                            // Stores the new friend as joined ("1") and broadcasts a contact
                            // change so contact screens reload.
                            contact = new Contacts_Model();
                            contact.setArchiveId(selectedRecommend.getTargetId());
                            contact.setIsJoined("1");
                            ContactDao.getInstance().saveContact(contact);

                            Intent receiveIntent = new Intent("com.solvotro.yangyiniu.Contacts_Broadcast");
                            receiveIntent.putExtra("com.oatong.v2.contacts", "contacts_colleague_change");//添加

                            AppContext.getRequestManager().sendBroadcast(receiveIntent);
                            //添加好友后自动请求用户信息
                            requestUserInfo();
                            selectedRecommend.setApply(true);
                            recommendView.refreshItems();
                            ToastUtil.showToastShort("添加好友成功");
                        } else {
                            Intent i = new Intent(mContext, AddFriendsVerificationActivity.class);
                            i.putExtra("archiveld", selectedRecommend.getTargetId());
                            this.startActivity(i);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(addFriendResponse.m);
                }
                break;
            case 9:
                IResponse userInfoResponse = msg.result;
                if (userInfoResponse.r == 0) {
                    // Turns the userInfo domain into a Contacts_Model and builds its
                    // authentication list when that data is present.
                    JsonObject userJson = userInfoResponse.domains.get("userInfo").getAsJsonObject();
                    JsonObject authJson = null;
                    if (userInfoResponse.domains.has("authentication")) {
                        authJson = userInfoResponse.domains.get("authentication").getAsJsonObject();
                    }

                    if (userJson != null) {
                        contact = JsonUtils.fromJsonObject(
                                userJson.toString(), Contacts_Model.class);
                        List<Contacts_Model.Authentication> authList = new ArrayList<>();
                        if (authJson != null) {
                            String linkUrl = authJson.get("linkUrl").getAsString();
                            // The first entry holds the summary: its name is the count as text
                            // (count 2 gives "2"), followed by one entry for each item in detail.
                            int authCount = authJson.get("count").getAsInt();

                            Contacts_Model.Authentication authVersion = contact.new Authentication();
                            authVersion.linkUrl = linkUrl;
                            authVersion.name = authCount + "";
                            authList.add(authVersion);
                            if (authJson.has("detail")) {
                                JsonArray detailArray = authJson
                                        .get("detail").getAsJsonArray();

                                if (detailArray != null
                                        && detailArray.size() > 0) {
                                    for (int k = 0; k < detailArray.size(); k++) {
                                        Contacts_Model.Authentication authentication = contact.new Authentication();
                                        JsonObject authObj = detailArray
                                                .get(k).getAsJsonObject();
                                        authentication.linkUrl = authObj
                                                .get("linkUrl")
                                                .getAsString();
                                        authentication.name = authObj.get(
                                                "name").getAsString();
                                        authList.add(authentication);
                                    }
                                }
                            }
                            contact.setAuthList(authList);
                        }
                        // The tag "客户" is stored as "个人客户". Any tag other than "好友" also updates
                        // the contact's stored tag and joined state.
                        if (contact.getTag().equals("客户")) {
                            contact.setTag("个人客户");
                        }
                        if (!contact.getTag().equals("好友")) {
                            ContactDao.getInstance().updateTagAndJoined(contact);
                        }
                        // Chat room member rows for this jid and head icon are removed before the
                        // contact is inserted.
                        ChatRoomMemberDao.getInstance().removeMembers(
                                contact.getJid(), contact.getHeadIcon());
                        ContactDao.getInstance().insertContact(contact);
                    }
                } else {
                    ToastUtil.showToastShort(userInfoResponse.m);
                }
                break;
            case 10://获取推荐人列表
                IResponse recommendResponse = msg.result;
                if (recommendResponse.r != 0) {
                    ToastUtil.showToastShort(recommendResponse.m);
                    break;
                }
                // Returns early on an empty string or an empty parsed list, so the header is not
                // added with no data.
                String json = msg.result.domains.getAsJsonArray("recommendList").toString();
                if (TextUtils.isEmpty(json))
                    return;
                List<RecommendInfo> infos = JsonUtils.parseJsonArraySafe(json, RecommendInfo.class);
                if (infos.size() < 1)
                    return;
                // The header is added only if the list has no header yet, so repeated refreshes do
                // not stack it.
                if (postListView.getHeaderViewsCount() < 1)
                    postListView.addHeaderView(recommendView);

                recommendView.setData(infos);
                break;
            case 100:
                IResponse blockResponse = msg.result;
                if (blockResponse.r == 0) {
                    // The list and cache are stripped only when posts are shown. The event then
                    // tells the other feeds to drop the author; this feed skips its own event (see
                    // the type-7 branch of the CircleNoteMsgEvent handler).
                    if (postList != null && postList.size() > 0) {
                        removePostsByArchive(archiveId);
                        CircleListDao.getInstance().deleteByArchiveId(archiveId);
                        // With fewer than 10 posts left removePostsByArchive has already asked
                        // for the next page.
                        if (feedType == 1) {
                            EventPoster.postCircleNote7(archiveId, CircleNoteMsgEvent.CircleNoteSource.AllPostListFragment);
                        } else if (feedType == 2) {
                            EventPoster.postCircleNote7(archiveId, CircleNoteMsgEvent.CircleNoteSource.RecommendPostListFragment);
                        } else if (feedType == 3) {
                            EventPoster.postCircleNote7(archiveId, CircleNoteMsgEvent.CircleNoteSource.CreamPostListFragment);
                        } else if (feedType == 5) {
                            EventPoster.postCircleNote7(archiveId, CircleNoteMsgEvent.CircleNoteSource.FollowPostListFragment);
                        }
                    }
                }else {
                    ToastUtil.showToastShort(blockResponse.m);
                }
                break;

        }
    }

    private void loadLocalPosts(String circleJsonString) {
        // The parsed domains come from the server reply. Despite its name, this method also ends
        // the refresh and load-more states.
        if (needRefresh) {
            needRefresh = false;
            stopRefreshing();
        }
        // Page 1 replaces the list; later pages append to it.
        if (pageNum == 1)
            postList.clear();
        getRefreshLayout().finishLoadMore();
        // Only sets the text secondEmptyView will show; whether it is visible is decided further
        // down.
        secondEmptyView.showEmpty(getString(R.string.circle_list_not_data_title));

        List<circle_list_model> list = CirclePostListParser.getInstance().parsePostList(circleJsonString);
        if (list != null) {
            // An empty page sets noMoreData. If it is page 1, the list on screen is cleared but
            // the cached rows stay as they were.
            if (list.size() == 0) {//没有更多数据
                noMoreData = true;
            } else{
                // Only the first page is written to the cache, so the cache holds the newest page
                // and not later ones.
                if(pageNum == 1){
                    cachePosts(list);
                }
                postList.addAll(list);
            }
        }
        emptyView.setVisibility(View.GONE);
        if (postAdapter != null)
            postAdapter.setItems(postList);

        // The list fills its parent when it has rows and wraps its content when empty, and
        // secondEmptyView is visible only in the empty case.
        ViewGroup.LayoutParams params = postListView.getLayoutParams();
        if (postList.size() > 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            secondEmptyView.setVisibility(View.GONE);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            secondEmptyView.setVisibility(View.VISIBLE);
        }
        postListView.setLayoutParams(params);

        //回到ListView顶部
        if (pageNum == 1) {
            postListView.setSelection(0);
        }

        //更新圈子数据更新时间
        updateCacheTime();
    }

    /**
     * Writes the current time in milliseconds, as a string, to CircleTimerConfig on a TaskExecutor
     * thread.
     */
    private void updateCacheTime() {
        ThreadPoolManager task = new ThreadPoolManager();
        task.setRunnable(() -> CircleTimerConfig.getInstance().setCircleListTimer("" + System.currentTimeMillis()));
        TaskExecutor.getInstance().execute(task);
    }

    private void startLoading() {
        emptyView.showLoading();
        isLoading = true;
    }

    /*********************
     * 圈子列表item点击回调
     ***********************************/

    @Override
    public void saveCirclePraiseInfo(int position, String id, View tv_praise) {
        //点赞
        praisePosition = position;
        // Praise target type follows the post's fromType: 2 gives "3", 3 gives "4", and anything
        // else, or a position outside the list, keeps "1". The request is code 3.
        praiseView = tv_praise;
        String targetType = "1";
        if (postList != null && postList.size() > position) {
            if (postList.get(position) != null) {
                int fromType = postList.get(position).getFromType();
                if (fromType == 2) targetType = "3";
                else if (fromType == 3) targetType = "4";
            }
        }
        JsonObject params = new JsonObject();
        params.addProperty("postPraiseType", targetType);
        params.addProperty("targetId", id);
        httpPost(3, "", IDataManager.getIRequest("023001", 1, params, null));
    }

    /**
     * Builds the item menu. Own posts get collect and delete. Others' posts get collect and
     * report, plus block when fromType is 1. A label already flagged "1" reads as done (已收藏 or
     * 已举报), and the handler acts only on the plain labels, so tapping a done item does nothing.
     */
    @Override
    public void deleteCircleReviewInfo(int position, circle_list_model post) {
        this.praisePosition = position;

        this.selectedPost = post;
        String[] items;
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(post.getArchiveId())) {//自己创建的帖子
            items = new String[2];
            items[0] = "1".equals(post.getIsCollected()) ? "已收藏" : "收藏";
            items[1] = "删除";
        } else {
            if (post.getFromType() == 1) {
                items = new String[3];
                items[0] = "1".equals(post.getIsCollected()) ? "已收藏" : "收藏";
                items[1] = "1".equals(post.getIsReported()) ? "已举报" : "举报";
                items[2] = "屏蔽";
            } else {
                items = new String[]{"1".equals(post.getIsCollected()) ? "已收藏" : "收藏", "1".equals(post.getIsReported()) ? "已举报" : "举报"};
            }
        }
        MaterialDialogUtil.showList(mContext, items, (dialog, itemView, which, text) -> {
            // Ownership is checked again in the callback, comparing the signed-in archive id with
            // the post's author.
            if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(post.getArchiveId())) {
                if (which == 0) {
                    if ("收藏".equals(text))
                        collectPost(post);
                } else if (which == 1) {
                    confirmDeletePost(post.getNote_Id());
                }
            } else {
                if (which == 0) {//收藏
                    if ("收藏".equals(text))
                        collectPost(post);
                } else if (which == 1) {
                    // Report opens PostReportActivity with the author's nickname, the post id and
                    // this class name as "from".
                    if ("举报".equals(text)) {//举报
                        Intent intent = new Intent(mContext, PostReportActivity.class);
                        intent.putExtra("SendPostPersonNickName", post.getNickName());
                        intent.putExtra("postId", post.getNote_Id());
                        intent.putExtra("from", CirclePostListFragment.class.getSimpleName());
                        mContext.startActivity(intent);
                    }
                } else {//屏蔽
                    // Block sits at index 2, which exists only in the three-item menu for posts
                    // with fromType 1.
                    requestArchiveSwitch(post.getArchiveId());
                }
            }
        });
    }

    /***
     * 删除帖子
     ***/
    private void confirmDeletePost(final String id) {
        // Nothing is sent until the user confirms. The delete request is code 2, and its reply
        // removes the post locally.
        MaterialDialogUtil.showAlert(mContext, "是否删除贴子?", R.string.confirm, R.string.cancel, (dialog, which) -> {
            JsonObject params = new JsonObject();
            params.addProperty("id", "" + id);
            httpPost(2, getString(R.string.progress_shanchu) + "uncancel", IDataManager.getIRequest("020003", 1, params, null));
        });

    }

    /**
     * Builds the collection record and sends it as code 6. The id is a random UUID with its dashes
     * removed, which leaves 32 hex characters. The title and image come from the post's content,
     * parsed by post type.
     */
    private void collectPost(circle_list_model post) {
        collection = new CollectionModel();
        collection.collectType = 1;
        collection.collectID = UUID.randomUUID().toString().replace("-", "");
        collection.originId = post.getArchiveId();
        collection.originName = post.getNickName();
        collection.originImg = post.getIcon();
        collection.resourceId = post.getNote_Id();
        collection.datetime = System.currentTimeMillis() + "";
        // A parse error in any branch is only printed, and the request still goes out with the
        // fields set so far.
        try {
            int postType = Integer.parseInt(post.getType());
            switch (postType) {
                case 1:
                    OrdinaryPostInfo ordinaryPostInfo = new OrdinaryPostInfo();
                    ordinaryPostInfo.getPostJsonObject(post.getContent());
                    String collectTitle = "";
                    // Title order: the post title; else the summary, unless a share summary
                    // exists; else the share summary, or the generic image share title when there
                    // is none.
                    if (!TextUtils.isEmpty(ordinaryPostInfo.getTitle()))
                        collectTitle = ordinaryPostInfo.getTitle();
                    else if (!TextUtils.isEmpty(ordinaryPostInfo.getSummary())){
                        if (TextUtils.isEmpty(ordinaryPostInfo.getShareSummary()))
                            collectTitle = ordinaryPostInfo.getSummary();
                        else
                            collectTitle = ordinaryPostInfo.getShareSummary();
                    } else {
                        if (TextUtils.isEmpty(ordinaryPostInfo.getShareSummary()))
                            collectTitle = mContext.getString(R.string.circle_image_share_title);
                        else
                            collectTitle = ordinaryPostInfo.getShareSummary();
                    }
                    collection.content1 = collectTitle;
                    // Without a share summary the first post image is used; with one, the share
                    // URL and share icon are used instead.
                    if (TextUtils.isEmpty(ordinaryPostInfo.getShareSummary())) {
                        if (post.getPostImageList().size() > 0)
                            collection.imgUrl = post.getPostImageList().get(0);
                    }else {
                        collection.siteUrl = ordinaryPostInfo.getShareUrl();
                        collection.imgUrl = ordinaryPostInfo.getShareIcon();
                    }
                    break;
                case 2:
                    //猎病
                    PigDiseasePostInfo pigDiseasePostInfo = new PigDiseasePostInfo().getPostJsonObject(post.getContent());
                    // Wraps the sick phase in brackets before the summary, for example
                    // "【phase】summary".
                    collection.content1 = "【" + pigDiseasePostInfo.getSickPhaseTitle() + "】" + pigDiseasePostInfo.getSummary();
                    if (post.getPostImageList().size() > 0)
                        collection.imgUrl = post.getPostImageList().get(0);
                    break;
                case 3:
                    //求诊
                    InquiryPostInfo inquiryPostInfo = new InquiryPostInfo().getPostJsonObject(post.getContent());
                    collection.content1 = inquiryPostInfo.getTitle();
                    collection.content2 = inquiryPostInfo.getSummary();
                    if (post.getPostImageList().size() > 0)
                        collection.imgUrl = post.getPostImageList().get(0);
                    break;
                case 4:
                    //求购
                    BuyPostInfo buyPostInfo = new BuyPostInfo().getPostJsonObject(post.getContent());
                    collection.content1 = buyPostInfo.getProductName();
                    collection.content2 = getResources().getString(R.string.collect_shuliang)
                            + buyPostInfo.getTotal();
                    //没有图片
                    break;
                case 5:
                    //供应
                    SupplyPostInfo supplyPostInfo = new SupplyPostInfo().getPostJsonObject(post.getContent());
                    collection.content1 = supplyPostInfo.getProductName();
                    collection.content2 = getResources().getString(R.string.collect_danjia)
                            + supplyPostInfo.getUnitPrice();
                    if (post.getPostImageList().size() > 0) {
                        collection.imgUrl = post.getPostImageList().get(0);
                    }
                    break;
                // Type 6 is stored the same way as type 3, with title and summary.
                case 6:
                    InquiryPostInfo inquiryPostInfo1 = new InquiryPostInfo().getPostJsonObject(post.getContent());
                    collection.content1 = inquiryPostInfo1.getTitle();
                    collection.content2 = inquiryPostInfo1.getSummary();
                    if (post.getPostImageList().size() > 0)
                        collection.imgUrl = post.getPostImageList().get(0);
                    break;
                case 7:
                    //个人求职
                    JobPostInfo jobPostInfo = new JobPostInfo().getPostJsonObject(post.getContent());
                    collection.content1 = jobPostInfo.getExpectPositionName();
                    // The work-year code is turned into its display name through
                    // JobWorkYearsLookup.
                    collection.content2 = getResources().getString(R.string.collect_workyear)
                            + JobWorkYearsLookup.getInstance().getRecruitWorkYearsName(jobPostInfo.getWork_year());
                    //没有图片
                    break;
                case 8:
                    //企业招聘
                    RecruitPostInfo recruitPostInfo = new RecruitPostInfo().getPostJsonObject(post.getContent());
                    collection.content1 = recruitPostInfo.getJobName();
                    collection.content2 = getResources().getString(R.string.collect_salary)
                            + JobSalaryLookup.getInstance().getSalaryName(recruitPostInfo.getSalaryRange());
                    //没有图片
                    break;
                // Other types leave content1, content2 and the image as they were set on the
                // model.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject object = new JsonObject();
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
        // Both content fields are cut to 60 characters: a 75-character title keeps its first 60.
        // The cut value stays on the model as well as in the JSON.
        if (collection.content1.length() > 60) {
            collection.content1 = collection.content1.substring(0, 60);
        }
        data.addProperty("content1", collection.content1);
        if (collection.content2.length() > 60) {
            collection.content2 = collection.content2.substring(0, 60);
        }
        data.addProperty("content2", collection.content2);
        collect.add("data", data);
        array.add(collect);
        object.add("collect", array);
        // Keeps the exact data JSON so the code-6 reply can store it on the collection.
        collectData = data.toString();
        // The collect body goes in as the fourth argument, unlike the params objects that the
        // other requests pass in third place.
        httpPost(6, "正在收藏...", IDataManager.getIRequest("026001", 2, null, object));
        LogUtils.info("" + IDataManager.getIRequest("026001", 2, null, object));
    }

    /**
     * 发送好友请求
     */
    private void sendFriendRequest(String archiveId) {
        JsonObject p = new JsonObject();

        p.addProperty("archiveId", archiveId);
        // Code 8. The reply uses selectedRecommend, not this archive id, to save the contact.
        httpPost(8, this.getString(R.string.progress_fasong), IDataManager.getIRequest("006001", 1, p, null));

    }

    private void requestAddAccount(String id) {
        JsonObject p = new JsonObject();
        p.addProperty("accountId", id);
        // Code 7. Its reply saves the account and marks selectedRecommend applied.
        httpPost(7, getString(R.string.progress_add), IDataManager.getIRequest("007010", 1, p, null));
    }

    /**
     * 保存帖子列表到本地
     */
    private void cachePosts(final List<circle_list_model> posts) {
        // Runs on a TaskExecutor thread. It deletes this feed's cached rows and then writes the
        // new page under the same key, so the cache ends up holding only the latest first page.
        ThreadPoolManager task = new ThreadPoolManager();
        task.setRunnable(() -> {
            if (feedType == 1) {
                CircleListDao.getInstance().deleteBySource("1");
                CircleListDao.getInstance().replaceAllAsync(posts, "1");
            } else if (feedType == 2) {
                CircleListDao.getInstance().deleteBySource("2");
                CircleListDao.getInstance().replaceAllAsync(posts, "2");
            } else if (feedType == 3) {
                CircleListDao.getInstance().deleteBySource("3");
                CircleListDao.getInstance().replaceAllAsync(posts, "3");
            } else if (feedType == 5) {//关注
                CircleListDao.getInstance().deleteBySource("5");
                CircleListDao.getInstance().replaceAllAsync(posts, "5");
            }
        });
        TaskExecutor.getInstance().execute(task);
    }

    public void onEventMainThread(CircleNoteMsgEvent event) {
        if (event != null) {
            // Chat-notify events of type 0 only refresh the trends badge. The check comes first,
            // so those events never reach the comment-update branch below.
            if (event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.NxinChatMessagePacketReceiveNotify.toString())
                    && event.type == 0) {
                CircleUtil.initCircleTrendsNumber(mContext, dynamicMessageView);
            } else if (event.type == 1) {
                // Type 1 reloads from page 1 as if pulled, so the reply stops the refresh spinner.
                noMoreData = false;
                needRefresh = true;
                pageNum = 1;
                requestPostList();
            } else if (event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleTrends.toString()) &&
                    event.type == 4) {//查看动态
                CircleUtil.initCircleTrendsNumber(mContext, dynamicMessageView);
            } else if (event.type == 0) {//评论、点赞、删除评论
                // Comment and praise events need a dataType; without one they are ignored.
                if (event.dataType == null)
                    return;
                String id = event.mid;//帖子的Note_id
                String remark = event.id;//评论id
                String content = event.replyContent;//回复的评论内容
                PostReviewInfo nxinPostReviewInfo = event.reviewInfo;
                circle_list_model circlePostModel = new circle_list_model();
                circlePostModel.setNote_Id(id);
                // The post is found by note id with the same equals-based probe as the delete
                // reply, and posts outside this list are ignored.
                int index = postList.indexOf(circlePostModel);
                if (index < 0)
                    return;
                circlePostModel = postList.get(index);
                if (feedType == 1) {
                    circlePostModel.setSource("1");
                } else if (feedType == 2) {
                    circlePostModel.setSource("2");
                } else if (feedType == 3) {
                    circlePostModel.setSource("3");
                } else if (feedType == 5) {//关注
                    circlePostModel.setSource("5");
                }
                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Observation.toString())) {
                    // Adds a local comment from the signed-in user with the current time, so the
                    // count rises without a reload. For example, 3 comments become 4.
                    PostReviewInfo postReviewInfo = new PostReviewInfo();
                    postReviewInfo.setContent(content);
                    postReviewInfo.setPostId(circlePostModel.getNote_Id());
                    postReviewInfo.setId(remark);
                    postReviewInfo.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                    postReviewInfo.setHeadIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                    postReviewInfo.setName(LoginConfigDal.loadLoginConfig().getNickname());
                    postReviewInfo.setCreateDate(new Date().getTime() + "");
                    postReviewInfo.setPostReplyVos(null);
                    circlePostModel.getCommentList().add(postReviewInfo);
                    circlePostModel.setCommentTotal(circlePostModel.getCommentTotal() + 1);
                    postAdapter.notifyDataSetChanged();
                    CircleListDao.getInstance().save(circlePostModel);
                }
                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Support.toString())) {
                    circlePostModel.setIsSupport("true");
                    circlePostModel.setPraiseTotal(circlePostModel.getPraiseTotal() + 1);
                    postAdapter.setItems(postList);
                    CircleListDao.getInstance().save(circlePostModel);
                }
                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Delete.toString())) {
                    // Deletion removes the matching review from the list by equals, and the count
                    // drops by one for every Delete event on a post in this list.
                    ArrayList<PostReviewInfo> list = circlePostModel.getCommentList();
                    if (list != null && list.size() > 0) {
                        list.remove(nxinPostReviewInfo);
                    }
                    circlePostModel.setCommentTotal(circlePostModel.getCommentTotal() - 1);
                    postAdapter.notifyDataSetChanged();
                    CircleListDao.getInstance().save(circlePostModel);
                }
            } else if (event.type == 3) {//删除帖子
                // The post is removed from the list and from this feed's cache by its date, the
                // same way as a code-2 reply.
                if (TextUtils.isEmpty(event.mid))
                    return;
                circle_list_model circlePostModel = new circle_list_model();
                circlePostModel.setNote_Id(event.mid);
                int index = postList.indexOf(circlePostModel);
                if (index < 0)
                    return;
                circlePostModel = postList.get(index);
                postList.remove(circlePostModel);
                postAdapter.setItems(postList);
                if (feedType == 1) {
                    CircleListDao.getInstance().deleteBySourceAndDate("1", circlePostModel.getDate());
                } else if (feedType == 2) {
                    CircleListDao.getInstance().deleteBySourceAndDate("2", circlePostModel.getDate());
                } else if (feedType == 3) {
                    CircleListDao.getInstance().deleteBySourceAndDate("3", circlePostModel.getDate());
                } else if (feedType == 5) {//关注
                    CircleListDao.getInstance().deleteBySourceAndDate("5", circlePostModel.getDate());
                }
            } else if (event.type == 7) {// 屏蔽
                if(TextUtils.isEmpty(event.mid))
                    return;

                // The feed that sent the block event already stripped its posts in the code-100
                // reply, so it ignores its own event.
                if (feedType == 1 && event.source.toString().equals(
                       CircleNoteMsgEvent.CircleNoteSource.AllPostListFragment.toString())) {
                    return;
                }
                if (feedType == 2 && event.source.toString().equals(
                        CircleNoteMsgEvent.CircleNoteSource.RecommendPostListFragment.toString())) {
                    return;
                }
                if (feedType == 3 && event.source.toString().equals(
                        CircleNoteMsgEvent.CircleNoteSource.CreamPostListFragment.toString())) {
                    return;
                }
                if (feedType == 5 && event.source.toString().equals(
                        CircleNoteMsgEvent.CircleNoteSource.FollowPostListFragment.toString())) {
                    return;
                }
                // Before the adapter exists only the cache rows are deleted; the list is rebuilt
                // from the cache later.
                if (postAdapter != null)
                    removePostsByArchive(event.mid);
                CircleListDao.getInstance().deleteByArchiveId(event.mid);
            } else if (event.type == 8) {//更新帖子是否举报的状态
                if (TextUtils.isEmpty(event.mid))
                    return;
                // State 1 marks the post as reported.
                updatePostState(event.mid, 1);
            } else if (event.type == 9) { //更新帖子文件是否收藏的状态
                if (TextUtils.isEmpty(event.mid))
                    return;
                updatePostState(event.mid, 0);
            } else if (event.type == 10) { //更新帖子文件是否收藏的状态
                if (TextUtils.isEmpty(event.mid))
                    return;
                // Type 10 clears the collected flag (state 2).
                updatePostState(event.mid, 2);
            }
        }
    }

    //删除指定的数据
    private void removePostsByArchive(String archiveId){
        // iterator.remove removes every post by this author while the list is being walked,
        // without a ConcurrentModificationException.
        Iterator<circle_list_model> iterator = postList.iterator();
        while (iterator.hasNext()) {
            circle_list_model model = iterator.next();
            if (archiveId.equals(model.getArchiveId())) {
                iterator.remove();
            }
        }
        postAdapter.setItems(postList);
        // Fewer than 10 posts left asks for the next page. For example, 12 posts less 5 blocked
        // ones leave 7, so pageNum goes up and the next page is appended.
        if (postList.size() < 10) {
            pageNum++;
            requestPostList();
        }
    }

    /**
     * 更新帖子列表状态
     */
    private void updatePostState(String noteId, int state) {
        // Every post with this note id is updated: state 1 sets reported, 0 sets collected, and
        // any other value clears collected. Each match refreshes the adapter and saves the row.
        for (circle_list_model postModel : postList) {
            if (noteId.equals(postModel.getNote_Id())) {
                if (state == 1)//举报
                    postModel.setIsReported("1");
                else if (state == 0)//收藏
                    postModel.setIsCollected("1");
                else
                    postModel.setIsCollected("0");
                postAdapter.setItems(postList);
                CircleListDao.getInstance().save(postModel);
            }
        }
    }

    public void onEventMainThread(CircleMainEvent event) {
        // The floating tip is shown only for type 10 and hidden for any other type.
        setFloatTipViewStatus(event.type == 10);
    }

    private void handleListResponse(AsyncTaskMessage msg) {
        if (msg.result.r == 0) {
            // Page 1 shows the update-success tip before the rows change; later pages show no tip.
            if (pageNum == 1)
                showHeadTipView(HeadTipView.TYPE_UPDATE_SUCCESS, R.dimen.circle_title_and_tab);
            loadLocalPosts(msg.result.domains.toString());
            CircleUtil.initCircleTrendsNumber(mContext, dynamicMessageView);
        } else {
            if (pageNum == 1)
                showHeadTipView(HeadTipView.TYPE_UPDATE_FAILURE, R.dimen.circle_title_and_tab);
            finishLoading();
            // A failed later page is given back, so load-more from 2 to 3 that fails leaves
            // pageNum at 2 and the next load asks for 3 again.
            if (pageNum > 1)
                pageNum--;
        }
        if (isLoading)
            isLoading = false;
    }

    /**
     * Must be called before the views are built and initData runs, because both read feedType.
     */
    public void setFeedType(int type) {
        this.feedType = type;
    }

    @Override
    public boolean isOpenEventBus() {
        // The onEventMainThread handlers here receive events only while the fragment is registered
        // with EventBus.
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a fragment that became visible after its view was created but before its data was
        // loaded. super has already set the hint that initData checks.
        if (isVisibleToUser && !dataInitialized && view != null) {
            initData();
            dataInitialized = true;
        }
    }
}
