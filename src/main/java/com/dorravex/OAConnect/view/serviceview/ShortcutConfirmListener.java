/*
 * Dialog confirm callback that starts loading the app's icon from the shortcutName address, whose
 * Glide target later adds the launcher shortcut, then saves the same config entry as
 * ConfigDismissListener and opens the app. The icon load is asynchronous, so onFuncClick runs
 * before the shortcut exists, and an empty shortcutName skips the shortcut while still saving and
 * opening.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.FuncBean;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.base.image.ImageLoader;

/**
 * 创建Launcher快捷方式确认监听器
 * 用户确认后加载应用图标并创建快捷方式
 */
class ShortcutConfirmListener implements MaterialDialog.SingleButtonCallback {
    /** 持有服务项视图引用 */
    final ServiceItemView itemView;
    /** 快捷方式图标地址 */
    final String shortcutName;
    /** 应用功能对象 */
    final FuncBean funcBean;
    /** 配置项名称 */
    final String configName;

    ShortcutConfirmListener(ServiceItemView itemView, String shortcutName, FuncBean funcBean,
                            String configName) {
        this.itemView = itemView;
        this.shortcutName = shortcutName;
        this.funcBean = funcBean;
        this.configName = configName;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // 加载应用图标
        if (!TextUtils.isEmpty(shortcutName)) {
            // Passing this listener lets ShortcutIconTarget read funcBean and the view's context
            // when the bitmap arrives.
            ImageLoader.loadIntoCustomTarget(itemView.context, shortcutName, new ShortcutIconTarget(this));
        }
        // 保存配置项
        System_Config_Model model = new System_Config_Model();
        model.setSystem_Name(configName);
        model.setSystem_Value("3");
        model.setSystem_Enable("false");
        System_ConfigManager.getInstance().save_System_Config(model);
        itemView.onFuncClick(funcBean);
    }
}
