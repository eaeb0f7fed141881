package com.dorravex.OAConnect.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The video screen's player: JCVideoPlayer's standard controls in the video's own shape, with a
 * long-press menu (send to a friend, save to the phone, favourite). Taps ("finish"), menu choices
 * (by their label) and the end or failure of playback reach the EventListener by name.
 */
public class PlayVideoView extends JCVideoPlayerStandard {

    public interface EventListener {
        void onPlayVideoEvent(String callbackExtra);
    }

    /** False for a file on the phone. */
    public boolean isOnlineVideo = true;
    private EventListener listener;
    private boolean flag;
    /** True when the video already is a favourite: the menu then leaves "收藏" out. */
    private boolean collect;
    private String videoTime = "";

    public PlayVideoView(Context context) {
        super(context);
        textureViewContainer.setOnLongClickListener(new MenuLongClickListener());
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureViewContainer.setOnLongClickListener(new MenuLongClickListener());
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime == null ? "" : videoTime;
    }

    /** The length given by setVideoTime, else the player's own once it knows it ("" before). */
    public String getVideoTime() {
        if (videoTime.isEmpty() && getDuration() > 0) {
            return JCUtils.stringForTime(getDuration());
        }
        return videoTime;
    }

    public void setProgressBarVisible(int visibility) {
        loadingProgressBar.setVisibility(visibility);
    }

    /** ratio is the height over the width, e.g. "1.7778"; a missing or bad one keeps the default shape. */
    public void setVideoRatio(String ratio) {
        try {
            float value = Float.parseFloat(ratio);
            if (value > 0) {
                widthRatio = 1000;
                heightRatio = Math.round(value * 1000);
                requestLayout();
            }
        } catch (NullPointerException | NumberFormatException e) {
            // keeps the default shape
        }
    }

    private void report(String event) {
        if (listener != null) {
            listener.onPlayVideoEvent(event);
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        report("finish");
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        report("onCompletion");
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        report("onAutoCompletion");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        report("onError");
    }

    private class MenuLongClickListener implements View.OnLongClickListener, MaterialDialog.ListCallback {
        @Override
        public boolean onLongClick(View v) {
            List<String> items = new ArrayList<>();
            items.add("发送给朋友");
            items.add("保存至手机");
            if (!collect) {
                items.add("收藏");
            }
            new MaterialDialog.Builder(getContext()).items(items).itemsCallback(this).show();
            return true;
        }

        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            report(text.toString());
        }
    }
}
