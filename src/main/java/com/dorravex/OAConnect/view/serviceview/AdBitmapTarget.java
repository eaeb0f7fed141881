/*
 * Glide target that receives one decoded ad image, stores it on its ADBean and appends the bean to
 * the ad view's shared ads list. The banner is set up only while bannerPager is null: at once when
 * the server array holds fewer than three ads, otherwise once three images have loaded.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.dorravex.OAConnect.model.ADBean;
import com.google.gson.JsonArray;

/**
 * 广告图片加载目标
 */
class AdBitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    /** 持有广告视图引用 */
    final ServiceAdView adView;
    /** 广告数据对象 */
    final ADBean adBean;
    /** 广告数据数组 */
    final JsonArray adArray;

    AdBitmapTarget(ServiceAdView adView, ADBean adBean, JsonArray adArray) {
        this.adView = adView;
        this.adBean = adBean;
        this.adArray = adArray;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
        adBean.bitmap = bitmap;
        // Ads enter the list in the order their images finish loading, not their order in adArray.
        adView.ads.add(adBean);
        // 广告数量小于3且轮播器为空时，初始化轮播器
        if (adArray.size() < 3 && adView.bannerPager == null) {
            adView.setupBanner(adView.ads.size());
            // Returning here skips the adapter refresh for the image that triggered setup.
            return;
        } else if (adView.ads.size() >= 3 && adView.bannerPager == null) {
            // 广告数量达到3个以上时初始化轮播器
            adView.setupBanner(adView.ads.size());
        }
        // 通知轮播器数据更新
        if (adView.bannerPager != null) {
            adView.bannerPager.getWrapAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }
}
