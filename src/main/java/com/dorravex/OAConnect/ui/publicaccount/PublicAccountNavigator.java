/*
 * Starts activities for public accounts from a held Context, putting the account id and other
 * values into Intent extras under fixed keys that the target screens read. Most methods take the
 * target class from the caller. openAccount picks the screen itself from the local account table
 * and the account's state. sendCommandAndNavigate first sends a command message from the logged-in
 * user's JID to the account, then navigates whatever the send result was.
 */
package com.dorravex.OAConnect.ui.publicaccount;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.im.message.nxin.NxinPublicMessage;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.util.ToastUtil;

public class PublicAccountNavigator {
    /**
     * Every Intent here is both built from and started with this context.
     */
    private Context context;

    public PublicAccountNavigator(Context context) {
        this.context = context;
    }

    /**
     * Puts exactly the same three extras as navigateWithVersion; the two methods differ only in
     * name.
     */
    public void navigateWithLevel(Class<?> targetClass, String accountId, String versionType, String level) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("accountId", accountId);
        intent.putExtra("versionType", versionType);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    /**
     * Same extras as sendCommandAndNavigate puts, plus from set to public_fragment.
     */
    public void navigateFromPublicFragment(Class<?> targetClass, String accountId, String accountJid, String type) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("accountId", accountId);
        intent.putExtra("type", type);
        intent.putExtra("accountJid", accountJid);
        intent.putExtra("from", "public_fragment");
        context.startActivity(intent);
    }

    public void navigateWithVersion(Class<?> targetClass, String accountId, String versionType, String level) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("accountId", accountId);
        intent.putExtra("versionType", versionType);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    public void sendCommandAndNavigate(Class<?> targetClass, String accountId, String accountJid, String type, String command) {
        // Built as a command-type message addressed from the current login JID to the account JID,
        // with the command text as content and the account id as public id.
        NxinPublicMessage localMessage = new NxinPublicMessage();
        localMessage.setFrom(LoginConfigDal.loadLoginConfig().getJID());
        localMessage.setTo(accountJid);

        localMessage.setType(NxinChatMessageTypeEnum.command);
        localMessage.setContent(command);
        localMessage.setPublicId(accountId);
        boolean flag = NxinMessageUtil.sendChatPacket(localMessage);
        // A failed send only shows a toast; the method still goes on to start the target activity.
        if (!flag) {
            ToastUtil.showToastShort("发送指令失败");
        }

        Intent intent = new Intent(context, targetClass);
        intent.putExtra("accountId", accountId);
        intent.putExtra("type", type);
        intent.putExtra("accountJid", accountJid);
        context.startActivity(intent);
    }

    public void navigateWithUrl(Class<?> targetClass, String accountId, String url) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("accountId", accountId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //打开公众号
    public void openAccount(String accountId) {
        // A null or empty id starts nothing.
        if (!TextUtils.isEmpty(accountId)) {
            // An account found in the local table opens chat when its state is 1 and the detail
            // screen when it is 2; any other state, or a null model, starts nothing. An id not in
            // the table always opens the detail screen.
            if (PublicAccountDao.getInstance().exists(accountId)) {
                //是我的公众号，按状态分别跳转
                PublicAccountModel accountModel = PublicAccountDao.getInstance().findByAccountId(accountId);
                if (accountModel != null && accountModel.getaccount_state() == 1) {
                    Intent intent = new Intent(context, PublicChatActivity.class);
                    intent.putExtra("accountId", accountId);
                    context.startActivity(intent);
                } else if (accountModel != null && accountModel.getaccount_state() == 2) {
                    Intent intent = new Intent(context, PublicAccountDetailActivity.class);
                    intent.putExtra("accountId", accountId);
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, PublicAccountDetailActivity.class);
                intent.putExtra("accountId", accountId);
                context.startActivity(intent);
            }
        }
    }
}
