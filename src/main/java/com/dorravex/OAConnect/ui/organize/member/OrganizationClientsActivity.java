/*
 * Lists an organization's clients in pinyin order, with a letter side bar for quick jumps.
 * onCreate reads the organization id and name, sends request 1 for the client list and builds the
 * adapter over clients. networkCallBack turns the response's company and private customer arrays
 * into OrganizeClietnmodel entries, sorts them, rebuilds letterIndex and refreshes the list. A
 * QLWEvent of type 1000 adds one more client the same way. Touching a letter on the side bar looks
 * it up in letterIndex to scroll the list, and tapping a row opens a contact page or a company
 * page depending on the client's auth value.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.eventbus.domain.QLWEvent;
import com.dorravex.OAConnect.model.organize.OrganizeClietnmodel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.ui.organize.OrganizeClientAdapter;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.HanYuPinYinUtility;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 加载组织客户
 */
public class OrganizationClientsActivity extends BaseNetWorkActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String organizeId = "", organizeName = "";
    private TextView addTv;
    private ArrayList<OrganizeClietnmodel> clients = new ArrayList<>();
    private OrganizeClientAdapter adapter;
    /**
     * Maps an initial letter, or "#", to the row where that letter's group starts.
     * getContactsPingYin fills it and LetterTouchListener reads it.
     */
    private HashMap<String, Integer> letterIndex = new HashMap<>();
    private ListView listView;
    private TextView overlayTv;
    private ShowView sideBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_client_list);
        getIntentData();
        findView();
        initData();
        // The adapter is created after the request is sent. networkCallBack uses it, so the
        // response must not be handled before this line runs.
        adapter = new OrganizeClientAdapter(clients);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    private void findView() {
        initTitleBarBtn(organizeName, "");
        addTv = (TextView) findViewById(R.id.client_add_tv);
        Drawable drawable = getResources().getDrawable(R.drawable.note_fab_add);
        drawable.setBounds(0, 0, DeviceUtil.dp2px(32), DeviceUtil.dp2px(32));
        addTv.setCompoundDrawablePadding(DeviceUtil.dp2px(7));
        addTv.setCompoundDrawables(drawable, null, null, null);
        listView = (ListView) findViewById(R.id.client_listview);
        overlayTv = (TextView) findViewById(R.id.tv_overlay);
        sideBar = (ShowView) findViewById(R.id.lvSingerShowListView);
        // overlayTv is handed to sideBar, and LetterTouchListener also sets it to show the touched
        // letter.
        sideBar.setTextView(overlayTv);
        addTv.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener());

    }

    //确认是否是字母
    private String getAlpha(String str) {
        // Returns the upper-cased first non-blank character when RegexUtil counts it as a letter,
        // and "#" otherwise. Null and blank input also give "#". For example, " zhang" gives "Z"
        // and "3m" gives "#".
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，用于判断首字母是不是英文字母

        if (RegexUtil.charIsLetter(c)) {
            return (c + "").toUpperCase();

        } else {
            return "#";
        }
    }

    private void getContactsPingYin() {
        if (clients.size() > 0) {
            for (int i = 0; i < clients.size(); i++) {
                String currentStr = getAlpha(clients.get(i).getFullSpell());
                // Row 0 is compared against " ", which getAlpha never returns, so row 0 always
                // starts a group. Any other row is recorded only when its initial differs from the
                // row before it. For example, initials A, A, B, # give A→0, B→2 and #→3. The map
                // is not cleared here, so a key seen again is overwritten with its new start row.
                String previewStr = (i - 1) >= 0 ? getAlpha(clients.get(i - 1).getFullSpell()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(clients.get(i).getFullSpell());
                    letterIndex.put(name, i);
                }
            }
        }
    }

    private class LetterTouchListener implements com.dorravex.OAConnect.ui.control.ShowView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Null or empty letters are ignored. A letter with a recorded group scrolls to its
            // start. "#" always scrolls to the top, even when it has an entry in letterIndex,
            // because that check runs second and overrides the first jump. A letter with no
            // clients leaves the list where it is but is still shown in the overlay.
            if (s != null && !s.equals("")) {
                if (letterIndex.get(s) != null) {
                    int position = letterIndex.get(s);
                    listView.setSelection(position);
                }
                if (s != null && s.equals("#")) {
                    listView.setSelection(0);
                }
                overlayTv.setText(s);
                overlayTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        organizeId = intent.getStringExtra("intent_oid_key");
        organizeName = intent.getStringExtra("intent_organize_name");
        // The organization id is also stored under "current_oid" through ShareUtilUser.
        ShareUtilUser.setString("current_oid",organizeId);
    }

    private void initData() {


        // With no organization id, no request is made and the list stays empty.
        if (!TextUtils.isEmpty(organizeId)) {
            JsonObject object = new JsonObject();
            object.addProperty("oid", organizeId);

            httpPost(1, getString(R.string.loading_public), IDataManager.getIRequest("103015", 1, object, null));
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        if (message.requestCode == 1) {
            IResponse iResponse = message.result;
            if (iResponse.r != 0) {
                ToastUtil.showToastShort(iResponse.m);
                return;
            }

            JsonObject object = message.result.domains;
            // Company customers take cid and auth from the response. Their pinyin spelling, made
            // from the name by HanYuPinYinUtility, drives both sorting and the letter index.
            JsonArray array = object.get("companyCustomer").getAsJsonArray();
            if (!array.isJsonNull() && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JsonObject companyJson = array.get(i).getAsJsonObject();
                    OrganizeClietnmodel client = new OrganizeClietnmodel();
                    client.setCid(companyJson.get("cid").getAsString());
                    client.setName(companyJson.get("name").getAsString());
                    client.setHeadIcon(companyJson.get("headIcon").getAsString());
                    client.setAuth(companyJson.get("auth").getAsString());
                    client.setFullSpell(HanYuPinYinUtility.hanziToPinyin(companyJson.get("name").getAsString()));
                    clients.add(client);
                }
            }

            // Private customers use archiveId as cid and get auth "10", which onItemClick uses to
            // open them as contacts.
            JsonArray priveArray = object.get("privateCustomer").getAsJsonArray();
            if (!priveArray.isJsonNull() && priveArray.size() > 0) {
                for (int i = 0; i < priveArray.size(); i++) {
                    JsonObject privateJson = priveArray.get(i).getAsJsonObject();
                    OrganizeClietnmodel client = new OrganizeClietnmodel();
                    client.setCid(privateJson.get("archiveId").getAsString());
                    client.setName(privateJson.get("name").getAsString());
                    client.setHeadIcon(privateJson.get("headIcon").getAsString());
                    client.setFullSpell(HanYuPinYinUtility.hanziToPinyin(privateJson.get("name").getAsString()));
                    client.setAuth("10");
                    clients.add(client);
                }
            }
            // The sort must run before getContactsPingYin, because letterIndex stores row
            // positions in the sorted list. The side bar becomes visible only when there is at
            // least one client.
            sortClients(clients);
            getContactsPingYin();
            adapter.setListData(clients);
            if (clients.size() > 0)
                sideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.client_add_tv:
                String boid = LoginConfigDal.loadLoginConfig().getArchiveId();
                // Opens the add-customer web page, passing the logged-in user's archive id as boid
                // and the organization id as entID.
                WebViewUtil.toWebViewActivity(ServerConfig.addCustomerUrl + "?boid=" + boid + "&entID=" + organizeId, mContext);
                break;
        }
    }

    public void onEventMainThread(QLWEvent event) {
        LogUtils.info(initTag() + "---onEventMainThread----event.type:" + event.type);
        // Type 1000 carries the new client as JSON in jsonStr, and its "oid" becomes the cid. The
        // list is re-sorted and re-indexed exactly as after loading, so letterIndex stays in step
        // with clients.
        if (event.type == 1000) { //添加客户
            String json = event.jsonStr;
            if (!TextUtils.isEmpty(json)) {
                LogUtils.debug(initTag() + "--添加客户--:" + json);

                JsonObject object = JsonUtils.fromJsonObject(json, JsonObject.class);
                OrganizeClietnmodel client = new OrganizeClietnmodel();
                client.setCid(object.get("oid").getAsString());
                client.setName(object.get("name").getAsString());
                client.setHeadIcon(object.get("headIcon").getAsString());
                client.setAuth(object.get("auth").getAsString());
                client.setFullSpell(HanYuPinYinUtility.hanziToPinyin(object.get("name").getAsString()));
                clients.add(client);
                sortClients(clients);
                getContactsPingYin();
                adapter.setListData(clients);

            }
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is used as an index into clients, the list handed to the adapter. Auth "10" opens
        // ContactInfoActivity with the archive id. Any other value opens CompanyHomeActivity with
        // cid as "i2" and organizeId as "i1".
        OrganizeClietnmodel clietnmodel = clients.get(i);
        Intent intent = new Intent();
        if (clietnmodel.getAuth().equals("10")){
            intent.setClass(mContext, ContactInfoActivity.class);
            intent.putExtra("archiveId", clietnmodel.getCid());
        }else{
            intent.setClass(mContext, CompanyHomeActivity.class);
            intent.putExtra("i2", clietnmodel.getCid());
            intent.putExtra("i1", organizeId);
        }
        startActivity(intent);
    }

    private void sortClients(ArrayList<OrganizeClietnmodel> models) {
        // Sorts in place with ClientSpellComparator. Both callers pass clients, so the displayed
        // rows and letterIndex follow this order.
        Collections.sort(models, new ClientSpellComparator(this));

    }


}
