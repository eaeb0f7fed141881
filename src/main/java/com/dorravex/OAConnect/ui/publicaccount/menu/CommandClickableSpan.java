/*
 * Turns a tapped link in a public-account chat message into an action. onClick ignores blank
 * links, and executeCommand strips the bridge wrapper from links that are not web links.
 * parseCommand then either opens a web link in a separate web process or reads JSON fields into a
 * command model. That model is dispatched through a PopMenuCommand bound to the message's sender
 * as account JID and its public id as account id. Any exception during the click is caught and
 * printed.
 */
package com.dorravex.OAConnect.ui.publicaccount.menu;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.PublicAccountMessageCommandModel;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandClickableSpan extends ClickableSpan {
    private String url;
    private Context context;
    private PublicAccount_ChatMessage message;

    public CommandClickableSpan(String url, PublicAccount_ChatMessage message, Context context) {
        this.url = url;
        this.context = context;
        this.message = message;
    }

    /**
     * 解析Command命令
     * @param url
     * @return
     */
    private PublicAccountMessageCommandModel parseCommand(String url) {
        // A field stays unset when its key is absent or its value is empty. All fields stay unset
        // when the text is not valid JSON.
        PublicAccountMessageCommandModel command = new PublicAccountMessageCommandModel();
        try {

            //如果url是以http://或https://打头
            if (url.startsWith("http:")||url.startsWith("https:")) {
                // Web links are opened here, and the command is returned with no fields set.
                WebViewUtil.toNewProcessWebActivityUrl(url);
                return command;
            }else {
                // For example, {"type":"1","commandName":"info","title":"About"} sets only type,
                // commandName and title.
                JSONObject json = new JSONObject(url);
                if (json.has("type") && StringUtil.notEmpty(json.getString("type"))) {
                    command.setType(json.getString("type"));
                }
                if (json.has("commandName") && StringUtil.notEmpty(json.getString("commandName"))) {
                    command.setCommandName(json.getString("commandName"));
                }
                if (json.has("commandValue") && StringUtil.notEmpty(json.getString("commandValue"))) {
                    command.setCommandValue(json.getString("commandValue"));
                }
                if (json.has("title") && StringUtil.notEmpty(json.getString("title"))) {
                    command.setTitle(json.getString("title"));
                }
                if (json.has("commandType") && StringUtil.notEmpty(json.getString("commandType"))) {
                    command.setCommandType(json.getString("commandType"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return command;
    }

    /**
     *  调用PopMenuCommand中的Dispatch实现其功能
     * @param url
     */
    private void executeCommand(String url) {
        // Strips a wrapper such as oatongMsgJsbridge({...}) down to the bare JSON. Every
        // parenthesis outside web links is removed, including any inside values.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            url = url.replace("oatongMsgJsbridge", "").replace("(", "").replace(")", "");
        }
        PublicAccountMessageCommandModel command = parseCommand(url);
        // The login config is read again on every click.
        LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();

        PopMenuCommand
                .createWithAccountId(context, message.getmsg_from(), message.getmsg_publicid(), loginConfig)
                .dispatch(command.getType(), command.getCommandName(), command.getCommandValue(),command.getTitle(),command.getCommandType());
    }

    @Override
    public void onClick(View widget) {
        try {
            // Whitespace-only links do nothing.
            if (!url.trim().equals("")) {
                executeCommand(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
