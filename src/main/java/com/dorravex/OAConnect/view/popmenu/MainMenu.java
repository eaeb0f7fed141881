/*
 * Opens the main pop-up menu at an anchor view through a PopMenuWindow. On each show it hides the
 * soft keyboard, builds four items and attaches a MainMenuClickListener. That listener reads the
 * context and log tag back from this object. The item list then passes through refreshVoiceItem
 * before it goes to the window, which is displayed.
 */
package com.dorravex.OAConnect.view.popmenu;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.model.AbstractPopMenuModel;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.ui.control.PopMenuWindow;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-up menu with add-friend, broadcast, create-group and scan entries. Its items and listener are
 * rebuilt on every show.
 */
public class MainMenu {
    /**
     * Log prefix, also used by ScanPermissionCallback.
     */
    String tag = "MainPagePopupWindow";
    /**
     * Package-visible: the click listener and the scan callback start activities and read strings
     * through it.
     */
    Context context;
    /**
     * Created once in the constructor and reused for every show.
     */
    private PopMenuWindow popupWindow;
    private List<AbstractPopMenuModel> menuItems;
    public MainMenu(Context context) {
        this.context = context;
        popupWindow = new PopMenuWindow(context);
    }

    // Shows the voice item as receiver or speaker mode according to the saved setting
    private void refreshVoiceItem() {
        // If the setting is missing, every item stays unchanged.
        System_Config_Model model = System_ConfigManager.getInstance().getModel("me_new_message_receiver_slidButton");
        int i;
        if (model != null) {
            int j = menuItems.size();
            for (i = 0; i < j; i++) {
                // Matches by command. A "true" setting labels the item receiver mode with value
                // voicePlay; anything else labels it speaker mode with value audioPlay. The click
                // listener reads that value to decide which way to switch.
                if ("voicePlay".equals((menuItems.get(i)).command))
                    if ("true".equals(model.getSystem_Value())) {
                        (menuItems.get(i)).title =  context.getString(R.string.voice_receiver_mode);
                        (menuItems.get(i)).value = "voicePlay";
                        (menuItems.get(i)).icon = R.drawable.ic_menu_model_voice;
                    } else {
                        (menuItems.get(i)).title = context.getString(R.string.voice_speaker_mode);
                        (menuItems.get(i)).value = "audioPlay";
                        (menuItems.get(i)).icon = R.drawable.ic_menu_model_speaker;
                        continue;
                    }
                continue;
            }
        }
    }

    private void buildMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new AbstractPopMenuModel("", "add", "add", context.getString(R.string.add_fri), R.drawable.ic_menu_contacts_add));
        menuItems.add(new AbstractPopMenuModel("", "groupSend", "groupSend", context.getString(R.string.chat_group_send_name), R.drawable.msglist_group_send_header));
        menuItems.add(new AbstractPopMenuModel("", "createGroup", "createGroup", context.getString(R.string.pop_build_group), R.drawable.ic_menu_create_group));
        menuItems.add(new AbstractPopMenuModel("", "QRCOde", "QRCOde", context.getString(R.string.contacts_scan), R.drawable.ic_menu_sweep));
    }

    public void show(View anchor) {
        if (popupWindow != null) {
            // The keyboard is hidden before the menu opens so it does not cover the pop-up.
            Utils.hideSoftInput(context);
            buildMenuItems();
            bindMenuListener();

            // Must run after buildMenuItems, since that call replaces the list it edits.
            refreshVoiceItem();
            popupWindow.setMenuModels(menuItems);
            popupWindow.display(anchor);
            // The header colour is set after display, to transparent.
            popupWindow.setHeaderColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    private void bindMenuListener() {
        popupWindow.setListener(new MainMenuClickListener(this));
    }
}
