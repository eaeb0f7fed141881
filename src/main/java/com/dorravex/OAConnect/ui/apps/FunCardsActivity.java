/*
 * Lets the user choose and order cards. requestData fetches the added and not-added cards, and
 * networkCallBack flattens them into the cards list as a header, the added cards, a second header,
 * then the remaining cards. CardsAdapter renders that list in a drag-sort list view whose drops
 * reorder it in place. Tapping the finish button sends the ids above the second header as the new
 * added set; on success an event is posted for the home fragment and the screen closes. Request
 * code 1 is the load and 2 the save.
 */
package com.dorravex.OAConnect.ui.apps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.FuncBean;
import com.dorravex.OAConnect.model.eventbus.domain.FragmentHomeEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.dragsort.DragSortListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FunCardsActivity extends BaseNetWorkActivity implements View.OnClickListener {

    /**
     * Single source for the adapter: header rows and card rows both live here, and a row's
     * position relative to the not-added header decides whether it is saved as added.
     */
    private ArrayList<FuncBean> cards = new ArrayList<>();
    private DragSortListView listView;
    private CardsAdapter adapter;
    private CommonEmptyView emptyView;
    /**
     * The header titles double as markers: getView and addSelectedCards tell headers from cards by
     * comparing titles to these.
     */
    private static final String ADDED_TITLE = "已添加卡片";
    private static final String UNADDED_TITLE = "未添加卡片";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_funcards);
        initTitleBarBtn("卡片管理", getString(R.string.finish));
        bar_btn.setOnClickListener(this);

        emptyView = findViewById(R.id.ll_empty_view);
        emptyView.setOnClickListener(new CardsEmptyRetryListener(this));
        adapter = new CardsAdapter();
        listView = findViewById(R.id.drag_listview);
        listView.setAdapter(adapter);
        // The adapter is registered as drop listener so dragged rows reorder cards.
        listView.setDropListener(adapter);
        requestData();

        // The flag is stored as soon as the overlay is added, so the guide appears on the first
        // visit only.
        if (!ShareUtilMain.getBoolean("CARD_GUIDE", false)) {
            FrameLayout content = getWindow().getDecorView().findViewById(android.R.id.content);
            ImageView guideView = new ImageView(this);
            guideView.setBackgroundResource(R.drawable.bg_card_guide);
            // The overlay covers the whole content area.
            content.addView(guideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            guideView.setOnClickListener(new CardGuideDismissListener(this, content, guideView));
            ShareUtilMain.setBoolean("CARD_GUIDE", true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    final void requestData() {
        if (NetworkState.getInstance().isNetworkAvailable()) {
            JsonObject jsonObject = new JsonObject();
            // The company id is read from a key built from the login archive id, defaulting to "0"
            // when nothing was stored.
            jsonObject.addProperty("companyId", ShareUtilService.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id",
                    "0"));
            jsonObject.addProperty("labels", ShareUtilMain.getString("USER_LABEL_IDS", ""));
            // Request code 1 routes the reply to the load branch of networkCallBack.
            httpPost(1, "正在加载...", IDataManager.getIRequest("103028", 1, jsonObject, null));
        } else {
            // Offline, the empty view shows a connection hint; tapping it retries through
            // CardsEmptyRetryListener.
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyText(getString(R.string.check_connection));
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        IResponse response = msg.result;
        switch (msg.requestCode) {
            case 1:
                // An r of 0 takes the success path; otherwise the server message m is shown.
                if (response.r == 0) {
                    JsonObject data = response.domains;
                    JsonArray added = data.get("added").getAsJsonArray();
                    JsonArray unadd = data.get("unadd").getAsJsonArray();
                    // Header rows are plain beans with only a title, so they have no account id
                    // and add nothing to the saved id list.
                    FuncBean addedTitile = new FuncBean();
                    addedTitile.title = ADDED_TITLE;
                    cards.add(addedTitile);
                    if (added.size() > 0) {
                        for (int i = 0; i < added.size(); i++) {
                            FuncBean bean = new FuncBean();
                            JsonObject obj = added.get(i).getAsJsonObject();
                            // Each card keeps its server id in accountid, its label in title and
                            // its image URL in iconPath.
                            bean.accountid = obj.get("id").getAsString();
                            bean.title = obj.get("label").getAsString();
                            bean.iconPath = obj.get("imgUrl").getAsString();
                            cards.add(bean);
                        }
                    }
                    FuncBean unaddedTitile = new FuncBean();
                    unaddedTitile.title = UNADDED_TITLE;
                    // The not-added header is appended even when both arrays are empty, so the
                    // save loop always finds its stop marker.
                    cards.add(unaddedTitile);
                    if (unadd.size() > 0) {
                        for (int i = 0; i < unadd.size(); i++) {
                            FuncBean bean = new FuncBean();
                            JsonObject obj = unadd.get(i).getAsJsonObject();
                            bean.accountid = obj.get("id").getAsString();
                            bean.title = obj.get("label").getAsString();
                            bean.iconPath = obj.get("imgUrl").getAsString();
                            cards.add(bean);
                        }
                    }
                    adapter.setItems(cards);
                } else {
                    ToastUtil.showToastLong(response.m);
                }
                break;
            case 2:
                if (response.r == 0) {
                    // After a successful save, an event with code 2 is posted for the home
                    // fragment and the screen closes.
                    ToastUtil.showToastShort("修改成功");
                    EventBus.getDefault().post(new FragmentHomeEvent(2));
                    finish();
                } else {
                    ToastUtil.showToastLong(response.m);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                onBackPressed();
                break;
            case R.id.bar_btn:
                UMengUtil.onEventClick(mContext, mContext.getString(R.string.home_service), "卡片管理_管理");
                addSelectedCards();
                break;
        }
    }

    // Sends the ids of all cards placed above the "not added" header
    private void addSelectedCards() {
        // Example: for rows [added header, A with id 7, B with id 9, not-added header, C], the
        // loop yields "7,9"; the header has no id, and a comma is added only once the buffer is
        // non-empty.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).title.equals(UNADDED_TITLE)) {
                break;
            }
            if (!TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append(",");
            }
            String id = cards.get(i).accountid;
            if (!TextUtils.isEmpty(id)) {
                stringBuffer.append(id);
            }
        }
        // The save is attempted only online; offline a toast shows and nothing is sent.
        if (NetworkState.getInstance().isNetworkAvailable()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("added", stringBuffer.toString());
            httpPost(2, "正在加载...", IDataManager.getIRequest("103029", 1, jsonObject, null));
        } else {
            ToastUtil.showToastShort(getString(R.string.check_connection));
        }
    }

    /**
     * Reads rows straight from the outer cards list, so reorders done in drop show after
     * notifyDataSetChanged.
     */
    private class CardsAdapter extends BaseAdapter implements DragSortListView.DropListener, DragSortListView.RemoveListener {

        ArrayList<FuncBean> items;

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public FuncBean getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable across reorders.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String title = cards.get(position).title;
            // Row views are recycled, so each branch below resets height, background and
            // visibility of every part.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.funcards_sort_item, null);
                convertView.setTag(new CardViewHolder(convertView));
            }
            CardViewHolder viewHolder = (CardViewHolder) convertView.getTag();
            ViewGroup.LayoutParams params;
            // Header rows are 35dp tall with a title on the line color; card rows are 56dp and
            // white, with the drag image and the label in the drag handle.
            if (UNADDED_TITLE.equals(title) || ADDED_TITLE.equals(title)) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(35));
                viewHolder.dragLayout.setLayoutParams(params);
                viewHolder.dragLayout.setBackgroundColor(getResources().getColor(R.color.linecolor));
                viewHolder.dragImage.setVisibility(View.GONE);
                viewHolder.dragHandle.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(title);
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(56));
                viewHolder.dragLayout.setLayoutParams(params);
                viewHolder.dragLayout.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.dragImage.setVisibility(View.VISIBLE);
                viewHolder.dragHandle.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.dragHandle.setText(title);
            }
            // The blank spacer shows only on the not-added header row, separating the two
            // sections.
            if (UNADDED_TITLE.equals(title)) {
                viewHolder.blankView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.blankView.setVisibility(View.GONE);
            }
            return convertView;
        }

        private void setItems(ArrayList<FuncBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        // Drop callback: moves a card to the position it was dropped at
        @Override
        public void drop(int from, int to) {
            // Rejecting index 0 on either side keeps the added header first.
            if (from < 1 || to < 1) {
                return;
            }
            // The not-added header itself cannot be dragged, but cards may cross it: dropping a
            // card from index 5 to 2, above a header at 3, moves it into the added set for the
            // next save.
            if (cards.get(from).title.equals("未添加卡片")) {
                return;
            }
            if (from != to) {
                // Remove then insert, so to is an index in the list after removal; the item moves
                // without swapping its neighbors.
                FuncBean item = cards.remove(from);
                cards.add(to, item);
                notifyDataSetChanged();
            }
        }

        // Remove callback: cards are not removed by swiping
        @Override
        public void remove(int position) {

        }

        /**
         * Caches the row's subviews so recycled views skip the lookups.
         */
        class CardViewHolder {
            LinearLayout blankView;
            RelativeLayout dragLayout;
            TextView dragHandle;
            TextView titleView;
            ImageView dragImage;

            CardViewHolder(View view) {
                blankView = view.findViewById(R.id.tv_blank);
                dragLayout = view.findViewById(R.id.rl_drag);
                dragHandle = view.findViewById(R.id.drag_handle);
                titleView = view.findViewById(R.id.tv_title);
                dragImage = view.findViewById(R.id.drag_image);
            }
        }
    }

}
