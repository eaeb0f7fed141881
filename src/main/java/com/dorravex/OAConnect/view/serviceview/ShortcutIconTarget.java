/*
 * Glide target that turns the loaded icon bitmap into a launcher shortcut for the owner's
 * funcBean, passing its title, accountid, serviceUrl and isforce. Only onResourceReady acts, so a
 * failed or cleared load makes no shortcut.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.dorravex.OAConnect.util.LaucherUtil;

/**
 * 快捷方式图标加载目标
 * 加载图标后创建桌面快捷方式
 */
class ShortcutIconTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    /** 持有Launcher创建监听器引用 */
    final ShortcutConfirmListener owner;

    ShortcutIconTarget(ShortcutConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
        // 根据应用类型创建对应Launcher快捷方式
        if (owner.funcBean.type == 0) {
            LaucherUtil.addShortCut(owner.itemView.context, owner.funcBean.title, owner.funcBean.accountid,
                    bitmap, 2, owner.funcBean.serviceUrl, owner.funcBean.isforce);
        } else {
            LaucherUtil.addShortCut(owner.itemView.context, owner.funcBean.title, owner.funcBean.accountid,
                    bitmap, 6, owner.funcBean.serviceUrl, owner.funcBean.isforce);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }
}
