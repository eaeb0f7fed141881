/*
 * Full-screen photo capture with the old Camera API, drawing the preview on a SurfaceView.
 * onResume opens camera 0 and the surface callbacks (re)start the preview. onPause and surface
 * destruction release the camera. Capture takes a picture and turns off the previewing flag so it
 * cannot fire twice. Retake restores the capture layout and restarts the preview. Confirm returns
 * the thumbnail path with result code 26. setReviewMode switches the layout between capture and
 * review.
 */
package com.dorravex.OAConnect.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.CameraUtil;
import com.solvotro.yangyiniu.R;

import java.io.IOException;
import java.util.List;

public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Filled in onCreate and used to pick the preview and picture sizes.
     */
    int screenWidth, screenHeight;
    @BindView(R.id.surface)
    SurfaceView surface;
    @BindView(R.id.img_display)
    ImageView imgDisplay;
    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.img_capture)
    ImageView imgCapture;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_again)
    TextView tvAgain;

    private Context context;
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Fixed file names in the temporary directory, so every capture in this screen uses the same
     * two paths.
     */
    String originalPicturePath = AppConstants.EXTERNAL_TEMP_DIR + "CameraPicture_Original.jpeg";
    String thumbnailPicturePath = AppConstants.EXTERNAL_TEMP_DIR + "CameraPicture_Thumbnail.jpeg";
    /**
     * Passed both to Camera.open and to the orientation helper, so the two always refer to the
     * same camera.
     */
    private int cameraId = 0;
    /**
     * Set to true only after startPreview succeeds and cleared when a picture is taken; it gates
     * the capture button.
     */
    boolean previewing = false;

    /**
     * open camera, null if it cannot be opened
     */
    private Camera openCamera(int index) {
        // Returns null if opening throws, for example when the camera is in use; startPreview then
        // returns without doing anything.
        Camera camera = null;
        try {
            camera = Camera.open(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * take picture
     */
    private void takePicture() {
        camera.takePicture(null, null, new CameraPictureCallback(this));
    }

    /**
     * close camera
     */
    private void releaseCamera() {
        if (camera != null) {
            // Sets the field back to null after release so that onResume opens the camera again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.img_capture, R.id.tv_again})
    public void ViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                //取消
                finish();
                break;
            case R.id.img_capture:
                //拍照
                if (previewing) {
                    takePicture();
                    previewing = false;
                }
                break;
            case R.id.tv_confirm:
                //确认
                Intent intent = new Intent();
                intent.putExtra("Image_Path", thumbnailPicturePath);
                // The caller must match result code 26 and the "Image_Path" extra, which holds the
                // thumbnail path.
                setResult(26, intent);
                finish();
                break;
            case R.id.tv_again:
                //重拍
                setReviewMode(false);
                startPreview(camera, holder);
                break;
        }

    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = CameraActivity.this;
        holder = surface.getHolder();
        holder.addCallback(this);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera only when none is held. The preview is started here, and again by
        // surfaceCreated or surfaceChanged once the surface exists.
        if (camera == null) {
            camera = openCamera(cameraId);
            if (holder != null) {
                startPreview(camera, holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before startPreview resets the preview size, since the size
        // should not be changed while a preview is running.
        if (camera != null) {
            camera.stopPreview();
        }
        startPreview(camera, holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(camera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pairs with onResume, which opens the camera again when the screen returns.
        releaseCamera();
    }

    /**
     * start preview
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            configureParameters(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(CameraActivity.this, cameraId, camera);
            camera.startPreview();
            // Only an IOException from setPreviewDisplay is caught; in that case previewing stays
            // false.
            previewing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一配置Parameters
     */
    private void configureParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.getSupportedPreviewSizes();
        List<String> Supported_Focus_Mode = parameters.getSupportedFocusModes();
        // Continuous picture focus is used only when the device lists it; otherwise the default
        // focus mode is kept.
        if (Supported_Focus_Mode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The helper gets the screen height and four-fifths of the screen width; for a 1080×1920
        // screen that is 1920 and 864. The picture size below is chosen with the same targets.
        Camera.Size cameraSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPreviewSizes(), screenHeight, screenWidth * 4 / 5);
        parameters.setPreviewSize(cameraSize.width, cameraSize.height);
        cameraSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPictureSizes(), screenHeight, screenWidth * 4 / 5);
        parameters.setPictureSize(cameraSize.width, cameraSize.height);
        // All parameter changes are applied together in this single call.
        camera.setParameters(parameters);
    }

    /**
     * True shows the captured image with retake and confirm, hides cancel and capture, and makes
     * the preview surface fully transparent; false does the reverse.
     */
    void setReviewMode(boolean visiable) {
        if (visiable) {
            tvCancel.setVisibility(View.GONE);
            tvAgain.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            imgDisplay.setVisibility(View.VISIBLE);
            imgCapture.setVisibility(View.GONE);
            surface.setAlpha(0);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvAgain.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            imgDisplay.setVisibility(View.GONE);
            imgCapture.setVisibility(View.VISIBLE);
            surface.setAlpha(1);
        }
    }
}
