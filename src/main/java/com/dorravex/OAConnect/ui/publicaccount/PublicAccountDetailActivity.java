/*
 * Shows one public account's profile and lets the user follow it, open its chat, dial its contact,
 * reach its history and feedback pages, and confirm title-bar menu commands. onCreate reads
 * accountId from the intent, shows any cached copy, then posts a detail request whose reply
 * replaces account and menuList and redraws the screen through refreshViews. networkCallBack
 * serves request codes 1 (follow), 2 (unfollow) and 3 (detail); the first two update local DAOs,
 * post EventBus events for other screens and finish. MenuItemClickListener reads the
 * package-visible account, accountId and mContext.
 */
package com.dorravex.OAConnect.ui.publicaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.ChatMessageListDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.data.dao.PublicAccountMenuDao;
import app.data.dao.PublicAccountMessageDao;
import app.data.dao.VersionDao;
import app.data.json.PublicAccountMenuParser;
import app.data.json.PublicAccountParser;
import app.events.EventPoster;
import app.chat.event.ChatEventPoster;

import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.eventbus.domain.PublicAccountEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;
import com.dorravex.OAConnect.ui.control.PopMenuWindow;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.ui.publicaccount.menu.PopMenuCommandEnum;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.LaucherUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class PublicAccountDetailActivity extends BaseNetWorkActivity implements View.OnClickListener, OnMenuItemClickListener {

    private LinearLayout menuContainer;
    private TextView nameView;
    private TextView functionView;
    private TextView linkView;
    private ImageView logoView;


    private RelativeLayout telephoneLayout;
    private TextView phoneView;

    private Button followButton;    // 关注按钮
    private Button chatButton;        // 发消息
    private PublicAccountNavigator chatNavigator;

    /**
     * Starts as an empty model from onCreate, is replaced by the cached row, which may be null,
     * and then by the parsed reply to request 3.
     */
    PublicAccountModel account;
    String accountId;
    /**
     * Raw menulist array from the last successful detail reply; a later follow stores its menus
     * from this array.
     */
    private JsonArray menuList;
    private PopMenuWindow popMenu;

    /**
     * Row index from the caller, -1 when absent; it is only passed on in events and to the chat
     * screen.
     */
    private int position = -1;
    private String from, versionType;
    /**
     * One listener serves every row buildMenu creates and tells them apart by their tags.
     */
    View.OnClickListener menuClickListener = new MenuItemClickListener(this);
    com.bumptech.glide.request.target.CustomTarget iconTarget = new ShortcutIconTarget(this);

    private void findView() {
        initTitleBar(getString(R.string.public_account_info_title), R.drawable.ic_menu);
        logoView = findViewById(R.id.imageView2);
        nameView = findViewById(R.id.public_account_name_textView1);
        functionView = findViewById(R.id.public_account_function_textView);
        linkView = findViewById(R.id.public_account_link_textView);
        followButton = findViewById(R.id.me_about_oaconnect_feedback_button1);
        chatButton = findViewById(R.id.me_about_oaconnect_feedback_button2);
        menuContainer = findViewById(R.id.addview);
        telephoneLayout = findViewById(R.id.telephone_layout);
        phoneView = findViewById(R.id.phone);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        accountId = intent.getStringExtra("accountId");
        versionType = intent.getStringExtra("versionType");
        position = intent.getIntExtra("position", -1);
        from = intent.getStringExtra("from");
        LogUtils.info(initTag() + "--from:" + from + "--accountId:" + accountId + "---position:"
                + position + "--versionType:" + versionType);
        // finish() only schedules the close, so onCreate still runs the rest of its setup after
        // this toast.
        if (TextUtils.isEmpty(accountId)) {
            ToastUtil.showToastShort("无法获取公共账号信息");
            finish();
        }
    }

    private void requestAccount() {
        // The cached row is shown at once if present; a null result leaves the views as laid out
        // until the reply arrives.
        account = PublicAccountDao.getInstance().findByAccountId(accountId);
        refreshViews();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accountId", accountId);
        jsonObject.addProperty("accountVersionId", "0");
        // Request code 3 routes the reply to the detail branch of networkCallBack.
        this.httpPost(3, null, IDataManager.getIRequest("007009", 1, jsonObject, null));
    }

    private void refreshViews() {
        // The guard matters because buildMenu dereferences the account without checking.
        if (account == null) {
            return;
        }
        fillHeader(account);
        updateButtons(account);
        buildMenu(account);
    }

    private void setListener() {
        followButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        telephoneLayout.setOnClickListener(this);
        // popMenu must already exist, which is why onCreate creates it before calling this;
        // bar_right comes from the base class title bar.
        popMenu.setListener(this);
        bar_right.setOnClickListener(this);
    }

    @Override
    public boolean OnClick(String groupType, String groupName, String commandValue, String bankWorkType) {
        LogUtils.info(initTag() + "commandValue--------" + commandValue);
        // Each command only opens a confirmation dialog whose listener does the work, and the
        // method returns false whatever the command.
        if (commandValue.equals(PopMenuCommandEnum.senddesktop.toString())) {
            // The shortcut is looked up by account name; when one exists, the success toast is
            // shown again instead of asking.
            if (!LaucherUtil.isShortCutExist(mContext, account.getaccount_name())) {//不存在则创建
                MaterialDialogUtil.showAlert(mContext, R.string.public_send_desk, R.string.confirm, R.string.cancel, new ActivityShareDialogListener(this));
            } else {
                ToastUtil.showToastShort(String.format(getString(R.string.service_send_success),
                        account.getaccount_name()));
            }
        } else if (commandValue.equals(PopMenuCommandEnum.clear.toString())) { // 清空历史记录

            MaterialDialogUtil.showAlert(mContext, R.string.public_clear_message, R.string.confirm, R.string.cancel,
                    new ClearHistoryDialogListener(this));
        } else if (commandValue.equals(PopMenuCommandEnum.cancel.toString())) {
            String tips = getString(R.string.dialog_cancel_public);
            // The name comes from the header text, so the prompt matches what the user sees.
            tips = String.format(tips, nameView.getText().toString());
            MaterialDialogUtil.showAlert(mContext, tips, R.string.confirm, R.string.cancel, new DeleteAccountDialogListener(this));
        }
        return false;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1: {
                IResponse response = msg.result;
                // An r of 0 means success in all three branches; any other value shows the
                // server's message m.
                if (response.r == 0) {
                    int maxOrder = PublicAccountDao.getInstance().getMaxOrder();
                    // Only non-service accounts get a new order, one past the current highest:
                    // with a maximum of 4 the account takes 5.
                    if (account.getAccount_isService() == 0) {
                        account.setaccount_order(maxOrder + 1);
                    }
                    // State 1 is the one in which updateButtons shows the chat button and the
                    // title-bar menu.
                    account.setaccount_state(1);
                    account.setaccount_forceTime(System.currentTimeMillis());
                    PublicAccountDao.getInstance().saveModel(account);

                    ToastUtil.showToastLong("关注公共号成功");

                    chatButton.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.GONE);
                    if (account.getaccount_type().equals("1")) {
                        chatButton.setText(getResources().getString(R.string.public_account_sendmsg));
                    }
                    // save menus
                    PublicAccountMenuParser menuParser = new PublicAccountMenuParser(
                            LoginConfigDal.loadLoginConfig(), mContext);
                    // Uses the menu array saved by the last detail reply, so menus are stored from
                    // whatever request 3 last returned.
                    List menus = menuParser.parseMenuList(menuList, account.account_accountid);

                    PublicAccountMenuDao.getInstance().replaceMenus(menus, account.account_accountid);
                    // Every path posts PublicAccountUpdateEvent(true); only a caller marked 列表
                    // also gets a PublicAccountEvent of type 0 carrying the row position.
                    if (from != null) {
                        if (from.equals("列表")) {
                            EventBus.getDefault().post(new PublicAccountEvent(accountId, "", new Date(), 0, position));//变更关注状态
                            EventBus.getDefault().post(new PublicAccountUpdateEvent(true));
                        } else if (from.equals("二维码")) {
                            LogUtils.info("二维码");
                            EventBus.getDefault().post(new PublicAccountUpdateEvent(true));
                        } else {
                            EventBus.getDefault().post(new PublicAccountUpdateEvent(true));
                        }
                    } else {
                        EventBus.getDefault().post(new PublicAccountUpdateEvent(true));
                    }
                    Intent intent = new Intent(mContext, PublicChatActivity.class);// 打开公共账号聊天界面
                    intent.putExtra("accountId", accountId);
                    intent.putExtra("account_position", position);
                    startActivity(intent);
                    // Finishing after opening the chat keeps this screen out of the back stack.
                    finish();
                    break;
                } else {
                    ToastUtil.showToastShort(response.m);
                    break;
                }
            }
            case 2: {
                IResponse response = msg.result;
                if (response.r == 0) {

                    // Non-service accounts lose their row and their version record named
                    // PublicAccountList plus the id; service accounts keep their row with state 2
                    // but lose their messages and chat list entry.
                    if (account != null && account.getAccount_isService() == 0) {
                        PublicAccountDao.getInstance().deleteByAccountId(accountId);
                        VersionDao.getInstance().deleteByName("PublicAccountList" + accountId);//删除版本
                    } else if (account != null && account.getAccount_isService() == 1) {
                        account.setaccount_state(2);
                        PublicAccountDao.getInstance().saveModel(account);
                        PublicAccountMessageDao.getInstance().removeByPublicId(accountId);
                        ChatMessageListDao.getInstance().deleteByPublicId(accountId);
                    }
                    ChatEventPoster.postDeleteChatMessageListEvent();
                    EventPoster.postChatEvent9();
                    ToastUtil.showToastLong("取消关注成功");
                    EventBus.getDefault().post(new PublicAccountUpdateEvent(12));
                    // A service account's state was just set to 2, so this type 3 event goes out
                    // only for a non-service account still in state 1 with type "1".
                    if (account.getaccount_state() == 1 && account.getaccount_type().equals("1")) {
                        EventBus.getDefault().post(new PublicAccountEvent(accountId, "", new Date(), 3, position));
                    }

                    finish();
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            }
            case 3: {
                IResponse response = msg.result;
                if (response.r == 0) {

                    JsonObject data = response.domains;
                    JsonObject json = data.get("publicAccount").getAsJsonObject();
                    // The menu array is also kept in menuList for a later follow.
                    JsonArray menuArray = menuList = data.get("menulist").getAsJsonArray();
                    account = PublicAccountParser.getInstance().parseAccountAndMenus(json, menuArray);
                    // A failed parse returns early and leaves the cached content on screen.
                    if (account == null) {
                        return;
                    }
                    // Only followed accounts are saved with their menus; others are shown but not
                    // stored.
                    if (account.getaccount_state() == 1) {
                        PublicAccountDao.getInstance().saveModel(account);
                        // save menus
                        PublicAccountMenuParser menuParser = new PublicAccountMenuParser(
                                LoginConfigDal.loadLoginConfig(), mContext);
                        List menus = menuParser.parseMenuList(menuArray, account.account_accountid);

                        PublicAccountMenuDao.getInstance().replaceMenus(menus, account.account_accountid);
                    }
                    refreshViews();
                    break;
                } else {
                    ToastUtil.showToastShort(response.m);
                    break;
                }
            }

        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.bar_right: {
                if (account == null) {
                    return;
                }
                // An isforce value of "0" selects the message menu; any other value the default
                // menu.
                if (account.getaccount_isforce().equals("0")) {
                    popMenu.showMessageMenu(v);
                } else {
                    popMenu.showDefaultMenu(v);
                }
            }
            break;
            case R.id.me_about_oaconnect_feedback_button1: {
                // Request code 1, with the given progress text; success is handled in the follow
                // branch of networkCallBack.
                sendRequest("007003", 1, getString(R.string.progress_add));
                break;
            }
            case R.id.me_about_oaconnect_feedback_button2: {
                if (account != null) {
                    // Types "1" and "2" open the same chat screen with the same arguments; any
                    // other type, or a null account, does nothing.
                    if (account.getaccount_type().equals("1")) {
                        chatNavigator.navigateFromPublicFragment(PublicChatActivity.class, accountId, account.getaccount_JID(), account.getaccount_type());
                    }
                }
                if (account != null) {
                    if (account.getaccount_type().equals("2")) {
                        chatNavigator.navigateFromPublicFragment(PublicChatActivity.class, accountId, account.getaccount_JID(), account.getaccount_type());
                    }
                }
            }
            break;
            case R.id.telephone_layout: {
                if (account == null) {
                    return;
                }
                DeviceUtil.openDial(this, account.getaccount_contact());
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicaccount_info);
        chatNavigator = new PublicAccountNavigator(this);
        account = new PublicAccountModel();
        popMenu = new PopMenuWindow(mContext);
        // Intent data is read before requestAccount, which needs accountId, and popMenu is created
        // above before setListener registers on it.
        getIntentData();
        findView();
        setListener();
        requestAccount();
    }

    private void updateButtons(PublicAccountModel account) {
        if (account == null) {
            return;
        }
        LogUtils.info(initTag() + "--initButton--accountState:" + account.getaccount_state());
        // Only states 1 and 2 change anything; other states leave the buttons as laid out.
        switch (account.getaccount_state()) {
            case 1: {
                bar_right.setVisibility(View.VISIBLE);
                chatButton.setVisibility(View.VISIBLE);
                if (account.getaccount_type() != null) {
                    if (!account.getaccount_type().equals("")) {
                        // Type "1" relabels the chat button as send-message; other types keep the
                        // layout's label.
                        if (account.getaccount_type().equals("1")) {
                            chatButton.setText(getResources().getString(R.string.public_account_sendmsg));
                        }
                    }
                }
            }
            break;
            case 2: {//未关注
                bar_right.setVisibility(View.GONE);
                // The follow button shows when isCanFocus is empty or "1" and hides on "0"; any
                // other value leaves it unchanged.
                if (!TextUtils.isEmpty(account.getAccount_isCanFocus())) {
                    if (account.getAccount_isCanFocus().equals("1")) {
                        followButton.setVisibility(View.VISIBLE);
                    } else if (account.getAccount_isCanFocus().equals("0")) {
                        followButton.setVisibility(View.GONE);
                    }
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
            }
            break;
        }

    }

    private void fillHeader(PublicAccountModel account) {
        if (account != null) {
            nameView.setText(account.getaccount_name());
            functionView.setText(account.getaccount_intro());
            linkView.setText(account.getaccount_manager());
            phoneView.setText(account.getaccount_contact());

            // The logo is cropped to 60 dp on each side, with a placeholder until the image loads.
            ImageLoader.loadCroppedWithPlaceholder(account.getaccount_mainico(), R.drawable.public_account_test_ico,
                    Utils.dip2px(mContext, 60f), Utils.dip2px(mContext, 60f), logoView);
        }
    }


    /**
     * 携带 accountId 发起请求
     */
    final void sendRequest(String machineCode, int requestcode, String msg) {
        // Nothing is sent, and so no callback runs, when accountId is empty.
        if (!TextUtils.isEmpty(accountId)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("accountId", accountId);
            this.httpPost(requestcode, msg, IDataManager.getIRequest(machineCode, 1, jsonObject, null));
        }
    }

    private void buildMenu(PublicAccountModel account) {
        // Clearing first keeps repeated refreshViews calls from stacking duplicate rows.
        menuContainer.removeAllViews();
        // The feedback row appears only with a non-empty advise URL; the history row is always
        // added.
        if (!TextUtils.isEmpty(account.getaccount_adviseUrl())) {
            menuContainer.addView(UICreator.createLineLeftRight());
            menuContainer.addView(UICreator.createItem(R.string.me_about_feedback, menuClickListener));//意见反馈
            menuContainer.addView(UICreator.createLine());
        } else {
            menuContainer.addView(UICreator.createLine());
        }
        menuContainer.addView(UICreator.createSpace());
        menuContainer.addView(UICreator.createLine());
        menuContainer.addView(UICreator.createItem(R.string.look_history, menuClickListener));//查看历史消息
        menuContainer.addView(UICreator.createLine());
    }
}
