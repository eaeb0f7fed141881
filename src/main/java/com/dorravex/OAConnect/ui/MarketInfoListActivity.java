/*
 * Shows a paged list of market information items in a ListView inside a pull-to-refresh layout.
 * onCreate reads the title and column code from the intent, builds the list with a footer,
 * attaches the listeners, and then requests the first page. Each request posts the page number and
 * column code under request code 1. networkCallBack sends success to onDataReceived and failure to
 * onRequestFailed. A refresh resets page to 1 and sets refreshing, so the next successful reply
 * replaces the rows instead of appending to them.
 */
package com.dorravex.OAConnect.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravex.OAConnect.model.MarketInfo;
import com.dorravex.OAConnect.model.industry.MarketInfoModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.pullrefreshview.ViewVisibilityToggle;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MarketInfoListActivity
 * @Description: 市场资讯列表
 */
public class MarketInfoListActivity extends BaseRefreshActivity{
    private ListView listView;
    private MarketInfoAdapter adapter;
    /**
     * The adapter is built with this very list, so adding to it or clearing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    List<MarketInfo> marketInfos;
    ProgressBar loadMoreProgress;
    TextView loadMoreText;
    ViewVisibilityToggle footerHelper;
    /**
     * Set only by onRefresh. It tells the reply handlers to stop the refresh animation and, on
     * success, to clear the old rows first.
     */
    private boolean refreshing;
    /**
     * Set when a reply brings a missing or empty data list. A refresh sets it back to false.
     */
    boolean noMoreData = false;
    /**
     * True from requestData until networkCallBack has handled the reply, whether it succeeded or
     * failed.
     */
    boolean loading;
    /**
     * Page number sent with each request, starting at 1. A refresh sets it back to 1.
     */
    public int page = 1;
    /**
     * Replaced by the intent's i2 extra in readIntentExtras, so a missing extra leaves it null.
     */
    private String columnCode = "";

    private void initData() {
        marketInfos = new ArrayList<>();
        adapter = new MarketInfoAdapter(this, marketInfos);
        listView.setAdapter(adapter);
        // The first page is requested only after the adapter is attached, so the reply always has
        // an adapter to notify.
        requestData();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_market_info);
        View footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer,null,false);
        footerHelper = new ViewVisibilityToggle(footerView.findViewById(R.id.result_footer));
        loadMoreProgress = (ProgressBar)footerView.findViewById(R.id.pb_load_more);
        loadMoreText = (TextView)footerView.findViewById(R.id.tv_load_more);
        // Added as not selectable, so taps on the footer are not reported as item clicks. onCreate
        // runs this before initData calls setAdapter, which older ListView versions require for
        // footer views.
        listView.addFooterView(footerView,null,false);
        footerHelper.hide();
        refreshing = false;
        // The refresh layout's own load-more gesture is turned off; only pull-to-refresh is used
        // from it.
        getRefreshLayout().setEnableLoadMore(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
    }

    final void requestData() {
        loading = true;
        JsonObject request = new JsonObject();
        request.addProperty("page",page);
        request.addProperty("columnCode",columnCode);
        // Request code 1 is the value networkCallBack matches to route the reply back to this
        // screen.
        httpPost(1, null, IDataManager.getIRequest("060003",1,request,null));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("i1");
            columnCode = intent.getStringExtra("i2");
            if (!TextUtils.isEmpty(title)) {
                // The title bar is set only when the extra holds a non-empty title.
                initTitleBar(title, null);
            }
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(new MarketInfoItemClickListener(this));
        listView.setOnScrollListener(new MarketInfoScrollListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_info_list;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage taskMessage) {
        switch (taskMessage.requestCode) {
            case 1:
                IResponse resp = taskMessage.result;
                // r equal to 0 counts as success. Any other value shows the server message m as a
                // toast.
                if (resp.r == 0) {
                    onDataReceived(resp.domains.toString());
                } else {
                    onRequestFailed(resp.m);
                }
                // Cleared after both success and failure, so loading never stays stuck after a
                // reply.
                if (loading) loading = false;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so columnCode is set before initData sends the first request.
        // Views must exist before the listeners and the adapter are attached.
        readIntentExtras();
        initViews();
        setListener();
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Without a network the request is skipped and the spinner stopped at once, leaving page,
        // noMoreData and the rows unchanged.
        if (NetworkState.getInstance().isNetworkAvailable()) {
            page = 1;
            noMoreData = false;
            refreshing = true;
            requestData();
        } else {
            ToastUtil.showToastLong(getString(R.string.error_network));
            finishRefreshAndLoad();
        }
    }

    private void onRequestFailed(String msg) {
        ToastUtil.showToastLong(msg);
        // The refresh animation is stopped only when a refresh was running. The rows already shown
        // are kept in every failure case.
        if (refreshing) {
            refreshing = false;
            finishRefreshAndLoad();
        }
        footerHelper.hide();
    }

    private void onDataReceived(String json) {
        if (refreshing) {
            refreshing = false;
            finishRefreshAndLoad();
            // Old rows are dropped only once the new page has arrived, so a failed refresh leaves
            // the previous list on screen.
            marketInfos.clear();
        }
        footerHelper.hide();
        MarketInfoModel model = JsonUtils.fromJsonObject(json, MarketInfoModel.class);
        List<MarketInfo> list = model.getData();
        // A null list and an empty list are both taken as the end of the data.
        if(list != null && list.size() > 0){
            marketInfos.addAll(list);
        }else{
            noMoreData = true;
        }
        adapter.notifyDataSetChanged();
    }

    private class MarketInfoAdapter extends BaseAdapter {
        private final List<MarketInfo> items;
        private final Context context;

        public MarketInfoAdapter(Context context, List<MarketInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list reads as no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView titleView;
            ImageView imageView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and keep a ViewHolder in their tag. Recycled rows reuse
            // the holder instead of looking up their views again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.news_image_and_text_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.textview);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(items.get(position).infoTitle);
            // Visibility is set in both branches because rows are recycled. Otherwise a reused row
            // would keep the previous item's image state.
            if(TextUtils.isEmpty(items.get(position).imgUrl)){
                holder.imageView.setVisibility(View.GONE);
            }else{
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadWithRadius(items.get(position).imgUrl, Utils.dip2px(context,40),Utils.dip2px(context,40), holder.imageView);
            }
            // Every row is forced to full width and a 56dp height, whatever height the inflated
            // layout declares.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DeviceUtil.dp2px(56f));
            convertView.setLayoutParams(param);
            return convertView;
        }
    }
}
