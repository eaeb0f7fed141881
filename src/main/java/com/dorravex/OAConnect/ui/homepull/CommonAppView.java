/*
 * Shows a horizontal strip of the user's common apps, or an empty-state layout when there are
 * none. The constructors inflate the layout and look up the child views. setupViews then wires the
 * adapter, the item decoration and the click listeners. loadApps fills appList, which the adapter
 * shares, and adds a trailing app center entry. Item taps and the app center button call back into
 * openAllApps or handleAppClick, and what those do depends on the login state from LoginManager.
 */
package com.dorravex.OAConnect.ui.homepull;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.CommonAppManager;
import app.manager.LoginManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorravex.OAConnect.model.FuncBean;
import com.dorravex.OAConnect.ui.apps.AllAppActivity;
import com.dorravex.OAConnect.ui.bluetooth.BluetoothDevicesActivity;
import com.dorravex.OAConnect.ui.wlw.B_UltrasoundGuideActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class CommonAppView extends RelativeLayout {
    Context context;
    /**
     * Backing list handed to AppAdapter; loadApps changes it in place and notifies the adapter
     * instead of replacing it.
     */
    private List<FuncBean> appList = new ArrayList<>(5);
    RecyclerView recyclerView;
    private AppAdapter adapter;
    private LinearLayout emptyView;
    private TextView appCenterButton;

    public CommonAppView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Logged-out users get a dialog whose callback opens the login screen, while logged-in users
     * go straight to the full app list.
     */
    void openAllApps() {
        if (!LoginManager.newInstance(context).isLoggedIn()) {
            MaterialDialogUtil.showAlert(context, R.string.login_can_use_app_center, R.string.login_dialog_right_button_text, R.string.login_dialog_left_button_text, new LoginDialogCallback(this));
            return;
        }
        Intent intent = new Intent(context, AllAppActivity.class);
        context.startActivity(intent);
    }

    /**
     * setupViews must run first, because adapter is created there and is used at the end of this
     * method.
     */
    public void loadApps() {
        List<FuncBean> commonApps = CommonAppManager.getInstance().getCommonApps(10);
        // The app center entry is added only to a non-empty list, so it always sits last and never
        // shows alone; it carries only a title, which AppAdapter and AppItemClickListener use to
        // spot it.
        if (commonApps.size() > 0) {
            FuncBean app = new FuncBean();
            app.title = context.getString(R.string.app_center);
            commonApps.add(app);
        }
        // Only a list that came back empty reaches zero here, because the entry added above makes
        // any other list at least two long.
        if (commonApps.size() == 0) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
        appList.clear();
        appList.addAll(commonApps);
        adapter.notifyDataSetChanged();
    }

    public void setupViews() {
        recyclerView.setNestedScrollingEnabled(false);
        appCenterButton.setOnClickListener(new AppCenterClickListener(this));

        recyclerView.addItemDecoration(new AppItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets appList itself, so the later changes made in loadApps appear after
        // notifyDataSetChanged.
        adapter = new AppAdapter(R.layout.common_app_recycle_item, appList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AppItemClickListener(this));
    }

    public CommonAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent and then added to fill this view; the
        // findViewById calls work only after addView, since they search this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_app_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        recyclerView = (RecyclerView) findViewById(R.id.rv_common_app);
        emptyView = (LinearLayout) findViewById(R.id.ll_no_app);
        appCenterButton = (TextView) findViewById(R.id.tv_app_center);
    }

    void handleAppClick(FuncBean bean) {
        // Usage is recorded and the click event is logged before the login check, so both happen
        // even for logged-out users, who then get no navigation and no prompt.
        CommonAppManager.getInstance().recordUsage(context, bean);
        // 友盟事件统计
        UMengUtil.onEventClick(context, "znt_x_func_click", bean.title);
        // 判断是否登陆
        if (LoginManager.newInstance(context).isLoggedIn()) {
            // serviceUrl is dereferenced here, so it must be non-null; values starting with
            // native_ open in-app screens, an unknown native_ code only shows a toast, and any
            // other value opens through WebViewUtil.
            if (bean.serviceUrl.startsWith("native_")) {
                if (bean.serviceUrl.equals("native_znbc")) {
                    Intent intent = new Intent(context, B_UltrasoundGuideActivity.class);
                    context.startActivity(intent);
                } else if (bean.serviceUrl.equals("native_bluetooth_device")) {
                    Intent intent = new Intent(context, BluetoothDevicesActivity.class);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showToastShort(context.getString(R.string.circle_post_type_unsupport));
                }
            } else {
                WebViewUtil.toSmallProgramWebViewActivity(context, 3, bean.serviceUrl, bean.iconPath,
                        bean.title, bean.accountid);
            }
        }
    }

    class AppAdapter extends BaseQuickAdapter<FuncBean, BaseViewHolder> {
        public AppAdapter(int layoutResId, @Nullable List<FuncBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FuncBean bean) {
            ImageView icon = helper.getView(R.id.iv_app_icon);
            // The same last-position-and-title test used in AppItemClickListener picks the bundled
            // all-apps drawable for the app center entry instead of loading iconPath.
            if (helper.getLayoutPosition() == getData().size() - 1
                    && mContext.getString(R.string.app_center).equals(bean.title)) {
                Glide.with(mContext).load(Integer.valueOf(R.drawable.icon_app_all)).into(icon);
            } else {
                ImageLoader.loadDefault(bean.iconPath, icon);
            }
            helper.setText(R.id.tv_app_name, bean.title);
        }
    }
}
