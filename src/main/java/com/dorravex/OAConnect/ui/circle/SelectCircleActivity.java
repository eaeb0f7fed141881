/*
 * Lists circles for the user to pick from and, once one is picked, routes to the post editor that
 * fits that circle's post types. onCreate builds views and listeners before initData, since
 * loading writes into the adapter and empty view. With the cache flag set, joined circles come
 * from the local circle table and not-joined ones from a saved JSON string, then request 2
 * refreshes the not-joined list. Without the flag, request 1 fetches and stores the joined
 * circles, sets the flag, and then issues request 2. networkCallBack dispatches on request codes
 * 1, 2 and 4 (joining a circle).
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import app.circle.cache.CircleInfoDao;
import app.circle.cache.PostTypeDao;
import app.circle.data.CircleManager;
import app.circle.data.CircleTypeManager;
import app.circle.parse.CircleInfoParser;

import com.dorravex.OAConnect.adapter.circle.CircleInfoAdapter;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.model.circle.circle_info_posttype;
import com.dorravex.OAConnect.model.circle.circle_posttype;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseRefreshActivity;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectCircleActivity extends BaseRefreshActivity {

    SharePublicAccountModel shareModel;
    /**
     * Selects which local query loadJoinedCircles runs: 1 loads every stored circle newest id
     * first, 2 only the joined ones; any other value leaves joinedCircles empty.
     */
    int from;
    /**
     * Mirrors the "circleInfo" user preference; it becomes true once request 1 has rewritten the
     * local circle and post-type tables.
     */
    boolean isCircleInfoUpdated;
    List<circle_info> joinedCircles = new ArrayList<>();
    private ListView listView;
    private CircleInfoAdapter adapter;
    private CommonEmptyView emptyView;
    /**
     * The rows handed to the adapter: joinedCircles, then a separator row when both lists are
     * non-empty, then notJoinedCircles.
     */
    private List<circle_info> displayCircles = new ArrayList<circle_info>();
    private List<circle_info> notJoinedCircles = new ArrayList<>();
    /**
     * The circle a join request is in flight for; the code-4 response reads it, so it must point
     * at the circle given to joinCircle before that response arrives.
     */
    circle_info pendingCircle;
    private boolean isLoadingMore;

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("from", 0);
            shareModel = (SharePublicAccountModel) intent.getSerializableExtra("shareModel");
            if (intent.getExtras() != null) {
                shareModel = (SharePublicAccountModel) intent.getExtras().getSerializable("shareModel");
            }
        }
        joinedCircles = new ArrayList<>();
        isCircleInfoUpdated = ShareUtilUser.getBoolean("circleInfo", false);
        LogUtils.i(initTag() + "---" + "isUpdateCircleInfo:" + isCircleInfoUpdated
                + "---" + "listAddedCircle:" + joinedCircles.size() + "--from:" + from);
        // The cached path shows stored data at once and still asks the server for request 2; the
        // uncached path shows the loading state and starts with request 1, which chains request 2
        // itself.
        if (isCircleInfoUpdated) {
            loadJoinedCircles();
            loadNotJoinedCircles();
            refreshDisplayCircles();
            requestJoinedCircles();
        } else {
            requestCircleList();
        }
    }

    private void initViews() {
        listView = findViewById(R.id.lv_pull_to_refresh_view);
        emptyView = findViewById(R.id.ll_empty_view);
        listView.setEmptyView(emptyView);
        // Pull-to-refresh and load-more are both off, so the list changes only through the
        // requests in this class.
        getRefreshLayout().setEnableLoadMore(false);
        getRefreshLayout().setEnableRefresh(false);
        adapter = new CircleInfoAdapter(mContext);
        listView.setAdapter(adapter);
    }

    private void setListener() {
        adapter.setClickListener(new SelectCircleCallback(this));
        emptyView.setOnClickListener(new SelectCircleEmptyViewCallback(this));
        listView.setOnItemClickListener(new SelectCircleItemClickListener(this));
    }

    private void loadNotJoinedCircles() {

        // Reads the list saved by the code-2 handler; an empty string means nothing has been
        // saved, and the list is left as it is.
        String strCircleInfo = ShareUtilMain.getString("notJoinedcircles", "");
        if (TextUtils.isEmpty(strCircleInfo))
            return;

        List<circle_info> circleInfoList = JsonUtils.parseJsonArray(strCircleInfo, circle_info.class);
        if (circleInfoList != null && circleInfoList.size() != 0) {
            emptyView.setVisibility(View.GONE);
            notJoinedCircles.addAll(circleInfoList);
        }
    }

    private void updateViewContent() {
        emptyView.showLoading();
    }

    private void loadJoinedCircles() {
        if (from == 1)
            joinedCircles = CircleInfoDao.getInstance().queryAllByIdDesc();
        else if (from == 2)
            joinedCircles = CircleInfoDao.getInstance().queryJoinedCircles();//查询已经加入的圈子
    }

    private synchronized void refreshDisplayCircles() {
        displayCircles.clear();
        emptyView.setVisibility(View.GONE);
        LogUtils.i(initTag() + "---" + "synListData--已加入的圈子：" + joinedCircles.size() + ";未加入圈子：" + notJoinedCircles.size());

        // Example: 2 joined and 3 not-joined circles give 6 rows, the third being a blank
        // circle_info with type 0 marking the boundary; if either list is empty, no separator is
        // added.
        displayCircles.addAll(joinedCircles);
        if (notJoinedCircles.size() > 0 && joinedCircles.size() > 0) {
            circle_info circle = new circle_info();
            circle.type = 0;
            displayCircles.add(circle);
        }
        displayCircles.addAll(notJoinedCircles);
        adapter.setCircles(displayCircles);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_info_choose_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getResources().getString(R.string.circle_choose_circle_info_list_title), null);
        initViews();
        setListener();
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
    }

    protected void requestCircleList() {
        // Shows the loading state, then posts request code 1, whose result is handled in case 1 of
        // networkCallBack.
        updateViewContent();
        httpPost(1, "", IDataManager.getIRequest("024006", 1, null, null));
    }

    protected synchronized void requestJoinedCircles() {
        JsonObject object = new JsonObject();
        // The request body carries only what IndustryUtil adds; the reply lands in case 2 and
        // fills notJoinedCircles.
        IndustryUtil.addProperty(object);
        httpPost(2, "", IDataManager.getIRequest("024005", 3, object, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        IResponse response;
        switch (message.requestCode) {
            case 1:
                response = message.result;
                // r == 0 marks success; any other value shows the retry view and the server
                // message.
                if (response.r == 0) {
                    List<circle_info> list = null;
                    JsonObject domains = response.domains;
                    if (domains.has("circleList")) {
                        JsonArray circleList = domains.getAsJsonArray("circleList");
                        if (circleList != null && circleList.size() > 0) {
                            try {
                                list = CircleInfoParser.getInstance().parseElements(circleList);
                                // Each parsed circle is marked with isadd "1" before it replaces
                                // joinedCircles; if parsing throws, list stays null and
                                // joinedCircles keeps its old contents.
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setIsadd("1");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (list != null){
                                joinedCircles.clear();
                                joinedCircles.addAll(list);
                            }
                            updateViewContent();
                            // Request 2 follows whether or not parsing succeeded, so a successful
                            // reply carrying circleList always leads on to the not-joined list.
                            requestJoinedCircles();

                            // The local tables are rewritten from the raw JSON array. The cache
                            // flag is set only when the delete and both saves report true, so a
                            // failed write sends the next start down the network path again.
                            boolean delete = CircleManager.getInstance().deleteCircles(circleList);
                            boolean saved = CircleManager.getInstance().saveCircles(circleList);
                            boolean typesSaved = CircleTypeManager.getInstance().saveCircleData(circleList);
                            if (delete && saved && typesSaved) {
                                isCircleInfoUpdated = true;
                                ShareUtilUser.setBoolean("circleInfo", true);
                            }
                        }else {
                            // An empty circleList leaves joinedCircles untouched and goes straight
                            // on to request 2.
                            updateViewContent();
                            requestJoinedCircles();
                        }
                    }
                } else {
                    emptyView.showRetry();
                    ToastUtil.showToastShort(message.result.m);
                }
                break;
            case 2:
                response = message.result;
                if (response.r == 0) {
                    JsonObject data = response.domains;
                    List<circle_info> list = CircleInfoParser.getInstance().parseCircleList(data);
                    // notJoinedCircles is cleared even when the reply has no circles. The returned
                    // list, even if empty, is saved as JSON for the next cached start; a null list
                    // leaves the saved copy alone.
                    notJoinedCircles.clear();
                    if (list != null && list.size() > 0) {
                        notJoinedCircles.addAll(list);
                        adapter.setCircles(displayCircles);
                    }
                    if (list != null) {
                        try {
                            ShareUtilMain.setString("notJoinedcircles", new Gson().toJson(list));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    refreshDisplayCircles();
                } else {
                    showRequestError(response.m);
                }
                break;
            case 4://请求加入圈子
                response = message.result;
                if (response.r == 0) {
                    // On success the circle moves from the not-joined list to the top of the
                    // joined list. It is then stored locally with the post types from the
                    // response, and an event carrying it is posted on the EventBus.
                    pendingCircle.setIsadd("1");
                    joinedCircles.add(0, pendingCircle);
                    notJoinedCircles.remove(pendingCircle);
                    refreshDisplayCircles();//刷新数据列表
                    adapter.setCircles(displayCircles);
                    CircleInfoDao.getInstance().insertCircleInfo(pendingCircle);
                    CircleTypeManager.getInstance().saveCirclePostTypes(message.result.domains, pendingCircle.getCircleid());
                    ToastUtil.showToastShort("加入成功");
                    EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent(pendingCircle.getCircleid(), "", new Date(), 1,pendingCircle));//更新圈子列表
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            default:
                break;
        }
    }

    private void showRequestError(String message) {
        emptyView.showRetry();

        // The load-more flag is cleared and finishRefreshAndLoad is called only when a load-more
        // was running.
        if (isLoadingMore) {
            isLoadingMore = false;
            finishRefreshAndLoad();
        }
    }

    /**
     * One post type opens its editor directly. Two types forming the pair 4/5 or 7/8 open
     * SelectPostTypeActivity with that pair, and any other count or pair shows the unsupported
     * toast.
     */
    final void openCirclePostType(circle_info circle) {
        String circleId = circle.getCircleid();
        List<circle_info_posttype> postTypes = CircleTypeManager.getInstance().getPostTypes(circleId);
        if (postTypes.size() == 1) {//如果只有一种模块，直接发帖子
            // parseInt throws NumberFormatException on a non-numeric id; the number is then
            // matched against the local post-type table.
            int postTypeId = Integer.parseInt(postTypes.get(0).getPosttypeid());
            String[] args = {"" + postTypeId};
            List<circle_posttype> posttypes = PostTypeDao.getInstance().queryList("posttypeid=? ", args, "");
            if (posttypes != null && posttypes.size() > 0) {
                circle_posttype type = posttypes.get(0);
                // A native type opens IssuePostActivity with the circle id, type id and circle
                // name, then closes this screen. Otherwise the type's URL opens in a web view with
                // the circle id appended, and this screen stays open. If no row matches, nothing
                // happens.
                if (type.isNative()) {
                    Intent intent = new Intent(mContext, IssuePostActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("i1", circleId);
                    intent.putExtra("i2", postTypeId);
                    intent.putExtra("i3", circle.getCirclename());
                    startActivity(intent);
                    finish();
                } else {
                    String url = type.getUrl();
                    if (!TextUtils.isEmpty(url))
                        WebViewUtil.toWebViewActivity(url + "&circleId=" + circleId, this);
                }
            }
        } else if (postTypes.size() == 2) {
            int postTypeA = Integer.parseInt(postTypes.get(0).getPosttypeid());
            int postTypeB = Integer.parseInt(postTypes.get(1).getPosttypeid());
            // Order within the pair does not matter: 4 then 5 and 5 then 4 both open the picker. A
            // mixed pair such as 4 and 7 shows the unsupported toast.
            if (postTypeA == 4 || postTypeA == 5) {
                if (postTypeB == 4 || postTypeB == 5) {
                    Intent intent = new Intent(mContext, SelectPostTypeActivity.class);
                    intent.putExtra("i1", "SupplyBuyPost");//标识供求
                    intent.putExtra("i2", circleId);
                    // The pair travels as a Serializable list, which SelectPostTypeActivity reads
                    // back to decide which id sits behind each button.
                    intent.putExtra("i3", (Serializable) postTypes);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToastLong(R.string.circle_post_type_unsupport);
                }
            } else if (postTypeA == 7 || postTypeA == 8) {
                if (postTypeB == 7 || postTypeB == 8) {
                    Intent intent = new Intent(mContext, SelectPostTypeActivity.class);
                    intent.putExtra("i1", "JobRecruitPost");//标识求职招聘
                    intent.putExtra("i2", circleId);
                    intent.putExtra("i3", (Serializable) postTypes);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToastLong(R.string.circle_post_type_unsupport);
                }
            } else {
                ToastUtil.showToastLong(R.string.circle_post_type_unsupport);
            }
        } else {
            ToastUtil.showToastLong(R.string.circle_post_type_unsupport);
        }
    }

    protected void joinCircle(String circleId) {
        // Posts request code 4 with the circle id under "id"; case 4 of networkCallBack handles
        // the reply and relies on pendingCircle.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", circleId);
        httpPost(4, getString(R.string.progress_add) + "uncancel", IDataManager.getIRequest("024003", 1, jo, null));
    }
}
