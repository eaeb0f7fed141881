/*
 * Shows three notification switches (notice, sound and shock) loaded from config keys, along with
 * the rows that depend on them. The stored states are applied first and the listeners attached
 * afterwards, so loading does not fire them. The bell row opens NotifyBellSetActivity, and the
 * bell name label is refreshed in onResume so a choice made there shows up when the user comes
 * back.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.yangyiniu.R;

public class Me_New_Message_Config extends BaseActivity implements View.OnClickListener {

    private SwitchCompat noticeSwitch;
    private SwitchCompat soundSwitch;
    private SwitchCompat shockSwitch;

    RelativeLayout bellSetLayout;
    System_Config_Model soundConfig;

    private System_Config_Model noticeConfig;

    private TextView bellNameText;

    RelativeLayout soundLayout;
    RelativeLayout shockLayout;
    private System_Config_Model shockConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.me_mew_message_config);

        initTitleBar(getString(R.string.me_new_message_title), null);
        noticeSwitch = findViewById(R.id.switch1);
        soundSwitch = findViewById(R.id.switch2);
        shockSwitch = findViewById(R.id.switch3);
        bellSetLayout =findViewById(R.id.rlBellSet);
        soundLayout =findViewById(R.id.sound_relative);
        shockLayout =findViewById(R.id.shock_relative);
        // Runs before setListener, so the setChecked calls inside it do not reach the change
        // listeners.
        loadSwitchStates();
        bellNameText =findViewById(R.id.txtBellName);
        // getBellConfig never returns null, so reading the type here is valid even when no bell
        // has been stored.
        bellNameText.setText(getBellConfig().getSystem_Type());
        setListener();
    }

    private void loadSwitchStates() {
        noticeConfig = System_ConfigManager.getInstance().getModel("me_new_message_notice_slidButton");
        soundConfig = System_ConfigManager.getInstance().getModel("me_new_message_sound_slidButton");
        shockConfig = System_ConfigManager.getInstance().getModel("me_new_message_shock_slidButton");


        // Must run before the sound block, which reads noticeSwitch.isChecked(). When notice is
        // off, the sound, bell and shock rows are hidden; when it is on, they keep their layout
        // visibility.
        if (noticeConfig != null && noticeConfig.getSystem_Value().equals("true")) {
            noticeSwitch.setChecked(true);
        } else {
            noticeSwitch.setChecked(false);
            soundLayout.setVisibility(View.GONE);
            bellSetLayout.setVisibility(View.GONE);
            shockLayout.setVisibility(View.GONE);
        }

        // The bell row's visibility follows the sound switch, and the row stays hidden while notice is off.
        if (soundConfig != null && soundConfig.getSystem_Value().equals("true")) {
            soundSwitch.setChecked(true);
            bellSetLayout.setVisibility(noticeSwitch.isChecked() ? View.VISIBLE : View.GONE);
        } else {
            soundSwitch.setChecked(false);
            bellSetLayout.setVisibility(View.GONE);
        }

        // A missing entry, or any value other than exactly "true", leaves the switch off.
        if (shockConfig != null && shockConfig.getSystem_Value().equals("true")) {
            shockSwitch.setChecked(true);
        } else {
            shockSwitch.setChecked(false);
        }
    }

    private void setListener() {
        noticeSwitch.setOnCheckedChangeListener(new NewMessageNoticeSwitchListener(this));
        soundSwitch.setOnCheckedChangeListener(new NewMessageSoundListener(this));
        shockSwitch.setOnCheckedChangeListener(new ShockSwitchListener(this));

        bellSetLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBellSet:
                startActivity(new Intent(this, NotifyBellSetActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label after returning from the bell screen.
        bellNameText.setText(getBellConfig().getSystem_Type());
    }

    public System_Config_Model getBellConfig() {
        System_Config_Model bellConfig = System_ConfigManager.getInstance().getModel("bell_name");
        // Falls back to an empty model when the "bell_name" key is absent, so callers always get
        // an object.
        return bellConfig != null ? bellConfig : new System_Config_Model();
    }
}
