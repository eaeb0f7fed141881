/*
 * Dispatches clicks from the main pop-up menu. Based on the command, and for group send on the
 * value tag, it logs a click event and then starts a screen, saves the voice-output setting, asks
 * for permission before scanning, or opens a feedback web page. Every intent and string comes from
 * the owning MainMenu's context, and every path returns true.
 */
package com.dorravex.OAConnect.view.popmenu;

import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.ui.ShakeActivity;
import com.dorravex.OAConnect.ui.contacts.Contacts_SearchMainActivity;
import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;
import com.dorravex.OAConnect.ui.group.GroupDetailActivity;
import com.dorravex.OAConnect.ui.group.RecommondGroupActivity;
import com.dorravex.OAConnect.ui.im.ChatGroupMsgSendActivity;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.yangyiniu.R;

class MainMenuClickListener implements OnMenuItemClickListener {
    /**
     * Source of the context and log tag; the scan callback also reaches them through this field.
     */
    final MainMenu owner;

    MainMenuClickListener(MainMenu owner) {
        this.owner = owner;
    }


    @Override
    public boolean OnClick(String id, String command, String valueTag, String csuccess)
    {
        // "add" is checked before the refresh guard, so it opens contact search even when valueTag
        // is "refresh".
        if (command.equals("add")) {
            UMengUtil.onEventClick(this.owner.context, this.owner.context.getString(R.string.home_msg), "加号_添加好友");

            Intent intent = new Intent(this.owner.context, Contacts_SearchMainActivity.class);
            intent.putExtra("contacts_type", "");
            this.owner.context.startActivity(intent);
        }else if((!valueTag.equals("refresh"))){

            if (command.equals("join")) {
                Intent recommendGroupIntent = new Intent(this.owner.context, RecommondGroupActivity.class);
                this.owner.context.startActivity(recommendGroupIntent);
            }else if(command.equals("createGroup")){

                UMengUtil.onEventClick(this.owner.context, this.owner.context.getString(R.string.home_msg), "加号_发起群聊");
                Intent intent = new Intent(this.owner.context, GroupDetailActivity.class);
                intent.putExtra("ChatRoom_Action", "create");
                intent.putExtra("chatRoomID", "");
                this.owner.context.startActivity(intent);
            }else if(valueTag.equals("groupSend")){

                UMengUtil.onEventClick(this.owner.context, this.owner.context.getString(R.string.home_msg), "加号_群发消息");
                Intent intent = new Intent(this.owner.context, ChatGroupMsgSendActivity.class);
                this.owner.context.startActivity(intent);
            }else if(command.equals("voicePlay")){

                // A valueTag of audioPlay means the item showed speaker mode, so the click saves
                // "true" (receiver mode). Any other value saves "false". refreshVoiceItem reads
                // the same key on the next show.
                if (valueTag.equals("audioPlay")) {
                    UMengUtil.onEventClick(this.owner.context, this.owner.context.getString(R.string.home_msg), "加号_听筒模式");
                    System_Config_Model model = new System_Config_Model();
                    model.setSystem_Name("me_new_message_receiver_slidButton");
                    model.setSystem_Value("true");
                    model.setSystem_Type("system_config");
                    model.setSystem_Enable("true");
                    System_ConfigManager.getInstance().save_System_Config((model));
                    ToastUtil.showToastShort(R.string.fragment_menu_audio_tt_toast);
                } else {
                    System_Config_Model model = new System_Config_Model();
                    model.setSystem_Name("me_new_message_receiver_slidButton");
                    model.setSystem_Value("false");
                    model.setSystem_Type("system_config");
                    model.setSystem_Enable("true");
                    System_ConfigManager.getInstance().save_System_Config(model);
                    ToastUtil.showToastShort(R.string.fragment_menu_audio_ysq_toast);
                }
            }else if(command.equals("QRCOde")){
                UMengUtil.onEventClick(this.owner.context, this.owner.context.getString(R.string.home_msg), "加号_扫一扫");
                // Scanning starts only from ScanPermissionCallback.onGranted. The request goes to
                // the current top activity, not to the menu's context.
                PermissionCallback callback = new ScanPermissionCallback(this);
                PermissionHelper.requestStoragePermissionsForActivity(ActivityStackManager.getInstance().currentActivity(), callback);

            }else if (command.equals("feedback")) {
                Intent intent = new Intent();
                intent.putExtra("title", owner.context.getString(R.string.me_about_feedback));
                intent.putExtra("from",1);
                // Opens the feedback page in the in-app web view; the title and from extras ride
                // along on the intent.
                WebViewUtil.toWebViewActivity("https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM",owner.context,intent);
            }else if(command.equals("shake")){

                UMengUtil.onEventClick(this.owner.context, this.owner.context.getString(R.string.home_msg), "加号_摇一摇");
                // A user whose profile needs completing gets a dialog instead of the shake screen.
                if (CircleUtil.needCompleteInfo()) {
                    CircleUtil.showCompleteInfoDialog(this.owner.context, R.string.user_perfect_info_warning);
                    return true;
                }
                Intent intent = new Intent(this.owner.context, ShakeActivity.class);
                this.owner.context.startActivity(intent);
            }
        }
        return true;
    }

}
