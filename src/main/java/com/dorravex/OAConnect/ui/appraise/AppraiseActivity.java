/*
 * Lets the user rate a service or a shop with a star score, a text of at least 10 characters and
 * optional pictures, then posts the rating to the server. Pictures come from the camera or a
 * picker. Each one is cut to a temp file before its path joins imagePaths, the list the grid
 * adapter also reads. A publish click checks the input and disables the button. With pictures it
 * shows a loading dialog and queues ImageUploadTask; without pictures it calls submitAppraise
 * directly. The reply with request code 1 re-enables the button, broadcasts an AppraiseMsgEvent on
 * success and closes the screen.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorravex.OAConnect.adapter.appraise.AppraiseImageAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.eventbus.domain.AppraiseMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.ColoredRatingBar;
import com.dorravex.OAConnect.view.FaceInputBox;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import app.appraise.json.AppraiseParser;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
* 发表评价
* */
public class AppraiseActivity extends BaseNetWorkActivity implements View.OnClickListener {

    private ColoredRatingBar ratingBar;
    private EditText descriptionEdit;     //评价描述
    private ScrollView_GridView imageGrid;  //评价图片
    private LinearLayout bottomInputBox; // 输入框及其辅助区域

    FaceInputBox inputBoxHelper;
    LinearLayout expressionPanel;
    public ListPopMenuDialogUtils popMenuDialog;
    public AppraiseImageAdapter imageAdapter;
    public List<String> imagePaths;   //本地选择的图片地址

    /**
     * Stays -1 until something assigns it; onClick refuses to submit while it is -1, so -1 never
     * reaches the request.
     */
    int starScore = -1; //星级评分，-1 表示未评分
    /**
     * Only 1 and 2 choose a hint and an event type; any other value is still submitted, but no
     * event is posted on success.
     */
    private int belongType; //被评价内容类型 1:服务 2：商家
    private String belongId;  //被评价资源ID
    public LoadingDialog loadingDialog;
    /**
     * When set, submitAppraise pairs its small and big lists by index, using the big list's size
     * as the count, so the small list must be at least as long.
     */
    public ZntMyServerImageModel imageModel;  //上传图片后保存的缩略图和原图地址集合
    /**
     * Kept so onDestroy can cancel the upload that was queued last.
     */
    ThreadPoolManager uploadTask;
    Handler mHandler = new AppraiseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise);

        initTitleBarBtn(getString(R.string.appraise_title), getString(R.string.appraise_publish));
        // initViews must run before setListener and initData, because both use the views it looks
        // up.
        initViews();
        setListener();
        initData();
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    public void onEventMainThread(MsgEvent event) {
        // Removes event.mid's entry from the same list the adapter holds, then redraws the grid.
        if (event.type == 3) { // 图片移除
            imagePaths.remove(event.mid);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels an upload that is still pending when the screen is destroyed.
        if (uploadTask != null) {
            TaskExecutor.getInstance().cancel(uploadTask);
        }
        super.onDestroy();
    }

    /**
     * 初始化数据
     **/
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the extra is absent; with no intent at all the field keeps its
            // default of 0.
            belongType = intent.getIntExtra("belongType",-1);
            belongId = intent.getStringExtra("belongId");
        }
        if(belongType == 1){
            descriptionEdit.setHint(getString(R.string.appraise_description_service_hint));
        }else if(belongType == 2){
            descriptionEdit.setHint(getString(R.string.appraise_description_shop_hint));
        }
        // This one list object is shared with the adapter, so later adds and removes only need
        // notifyDataSetChanged, not a new adapter.
        imagePaths = new ArrayList<String>();
        imageAdapter = new AppraiseImageAdapter(this, imagePaths, 9, 4);
        imageGrid.setAdapter(imageAdapter);
    }

    private void initViews() {
        ratingBar = (ColoredRatingBar)findViewById(R.id.rb_appraise_star);
        descriptionEdit = (EditText)findViewById(R.id.et_appraise_description);
        imageGrid = (ScrollView_GridView) findViewById(R.id.gv_appraise_images);
        bottomInputBox = (LinearLayout) findViewById(R.id.ll_bottom_input_box);

        inputBoxHelper = new FaceInputBox(this);
        inputBoxHelper.registerEditText(descriptionEdit);
        bottomInputBox.addView(inputBoxHelper.createView());

        expressionPanel = inputBoxHelper.getReplyNameBox();
        popMenuDialog = new ListPopMenuDialogUtils(this);
    }

    private void setListener() {
        bar_btn.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        descriptionEdit.addTextChangedListener(new ContentTextWatcher(this));
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
        popMenuDialog.setInterfaceItemClick(new ChooseImageClickListener(this));
    }

    /**
     * 评论提交请求
     **/
    final void submitAppraise() {
        // Builds the request body: target type and id, score, trimmed text and an imgList array,
        // which is empty when no pictures were uploaded.
        JsonObject obj = new JsonObject();
        obj.addProperty("belong", belongType);
        obj.addProperty("belongId", belongId);
        obj.addProperty("score", starScore);
        obj.addProperty("content", descriptionEdit.getText().toString().trim());
        JsonArray photos = new JsonArray();
        if (imageModel != null) {
            for (int n = 0; n < imageModel.getBigImgList().size(); n++) {
                JsonObject jo = new JsonObject();
                jo.addProperty("small", imageModel.getSmallImgList().get(n));
                jo.addProperty("big", imageModel.getBigImgList().get(n));
                photos.add(jo);
            }
        }
        obj.add("imgList", photos);

        // Request code 1 is the only code networkCallBack handles; the next line builds the same
        // request a second time just to log it.
        httpPost(1, "", IDataManager.getIRequest("050001", 1, obj, null));
        LogUtils.info("发表评价链接：" + IDataManager.getIRequest("050001", 1, obj, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode == 1) {
            // The dialog and the button are reset before the result is checked, so a failed submit
            // lets the user try again.
            dismissLoadingDialog();
            bar_btn.setEnabled(true);
            IResponse response = msg.result;
            // r == 0 means success: the domains payload is parsed into an AppraiseInfo and sent to
            // subscribers, tagged Service or Shop by belongType.
            if (response.r == 0) {
                String info = response.domains.toString();
                AppraiseInfo appraiseInfo = AppraiseParser.getInstance().parseInfo(info);
                if (belongType == 1) {
                    EventBus.getDefault().post(new AppraiseMsgEvent(appraiseInfo.getCommentId(), "", new Date(), 1, appraiseInfo,
                            AppraiseMsgEvent.AppraiseType.Service));
                }else if(belongType == 2){
                    EventBus.getDefault().post(new AppraiseMsgEvent(appraiseInfo.getCommentId(), "", new Date(), 1, appraiseInfo,
                            AppraiseMsgEvent.AppraiseType.Shop));
                }
                ToastUtil.showToastLong(getString(R.string.appraise_submit_success_warning));
                finish();
            } else {
                ToastUtil.showToastLong(response.m);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The camera result is read from the file at AppConstants.CURRENT_TOKEN; a failed cut
            // returns an empty string and adds nothing.
            if (requestCode == DeviceUtil.REQUEST_CAMERA) { // 拍照
                try {
                    File file = new File(AppConstants.CURRENT_TOKEN);
                    Uri path = Uri.fromFile(file);
                    String str = cutImageToTempPath(path);
                    if (!TextUtils.isEmpty(str)) {
                        imagePaths.add(str);
                        imageAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 100) { // 本地图片选择
                // For the picker, each path in "imageList" is cut on its own, failures are
                // skipped, and the grid is refreshed once after the loop.
                if (data != null) {
                    List<String> paths = data.getStringArrayListExtra("imageList");
                    for (int i = 0; i < paths.size(); i++) {
                        String str = cutImageToTempPath(Uri.fromFile(new File(paths.get(i))));
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        }
                        imagePaths.add(str);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
        // The superclass still receives every result, including cancelled ones and unknown request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open expression panel; only a second press finishes the screen.
        if (expressionPanel.getVisibility() == View.VISIBLE) {
            inputBoxHelper.hideAllPanels();
            expressionPanel.setVisibility(View.GONE);
        } else
            finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bar_btn) {
            if (expressionPanel.getVisibility() == View.VISIBLE) {
                inputBoxHelper.hideAllPanels();
                expressionPanel.setVisibility(View.GONE);
            }
            // Checks run in order: score, then empty text, then length. For example, "  great!  "
            // trims to 6 characters and fails the length check with the same warning as empty
            // text.
            if (starScore == -1) {
                ToastUtil.showToastShort(getString(R.string.appraise_star_score_warning));
                return;
            }

            String content = descriptionEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)){
                ToastUtil.showToastShort(getString(R.string.appraise_content_length_short_warning));
                return;
            }
            if (content.length()<10){
                ToastUtil.showToastShort(getString(R.string.appraise_content_length_short_warning));
                return;
            }

            // Disabled to block double submits; networkCallBack enables it again when the reply
            // arrives.
            bar_btn.setEnabled(false);
            // With pictures attached, the upload runs first and the loading dialog stays up until
            // networkCallBack dismisses it.
            if (imagePaths.size() > 0) { //有图片附件
                loadingDialog = new LoadingDialog(mContext, true, getString(R.string.appraise_submit_progress_warning));
                loadingDialog.show();
                uploadImages();
            } else {
                submitAppraise();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back on key release the same way onBackPressed does and consumes the event;
        // other keys fall through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (expressionPanel.getVisibility() == View.VISIBLE) {
                inputBoxHelper.hideAllPanels();
                expressionPanel.setVisibility(View.GONE);
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dismissLoadingDialog() {
        // Only the picture path creates the dialog, so it can be null when the submit had no
        // pictures.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 用户新增图片上传服务器线程
     **/
    public void uploadImages() {
        // Each call makes a new manager and overwrites the reference that onDestroy cancels.
        uploadTask = new ThreadPoolManager();
        uploadTask.setTaskName("AppraiseActivity_uploadImageList");
        uploadTask.setTask(new ImageUploadTask(this));
        TaskExecutor.getInstance().execute(uploadTask);
    }

    /**
     * Returns the destination path of the cut, or an empty string when the cut reports failure or
     * a step throws.
     */
    private String cutImageToTempPath(Uri sourceUri) {
        // Starts empty so that any thrown step returns "", which both callers treat as "skip this
        // image".
        String destUri = "";
        try {
            // Resolves the content or file Uri to a filesystem path; the cut works on that path
            // and writes to a fresh temp path.
            String temp = ImageUtil.getImageAbsolutePath(mContext, sourceUri);

            destUri = ImageUtil.getCutImageTempPath();
            boolean cut = ImageCutUtil.cut(temp, destUri);
            if (!cut) {
                throw new Exception(getString(R.string.error_image_cut));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return destUri;
    }

}
