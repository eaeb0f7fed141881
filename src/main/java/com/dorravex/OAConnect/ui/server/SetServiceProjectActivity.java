/*
 * Lets a user choose service projects from a catalog grouped by type and set a price for each.
 * onCreate reads any items already selected from the intent and requests the catalog as request 1,
 * sending the stored version. The callback saves a returned catalog and its version. It then
 * builds, from ServerTypeManager, one title row per type and one selectable row per item. Rows
 * carry their item model as a tag and get listeners that work on selectedItems. The confirm button
 * checks the selection and the prices before showing a confirmation dialog.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.VersionStore;
import app.server.myservice.ServerTypeManager;

import com.dorravex.OAConnect.model.server.ZntServerTypeItemModel;
import com.dorravex.OAConnect.model.server.ZntServerTypeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.dorravex.OAConnect.view.dialog.ServiceProjectDialog;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetServiceProjectActivity extends BaseNetWorkActivity implements View.OnClickListener
{
    /** 键盘监听 */
    private KeyboardListenLayout keyboardLayout;

    /** 内容布局 */
    private LinearLayout contentLayout;

    /** 确定按钮 */
    Button confirmButton;

    /** 已选取的服务项目 */
    List<ZntServerTypeItemModel> selectedItems;

    @Override
    protected void networkCallBack(AsyncTaskMessage msg)
    {
        int requestCode = msg.requestCode;
        if (requestCode == 1)// 获取数据
        {
            IResponse response = msg.result;
            if (response.r == 0)
            {
                // This is a substring test on the serialized domains; a response whose domains
                // lack that text leaves the saved catalog as it is.
                String domains = response.domains.toString();
                if (domains.contains("service"))// 服务器返回了服务项目数据
                {
                    ServerTypeManager.getInstance().saveConfig(domains);
                    String attrs = msg.result.attrs.toString();
                    // The version uses the same substring test. A parse failure only prints the
                    // stack trace and leaves the stored version unchanged.
                    if (attrs.contains("ver"))
                    {
                        try
                        {
                            JSONObject object = new JSONObject(attrs);
                            long ver = object.getLong("ver");
                            VersionStore.saveVersionNumber("GetServerProjectVersion", ver);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // 显示列表
                List<ZntServerTypeModel> models = ServerTypeManager.getInstance().getServiceTypes();
                // The rows come from whatever ServerTypeManager holds after any save, so a cached
                // catalog is still shown. With no types, neither rows nor the spacer are added.
                if (models != null && models.size() > 0)
                {
                    addServiceTypes(models);
                }
            }
            else
            {
                ToastUtil.showToastLong(response.m);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Utils.hideSoftInput(mContext);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_set_service_project_confirm:// 确定
                // Null means the rows were never built and no list came with the intent, so the
                // tap is ignored without a message.
                if (selectedItems == null)
                {
                    break;
                }

                if (selectedItems.size() == 0)
                {
                    ToastUtil.showToastShort(getString(R.string.set_service_project_service_num_warning));
                    break;
                }

                for (ZntServerTypeItemModel item : selectedItems)
                {
                    String priceString = item.getPrice();
                    if (!TextUtils.isEmpty(priceString))
                    {
                        // Non-empty price text must parse as a number, because Double.valueOf
                        // throws otherwise. Empty prices are skipped.
                        double price = Double.valueOf(priceString);
                        // The limit is strict: 10000 passes and 10000.5 is rejected. The first
                        // price that is too high ends the handler with a toast.
                        if (price > 10000)
                        {
                            ToastUtil.showToastLong(getString(R.string.set_service_project_service_price_warning));
                            return;
                        }
                    }
                }

                ServiceProjectDialog dialog = new ServiceProjectDialog(mContext, mContext
                        .getString(R.string.select_service_project_title), selectedItems);
                dialog.setRightButton(getString(R.string.queding), new ServiceProjectConfirmListener(this))
                        .setLeftButton(getString(R.string.photo_select_bt_cancel), null).show();
                // setCancelable(false) is applied after show, so the dialog can only be closed
                // through its buttons.
                dialog.setCancelable(false);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_project_set);

        initTitleBarBtn(getString(R.string.set_service_project_title), "");
        initViews();
        setListener();
        initData();
    }

    /** 添加服务类型 */
    private void addServiceTypes(List<ZntServerTypeModel> models)
    {
        // For each type, one title row is added, then one row per item, all appended to
        // contentLayout in catalog order.
        for (ZntServerTypeModel model : models)
        {
            View itemView = inflater.inflate(R.layout.view_set_service_project_type, null);

            // 服务类型
            TextView typeTextView = (TextView) itemView.findViewById(R.id.tv_set_service_project_type);
            typeTextView.setText(model.getTitle());
            contentLayout.addView(itemView);

            // 服务名称
            for (ZntServerTypeItemModel itemModel : model.getItems())
            {
                View projectView = inflater.inflate(R.layout.view_set_service_project_item, null);

                RelativeLayout nameLayout = (RelativeLayout) projectView
                        .findViewById(R.id.rl_set_service_project_item);// 名称布局
                TextView projectTextView = (TextView) projectView.findViewById(R.id.tv_set_service_project_name);// 名称
                ImageView checkView = (ImageView) projectView.findViewById(R.id.iv_set_service_project_selector);// 对号
                LinearLayout priceLayout = (LinearLayout) projectView.findViewById(R.id.ll_set_service_project_item_content);// 价格布局
                TextView priceView = (TextView) projectView.findViewById(R.id.tv_set_service_project_price_title);
                EditText priceEditText = (EditText) projectView.findViewById(R.id.et_set_service_project_price);
                TextView unitView = (TextView) projectView.findViewById(R.id.tv_set_service_project_price_unit);

                // The clickable name row and the price field both carry the item model, so the
                // shared listeners can tell which item they act on.
                nameLayout.setTag(itemModel);
                priceEditText.setTag(itemModel);
                projectTextView.setText(itemModel.getTitle());
                priceView.setText(itemModel.getLabel());
                priceEditText.setHint(getString(R.string.set_service_project_service_price_hint));
                unitView.setText(itemModel.getPriceUnit());
                contentLayout.addView(projectView);

                // 更新数据
                if (selectedItems != null && selectedItems.size() > 0)
                {
                    // Matching uses the item model's equals. The price is taken from the selected
                    // copy, not from the catalog item.
                    if (selectedItems.contains(itemModel))
                    {
                        checkView.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.VISIBLE);
                        priceEditText.setText(selectedItems.get(selectedItems.indexOf(itemModel)).getPrice());
                    }
                }

                // The click listener gets this row's check mark and price layout so it can show or
                // hide them.
                nameLayout.setOnClickListener(new ServiceProjectItemClickListener(this, nameLayout, checkView,
                        priceLayout));
                priceEditText.addTextChangedListener(new PriceTextWatcher(this, priceEditText));
            }
        }

        // 在最后添加一个view，防止最后一个view被遮挡住
        View view = new View(mContext);
        // 48 dp is converted to pixels by DeviceUtil.dp2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtil.dp2px(48F));
        view.setLayoutParams(params);
        contentLayout.addView(view);

        // Done after the rows exist, so confirm shows the empty-selection warning instead of
        // ignoring the tap.
        if (selectedItems == null)
        {
            selectedItems = new ArrayList<ZntServerTypeItemModel>();
        }
    }

    private void initData()
    {
        Intent data = getIntent();
        if (data != null)
        {
            // This is an unchecked cast: the extra must be a serialized List of
            // ZntServerTypeItemModel, and without it selectedItems stays null.
            selectedItems = (List<ZntServerTypeItemModel>) data.getSerializableExtra("SELECT_SERVICE_PROJECT");
        }

        // 请求接口
        requestServerProjects(VersionStore.getVersionNumber("GetServerProjectVersion") + "");
    }

    private void initViews()
    {
        // The root layout reports keyboard show and hide, which setListener passes to
        // ServiceProjectKeyboardListener.
        keyboardLayout = (KeyboardListenLayout) findViewById(com.umeng.R.id.root);
        contentLayout = (LinearLayout) findViewById(R.id.ll_set_service_project_content);
        confirmButton = (Button) findViewById(R.id.bt_set_service_project_confirm);
    }

    private void setListener()
    {
        confirmButton.setOnClickListener(this);
        keyboardLayout.setOnKeyboardStateChangedListener(new ServiceProjectKeyboardListener(this));
    }

    /** 请求服务项目 */
    private void requestServerProjects(String version)
    {
        JsonObject attrs = new JsonObject();
        attrs.addProperty("ver", version);
        JsonObject xml = IDataManager.getIRequest("030001", 1, attrs, null);
        // Request code 1 matches the only case handled in networkCallBack.
        httpPost(1, "", xml);
        LogUtils.info("serverType----1:" + IDataManager.getIRequest("030001", 1, attrs, null));
    }

}
