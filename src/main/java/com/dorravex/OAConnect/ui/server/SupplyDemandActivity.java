/*
 * Runs the screen for publishing a new supply (供应) or purchase request (求购) listing, and for
 * editing or deleting an existing one. Intent extras pick the mode (from) and the kind (i1: 4 or
 * 5). initBar maps the kind to supplyType, shows or hides the price and image fields, and in edit
 * mode fills the form from the passed detail model. Images from the camera or gallery are cropped,
 * then kept in imageInfos for display and in uploadPaths for upload; location and area come back
 * from child screens through onActivityResult. Publishing runs checkAndSubmit, then startPublish,
 * which either starts a background image upload or calls submitSupply directly. networkCallBack
 * handles the publish reply (code 1) and the delete reply (code 2), posting SupplyDemandEvent so
 * lists can refresh.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.AreaDao;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.circle.PostImageAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.circle.circleNormalPostsModel;
import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.SupplyDemandEvent;
import com.dorravex.OAConnect.model.map.MapPoiItem;
import com.dorravex.OAConnect.model.server.SupplyDemandModel;
import com.dorravex.OAConnect.model.server.supply.SupplyBuyDetailsInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.map.MapPositionMarkActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布/编辑求购、供应信息页
 */
public class SupplyDemandActivity extends BaseNetWorkActivity implements
        View.OnClickListener {

    /**
     * Gets its state-change listener only in edit mode, where the bottom layout is shown.
     */
    private KeyboardListenLayout keyboardLayout;        //键盘监听布局（键盘关闭，键盘打开后监听）
    LinearLayout bottomLayout;                          //底部布局，编辑时显示
    private View measureView;                           //编辑时与底部布局一起显示的View
    private LoadingDialog loadingDialog;                //loading加载

    /**
     * Holds parallel big and small image URL lists that submitSupply turns into imgList pairs;
     * while it is null, the request carries an empty imgList.
     */
    circleNormalPostsModel postsModel;                  //图片上传后的模型
    private ThreadPoolManager uploadTask;               //上传线程

    private PostImageAdapter imageAdapter;              //照片适配器
    /**
     * Backs the grid and is shared with imageAdapter. It holds local cropped paths of new images
     * plus big URLs of images kept from the edited listing.
     */
    List<PostImageInfo> imageInfos = new ArrayList<PostImageInfo>(); //显示加载的图片
    /**
     * Holds only newly added local paths. If it is non-empty, startPublish uploads before
     * submitting; kept images never enter it.
     */
    List<String> uploadPaths = new ArrayList<>();               //待上传的图片
    EditText contentEdit;                               //详细描述
    private EditText productNameEdit;                   //产品名字
    private EditText totalEdit;                         //数量
    private EditText phoneEdit;                         //手机号码
    private EditText unitPriceEdit;                     //商品单价

    private RelativeLayout addressLayout;               //位置布局
    private RelativeLayout supplyLayout;                //供货地区布局
    private TextView addressText;                       //位置
    private TextView addressLabel;                      //位置label
    private TextView areaText;                          //地区选择
    private LinearLayout unitPriceLayout;               //商品单价布局
    private Button deleteButton;                        //删除按钮
    private Button saveButton;                          //保存按钮
    private ScrollView_GridView imageGrid;              //图片选择列表
    /**
     * Derived from requestType in initBar: 4 gives 2 and 5 gives 1. Any other requestType leaves
     * it 0.
     */
    private int supplyType;                             //请求类型：1:供应;2:求购
    private int fromMode;                               //来源：0:发布；1:编辑
    /**
     * Defaults to 1 when the extra is absent. Then neither the 4 nor the 5 branch runs anywhere,
     * so no title is set and checkAndSubmit does nothing.
     */
    private int requestType;                            //请求类型（4：求购，5：供应）
    /**
     * A non-empty value adds circleId to the request and makes networkCallBack read postId instead
     * of id and datetime.
     */
    private String circleId = "";                       //圈子ID，发布时传给接口
    /**
     * Sent as id when saving an edit and when deleting.
     */
    private String supplyId = "";
    private String userPhone;                           //手机号码
    private SupplyBuyDetailsInfo detailsInfo;           //编辑时详情传过来的实体
    ListPopMenuDialogUtils popMenu;                     //底部弹框
    private String lng = "";                            //经度
    private String lat = "";                            //纬度
    private String address = "";                        //地址
    /**
     * "0" means the whole country (全国); edit mode shows that label without an area lookup.
     */
    private String areaId = "";                         //地区ID
    /**
     * Index-aligned with smallImagePaths: entry i of each belongs to the same image, and
     * onEventMainThread removes both at one index.
     */
    ArrayList<String> bigImagePaths = new ArrayList<String>();       //编辑时传过来的图片集合-大图
    ArrayList<String> smallImagePaths = new ArrayList<String>();     //编辑时传过来的图片集合-小图

    Handler mHandler = new SupplyDemandUploadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supply_demand_layout);
        // Only used to prefill the phone field in publish mode, and only when non-empty.
        userPhone = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getmobilePhone();

        Intent intent = getIntent();
        fromMode = intent.getIntExtra("from", 0);
        requestType = intent.getIntExtra("i1", 1);
        circleId = intent.getStringExtra("i2");
        supplyId = intent.getStringExtra("id");
        detailsInfo = (SupplyBuyDetailsInfo) intent.getSerializableExtra("model");
        // Order matters: initBar may fill imageInfos before initData hands that same list to the
        // adapter, and setListener uses popMenu, which initUI creates.
        initUI();
        initBar();
        setListener();
        initData();
    }

    /**
     * 绑定UI组件
     */
    private void initUI() {
        bottomLayout = (LinearLayout) findViewById(R.id.supply_bottom);
        measureView = findViewById(R.id.measure_view);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout2);
        supplyLayout = (RelativeLayout) findViewById(R.id.supply_layout);
        addressText = (TextView) findViewById(R.id.address);
        contentEdit = (EditText) findViewById(R.id.cir_content);
        areaText = (TextView) findViewById(R.id.supply_text);
        imageGrid = (ScrollView_GridView) findViewById(R.id.cir_image);
        unitPriceLayout = (LinearLayout) findViewById(R.id.dj_layout);
        phoneEdit = (EditText) findViewById(R.id.ed_dh);
        productNameEdit = (EditText) findViewById(R.id.ed_mc);
        totalEdit = (EditText) findViewById(R.id.ed_sl);
        unitPriceEdit = (EditText) findViewById(R.id.ed_dj);
        addressLabel = (TextView) findViewById(R.id.text1);
        deleteButton = (Button) findViewById(R.id.button_delete);
        saveButton = (Button) findViewById(R.id.button_save);
        keyboardLayout = (KeyboardListenLayout) findViewById(R.id.key_layout);
        popMenu = new ListPopMenuDialogUtils(mContext);
    }

    /**
     * 初始化头部
     */

    private void initBar() {
        // Publish mode hides the bottom delete/save bar, so the title-bar button labelled 发布 is
        // the only way to submit.
        if (fromMode == 0) {
            bottomLayout.setVisibility(View.GONE);
            measureView.setVisibility(View.GONE);
            String title = "";
            // Purchase requests carry no unit price and no images, so both views are hidden.
            if (requestType == 4) {
                supplyType = 2;
                title = getString(R.string.qg_title);
                contentEdit.setHint(getString(R.string.qiugou_content_hiht));
                addressLabel.setText(getString(R.string.qiugou_address));
                areaText.setHint(getString(R.string.qiugou_address_tips));
                unitPriceLayout.setVisibility(View.GONE);
                imageGrid.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userPhone))
                    phoneEdit.setText(userPhone);
            } else if (requestType == 5) {
                supplyType = 1;
                title = getString(R.string.gy_title);
                contentEdit.setHint(getString(R.string.gongying_content_hiht));
                addressLabel.setText(getString(R.string.gongying_address));
                areaText.setHint(getString(R.string.gongying_address_tips));
                unitPriceLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userPhone))
                    phoneEdit.setText(userPhone);
            }
            initTitleBarBtn(title, "发布");
        } else if (fromMode == 1) {
            if (requestType == 4) {
                supplyType = 2;
                unitPriceLayout.setVisibility(View.GONE);
                imageGrid.setVisibility(View.GONE);
                addressLabel.setText(getString(R.string.qiugou_address));
                initTitleBarBtn(getString(R.string.bj_qg_title), null);
            } else if (requestType == 5) {
                supplyType = 1;
                unitPriceLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.VISIBLE);
                addressLabel.setText(getString(R.string.gongying_address));
                initTitleBarBtn(getString(R.string.bj_gy_title), null);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            measureView.setVisibility(View.VISIBLE);
            // With no detail model, the edit form stays empty apart from the labels; getDetail()
            // itself is used without a null check.
            if (detailsInfo != null) {
                contentEdit.setText(detailsInfo.getDetail().getContent());
                productNameEdit.setText(detailsInfo.getDetail().getProductName());
                // Puts the cursor after the prefilled name.
                productNameEdit.setSelection(detailsInfo.getDetail().getProductName().length());
                totalEdit.setText(detailsInfo.getDetail().getTotal());
                unitPriceEdit.setText(detailsInfo.getDetail().getUnitPrice());
                phoneEdit.setText(detailsInfo.getDetail().getPhone());
                // Area "0" maps straight to 全国 and areaId "0"; any other id is resolved to its
                // full name through AreaDao and kept as areaId.
                if (detailsInfo.getDetail().getArea().equals("0")) {
                    areaId = "0";
                    areaText.setText("全国");
                } else {
                    areaText.setText(AreaDao.create(mContext).
                            getFullAreaName(detailsInfo.getDetail().getArea()));
                    areaId = detailsInfo.getDetail().getArea();

                }
                // Prefills address, lat and lng, so an edit passes the location check without
                // reopening the map.
                address = detailsInfo.getDetail().getAddress();
                addressText.setText(address);
                lat = detailsInfo.getDetail().getLat();
                lng = detailsInfo.getDetail().getLng();

                // Each existing image adds its big URL to the display list and its big/small pair
                // to the parallel lists. Nothing goes into uploadPaths, so these images are not
                // uploaded again.
                if (detailsInfo.getImgList() != null && detailsInfo.getImgList().size() > 0) {
                    for (int i = 0; i < detailsInfo.getImgList().size(); i++) {
                        String bigImage = detailsInfo.getImgList().get(i).getBig();
                        String smallImage = detailsInfo.getImgList().get(i).getSmall();
                        imageInfos.add(new PostImageInfo(bigImage));
                        bigImagePaths.add(bigImage);
                        smallImagePaths.add(smallImage);
                    }
                }
            }
            // Registered only in edit mode, where the bottom bar exists.
            keyboardLayout.setOnKeyboardStateChangedListener(new SupplyDemandKeyboardListener(this));
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Passing imageInfos itself, not a copy, means later add/remove calls followed by
        // notifyDataSetChanged update the grid.
        imageAdapter = new PostImageAdapter(mContext, imageInfos, false);
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * 校验信息
     */
    private void checkAndSubmit() {
        // Closes the keyboard before any validation toast or the loading dialog appears.
        Utils.hideSoftInputEditText(mContext, contentEdit);
        // Checks run in order and stop at the first failure with one toast; only a form that
        // passes every check reaches startPublish.
        if (requestType == 5) {
            if (TextUtils.isEmpty(productNameEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("请写下商品名称");
                return;
            }
            // Names are trimmed before counting, so "  羊 " has length 1 and is rejected, while two
            // characters pass.
            if (!TextUtils.isEmpty(productNameEdit.getText().toString().trim())
                    && productNameEdit.getText().toString().trim().length() < 2) {
                ToastUtil.showToastShort("商品名称不能少于2个字");
                return;
            }
            if (TextUtils.isEmpty(totalEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("请写下商品数量");
                return;
            }
            if (TextUtils.isEmpty(unitPriceEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("请写下商品单价");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("请写下联系电话");
                return;
            } else if (!RegexUtil.isMobileNumber(phoneEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("手机号码不正确");
                return;
            }
            // The supply branch checks the shown address text, while the purchase branch checks
            // the address field; both also require lat and lng.
            if (TextUtils.isEmpty(addressText.getText().toString().trim())
                    || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                ToastUtil.showToastShort("我的位置不能为空");
                return;
            }
            // Needs both the shown area name and areaId; an area result with an id but no name
            // leaves the text empty and fails here.
            if (TextUtils.isEmpty(areaText.getText().toString().trim()) || TextUtils.isEmpty(areaId)) {
                ToastUtil.showToastShort("供货地区不能为空");
                return;
            }
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("详细描述不能为空");
                return;
            }
            startPublish();
        } else if (requestType == 4) {
            if (TextUtils.isEmpty(productNameEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("请写下商品名称");
                return;
            }
            if (!TextUtils.isEmpty(productNameEdit.getText().toString().trim())
                    && productNameEdit.getText().toString().trim().length() < 2) {
                ToastUtil.showToastShort("商品名称不能少于2个字");
                return;
            }
            if (TextUtils.isEmpty(totalEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("请写下商品数量");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("请写下联系电话");
                return;
            } else if (!RegexUtil.isMobileNumber(phoneEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("手机号码不正确");
                return;
            }
            // After the location is cleared (result 201), address, lat and lng are empty, so this
            // check fails until a point is picked again.
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                ToastUtil.showToastShort("我的位置不能为空");
                return;
            }
            if (TextUtils.isEmpty(areaText.getText().toString().trim()) || TextUtils.isEmpty(areaId)) {
                ToastUtil.showToastShort("求购地区不能为空");
                return;
            }
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                ToastUtil.showToastShort("详细描述不能为空");
                return;
            }
            startPublish();
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // The title-bar button and the edit-mode save button both lead to checkAndSubmit.
        bar_btn.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        supplyLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Grid taps and bottom-menu choices go to the listener classes, which receive this
        // activity.
        imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));
        popMenu.setInterfaceItemClick(new ImageMenuItemClickListener(this));
    }

    /**
     * 删除供应
     */
    final void deleteSupply() {
        // Request 080003 with request code 2, whose reply networkCallBack handles in case 2.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", supplyId);
        httpPost(2, "正在删除，请稍后...", IDataManager.getIRequest("080003", 1, jsonObject, null));
    }

    /**
     * 关闭loading
     */
    final void dismissLoading() {
        // Re-enables bar_btn only when a dialog is actually showing; networkCallBack also
        // re-enables it after every publish reply.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            bar_btn.setEnabled(true);
        }
    }

    /**
     * 提交发布/编辑请求
     */
    final void submitSupply() {
        // jsonObject holds the request-level fields (type, optional circleId, id when editing);
        // postBody holds imgList and detail.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", supplyType);
        if (!TextUtils.isEmpty(circleId)) {
            jsonObject.addProperty("circleId", circleId);
        }
        if (fromMode == 1)
            jsonObject.addProperty("id", supplyId);
        JsonObject postBody = new JsonObject();
        JsonArray imageArray = new JsonArray();
        if (postsModel != null) {
            // The loop count comes from the big list, while index i is also read from the small
            // list, so the small list must be at least as long. Each element becomes {small, big},
            // e.g. big [b0,b1] and small [s0,s1] give [{s0,b0},{s1,b1}].
            for (int i = 0; i < postsModel.getPostImageList().size(); i++) {
                JsonObject bigAndSmallImageObject = new JsonObject();
                bigAndSmallImageObject.addProperty("small", postsModel.getSmallImageList().get(i));
                bigAndSmallImageObject.addProperty("big", postsModel.getPostImageList().get(i));
                imageArray.add(bigAndSmallImageObject);
            }
        }
        postBody.add("imgList", imageArray);

        JsonObject detailObject = new JsonObject();
        detailObject.addProperty("content", contentEdit.getText().toString().trim());
        // areaId "0" sends the whole-country area.
        detailObject.addProperty("area", areaId);
        detailObject.addProperty("lng", lng);
        detailObject.addProperty("lat", lat);
        detailObject.addProperty("address", address);
        // Both kinds send name, quantity and phone; only supply (5) adds unitPrice.
        if (requestType == 4) {
            detailObject.addProperty("productName", productNameEdit.getText().toString().trim());
            detailObject.addProperty("total", totalEdit.getText().toString().trim());
            detailObject.addProperty("phone", phoneEdit.getText().toString().trim());
        } else if (requestType == 5) {
            detailObject.addProperty("productName", productNameEdit.getText().toString().trim());
            detailObject.addProperty("total", totalEdit.getText().toString().trim());
            detailObject.addProperty("phone", phoneEdit.getText().toString().trim());
            detailObject.addProperty("unitPrice", unitPriceEdit.getText().toString().trim());
        }
        postBody.add("detail", detailObject);
        // Request code 1 routes the reply to networkCallBack case 1. The loading text is empty
        // because startPublish has already shown its own dialog.
        httpPost(1, "", IDataManager.getIRequest("080001", 1, jsonObject, postBody));
        // Builds the same request a second time only to write it to the log.
        LogUtils.info("" + IDataManager.getIRequest("080001", 1, jsonObject, postBody));
    }

    /**
     * 开始发布：有新图片先上传，否则直接提交
     */
    private void startPublish() {
        // Disabling the button while the request is in flight blocks a second submit;
        // dismissLoading and networkCallBack turn it back on.
        bar_btn.setEnabled(false);                          //发布按钮不可点击
        loadingDialog = new LoadingDialog(mContext, false, getString(R.string.progress_fasong));
        loadingDialog.show();                               //加载loading
        // Even one new local image sends the whole publish through the background upload.
        if (uploadPaths.size() > 0)
            uploadImages();
        else {
            // An edit with no new images resubmits the kept URLs. If deletions have emptied both
            // lists, postsModel is not set here.
            if (fromMode == 1 && bigImagePaths.size() > 0 && smallImagePaths.size() > 0) {
                postsModel = new circleNormalPostsModel();
                postsModel.setPostImageList(bigImagePaths);
                postsModel.setSmallImageList(smallImagePaths);
            }
            submitSupply();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // Creates a new task on every call, and onDestroy cancels only the latest one.
        uploadTask = new ThreadPoolManager();
        uploadTask.setTaskName("PostCircleActivity_uploadImageList");
        uploadTask.setTask(new SupplyImageUploadTask(this));
        TaskExecutor.getInstance().execute(uploadTask);
    }


    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                // r == 0 means success; any other value shows the server message m.
                if (msg.result.r == 0) {
                    dismissLoading();
                    String gygId = "";
                    String dateTime = "";

                    // The reply shape depends on circleId. Without a circle, attrs carry id and
                    // datetime; inside a circle only postId is read, so datetime falls back to the
                    // current time in milliseconds.
                    if (TextUtils.isEmpty(circleId)) {
                        gygId = msg.result.attrs.get("id").getAsString();
                        dateTime = msg.result.attrs.get("datetime").getAsString();
                    } else {
                        gygId = msg.result.attrs.get("postId").getAsString();
                    }

                    /**存本地帖子数据**/
                    SupplyDemandModel postsModel = new SupplyDemandModel();
                    // Builds a local model from the form so list screens can insert or update the
                    // entry without reloading it.
                    postsModel.archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
                    postsModel.id = gygId;
                    if (TextUtils.isEmpty(dateTime))
                        postsModel.datetime = System.currentTimeMillis() + "";
                    else
                        postsModel.datetime = dateTime;
                    postsModel.type = supplyType;
                    postsModel.unitPrice = unitPriceEdit.getText().toString().trim();
                    postsModel.area = areaId;
                    postsModel.content = contentEdit.getText().toString().trim();
                    postsModel.available = true;   //可编辑状态
                    postsModel.isSelf = true;      //是自己
                    postsModel.title = productNameEdit.getText().toString().trim();
                    postsModel.total = totalEdit.getText().toString().trim();
                    // The first small image, if any, becomes the list thumbnail.
                    if (this.postsModel != null && this.postsModel.getSmallImageList().size() > 0) {
                        postsModel.image = this.postsModel.getSmallImageList().get(0);
                    }
                    // New posts raise a CircleNoteMsgEvent with kind 1 inside a circle and 2
                    // otherwise, then SupplyDemandEvent kind 1; edits raise only SupplyDemandEvent
                    // kind 2.
                    if (fromMode == 0) {
                        if (!TextUtils.isEmpty(circleId))
                            EventBus.getDefault().post(new CircleNoteMsgEvent(gygId, "", new Date(), 1, null, CircleNoteMsgEvent.CircleNoteSource.CirclePost));
                        else
                            EventBus.getDefault().post(new CircleNoteMsgEvent(gygId, "", new Date(), 2, null, CircleNoteMsgEvent.CircleNoteSource.CirclePost));
                        // Shown through the credit toast, only on new posts and only when the
                        // server sent a message.
                        if (!TextUtils.isEmpty(msg.result.m))
                            ToastUtil.showToastCredit(mContext, msg.result.m);
                        /**发通知刷新列表数据**/
                        EventBus.getDefault().post(new SupplyDemandEvent("", "", new Date(), 1, postsModel));
                    } else if (fromMode == 1)
                        EventBus.getDefault().post(new SupplyDemandEvent("", "", new Date(), 2, postsModel));
                    // Returns to MainActivity instead of only finishing, which also leaves the
                    // detail screen an edit was opened from.
                    AppContext.getConfig().backToActivity(MainActivity.class);
                } else {
                    dismissLoading();
                    ToastUtil.showToastShort(msg.result.m);
                }
                // Runs on both success and failure, so the button is usable again after any
                // publish reply.
                bar_btn.setEnabled(true);
                break;
            case 2:
                // A successful delete posts SupplyDemandEvent kind 3 with the id and type (date
                // null) so lists drop the entry, then closes the screen.
                if (msg.result.r == 0) {
                    SupplyDemandModel postsModel = new SupplyDemandModel();
                    postsModel.type = supplyType;
                    postsModel.id = supplyId;
                    EventBus.getDefault().post(new SupplyDemandEvent(supplyId, "", null, 3, postsModel));
                    finish();
                } else {
                    ToastUtil.showToastShort(msg.result.m);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is split by request code, while the other branches test only the result code,
        // whatever the request code was.
        if (resultCode == RESULT_OK) {
            if (requestCode == DeviceUtil.REQUEST_CAMERA) {
                try {
                    // The camera writes to the file at AppConstants.CURRENT_TOKEN; that file is
                    // cropped and the cropped path is used.
                    String imageUrl = getCroppedImagePath(Uri.fromFile(new File(AppConstants.CURRENT_TOKEN)));
                    // An empty path means cropping threw, so nothing is added.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        imageInfos.add(new PostImageInfo(imageUrl));
                        imageAdapter.notifyDataSetChanged();
                        uploadPaths.add(imageUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 100) {
                // 选择图片返回
                if (data != null) {
                    List<String> newImgPath = data.getStringArrayListExtra("imageList");        //新选中的图片
                    List<PostImageInfo> postImageInfoList = new ArrayList<PostImageInfo>();

                    // Each picked file is cropped in turn; failures are skipped and the rest still
                    // go into both the upload and display lists.
                    for (int i = 0; i < newImgPath.size(); i++) {
                        String imageUrl = getCroppedImagePath(Uri.fromFile(new File(newImgPath.get(i))));
                        if (TextUtils.isEmpty(imageUrl)) {
                            continue;
                        }
                        uploadPaths.add(imageUrl);
                        postImageInfoList.add(new PostImageInfo(imageUrl));
                    }
                    imageInfos.addAll(postImageInfoList);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == 201) {
            // 清空位置
            addressText.setHint(getString(R.string.choose_address_tips2));
            address = "";
            lat = "";
            lng = "";
        } else if (resultCode == 50106) {
            // 地图选点返回
            if (data != null) {
                // Keys come from MapPoiItem constants; the new location replaces the old one
                // entirely.
                lat = data.getStringExtra(MapPoiItem.latName);
                lng = data.getStringExtra(MapPoiItem.lonName);
                address = data.getStringExtra(MapPoiItem.addressName);
                addressText.setText(address);
            }
        } else if (resultCode == 10101) {
            // 地区选择返回
            if (data != null) {
                String areaFullName = data.getStringExtra("areaFullName");
                // areaId is replaced even when no name comes back, so the area check then fails on
                // the empty text.
                areaId = data.getStringExtra("areaID");
                if (!TextUtils.isEmpty(areaFullName))
                    areaText.setText(areaFullName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_btn) {                                                //点击发布
            checkAndSubmit();
        } else if (v.getId() == R.id.address_layout2) {           //点击我的位置
            // Uses request code 100, the same code as gallery selection; its result is recognised
            // by result code 50106, not by this code.
            startActivityForResult(new Intent(mContext, MapPositionMarkActivity.class), 100);
        } else if (v.getId() == R.id.supply_layout) {//点击供货地区
            Intent intent = new Intent(mContext, AreaChoiceProvinceActivity.class);
            intent.putExtra("source", "SupplyDemandActivity");//标识来自于哪一个页面
            // The request code 1 is not tested in onActivityResult; the area result is recognised
            // by result code 10101.
            startActivityForResult(intent,
                    1);
        } else if (v.getId() == R.id.button_delete) {                    //点击删除供应
            // No request is sent here; DialogConfirmListener receives the user's choice from the
            // alert.
            MaterialDialogUtil.showAlert(mContext, R.string.delete_info_tips, R.string.confirm, R.string.cancel,
                    new DialogConfirmListener(this));
        } else if (v.getId() == R.id.button_save) {                           //点击编辑发布
            checkAndSubmit();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the latest upload task, if one was started, before the activity is torn down.
        if (uploadTask != null)
            TaskExecutor.getInstance().cancel(uploadTask);
        super.onDestroy();
    }

    public void onEventMainThread(MsgEvent event) {
        // Type 3 comes from the viewer's delete: event.mid is the image's path, a new image's
        // local path or, in edit mode, an existing image's big URL, whose small URL sits at the
        // same index.
        if (event.type != 3) {
            return;
        }
        // Removal matches through PostImageInfo.equals with a new instance built from the path.
        imageInfos.remove(new PostImageInfo(event.mid));
        uploadPaths.remove(event.mid);
        imageAdapter.notifyDataSetChanged();
        // The index is looked up before removal so both lists lose the same position. For example,
        // big [a,b,c] and small [a',b',c'] with b deleted give index 1, leaving [a,c] and [a',c'].
        int index = bigImagePaths.indexOf(event.mid);
        if (index >= 0) {
            bigImagePaths.remove(index);
            smallImagePaths.remove(index);
        }
    }

    @Override
    protected void onPause() {
        // Closes the keyboard whenever the screen leaves the foreground.
        Utils.hideSoftInputEditText(mContext, contentEdit);
        super.onPause();
    }

    /**
     * 获取防方向切割图片
     *
     * @param imageUri 图片URI
     * @return 切割后的图片路径；切割失败返回原路径，出现异常返回空串
     */
    private String getCroppedImagePath(Uri imageUri) {

        // Stays empty if the path lookup or the crop throws, and the catch then returns "".
        String outPutFilePath = "";
        String imagePath;

        try {
            // 获取原图片的路径
            imagePath = ImageUtil.getImageAbsolutePath(mContext, imageUri);
            // 设置输出图片
            outPutFilePath = ImageUtil.getCutImageTempPath();
            // 获取防方向切割后的图片路径
            if (ImageCutUtil.cut(imagePath, outPutFilePath)) {
                return outPutFilePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // The exception is thrown and caught at once only to log the crop failure with a stack
        // trace. The method then returns the source path, so the image is used uncropped.
        try {
            throw new Exception(getString(R.string.error_image_cut));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imagePath;
    }

    @Override
    public boolean isOpenEventBus() {
        // Returns true for the base class's EventBus option; onEventMainThread is this class's
        // handler for MsgEvent image deletions.
        return true;
    }
}
