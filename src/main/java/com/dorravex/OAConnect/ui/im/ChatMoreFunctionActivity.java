/*
 * Settings screen for a one-to-one chat with the peer identified by toJid. initViewData reads the
 * "from" and "to" extras, then derives the pinned state and whether a conversation record exists.
 * It builds the option rows and fills the peer's name, avatar, area and sex from the local contact
 * store. When the peer is not stored, request 2 fetches the profile and request 3 checks the
 * friend relation before the contact is saved. Request 4 toggles do-not-disturb. When the screen
 * is destroyed, it posts the conversation record through ChatEventPoster.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.data.dao.ChatMessageListDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.AreaDao;
import app.cache.contact.ContactDao;
import app.manager.ContactManager;
import app.manager.MessageNotifyConfig;
import app.chat.event.ChatEventPoster;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

public class ChatMoreFunctionActivity extends BaseNetWorkActivity {

    LinearLayout undisturbLayout;
    SwitchCompat undisturbSwitch;
    /**
     * Assigned in initViewData before initChatState runs. onDestroy reads it again.
     */
    ChatMessageListDao chatMessageManager;

    /**
     * 逻辑
     * fromJid,toJid标记是哪个用户
     * fromJid表示a用户跟b用户聊天
     * toJid是b用户
     */
    String fromJid = "";        //标识
    String toJid = "";          //标识
    /**
     * Copied from the stored contact in loadContactInfo.
     */
    String archiveId = "";
    private Contacts_Model contact;
    /**
     * isTop, newChatNotify and hasChatRecord are filled by initChatState. addFunctionItems reads
     * them, so it must run afterwards.
     */
    private boolean isTop = false;
    private boolean newChatNotify;
    private boolean hasChatRecord;

    private LinearLayout functionContainer;

    private ImageView userIcon;     //联系人头像
    private ImageView userSex;      //联系人性别
    private TextView userAddressText;
    private TextView userNameText;
    private RelativeLayout userInfoLayout;


    /**
     * A null or empty url is replaced with a fixed non-empty string before loading.
     * contacts_user_default is the placeholder, and the image is cropped to 63 dp square,
     * converted to pixels.
     */
    private void LoadICO(String url) {
        if (url == null || url.equals("")) {
            url = "test";
        }
        ImageLoader.loadCroppedWithPlaceholder(url, R.drawable.contacts_user_default,
                Utils.dip2px(mContext, 63f), Utils.dip2px(mContext, 63f), userIcon);
    }

    /**
     * Shared by the invite row and the complain row.
     */
    View.OnClickListener inviteListener = new MoreFunctionClickListener(this);
    //---置顶
    CompoundButton.OnCheckedChangeListener topListener = new SlideCheckedChangeListener(this);

    //----新消息通知
    UICreator.IUICreatorListener toggleListener = new MoreFunctionToggleListener(this);

    /**
     * Turns an area id into its full name through AreaDao and shows it.
     */
    private void getAddress(String areaId) {
        AreaDao areaManager = AreaDao.create(mContext);
        String address = areaManager.getFullAreaName(areaId);
        userAddressText.setText(address);
    }

    private void addFunctionItems() {
        // space
        functionContainer.addView(UICreator.createSpace());
        // line
        functionContainer.addView(UICreator.createLine());
        // 邀请对话
        functionContainer.addView(UICreator.createItem(R.string.chat_yaoqingduihua, inviteListener));
        // line left right
        functionContainer.addView(UICreator.createLineLeftRight());

        // The pin toggle is added only when a conversation record exists. Its state is passed as
        // the string "true" or "false".
        if (hasChatRecord) {
            functionContainer.addView(UICreator.createItemToggleButton(inflater, R.string.chat_zhiding, "" + isTop, topListener));

        }

        // line
        functionContainer.addView(UICreator.createLine());
        // 聊天信息里的显示 [新消息通知]功能
        functionContainer.addView(UICreator.createItemLayoutToggle(inflater, R.string.chatRoom_bt_newChatNotify, newChatNotify + "", toggleListener));
        // line
        functionContainer.addView(UICreator.createLine());
        // 投诉
        functionContainer.addView(UICreator.createItemWithArrow(R.string.chat_complain, inviteListener));
    }

    private void bindListeners() {
        userInfoLayout.setOnClickListener(new OpenChatInfoClickListener(this));

    }

    /**
     * 免打扰
     */
    final void requestUndisturb() {
        // Sends the opposite of the switch's current state. The switch itself is flipped only when
        // request 4 succeeds, in networkCallBack.
        JsonObject content = new JsonObject();
        content.addProperty("fjid", toJid);
        content.addProperty("undisturb", !this.undisturbSwitch.isChecked());

        httpPost(4, "", IDataManager.getIRequest("006007", 1, content, null));
    }

    /**
     * The header is filled only from the locally stored model. A contact fetched by requests 2 and
     * 3 is saved through ContactManager, but this method does not run again to show it.
     */
    private void loadContactInfo() {

        ContactDao manager = ContactDao.getInstance();
        Contacts_Model model = manager.findByKey(toJid);
        // A peer that is not stored is fetched (request 2, then its friend relation as request 3).
        if (!manager.existsByJid(toJid)) {
            JsonObject requestJson = new JsonObject();
            requestJson.addProperty("jid", toJid);
            httpPost(2, "", IDataManager.getIRequest("002009", 5, requestJson, null));
        }
        if (model != null) {
            // ==========地区==========
            String areaId = model.getAreaId();
            // A null or empty area id skips the lookup and leaves the address text as laid out.
            if (areaId != null && !areaId.equals("")) {
                getAddress(areaId);
            }
            // ==========归档号==========
            archiveId = model.getArchiveId();

            // ==========姓名==========
            userNameText.setText(model.getContacts_showName());

            // ==========头像==========
            LoadICO(model.getHeadIcon());

            // ==========性别==========
            if (model.getSex().equals("1")) {
                // "1" shows the man icon and "0" the women icon. Any other value keeps the
                // layout's default image.
                userSex.setImageResource(R.drawable.man);
            }
            if (model.getSex().equals("0")) {
                userSex.setImageResource(R.drawable.women);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_more_function;
    }

    @Override
    public void initView() {
        // The views looked up here are written by initViewData and loadContactInfo.
        super.initView();
        initTitleBar(getString(R.string.function), null);

        functionContainer = (LinearLayout) findViewById(R.id.addview);
        userInfoLayout = (RelativeLayout) findViewById(R.id.rl_chat_function_user_info);
        userIcon = (ImageView) findViewById(R.id.user_icon);
        userSex = (ImageView) findViewById(R.id.user_sex);
        userAddressText = (TextView) findViewById(R.id.user_address);
        userNameText = (TextView) findViewById(R.id.user_name_icon);
    }

    @Override
    public void initViewData() {
        super.initViewData();

        Bundle bundle = getIntent().getExtras();
        // Without extras both ids stay empty strings.
        if (bundle != null) {
            fromJid = bundle.getString("from");
            toJid = bundle.getString("to");
        }
        chatMessageManager = ChatMessageListDao.getInstance();

        // Must precede addFunctionItems, which builds its toggles from the state set here.
        initChatState();

        addFunctionItems();

        bindListeners();

        loadContactInfo();
    }


    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

        // Request codes: 2 is the user profile, 3 is the friend relation, and 4 is do-not-disturb.
        // An r of 0 is treated as success throughout.
        switch (msg.requestCode) {
            case 2:
                IResponse resultAll = msg.result;
                if (resultAll.r == 0) {
                    JsonObject jobj = resultAll.domains.get("userInfo").getAsJsonObject();
                    if (jobj != null) {
                        // Kept in the field until request 3 succeeds. Only then is it added
                        // through ContactManager.
                        contact = JsonUtils.fromJsonObject(jobj.toString(), Contacts_Model.class);
                        //获取联系人好友关系
                        JsonObject content = new JsonObject();
                        content.addProperty("jid", toJid);
                        httpPost(3, "", IDataManager.getIRequest("002002", 1, content, null));

                    }
                }
                break;
            case 3:
                IResponse relationResponse = msg.result;
                int resCode = relationResponse.r;

                if (resCode == 0) {
                    if (contact != null) {
                        ContactManager.getInstance().addContact(contact);
                    }
                }
                break;
            case 4://免打扰
                IResponse result = msg.result;
                int resultCode = result.r;
                if (resultCode == 0) {
                    // The switch flips only after the server accepts the change. The new state is
                    // then saved per peer as "1" or "0". On failure, the server message is shown
                    // instead.
                    undisturbSwitch.setChecked(!undisturbSwitch.isChecked());
                    MessageNotifyConfig.saveNewChatConfig(toJid, undisturbSwitch.isChecked() ? "1" : "0");
                } else {
                    ToastUtil.showToastLong(result.m);
                }
                // Clickability is restored whether or not the request succeeded.
                undisturbLayout.setClickable(true);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 230 for request 1234 closes this screen too, passing result 201 back to its
        // caller.
        if (resultCode == 230 && requestCode == 1234) {
            Intent intent = new Intent();
            setResult(201, intent);
            finish();
        }
        // Result 203 with a non-empty remarkName replaces the shown name.
        if (resultCode == 203 && data != null) {
            String name = data.getStringExtra("remarkName");
            if (name != null && !name.equals("")) {
                userNameText.setText(name);
            }
        }
    }

    @Override
    public void onDestroy() {
        String sId = "";
        // The key always puts the peer first when the logged-in user is fromJid. Example: logged
        // in as a, from a, to b gives "b|a|" followed by ChatAccountType.Chat. initChatState
        // builds the same key.
        if (LoginConfigDal.loadLoginConfig().getJID().equals(fromJid)) {
            sId = toJid + "|" + fromJid + "|" + ChatAccountType.Chat;
        } else {
            sId = fromJid + "|" + toJid + "|" + ChatAccountType.Chat;
        }
        ChatMessageList chatMessageList = chatMessageManager.findByKey2(sId);
        if (chatMessageList != null) {
            // Only an existing record is posted. The post happens before the base class tears
            // down.
            ChatEventPoster.postSettingMsgTopEvent(chatMessageList);
        }
        super.onDestroy();
    }


    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    public void onEventMainThread(ChatMsgChangeEvent event) {

        if (event == null) {
            return;
        }
        LogUtils.info(initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + event.type);
        // Type 20 re-reads the peer's display name from the contact store.
        if (event.type == 20) {
            Contacts_Model model = ContactDao.getInstance().findByKey(toJid);
            userNameText.setText(model.getContacts_showName());
        }
    }

    // 获取置顶 新消息通知的值
    public void initChatState() {
        String sId = "";
        if (LoginConfigDal.loadLoginConfig().getJID().equals(fromJid)) {
            sId = toJid + "|" + fromJid + "|" + ChatAccountType.Chat;
        } else {
            sId = fromJid + "|" + toJid + "|" + ChatAccountType.Chat;
        }

        ChatMessageList chatMessageList = chatMessageManager.findByKey2(sId);
        if (chatMessageList != null) {
            hasChatRecord = true;
        } else {
            hasChatRecord = false;
        }
        if (chatMessageList != null) {
            // A stored value of 0 is read as pinned, and any other value as not pinned.
            if (chatMessageList.getmsgList_top() == 0) {
                isTop = true;
            } else {
                isTop = false;
            }
        } else {
            isTop = false;
        }

        // 聊天信息里的显示 [新消息通知]功能
        newChatNotify = MessageNotifyConfig.isChatNotifyEnabled(toJid);


    }
}
