/*
 * Turns a JSON object holding a column count ("col") and a service list ("data") into a grid of
 * function items inside a layout that is inflated anew on each successful call. setData caps the
 * list at 14 services, drops native services whose URL is not in
 * AppConstants.SUPPORTED_PRODUCT_CODES, and appends a final "全部" item. Click and manage-text
 * listeners are objects built with this view. setData must run before any click, because the grid
 * and the manage text exist only after initView. onFuncClick has package visibility and does the
 * work for a chosen item: it records usage, logs an event and, only when logged in, opens a native
 * screen or a web page.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.json.ServiceJsonParser;
import app.manager.CommonAppManager;

import com.dorravex.OAConnect.adapter.FuncGridAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.FuncBean;
import com.dorravex.OAConnect.model.ServiceModel;
import com.dorravex.OAConnect.ui.bluetooth.BluetoothDevicesActivity;
import com.dorravex.OAConnect.ui.wlw.B_UltrasoundGuideActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.dorravex.OAConnect.view.dialog.BottomFuncMenuDialog;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc ServiceitemView
 */
public class ServiceItemView extends LinearLayout {
    /**
     * Each call to setData that yields models inflates a fresh layout via initView in place of the
     * one before, and gridView and appManageText then point at that newest layout.
     */
    Context context;
    /**
     * Set on every setData call and read by onFuncClick; when false, a click is only recorded and
     * logged.
     */
    private boolean isLogin;
    private ScrollGridView gridView;
    private BottomFuncMenuDialog dialog;
    /**
     * Reused across setData calls, cleared instead of replaced, and handed to each new
     * FuncGridAdapter.
     */
    List<FuncBean> funcBeans;
    FuncBean funcBean;
    private TextView appManageText;
    /**
     * Keeps its previous value when "col" is absent; zero or less makes the grid use 5 columns,
     * though the adapter still gets the raw value.
     */
    private int columnCount;
    private LayoutInflater inflater;

    public ServiceItemView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ServiceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setData(boolean isLogin, String json) {
        this.isLogin = isLogin;
        // Gson throws here if the text is not valid JSON or its root is not an object.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        if (jsonObject.has("col")) {
            columnCount = jsonObject.get("col").getAsInt();
        }
        if (jsonObject.has("data")) {
            JsonArray array = jsonObject.get("data").getAsJsonArray();
            // If the parser returns null, no layout is inflated and the view keeps whatever it
            // showed before.
            List<ServiceModel> serviceModels = ServiceJsonParser.getInstance().parseServiceModels(array, "3");
            if (serviceModels != null) {
                // initView must come first, since initListeners attaches to the grid and manage
                // text it creates.
                initView();
                initListeners();
                if (funcBeans != null)
                    funcBeans.clear();
                else
                    funcBeans = new ArrayList<>();
                // Only the first 14 models are considered: 20 models give 14, and 9 give all 9.
                int maxCount = 14;//显示项数目
                if (serviceModels.size() <= 14)
                    maxCount = serviceModels.size();
                for (int j = 0; j < maxCount; j++) {
                    ServiceModel serviceModel = serviceModels.get(j);
                    FuncBean funcBean = new FuncBean();
                    funcBean.accountid = serviceModel.serviceId;
                    funcBean.title = serviceModel.serviceName;
                    funcBean.iconPath = serviceModel.serviceIcon;
                    funcBean.serviceUrl = serviceModel.serviceUrl;
                    funcBean.attachMenu = serviceModel.serviceDesp;
                    funcBean.type = 0;
                    funcBean.isNative = serviceModel.isNative;
                    // isforce carries the model's login flag as 1 or 0.
                    if (serviceModel.isLogin) {
                        funcBean.isforce = 1;
                    } else {
                        funcBean.isforce = 0;
                    }
                    //判断是否为本地控件
                    if (funcBean.isNative) {
                        funcBean.type = 1;
                        // A native item is added once for each array entry equal to its
                        // serviceUrl, so one matching no code is dropped and the grid can show
                        // fewer than 14 services.
                        for (int i = 0; i < AppConstants.SUPPORTED_PRODUCT_CODES.length; i++) {
                            if (funcBean.serviceUrl.equals(AppConstants.SUPPORTED_PRODUCT_CODES[i])) {
                                funcBeans.add(funcBean);
                            }
                        }
                    } else {
                        funcBean.type = 0;
                        funcBeans.add(funcBean);
                    }
                }
                // The "全部" entry has only a title and always comes last, so the list holds at most
                // 15 beans.
                FuncBean allFuncBean = new FuncBean();
                allFuncBean.title = "全部";
                funcBeans.add(allFuncBean);
                // For example, "col": 4 gives 4 columns, while a missing or zero count gives 5.
                if (columnCount > 0)
                    gridView.setNumColumns(columnCount);
                else
                    gridView.setNumColumns(5);
                FuncGridAdapter gridAdapter = new FuncGridAdapter(context, funcBeans, columnCount);
                gridView.setAdapter(gridAdapter);
            }
        }
    }

    /**
     * 添加到桌面
     */
    private void showAddDesktopDialog(String title, String message, final FuncBean funcBean) {
        // The title appears twice in the prompt; message and funcBean go only to the confirm
        // listener, and the dismiss listener gets the title and funcBean.
        MaterialDialogUtil.showAlert(context, "将“" + title + "”添加到桌面，一键进入“" + title + "”",
                R.string.laucher_add, R.string.cancel, new ShortcutConfirmListener(this, message, funcBean, title),
                new ConfigDismissListener(this, title, funcBean));
    }

    private void initListeners() {
        appManageText.setOnClickListener(new AppManageClickListener(this));
        gridView.setOnItemClickListener(new AppGridItemClickListener(this));
    }

    private void initView() {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.service_item_view, null);
        gridView = layout.findViewById(R.id.mgridview);
        appManageText = layout.findViewById(R.id.appManage);
        // Clearing first makes a repeated setData replace the old grid instead of stacking a
        // second one.
        removeAllViews();
        addView(layout);
    }

    final void onFuncClick(FuncBean bean) {
        // Usage recording and the analytics event run before the login check, so they happen even
        // for logged-out users.
        CommonAppManager.getInstance().recordUsage(context, bean);
        UMengUtil.onEventClick(context, "znt_x_func_click", bean.title);
        LogUtils.info("toOther-----isLogin:" + isLogin + "---mFuncBean" + JsonUtils.toJson(bean));
        if (isLogin) {
            // URLs starting with "native_" open an activity for the two known codes and show a
            // toast for any other; every other URL opens in the web view with the item's icon,
            // title and account id.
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
                WebViewUtil.toSmallProgramWebViewActivity(context, 3, bean.serviceUrl, bean.iconPath, bean.title, bean.accountid);
            }
        }
    }
}
