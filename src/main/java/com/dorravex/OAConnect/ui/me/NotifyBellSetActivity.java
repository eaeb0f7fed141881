/*
 * Notification-sound picker. onCreate builds the parallel titles and values lists: first a
 * system-default entry, then every internal audio file flagged as a notification. It preselects
 * the entry whose title matches the saved "bell_name" config. Tapping a radio button calls
 * onCheck, which records the choice in the shared static AppConstants.ROOM_MUTE_STATES map that
 * the adapter reads. onCheck also plays a preview and updates selectedIndex. The title-bar button
 * saves the title and value at selectedIndex to the config store and closes the screen.
 */
package com.dorravex.OAConnect.ui.me;

import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dorravex.OAConnect.adapter.NotifyBellSetAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:    消息铃声设置页面
 */
public class NotifyBellSetActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;

    /**
     * titles and values stay index-aligned, because each entry's display name and its ringtone URI
     * or path are added together.
     */
    private List<String> titles = new ArrayList<String>();

    private Ringtone ringtone;

    List<String> values = new ArrayList<String>();

    int selectedIndex = 0;

    NotifyBellSetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_bell_set);
        // The map is static, so entries from an earlier use would otherwise still be present when
        // the adapter reads it.
        AppConstants.ROOM_MUTE_STATES.clear();
        initViews();
        setListener();
        Uri u = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        titles.add("跟随系统");
        // Index 0 holds the default notification URI as a string, so playRingtone and
        // saveBellSetting treat it exactly like the file paths.
        values.add(u.toString());
        loadSystemRingtones();
        System_Config_Model sm = System_ConfigManager.getInstance().getModel("bell_name");
        if (sm == null) {
            sm = new System_Config_Model();
        }
        // The match is by title, not by value. A fresh model with no type, or a title that is no
        // longer listed, makes indexOf return -1, which falls back to 0, the system default.
        selectedIndex = titles.indexOf(sm.getSystem_Type()) == -1 ? 0 : titles.indexOf(sm.getSystem_Type());
        AppConstants.ROOM_MUTE_STATES.put(selectedIndex, true);
        adapter = new NotifyBellSetAdapter(this, titles);
        listView.setAdapter(adapter);
        listView.setSelection(selectedIndex);
    }

    private void loadSystemRingtones() {

        // Selects rows whose IS_NOTIFICATION column is not "0", in ascending _ID order.
        // getString(1) and getString(2) below read DATA and TITLE from this projection.
        Cursor lable_cursor = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE
        }, MediaStore.Audio.Media.IS_NOTIFICATION + " != ?"
                , new String[]{"0"}, MediaStore.Audio.Media._ID + " asc");
        // With a null cursor the list keeps only the default entry.
        if (lable_cursor == null) {
            return;
        }
        while (lable_cursor.moveToNext()) {
            String title = lable_cursor.getString(2);
            String ringtonePath = lable_cursor.getString(1);
            titles.add(title);
            values.add(ringtonePath);
        }
        lable_cursor.close();
    }

    public void playRingtone(String ringtonePath) {
        // Stops any preview still playing, so only one sound plays at a time.
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        ringtone = RingtoneManager.getRingtone(this, Uri.parse(ringtonePath));
        ringtone.play();
    }

    @Override
    protected void onDestroy() {
        // Stops the preview so it does not keep playing after the screen is destroyed.
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        super.onDestroy();
    }

    public void initViews() {
        String rightStr = "\u4fdd\u5b58";
        initTitleBarBtn(getString(R.string.me_new_message_voice_config), rightStr);
        listView = (ListView) findViewById(R.id.lsvNotifyBellSet);
    }

    public void setListener() {
        bar_btn.setOnClickListener(this);
        listView.setOnItemClickListener(new NotifyBellItemClickListener(this));
    }

    public void onCheck(View view) {
        AppConstants.ROOM_MUTE_STATES.clear();
        RadioButton mRadioButton = (RadioButton) view;
        // The button's tag must hold the row position as an Integer, or the cast fails.
        int pos = (Integer) mRadioButton.getTag();
        // Clearing and then putting leaves exactly one entry, so the redraw marks at most one row,
        // using the button's current checked state.
        AppConstants.ROOM_MUTE_STATES.put(pos, mRadioButton.isChecked());
        adapter.notifyDataSetChanged();
        playRingtone(values.get(pos));
        selectedIndex = pos;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_btn) {
            saveBellSetting();
            finish();
        }
    }

    public void saveBellSetting() {
        System_Config_Model systemConfig = new System_Config_Model();
        systemConfig.setSystem_Name("bell_name");
        systemConfig.setSystem_Enable("true");
        // Both the title and the value are stored, but onCreate finds the selection again by the
        // title alone.
        systemConfig.setSystem_Type(titles.get(selectedIndex));
        systemConfig.setSystem_Value(values.get(selectedIndex));
        System_ConfigManager.getInstance().save_System_Config(systemConfig);
    }
}
