/*
 * Shows one collected chat item: sender name, relative date and avatar from the intent's
 * CollectionModel, then its data parsed as a text or voice message. Text appears with smiley
 * spans, and voice shows a duration and a play button. Clicks on the button move the MediaPlayer
 * through start, pause and resume, while progressHandler posts progressUpdater for the seek bar.
 * showPlayError returns the player to a playable state, and onDestroy releases it.
 */
package com.dorravex.OAConnect.ui.collect;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.data.json.CollectionJsonParser;

import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 收藏详情
 */
public class CollectionInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameText;
    private TextView dateText;
    private TextView messageText;
    private ImageView iconView;
    private LinearLayout messageLayout;
    private TextView durationText;//展示语音文件的播放时间

    /**
     * The icon is collection_audio_stop while audio plays and collection_audio_play otherwise.
     */
    ImageView playButton;//播放按钮
    SeekBar seekBar;//播放的进度条
    MediaPlayer mediaPlayer;
    private CollectionModel collectionModel;
    /**
     * Set after a pause, so the next click resumes instead of preparing the source again.
     * showPlayError clears it.
     */
    boolean paused = false;

    Handler progressHandler = new Handler();
    /**
     * Posted to progressHandler when playback starts or resumes, and removed on pause or error.
     */
    Runnable progressUpdater = new AudioProgressUpdater(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_info_activity);
        initUI();
        initData();
        setListener();
    }

    private void initUI() {
        initTitleBar(getResources().getString(R.string.article_review_details), null);
        iconView = (ImageView) findViewById(R.id.icon);
        nameText = (TextView) findViewById(R.id.txtName);
        dateText = (TextView) findViewById(R.id.txtDate);
        messageText = (TextView) findViewById(R.id.msg_text);
        messageLayout = (LinearLayout) findViewById(R.id.msg_layout);
        playButton = (ImageView) findViewById(R.id.imageview);
        durationText = (TextView) findViewById(R.id.text2);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        // Created once here. onClick creates another only if the field is null, which only
        // onDestroy causes.
        mediaPlayer = new MediaPlayer();
    }


    private void initData() {
        // The "i1" extra carries a serialized CollectionModel whose data field holds the message
        // JSON parsed below.
        CollectionModel parcelable = (CollectionModel) getIntent().getSerializableExtra("i1");

        if (parcelable != null) {
            nameText.setText(parcelable.originName);
            // datetime is read as milliseconds and compared with the current time. A non-numeric
            // value throws NumberFormatException.
            dateText.setText(DateUtil.dateCollectNoteCompare(Long.parseLong(parcelable.datetime), System.currentTimeMillis()));
            if (!TextUtils.isEmpty(parcelable.originImg)) {
                // The avatar is loaded at 30dp by 30dp with me_default_icon passed to the loader.
                // An empty originImg shows that icon directly.
                ImageLoader.loadTransformed(parcelable.originImg,
                        R.drawable.me_default_icon,
                        DeviceUtil.dp2px(30.0F),
                        DeviceUtil.dp2px(30.0F),
                        iconView);
            } else {
                iconView.setImageResource(R.drawable.me_default_icon);
            }

            // Parsed with type 4. msgType 1 is text and 2 is voice; any other type leaves both
            // views as the layout sets them.
            collectionModel = CollectionJsonParser.getInstance().parseCollection(4, parcelable.data);
            if (collectionModel != null) {
                switch (collectionModel.msgType) {
                    case 1://文本
                        messageLayout.setVisibility(View.GONE);
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(SmileyParser.getInstance().addSmileySpansCricle(collectionModel.text.trim()));
                        break;
                    case 2://语音
                        messageLayout.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.GONE);
                        durationText.setVisibility(View.VISIBLE);
                        // time is whole seconds shown as m:ss: "60" gives "1:00", "25" gives
                        // "0:25" and "7" gives "0:07". A non-numeric value throws.
                        if (Integer.parseInt(collectionModel.time) == 60) {
                            durationText.setText("1:00");
                        } else {
                            if (Integer.parseInt(collectionModel.time) >= 10) {
                                durationText.setText("0:" + collectionModel.time);
                            } else {
                                durationText.setText("0:0" + collectionModel.time);
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void setListener() {
        playButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview:
                // A click pauses a playing clip, resumes a paused one, or otherwise loads
                // collectionModel.url and prepares it. All three paths need a network and a
                // non-empty url.
                if (NetworkState.getInstance().isAvailable()) {
                    if (collectionModel == null || TextUtils.isEmpty(collectionModel.url)) {
                        ToastUtil.showToastShort("语音地址为空");
                        return;
                    }
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            playButton.setImageResource(R.drawable.collection_audio_play);
                            //暂停时停止进度条刷新操作
                            progressHandler.removeCallbacks(progressUpdater);
                            mediaPlayer.pause();
                            paused = true;
                        } else {
                            if (paused) {
                                if (mediaPlayer != null) {
                                    playButton.setImageResource(R.drawable.collection_audio_stop);
                                    mediaPlayer.start();
                                    progressHandler.post(progressUpdater);
                                    // Resumed playback gets AudioCompletionListener, while a fresh
                                    // start gets AudioStopListener in onPrepared.
                                    mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
                                }
                            } else {
                                try {
                                    if (collectionModel != null && mediaPlayer != null) {
                                        playButton.setImageResource(R.drawable.collection_audio_stop);
                                        // setDataSource works only while the player is idle, which
                                        // holds on first use and after showPlayError resets it.
                                        mediaPlayer.setDataSource(collectionModel.url);                                //设置参数
                                        // prepareAsync() returns at once; playback starts in onPrepared
                                        // when the remote source is ready, so getDuration returns a valid value.
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();

                                                // The seek bar's range is the clip length in
                                                // milliseconds, which is known only once the player
                                                // is prepared.
                                                seekBar.setMax(mp.getDuration());
                                                progressHandler.post(progressUpdater);
                                                mp.setOnCompletionListener(new AudioStopListener(CollectionInfoActivity.this));
                                            }
                                        });
                                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                            @Override
                                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                                showPlayError();
                                                // Returning true marks the error as handled, so
                                                // MediaPlayer does not also call the completion
                                                // listener.
                                                return true;
                                            }
                                        });
                                        mediaPlayer.prepareAsync();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showPlayError();
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showToastShort(getString(R.string.net_error));
                }
                break;
        }
    }

    private void showPlayError() {
        // Restores the play icon, stops progress updates and resets the player to idle so the next
        // click can set the source again. Clearing paused makes that click start a fresh prepare.
        playButton.setImageResource(R.drawable.collection_audio_play);
        progressHandler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        paused = false;
        ToastUtil.showToastShort("语音播放失败");
    }

    @Override
    public void onDestroy() {
        // Releasing frees the player's native resources, and nulling the field keeps later code
        // from touching the released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


}
