/*
 * Shows all apps available to the current company as a five-column grid of category titles and app
 * icons. Above the grid is a row of common-app icons. A request loads the server's common and
 * category arrays into appData. parseAppData flattens that data into displayList, which the
 * adapter shows directly; in edit mode the common apps come first as their own removable category.
 * Finishing edit mode either posts the new common list, taken from the front of displayList, and
 * closes the screen on success, or rebuilds the normal view from appData. Cancel and back also
 * rebuild from appData, which discards local changes.
 */
package com.dorravex.OAConnect.ui.apps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllAppActivity extends BaseNetWorkActivity implements View.OnClickListener {
    /**
     * Each constant serves both as a FuncBean.type value and as the RecyclerView view type, so
     * getItemViewType can return it unchanged.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_APP = 0;

    /**
     * CATEGORY_FIXED is the title of the common-apps group. An app whose category equals it is
     * shown with a delete button in edit mode; any other app gets an add button.
     */
    private static final String CATEGORY_FIXED = "常用应用";
    private static final String CATEGORY_OTHER = "行业应用";

    private LinearLayout headerLayout, commonIconsLayout;
    private RecyclerView gridView;
    private RelativeLayout appCenterLayout;
    AppGridAdapter adapter;
    ItemTouchHelper itemTouchHelper;
    private JsonObject appData;
    private CommonEmptyView emptyView;
    private TextView cancelView;

    /**
     * Read from the launching intent, and used to decide which layout the first successful load
     * builds.
     */
    private boolean editMode;
    /**
     * Number of common apps. saveCommonApps reads exactly this many displayList entries after
     * index 0.
     */
    int commonCount;
    /**
     * Decides, when editing finishes, whether the common list is posted to the server or the
     * normal view is rebuilt from appData.
     */
    boolean commonChanged;
    /**
     * Flat list of title rows and app rows. After setData, the adapter holds this same list
     * object, so changes to it appear on the next notify.
     */
    List<FuncBean> displayList = new ArrayList<>();
    /**
     * Holds only the id and icon path of each common app. It feeds the icon row and the common-app
     * check in addCategory.
     */
    private List<FuncBean> commonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allapp);
        editMode = getIntent().getBooleanExtra("isShowEidt", false);
        initTitleBarBtn("全部应用", "");
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        emptyView.setOnClickListener(new AllAppEmptyRetryListener(this));

        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        headerLayout.setOnClickListener(new CommonAppsClickListener(this));
        appCenterLayout = (RelativeLayout) findViewById(R.id.rl_app_center);
        appCenterLayout.setOnClickListener(new AddMoreAppsClickListener(this));
        commonIconsLayout = (LinearLayout) findViewById(R.id.ll_uausl_app);
        bar_btn.setVisibility(View.VISIBLE);
        bar_btn.setOnClickListener(this);
        bar_left.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(this);

        gridView = (RecyclerView) findViewById(R.id.gridview);
        // The grid has five columns, set vertical and not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false);
        gridView.setLayoutManager(layoutManager);
        // Drag support is attached to the grid through AppDragCallback, which receives this
        // activity.
        itemTouchHelper = new ItemTouchHelper(new AppDragCallback(this));
        itemTouchHelper.attachToRecyclerView(gridView);
        adapter = new AppGridAdapter();
        adapter.setListener(new AllAppItemListener(this));
        gridView.setAdapter(adapter);
        // A change duration of zero makes item change animations finish at once.
        gridView.getItemAnimator().setChangeDuration(0L);
        requestData();
        // The guide overlay is shown only while the APP_GUIDE flag is false. The flag is saved
        // right after the overlay is added, so the overlay is not shown again on a later open,
        // even if it is never tapped.
        if (!ShareUtilMain.getBoolean("APP_GUIDE", false)) {
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            final ImageView vGuide = new ImageView(this);
            vGuide.setBackgroundResource(R.drawable.bg_app_guide);
            // The guide covers the whole content area.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            decorView.addView(vGuide, params);
            vGuide.setOnClickListener(new AllAppGuideDismissListener(this, decorView, vGuide));
            ShareUtilMain.setBoolean("APP_GUIDE", true);
        }
    }

    @Override
    public void onBackPressed() {
        String barbtn = bar_btn.getText().toString();
        // The screen counts as being in edit mode when bar_btn shows the finish text. Back then
        // leaves edit mode without saving instead of closing the screen.
        if (getString(R.string.finish).equals(barbtn)) {
            exitEditMode();
            bar_btn.setText("");
        } else {
            this.finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_btn:
                String barbtn = bar_btn.getText().toString();
                if (getString(R.string.finish).equals(barbtn)) {
                    // Tapping finish: the icon row and title bar return to normal first, then
                    // commonChanged decides whether to save the edits or discard them.
                    UMengUtil.onEventClick(mContext, mContext.getString(R.string.home_service), "全部应用管理_完成");
                    editMode = false;
                    refreshCommonIcons();
                    updateEditUi(editMode);
                    if (commonChanged) {
                        // Edits are saved: the adapter leaves edit mode, and saveCommonApps posts
                        // the list. Its response closes the screen on success.
                        adapter.setEditMode(false);
                        saveCommonApps();
                    } else {
                        // No edits were made: the list is rebuilt without the common category and
                        // shown in normal mode.
                        parseAppData(appData, false);
                        adapter.setData(displayList, false);
                    }
                } else {
                    enterEditMode();
                }
                break;
            case R.id.bar_left:
                this.onBackPressed();
                break;
            case R.id.tvCancel:
                exitEditMode();
                break;
        }
    }

    /**
     * Re-parsing from appData throws away local adds, removes and reorders, and restores the
     * server's last state.
     */
    private void exitEditMode() {
        editMode = false;
        parseAppData(appData, false);
        refreshCommonIcons();
        updateEditUi(false);
    }

    /**
     * Rebuilds with the common category first so its apps can be removed. Before appData is loaded
     * the lists stay empty.
     */
    final void enterEditMode() {
        // refreshCommonIcons resets the adapter to non-edit mode, so updateEditUi(true) must run
        // after it to turn edit mode back on.
        parseAppData(appData, true);
        refreshCommonIcons();
        updateEditUi(true);
    }

    /**
     * Joins the ids of the first commonCount apps after the title at index 0 into a
     * comma-separated string. This assumes the edit-mode layout, where the common category comes
     * first. For example, commonCount 2 with ids a and b at indexes 1 and 2 gives "a,b".
     */
    private void saveCommonApps() {
        StringBuffer ac = new StringBuffer();
        if (commonCount > 0) {
            for (int i = 1; i < commonCount + 1; i++) {
                if (!TextUtils.isEmpty(ac)) {
                    ac.append(",");
                }
                ac.append(displayList.get(i).accountid);
            }
        } else {
            // With no common apps, "common" is sent as an empty string.
            ac.append("");
        }

        JsonObject json = new JsonObject();
        // The company id is read from a preference whose key starts with the logged-in archive id.
        // It falls back to "0" when none is saved.
        String companyId = ShareUtilService.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", "0");
        json.addProperty("companyId", companyId);
        json.addProperty("common", ac.toString());
        // Request code 2 routes the response to the save branch of networkCallBack.
        httpPost(2, "正在加载...", IDataManager.getIRequest("103026", 1, json, null));
    }

    private void refreshCommonIcons() {
        if (commonList != null && commonList.size() > 0) {
            // Shows at most six app icons, followed by a more icon in slot 6. For example, 9
            // common apps give 7 views; 4 common apps give 4 icons and no more icon. An empty
            // commonList leaves the row as it was.
            int size = commonList.size() > 6 ? 7 : commonList.size();
            commonIconsLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DeviceUtil.dp2px(20), DeviceUtil.dp2px(20));
                layoutParams.setMargins(DeviceUtil.dp2px(10), 0, 0, 0);
                img.setLayoutParams(layoutParams);
                if (i == 6) {
                    img.setImageResource(R.drawable.icon_more_app);
                } else {
                    String url = commonList.get(i).iconPath;
                    ImageLoader.loadCircle(mContext, url, R.drawable
                            .image_defalut, img);
                }
                commonIconsLayout.addView(img);
            }
        }
        // Always resets the adapter to displayList in non-edit mode. Callers that want edit mode
        // must call updateEditUi or setData afterwards.
        adapter.setData(displayList, false);
    }

    /**
     * The title bar is set to the opposite of editMode, and the adapter's mode is set to match.
     */
    final void updateEditUi(boolean editMode) {
        setTitleBarEditable(!editMode);
        if (editMode) {
            adapter.setEditMode(true);
        } else {
            adapter.setEditMode(false);
        }
    }

    /**
     * Clears and rebuilds commonList and displayList from server data. "common" and "category"
     * must both be arrays, and every app must carry its fields, or the parse throws. Null data,
     * before the first load succeeds, leaves the lists as they are.
     */
    private void parseAppData(JsonObject data, boolean editMode) {
        if (data == null) {
            return;
        }
        displayList.clear();
        JsonArray common = data.get("common").getAsJsonArray();
        JsonArray category = data.get("category").getAsJsonArray();
        commonList.clear();

        for (int i = 0; i < common.size(); i++) {
            JsonObject jsonObject = common.get(i).getAsJsonObject();
            FuncBean appBean = new FuncBean();
            appBean.accountid = jsonObject.get("id").getAsString();
            appBean.iconPath = jsonObject.get("imgUrl").getAsString();
            commonList.add(appBean);
        }
        // commonCount is recomputed on every parse, so a cancelled edit also restores the count.
        commonCount = commonList.size();

        // Only edit mode lists the common apps as their own category at the front of displayList.
        // saveCommonApps depends on that position.
        if (editMode) {
            addCategory(CATEGORY_FIXED, common);
        }

        if (category.size() > 0) {
            for (int i = 0; i < category.size(); i++) {
                JsonObject item = category.get(i).getAsJsonObject();
                addCategory(item.get("title").getAsString(), item.getAsJsonArray("data"));
            }
        }
    }

    /**
     * Appends one title row, then one app row per entry of data. Each app needs id, label, imgUrl
     * and linkUrl, or the parse throws. Every app is tagged with the category it was added under.
     */
    private void addCategory(String title, JsonArray data) {
        FuncBean categoryTitle = new FuncBean();
        categoryTitle.type = TYPE_TITLE;
        categoryTitle.title = title;
        displayList.add(categoryTitle);

        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                JsonObject jsonObject = data.get(i).getAsJsonObject();
                FuncBean appBean = new FuncBean();
                appBean.accountid = jsonObject.get("id").getAsString();
                appBean.title = jsonObject.get("label").getAsString();
                appBean.iconPath = jsonObject.get("imgUrl").getAsString();
                appBean.serviceUrl = jsonObject.get("linkUrl").getAsString();
                appBean.type = TYPE_APP;
                appBean.category = title;
                // An app in another category that is also in commonList is retagged as common, so
                // in edit mode it shows delete instead of add. The match depends on FuncBean's
                // equality.
                if (!title.equals(CATEGORY_FIXED) && commonList.contains(appBean)) {
                    appBean.category = CATEGORY_FIXED;
                }
                displayList.add(appBean);
            }
        }
    }

    // 非编辑状态显示头部、应用中心和返回键；编辑状态显示取消和完成
    private void setTitleBarEditable(boolean normal) {
        if (normal) {
            headerLayout.setVisibility(View.VISIBLE);
            appCenterLayout.setVisibility(View.VISIBLE);
            bar_left.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            bar_btn.setText("");
        } else {
            headerLayout.setVisibility(View.GONE);
            appCenterLayout.setVisibility(View.GONE);
            bar_left.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            bar_btn.setText(getString(R.string.finish));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加应用页面返回
        if (requestCode == 20007 && resultCode == 20007) {
            requestData();
        }
    }

    /**
     * Sends the company id and the saved user label ids. The response is handled in
     * networkCallBack case 1.
     */
    final void requestData() {
        JsonObject map = new JsonObject();
        String companyId = ShareUtilService.getString(
                LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", "0");
        map.addProperty("companyId", companyId);
        map.addProperty("labels", ShareUtilMain.getString("USER_LABEL_IDS",""));
        httpPost(1, getString(R.string.loading_public) + "uncancel", IDataManager.getIRequest("103027", 1, map, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                IResponse iResponse = msg.result;
                // An r of 0 means success. appData is kept so later cancel, finish and edit
                // toggles can rebuild the lists without a new request.
                if (iResponse.r == 0) {
                    JsonObject domains = iResponse.domains;
                    appData = domains;
                    if (editMode) {
                        parseAppData(domains, true);
                    } else {
                        parseAppData(domains, false);
                    }
                    // refreshCommonIcons leaves the adapter in non-edit mode, so the setData call
                    // that follows is what restores editMode.
                    updateEditUi(editMode);
                    refreshCommonIcons();
                    adapter.setData(displayList, editMode);
                    emptyView.setVisibility(View.GONE);
                } else {
                    // On a failed load the empty view offers a retry, and the grid keeps whatever
                    // it showed before.
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showRetry();
                }
                break;
            case 2:
                IResponse saveResponse = msg.result;
                // On a successful save, FragmentHomeEvent(2) is posted on EventBus and the screen
                // closes. On failure, the server message m is shown and the screen stays in its
                // current state.
                if (saveResponse.r == 0) {
                    ToastUtil.showToastShort("修改成功");
                    EventBus.getDefault().post(new FragmentHomeEvent(2));
                    this.finish();
                } else {
                    ToastUtil.showToastLong(saveResponse.m);
                }
                break;
        }
    }

    /**
     * Callbacks the adapter's per-item click handlers deliver to. index is the adapter position
     * the row was bound at.
     */
    public interface AppActionListener {
        void onAddClick(FuncBean bean, int index);

        void onDeleteClick(FuncBean bean, int index);

        void onItemClick(FuncBean bean);

        void onStartDrag(RecyclerView.ViewHolder holder, FuncBean bean);
    }

    /**
     * Binds displayList rows: titles become TitleHolder and apps become AppItemHolder. Add and
     * delete buttons appear only in edit mode.
     */
    public class AppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final AllAppActivity activity = AllAppActivity.this;
        /**
         * After setData this is the same list as displayList, not a copy.
         */
        List<FuncBean> items = new ArrayList<>();
        AppActionListener listener;
        /**
         * Kept separate from the activity's editMode, and changed only through setData and
         * setEditMode.
         */
        boolean editMode;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than TYPE_TITLE is treated as an app row.
            if (items.get(position).type == TYPE_TITLE) {
                return TYPE_TITLE;
            } else {
                return TYPE_APP;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_apptitle, parent, false);
                return new TitleHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_appitem, parent, false);
                return new AppItemHolder(view);
            }
        }

        public void setListener(AppActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The layout manager must be a GridLayoutManager, or this cast throws. Column spans
            // per row come from AppSpanSizeLookup.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new AppSpanSizeLookup(this));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
            if (items.get(position).type == TYPE_TITLE) {
                String title = items.get(position).title;
                TitleHolder holder = (TitleHolder) baseHolder;
                holder.titleView.setText(title);
                // The separator is hidden only above the common-apps title.
                if (CATEGORY_FIXED.equals(title)) {
                    holder.separatorView.setVisibility(View.GONE);
                } else {
                    holder.separatorView.setVisibility(View.VISIBLE);
                }
            } else if (items.get(position).type == TYPE_APP) {
                AppItemHolder holder = (AppItemHolder) baseHolder;
                holder.nameView.setText(items.get(position).title);
                ImageLoader.loadDefault(items.get(position).iconPath, holder.iconView);
                // In edit mode, common apps show delete and all other apps show add. Outside edit
                // mode neither button shows.
                if (editMode) {
                    if (CATEGORY_FIXED.equals(items.get(position).category)) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                        holder.addView.setVisibility(View.GONE);
                    } else {
                        holder.deleteView.setVisibility(View.GONE);
                        holder.addView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.deleteView.setVisibility(View.GONE);
                    holder.addView.setVisibility(View.GONE);
                }
                // New listeners capture the position at bind time. They are created on every bind,
                // so recycled holders never keep an old row's position.
                holder.iconView.setOnClickListener(new AppListItemClickListener(this, position));
                holder.deleteView.setOnClickListener(new RemoveAppClickListener(this, position));
                holder.addView.setOnClickListener(new AddAppClickListener(this, position));
                holder.iconView.setOnLongClickListener(new AppLongClickListener(this, holder, position));
            }
        }

        private void setData(List<FuncBean> data, boolean editMode) {
            this.items = data;
            this.editMode = editMode;
            notifyDataSetChanged();
        }

        private void setEditMode(boolean isEdit) {
            this.editMode = isEdit;
            notifyDataSetChanged();
        }

        class TitleHolder extends RecyclerView.ViewHolder {
            TextView titleView, separatorView;

            public TitleHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.app_title);
                separatorView = (TextView) itemView.findViewById(R.id.seperate);
            }
        }

        class AppItemHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView iconView, deleteView, addView;

            public AppItemHolder(View itemView) {
                super(itemView);
                this.nameView = (TextView) itemView.findViewById(R.id.appName);
                this.iconView = (ImageView) itemView.findViewById(R.id.ico_app);
                this.deleteView = (ImageView) itemView.findViewById(R.id.icon_delete);
                this.addView = (ImageView) itemView.findViewById(R.id.icon_add);
            }
        }
    }
}
