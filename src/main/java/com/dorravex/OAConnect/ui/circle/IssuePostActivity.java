/*
 * Lets a user write and submit a circle post of one of the numbered types 1 to 6, or share outside
 * content, and sends it as one JSON request. Intent extras set the circle, the post type and the
 * entry mode. initFromIntent wires the adapters, the emoji pager and the listeners, and
 * configureByPostType shows the form that matches the type. Picked images and videos go into
 * postImages and imagePaths, which grow and shrink together. Submitting checks the fields for the
 * type, then either requests an upload token when images are pending or calls sendPostRequest
 * directly. The reply to request code 1 closes the screen on success and posts new-post events on
 * EventBus.
 */
package com.dorravex.OAConnect.ui.circle;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.chat.upload.VideoUploader;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.EmojiGridAdapter;
import com.dorravex.OAConnect.adapter.GridPagerAdapter;
import com.dorravex.OAConnect.adapter.circle.PostImageAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.circle.circleNormalPostsModel;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.area.ChooseAddressActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.ui.image.ShowChooseImageActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.video.VideoPlayActivity;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click, layout-change and bottom-dialog listener. Several helper objects are
 * built with this activity as their argument: the message handler, the upload token callback, the
 * permission callbacks and the emoji item listener. The state they can reach lives in the fields
 * below.
 */
public class IssuePostActivity extends BaseNetWorkActivity implements View.OnClickListener, View.OnLayoutChangeListener, BottomListDialog.BottomListDialogListener {

    /**
     * Receives message 100 or 101 from onLayoutChange. It also runs the task that the face button
     * click posts with a delay.
     */
    Handler mHandler = new IssuePostMessageHandler(this);
    /**
     * Supplies the paired small and large image URLs written into imgList. While it is null, the
     * request carries an empty image list.
     */
    circleNormalPostsModel postsModel;
    private EditText titleEdit, productNameEdit, quantityEdit, priceEdit, phoneEdit;
    private RelativeLayout rootLayout, zhubingLayout;
    private EditText contentEdit;
    private TextView shareTitleText;
    private ImageView shareIcon;
    private View zhubingView, wenzhenView, gongyingView;
    TextView zhubingTitleText;
    // 选择圈子
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    // 获取定位地址
    @BindView(R.id.tv_address)
    TextView tv_address;
    // 底部布局
    LinearLayout bottomLayout;
    // 表情布局
    LinearLayout faceLayoutPanel;
    RelativeLayout faceButtonLayout, keyboardButtonLayout;
    // 表情框
    private List<GridView> faceGridViews;
    private LinearLayout faceIndicatorGroup;
    private ViewPager facePager;
    // 选择图片
    private ScrollView_GridView imageGrid;
    private RelativeLayout shareLayout;
    private BottomListDialog photoSelectDialog;
    private String[] emojiNameArray;
    private List<String> emojiNames;
    // 选择猪病弹窗
    private ListPopMenuDialogUtils popMenuDialog;
    /**
     * Computed once, when the activity is created, as the stored int "a2" divided by 3 using
     * integer division. For example, a stored 1920 gives 640. onLayoutChange only treats a
     * bottom-edge shift larger than this as significant. With a stored 0 the threshold is 0, so
     * any nonzero shift counts.
     */
    private int scrollThreshold = ShareUtilMain.getInt("a2", 0) / 3;
    PostImageAdapter imageAdapter;
    /**
     * postImages feeds the grid adapter, and imagePaths holds the matching paths. The two lists
     * are added to together and cleared of an entry together on MsgEvent. A non-empty imagePaths
     * is what sends submission through the upload step.
     */
    List<PostImageInfo> postImages = new ArrayList<>();
    List<String> imagePaths = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private String circleId;
    private String circleName;
    // 猪瘟阶段
    int sickPhase;
    /**
     * Entry mode from the "from" extra, which defaults to 1. Modes 1 and 3 show the typed post
     * form, and mode 3 also hides the circle name. Mode 2 is the share flow. Any other value
     * configures neither.
     */
    private int from;
    private SharePublicAccountModel shareModel;

    /**
     * Defaults to 1 and is replaced by the "i2" extra. It picks the visible form, the validation
     * rules and the options in the image dialog.
     */
    int postType = 1;
    String[] thumbnailPaths;
    String[] fullImagePaths;
    /**
     * The video fields are sent only for type ids 1 and 2, and only when both values are
     * non-empty. videoUrl alone is enough to trigger the default video caption.
     */
    String videoUrl;
    String videoImagePath;
    /**
     * The logged-in user's mobile number, read in initView and used to prefill the phone field for
     * types 4 and 5.
     */
    private String phoneNumber;
    int pendingIndex = 0;
    /**
     * Empty strings by default, so the location properties exist in the request even when no place
     * was picked. A result from the address chooser may replace them with its extras.
     */
    private String address = "", latitude = "", longitude = "", adCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.circle_post;
    }

    @Override
    public boolean hideSoftInputOnTouch() {
        return false;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Called at the end of initFromIntent, after the adapter and popMenuDialog have been
     * recreated. The last two lines attach listeners to those new instances, so this must not run
     * earlier.
     */
    private void setListener() {
        bar_btn.setOnClickListener(this);
        faceButtonLayout.setOnClickListener(this);
        keyboardButtonLayout.setOnClickListener(this);
        zhubingLayout.setOnClickListener(this);

        // Tapping an existing cell previews it. Video entries open VideoPlayActivity, and other
        // entries open ShowChooseImageActivity with the whole list and the tapped position. A
        // position at or past the list size is the add cell, which opens the picker dialog.
        imageGrid.setOnItemClickListener((parent, view, position, id) -> {
            hideInputPanels();
            if (postImages != null) {
                if (position < postImages.size()) {
                    if (postImages.get(position).isVideo()) {
                        PostImageInfo info = postImages.get(position);
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoPlayActivity.class);
                        intent.putExtra("url", info.getVideoUrl());
                        intent.putExtra("perImg", info.getPostImage());
                        intent.putExtra("property", "");
                        intent.putExtra("isCollect", false);
                        intent.putExtra("path", info.getVideoFile());
                        intent.putExtra("fromJId", LoginConfigDal.loadLoginConfig().getJID());
                        intent.putExtra("size", "0KB");
                        intent.putExtra("ratio", AppConstants2.screenRatio);
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(mContext, ShowChooseImageActivity.class);
                        i.putExtra("position", position);
                        i.putParcelableArrayListExtra("imageList", (ArrayList) postImages);
                        startActivity(i);
                    }
                } else {
                    // Types 1 and 2 with no images yet get the post_select_dialog array. Every
                    // other case, including types 1 and 2 once an image exists, gets select_pic.
                    // onBottomListItemListener reads positions under these same conditions.
                    String[] result = postType == 1 || postType == 2
                            ? imagePaths.size() > 0
                            ? getResources().getStringArray(R.array.select_pic)
                            : getResources().getStringArray(R.array.post_select_dialog)
                            : getResources().getStringArray(R.array.select_pic);
                    photoSelectDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, Arrays.asList(result));
                    photoSelectDialog.setListener(this);
                    photoSelectDialog.show();
                }
            }
        });
        imageAdapter.setOnImageClickListener(new IssuePostImageRemovedListener(this));
        popMenuDialog.setInterfaceItemClick(new IssuePostSalaryPickerListener(this));
    }

    /**
     * Does nothing when there are no images. Otherwise it asks the upload manager for a token and
     * hands the reply to IssuePostTokenCallback, so no post request is sent from here.
     */
    private void uploadImages() {
        if (imagePaths.size() == 0) {
            return;
        }
        QiniuUploadManager.getInstance(mContext).requestToken(new IssuePostTokenCallback(this), "");
    }

    /**
     * First resets the image grid to visible and the share block to hidden, then shows the extra
     * views for the current type. Type 2, types 3 and 6, and types 4 and 5 each reveal their own
     * section, and type 4 also hides the image grid. A type outside 1 to 6 shows a toast and
     * finishes, yet still reaches initTitleBarBtn with an empty title.
     */
    private void configureByPostType() {
        imageGrid.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);

        zhubingView.setVisibility(postType == 2 ? View.VISIBLE : View.GONE);
        titleEdit.setVisibility(postType == 3 || postType == 6
                ? View.VISIBLE
                : View.GONE);
        String title;
        switch (postType) {
            case 1:
                title = getString(R.string.circle_post_title);
                contentEdit.setHint(getString(R.string.issue_normal_post));
                break;
            case 2:
                title = getString(R.string.zhubing_title_tips);
                contentEdit.setHint(getString(R.string.zhubing_content_hiht));
                break;
            case 3:
                title = getString(R.string.wenzhen_title_tips);
                wenzhenView.setVisibility(View.VISIBLE);
                contentEdit.setHint(getString(R.string.wenzhi_content_hiht));
                titleEdit.setHint(getString(R.string.wenzhen_title_hiht));
                break;
            case 4:
                title = getString(R.string.qiugou_title_tips);
                gongyingView.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                contentEdit.setHint(getString(R.string.qiugou_content_hiht));
                // Prefills only when the logged-in user has a phone number; otherwise the field
                // keeps its current text.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneEdit.setText(phoneNumber);
                }
                break;
            case 5:
                title = getString(R.string.gongying_title_tips);
                gongyingView.setVisibility(View.VISIBLE);
                contentEdit.setHint(getString(R.string.gongying_content_hiht));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneEdit.setText(phoneNumber);
                }
                break;
            case 6:
                title = getString(R.string.jishu_title_tips);
                wenzhenView.setVisibility(View.VISIBLE);
                contentEdit.setHint(getString(R.string.jishu_content_hiht));
                titleEdit.setHint(getString(R.string.jishu_title_hiht));
                break;
            default:
                ToastUtil.showToastLong(R.string.circle_post_type_unsupport);
                finish();
                title = "";
                break;
        }
        initTitleBarBtn(title, getString(R.string.circle_post_sure));
        // Entry mode 3 hides the circle name. Other modes show it with circleName, or with a
        // prompt when no name was passed.
        if (from == 3) {
            tv_circle_name.setVisibility(View.GONE);
        } else {
            tv_circle_name.setVisibility(View.VISIBLE);
            tv_circle_name.setText(TextUtils.isEmpty(circleName) ? "选择想要发布的圈子" : circleName);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Read before initFromIntent so that configureByPostType can prefill the phone field.
        phoneNumber = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getmobilePhone();
        rootLayout = findViewById(R.id.layout_root);
        bottomLayout = findViewById(R.id.post_bottom);
        faceButtonLayout = findViewById(R.id.bot_face);
        keyboardButtonLayout = findViewById(R.id.bot_keybor);
        contentEdit = findViewById(R.id.cir_content);
        // These two views are looked up with ids from the butterknife library's R class, not the
        // app's own R.
        shareTitleText = findViewById(butterknife.R.id.text);
        shareIcon = findViewById(butterknife.R.id.icon);
        imageGrid = findViewById(R.id.cir_image);
        shareLayout = findViewById(R.id.share_layout);
        zhubingView = findViewById(R.id.zhubing);
        zhubingLayout = findViewById(R.id.zhubing_layout);
        wenzhenView = findViewById(R.id.wenzhen);
        gongyingView = findViewById(R.id.gongying);
        zhubingTitleText = findViewById(R.id.zb_title);
        titleEdit = findViewById(R.id.wz_title);
        phoneEdit = findViewById(R.id.ed_dh);
        productNameEdit = findViewById(R.id.ed_mc);
        quantityEdit = findViewById(R.id.ed_sl);
        priceEdit = findViewById(R.id.ed_dj);
        // Must run last, because initFromIntent uses the views found above.
        initFromIntent(getIntent());
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Request code 1 is the code sendPostRequest passes to httpPost. A result r of 0 takes the
        // success branch.
        if (msg.requestCode == 1) {
            if (msg.result.r == 0) {
                dismissLoading();
                // The new post id from the response attrs is copied into the list model and into
                // the CircleNoteMsgEvent posted on the default EventBus.
                String postId = msg.result.attrs.get("postId").toString();
                circle_list_model circleListModel = new circle_list_model();
                circleListModel.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                circleListModel.setCircle_Id(circleId);
                circleListModel.setNote_Id(postId);
                circleListModel.setDate(System.currentTimeMillis() + "");
                circleListModel.setIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                circleListModel.setNickName(LoginConfigDal.loadLoginConfig().getNickname());
                EventBus.getDefault()
                        .post(new CircleNoteMsgEvent(
                                postId,
                                "",
                                new Date(),
                                1,
                                circleListModel,
                                CircleNoteMsgEvent.CircleNoteSource.CirclePost));
                // The server message, when present, is shown through showToastCredit.
                if (!TextUtils.isEmpty(msg.result.m)) {
                    ToastUtil.showToastCredit(mContext, msg.result.m);
                }
                if (shareModel != null && shareModel.getShareType() == 3) {
                    ToastUtil.showToastShort("分享成功");
                }
                // A second event carrying the circle id and type 11 is posted before finish().
                EventBus.getDefault()
                        .post(new CircleFragmentCircleListMsgEvent(circleId, "", new Date(), 11, null));
                finish();
            } else {
                dismissLoading();
                ToastUtil.showToastShort(msg.result.m);
            }
            // Runs on both outcomes, so the button is usable again even when dismissLoading found
            // no dialog showing.
            bar_btn.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Image results arrive with RESULT_OK. The address chooser also uses request code 100, so
        // its results are told apart by result codes 200 (place picked) and 201 (cleared).
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DeviceUtil.REQUEST_CAMERA) {
                try {
                    // The camera result is read from the file at AppConstants.CURRENT_TOKEN and
                    // cropped. It is added to both lists only when cropImage returned a path.
                    String path = cropImage(Uri.fromFile(new File(AppConstants.CURRENT_TOKEN)));
                    if (!TextUtils.isEmpty(path)) {
                        postImages.add(new PostImageInfo(path));
                        imageAdapter.notifyDataSetChanged();
                        imagePaths.add(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 100) {
                if (intent == null)
                    return;
                List<String> imageList = intent.getStringArrayListExtra("imageList");
                // A single selected item that is a video goes to compressVideo instead of the
                // image lists. In every other case each path is cropped and empty results are
                // skipped. For example, three picks where one crop throws give two new entries.
                if (imageList.size() == 1 && Utils.isVideoFile(imageList.get(0))) {
                    compressVideo(imageList.get(0));
                    return;
                } else {
                    List<PostImageInfo> images = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        String path = cropImage(Uri.fromFile(new File(imageList.get(i))));
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        imagePaths.add(path);
                        images.add(new PostImageInfo(path));
                    }
                    // Adding the new entries to postImages in one batch lets the adapter refresh
                    // once.
                    postImages.addAll(images);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == 200) {
            if (intent != null) {
                address = intent.getStringExtra("address");
                latitude = intent.getStringExtra("lat");
                longitude = intent.getStringExtra("lng");
                adCode = intent.getStringExtra("adCode");
                tv_address.setText(address);
            }
        } else if (resultCode == 201) {
            // 201 resets the label to the prompt but leaves address, latitude, longitude and
            // adCode at their previous values.
            tv_address.setText(getString(R.string.choose_address_tips));
        }
        // Called for every result after the local handling, including results this method ignores,
        // such as request code 3007.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes the emoji panel first when it is showing. Only when the panel is hidden does
        // the activity go back, and clearActivities is then called with MainActivity.
        if (faceLayoutPanel.getVisibility() == View.GONE) {
            hideInputPanels();
            super.onBackPressed();
            AppContext.getConfig().clearActivities(MainActivity.class);
        } else {
            hideInputPanels();
        }
    }

    @Override
    public void onBottomListItemListener(int position) {
        // Positions follow the arrays chosen in setListener. With the three-item list (types 1 and
        // 2, no images), position 1 opens the media picker and position 2 maps to option 1. The
        // two-item lists map positions 0 and 1 straight to options 0 and 1. The dialog is
        // dismissed whatever was tapped.
        if (postType == 1 || postType == 2) {
            if (imagePaths.size() > 0) {
                if (position == 0) {
                    checkPermissionThenRun(0);
                } else if (position == 1) {
                    checkPermissionThenRun(1);
                }
            } else {
                if (position == 0) {
                    checkPermissionThenRun(0);
                } else if (position == 1) {
                    openImagePicker();
                } else if (position == 2) {
                    checkPermissionThenRun(1);
                }
            }
        } else {
            if (position == 0) {
                checkPermissionThenRun(0);
            } else if (position == 1) {
                checkPermissionThenRun(1);
            }
        }
        photoSelectDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Submit button. It hides the panels, validates by entry mode and type, and calls
        // submitPost only when every check passes. A failed check shows a toast and returns.
        if (v.getId() == R.id.bar_btn) {
            hideInputPanels();
            if (from == 1
                    || from == 3) {
                if (postType == 1) {
                    // Type 1 needs at least one of: trimmed text, a picked image or a video cover
                    // path.
                    if (TextUtils.isEmpty(contentEdit.getText().toString().trim())
                            && imagePaths.size() == 0
                            && TextUtils.isEmpty(videoImagePath)) {
                        ToastUtil.showToastShort("内容图片不能都为空");
                        return;
                    }
                    submitPost(postType);
                } else if (postType == 2) {
                    if (TextUtils.isEmpty(zhubingTitleText.getText())) {
                        ToastUtil.showToastShort("请选择猪病阶段");
                        return;
                    } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("发贴内容不能为空");
                        return;
                    }
                    submitPost(postType);
                } else if (postType == 3 || postType == 6) {
                    if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("标题不能为空");
                        return;
                    } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("发贴内容不能为空");
                        return;
                    }
                    submitPost(postType);
                } else if (postType == 5) {
                    // Type 5 checks in this order: product name present and at least 5 characters
                    // after trimming, quantity, unit price, phone present and accepted by
                    // RegexUtil.isMobileNumber, then content. The first failure wins; for example,
                    // a 4-character name fails on length before quantity is read.
                    if (TextUtils.isEmpty(productNameEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("请写下商品名称");
                        return;
                    } else if (!TextUtils.isEmpty(productNameEdit.getText().toString().trim()) && productNameEdit
                            .getText()
                            .toString()
                            .trim()
                            .length() < 5) {
                        ToastUtil.showToastShort("商品名称不能少于5个字");
                        return;
                    } else if (TextUtils.isEmpty(quantityEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("请写下商品数量");
                        return;
                    } else if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("请写下商品单价");
                        return;
                    } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("请写下联系电话");
                        return;
                    } else if (!RegexUtil.isMobileNumber(phoneEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("手机号码不正确");
                        return;
                    } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("发贴内容不能为空");
                        return;
                    }
                    submitPost(postType);
                } else if (postType == 4) {
                    // Type 4 runs the same checks as type 5, without the unit price.
                    if (TextUtils.isEmpty(productNameEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("请写下商品名称");
                        return;
                    } else if (!TextUtils.isEmpty(productNameEdit.getText().toString().trim()) && productNameEdit
                            .getText()
                            .toString()
                            .trim()
                            .length() < 5) {
                        ToastUtil.showToastShort("商品名称不能少于5个字");
                        return;
                    } else if (TextUtils.isEmpty(quantityEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("请写下商品数量");
                        return;
                    } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("请写下联系电话");
                        return;
                    } else if (!RegexUtil.isMobileNumber(phoneEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("手机号码不正确");
                        return;
                    } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("发贴内容不能为空");
                        return;
                    }
                    submitPost(postType);
                }
            } else if (from == 2) {
                // Share mode sends share type 2 as type id 1 and share type 3 as type id 9. Any
                // other share type, or a null shareModel, sends nothing.
                if (shareModel != null) {
                    if (shareModel.getShareType() == 2) {
                        submitPost(1);
                    } else if (shareModel.getShareType() == 3) {
                        submitPost(9);
                    }
                }
            }
        } else if (v.getId() == R.id.bot_face) {
            // Face button. It swaps to the keyboard button, hides the soft keyboard, then posts
            // IssuePostShowToolbarTask to run 100 ms later.
            faceButtonLayout.setVisibility(View.GONE);
            keyboardButtonLayout.setVisibility(View.VISIBLE);
            hideKeyboard();
            mHandler.postDelayed(new IssuePostShowToolbarTask(this), 100L);
        } else if (v.getId() == R.id.bot_keybor) {
            faceLayoutPanel.setVisibility(View.GONE);
            faceButtonLayout.setVisibility(View.VISIBLE);
            keyboardButtonLayout.setVisibility(View.GONE);
            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The soft input mode set just above is hidden plus adjust-resize, so the root layout
            // resizes with the keyboard, which is the change onLayoutChange measures. Focus then
            // moves to the content field and the keyboard is force-shown.
            contentEdit.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) mContext.getSystemService(Service.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
        } else if (v.getId() == R.id.zhubing_layout) {
            popMenuDialog.showZhuBinDialog();
        }
    }

    public void onEventMainThread(MsgEvent event) {
        // Removes the entry matching event.mid from both lists. Removal from postImages uses
        // equality with a fresh PostImageInfo built from that id, and the adapter is refreshed
        // only if it exists.
        postImages.remove(new PostImageInfo(event.mid));
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        imagePaths.remove(event.mid);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Applies only to type 1. The bottom edge moving up by more than scrollThreshold (the root
        // shrinking) sends message 100. Moving down by more sends 101 when the bottom bar is
        // hidden, or when it is visible with the face button showing. Zero bottoms are ignored.
        // For example, with threshold 640, a bottom going from 1920 to 1100 moves 820 and sends
        // 100.
        if (postType == 1 && oldBottom != 0 && bottom != 0 && oldBottom - bottom > scrollThreshold) {
            mHandler.sendEmptyMessage(100);
        } else if (postType == 1 && oldBottom != 0 && bottom != 0 && bottom - oldBottom > scrollThreshold) {
            if (bottomLayout.getVisibility() == View.GONE) {
                mHandler.sendEmptyMessage(101);
            } else if (bottomLayout.getVisibility() == View.VISIBLE && faceButtonLayout.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessage(101);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the whole setup, building a new adapter, pop menu and emoji pages.
        // shareModel is kept if already set, since readIntentExtras fills it only while it is
        // null.
        initFromIntent(intent);
    }

    @Override
    protected void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.addOnLayoutChangeListener(this);
    }

    /**
     * The address chooser gets the current place and coordinates plus a source tag, and uses
     * request code 100. The circle picker receives the entry mode and uses request code 3007.
     */
    @OnClick({R.id.tv_address, R.id.tv_circle_name })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                Intent intent = new Intent(mContext, ChooseAddressActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("lng", longitude);
                intent.putExtra("lat", latitude);
                intent.putExtra("source", "SELECT_ADDRESS_FROM_ISSUE");
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_circle_name:
                Intent selectCircleIntent = new Intent(mContext, SelectCircleActivity.class);
                Bundle bundler = new Bundle();
                bundler.putInt("from", from);
                selectCircleIntent.putExtras(bundler);
                startActivityForResult(selectCircleIntent, 3007);
                break;
        }
    }

    /**
     * Requires a circle name before anything else. It then disables the submit button, shows a
     * loading dialog, and either starts the image upload or sends the request at once. The type id
     * j is used only on the direct path.
     */
    private void submitPost(int j) {
        if (TextUtils.isEmpty(circleName)) {
            ToastUtil.showToastShort("请选择圈子");
            return;
        }
        UMengUtil.onEventClick(mContext, getString(R.string.home_circle), "发帖");
        bar_btn.setEnabled(false);
        loadingDialog = new LoadingDialog(mContext, false, getString(R.string.progress_fasong));
        loadingDialog.show();
        if (imagePaths.size() > 0) {
            uploadImages();
        } else {
            sendPostRequest(j);
        }
    }

    /**
     * Builds an outer object with postType and circleId, and a body with the location, imgList,
     * detail and optional video fields. It posts them with request code 1 so that networkCallBack
     * handles the reply. The locals imgurl, title and address hold share data, filled only in
     * share mode with a share type other than 2; this.address is the picked location.
     */
    final void sendPostRequest(int postTypeId) {
        String imgurl = "";
        String title = "";
        String address = "";
        if (from == 2
                && shareModel != null
                && shareModel.getShareType() != 2) {
            imgurl = shareModel.getimgurl();
            title = shareModel.gettitle();
            address = shareModel.geturl();
        }
        JsonObject jsonObject = new JsonObject();
        // 帖子类型
        jsonObject.addProperty("postType", postTypeId);
        // 圈子id
        jsonObject.addProperty("circleId", circleId);

        JsonObject postBody = new JsonObject();
        // 地址坐标
        postBody.addProperty("address", this.address);
        postBody.addProperty("lng", this.longitude);
        postBody.addProperty("lat", this.latitude);
        postBody.addProperty("adCode", this.adCode);

        JsonArray jsonArray = new JsonArray();
        // imgList pairs entries by index, sImg from the small list and bImg from the post image
        // list, for as many entries as the post image list holds.
        if (postsModel != null) {
            for (int i = 0; i < postsModel.getPostImageList().size(); i++) {
                JsonObject imageJson = new JsonObject();
                imageJson.addProperty("sImg", postsModel.getSmallImageList().get(i));
                imageJson.addProperty("bImg", postsModel.getPostImageList().get(i));
                jsonArray.add(imageJson);
            }
        }
        // 帖子图片列表
        postBody.add("imgList", jsonArray);

        JsonObject detailJson = new JsonObject();
        String edit = contentEdit.getText().toString().trim();
        // Fallback captions: exactly one image and no text gets the picture caption; otherwise,
        // empty text with a video URL gets the video caption. For example, two images and no text
        // keep an empty content.
        if (jsonArray.size() == 1 && TextUtils.isEmpty(edit)) {
            edit = "用图片表达此时的想法";
        } else if (TextUtils.isEmpty(edit) && !TextUtils.isEmpty(videoUrl)) {
            edit = "这里有段有趣的视频，快来看看吧";
        }
        // 帖子内容
        detailJson.addProperty("content", edit);
        // 扩展参数,赋值给JSON
        if (postTypeId == 1) {
            // 分享图标
            detailJson.addProperty("shareIcon", imgurl);
            // Type id 1 always carries the three share keys, which hold empty strings outside
            // share mode.
            detailJson.addProperty("shareSummary", title);
            // 分享链接
            detailJson.addProperty("shareUrl", address);
        } else if (postTypeId == 2) {
            detailJson.addProperty("sickPhase", this.sickPhase);

        } else if (postTypeId == 3 || postTypeId == 6) {
            detailJson.addProperty("title", titleEdit.getText().toString().trim());

        } else if (postTypeId == 4) {
            detailJson.addProperty("productName", productNameEdit.getText().toString().trim());
            detailJson.addProperty("total", quantityEdit.getText().toString().trim());
            detailJson.addProperty("phone", phoneEdit.getText().toString().trim());

        } else if (postTypeId == 5) {
            detailJson.addProperty("productName", productNameEdit.getText().toString().trim());
            detailJson.addProperty("total", quantityEdit.getText().toString().trim());
            detailJson.addProperty("phone", phoneEdit.getText().toString().trim());
            detailJson.addProperty("unitPrice", priceEdit.getText().toString().trim());
        } else if (postTypeId == 9) {
            // Type id 9 sends an empty title plus the same three share keys.
            detailJson.addProperty("title", "");
            detailJson.addProperty("shareIcon", imgurl);
            detailJson.addProperty("shareSummary", title);
            detailJson.addProperty("shareUrl", address);
        }
        postBody.add("detail", detailJson);

        // 视频地址，只有在发送视频帖子时有效
        if ((postTypeId == 1 || postTypeId == 2) && !TextUtils.isEmpty(
                videoUrl) && !TextUtils.isEmpty(videoImagePath)) {
            // Added only for type ids 1 and 2, and only when both the video URL and its cover path
            // are set.
            postBody.addProperty("video", videoUrl);
            postBody.addProperty("videoImage", videoImagePath);
        }
        httpPost(1, "", IDataManager.getIRequest("020001", 2, jsonObject, postBody));
    }

    /**
     * Requests storage permissions against the current activity from AppContext. The option goes
     * to IssuePostCameraPermissionCallback together with this activity.
     */
    private void checkPermissionThenRun(final int option) {
        PermissionHelper.requestStoragePermissions(
                AppContext.getConfig().getCurrentActivity(),
                new IssuePostCameraPermissionCallback(this, option));
    }

    /**
     * Does nothing when no loading dialog exists or it is already hidden. The submit button is
     * re-enabled only when a dialog was actually showing.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            bar_btn.setEnabled(true);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view attached to the window can give the token; the face button is used here.
        inputManager.hideSoftInputFromWindow(faceButtonLayout.getWindowToken(), 0);
    }

    private void initChatFace() {
        // Recreates the page list and reloads the emoji names on every call, so repeated
        // initFromIntent calls rebuild the pager instead of appending to it.
        faceGridViews = new ArrayList<>();
        facePager = findViewById(R.id.vpChatFace);
        facePager.setOnPageChangeListener(new ChatFacePageListener());
        faceLayoutPanel = findViewById(R.id.linLayChatFace);
        emojiNameArray = getResources().getStringArray(R.array.emoji_name_ch);
        // A fixed-size list view over emojiNameArray, used for the contains check when deleting.
        emojiNames = Arrays.asList(emojiNameArray);
        buildChatFacePages();
    }

    /**
     * Share type 2 with no picked images adds the share image URL to both lists, so submitPost
     * sends it through the upload step. Other share types fill the title and icon, falling back to
     * the default drawable when imgurl is empty.
     */
    private void showShareContent() {
        if (shareModel != null) {
            if (shareModel.getShareType() == 2 && postImages.size() == 0) {
                postImages.add(new PostImageInfo(shareModel.getimgurl()));
                imageAdapter.notifyDataSetChanged();
                imagePaths.add(shareModel.getimgurl());
            } else {
                shareTitleText.setText(shareModel.gettitle());
                if (!TextUtils.isEmpty(shareModel.imgurl)) {
                    ImageLoader.loadDefault(shareModel.getimgurl(), shareIcon);
                } else {
                    shareIcon.setImageResource(R.drawable.image_defalut);
                }
            }
        }
    }

    private void openImagePicker() {
        // Requests video permissions and leaves the follow-up to IssuePostVideoPermissionCallback.
        // It requires mContext to be a FragmentActivity.
        PermissionHelper.requestVideoPermissions((FragmentActivity) mContext, new IssuePostVideoPermissionCallback(this));
    }

    /**
     * Collapses the bottom bar and the emoji panel and restores the face button. onBackPressed
     * checks this state through faceLayoutPanel.
     */
    private void hideInputPanels() {
        bottomLayout.setVisibility(View.GONE);
        faceButtonLayout.setVisibility(View.VISIBLE);
        keyboardButtonLayout.setVisibility(View.GONE);
        faceLayoutPanel.setVisibility(View.GONE);
    }

    private void buildChatFacePages() {
        faceGridViews.clear();
        // Each grid page holds 20 emojis. pageCount rounds up, so a last partial page is kept,
        // e.g. 61 entries give 4 pages.
        int pageCount = (int) Math.ceil(ChatUtil.EMOJI_ARRAY.size() / 20.0);
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) GridView.inflate(mContext, R.layout.chat_face_grid, null);
            // Each page gets its own adapter, given its page index and the page size 20, and every
            // page gets a new item listener built with this activity.
            gridView.setAdapter(new EmojiGridAdapter(mContext, i, 20));
            gridView.setOnItemClickListener(new IssuePostItemClickListener(this));
            faceGridViews.add(gridView);
        }
        GridPagerAdapter gridPagerAdapter = new GridPagerAdapter(faceGridViews);
        facePager.setAdapter(gridPagerAdapter);
        gridPagerAdapter.notifyDataSetChanged();
        faceIndicatorGroup = findViewById(R.id.indicator_group);
        faceIndicatorGroup.removeAllViews();
        ImageView[] imageIndicators = new ImageView[pageCount];
        // Indicators are added only when there is more than one page: 5 dp dots, the first
        // selected and the rest normal with an 8 dp left gap. With one page the group stays empty.
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                imageIndicators[i] = new ImageView(mContext);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                DeviceUtil.dp2px(5.0F),
                                DeviceUtil.dp2px(5.0F));
                if (i == 0) {
                    imageIndicators[i].setImageResource(R.drawable.indicator_chat_face_selector);
                } else {
                    imageIndicators[i].setImageResource(R.drawable.indicator_chat_face_normal);
                    params.leftMargin = DeviceUtil.dp2px(8.0F);
                }
                faceIndicatorGroup.addView(imageIndicators[i], params);
            }
        }
    }

    /**
     * Reads circleId, postType and circleName from the "i1", "i2" and "i3" extras, with postType
     * and from both defaulting to 1. The log prints the result of shareModel == null under the
     * shareModel label.
     */
    private void readIntentExtras(Intent intent) {
        from = intent.getIntExtra("from", 1);
        if (shareModel == null) {
            shareModel = (SharePublicAccountModel) intent.getSerializableExtra("shareModel");
        }
        circleId = intent.getStringExtra("i1");
        postType = intent.getIntExtra("i2", 1);
        circleName = intent.getStringExtra("i3");
        LogUtils.info(initTag() + "---circleId:" + circleId + ";circleName:" + circleName + ";postType:" + postType + ";from:" + from + ";shareModel:" + (shareModel == null));
    }

    public void onEventMainThread(BaseChatMsgEvent event) {
        // Handles only events whose type equals the event's passVideoInfo value. The video path is
        // then passed to compressVideo.
        if (event != null && event.getEventType() != -1 && event.getEventType() == event.passVideoInfo) {
            String videoFilePath = event.getVideoPath();
            LogUtils.info("---videoFilePath:" + videoFilePath);
            compressVideo(videoFilePath);
        }
    }

    /**
     * Order matters. Extras are read first because the configuration branches on from, postType
     * and shareModel. setListener runs last because it binds to the adapter and pop menu just
     * created.
     */
    public void initFromIntent(final Intent intent) {
        readIntentExtras(intent);
        imageAdapter = new PostImageAdapter(mContext, postImages, true);
        imageGrid.setAdapter(imageAdapter);
        popMenuDialog = new ListPopMenuDialogUtils(mContext);
        initChatFace();
        if (from == 1
                || from == 3) {
            configureByPostType();
        } else {
            if (from == 2) {
                initTitleBarBtn(getString(R.string.circle_share_title), getString(R.string.circle_share_btn_sure));
                tv_circle_name.setText(TextUtils.isEmpty(circleName) ? "选择想要发布的圈子" : circleName);
                if (shareModel != null) {
                    // Share type 2 reuses the image grid. Share type 3 shows the share block with
                    // a smiley-parsed title and hides the bottom bar. Any other share type shows
                    // the share block without the grid. showShareContent then fills the rest.
                    if (shareModel.getShareType() == 2) {
                        imageGrid.setVisibility(View.VISIBLE);
                        shareLayout.setVisibility(View.GONE);
                    } else if (shareModel.getShareType() == 3) {
                        shareLayout.setVisibility(View.VISIBLE);
                        imageGrid.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        ImageLoader.loadDefault(shareModel.getimgurl(), shareIcon);
                        shareTitleText.setText(SmileyParser.getInstance().addSmileySpansCricle(shareModel.gettitle()));
                    } else {
                        imageGrid.setVisibility(View.GONE);
                        shareLayout.setVisibility(View.VISIBLE);
                    }
                }
                showShareContent();
            }
        }
        setListener();
    }

    /**
     * An empty path returns at once. Otherwise it creates a VideoUploader that polls every 3000
     * ms, shows the progress bar and requests an upload token for the file. VideoUploadListener
     * gets this activity and the path.
     */
    private void compressVideo(String videoFilePath) {
        if (TextUtils.isEmpty(videoFilePath))
            return;
        VideoUploader videoUpload = new VideoUploader();
        videoUpload.setPollIntervalMs(3000L);
        showProgressBar(false);
        videoUpload.setListener(new VideoUploadListener(this, videoFilePath));
        videoUpload.requestUploadToken(mContext, videoFilePath);
    }

    /**
     * The last cell of a page acts as delete. At cursor 0 it does nothing; otherwise it removes a
     * whole bracketed emoji name ending at the cursor, or else one character. For example, text
     * "ab[x]" with the cursor at 5 finds "[" at 2; if "[x]" is an emoji name, characters 2 to 5
     * go, otherwise only "]". Other cells insert, at the cursor, the name at id's index in
     * ChatUtil.EMOJI_ARRAY.
     */
    final void handleEmojiClick(AdapterView<?> parent, int position, int id) {
        Editable editable = contentEdit.getText();
        int curIndex = contentEdit.getSelectionStart();
        if (position == parent.getCount() - 1) {
            if (curIndex == 0) {
                return;
            }
            String strData = contentEdit.getText().toString();
            if (!TextUtils.isEmpty(strData)) {
                String subStrData = strData.substring(0, curIndex);
                int lIndex = subStrData.lastIndexOf("[");
                if (lIndex != -1) {
                    CharSequence delStr = subStrData.subSequence(lIndex, curIndex);
                    // String.subSequence returns a String, so contains matches list entries
                    // through String equality.
                    if (emojiNames.contains(delStr)) {
                        contentEdit.getEditableText().delete(lIndex, curIndex);
                        return;
                    }
                }
                contentEdit
                        .getEditableText()
                        .delete(subStrData.length() - 1, curIndex);
            }
        } else {
            editable.insert(
                    curIndex,
                    SmileyParser.getInstance()
                            .addSmileySpans3(emojiNameArray[ChatUtil.EMOJI_ARRAY.indexOf(id)]));
        }
    }

    /**
     * Returns the cropped temp path when the cut succeeds and the source path when the cut reports
     * failure. If a step throws, it returns an empty string.
     */
    private String cropImage(Uri uri) {
        String croppedPath = "";
        String imagePath;
        try {
            // The file URI is resolved to a path, and getCutImageTempPath supplies the output path
            // for the cut.
            imagePath = ImageUtil.getImageAbsolutePath(mContext, uri);
            croppedPath = ImageUtil.getCutImageTempPath();
            if (ImageCutUtil.cut(imagePath, croppedPath)) {
                return croppedPath;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
        // 裁剪失败时返回原图路径
        new Exception(getString(R.string.error_image_cut)).printStackTrace();
        return imagePath;
    }

    /**
     * Keeps the last selected page so onPageSelected can reset that dot to normal before marking
     * the new one. This needs the indicator group to hold one child per page.
     */
    private class ChatFacePageListener implements ViewPager.OnPageChangeListener {

        private int selectedIndex = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            ((ImageView) faceIndicatorGroup.getChildAt(selectedIndex))
                    .setImageResource(R.drawable.indicator_chat_face_normal);
            ((ImageView) faceIndicatorGroup.getChildAt(index))
                    .setImageResource(R.drawable.indicator_chat_face_selector);
            this.selectedIndex = index;
        }
    }
}
