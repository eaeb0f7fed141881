/*
 * Carries out a public-account menu or message command. dispatch checks the network first, then
 * chooses an action from type and commandName or commandType. The action is to open a screen, send
 * a command message to the public account, open a web page, or show a dialog. The static factories
 * differ only in which of accountJid and accountId they set. Sending uses both, and web pages need
 * accountId to find a stored account. The context starts every activity, and openWebView also
 * casts it to an Activity.
 */
package com.dorravex.OAConnect.ui.publicaccount.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.data.dao.PublicAccountDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.im.message.nxin.NxinPublicMessage;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.ui.DialogActivity;
import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;

public class PopMenuCommand {
    private Context context;
    /**
     * Stays empty when built through create. accountId also stays null with create and
     * createWithAccountJid.
     */
    private String accountJid = "";
    /**
     * Supplies the sender JID for send commands. The userinfo branch loads a fresh config instead.
     */
    LoginConfig loginConfig;
    public String accountId;//公共帐号id

    public PopMenuCommand(Context context, String accountJid, LoginConfig loginConfig, String accountId) {
        this.context = context;
        this.accountJid = accountJid;
        this.loginConfig = loginConfig;
        this.accountId = accountId;
    }

    public PopMenuCommand(Context context, String accountJid, LoginConfig loginConfig) {
        this.context = context;
        this.accountJid = accountJid;
        this.loginConfig = loginConfig;
    }

    public PopMenuCommand(Context context, LoginConfig loginConfig) {
        this.context = context;
        this.loginConfig = loginConfig;
    }

    public static PopMenuCommand create(Context context, LoginConfig loginConfig) {
        return new PopMenuCommand(context, loginConfig);
    }

    public static PopMenuCommand createWithAccountId(Context context, String accountJid, String accountId, LoginConfig loginConfig) {
        return new PopMenuCommand(context, accountJid, loginConfig, accountId);
    }

    public static PopMenuCommand createWithAccountJid(Context context, String accountJid, LoginConfig loginConfig) {
        PopMenuCommand command = new PopMenuCommand(context, accountJid, loginConfig);

        return command;
    }

    /**
     * 发送消息
     *
     * @param fromId  发送人的Jid
     * @param toJid   公共帐号id
     * @param content 内容
     */
    private void sendCommandMessage(String fromId, String toJid, String content) {

        NxinPublicMessage chatMessage = new NxinPublicMessage();
        chatMessage.setExtra(newMessageId());//UUID
        chatMessage.setFrom(fromId);//消息发生的人jid 自己
        // The addressee is the accountJid field; the toJid parameter only fills the public id.
        chatMessage.setTo(accountJid);//公共帐号 的JId
        chatMessage.setType(NxinChatMessageTypeEnum.command);//消息类型为自定义菜单消息
        chatMessage.setPublicId(toJid);
        chatMessage.setContent(content);
        NxinMessageUtil.sendChatPacket(chatMessage);
    }

    /**
     * 生成消息Id
     */
    private String newMessageId() {
        return NxinMessageUtil.randomUuid();
    }

    private void openWebView(String url, String title) {
        PublicAccountModel model = PublicAccountDao.getInstance().findByAccountId(accountId);
        // Nothing opens when no stored account has this accountId.
        if(model != null){
            Intent i = new Intent(context, WebViewActivity.class);
            i.putExtra("accountId", accountId);
            i.putExtra("url", url);
            i.putExtra("title", title);
            i.putExtra("menu_name", title);
            i.putExtra("accountJid", accountJid);
            i.putExtra("from", 4);
            i.putExtra("i9", model.getaccount_attachMenu());
            ((Activity) context).startActivityForResult(i, 50101);
        }
    }

    private void openAccountDetail(String title) {
        Intent i = new Intent(context, PublicAccountDetailActivity.class);
        i.putExtra("jid", "");
        i.putExtra("pubicid", "");
        i.putExtra("title", title);
        context.startActivity(i);
    }

    private void showDialog(Context cxt, String url, String title) {
        LogUtils.info("PopMenuCommand---showPwdDialog--url:" + url);

        Intent it = new Intent(cxt, DialogActivity.class);
        it.putExtra("i1", url);
        cxt.startActivity(it);
    }

    private void doShare() {

    }

    private void openOwnProfile() {
        Intent i = new Intent(context, Me_UserInfo_V2.class);
        context.startActivity(i);
    }

    private void openContactInfo(String archiveId) {
        Intent i = new Intent(context, ContactInfoActivity.class);
        i.putExtra("archiveId", archiveId);
        i.putExtra("jid", "");
        context.startActivity(i);
    }

    private void openChat(String jid) {
        Intent i = new Intent(context, ChatActivity.class);
        i.putExtra("toJid", jid);
        context.startActivity(i);
    }

    private void openForward(String data) {
        Intent i = new Intent(context, PublicAccountDetailActivity.class);
        i.putExtra("type", "forward");
        i.putExtra("data", data);
        context.startActivity(i);
    }

    public void dispatch(String type, String commandName, String commandValue, String title, String commandType) {
        // When offline, no command runs and only a toast is shown.
        if (NetworkState.getInstance().isConnected()) {
            // Each type matches either its enum name or a numeric code from "1" to "4"; any other
            // type does nothing. type must be non-null, because equals is called on it.
            if (type.equals(PopMenuCommandTypeEnum.function.toString()) || type.equals("1")) {
                if (commandName.equals(PopMenuCommandEnum.info.toString())) {
                    openAccountDetail(title);
                }
                if (commandName.equals(PopMenuCommandEnum.forward.toString())) {
                    openForward(commandValue);
                }
                if (commandName.equals(PopMenuCommandEnum.share.toString())) {
                    doShare();
                }
                // For userinfo, commandValue is an archive id and commandType chooses the action.
                if (commandName.equals(PopMenuCommandEnum.userinfo.toString())) {
                    if (commandType.equals(PopMenuCommandEnum.info.toString())) {
                        // The current user's archive id is stored Base64-encoded and is decoded
                        // before comparing, so the user's own id opens their own profile.
                        if (commandValue.equals(StringUtil.DeCodeBase64String(LoginConfigDal.loadLoginConfig().getArchiveId()))) {
                            openOwnProfile();
                        } else {
                            openContactInfo(commandValue);
                        }
                    }
                    if (commandType.equals(PopMenuCommandEnum.open.toString())) {
                        //暂不处理
                    }
                    if (commandType.equals(PopMenuCommandEnum.chat.toString())) {//聊天
                        if (commandValue.equals(StringUtil.DeCodeBase64String(LoginConfigDal.loadLoginConfig().getArchiveId()))) {
                            openOwnProfile();
                        } else {
                            // A known contact opens a chat by its JID; an unknown archive id falls
                            // back to the contact card.
                            if (ContactDao.getInstance().existsByArchiveId(commandValue)) {
                                openChat(ContactDao.getInstance().getJidByArchiveId(commandValue));
                            } else {
                                openContactInfo(commandValue);
                            }
                        }
                    }
                }
            } else if (type.equals(PopMenuCommandTypeEnum.send.toString()) || type.equals("2")) {
                // Uses the sender JID from the loginConfig given at construction and accountId as
                // the public id; commandValue becomes the message body. The toast follows the send
                // call without waiting for any result.
                sendCommandMessage(loginConfig.getJID(), this.accountId, commandValue);
                ToastUtil.showToastShort("消息已发送");
            } else if (type.equals(PopMenuCommandTypeEnum.url.toString()) || type.equals("3")) {
                // Both branches open the same in-app web view, so commandName does not change the
                // outcome here.
                if (commandName.equals(PopMenuCommandEnum.open.toString())) {
                    openWebView(commandValue, title);
                } else {//客户端打开
                    openWebView(commandValue, title);
                }
            } else if (type.equals(PopMenuCommandTypeEnum.dialog.toString()) || type.equals("4")) {
                //弹出模态窗口
                showDialog(context, commandValue, title);
            }
        } else {
            ToastUtil.showToastShort("现在未联网，导致公共帐号部分功能无法使用");
        }


    }
}
