/*
 * Records a short video while the progress bar is held down, through NXVideoRecorder, which drives
 * the SurfaceView preview. Touch down arms a run() 200 ms later. If the state is still ready then,
 * recording starts and the progress bar animates. Touch up stops recording unless the recorder has
 * already reported reaching the maximum. Results come back through the IVideoRecorder callbacks:
 * videoRecordStop stores the path and duration, then slides in the cancel and confirm buttons.
 * Errors and back presses finish the screen and post an event with an empty path and time.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.progressbar.RecorderVideoProgressBar;
import com.dorravex.System.media.IVideoRecorder;
import com.dorravex.System.media.NXVideoRecorder;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import app.ui.touch.DoubleClickListener;
import de.greenrobot.event.EventBus;

/**
 * 短视频录制
 */
public class ChatVideoRecorderActivity extends BaseActivity implements View.OnTouchListener,
        IVideoRecorder, Runnable {


    private TextView tipsText;                  //提示，长按拍摄
    private RecorderVideoProgressBar progressBar;   //进度条
    private SurfaceView surfaceView;            //预览界面
    private ImageView backButton;               //返回按钮
    private ImageView cancelButton;             //取消按钮
    private ImageView confirmButton;            //确认按钮
    /**
     * 拍摄的 视频文件路径
     */
    public String videoPath;
    /**
     * 拍摄的 视频 文件时长
     */
    public String videoTime;

    ImageButton recordButton;
    /**
     * Set from videoRecordStop. While true, touch up does not call stopRecorderVideo.
     */
    boolean isMaxTime = false;//是否摄像时长达到最大。true达到。false没达到

    NXVideoRecorder videoRecorder;                                //预览控制器
    private SurfaceHolder surfaceHolder;        //预览画布
    /**
     * Default of 10 s, replaced in onCreate according to page_tag.
     */
    private int maxDuration = 10 * 1000;        //录制时长---10s(10*1000)
    /**
     * 录制状态
     */
    private int recordState = 0;                //录制状态
    /**
     * recordState starts at 0, which matches none of these states. run() acts only in stateReady.
     */
    private int stateReady = 1;                 //准备中...
    private int stateRecording = 2;             //录制中...
    private int stateStopped = 3;               //停止完成
    /**
     * 页面标识 (比如 note 录制时长=30秒)
     */
    String pageTag;

    /**
     * Created on the activity's thread and used only to delay run() after touch down.
     */
    private Handler handler = new Handler();
    DoubleClickListener touchListener = new DoubleClickListener(new CameraEnlargeCallback(this));

    NoDoubleClickListener clickListener = new ChatVideoRecorderClickListener(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after the base back handling has run.
        postRecordEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_video_recorder);

        pageTag = getIntent().getStringExtra("page_tag");
        surfaceView = (SurfaceView) findViewById(R.id.video_surfaceview);
        progressBar = (RecorderVideoProgressBar) findViewById(R.id.video_press);
        tipsText = (TextView) findViewById(R.id.video_record_tips);
        backButton = (ImageView) findViewById(R.id.chat_video_back);
        cancelButton = (ImageView) findViewById(R.id.chat_video_cancel);
        confirmButton = (ImageView) findViewById(R.id.chat_video_true);

        recordButton = (ImageButton) findViewById(R.id.ib_recorder_camera);

        //最大摄像时长
        if (TextUtils.isEmpty(pageTag)) {
            maxDuration = 10 * 1000;
        } else if (pageTag.equals("video_record_page_note")) {
            maxDuration = 30 * 1000;
        } else if (pageTag.equals("video_record_page_js")) {
            maxDuration = getIntent().getIntExtra("i1", 10 * 1000);
        }

        // The recorder receives the final maxDuration, so this must come after the tag check.
        videoRecorder = new NXVideoRecorder(this, surfaceView, maxDuration, progressBar);

        // The progress bar doubles as the hold-to-record control through onTouch.
        progressBar.setOnTouchListener(this);
        surfaceView.setOnTouchListener(touchListener);
        videoRecorder.setVideoRecordListener(this);
        backButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoRecorder != null) {
            // Resources are released on pause. onResume registers the recorder as the surface
            // callback again.
            videoRecorder.releaseAllResource();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info(initTag() + "--onResume--");
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(videoRecorder);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    //-----按下准备录制，抬起停止录制
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press shorter than 200 ms sets stateStopped before run() fires, so no
                // recording starts.
                recordState = stateReady;
                handler.postDelayed(this, 200);
                break;
            case MotionEvent.ACTION_UP:
                recordState = stateStopped;
                progressBar.complete();
                // Once the maximum is reached, the recorder has already stopped itself, so only
                // the progress bar is completed.
                if (videoRecorder != null && !isMaxTime) {
                    backButton.setVisibility(View.VISIBLE);
                    videoRecorder.stopRecorderVideo();
                }

                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }

    /**
     * 发送事件到上一个页面
     */
    public void postRecordEvent() {
        // Without a page tag, no event is sent. Otherwise the event carries the jsVideoInfo type
        // with an empty path and time.
        if (TextUtils.isEmpty(pageTag)) {
            return;
        }
        BaseChatMsgEvent event = new BaseChatMsgEvent();
        event.setEventType(event.jsVideoInfo);
        event.setVideoPath("");
        event.setVideoTime("");
        EventBus.getDefault().post(event);
    }

    @Override
    public void run() {
        if (videoRecorder != null && recordState == stateReady) {//必须先按下去  后开始开始录摄像
            videoRecorder.startRecorderVideo();
            tipsText.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);                    //退出按钮隐藏
            recordButton.setVisibility(View.GONE);

            recordState = stateRecording;
            // Passes maxDuration / 100, for example 100 for 10 s and 300 for the 30 s note limit.
            progressBar.startAnimation(maxDuration / 100);
        }
    }


    @Override
    public void videoFinish() {
        recordButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void videoPlayError() {
        // The screen is finished first, then the event is posted, then the toast is shown.
        this.finish();
        postRecordEvent();

        ToastUtil.showToastLong(mContext.getString(R.string.chat_record_play_tips));
    }

    @Override
    public void videoRecordError() {
        this.finish();
        postRecordEvent();
        ToastUtil.showToastLong(mContext.getString(R.string.chat_record_error_tips));
    }


    //-----录制停止
    @Override
    public void videoRecordStop(String videoPath, long videoTime, boolean isMaxTime) {

        LogUtils.info("-----videoRecordStop---isMoveOut:---videoTime:" + videoTime + "--path:" + videoPath + "---isMaxTime:" + isMaxTime);
        this.videoTime = videoTime + "";
        this.videoPath = videoPath;
        this.isMaxTime = isMaxTime;
        recordState = stateStopped;

        // The duration is cast to int. Values below 1 skip everything below, so no buttons slide
        // in.
        int t = (int) videoTime;
        if (t >= 1) {//判断录制时间是否为0
            if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoTime + "")) {
                // An empty path leads to a delete attempt and a prompt to record again. The screen
                // stays in its current mode.
                deleteVideoFile(videoPath);
                ToastUtil.showToastShort(R.string.chat_record_again);
                return;
            }
            //如果摄像到最大时间、
            if (isMaxTime) {
                // Only a recording that hit the limit is handed to initMediaPlayer here.
                videoRecorder.initMediaPlayer(videoPath);
            }
            setRecordingMode(false);
        }
    }

    final void deleteVideoFile(String path) {
        if (TextUtils.isEmpty(path) || !FileUtil.isFileExist(path)) return;
        FileUtil.deleteFile(path);
    }

    /**
     * 录制模式 切换  true：录制中，false：录制完成
     */
    final void setRecordingMode(boolean flag) {

        progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        backButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        } else {
            // The width is read from stored key "a1", defaulting to 720. Example: 720 px at
            // density 2 gives 360 − 150 = 210, so cancel slides in from +210 and confirm from
            // −210.
            int screenWeight = ShareUtilMain.getInt("a1", 720);
            int mWidth = screenWeight / 2 - DeviceUtil.dp2px(75);
            slideIn(cancelButton, mWidth);
            slideIn(confirmButton, -mWidth);
        }
    }

    public void slideIn(View viewIn, float startX) {
        // Moves from startX to the view's laid-out position over 300 ms. The view is made visible
        // first so the animation can be seen.
        TranslateAnimation translate = new TranslateAnimation(startX, 0, 0, 0);
        translate.setDuration(300);

        viewIn.setVisibility(View.VISIBLE);
        viewIn.startAnimation(translate);
    }

}
