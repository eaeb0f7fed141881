/*
 * Shows the user's circles in a two-column grid: a header, the joined circles (or a placeholder
 * when logged out), then a second header and the not-joined recommended circles. Joined data comes
 * from local storage when the "circleInfo" flag is set, otherwise from request 1, and
 * recommendations are always fetched with request 2. Joining is request 3, and replies come back
 * through networkCallBack, which switches on the request code. After any change to joinedCircles
 * or notJoinedCircles, buildDisplayList refills displayList, which the adapter, the span lookup
 * and the drag callback all read. Event-bus messages keep both lists in step with joins, leaves,
 * reloads and edits made elsewhere.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.cache.CircleInfoDao;
import app.circle.parse.CircleInfoParser;

import com.dorravex.OAConnect.adapter.circle.CircleRecyclerAdapter;
import com.dorravex.OAConnect.adapter.circle2.CircleInfoComparator;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.circle.CircleMainEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A tap on a circle joins it and a long press starts a drag; both come in through the adapter's
 * callbacks.
 */
public class MyCircleFragment extends BaseNetworkFragment implements CircleRecyclerAdapter.OnCircleActionListener {

    //圈子列表
    private RecyclerView recyclerView;
    //空态视图
    private CommonEmptyView emptyView;

    //已添加圈子数据
    List<circle_info> joinedCircles = new ArrayList<>();
    //未添加圈子数据
    List<circle_info> notJoinedCircles = new ArrayList<>();
    /**
     * Flat list the grid renders, refilled by buildDisplayList. Index 0 is always the first
     * header, so while the user is logged in, joined circle k sits at position k+1, which
     * CircleDragCallback depends on.
     */
    List<circle_info> displayList = new ArrayList<>();
    //判断数据库中是否存在圈子详情
    boolean circleInfoLoaded;
    /**
     * Receives every rebuilt list through setCircles and is also notified directly by the drag
     * callback.
     */
    CircleRecyclerAdapter adapter;
    /**
     * Kept so onCircleLongClick can start drags.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
    * 当前选中圈子信息，加入按钮点击赋值，在加入圈子完成时使用
    */
    circle_info selectedCircle;

    @Override
    public void initData() {
        super.initData();
        // This flag is set by CircleInfoLoadTask once a full joined list has been stored.
        circleInfoLoaded = ShareUtilUser.getBoolean("circleInfo", false);
        // Both branches touch emptyView and adapter, so initView must already have run. With a
        // cache, no joined-list request is sent, but the recommended list below is still refreshed
        // from the network.
        if (circleInfoLoaded) {
            loadJoinedCache();
            loadNotJoinedCache();
        } else {
            requestJoinedCircles();
        }
        requestRecommendCircles();
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBarBtn(getString(R.string.my_circle_title), null);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        emptyView.setOnClickListener(new EmptyViewRetryListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns per row; CircleSpanSizeLookup gives joined circles one column and every
        // other row both.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with whatever the two lists hold at this point; later changes reach
        // it through setCircles.
        adapter = new CircleRecyclerAdapter(buildDisplayList(), mContext);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new CircleSpanSizeLookup(this));

        adapter.setListener(this);

        //拖动排序
        CircleDragCallback dragCallback = new CircleDragCallback(this);
        // Drag behaviour and the reordering rules live in CircleDragCallback.
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 请求我的圈子列表
     */
    void requestJoinedCircles() {
        // Shows the loading state; on a failed reply, case 1 of networkCallBack switches it to
        // retry.
        emptyView.showLoading();
        // Request code 1 routes the reply to case 1 of networkCallBack.
        httpPost(1, "", IDataManager.getIRequest("024006", 1, null, null));
    }

    /**
     * 请求推荐圈子列表
     */
    void requestRecommendCircles() {
        JsonObject jsonObject = new JsonObject();
        // The industry parameter is added to the body before it is sent; the reply is handled
        // under request code 2.
        IndustryUtil.addProperty(jsonObject);//添加行业参数
        httpPost(2, "", IDataManager.getIRequest("024005", 3, jsonObject, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        int requestCode = message.requestCode;
        switch (requestCode) {
            case 1:
                IResponse result = message.result;
                // r == 0 means success; any other value shows the retry view and the server
                // message m as a toast.
                if (result.r == 0) {
                    JsonObject data = result.domains;
                    if (data.has("circleList")) {
                        JsonArray circleArray = data.getAsJsonArray("circleList");
                        // A missing or empty circleList leaves the lists, the adapter and the
                        // loading view unchanged.
                        if (null != circleArray && circleArray.size() > 0) {
                            List<circle_info> circles = null;
                            try {
                                // A parse failure is only printed; circles stays null, nothing is
                                // added, but the raw array is still saved below.
                                circles = CircleInfoParser.getInstance().parseElements(circleArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (circles != null && circles.size() > 0) {
                                List<circle_info> list = new ArrayList<>();
                                for (circle_info circle : circles) {
                                    // Each parsed circle is marked as joined with isadd "1" before
                                    // it is added.
                                    circle.setIsadd("1");
                                    list.add(circle);
                                }
                                // Appends to whatever joinedCircles already holds; the list is not
                                // cleared first.
                                joinedCircles.addAll(list);
                            }
                            adapter.setCircles(buildDisplayList());
                            // Saves the raw JSON in the background; when that succeeds,
                            // CircleInfoLoadTask sets the cache flag so the next initData reads
                            // from storage.
                            saveCirclesAsync(circleArray);
                        }
                    }
                } else {
                    emptyView.showRetry();
                    ToastUtil.showToastShort(message.result.m);
                }
                break;
            case 2:
                IResponse notJoinedResponse = message.result;
                if (notJoinedResponse.r == 0) {
                    // Any successful recommendation reply hides the empty view, even one with no
                    // circles.
                    emptyView.setVisibility(View.GONE);
                    JsonObject data = notJoinedResponse.domains;
                    List<circle_info> circles = CircleInfoParser.getInstance().parseCircleList(data);
                    if (circles != null && circles.size() > 0) {
                        // The old recommendations are replaced only when the reply has at least
                        // one circle; an empty reply keeps the current list.
                        if (notJoinedCircles.size() > 0) {
                            notJoinedCircles.clear();
                        }
                        notJoinedCircles.addAll(circles);
                        adapter.setCircles(buildDisplayList());
                    }

                    if (circles != null) {
                        try {
                            // Stores even an empty list as JSON under "notJoinedcircles";
                            // loadNotJoinedCache then finds no circles and shows nothing from it.
                            ShareUtilMain.setString("notJoinedcircles", new Gson().toJson(circles));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    emptyView.showRetry();
                    ToastUtil.showToastShort(message.result.m);
                }
                break;
            case 3:
                IResponse joinResponse = message.result;
                if (joinResponse.r == 0) {
                    // selectedCircle was set by onCircleClick just before the join request, so it
                    // names the circle this reply is about.
                    selectedCircle.setIsadd("1");
                    // New joins go to the front of the joined block, so they appear first under
                    // the header.
                    joinedCircles.add(0, selectedCircle);
                    // indexOf and remove both rely on circle_info equality to find the matching
                    // recommended entry.
                    if (notJoinedCircles.indexOf(selectedCircle) >= 0) {
                        notJoinedCircles.remove(selectedCircle);
                    }
                    adapter.setCircles(buildDisplayList());
                    // Stores the circle and the post types from the response in the background
                    // through CircleJoinSaveTask.
                    saveJoinStatusAsync(message.result.domains);
                    // The flag is false on a join here and true on a leave (event type 3).
                    CircleUtil.handleAllCircleCache(false, selectedCircle);
                    ToastUtil.showToastShort("加入成功");
                    // Announces the join on the event bus with this list named as the source.
                    EventBus.getDefault().post(new CircleNoteMsgEvent("", "", new Date(), 1,
                            null, selectedCircle, CircleNoteMsgEvent.CircleNoteSource.CircleMyListFragment));
                } else {
                    ToastUtil.showToastShort(joinResponse.m);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_circles;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Event types: 1 adds a joined circle, 3 moves a circle back to not joined, 2 reloads
     * everything, and 5 updates displayed details. Any other type, including the 8 posted after a
     * drag, matches no case and does nothing.
     */
    public void onEventMainThread(final CircleFragmentCircleListMsgEvent event) {
        switch (event.type) {
            case 1:
                // Unlike a join through request 3, this case neither sets isadd nor saves
                // anything; it only updates the lists and the shared circle cache.
                if (event.circleInfo == null) return;
                joinedCircles.add(0, event.circleInfo);
                if (notJoinedCircles.indexOf(event.circleInfo) >= 0) {
                    notJoinedCircles.remove(event.circleInfo);
                }
                adapter.setCircles(buildDisplayList());
                CircleUtil.handleAllCircleCache(false, event.circleInfo);
                break;
            case 3:
                if (event.circleInfo == null) return;
                if (joinedCircles.indexOf(event.circleInfo) >= 0) {
                    joinedCircles.remove(event.circleInfo);
                }
                // The circle is marked not joined with isadd "0" and put first in the recommended
                // block.
                event.circleInfo.setIsadd("0");
                notJoinedCircles.add(0, event.circleInfo);
                adapter.setCircles(buildDisplayList());
                CircleUtil.handleAllCircleCache(true, event.circleInfo);
                break;
            case 2:
                // All three lists are emptied and the adapter is notified before reloading. The
                // joined circles then come only from local storage, and the recommendations come
                // from a new request.
                joinedCircles.clear();
                notJoinedCircles.clear();
                displayList.clear();
                adapter.notifyDataSetChanged();
                loadJoinedCache();
                requestRecommendCircles();
                break;
            case 5:
                if (event.circleInfo == null) return;
                // Matching uses circle_info equality, and the stored instance is updated in place,
                // so its position and other fields stay as they were.
                int i_i = joinedCircles.indexOf(event.circleInfo);
                if (i_i >= 0) {
                    joinedCircles.get(i_i).setCirclename(event.circleInfo.getCirclename());
                    joinedCircles.get(i_i).setSubtitle(event.circleInfo.getSubtitle());
                    joinedCircles.get(i_i).setImgUrl(event.circleInfo.getImgUrl());
                }
                int i_n = notJoinedCircles.indexOf(event.circleInfo);
                if (i_n >= 0) {
                    notJoinedCircles.get(i_n).setCirclename(event.circleInfo.getCirclename());
                    notJoinedCircles.get(i_n).setSubtitle(event.circleInfo.getSubtitle());
                    notJoinedCircles.get(i_n).setImgUrl(event.circleInfo.getImgUrl());
                }
                // The grid is rebuilt only when at least one list held the circle.
                if (i_i >= 0 || i_n >= 0) {
                    adapter.setCircles(buildDisplayList());
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting the status bar colour needs API 21, so older devices keep it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs API 21.
            mContext.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Posts CircleMainEvent type 11 each time the fragment pauses.
        EventBus.getDefault().post(new CircleMainEvent(11));
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleBar is looked up from the root view once, on the first resume that finds it null.
        if (titleBar == null) {
            titleBar = (ViewGroup) view.findViewById(R.id.titleBar);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast requires the title bar's parent to be a LinearLayout. Giving the bar a 55
            // dp height and a top margin equal to the status-bar height keeps it below the status
            // bar, which is then painted in the theme colour.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
            layoutParams.height = DeviceUtil.dp2px(55f);
            layoutParams.topMargin = DeviceUtil.getStatusBarHeight();
            titleBar.setLayoutParams(layoutParams);
            mContext.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.theme));
        }
    }

    private void loadNotJoinedCache() {
        // Reads the JSON written by case 2 of networkCallBack; an empty string means nothing has
        // been saved yet.
        String circlesStr = ShareUtilMain.getString("notJoinedcircles", "");
        if (TextUtils.isEmpty(circlesStr)) {
            return;
        }
        List<circle_info> circles = JsonUtils.parseJsonArray(circlesStr, circle_info.class);
        if (circles == null || circles.size() == 0) {
            return;
        } else {
            // The empty view is hidden only when the cache held at least one circle.
            emptyView.setVisibility(View.GONE);
            notJoinedCircles.addAll(circles);
            adapter.setCircles(buildDisplayList());
        }
    }

    /**
     * 构建待显示的圈子列表
     */
    private List<circle_info> buildDisplayList() {
        // The list is cleared and rebuilt from scratch each time. For example, logged in with 2
        // joined and 3 recommended circles, it becomes [header, joined 1, joined 2, header, rec 1,
        // rec 2, rec 3], 7 rows in all.
        displayList.clear();
        circle_info circle_info0 = new circle_info();
        circle_info0.type = 0;
        circle_info0.title = getString(R.string.my_circle_has_follow);
        displayList.add(circle_info0);

        //已添加圈子列表
        if (isLogin()) {
            // markAsMember sets type 1 on the joined circles in place, which gives them a single
            // column.
            displayList.addAll(markAsMember(joinedCircles));
        } else {
            // When logged out, the joined circles are replaced by one type 3 placeholder row, even
            // if joinedCircles holds data.
            circle_info circle_info3 = new circle_info();
            circle_info3.type = 3;
            displayList.add(circle_info3);
        }

        if (notJoinedCircles.size() > 0) {
            //未添加圈子列表
            circle_info circle_info2 = new circle_info();
            circle_info2.type = 0;
            circle_info2.title = getString(R.string.my_circle_all);
            displayList.add(circle_info2);

            // Sorts notJoinedCircles itself in place, so its order changes with every rebuild.
            Collections.sort(notJoinedCircles, new CircleInfoComparator());
            displayList.addAll(notJoinedCircles);
        }

        return displayList;
    }

    private void loadJoinedCache() {
        // Appends the stored circles in the order queryAllByIndex returns; CircleDragCallback
        // writes that order with replaceAllIndexed. Nothing is cleared first, so callers that need
        // a fresh list clear it beforehand, as event type 2 does.
        joinedCircles.addAll(CircleInfoDao.getInstance().queryAllByIndex());
        if (joinedCircles.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
        // Rebuilds even when nothing was loaded, so the header and placeholder rows still appear.
        adapter.setCircles(buildDisplayList());
    }

    /**
     * 加入圈子
     *
     * @param circleId 圈子id
     */
    private void joinCircle(String circleId) {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("id", circleId);
        // Request code 3 routes the reply to the join case of networkCallBack, which uses
        // selectedCircle.
        httpPost(3,
                getString(R.string.progress_add) + "uncancel",
                IDataManager.getIRequest("024003", 1, requestBody, null));
    }

    /**
     * 将返回的已加入圈子列表加入库
     *
     * @param circles 返回的已加入圈子列表
     */
    private void saveCirclesAsync(JsonArray circles) {
        // Wraps CircleInfoLoadTask in a ThreadPoolManager and hands it to TaskExecutor rather than
        // running the storage work inline.
        ThreadPoolManager task = new ThreadPoolManager();
        task.setCallback(new CircleInfoLoadTask(this, circles));
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Changes each item's type to 1 in place and returns the same list rather than a copy.
     */
    public List<circle_info> markAsMember(List<circle_info> items) {
        for (circle_info item : items) {
            item.type = 1;
        }
        return items;
    }

    @Override
    public void onCircleClick(circle_info circle) {
        // Stored before the request is sent, because the join reply does not carry the circle back
        // to networkCallBack.
        selectedCircle = circle;
        joinCircle(circle.getCircleid());
    }

    @Override
    public void onCircleLongClick(final CircleRecyclerAdapter.CircleImageViewHolder holder, final circle_info circle) {
        // Drags start only here, since CircleDragCallback turns off long-press drag.
        itemTouchHelper.startDrag(holder);
    }

    /**
     * 本地存储持久化加入成功后的圈子详细信息和发帖分类，异步执行
     *
     * @param domain 请求成功的返回值众多数据之一。
     */
    private void saveJoinStatusAsync(final JsonObject domain) {
        // The response domain goes to CircleJoinSaveTask, which also reads selectedCircle when it
        // runs.
        ThreadPoolManager task = new ThreadPoolManager();
        task.setCallback(new CircleJoinSaveTask(this, domain));
        TaskExecutor.getInstance().execute(task);
    }
}
