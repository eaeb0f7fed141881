/*
 * Shows and edits a chat room's introduction text and its comma-joined theme labels. onCreate runs
 * initUI, readIntent, setListener and then initData in that order, because initData needs both the
 * bound views and the intent data. editMode 1 is read-only and 2 is editing; only a host can enter
 * editing and submit. Submitting sends request 2 with the text and themeCopy. On success the room
 * is updated through GroupChatManager and the new values are returned with result code 10207. When
 * the host's member record is not stored locally, request 3 fetches the room's members and info,
 * saves them, and then shows the host.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.json.ChatRoomJsonParser;
import app.data.json.ChatRoomMemberJsonParser;
import app.manager.GroupChatManager;
import app.label.NetLabelStore;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.industry.LabelModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class GroupIntroductionActivity extends BaseNetWorkActivity implements View.OnClickListener {
    private String chatRoomId;
    private String introduction;
    private String themeText;
    private String updateTime;
    /**
     * Identifies the host; it is used to look up the host's name and portrait locally, or after
     * request 3.
     */
    private String hostJid;
    /**
     * Holds the trimmed editor text captured at submit time; after a successful reply it becomes
     * introduction.
     */
    private String newIntro;

    private boolean isHost;

    private EditText introEdit;
    /**
     * Upper bound on the introduction's length, enforced at submit.
     */
    int maxLength = 500;
    TextView wordCountView;
    private TextView updateTimeView;
    private TextView hostNameView;
    private TextView themeTitleView;
    private ImageView hostPortraitView;

    /**
     * 1 means viewing and 2 means editing; the title button, onBackPressed and onKeyDown all
     * branch on it.
     */
    private int editMode = 1;

    private LoadingDialog loadingDialog;
    private RelativeLayout introLayout;
    private RelativeLayout descLayout;
    private TextView rulesView;
    private LinearLayout themeContainer;
    private ScrollGridView themeGrid;
    private View blankLine;
    /**
     * Working copy of the labels that is sent on submit. It starts equal to themeText and is
     * compared with it to tell whether the labels changed.
     */
    String themeCopy = "";

    private void initData() {
        // The chips are cleared first so that only the labels in the current themeText are shown.
        themeContainer.removeAllViews();
        if (!TextUtils.isEmpty(themeText)) {
            // Each comma-separated part becomes one white chip, with the first at an 8dp left
            // margin; for example "A,B" gives two chips.
            String[] themeGroup = themeText.split(",");
            for (int i = 0; i < themeGroup.length; i++) {
                TextView textView = new TextView(mContext);
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_theme_small));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(12);
                textView.setText(themeGroup[i]);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(DeviceUtil.dp2px(8), 0, 0, 0);
                textView.setLayoutParams(linearParams);
                themeContainer.addView(textView);
            }
        }
        //初始化adapter
        ThemeAdapter adapter = new ThemeAdapter(NetLabelStore.getNetLabels());
        themeGrid.setAdapter(adapter);

        // A host with an empty introduction opens straight in edit mode with the label grid. A
        // host with text starts read-only. A non-host is always read-only, with the title button
        // hidden and a placeholder string when the text is empty.
        if (isHost) {
            if (TextUtils.isEmpty(introduction)) {
                editMode = 2;
                bar_btn.setText("完成");
                introLayout.setVisibility(View.GONE);
                themeContainer.setVisibility(View.GONE);
                themeGrid.setVisibility(View.VISIBLE);
                blankLine.setVisibility(View.VISIBLE);
                themeTitleView.setVisibility(View.VISIBLE);
                rulesView.setVisibility(View.GONE);
                wordCountView.setVisibility(View.VISIBLE);

            } else {
                editMode = 1;
                bar_btn.setText("编辑");
                introEdit.setText(introduction.trim());
                setEditable(false);
                wordCountView.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(introduction)) {
                introEdit.setText(R.string.chat_group_desc);
            } else {
                introEdit.setText(introduction.trim());
            }
            editMode = 1;
            bar_btn.setVisibility(View.GONE);
            setEditable(false);
            wordCountView.setVisibility(View.GONE);
        }
        updateTimeView.setText(DateUtil.formatDateToHHMM(updateTime));

        // The host is looked up locally first; on a miss, request 3 loads and saves the members,
        // and its reply shows the host.
        ChatRoomMemberModel memberModel = ChatRoomMemberDao.getInstance().findByJid(hostJid);
        if (memberModel == null) {
            requestMemberInfo();
        } else {
            showHost(memberModel.getmember_name(),memberModel.getmember_headico());
        }
    }

    private void initUI() {
        // The title button starts as the edit label; initData may change it to the finish label.
        this.initTitleBarBtn(getString(R.string.group_introduction), "编辑");
        introLayout = (RelativeLayout) findViewById(R.id.rl_introduction);
        rulesView = (TextView) findViewById(R.id.group_introduction_rules);
        introEdit = (EditText) findViewById(R.id.edit_group_introduction);
        hostPortraitView = (ImageView) findViewById(R.id.group_lord_portrait);
        updateTimeView = (TextView) findViewById(R.id.desc_updatetime);
        hostNameView = (TextView) findViewById(R.id.host_name);
        wordCountView = (TextView) findViewById(R.id.tv_words_number);
        descLayout = (RelativeLayout) findViewById(R.id.rl_group_desc);
        themeGrid = (ScrollGridView) findViewById(R.id.grid_theme);
        blankLine = findViewById(R.id.blank_line);
        themeContainer = (LinearLayout) findViewById(R.id.theme_container);
        themeTitleView = (TextView) findViewById(R.id.tv_theme);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // isHost defaults to false when the extra is missing, which gives the read-only screen.
        isHost = intent.getBooleanExtra("isHost", false);
        introduction = intent.getStringExtra("chatroom_introduction");
        updateTime = intent.getStringExtra("chatroom_introduction_updatetime");
        hostJid = intent.getStringExtra("chatroom_hostjid");
        chatRoomId = intent.getStringExtra("chatRoomID");
        themeText = intent.getStringExtra("ChatRoom_Theme");
        // Both fields hold the intent value at this point, so an unchanged label set compares
        // equal at submit.
        themeCopy = themeText;
        LogUtils.info(initTag() + "--group_host:" + hostJid + "--roomID:" + chatRoomId);
    }

    private void setListener() {
        bar_btn.setOnClickListener(this);
        descLayout.setOnClickListener(this);
        introEdit.addTextChangedListener(new IntroLengthWatcher(this));
    }

    private void requestMemberInfo() {
        // Without a network the host stays unshown and no loading dialog appears.
        if (!NetworkState.getInstance().isNetworkAvailable()) {
            ToastUtil.showToastShort(getString(R.string.error_network));
            return;
        }
        showLoading(R.string.progress_load);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", chatRoomId);
        jsonObject.addProperty("memberVersion", "");
        // Request code 3 routes the reply to case 3 of networkCallBack.
        httpPost(3, "", IDataManager.getIRequest("040001", 1, jsonObject, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        switch (message.requestCode) {
            case 2:
                IResponse result = message.result;
                if (result.r == 0) {
                    ToastUtil.showToastShort(getString(R.string.group_introduction_success));
                    // newIntro is committed only after the server accepts it, so a failed submit
                    // keeps the old introduction.
                    introduction = newIntro;
                    GroupChatManager.getInstance().updateRoomDescAndLabels(chatRoomId, introduction, themeCopy);
                    Intent intent = new Intent();
                    intent.putExtra("chatroom_desc", introduction);
                    intent.putExtra("ChatRoom_Theme", themeCopy);
                    // The caller receives the new description and labels under result code 10207,
                    // and then the screen closes.
                    setResult(10207, intent);
                    finish();
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            case 3:
                IResponse memberInfoResponse = message.result;
                if (memberInfoResponse.r == 0) {
                    // Only the "add" array of the member object is parsed and saved, together with
                    // the room parsed from "room".
                    JsonObject member = memberInfoResponse.domains.getAsJsonObject("member");
                    JsonObject groupInfo = message.result.domains.getAsJsonObject("room");
                    List<ChatRoomMemberModel> addMemberList = ChatRoomMemberJsonParser.getInstance().parseChatRoomMembers(member.getAsJsonArray("add"), chatRoomId);
                    List<String> removeMemberList = new ArrayList<>();
                    ChatRoomMemberDao.getInstance().saveMembers(addMemberList, chatRoomId);

                    ChatRoomModel chatRoomModel = ChatRoomJsonParser.create().parseChatRoom(groupInfo, null);
                    ChatRoomDao.getInstance().saveRoom(chatRoomModel);

                    // The host is looked up again after the save, so the fetched members are used.
                    ChatRoomMemberModel chatRoomMemberModel = ChatRoomMemberDao.getInstance().findByJid(hostJid);
                    showHost(chatRoomMemberModel.getmember_name(), chatRoomMemberModel.getmember_headico());
                } else {
                    ToastUtil.showToastShort(memberInfoResponse.m);
                }
                // The loading dialog opened in requestMemberInfo is dismissed on both branches.
                dismissLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, leaving asks for confirmation first; in view mode it closes at once.
        if (editMode == 2) {
            showQuitConfirm(getString(R.string.quit_edit_group_introduction));
        } else if (editMode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bar_btn:
                // A first press in view mode only enters editing. It hides the text panel and
                // chips, shows the grid, fills the editor with the caret at the end, and opens the
                // keyboard. The return keeps this press from also submitting.
                if (editMode == 1) {
                    bar_btn.setText("完成");
                    bar_title.setText(getText(R.string.group_theme_edit));
                    introLayout.setVisibility(View.GONE);
                    themeContainer.setVisibility(View.GONE);
                    themeGrid.setVisibility(View.VISIBLE);
                    blankLine.setVisibility(View.VISIBLE);
                    themeTitleView.setVisibility(View.VISIBLE);
                    rulesView.setVisibility(View.GONE);
                    introEdit.setText(introduction);
                    introEdit.setSelection(introduction.length());
                    wordCountView.setVisibility(View.VISIBLE);
                    setEditable(true);
                    editMode = 2;
                    Utils.showSoftInput(mContext, introEdit);
                    return;
                }
                // A press in edit mode submits, and the text is trimmed before any of the checks
                // below.
                newIntro = introEdit.getText().toString().trim();
                // When neither the text nor the labels changed, the screen closes without a
                // request.
                if (newIntro.equals(introduction) && themeCopy.equals(themeText)) {
                    Utils.hideSoftInputEditText(mContext, introEdit);
                    finish();
                    return;
                }
                // Clearing a non-empty introduction needs confirmation, which is handled by
                // IntroductionClearDialogListener.
                if (!TextUtils.isEmpty(introduction) && newIntro.trim().isEmpty()) {
                    MaterialDialogUtil.showAlert(mContext, "确定清空群介绍内容", R.string.chat_clear, R.string.cancel, new IntroductionClearDialogListener(this));
                    return;
                }
                // The length is checked after trimming; for example 501 characters shows a toast
                // and sends nothing.
                if (newIntro.length() > maxLength) {
                    ToastUtil.showToastShort("字数超出限制");
                    return;
                }
                submitIntroduction(newIntro);
                break;
            case R.id.rl_group_desc:
                Utils.showSoftInput(mContext, introEdit);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_introduction);
        this.initUI();
        this.readIntent();
        this.setListener();
        this.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode is consumed and shows the quit confirmation. In view mode the activity
        // finishes and the key still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode == 2) {
            showQuitConfirm(getString(R.string.quit_edit_group_introduction));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode == 1) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showQuitConfirm(final String titleStr) {
        MaterialDialogUtil.showAlert(mContext, titleStr, R.string.confirm, R.string.cancel, new IntroductionExitDialogListener(this));
    }

    private void showLoading(int loadinfMsg) {
        // Each call replaces the stored dialog, which is the one dismissLoading closes.
        loadingDialog = new LoadingDialog(mContext, false, getString(loadinfMsg));
        loadingDialog.show();
    }

    /**
     * The labels sent are themeCopy, not the original themeText. Request code 2 routes the reply
     * to case 2.
     */
    public void submitIntroduction(String submit) {
        JsonObject object = new JsonObject();
        object.addProperty("roomId", chatRoomId);
        object.addProperty("description", submit);
        object.addProperty("groupLabels", themeCopy);
        httpPost(2, getString(R.string.loading_public), IDataManager.getIRequest("040002", 1, object, null));
    }

    /**
     * Turning off both focus flags stops the text from being edited; turning them on also requests
     * focus for typing.
     */
    private void setEditable(boolean editable) {
        if (editable) {
            introEdit.setFocusableInTouchMode(true);
            introEdit.setFocusable(true);
            introEdit.requestFocus();
        } else {
            introEdit.setFocusable(false);
            introEdit.setFocusableInTouchMode(false);
        }
    }

    private void showHost(String member_name, String member_headico) {
        hostNameView.setText(member_name);

        // The portrait is loaded as a 50dp square, with the default user drawable as a
        // placeholder.
        ImageLoader.loadCroppedWithPlaceholder(member_headico, R.drawable.contacts_user_default, Utils.dip2px(mContext, 50), Utils.dip2px(mContext, 50), hostPortraitView);

    }

    /**
     * Fills the label grid; each cell shows one LabelModel, and its style reflects whether the
     * label is selected.
     */
    class ThemeAdapter extends ListBaseAdapter<LabelModel> {
        final GroupIntroductionActivity activity = GroupIntroductionActivity.this;

        public ThemeAdapter(List<LabelModel> list) {
            super(list);
        }

        @Override
        public void setData(BaseViewHolder holder, LabelModel data, int position) {
            if (data == null) {
                return;
            }
            TextView textView = (TextView) holder.getView(R.id.tv_theme);
            textView.setText(data.getLabel());
            // Selection matches whole labels in the comma-joined string.
            // For example, with themeText "AB,C", a label "A" is not selected. It reads
            // themeText, not themeCopy.
            if (!TextUtils.isEmpty(themeText) && ("," + themeText + ",").contains("," + data.getLabel() + ",")) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_theme_select));
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.cl_gray2));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_theme_nomal));
            }

            // Only a host gets a click listener, so non-hosts can't change the labels.
            if (isHost) {
                textView.setOnClickListener(new LabelClickListener(this, textView, data));
            }
        }

        @Override
        public int getLayout() {
            return R.layout.item_group_theme;
        }
    }
}
