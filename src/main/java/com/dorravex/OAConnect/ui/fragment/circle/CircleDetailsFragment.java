/*
 * Shows one circle's page: a header card with its icon, name, popularity, join or quit button and
 * pinned posts, above a paged list of its posts. initView reads the arguments, builds the views
 * and asks for circle info; initData shows posts cached under source "4" and then asks for the
 * first page. Each request goes out through httpPost with a request code, and networkCallBack
 * branches on that code to update circleInfo, postList, the adapter and the local caches. EventBus
 * handlers apply join, quit, praise, comment, delete, report and collect changes made elsewhere,
 * and some events this fragment posts come back to its own handlers.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.circle.cache.CircleInfoDao;
import app.circle.cache.CircleInfoPostTypeDao;
import app.circle.cache.CircleListDao;
import app.circle.cache.PostTypeDao;
import app.circle.data.CircleManager;
import app.circle.data.CircleTimerConfig;
import app.circle.data.CircleTypeManager;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;
import app.events.EventPoster;
import app.circle.parse.CircleInfoParser;
import app.circle.parse.CirclePostListParser;

import com.dorravex.OAConnect.adapter.circle2.CircleListAdapter;
import com.dorravex.OAConnect.model.circle.PostDetails.BuyPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.InquiryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.JobPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.PigDiseasePostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.RecruitPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.SupplyPostInfo;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.model.circle.circle_info_posttype;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.circle.circle_post_top_info;
import com.dorravex.OAConnect.model.circle.circle_posttype;
import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ScrollListViewEvent;
import com.dorravex.OAConnect.model.eventbus.domain.circle.CircleMainEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.circle.CircleTrendsActivity;
import com.dorravex.OAConnect.ui.circle.IssuePostActivity;
import com.dorravex.OAConnect.ui.circle.SelectPostTypeActivity;
import com.dorravex.OAConnect.ui.fragment.RefreshListFragment;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.dialog.loading.RefreshLoadingHeader;
import com.dorravex.OAConnect.view.headtip.HeadTipView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 圈子详情
 */
public class CircleDetailsFragment extends RefreshListFragment
        implements View.OnClickListener, CircleListAdapter.CircleItemListener {

    /**
     * Set to true when a returned page parses to an empty list; pull-to-refresh and the type-1
     * note event set it back to false.
     */
    public boolean noMoreData = false;
    /**
     * Zero means the newest page: requestPostList sends pushType 1 with postVersion "0", and
     * bindCircleData clears the list and caches the result. Any value above zero means an older
     * page keyed by the last post's date; the count itself is never sent.
     */
    public int pageIndex = 0;
    /**
     * Read from argument "i1"; event handlers compare it with an event's mid so only events for
     * this circle act on the header or scroll position.
     */
    String circleId = "";
    /**
     * Backing list handed to the adapter through setItems; initData replaces the new ArrayList
     * with the cache result, and praise and menu callbacks refer to its rows by index.
     */
    List<circle_list_model> postList;
    /**
     * Starts as argument "i2" and is replaced by the parsed reply to request 5; showCircleInfo and
     * the join button treat null as nothing to show.
     */
    private circle_info circleInfo;
    private ListView postListView;
    private TextView dynamicMessageView;
    private ImageView addImageView;
    private View headerView;
    private RelativeLayout circleInfoLayout;
    private ImageView circleIconView;
    private TextView circleNameView;
    private TextView circleRemarkView;
    private TextView circleFireView;//圈子热度值
    private Button joinButton;
    private TextView postNumView;

    private CommonEmptyView emptyView;
    private CommonEmptyView secondEmptyView;
    private CircleListAdapter postAdapter;
    /**
     * Raised by showLoading and lowered when the reply to request 1 arrives, whatever its result.
     */
    private boolean loading;
    /**
     * True while a pull-to-refresh or an event-driven reload is pending; the first list reply or
     * failure stops the refresh animation once and clears it, and only a reply seen while it is
     * true shows the update-success tip.
     */
    private boolean refreshing;
    private LinearLayout topPostLayout;
    /**
     * Argument "i3". When true the circle info card is hidden, the refresh header is white,
     * quitting keeps the activity open, the trends counter is refreshed and head tips use the
     * title-and-tab offset instead of the toolbar size.
     */
    private boolean isEmbedded;
    /**
     * The praise view the user tapped; it is re-enabled only when the praise request fails.
     */
    private View praiseView;
    /**
     * Position of the post whose action menu was last opened.
     */
    private int pendingPosition;
    /**
     * Index into postList saved by saveCirclePraiseInfo and read back by the reply to request 3.
     */
    private int praisePosition;
    /**
     * Built by addCollection before request 100 is sent; the success reply marks it synced,
     * attaches collectJson and inserts it into CollectionDao.
     */
    private CollectionModel pendingCollection;
    /**
     * The JSON text of the collected post's data object, kept until the collect reply arrives.
     */
    private String collectJson = "";
    /**
     * Set by requestArchiveSwitch so the reply to request 10 knows whose posts to drop.
     */
    private String currentArchiveId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_details;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();

        Bundle bundle = getArguments();
        circleId = bundle.getString("i1");
        circleInfo = (circle_info) bundle.getSerializable("i2");
        isEmbedded = bundle.getBoolean("i3", false);

        // findViews runs before setListener because the listeners attach to the views it looks up,
        // and the circle info request goes out only once the header views exist to show its reply.
        findViews();
        setListener();
        requestCircleInfo();
    }

    @Override
    public void initData() {
        postList = new ArrayList<>();
        // Cached rows saved under source "4" for this circle appear at once; requestPostList then
        // runs with pageIndex still 0, so the first network page clears and replaces them.
        postList = CircleListDao.getInstance().findBySourceAndCircle("4", circleId);
        if (postList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
        postAdapter.setItems(postList);
        requestPostList();
    }


    /**
     * Looks up the fixed views, inflates the list header that holds the circle card, pinned posts
     * and post count, and creates the adapter. The header is added before setAdapter, which older
     * Android releases require.
     */
    private void findViews() {
        // Embedded pages get a refresh header drawn in white.
        if (isEmbedded) {
            RefreshLoadingHeader refreshLoadingHeader = new RefreshLoadingHeader(mContext);
            refreshLoadingHeader.setColors(R.color.white, R.color.white);
            getRefreshLayout().setRefreshHeader(refreshLoadingHeader);
        }

        dynamicMessageView = (TextView) view.findViewById(R.id.tv_circle_message_dynamic);
        // Gives the trends counter an orange-yellow shape background; the two header cards below
        // get a white one from the same helper.
        DrawableUtil.setViewShapeDrawable(dynamicMessageView, Utils.dip2px(mContext, 10), 0, 0, mContext.getResources().getColor(R.color.orange_yellow));

        postListView = (ListView) findViewById(R.id.circle_post_list_listview);
        addImageView = (ImageView) findViewById(R.id.circle_add_image);

        headerView = LayoutInflater.from(mContext).inflate(R.layout.circle_post_list_header, postListView, false);
        circleInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_circle_info);
        DrawableUtil.setViewShapeDrawable(circleInfoLayout, Utils.dip2px(mContext, 10), 0, 0, mContext.getResources().getColor(R.color.white));
        // The circle card is shown only when the page is not embedded.
        circleInfoLayout.setVisibility(isEmbedded ? View.GONE : View.VISIBLE);

        joinButton = (Button) headerView.findViewById(R.id.circle_info_add_button);
        circleIconView = (ImageView) headerView.findViewById(R.id.circle_info_icon_imageView);
        circleNameView = (TextView) headerView.findViewById(R.id.circle_info_name_textView);
        circleRemarkView = (TextView) headerView.findViewById(R.id.circle_info_remark_textView);
        circleFireView = (TextView) headerView.findViewById(R.id.tv_circle_fire);   //圈子热度值_显示

        topPostLayout = (LinearLayout) headerView.findViewById(R.id.ll_circle_info_top_post);
        DrawableUtil.setViewShapeDrawable(topPostLayout, Utils.dip2px(mContext, 10), 0, 0, mContext.getResources().getColor(R.color.white));

        postNumView = (TextView) headerView.findViewById(R.id.tv_post_num);

        // As a real ListView header it takes position 0, so item click positions run one ahead of
        // postList indices.
        postListView.addHeaderView(headerView, null, true);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view_a);

        secondEmptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view_b);

        refreshing = false;
        postListView.setHeaderDividersEnabled(false);
        postListView.setFooterDividersEnabled(false);
        // A zero cache color hint keeps the list from painting a solid color while it scrolls over
        // its background.
        postListView.setCacheColorHint(0);
        // The adapter receives the circle id and reports praise and menu taps back through
        // setListener.
        postAdapter = new CircleListAdapter(mContext, circleId);

        postListView.setAdapter(postAdapter);
    }

    /**
     * The fragment itself handles adapter callbacks and the three header clicks in onClick; retry
     * and row taps go to small listener classes that keep a reference to it.
     */
    private void setListener() {
        postAdapter.setListener(this);
        dynamicMessageView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        emptyView.setOnClickListener(new CircleDetailsRetryListener(this));
        postListView.setOnItemClickListener(new CirclePostItemClickListener(this));
    }


    /**
     * When this fragment lives inside a parent fragment a ScrollListViewEvent(false) is posted
     * first. Online, paging resets to the first page and both the post list and circle info are
     * requested again; offline, a no-network tip appears under the title area and the refresh
     * animation is stopped at once, leaving pageIndex and the list untouched.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);

        if (getParentFragment() != null) {
            EventBus.getDefault().post(new ScrollListViewEvent(false));
        }

        if (NetworkState.getInstance().isConnected()) {
            this.noMoreData = false;
            this.refreshing = true;
            this.pageIndex = 0;
            requestPostList();
            requestCircleInfo();
        } else {
            showHeadTipView(HeadTipView.TYPE_NO_WORK, isEmbedded ? R.dimen.circle_title_and_tab : R.dimen.toolbar_size);
            stopRefreshing();
        }
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // The index is raised before the request so requestPostList takes its older-page branch,
        // where the last post's date becomes the cursor.
        ++this.pageIndex;
        requestPostList();
    }

    /**
     * Each case handles the reply to the httpPost call sent with the same request code: 1 post
     * list, 2 post deletion, 3 praise, 4 join, 5 circle info, 8 circle sync, 9 quit, 10 archive
     * switch, 100 collect. An r of 0 means success; otherwise m holds the message the user sees.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 4: {
                IResponse response = msg.result;
                // On join the local copy is marked joined and stored, the circle's post types are
                // saved from the reply, and the combined cache is updated before other screens are
                // told.
                if (response.r == 0) {
                    circleInfo.setIsadd("1");
                    CircleInfoDao.getInstance().insertCircleInfo(circleInfo);
                    CircleTypeManager.getInstance().saveCirclePostTypes(msg.result.domains, circleInfo.getCircleid());
                    CircleUtil.handleAllCircleCache(false, circleInfo);
                    ToastUtil.showToastShort("加入成功");
                    // Event type 1 also returns to this fragment's own handler, which sets the
                    // button text to quit for this circle.
                    EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent(circleInfo.getCircleid(), "", new Date(), 1, circleInfo));
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                // Join clears the guard whatever the result. Quit clears it on failure; on success
                // the dialog's dismissal clears it, or the activity finishes (not when embedded).
                joiningInProgress = false;
            }
            break;
            case 9: {
                IResponse response = msg.result;
                // On quit the local record is removed before event type 3 goes out; that event
                // comes back here and switches the button back to join.
                if (response.r == 0) {
                    CircleInfoDao.getInstance().deleteByCircleId(circleId);
                    EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent(circleId, "", new Date(), 3, circleInfo));
                    CircleUtil.handleAllCircleCache(true, circleInfo);
                    ToastUtil.showToastShort("退出成功");
                    // A standalone page closes itself; an embedded one stays and only its button
                    // changes.
                    if (!isEmbedded) {
                        mContext.finish();
                    }
                } else {
                    ToastUtil.showToastShort(response.m);
                    joiningInProgress = false;
                }
            }
            break;
            case 1: {
                IResponse response = msg.result;
                int titleAndTabSize = R.dimen.circle_title_and_tab;
                if (response.r == 0) {
                    //当有下拉刷新事件进行状态恢复
                    if (refreshing) {
                        showHeadTipView(HeadTipView.TYPE_UPDATE_SUCCESS, !isEmbedded ? R.dimen.toolbar_size : titleAndTabSize);
                    }
                    // The whole domains object is passed on as text; bindCircleData parses pinned
                    // posts and the post list from it.
                    bindCircleData(msg.result.domains.toString());
                    if (isEmbedded) {
                        CircleUtil.initCircleTrendsNumber(mContext, dynamicMessageView);
                    }
                } else {
                    showHeadTipView(HeadTipView.TYPE_UPDATE_FAILURE, response.m, !isEmbedded ? R.dimen.toolbar_size : titleAndTabSize);
                    // A failed list request shows both a head tip and a toast with the same server
                    // message, then turns the empty view into a retry prompt.
                    showLoadFailure(response.m);
                }
            }
            // Cleared for success and failure alike.
            if (loading) {
                loading = false;
            }
            break;
            case 2: {
                IResponse response = msg.result;
                if (response.r == 0) {
                    String noteId = "";
                    // The id is trimmed and defaults to an empty string when the reply has none.
                    if (response.domains.has("id")) {
                        noteId = msg.result.domains.get("id").getAsString().trim();
                    }
                    circle_list_model model = new circle_list_model();
                    model.setNote_Id(noteId);
                    // A probe model carrying only the note id is looked up with indexOf, so the
                    // match rests on how circle_list_model defines equals.
                    int index = postList.indexOf(model);
                    // A reply for a post that is no longer listed returns here and skips the toast
                    // below.
                    if (index < 0) return;
                    circle_list_model removem = postList.get(index);
                    postList.remove(removem);
                    postAdapter.setItems(postList);

                    // With the last post gone, the list shrinks to its content and the second
                    // empty view appears, matching what bindCircleData does for an empty page.
                    if (postList.size() == 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) postListView.getLayoutParams();
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        postListView.setLayoutParams(params);
                        secondEmptyView.setVisibility(View.VISIBLE);
                    }

                    // The cache row is found by source "4" plus the post's date. The type-3 event
                    // then reaches this fragment's own handler too, where the id no longer matches
                    // any row, so it returns without a second removal.
                    CircleListDao.getInstance().deleteBySourceAndDate("4", removem.getDate());
                    postRemoveNoteEvent(noteId);
                }
                // The server message is shown for success and failure.
                ToastUtil.showToastLong(msg.result.m);
            }
            break;
            case 3: {
                if (msg.result.r == 0) {
                    // praisePosition was stored when the praise was tapped. If the list changed
                    // before the response, this index may name another post or fall outside the
                    // list. Source "4" keeps the saved row among this screen's cached posts.
                    circle_list_model model = postList.get(praisePosition);
                    model.setSource("4");
                    model.setIsSupport("true");
                    // The count is raised locally by one rather than read back from the server;
                    // for example 4 praises become 5 before the row is saved.
                    model.setPraiseTotal(model.getPraiseTotal() + 1);
                    CircleListDao.getInstance().save(model);

                    // This Support event comes back to this fragment's own handler with source
                    // CirclePostList and type 0. That source is not among the three the
                    // comment-and-praise branch accepts and no other branch matches type 0, so the
                    // count is not raised twice.
                    postNoteEvent(CircleNoteMsgEvent.CircleDataType.Support, "", "", model.getNote_Id(), praisePosition);

                    // A non-empty message on success is shown as a credit toast.
                    if (!msg.result.m.equals("")) {
                        ToastUtil.showToastCredit(mContext, msg.result.m);
                    }
                } else {
                    // On failure the tapped view is enabled again so the user can retry.
                    if (null != praiseView)
                        praiseView.setEnabled(true);
                    ToastUtil.showToastLong(msg.result.m);
                }
            }
            break;
            case 5: {
                if (msg.result.r == 0) {
                    // The parsed circle replaces whatever came in the arguments. Only a joined
                    // circle has its local record refreshed, and post types are saved only when a
                    // local record for this id exists.
                    circleInfo = CircleInfoParser.getInstance().parseCircleInfo(msg.result.domains);
                    //已加入的圈子更新本地信息
                    if (circleInfo.getIsadd().equals("1")) {
                        CircleInfoDao.getInstance().updateCircleInfo(circleInfo);
                    }
                    showCircleInfo();  //重新设置圈子信息
                    //本地已有该圈子时，存储圈子类型
                    if (CircleInfoDao.getInstance().findByCircleId(circleId) != null) {
                        CircleTypeManager.getInstance().saveCirclePostTypes(msg.result.domains, circleId);

                    }
                    // Event type 5 carries the fresh circle to other screens; this fragment's own
                    // handler acts only on types 1, 3 and 7 of this event.
                    EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent(circleInfo.getCircleid(), "", new Date(), 5, circleInfo));
                } else {
                    // On failure the header still refreshes from the circleInfo already held,
                    // possibly the one passed in the arguments.
                    showCircleInfo();//重新设置圈子信息
                    ToastUtil.showToastShort(msg.result.m);
                }
            }
            break;
            // Reply to the sync sent by initRefreshLayout. Only a non-empty circleList is
            // processed; an empty or missing one ends here with no toast and no composer.
            case 8://同步圈子数据
            {
                IResponse response = msg.result;
                if (response.r == 0) {
                    //保存圈子信息
                    if (response.domains.has("circleList")) {
                        JsonArray jarray = response.domains.getAsJsonArray("circleList");
                        if (jarray != null && jarray.size() > 0) {
                            // All three steps run even if an earlier one returns false, since each
                            // result is kept in its own variable before they are combined.
                            boolean circlesDeleted = CircleManager.getInstance().deleteCircles(jarray);
                            boolean circlesSaved = CircleManager.getInstance().saveCircles(jarray);
                            boolean typesSaved = CircleTypeManager.getInstance().saveCircleData(jarray);
                            if (circlesDeleted && circlesSaved && typesSaved) {
                                // Once every step succeeds the "circleInfo" flag is set, so
                                // onClick goes straight to startIssuePost on later taps, and the
                                // composer opens now.
                                ShareUtilUser.setBoolean("circleInfo", true);
                                startIssuePost();
                            }
                        }
                    }
                } else {
                    ToastUtil.showToastShort(response.m);
                }
            }
            break;
            //收藏
            case 100: {
                IResponse response = msg.result;
                if (response.r == 0) {
                    // The row is flagged as synced and given the data JSON built in addCollection;
                    // the matching list post is marked collected before the record is stored.
                    pendingCollection.isSync = 1;        //异步收藏数据标记
                    pendingCollection.data = collectJson;//异步收藏数据
                    updateNoteState(pendingCollection.resourceId, 0);
                    CollectionDao.getInstance().insert(pendingCollection);//保存收藏
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(response.m);
                }
            }
            break;

            case 10://档案收藏开关
            {
                IResponse response = msg.result;
                if (response.r == 0) {
                    if (postList != null && postList.size() > 0) {
                        // Posts whose archive id is currentArchiveId are dropped only when the
                        // list has rows; removePostsByArchive may then request another page to
                        // refill it.
                        this.removePostsByArchive(currentArchiveId);

                        //删除当前档案的缓存信息
                        CircleListDao.getInstance().deleteByArchiveId(currentArchiveId);

                        // The cache rows for that archive are removed first, then other screens
                        // are told through EventPoster with source CirclePostList.
                        EventPoster.postCircleNote7(currentArchiveId, CircleNoteMsgEvent.CircleNoteSource.CirclePostList);
                    }

                } else {
                    ToastUtil.showToastShort(response.m);
                }
            }
            break;

            default:
                break;
        }

    }

    /**
     * Opens the post composer for this circle from the post types stored locally under its id. One
     * type opens the native composer or a web page; two types open a chooser only for the pairs 4
     * and 5 or 7 and 8; any other count shows an unsupported message. The local postList here
     * shadows the field and holds post-type rows, not posts.
     */
    private void startIssuePost() {
        if (!TextUtils.isEmpty(circleId)) {
            List<circle_info_posttype> postList = CircleInfoPostTypeDao.getInstance().queryPostTypes("circle_id=? ", new String[]{circleId}, "");
            if (postList != null) {
                if (postList.size() == 1) {  //针对单个类型
                    int type = Integer.parseInt(postList.get(0).getPosttypeid());
                    List<circle_posttype> typeList = PostTypeDao.getInstance().queryList("posttypeid=? ", new String[]{type + ""}, "");
                    if (typeList != null && typeList.size() > 0) {
                        circle_posttype postType = typeList.get(0);
                        // Native types open IssuePostActivity with the circle id, the numeric type
                        // and the circle name; others load their URL with the circle id appended
                        // as an extra parameter.
                        if (postType.isNative()) {
                            Intent intent = new Intent(mContext, IssuePostActivity.class);
                            intent.putExtra("from", 3);
                            intent.putExtra("i1", circleId);
                            intent.putExtra("i2", type);
                            intent.putExtra("i3", circleInfo.getCirclename());
                            startActivity(intent);
                        } else {
                            String url = postType.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                WebViewUtil.toWebViewActivity(url + "&circleId=" + circleId, mContext);
                            }
                        }
                    }
                } else if (postList.size() == 2) {//针对2个类型
                    int firstPostTypeId = Integer.parseInt(postList.get(0).getPosttypeid());
                    int secondPostTypeId = Integer.parseInt(postList.get(1).getPosttypeid());
                    // By example: types 4 and 5 in either order open the supply-or-buy chooser, 7
                    // and 8 the job-or-recruit chooser. A first id of 4 with a second of 7 matches
                    // a case but not its inner check, so nothing opens and no toast appears; a
                    // first id outside 4, 5, 7 and 8 shows the unsupported message.
                    switch (firstPostTypeId) {
                        case 4:
                        case 5:
                            if (secondPostTypeId == 4 || secondPostTypeId == 5) {
                                Intent intent = new Intent(mContext, SelectPostTypeActivity.class);
                                intent.putExtra("from", 3);
                                intent.putExtra("i1", "SupplyBuyPost");
                                intent.putExtra("i2", circleId);
                                intent.putExtra("i3", (Serializable) postList);
                                startActivity(intent);
                            }
                            break;

                        case 7:
                        case 8:
                            if (secondPostTypeId == 7 || secondPostTypeId == 8) {
                                Intent intent = new Intent(mContext, SelectPostTypeActivity.class);
                                intent.putExtra("from", 3);
                                intent.putExtra("i1", "JobRecruitPost");
                                intent.putExtra("i2", circleId);
                                intent.putExtra("i3", (Serializable) postList);
                                startActivity(intent);
                            }
                            break;
                        default:
                            ToastUtil.showToastLong(R.string.circle_post_type_unsupport);

                            break;
                    }
                } else {
                    // Reached with zero or more than two stored types.
                    ToastUtil.showToastLong(R.string.circle_post_type_unsupport);
                }
            }
        }
    }

    // 退出圈子
    final void quitCircle() {
        // Sends the circle id as "id"; the reply is handled under request code 9, and the progress
        // text carries the same "uncancel" suffix as the sync request.
        JsonObject value = new JsonObject();
        value.addProperty("id", circleId);
        httpPost(9, getString(R.string.progress_exit) + "uncancel",
                IDataManager.getIRequest("024004", 1,
                        value, null));
    }

    private void requestCircleInfo() {
        // Request code 5, sent with empty progress text; its reply updates the header through
        // showCircleInfo.
        JsonObject value = new JsonObject();
        value.addProperty("circleId", circleId);
        httpPost(5, "", IDataManager.getIRequest("020008", 1, value, null));
    }

    final void requestPostList() {
        // The empty view switches to its loading state before every page request, load-more
        // included.
        showLoading();
        JsonObject value = new JsonObject();
        // Worked example: on page 0 the body holds pushType 1 and postVersion "0"; on a later page
        // with the last post dated 12345 it holds pushType 0 and postVersion "12345". An empty
        // list on a later page falls back to "0".
        if (pageIndex == 0) {
            value.addProperty("pushType", 1);
            value.addProperty("postVersion", "0");//默认传0
        } else {
            value.addProperty("pushType", 0);  //上拉加载
            if (postList.size() > 0) {
                value.addProperty("postVersion", "" + postList.get(postList.size() - 1).getDate());//取最后一条数据的时间戳
            } else {
                value.addProperty("postVersion", "0");//postList无数据时  默认传0
            }
        }
        value.addProperty("partType", 0);
        value.addProperty("circleId", circleId);
        // The reply is handled under request code 1.
        httpPost(1, "", IDataManager.getIRequest("020002", 4, value, null));

    }

    /**
     * 初始化圈子信息
     */
    @SuppressLint("SetTextI18n")
    private void showCircleInfo() {
        // Returns when no circle is known, which can happen when request 5 fails and no circle
        // came in the arguments. The join state is written first, then title, icon, name,
        // popularity and subtitle.
        if (circleInfo == null) return;
        updateJoinState(circleInfo.getIsadd());
        initTitleBar(circleInfo.getCirclename(), null);//设置标题
        ImageLoader.loadFileSized(circleInfo.getImgUrl(), DeviceUtil.dp2px(8), DeviceUtil.dp2px(60), DeviceUtil.dp2px(60), circleIconView);
        circleNameView.setText(circleInfo.getCirclename());
        // The getSubNum value followed by the popularity label, so 120 gives "120人气".
        circleFireView.setText(circleInfo.getSubNum() + "人气");
        circleRemarkView.setText(circleInfo.getSubtitle());

        // Embedded pages stop before the post count, so postNumView keeps whatever visibility the
        // layout gave it.
        if (isEmbedded) {
            return;
        }
        postNumView.setVisibility(View.VISIBLE);
        postNumView.setText("文章" + "  (" + circleInfo.getPostNum() + ")");
    }

    /**
     * 显示Loading
     */
    private void showLoading() {
        emptyView.showLoading();
        loading = true;
    }

    private void showLoadFailure(String msg) {
        // Shows the message, turns the empty view into a retry prompt, stops the refresh animation
        // only if a refresh was pending, and always finishes load-more on the refresh layout.
        ToastUtil.showToastLong(msg);
        emptyView.showRetry();
        if (refreshing) {
            refreshing = false;
            stopRefreshing();
        }
        getRefreshLayout().finishLoadMore();
    }

    private void updateJoinState(String isAdd) {
        // The state is written into circleInfo as well, so the next tap on the button reads it:
        // "1" shows the quit label, any other value, null included, shows join.
        circleInfo.setIsadd(isAdd);
        if ("1".equals(isAdd)) {
            this.joinButton.setText(getString(R.string.circle_details_quit));
        } else {
            this.joinButton.setText(getString(R.string.circle_details_join));
        }
    }

    //圈子信息回填
    private void bindCircleData(String body) {
        // Runs on every successful list reply. It stops any refresh and load-more first, fills the
        // pinned posts, merges the page into postList, then sets the list height and empty views
        // from the final count.
        if (refreshing) {
            refreshing = false;
            stopRefreshing();
        }
        getRefreshLayout().finishLoadMore();

        // The second empty view gets its no-data text here but is only shown further down when the
        // list ends up empty.
        secondEmptyView.showEmpty(getString(R.string.circle_list_not_data_title));

        List<circle_post_top_info> topPostList = CirclePostListParser.getInstance().parseTopList(body);
        if (topPostList != null && topPostList.size() > 0) {
            //显示置顶贴子
            this.topPostLayout.setVisibility(View.VISIBLE);
            showTopPosts(topPostList);
        } else {
            topPostLayout.setVisibility(View.GONE);
        }

        // Example: initData showed 20 cached rows and the first page brings 15, so after the clear
        // the list holds those 15. On later pages new rows are appended after the existing ones.
        if (pageIndex == 0) {
            postList.clear();
        }

        List<circle_list_model> morePostList = CirclePostListParser.getInstance().parsePostList(body);
        if (morePostList != null) {

            // An empty page marks the end of the data; a null result leaves the list as it is,
            // already cleared on page 0.
            if (morePostList.size() == 0) {
                noMoreData = true;
            } else {
                if (pageIndex == 0) {
                    // Only the first page is handed to the background cache task, before the rows
                    // join postList.
                    cacheCirclePosts(morePostList);
                }

                postList.addAll(morePostList);
            }
        }

        // Records the current time in milliseconds, as text, as the circle list timer.
        CircleTimerConfig.getInstance().setCircleListTimer("" + System.currentTimeMillis());

        // The first empty view is hidden even when no posts came back; the second one covers that
        // case below.
        emptyView.setVisibility(View.GONE);

        postAdapter.setItems(postList);

        // With posts the list fills its parent; with none it wraps its content and secondEmptyView
        // is made visible.
        ViewGroup.LayoutParams params = postListView.getLayoutParams();
        if (postList.size() > 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            secondEmptyView.setVisibility(View.GONE);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            secondEmptyView.setVisibility(View.VISIBLE);
        }
        postListView.setLayoutParams(params);

        // Only a first-page load jumps back to the top; load-more keeps the scroll position.
        if (pageIndex == 0)
            postListView.setSelection(0);//刷新重置位置

    }

    public void onEventMainThread(LoginMsgEvent event) {
        // Type 999 re-requests circle info, whose reply refreshes the join state and header; other
        // login event types are ignored.
        if (event.type == 999) {
            requestCircleInfo();
        }
    }

    /**
     * Type 1 sets the button to quit and type 3 to join, once circleInfo exists; type 7 scrolls to
     * the top and starts an automatic refresh. This fragment's own join and quit replies post
     * types 1 and 3 and arrive here as well.
     */
    public void onEventMainThread(CircleFragmentCircleListMsgEvent event) {
        // 加入圈子
        if (event.type == 1 && circleInfo != null && this.circleId.equals(event.mid)) {
            // Join and quit events are applied only to the circle this screen shows.
            updateJoinState("1");
        }
        // 退出圈子
        if (event.type == 3 && circleInfo != null && this.circleId.equals(event.mid)) {
            updateJoinState("0");
        }
        //切换圈子
        if (event.type == 7 && this.circleId.equals(event.mid)) {
            postListView.setSelection(0);
            getRefreshLayout().autoRefresh();
        }
    }

    /**
     * Sources are compared through toString and the branches are tried in order, so the first
     * match wins. Type 1 from most sources reloads page 0; type 0 from the details, friend list or
     * review screens patches one post; types 3, 7, 8, 9 and 10 remove posts or flip report and
     * collect flags by post or archive id.
     */
    public void onEventMainThread(CircleNoteMsgEvent event) {
        if (event != null) {
            //新消息，更新动态计数
            if (event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.NxinChatMessagePacketReceiveNotify.toString()) && event.type == 0) {
                // Both counter branches only refresh the trends number, and only when embedded.
                if (isEmbedded) {
                    CircleUtil.initCircleTrendsNumber(mContext, dynamicMessageView);
                }
            }
            //圈子动态，只更新计数
            else if (event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleTrends.toString()) && event.type == 4) {
                if (isEmbedded) {
                    CircleUtil.initCircleTrendsNumber(mContext, dynamicMessageView);
                }
            }

            //刷新全部信息
            else if (!event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleMyListFragment.toString())
                    && !event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleMyIndustryLabel.toString())
                    && event.type == 1) {

                // This reload skips the connectivity check and circle info request that onRefresh
                // makes; setting refreshing makes the reply stop the animation and show the
                // update-success tip.
                this.noMoreData = false;
                this.refreshing = true;
                this.pageIndex = 0;
                requestPostList();
            } else if ((event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleDetails.toString())
                    || event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleFriendList.toString())
                    || event.source.toString().equals(CircleNoteMsgEvent.CircleNoteSource.CircleReviewDetails.toString()))
                    && event.type == 0
                    && event.dataType != null) {

                int position = Integer.parseInt(event.content);
                String articleId = event.mid;
                String reviewId = event.id;
                String reviewContent = event.replyContent;
                PostReviewInfo reviewInfo = event.reviewInfo;


                // The post is found by note id with a probe model, as in the delete reply; an
                // unknown id ends the handler.
                circle_list_model postItem = new circle_list_model();
                postItem.setNote_Id(articleId);

                int index = postList.indexOf(postItem);
                if (index < 0) return;

                postItem = postList.get(index);
                postItem.setSource("4");

                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Observation.toString())) {
                    // A new comment is built locally from the event's id and text plus the current
                    // user's archive id, avatar path and nickname, timestamped now in
                    // milliseconds, and appended to the post with its count raised by one.
                    PostReviewInfo model = new PostReviewInfo();
                    model.setContent(reviewContent);
                    model.setPostId(postItem.getNote_Id());
                    model.setId(reviewId);
                    //登录配置信息
                    model.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                    model.setHeadIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                    model.setName(LoginConfigDal.loadLoginConfig().getNickname());

                    model.setCreateDate(new Date().getTime() + "");
                    model.setPostReplyVos(null);
                    postItem.getCommentList().add(model);
                    postItem.setCommentTotal(postItem.getCommentTotal() + 1);
                    postAdapter.notifyDataSetChanged();
                    CircleListDao.getInstance().save(postItem);
                }
                // Example: a post with 3 praises becomes 4 with isSupport "true", then the whole
                // list is re-set on the adapter and the row cached.
                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Support.toString())) {
                    postItem.setIsSupport("true");
                    postItem.setPraiseTotal(postItem.getPraiseTotal() + 1);
                    postAdapter.setItems(postList);
                    CircleListDao.getInstance().save(postItem);
                }
                // The review is removed with List.remove, which matches by equals, and the comment
                // count drops by one before the row is saved.
                if (event.dataType.toString().equals(CircleNoteMsgEvent.CircleDataType.Delete.toString())) {
                    ArrayList<PostReviewInfo> list = postItem.getCommentList();

                    if (list != null && list.size() > 0) {
                        list.remove(reviewInfo);
                    }
                    postItem.setCommentTotal(postItem.getCommentTotal() - 1);
                    postAdapter.notifyDataSetChanged();

                    CircleListDao.getInstance().save(postItem);
                }
            } else if (event.type == 3 && !TextUtils.isEmpty(event.mid)) {//删除帖子
                // A post deleted on another screen leaves the list and the cache, matched first by
                // note id and then by its date.
                circle_list_model postItem = new circle_list_model();
                postItem.setNote_Id(event.mid);
                int index = postList.indexOf(postItem);
                if (index < 0) return;
                postItem = postList.get(index);
                postList.remove(postItem);
                postAdapter.setItems(postList);

                //同时删除缓存数据
                CircleListDao.getInstance().deleteBySourceAndDate("4", postItem.getDate());
            } else if (event.type == 7 && !TextUtils.isEmpty(event.mid)) {//按档案移除列表中的帖子
                // Every post from that archive leaves the list, which may trigger a refill
                // request, and its cache rows are deleted.
                this.removePostsByArchive(event.mid);

                //删除数据库缓存数据
                CircleListDao.getInstance().deleteByArchiveId(event.mid);
            } else if (event.type == 8 && !TextUtils.isEmpty(event.mid)) { //举报，更新列表中帖子的状态
                // Event types map to updateNoteState codes: 8 to 1 for reported, 9 to 0 for
                // collected, 10 to 2 for not collected.
                this.updateNoteState(event.mid, 1);
            } else if (event.type == 9 && !TextUtils.isEmpty(event.mid)) { //收藏，更新列表中帖子的状态
                this.updateNoteState(event.mid, 0);
            } else if (event.type == 10 && !TextUtils.isEmpty(event.mid)) { //取消收藏，更新列表中帖子的状态
                this.updateNoteState(event.mid, 2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Three targets: the add image leads to the composer, the join button joins or asks to
        // confirm quitting, and the trends counter opens CircleTrendsActivity.
        final int id = v.getId();
        if (id == R.id.circle_add_image) {
            // Gates run in order: login, then profile completeness, then the sync flag. Without
            // the flag the circle data is synced first and the composer opens from the sync reply.
            if (!isLogin()) {
                CircleUtil.toLogin(mContext);
            } else {
                if (CircleUtil.needCompleteInfo()) {//需要完善信息
                    CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_post_warning);
                } else {
                    if (ShareUtilUser.getBoolean("circleInfo", false))
                        startIssuePost();
                    else
                        initRefreshLayout();
                }
            }
        } else if (id == R.id.circle_info_add_button) {
            // Here a missing login opens the login activity, while the add image uses
            // CircleUtil.toLogin instead.
            if (!isLogin()) {
                toLoginActivity();
            } else {
                // The guard is raised before either branch so a second tap does nothing until it
                // is lowered; with no circleInfo the tap is ignored and the guard stays down.
                if (joiningInProgress || circleInfo == null) return;
                joiningInProgress = true;
                final boolean isAdd = "1".equals(circleInfo.getIsadd());
                if (isAdd) {//退出圈子
                    // Quitting needs confirmation through the dialog; joining is sent straight
                    // away.
                    MaterialDialogUtil.showAlert(mContext, R.string.circle_info_quit_title
                            , R.string.confirm
                            , R.string.cancel, new DialogConfirmListener(this))
                            .setOnDismissListener(new DialogDismissListener(this));
                } else {//加入圈子
                    joinCircle(circleId);
                }
            }
        } else if (id == R.id.tv_circle_message_dynamic) // 圈子动态
        {
            Intent intent = new Intent(mContext, CircleTrendsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * An empty archive id sends nothing. The id is saved before the request so the reply under
     * code 10 can remove that archive's posts; the switch is always sent as true.
     */
    final void requestArchiveSwitch(String archiveId) {
        if (!TextUtils.isEmpty(archiveId)) {

            currentArchiveId = archiveId;

            JsonObject value = new JsonObject();
            value.addProperty("archiveId", archiveId);
            value.addProperty("switch", true);

            httpPost(10, "", IDataManager.getIRequest("103017", 1, value, null));
        }
    }

    private void showTopPosts(List<circle_post_top_info> topPostList) {
        // Old rows are removed first so repeated replies do not stack duplicates. Each pinned post
        // gets its own inflated row with a mark shown when isJing is true, its content with smiley
        // spans and a click listener holding that post. Example: three pinned posts get top
        // margins of 0, 10 and 10 dp.
        if (topPostLayout.getChildCount() > 0) {
            topPostLayout.removeAllViews();
        }
        for (int i = 0; i < topPostList.size(); i++) {
            // Inflated with no parent, so the layout params passed to addView decide its size.
            View view = LayoutInflater.from(mContext).inflate(R.layout.circle_post_top, null);
            TextView tipView = (TextView) view.findViewById(R.id.tv_circle_top_post_mark);
            TextView titleView = (TextView) view.findViewById(R.id.tv_circle_top_post_content);

            final circle_post_top_info circlePostTopInfo = topPostList.get(i);
            if (circlePostTopInfo.isJing())
                tipView.setVisibility(View.VISIBLE);
            else
                tipView.setVisibility(View.GONE);

            titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(circlePostTopInfo.getContent()));

            view.setOnClickListener(new CircleTopInfoClickListener(this, circlePostTopInfo));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0)
                params.topMargin = DeviceUtil.dp2px(10);
            topPostLayout.addView(view, params);
        }
    }

    private void updateNoteState(String id, int type) {
        // Walks the whole list and updates every row whose note id matches, re-setting the adapter
        // and saving the row each time. Type 1 marks reported, 0 collected, and any other value
        // not collected.
        for (circle_list_model model : postList) {
            if (id.equals(model.getNote_Id())) {
                if (type == 1) {//举报
                    model.setIsReported("1");
                } else if (type == 0) {//收藏
                    model.setIsCollected("1");
                } else {//取消收藏
                    model.setIsCollected("0");
                }

                postAdapter.setItems(postList);

                //更新缓存数据库
                CircleListDao.getInstance().save(model);
            }
        }
    }

    final void confirmDeletePost(final String targetId) {
        // Shows a yes/no dialog; the confirm listener receives this fragment and the post id.
        MaterialDialogUtil.showAlert(mContext, "是否删除贴子?",
                R.string.confirm, R.string.cancel, new DeletePostConfirmListener(this, targetId));
    }

    /*更新移除帖子列表*/
    private void removePostsByArchive(String id) {
        // The iterator's own remove lets rows be dropped while walking the list without a
        // ConcurrentModificationException.
        Iterator<circle_list_model> it = postList.iterator();
        while (it.hasNext()) {
            circle_list_model model = it.next();
            if (id.equals(model.getArchiveId())) {
                it.remove();
            }
        }

        postAdapter.setItems(postList);

        // Refill rule: fewer than 10 rows left asks for the next page. Example: 12 posts with 5
        // from that archive leave 7, so pageIndex rises and an older page is requested from the
        // date of the last remaining post.
        if (postList.size() < 10) {
            ++this.pageIndex;
            requestPostList();
        }
    }

    private void postRemoveNoteEvent(String postId) {
        // Posts type 3 for this post with source CirclePostList so other screens drop it too.
        EventBus.getDefault().post(new CircleNoteMsgEvent(postId, "", new Date(),
                3, null, CircleNoteMsgEvent.CircleNoteSource.CirclePostList));

    }

    private void postNoteEvent(CircleNoteMsgEvent.CircleDataType dataType, String reviewId, String reviewContent, String postId, int position) {
        // The position travels twice, as text in the content field and as an int, with type 0 and
        // source CirclePostList.
        EventBus.getDefault().post(new CircleNoteMsgEvent(postId, "" + position,
                new Date(), 0
                , position, reviewId, reviewContent, CircleNoteMsgEvent.CircleNoteSource.CirclePostList, dataType));
    }

    public void onEventMainThread(CircleMainEvent event) {
        // The float tip view is shown only for type 10 and hidden for every other type.
        setFloatTipViewStatus(event.type == 10);
    }

    /**
     * 加入圈子
     */
    private void joinCircle(String circleId) {
        JsonObject value = new JsonObject();
        value.addProperty("id", circleId);
        // Request code 4; when called from onClick the parameter carries the same id as the field.
        httpPost(4, "", IDataManager.getIRequest("024003", 1, value, null));
    }

    /**
     * Set by onClick before a join or quit goes out; lowered as described in networkCallBack.
     */
    boolean joiningInProgress = false;

    /*同步圈子数据*/
    protected void initRefreshLayout() {
        // Sends the circle sync with no parameters under request code 8; the reply saves all
        // circles and, on full success, opens the composer.
        httpPost(8, getString(R.string.circle_synchronize_data_loading) + "uncancel",
                IDataManager.getIRequest("024006", 1, null, null));

        // The logged request comes from a second getIRequest call, not the object that was sent.
        LogUtils.info("某个圈子里同步圈子数据：" + IDataManager.getIRequest("024006", 1, null, null).toString());

    }

    /**
     * Builds the action menu for a post. The user's own posts offer collect and delete; other
     * posts offer collect and report, plus a third item when fromType is 1. Labels switch to their
     * done form when the flag is "1"; the chosen item goes to PostMenuSelectionListener with the
     * model.
     */
    @Override
    public void deleteCircleReviewInfo(int position, circle_list_model model) {

        pendingPosition = position;
        // Ownership is decided by comparing the logged-in archive id with the post's.
        String archiveID = LoginConfigDal.loadLoginConfig().getArchiveId();

        String[] strings;

        if (archiveID.equals(model.getArchiveId())) {//自己的帖子，支持收藏、删除操作
            strings = new String[2];
            strings[0] = !"1".equals(model.getIsCollected()) ? "收藏" : "已收藏";
            strings[1] = "删除";
        } else {
            if (model.getFromType() == 1) {
                strings = new String[3];
                strings[0] = !"1".equals(model.getIsCollected()) ? "收藏" : "已收藏";
                strings[1] = !"1".equals(model.getIsReported()) ? "举报" : "已举报";
                strings[2] = "屏蔽";
            } else {
                strings = new String[2];
                strings[0] = !"1".equals(model.getIsCollected()) ? "收藏" : "已收藏";
                strings[1] = !"1".equals(model.getIsReported()) ? "举报" : "已举报";
            }
        }

        MaterialDialogUtil.showList(mContext, strings
                , new PostMenuSelectionListener(this, model));

    }

    @Override
    public void saveCirclePraiseInfo(int position, String targetId, View clickedView) {
        // Position and view are saved before the request because the reply under code 3 uses them
        // to update the row or re-enable the view.
        praisePosition = position;
        praiseView = clickedView;
        JsonObject value = new JsonObject();
        value.addProperty("postPraiseType", "1");
        value.addProperty("targetId", targetId);
        httpPost(3, "", IDataManager.getIRequest("023001", 1, value, null));
    }

    static void collectPost(CircleDetailsFragment fragment, circle_list_model model) {
        // Static entry point that reaches the private addCollection through a given fragment.
        fragment.addCollection(model);
    }

    /**
     * 收藏帖子
     */
    private void addCollection(circle_list_model model) {
        // Builds the pending collection record, fills its text and image by post type, trims the
        // texts, and sends it under request code 100. The record stays in pendingCollection until
        // the reply stores it.
        pendingCollection = new CollectionModel();
        pendingCollection.collectType = 1;
        // The collect id is a random UUID with its dashes removed, 32 hex characters.
        pendingCollection.collectID = UUID.randomUUID().toString().replace("-", "");
        pendingCollection.originId = model.getArchiveId();
        pendingCollection.originName = model.getNickName();
        pendingCollection.originImg = model.getIcon();
        pendingCollection.resourceId = model.getNote_Id();
        pendingCollection.datetime = "" + System.currentTimeMillis();
        try {
            // Post types follow the parsers used: 1 ordinary, 2 pig disease, 3 and 6 inquiry, 4
            // buy, 5 supply, 7 job, 8 recruit; other types leave the text fields unset. Any
            // exception here, a non-numeric type included, is printed and the request still goes
            // out with whatever was set.
            switch (Integer.parseInt(model.getType())) {
                case 1: {
                    OrdinaryPostInfo info = new OrdinaryPostInfo();
                    info.getPostJsonObject(model.getContent());
                    String title;
                    // Title choice, by example: a title wins; with no title but a summary "A" and
                    // share summary "B" the result is "B"; with neither title nor summary the
                    // share summary or a default image-share string is used.
                    if (!TextUtils.isEmpty(info.getTitle())) {
                        title = info.getTitle();
                    } else if (!TextUtils.isEmpty(info.getSummary())) {
                        title = !TextUtils.isEmpty(info.getShareSummary()) ? info.getShareSummary() : info.getSummary();
                    } else {
                        title = !TextUtils.isEmpty(info.getShareSummary()) ? info.getShareSummary()
                                : mContext.getString(R.string.circle_image_share_title);
                    }
                    pendingCollection.content1 = title;
                    // Shared links take their URL and icon and break out early, skipping the
                    // first-image fallback below.
                    if (!TextUtils.isEmpty(info.getShareSummary())) {
                        pendingCollection.siteUrl = info.getShareUrl();
                        pendingCollection.imgUrl = info.getShareIcon();
                        break;
                    }
                    if (model.getPostImageList().size() > 0) {
                        pendingCollection.imgUrl = model.getPostImageList().get(0);
                    }
                }
                break;
                case 2: {
                    PigDiseasePostInfo info = new PigDiseasePostInfo().getPostJsonObject(model.getContent());
                    // The sick-phase title is wrapped in 【】 brackets ahead of the summary.
                    pendingCollection.content1 = "【" + info.getSickPhaseTitle() + "】" + info.getSummary();
                    if (model.getPostImageList().size() > 0) {
                        pendingCollection.imgUrl = model.getPostImageList().get(0);
                    }
                }
                break;
                case 3: {
                    InquiryPostInfo info = new InquiryPostInfo().getPostJsonObject(model.getContent());
                    pendingCollection.content1 = info.getTitle();
                    pendingCollection.content2 = info.getSummary();
                    if (model.getPostImageList().size() > 0) {
                        pendingCollection.imgUrl = model.getPostImageList().get(0);
                    }
                }
                break;
                case 4: {
                    BuyPostInfo info = new BuyPostInfo().getPostJsonObject(model.getContent());
                    pendingCollection.content1 = info.getProductName();
                    // Buy posts carry no image; the second line is a quantity label followed by
                    // the total.
                    pendingCollection.content2 = getResources().getString(R.string.collect_shuliang) + info.getTotal();
                }
                break;
                case 5: {
                    SupplyPostInfo info = new SupplyPostInfo().getPostJsonObject(model.getContent());
                    pendingCollection.content1 = info.getProductName();
                    pendingCollection.content2 = getResources().getString(R.string.collect_danjia) + info.getUnitPrice();
                    if (model.getPostImageList().size() > 0) {
                        pendingCollection.imgUrl = model.getPostImageList().get(0);
                    }
                }
                break;
                case 6: {
                    InquiryPostInfo info = new InquiryPostInfo().getPostJsonObject(model.getContent());
                    pendingCollection.content1 = info.getTitle();
                    pendingCollection.content2 = info.getSummary();
                    if (model.getPostImageList().size() > 0) {
                        pendingCollection.imgUrl = model.getPostImageList().get(0);
                    }
                }
                break;
                case 7: {
                    JobPostInfo info = new JobPostInfo().getPostJsonObject(model.getContent());
                    pendingCollection.content1 = info.getExpectPositionName();
                    // Work-year and salary codes are turned into display names through their
                    // lookup instances.
                    pendingCollection.content2 = getResources().getString(R.string.collect_workyear)
                            + JobWorkYearsLookup.getInstance().getRecruitWorkYearsName(info.getWork_year());
                }
                break;
                case 8: {
                    RecruitPostInfo info = new RecruitPostInfo().getPostJsonObject(model.getContent());
                    pendingCollection.content1 = info.getJobName();
                    pendingCollection.content2 = getResources().getString(R.string.collect_salary)
                            + JobSalaryLookup.getInstance().getSalaryName(info.getSalaryRange());
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject value = new JsonObject();
        JsonArray collectArray = new JsonArray();
        JsonObject collectItem = new JsonObject();
        collectItem.addProperty("collectID", pendingCollection.collectID);
        collectItem.addProperty("collectType", pendingCollection.collectType);
        collectItem.addProperty("originId", pendingCollection.originId);
        collectItem.addProperty("originImg", pendingCollection.originImg);
        collectItem.addProperty("originName", pendingCollection.originName);
        collectItem.addProperty("datetime", pendingCollection.datetime);

        JsonObject data = new JsonObject();
        data.addProperty("id", pendingCollection.resourceId);
        data.addProperty("imgUrl", pendingCollection.imgUrl);
        data.addProperty("siteUrl", pendingCollection.siteUrl);
        //内容最多保留60个字符
        if (pendingCollection.content1.length() > 60) {
            // Each text is cut to its first 60 characters; a 75-character title keeps 60, a
            // shorter one is unchanged.
            pendingCollection.content1 = pendingCollection.content1.substring(0, 60);
        }
        data.addProperty("content1", pendingCollection.content1);
        if (pendingCollection.content2.length() > 60) {
            pendingCollection.content2 = pendingCollection.content2.substring(0, 60);
        }
        data.addProperty("content2", pendingCollection.content2);
        collectItem.add("data", data);
        // The data object is kept as text so the success reply can store it with the record.
        collectJson = data.toString();
        collectArray.add(collectItem);
        value.add("collect", collectArray);

        // Unlike the other requests, this one passes 2 as the second argument and the body as the
        // fourth.
        httpPost(100, "正在收藏...", IDataManager.getIRequest("026001", 2, null, value));
        LogUtils.info("" + IDataManager.getIRequest("026001", 2, null, value));
    }

    private void cacheCirclePosts(List<circle_list_model> posts) {
        ThreadPoolManager manager = new ThreadPoolManager();
        // Hands the posts to FavoriteSyncTask, wrapped in a ThreadPoolManager and queued on
        // TaskExecutor rather than run inline.
        manager.setTask(new FavoriteSyncTask(this, posts));
        TaskExecutor.getInstance().execute(manager);
    }

}
