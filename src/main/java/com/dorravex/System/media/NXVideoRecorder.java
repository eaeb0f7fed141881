/*
 * Drives a camera through preview, recording to an MP4 in the app cache, and looped playback of a
 * recorded file, all on one SurfaceView, and reports results to an IVideoRecorder listener. As a
 * SurfaceHolder.Callback it starts preview when the surface is created and releases everything
 * when the surface is destroyed. The camera, recorder and player fields are shared state:
 * recording unlocks the camera for MediaRecorder and stopping locks it again, while playback first
 * releases the camera. Two small listener classes carry the max-duration and playback-error events
 * back into package-private methods.
 */
package com.dorravex.System.media;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.solvotro.base.util.LogUtils;

import java.io.File;

/**
 * 短视频录制：相机预览、录制到文件、达到最长时长自动停止，以及录好后在同一画布上回放。
 */
public class NXVideoRecorder implements SurfaceHolder.Callback {

    private final Context context;

    private final SurfaceView surfaceView;

    /**
     * Passed straight to MediaRecorder.setMaxDuration, so it is in milliseconds; reaching it fires
     * MaxDurationListener.
     */
    private final int maxDuration;

    private final View progressView;

    private IVideoRecorder listener;

    private Camera camera;

    /**
     * Used by Camera.open, the recording profile and the orientation hint; changeCamera toggles it
     * between back and front.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    private MediaRecorder mediaRecorder;

    private MediaPlayer mediaPlayer;

    /**
     * Output file of the latest take; it is nulled when stop fails or the take is discarded, and
     * the listener then receives that null.
     */
    private String videoPath;

    /**
     * Wall-clock time at which recording started, used to compute the whole seconds reported on
     * stop.
     */
    private long startTime;

    /**
     * Zoom state flipped by setCameraEnlargeDisplay.
     */
    private boolean enlarged;

    public NXVideoRecorder(Context context, SurfaceView surfaceView, int maxDuration, View progressView) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.maxDuration = maxDuration;
        this.progressView = progressView;
    }

    public void setVideoRecordListener(IVideoRecorder listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseAllResource();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            if (camera == null) {
                camera = Camera.open(cameraId);
            }
            // Rotates the preview 90 degrees for portrait, whichever camera is open.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogUtils.error("NXVideoRecorder preview failed: " + e);
            // Releasing on failure leaves camera null, so a later call tries to open it again.
            releaseCamera();
        }
    }

    public void startRecorderVideo() {
        try {
            if (camera == null) {
                // If opening fails here, camera stays null and recording goes ahead without
                // setCamera.
                startPreview(surfaceView.getHolder());
            }
            // Uses the external cache and falls back to internal cache when it is unavailable; the
            // timestamp gives each take a distinct name.
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            videoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            if (camera != null) {
                // MediaRecorder can only take the camera once it is unlocked; stopRecorder locks
                // it again.
                camera.unlock();
                mediaRecorder.setCamera(camera);
            }
            // The setup calls follow the order MediaRecorder requires: sources, then profile, then
            // output file, then prepare before start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
            // Orientation stored in the file: 270 for the front camera, 90 for the back.
            mediaRecorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            mediaRecorder.setMaxDuration(maxDuration);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.setOnInfoListener(new MaxDurationListener(this));
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set only after start succeeds, so the duration counts from actual recording.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            LogUtils.error("NXVideoRecorder record failed: " + e);
            releaseRecorder();
            if (listener != null) {
                listener.videoRecordError();
            }
        }
    }

    public void stopRecorderVideo() {
        stopRecorder(false);
    }

    /**
     * Shared by the manual stop and the max-duration callback, with isMaxTime telling the listener
     * which one it was. It returns at once when nothing is recording, so a second stop does
     * nothing.
     */
    void stopRecorder(boolean isMaxTime) {
        if (mediaRecorder == null) {
            return;
        }
        // Integer division truncates, e.g. 6900 ms elapsed reports 6 seconds.
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after start leaves no valid file.
            videoPath = null;
        }
        releaseRecorder();
        if (camera != null) {
            camera.lock();
        }
        if (listener != null) {
            listener.videoRecordStop(videoPath, seconds, isMaxTime);
        }
    }

    /**
     * 在预览画布上循环播放录好的视频
     */
    public void initMediaPlayer(String path) {
        // Playback draws on the same surface, so the camera preview is shut down first.
        releaseCamera();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnErrorListener(new PlayErrorListener(this));
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Called once playback has started, not when it ends; with looping on, playback does
            // not end by itself.
            if (listener != null) {
                listener.videoFinish();
            }
        } catch (Exception e) {
            LogUtils.error("NXVideoRecorder play failed: " + e);
            onPlayError();
        }
    }

    void onPlayError() {
        releasePlayer();
        if (listener != null) {
            listener.videoPlayError();
        }
    }

    /**
     * 放弃当前视频，回到预览
     */
    public void recorderAgain() {
        releasePlayer();
        // The discarded file is deleted before preview restarts; the result of delete is ignored.
        if (videoPath != null) {
            new File(videoPath).delete();
            videoPath = null;
        }
        startPreview(surfaceView.getHolder());
    }

    /**
     * 切换前后摄像头
     */
    public void changeCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        releaseCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        startPreview(surfaceView.getHolder());
    }

    /**
     * 双击放大/还原预览
     */
    public void setCameraEnlargeDisplay() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        enlarged = !enlarged;
        // Enlarged zoom is half the maximum, e.g. a maximum of 60 gives 30; restoring sets zoom 0.
        parameters.setZoom(enlarged ? parameters.getMaxZoom() / 2 : 0);
        camera.setParameters(parameters);
    }

    /**
     * Each release checks for null and clears its field, so repeated calls do nothing extra.
     */
    public void releaseAllResource() {
        releaseRecorder();
        releasePlayer();
        releaseCamera();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Reaching the limit stops recording with isMaxTime true; other info codes are ignored.
     */
    static class MaxDurationListener implements MediaRecorder.OnInfoListener {
        final NXVideoRecorder owner;

        MaxDurationListener(NXVideoRecorder owner) {
            this.owner = owner;
        }

        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                owner.stopRecorder(true);
            }
        }
    }

    static class PlayErrorListener implements MediaPlayer.OnErrorListener {
        final NXVideoRecorder owner;

        PlayErrorListener(NXVideoRecorder owner) {
            this.owner = owner;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            owner.onPlayError();
            // Returning true marks the error as handled, so MediaPlayer does not also call a
            // completion listener.
            return true;
        }
    }
}
