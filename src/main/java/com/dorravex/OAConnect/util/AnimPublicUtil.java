/*
 * Shows or hides a view with the bottom push-in and push-out animations from resources. A null
 * view is ignored.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solvotro.yangyiniu.R;

/**
 * 动画类
 */
public class AnimPublicUtil {

    /**
     * 显示动画
     */
    public static void showAnimation(Context mContext, View mFilterViewLayout) {
        if (null != mFilterViewLayout) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.public_anim_push_bottom_in);
            // Made visible first so the slide-in is drawn from its first frame.
            mFilterViewLayout.setVisibility(View.VISIBLE);
            mFilterViewLayout.startAnimation(anim);
        }
    }

    /**
     * 隐藏动画
     */
    public static void hiddenAnimation(Context mContext, View mFilterViewLayout) {
        if (null != mFilterViewLayout) {
            // Unlike showAnimation, here the visibility changes before the animation is loaded and
            // started.
            mFilterViewLayout.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.public_anim_push_bottom_out);
            mFilterViewLayout.startAnimation(anim);
        }
    }

}
