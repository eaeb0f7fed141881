/*
 * Holds the instant-message settings. A switch for receiving new messages is initialised from the
 * config key "me_new_message_receiver_slidButton". One row clears chat history after a
 * confirmation dialog, and another opens the blacklist screen. Clearing runs ClearImMessageTask
 * through TaskExecutor's thread pool. handler and loadingDialog are package-visible for the helper
 * classes, and onDestroy dismisses the dialog if one exists.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * im message settings
 */
public class Me_IM_SettingActivity extends BaseActivity implements View.OnClickListener {
    private SwitchCompat messageSwitch;
    private RelativeLayout clearLayout;
    private RelativeLayout blackLayout;
    String tag = "Me_IM_Info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_im_info);

        findView();
        setListener();
    }

    private void findView() {
        initTitleBar(this.getString(R.string.me_setting_im), null);
        messageSwitch = (SwitchCompat) findViewById(R.id.switch_toggle);
        clearLayout = (RelativeLayout) findViewById(R.id.clear_layout);
        blackLayout = (RelativeLayout) findViewById(R.id.black_layout);
    }

    /**
     * Nothing in this class assigns it; onDestroy dismisses it only when it has been set.
     */
    LoadingDialog loadingDialog;
    Handler handler = new ClearChatHandler(this);

    final void clearImMessages() {
        // Wraps the clear task in a named ThreadPoolManager so the deletion runs on a pool thread
        // rather than the main thread.
        ThreadPoolManager threadPoolManager = new ThreadPoolManager();
        threadPoolManager.setTaskName("Me_IM_Info_clearImMessage");
        threadPoolManager.setTask(new ClearImMessageTask(this));
        TaskExecutor.getInstance().execute(threadPoolManager);
    }


    private void setListener() {
        blackLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);

        System_Config_Model model = System_ConfigManager.getInstance().getModel("me_new_message_receiver_slidButton");
        // The switch is on only when the config entry exists and its value is exactly "true"; a
        // missing entry leaves it off.
        if (model != null && model.getSystem_Value().equals("true")) {
            messageSwitch.setChecked(true);

        } else {
            messageSwitch.setChecked(false);
        }

        // The listener is attached after the initial setChecked call, so loading the stored state
        // does not fire it.
        messageSwitch.setOnCheckedChangeListener(new NewMessageReceiverSwitchListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_layout:
                MaterialDialogUtil.showAlert(mContext, R.string.me_clear_dialog_message, R.string.confirm,
                        R.string.cancel, new ClearChatConfirmListener(this));
                break;
            case R.id.black_layout:
                startActivity(new Intent(mContext, Me_Black_List.class));
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Dismissing before the window goes away keeps Android from reporting a leaked dialog
        // window.
        if (null != loadingDialog)
            loadingDialog.dismiss();
        super.onDestroy();

    }
}
