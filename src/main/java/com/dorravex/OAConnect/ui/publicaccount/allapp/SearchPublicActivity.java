/*
 * Searches public accounts by name and lets the user follow or open each result. searchAccounts
 * posts request code 1 with the trimmed search text and the "from" extra, and networkCallBack
 * passes the parsed list to mHandler as message 0. A row button in the not-followed state calls
 * followAccount, which records pendingPosition and posts request code 2. When that request
 * succeeds, the account is saved locally, the row is updated, events are posted and the chat
 * screen opens. EventBus handlers keep each row's follow state and count in step with changes made
 * elsewhere, and accounts, the adapter and pendingPosition are shared across these paths.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.PublicAccountDao;
import app.data.json.PublicAccountParser;

import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.eventbus.domain.PublicAccountEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.ExpandableTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchPublicActivity extends BaseNetWorkActivity {
    /**
     * Taken from the "from" intent extra in onCreate and sent as the "attention" value of every
     * search. It can be null when the intent carries no such extra.
     */
    private String fromSource = "";
    RelativeLayout rootLayout;
    CommonEmptyView emptyView;

    /**
     * Parsed search results reach the screen through this handler as message 0, never by direct
     * assignment in networkCallBack.
     */
    private Handler mHandler = new SearchResultHandler(this);

    /**
     * Backing list of the adapter, indexed by row position. pendingPosition and both EventBus
     * branches index into it.
     */
    List<PublicAccountModel> accounts;
    private ListView listView;
    SearchPublicAdapter adapter;
    EditText searchEdit;
    ImageView searchClearView, promptView;
    /**
     * Set by followAccount just before request code 2 is sent and read when its response arrives.
     * It is the only link between that response and a row, and it stays -1 until the first follow.
     */
    private int pendingPosition = -1;

    /**
     * Must run after setContentView, and the views must be bound before setListener attaches
     * listeners to them.
     */
    private void findView() {
        initTitleBar(getResources().getString(R.string.chat_list_search), null);
        listView = (ListView) findViewById(R.id.listview);
        searchEdit = (EditText) findViewById(R.id.bar_serach_edit);
        searchClearView = (ImageView) findViewById(R.id.bar_serach_del);
        promptView = (ImageView) findViewById(R.id.iv_search_prompt);
        rootLayout = (RelativeLayout) findViewById(R.id.layout);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        setListener();
    }

    /**
     * Requests only go out when the network is available; otherwise a toast is shown. clearAllTask
     * runs before each new request, and the name is trimmed, so typing " abc " searches for "abc".
     */
    final synchronized void searchAccounts() {
        if (NetworkState.getInstance().isNetworkAvailable()) {
            clearAllTask();
            JsonObject object = new JsonObject();
            object.addProperty("attention", fromSource);
            object.addProperty("accountName", searchEdit.getText().toString().trim());

            httpPost(1, "", IDataManager.getIRequest("007013", 1, object, null));

            // Builds the same request a second time only to log it.
            LogUtils.info("" + IDataManager.getIRequest("007013", 1, object, null));
        } else {
            ToastUtil.showToastShort(getString(R.string.net_error));
        }
    }

    private void setListener() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchClearView.setOnClickListener(new ClearTextClickListener(this));
        listView.setOnItemClickListener(new SearchPublicItemClickListener(this));
    }


    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Request code 1 is the search and 2 is the follow. Any other code falls through with no
        // effect.
        switch (msg.requestCode) {
            case 1://查询公众账号列表
                IResponse result = msg.result;
                // r == 0 marks success. On failure the server message m is shown and the current
                // list and prompt are left as they were.
                if (result.r == 0) {
                    promptView.setVisibility(View.GONE);
                    //成功
                    JsonArray publicAccountArray = msg.result.domains.get("publicAccountList").getAsJsonArray();
                    List<PublicAccountModel> list = PublicAccountParser.getInstance().parseAccountDetailList(publicAccountArray);
                    // Expanded states are keyed by row position, so clearing them here keeps an
                    // old row's expanded intro from showing on a different account in the new
                    // list.
                    adapter.expandedStates.clear();
                    mHandler.obtainMessage(0, list).sendToTarget();
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            case 2://关注公众账号
                if (msg.result.r == 0) {
                    // The new follow gets an order one past the current stored maximum, so if the
                    // maximum is 4 it is saved with order 5.
                    int orderValue = PublicAccountDao.getInstance().getMaxOrder();
                    JsonObject domainsObject = msg.result.domains;
                    JsonObject publicObject = domainsObject.get("publicAccount").getAsJsonObject();
                    JsonArray menuArray = domainsObject.get("menulist").getAsJsonArray();
//                    将结果写入数据库
                    PublicAccountModel model = PublicAccountParser.getInstance().parseAccountAndMenus(
                            publicObject, menuArray);
                    // State 1 is the followed state on this screen, where the button reads "open",
                    // and 2 is not followed.
                    model.setaccount_state(1);
                    model.setaccount_order(orderValue + 1);
                    model.setaccount_forceTime(System.currentTimeMillis());
                    PublicAccountDao.getInstance().saveModel(model);
//                    刷新列表数据
                    accounts.get(pendingPosition).setaccount_state(1);
                    //更新关注人数
                    if (!TextUtils.isEmpty(accounts.get(pendingPosition).getAccount_attentionCount())) {
                        accounts.get(pendingPosition).setAccount_attentionCount("" + (Integer.parseInt(accounts.get(pendingPosition).getAccount_attentionCount()) + 1));
                    } else {
                        accounts.get(pendingPosition).setAccount_attentionCount("1");
                    }
                    adapter.notifyDataSetChanged();
                    // These two events tell other screens about the follow. This screen is
                    // subscribed too, and its type-0 branch sees state 1 already set.
                    EventBus.getDefault().post(new PublicAccountEvent(accounts.get(pendingPosition).
                            getaccount_accountid(), "", new Date(), 0, -1));
                    EventBus.getDefault().post(new PublicAccountUpdateEvent(true));
                    //跳转到公众账号聊天界面
                    Intent intent = new Intent(mContext, PublicChatActivity.class);
                    intent.putExtra("accountId", accounts.get(pendingPosition).getaccount_accountid());
                    intent.putExtra("account_position", pendingPosition);
                    startActivity(intent);
                } else {
                    ToastUtil.showToastShort(msg.result.m);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after super.onBackPressed has run.
        super.onBackPressed();
        Utils.hideSoftInputEditText(mContext, searchEdit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_public_layout);
        fromSource = getIntent().getStringExtra("from");
        findView();
        // The list must exist before setAdapter, because the adapter reads accounts in getCount.
        accounts = new ArrayList<>();
        adapter = new SearchPublicAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Renders accounts directly from the activity's list and recycles rows through ViewHolder
     * tags.
     */
    class SearchPublicAdapter extends BaseAdapter {

        public SearchPublicAdapter() {
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int i) {
            return accounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id, so ids are not stable across result lists.
            return i;
        }

        /**
         * Expanded intro state is keyed by row position, not by account. It is cleared when a new
         * result list arrives.
         */
        private final SparseBooleanArray expandedStates = new SparseBooleanArray();

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // A holder is built only for new rows and cached in the view tag, and recycled
                // rows reuse it.
                view = View.inflate(mContext, R.layout.public_no_item, null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) view.findViewById(R.id.imageview);
                holder.titleView = (TextView) view.findViewById(R.id.text1);
                holder.attentionView = (TextView) view.findViewById(R.id.text2);
                holder.introView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
                holder.actionButton = (Button) view.findViewById(R.id.button);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The icon is loaded at 48dp by 48dp, with the local drawable as the placeholder.
            ImageLoader.loadWithSize(accounts.get(i).getaccount_mainico(), R.drawable.public_account_test_ico, Utils.dip2px(mContext, 48), Utils.dip2px(mContext, 48), holder.iconView);
            // Highlighting uses the search box text at bind time, so rows rebound after the text
            // changes highlight the new text.
            Spanned spanned = StringUtil.ComparatorString(accounts.get(i).getaccount_name(), searchEdit.getText().toString().trim(), "");
            holder.titleView.setText(spanned);
            holder.attentionView.setText(accounts.get(i).getAccount_attentionCount() + "个关注");
            Spanned introSp = StringUtil.ComparatorString(accounts.get(i).getaccount_intro(), searchEdit.getText().toString().trim(), "");
            // The position and the shared state map are passed so an expanded intro keeps its
            // state when the row view is recycled.
            holder.introView.setText(introSp, expandedStates, i);
            // Only states 1 and 2 set the label. Any other state keeps whatever text the recycled
            // view last showed.
            if (accounts.get(i).getaccount_state() == 2) {
                holder.actionButton.setText(getResources().getString(R.string.public_guanzhu));
            } else if (accounts.get(i).getaccount_state() == 1) {
                holder.actionButton.setText(getResources().getString(R.string.public_open));
            }
            // A fresh listener is made on each bind so a recycled button always acts on the
            // position it currently shows.
            holder.actionButton.setOnClickListener(new AccountButtonListener(i, holder));
            return view;
        }

        class AccountButtonListener implements View.OnClickListener {
            private int position;
            private ViewHolder holder;

            public AccountButtonListener(int pos, ViewHolder holder) {
                this.position = pos;
                this.holder = holder;
            }

            @Override
            public void onClick(View view) {
                // Responds only when the click comes from the holder's own action button.
                if (view.getId() == holder.actionButton.getId()) {
                    if (accounts.get(position) != null) {
                        int state = accounts.get(position).getaccount_state();
                        // State 2 sends a follow request and the chat opens later from the
                        // response. State 1 opens the chat at once, and other states do nothing.
                        if (state == 2) {
                            //加关注
                            followAccount(accounts.get(position).getaccount_accountid(), position);
                        } else if (state == 1) {
                            //跳转到会话
                            Intent intent = new Intent(mContext, PublicChatActivity.class);
                            intent.putExtra("accountId", accounts.get(position).getaccount_accountid());
                            intent.putExtra("account_position", position);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Caches the row's child views so getView does not repeat findViewById on recycled rows.
         */
        class ViewHolder {
            ImageView iconView;
            TextView titleView, attentionView;
            ExpandableTextView introView;
            Button actionButton;
        }
    }


    @Override
    public boolean isOpenEventBus() {
        // Returns true to opt this screen in to EventBus delivery, which onEventMainThread relies
        // on.
        return true;
    }

    /**
     * The row is found by building a probe model holding only the event's id and calling indexOf,
     * which succeeds only if model equality matches on account id. The found index is written back
     * into event.position.
     */
    public void onEventMainThread(PublicAccountEvent event) {
        if (event.type == 3) {//取消关注公众号
            LogUtils.info(event.mid + "---------------------------id");
            PublicAccountModel accountModel = new PublicAccountModel();
            accountModel.setaccount_accountid(event.mid);
            event.position = accounts.indexOf(accountModel);
            LogUtils.info(event.position + "---------------------------position");
            // Events for accounts not in the current results are ignored.
            if (event.position < 0) {
                return;
            }
            accounts.get(event.position).setaccount_state(2);
            if (!TextUtils.isEmpty(accounts.get(event.position).getAccount_attentionCount())) {
                // The decrement stops at zero: "5" becomes "4", "1" or "0" becomes "0", and an
                // empty value also becomes "0".
                if (Integer.parseInt(accounts.get(event.position).getAccount_attentionCount()) > 1) {
                    accounts.get(event.position).setAccount_attentionCount("" + (Integer.parseInt(accounts.get(event.position).getAccount_attentionCount()) - 1));
                } else {
                    accounts.get(event.position).setAccount_attentionCount("0");
                }
            } else {
                accounts.get(event.position).setAccount_attentionCount("0");
            }
            adapter.notifyDataSetChanged();
        } else if (event.type == 0) {//关注公众号
            LogUtils.info(event.mid + "---------------------------id");
            PublicAccountModel accountModel = new PublicAccountModel();
            accountModel.setaccount_accountid(event.mid);
            event.position = accounts.indexOf(accountModel);
            LogUtils.info(event.position + "---------------------------index");
            if (event.position < 0) {
                return;
            }
            // Already counted when the follow was applied locally.
            if (accounts.get(event.position).getaccount_state() == 1) {
                return;
            }
            // Increments the same way as the follow response: an empty count becomes "1", and "7"
            // becomes "8".
            accounts.get(event.position).setaccount_state(1);
            if (!TextUtils.isEmpty(accounts.get(event.position).getAccount_attentionCount())) {
                accounts.get(event.position).setAccount_attentionCount("" + (Integer.parseInt(accounts.get(event.position).getAccount_attentionCount()) + 1));
            } else {
                accounts.get(event.position).setAccount_attentionCount("1");
            }
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * The row position is stored before the request so the code-2 response can find the row. The
     * progress text is shown while the request runs.
     */
    private void followAccount(String publicId, int position) {
        pendingPosition = position;
        JsonObject jobj = new JsonObject();
        jobj.addProperty("accountId", publicId);
        httpPost(2, mContext.getResources().getString(R.string.progress_add), IDataManager.getIRequest("007010", 1, jobj, null));
    }

}
