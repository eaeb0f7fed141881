/*
 * Shared screen logic for a service form: it keeps the form state (contact, phone, area, map
 * location, chosen service items and images), fills it from the camera, album, area, location and
 * item picker results, and sends it with submitServiceEdit. The back key works through layers in
 * order: an open menu panel closes first, then the keyboard when state is -3, then the editing or
 * selecting flag, and only then does the screen finish. Picked images are cut to temp files before
 * being listed, and an upload started by uploadImages is cancelled in onDestroy.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.circle.PostImageAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;
import com.dorravex.OAConnect.model.server.ZntServerTypeItemModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.FaceInputBox;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.List;

public class BaseServiceActivity extends BaseNetWorkActivity implements View.OnTouchListener {

    /**
     * Compared only against -3 here: in that state back hides the keyboard instead of leaving the
     * screen.
     */
    public int state = -1;
    /**
     * editing turns true when a form field is touched; onKeyUp clears editing or selecting on back
     * instead of finishing.
     */
    public boolean editing = false, selecting = false;
    public Handler mHandler;
    public TextView areaText, addressText;
    /**
     * Location fields start empty so submitServiceEdit and the replace call on address have a
     * value before any picker returns; areaId has no default and stays null until an area is
     * picked.
     */
    public String address = "", areaId, latitude = "", longitude = "", province = "", city = "", district = "";

    /**
     * currentEdit is the field the keyboard was last opened for; hideKeyboard needs it non-null.
     */
    public EditText currentEdit, contactEdit, phoneEdit, descEdit;
    public KeyboardListenLayout keyboardLayout;
    public FaceInputBox inputMenu;
    public LinearLayout projectContainer, contentLayout, menuLayout, extraLayout;
    /**
     * Replaced wholesale by the item picker result; submitServiceEdit iterates it, so it must be
     * set before submitting.
     */
    public List<ZntServerTypeItemModel> serviceItems;
    public ListPopMenuDialogUtils popMenuDialog;
    /**
     * Kept so onDestroy can cancel an upload that is still running.
     */
    ThreadPoolManager uploadTask;
    public SharedPreferences preferences;
    public ScrollView scrollView;
    public View maskView;
    public List<PostImageInfo> imageList;
    public PostImageAdapter imageAdapter;
    /**
     * Paired small and big image URLs sent with the form; when null, the request carries an empty
     * image list.
     */
    public ZntMyServerImageModel serverImages;
    public LoadingDialog loadingDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == DeviceUtil.REQUEST_CAMERA) {
                // The photo is taken from the file at AppConstants.CURRENT_TOKEN, cut, and the cut
                // copy's path is what gets listed.
                try {
                    //裁剪图片
                    String imageUri = compressImage(Uri.fromFile(new File(AppConstants.CURRENT_TOKEN)));
                    // An empty path from a failed cut is skipped; its own failures are caught
                    // inside it and never reach this catch.
                    if (!TextUtils.isEmpty(imageUri)) {
                        imageList.add(new PostImageInfo(imageUri));
                        imageAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 100) {//相册
                if (data != null) {
                    // The album returns paths under "imageList"; each is cut in turn and failed
                    // cuts are skipped, so three paths with one failure add two images, and the
                    // adapter is notified once after the loop.
                    List<String> list = data.getStringArrayListExtra("imageList");
                    String imageUri;
                    for (int i = 0; i < list.size(); i++) {
                        imageUri = compressImage(Uri.fromFile(new File(list.get(i))));
                        if (TextUtils.isEmpty(imageUri)) {
                            continue;
                        }
                        imageList.add(new PostImageInfo(imageUri));
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == 10101) {//获取地址选择
            if (data != null) {
                String areaName = data.getStringExtra("areaFullName");
                String id = data.getStringExtra("areaID");
                // An empty area name leaves the previous area text and id unchanged.
                if (!TextUtils.isEmpty(areaName)) {
                    areaText.setText(areaName);
                    areaId = id;
                }
            }
        } else if (resultCode == 200) {//获取经纬度
            if (data != null) {
                address = data.getStringExtra("address");
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                district = data.getStringExtra("country");
                addressText.setText(address.replace("\u2022", ""));
            }
        } else if (resultCode == 102) {//获取服务项目
            if (data != null) {
                // The item list is replaced and the rows are rebuilt; without removeAllViews the
                // new rows would be appended after the old ones, since refreshServiceItems only
                // adds.
                serviceItems = (List<ZntServerTypeItemModel>) data.getSerializableExtra("SELECT_SERVICE_PROJECT");
                if (projectContainer.getChildCount() > 0) {
                    projectContainer.removeAllViews();
                }
                refreshServiceItems();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu panel first: panels hide, the mask goes, content returns and
        // the scroll view settles 48dp from the top.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            inputMenu.hideAllPanels();
            menuLayout.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            scrollView.smoothScrollTo(0, DeviceUtil.dp2px(48f));
            return;
        }

        // In state -3 back only ends editing and hides the keyboard, keeping the screen open.
        if (state == -3) {
            editing = false;
            if (null != currentEdit) {
                hideKeyboard();
            }
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending image upload so it does not keep running after the screen is gone.
        if (null != uploadTask) {
            TaskExecutor.getInstance().cancel(uploadTask);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onBackPressed for the back key with two more steps: a set editing or selecting
        // flag is cleared and the key consumed before the screen would finish. Every back key-up
        // returns true; other keys go to the base.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuLayout.getVisibility() == View.VISIBLE) {
                inputMenu.hideAllPanels();
                menuLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                scrollView.smoothScrollTo(0, DeviceUtil.dp2px(48f));
                return true;
            } else if (state == -3) {
                editing = false;
                if (null != currentEdit) {
                    hideKeyboard();
                }
                return true;
            } else if (editing) {
                editing = false;
                return true;
            } else if (selecting) {
                selecting = false;
                return true;
            }
            finish();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Only contactEdit and phoneEdit get this listener in setListener, which is why v can be
        // cast to EditText. On press it marks editing and opens the keyboard for that field;
        // returning false lets the field still handle the touch itself.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                editing = true;
                showKeyboardFor((EditText) v);
                break;
        }
        return false;
    }


    public void dismissLoading() {
        // Does nothing when no dialog exists or it is not showing.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        // The window switches to hidden state with no resizing, then the keyboard is hidden from
        // currentEdit's window, so currentEdit must be non-null.
        if (mInputMethodManager.isActive()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            mInputMethodManager.hideSoftInputFromWindow(currentEdit.getWindowToken(), 0);
        }
    }

    public void setListener() {
        // Wires the two touch-to-edit fields, keyboard state changes, and the scroll view's layout
        // changes and touches; every one of these views must be assigned before this call, since
        // each is dereferenced.
        contactEdit.setOnTouchListener(this);
        phoneEdit.setOnTouchListener(this);
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateHandler(this));
        scrollView.addOnLayoutChangeListener(new LayoutChangeHandler(this));
        scrollView.setOnTouchListener(new TouchHandler(this));
    }

    public void submitServiceEdit(String serviceId) {
        JsonObject model = new JsonObject();
        model.addProperty("sid", serviceId);
        model.addProperty("contact", contactEdit.getText().toString().trim());
        model.addProperty("phoneno", phoneEdit.getText().toString().trim());
        model.addProperty("area", areaId);
        model.addProperty("address", address.replace("\u2022", ""));
        model.addProperty("longitude", longitude);
        model.addProperty("latitude", latitude);
        model.addProperty("province", province);
        model.addProperty("city", city);
        model.addProperty("district", district);
        model.addProperty("desc", descEdit.getText().toString().trim());
        //服务项目
        JsonObject otherParams = new JsonObject();
        JsonArray serviceItemJsonList = new JsonArray();
        // serviceItems must be non-null here; items shown as free by refreshServiceItems already
        // carry price "0".
        for (ZntServerTypeItemModel serviceItem : serviceItems) {
            JsonObject jb = new JsonObject();
            jb.addProperty("id", serviceItem.getId());
            jb.addProperty("price", serviceItem.getPrice());
            serviceItemJsonList.add(jb);
        }
        JsonArray serviceImgJsonList = new JsonArray();
        if (serverImages != null) {
            // Pairs are indexed by the big list, so the small list needs at least as many entries;
            // two big URLs produce two {small, big} objects.
            for (int i = 0; i < serverImages.getBigImgList().size(); i++) {
                JsonObject jb = new JsonObject();
                jb.addProperty("small", serverImages.getSmallImgList().get(i));
                jb.addProperty("big", serverImages.getBigImgList().get(i));
                serviceImgJsonList.add(jb);
            }
        }
        otherParams.add("service", serviceItemJsonList);
        otherParams.add("imgList", serviceImgJsonList);
        httpPost(1, "", IDataManager.getIRequest("030002", 1, model, otherParams));
        LogUtils.info("发布修改服务链接：" + IDataManager.getIRequest("030002", 1, model, otherParams));
    }

    public void refreshServiceItems() {
        // Appends one row per item without clearing the container; callers that rebuild must clear
        // it first, as onActivityResult does.
        if (serviceItems != null && serviceItems.size() > 0) {
            for (ZntServerTypeItemModel item : serviceItems) {
                View itemView = inflater.inflate(R.layout.view_service_project_item, null);
                TextView name = (TextView) itemView.findViewById(R.id.tv_service_project_item_name);
                TextView price = (TextView) itemView.findViewById(R.id.tv_service_project_item_price);
                name.setText(item.getTitle());
                // A price shows as free when empty or when it parses to zero, e.g. "0.00";
                // otherwise price and unit are joined as stored, e.g. "30" with unit "/time" gives
                // "30/time". A non-numeric price throws NumberFormatException.
                if (!TextUtils.isEmpty(item.getPrice())) {
                    double itemPrice = Double.parseDouble(item.getPrice());
                    if (itemPrice == 0) {
                        price.setText(getString(R.string.set_service_project_price_free));
                    } else {
                        price.setText(item.getPrice() + item.getPriceUnit());
                    }
                } else {
                    price.setText(getString(R.string.set_service_project_price_free));
                    // Empty prices are stored as "0" so submitServiceEdit later sends a number for
                    // them.
                    item.setPrice("0");
                }
                projectContainer.addView(itemView);
            }
        }
    }


    /**
     * 上传图片
     */
    public void uploadImages() {
        // A new task is created on each call and kept in the field so onDestroy can cancel it.
        uploadTask = new ThreadPoolManager();
        uploadTask.setTask(new ServiceImageUploadTask(this));
        uploadTask.setTaskName("BaseServiceActivity_uploadImageList");
        TaskExecutor.getInstance().execute(uploadTask);
    }

    /**
     * 裁剪图片
     */
    private String compressImage(Uri uri) {
        String cutPath = "";
        try {
            String filePath = ImageUtil.getImageAbsolutePath(mContext, uri);
            cutPath = ImageUtil.getCutImageTempPath();
            boolean rst = ImageCutUtil.cut(filePath, cutPath);
            if (!rst) {
                throw new Exception(getString(R.string.error_image_cut));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return cutPath;
    }

    public void showKeyboardFor(EditText v) {

        // Remembered so hideKeyboard later hides the keyboard from this field's window.
        currentEdit = v;

        // The face panel, mask and menu overlay close first so only the keyboard shows over the
        // form.
        if (inputMenu.isFacePanelShowing()) {
            inputMenu.hideFacePanel();
        }

        maskView.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);

        // Adjust-resize lets the layout shrink above the keyboard; the field then takes focus and
        // the keyboard is forced open for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        v.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }
}
