/*
 * Dialog button callback that stores a system config entry under configName with value "3" and
 * enable flag "false", closes the dialog and then runs the app through onFuncClick.
 * ShortcutConfirmListener writes the same entry, so this path and the shortcut path leave
 * identical stored state before the app opens.
 */
package com.dorravex.OAConnect.view.serviceview;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.FuncBean;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

/**
 * 配置对话框按钮监听器
 * 保存配置项后关闭对话框并处理应用点击
 */
class ConfigDismissListener implements MaterialDialog.SingleButtonCallback {
    /** 持有服务项视图引用 */
    final ServiceItemView itemView;
    /** 配置项名称 */
    final String configName;
    /** 应用功能对象 */
    final FuncBean funcBean;

    ConfigDismissListener(ServiceItemView itemView, String configName, FuncBean funcBean) {
        this.itemView = itemView;
        this.configName = configName;
        this.funcBean = funcBean;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // 保存配置项
        System_Config_Model model = new System_Config_Model();
        model.setSystem_Name(configName);
        model.setSystem_Value("3");
        model.setSystem_Enable("false");
        System_ConfigManager.getInstance().save_System_Config(model);
        dialog.dismiss();
        itemView.onFuncClick(funcBean);
    }
}
