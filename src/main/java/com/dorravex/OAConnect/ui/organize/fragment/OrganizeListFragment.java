/*
 * Shows the organization list with a create-organization header, a letter sidebar and an
 * empty-state footer. Data reaches the screen by one path: loadOrganizations runs LoadOrganizeTask
 * through TaskExecutor to read OrganizeDao, sort the rows and index them. RefreshHandler then
 * passes the list to OrganizeAdapter and calls updateEmptyViewVisible. The network request with
 * code 1 only rewrites OrganizeDao and reruns that load, while event-bus messages either reload or
 * remove one row in memory. Several fields are package-visible so those helper classes can read
 * and replace them.
 */
package com.dorravex.OAConnect.ui.organize.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.cache.organize.OrganizeDao;
import com.dorravex.OAConnect.base.fragment.NXListFragment;
import com.dorravex.OAConnect.im.message.nxin.ChatMessageType;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.ui.organize.OrganizeAdapter;
import com.dorravex.OAConnect.ui.organize.create.CreateOrganizationActivity;
import com.dorravex.OAConnect.util.HanYuPinYinUtility;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganizeListFragment extends NXListFragment<OrganizeModel>
        implements View.OnClickListener {
    private View headerView;
    ListView listView;
    private LinearLayout headerCreateLayout;
    OrganizeAdapter adapter;
    private ShowView sideBar;
    /**
     * Maps each letter to its first index in organizations; LoadOrganizeTask rebuilds it and the
     * sidebar listener reads it.
     */
    HashMap<String, Integer> letterPositions = new HashMap<>();
    private TextView overlayText;
    private WindowManager windowManager;
    /**
     * LoadOrganizeTask replaces this list wholesale; until RefreshHandler calls updateItems, the
     * adapter still holds the previous one.
     */
    List<OrganizeModel> organizations = new ArrayList<>();
    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    Handler handler = new RefreshHandler(this);
    /**
     * Set by EmptyFooterRunnable and kept so the footer can be removed once items appear.
     */
    CommonEmptyView emptyView;
    private TextView joinedTitle;
    private String pageTag;

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Adds the letter bubble as its own application window, neither focusable nor touchable, so
     * touches reach the screen below.
     */
    private void initOverlay() {
        try {
            overlayText = (TextView) LayoutInflater.from(mContext).inflate(
                    R.layout.list_show_overlay, null);
            overlayText.setVisibility(View.INVISIBLE);
            int pixelFormat = PixelFormat.TRANSLUCENT;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager
                    .LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    pixelFormat);
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlayText, layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Besides picking the layout, this method sets pageTag, so isDelayLoad depends on it having
     * run.
     */
    @Override
    public int getLayoutId() {
        Bundle data = getArguments();
        if(data != null){
            pageTag = data.getString("page_tag");
            if("ORG_FROM_MESSAGE".equals(pageTag)){
                return R.layout.fragment_my_organization_from_message;
            }
        }
        return R.layout.fragment_my_organization;
    }
    @Override
    public void initData() {
        super.initData();
        // Local rows load first, so cached data shows without waiting for the request.
        loadOrganizations();
        //网路获取组织列表
        requestOrganizationList();
    }

    @Override
    public void initView() {
        super.initView();
        headerView = LayoutInflater.from(mContext).inflate(R.layout.organization_list_header, null);
        headerCreateLayout = headerView.findViewById(R.id.ll_create_organization);
        headerCreateLayout.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.lv_organization);
        // The header takes list position 0, which LetterTouchListener offsets for.
        listView.addHeaderView(headerView);
        sideBar = (ShowView) view.findViewById(R.id.lv_ShowView);
        joinedTitle = (TextView) view.findViewById(R.id.joined_organization_tv);
        initOverlay();
        sideBar.setTextView(overlayText);
        // The sidebar shows its letter in overlayText, so initOverlay must run before setTextView.
        sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener());
        adapter = new OrganizeAdapter(this, organizations);
        listView.setAdapter(adapter);
    }

    @Override
    protected boolean isDelayLoad() {
        // Only the ORG_FROM_MESSAGE page delays loading.
        return "ORG_FROM_MESSAGE".equals(pageTag);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage result) {
        // Code 1 is the code requestOrganizationList passes to httpPost. An r of 0 means success;
        // otherwise m is shown as a toast.
        if (result.requestCode == 1) {
            IResponse response = result.result;
            if (response.r == 0) {
                JsonArray organizeArray = response.domains.getAsJsonArray("organizationList");
                // An absent or empty organizationList leaves both the database and the list
                // unchanged.
                if (null != organizeArray && organizeArray.size() > 0) {
                    List<OrganizeModel> list = new ArrayList<>();
                    for (int i = 0; i < organizeArray.size(); i++) {
                        JsonObject organizeObj = organizeArray.get(i).getAsJsonObject();
                        OrganizeModel org = new OrganizeModel();
                        // Each entry needs oid, title, auth and headIcon keys with string values.
                        org.setOid(organizeObj.get("oid").getAsString());
                        org.setTitle(organizeObj.get("title").getAsString());
                        org.setAuth(organizeObj.get("auth").getAsString());
                        org.setHeadIcon(organizeObj.get("headIcon").getAsString());
                        list.add(org);
                    }
                    //先更新数据库记录，然后再刷新内存数据
                    OrganizeDao.getInstance().replaceAll(list);
                    //加载本地数据
                    loadOrganizations();
                }
            } else {
                ToastUtil.showToastShort(response.m);
            }
        }
    }

    @Override
    protected String getModelFullSpell(OrganizeModel organizeModel) {
        // Unlike LoadOrganizeTask, this does not lowercase the pinyin.
        return HanYuPinYinUtility.hanziToPinyin(organizeModel.getTitle());
    }

    public void onEventMainThread(CompanyMsgEvent eventMessage) {
        // Events are ignored while isLoaded is false.
        if (!isLoaded) {
            return;
        }
        LogUtils.info(initTag() + "---onEventMainThread---CompanyMsgEvent--event.type:" + eventMessage.type);
        // Type 4 removes the organization whose oid is mid from memory only and does not touch
        // OrganizeDao. List.remove uses OrganizeModel.equals, so this stub, which holds just the
        // oid, removes a row only if equals matches on the oid.
        if (eventMessage.type == 4) {
            String oid = eventMessage.mid;
            OrganizeModel org = new OrganizeModel();
            org.setOid(oid);
            organizations.remove(org);
            adapter.updateItems(organizations);
            updateEmptyViewVisible(organizations);
            
        } else if (eventMessage.type == 5 || eventMessage.type == 2) {
            loadOrganizations();
        }
    }


    public void onEventMainThread(ChatMsgChangeEvent messageEvent) {
        if (null == messageEvent) {
            return;
        }
        if (!isLoaded) {
            return;
        }
        LogUtils.info(initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + messageEvent.type);
        // Only type 31 is handled, and only join, member-added or member-removed messages, each of
        // which reloads from the database.
        if (messageEvent.type == 31) {
            int type = messageEvent.oMsgType;
            if (type == ChatMessageType.JOIN_GROUP) {
                loadOrganizations();
            } else if (type == ChatMessageType.MEMBER_ADDED || type == ChatMessageType.MEMBER_REMOVED) {
                loadOrganizations();
            }
        }
    }

    /**
     * Maps a touched sidebar letter to its first row. A letter with no row only updates the
     * bubble, and this listener never hides the bubble.
     */
    private class LetterTouchListener implements ShowView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            if (s != null && !s.equals("")) {
                if (null != letterPositions.get(s)) {
                    int position = letterPositions.get(s);
                    //这里因为一个header layout 所以要position + 1
                    listView.setSelection(position + 1);
                }
                overlayText.setText(s);
                overlayText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay is a separate window, so it is removed here rather than left to outlive the
        // fragment.
        removeOverlay();
    }

    public void removeOverlay() {
        if (null != overlayText) {
            windowManager.removeViewImmediate(overlayText);
            overlayText = null;
        }
    }

    /**
     * update empty view visibility
     *
     * @param organizations List<OrganizeModel>
     */
    public void updateEmptyViewVisible(List<OrganizeModel> organizations) {
        // The joined title is hidden exactly when the list is empty.
        joinedTitle.setVisibility(organizations.size() == 0 ? View.GONE : View.VISIBLE);
        if (organizations.size() == 0) {
            //add footer
            if (listView.getFooterViewsCount() > 0) {
                return;
            }
            // Posting defers the work to a later pass on the main thread, and EmptyFooterRunnable
            // rechecks the list and the footer count when it runs.
            listView.post(new EmptyFooterRunnable(this));
           
        } else {
            // A non-empty list drops the empty footer if one was added.
            if (null != emptyView && listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(emptyView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
            case R.id.ll_create_organization:
                UMengUtil.onEventClick(mContext, getString(R.string.home_msg), "组织_创建组织");
                Intent intent = new Intent(mContext, CreateOrganizationActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 网络请求我的组织列表
     */
    private void requestOrganizationList() {
        JsonObject jsonObject = new JsonObject();
        // Request code 1 routes the reply to the matching branch in networkCallBack; the body is
        // an empty JSON object.
        httpPost(1, "", IDataManager.getIRequest("103019", 1, jsonObject,
                null));
    }

    /**
     * load organization from database
     */
    private void loadOrganizations() {
        ThreadPoolManager threadPoolManager = new ThreadPoolManager();
        threadPoolManager.setTask(new LoadOrganizeTask(this));
        TaskExecutor.getInstance().execute(threadPoolManager);
    }
}
