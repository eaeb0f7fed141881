/*
 * Shows an archive's notes in two tabs, records and credits, and a floating add menu for creating
 * new ones. The add button expands two secondary buttons. Each opens a bottom dialog, and the
 * `mode` field records which dialog is on screen, so the shared onBottomListItemListener can tell
 * what a tapped position means. The dialog choices lead to permission callbacks that open the
 * camera, gallery or video recorder. Their results come back through onActivityResult or the event
 * bus and are forwarded, together with archiveId and noteType, to NoteAddRecordActivity or
 * NoteAddCreditActivity.
 */
package com.dorravex.OAConnect.ui.note;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.contacts.AddCreditNoteEvent;
import com.dorravex.OAConnect.model.note.NoteCreditModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.note.adapter.NoteCreditFragment;
import com.dorravex.OAConnect.ui.note.adapter.NoteRecordFragment;
import com.dorravex.OAConnect.ui.note.credit.NoteAddCreditActivity;
import com.dorravex.OAConnect.ui.note.record.NoteAddRecordActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.dorravex.OAConnect.view.viewpager.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NoteAnyTimeActivity extends BaseNetWorkActivity implements View.OnClickListener, BottomListDialog.BottomListDialogListener {

    private Button bt_add;
    private RelativeLayout rl_bg;
    TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Tracks whether the secondary buttons are expanded; setFABAnimation reads it to choose
     * between expanding and collapsing, then flips it.
     */
    private boolean isShowAdd = false; //是否显示添加按钮
    private List<Fragment> mFragments;
    private int noteType;//笔记类型
    private int pageKey;//页面来源，
    private String archiveId;
    /**
     * Size in dp used as the step between the stacked secondary buttons in setFABAnimation.
     */
    private int fabSize = 65;
    Button btn_record_add;
    Button btn_credit_add;
    private List<NoteCreditModel> creditModels;
    private BottomListDialog bottomDialog;

    /**
     * 0 = menu toggled with no dialog, 1 = record dialog, 2 = credit-type list, 3 = photo-source
     * dialog for the chosen credit type. It is read here and by CameraPermissionCallback.
     */
    int mode = 0;
    private BottomListDialog photoDialog;
    NoteCreditModel model;
    private NoteCreditFragment creditFragment;
    /**
     * True when the last bottom dialog listed credit types; CameraPermissionCallback reads it to
     * pick the special camera path.
     */
    boolean creditsShown;

    private void findView() {
        initTitleBar(mContext.getString(R.string.note_list), null);
        viewPager = findViewById(R.id.note_vp);
        tabLayout = findViewById(R.id.note_tab);
        bt_add = findViewById(R.id.note_fab);
        rl_bg = findViewById(R.id.note_view_bg);
        btn_record_add = findViewById(R.id.note_record_fab);
        btn_credit_add = findViewById(R.id.note_credit_fab);

        // Posting defers the tab-line styling until the TabLayout has been laid out.
        tabLayout.post(new TabLineRunnable(this));
        tabLayout.setupWithViewPager(viewPager);

        bar_left.setOnClickListener(this);
        bt_add.setOnClickListener(this);
        rl_bg.setOnClickListener(this);
        btn_record_add.setOnClickListener(this);
        btn_credit_add.setOnClickListener(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        archiveId = intent.getStringExtra("archiveId");
        // Both extras default to 0 when absent, which means a record note type and the first tab
        // with no automatic jump.
        noteType = intent.getIntExtra("intent_note_type_key", 0);
        pageKey = intent.getIntExtra("intent_note_page_key", 0);
        LogUtils.i(initTag() + "---archiveId:" + archiveId);
    }

    private void initData() {
        creditModels = new ArrayList<>();
        //加载 档案和证件
        mFragments = new ArrayList<>();
        // The same Bundle, holding only archiveId, is given to both fragments; index 0 is the
        // record tab and index 1 is the credit tab.
        mFragments.clear();
        Fragment fragment = new NoteRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putString("archiveId", archiveId);
        fragment.setArguments(bundle);
        mFragments.add(fragment);


        creditFragment = new NoteCreditFragment();
        creditFragment.setArguments(bundle);
        mFragments.add(creditFragment);

        // Swiping is turned off, so pages change only by tapping a tab.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new NoteTabPagerAdapter(getSupportFragmentManager(), mFragments));
        // pageKey 1 opens on the credit tab. pageKey 2 jumps straight to a new text note, leaving
        // this activity underneath.
        if (pageKey == 1) {
            viewPager.setCurrentItem(1);
        }else if (pageKey==2){
            startRecordPage(new Intent(), "add_note_page_text_value");
        }
    }

    private void requestVideoRecord() {
        PermissionHelper.requestSinglePermission((FragmentActivity) mContext, new VideoRecordPermissionCallback(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        int requestCode = message.requestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Photo taken with the generic camera. The image at AppConstants.CURRENT_TOKEN is
            // cropped first, and an empty crop result ends handling with no page opened.
            if (requestCode == DeviceUtil.REQUEST_CAMERA) {
                try {
                    ArrayList<String> images = new ArrayList<String>();
                    String imagePath = cropImage(AppConstants.CURRENT_TOKEN);
                    if (TextUtils.isEmpty(imagePath)) {
                        return;
                    }
                    images.add(imagePath);
                    // In mode 3 the photo belongs to the chosen credit model and goes to
                    // NoteAddCreditActivity; otherwise it starts an image record note.
                    if (mode == 3) {
                        Intent mIntent = new Intent(mContext, NoteAddCreditActivity.class);
                        mIntent.putExtra("archiveId", archiveId);
                        mIntent.putExtra("intent_credit_model_key", model);
                        mIntent.putStringArrayListExtra("intent_upload_list", images);
                        startActivity(mIntent);
                    } else {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("intent_add_note_images_ksy", images);
                        startRecordPage(intent, "add_note_page_image_value");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 100) {
                // Gallery result from CameraPermissionCallback (request 100). A failed cut keeps
                // the original path; an empty path from a crop that throws is skipped.
                if (data != null) {
                    List<String> images = data.getStringArrayListExtra("imageList");
                    if (images.size() == 0) {
                        return;
                    }
                    ArrayList<String> paths = new ArrayList<>();
                    // Paths keep the order the picker returned, which is the selection order the
                    // picker toast refers to for ID cards.
                    for (int i = 0; i < images.size(); i++) {
                        String path = cropImage(images.get(i));
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        paths.add(path);
                    }
                    if (mode == 3) {
                        Intent mIntent = new Intent(mContext, NoteAddCreditActivity.class);
                        mIntent.putExtra("archiveId", archiveId);
                        mIntent.putExtra("intent_credit_model_key", model);
                        mIntent.putStringArrayListExtra("intent_upload_list", paths);
                        startActivity(mIntent);
                    } else {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("intent_add_note_images_ksy", paths);
                        startRecordPage(intent, "add_note_page_image_value");
                    }
                }
            }
        }
        // This check runs separately from the RESULT_OK block, so a custom result code of 26 with
        // request 27 also delivers a single image path.
        if (resultCode == 26) {
            String imagePath = data.getStringExtra("Image_Path");
            switch (requestCode) {
                case 27:
                    if (!TextUtils.isEmpty(imagePath)) {
                        ArrayList<String> images = new ArrayList<>();
                        try {
                            images.add(imagePath);
                            if (mode == 3) {
                                Intent mIntent = new Intent(mContext, NoteAddCreditActivity.class);
                                mIntent.putExtra("archiveId", archiveId);
                                mIntent.putExtra("intent_credit_model_key", model);
                                mIntent.putStringArrayListExtra("intent_upload_list", images);
                                startActivity(mIntent);
                            } else {
                                Intent intent = new Intent();
                                intent.putStringArrayListExtra("intent_add_note_images_ksy", images);
                                startRecordPage(intent, "add_note_page_image_value");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the menu overlay is visible, Back collapses the menu instead of leaving the
        // activity.
        if (rl_bg.getVisibility() == View.VISIBLE) {
            rl_bg.setVisibility(View.GONE);
            setFABAnimation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBottomListItemListener(int position) {
        // In mode 1 the positions follow the note_list_dialog_records array: photo, video,
        // gallery, then text note.
        if (mode == 1) {
            if (position == 0) {
                requestCameraPermission(0);
            } else if (position == 1) {
                requestVideoRecord();
            } else if (position == 2) {
                requestCameraPermission(1);
            } else if (position == 3) {
                startRecordPage(new Intent(), "add_note_page_text_value");
            }
        } else if (mode == 2) {
            // Positions past the end of creditModels are ignored. A valid pick stores the model
            // and switches to mode 3, so the next tap on the photo dialog is read as a photo
            // source.
            if (position < creditModels.size()) {
                mode = 3;
                bottomDialog.dismiss();
                model = creditModels.get(position);
                String[] items = getResources().getStringArray(R.array.select_pic);
                List<String> lists = Arrays.asList(items);
                photoDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, lists);

                photoDialog.setBottomListDialogListener(this);
                photoDialog.show();
            }
        } else if (mode == 3) {
            // 0 is camera and 1 is gallery; the photo dialog closes whatever the choice.
            if (position == 0) {
                requestCameraPermission(0);
            } else if (position == 1) {
                requestCameraPermission(1);
            }
            photoDialog.dismiss();
        }
        // Runs for every mode. In mode 3 bottomDialog still holds the credit list dialog from the
        // earlier step.
        bottomDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.note_fab:
                // setFABAnimation toggles, so a first tap expands the menu and a second collapses
                // it; mode resets to 0 either way.
                setFABAnimation();
                mode = 0;
                break;
            case R.id.note_view_bg:
                rl_bg.setVisibility(View.GONE);
                setFABAnimation();
                break;
            case R.id.note_record_fab:
                // The secondary buttons are only reachable while the menu is expanded, so this
                // call collapses it before the dialog opens.
                setFABAnimation();
                mode = 1;
                showBottomDialog(mode);
                break;

            case R.id.note_credit_fab:
                setFABAnimation();
                mode = 2;
                // With no credit models loaded (see setCreditModels), the credit button only
                // collapses the menu and no dialog appears.
                if (creditModels.size() > 0) {
                    showBottomDialog(mode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_any_time);
        // getIntentData and findView must run before initData, which reads archiveId and pageKey
        // and uses viewPager.
        getIntentData();
        findView();
        initData();
    }


    public void onEventMainThread(BaseChatMsgEvent msgEvent) {
        // Events are ignored while a NoteAddRecordActivity is already open, so no second note page
        // is started over it.
        if (ActivityStackManager.getInstance().hasActivity(NoteAddRecordActivity.class)) {
            return;
        }
        if (msgEvent == null) return;
        if (msgEvent.getEventType() == -1) {
            return;
        }

        // Only the jsVideoInfo event type with a non-empty path opens a video note; other types
        // fall through unhandled.
        if (msgEvent.getEventType() == msgEvent.jsVideoInfo) {
            String videoFilePath = msgEvent.getVideoPath();
            LogUtils.i(initTag() + "----videoFilePath:" + videoFilePath);
            if (TextUtils.isEmpty(videoFilePath)) return;
            Intent intent = new Intent();
            intent.putExtra("intent_add_note_video_ksy", videoFilePath);
            startRecordPage(intent, "add_note_page_video_value");
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }


    /**
     * Maps each fragment index to the title at the same index in note_tab_name, so that array
     * needs at least as many entries as there are fragments.
     */
    class NoteTabPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        public String[] tabTitles;

        public NoteTabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            tabTitles = getResources().getStringArray(R.array.note_tab_name);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Reuses the caller's Intent so extras already on it, such as images or a video path, reach
     * NoteAddRecordActivity along with archiveId, the page tag and noteType.
     */
    private void startRecordPage(Intent intent, String pageTag) {
        intent.setClass(mContext, NoteAddRecordActivity.class);
        intent.putExtra("archiveId", archiveId);
        intent.putExtra("page_tag", pageTag);
        intent.putExtra("intent_note_type_key", noteType);
        startActivity(intent);
    }

    // Returns the cut image path; falls back to the original path when cutting fails
    private String cropImage(String filePath) {
        // Only a false result from cut falls back to filePath. An exception returns an empty
        // string.
        String cutImagePath = "";
        try {
            cutImagePath = ImageUtil.getCutImageTempPath();
        } catch (Exception e) {
            e.printStackTrace();
            return cutImagePath;
        }
        boolean isSuccess;
        try {
            isSuccess = ImageCutUtil.cut(filePath, cutImagePath);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (isSuccess) {
            return cutImagePath;
        }
        // The exception is created only to log the error_image_cut message; control then falls
        // through to return the uncut path.
        try {
            throw new Exception(getString(R.string.error_image_cut));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    private void requestCameraPermission(final int flag) {
        // The flag is passed to CameraPermissionCallback as its action, 0 for camera and 1 for
        // gallery, and acts only once storage permissions are granted.
        PermissionHelper.requestStoragePermissionsForActivity(this, new CameraPermissionCallback(this, flag));
    }

    /**
     * Reused list backing the bottom dialog; it is cleared on each show so earlier items don't
     * pile up.
     */
    private ArrayList<String> dialogItems = new ArrayList<>();

    private void showBottomDialog(int state) {
        dialogItems.clear();
        if (state == 1) {
            String[] items = getResources().getStringArray(R.array.note_list_dialog_records);
            Collections.addAll(dialogItems, items);
            creditsShown = false;
        }
        bottomDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, dialogItems);
        // State 2 adds no string items, so the dialog is built from creditModels instead and
        // creditsShown is set.
        if (dialogItems.size() == 0 && state == 2) {
            bottomDialog.setCreditData(creditModels);
            creditsShown = true;
        }
        bottomDialog.setBottomListDialogListener(this);
        bottomDialog.show();
    }

    private void setFABAnimation() {
        ObjectAnimator animator;

        // The record button travels twice as far as the credit button, so when expanded they stack
        // one fab-step and two fab-steps above the add button.
        int recordOffset = DeviceUtil.dp2px(fabSize) * 2;
        int creditOffset = DeviceUtil.dp2px(fabSize);
        if (!isShowAdd) {
            rl_bg.setVisibility(View.VISIBLE);

            btn_record_add.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(btn_record_add, "translationY", 0, -recordOffset);
            animator.setDuration(300);
            animator.start();
            btn_credit_add.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(btn_credit_add, "translationY", 0, -creditOffset);
            // In the expand path the credit animator is handed to DelayedAnimatorRunnable after
            // 150 ms, so the two buttons rise one after the other.
            btn_credit_add.postDelayed(new DelayedAnimatorRunnable(this, animator), 150);

            bt_add.setBackground(ContextCompat.getDrawable(mContext, R.drawable.note_fab_close));

        } else {
            // In the collapse path both buttons stay visible while sliding back; HideFabRunnable
            // sets them GONE after 300 ms.
            rl_bg.setVisibility(View.GONE);
            bt_add.setBackground(ContextCompat.getDrawable(mContext, R.drawable.note_fab_add));

            animator = ObjectAnimator.ofFloat(btn_record_add, "translationY", -recordOffset, 0);
            animator.setDuration(300);
            animator.start();

            animator = ObjectAnimator.ofFloat(btn_credit_add, "translationY", -creditOffset, 0);
            animator.setDuration(150);
            animator.start();
            btn_record_add.postDelayed(new HideFabRunnable(this), 300);
        }

        isShowAdd = !isShowAdd;
    }

    public void setCreditModels(List<NoteCreditModel> models) {
        this.creditModels = models;

    }

    public void onEventMainThread(AddCreditNoteEvent event) {
        if (event == null || event.noteModel == null) return;
        LogUtils.i(initTag() + "---noteModel:" + event.noteModel.title);
        // Entries are matched with indexOf, which uses the model's equals, and the entry is
        // replaced in place, so a later credit dialog shows the updated model.
        int index = creditModels.indexOf(event.noteModel);
        creditModels.set(index, event.noteModel);

    }
}
