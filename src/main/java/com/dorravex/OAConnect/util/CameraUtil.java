package com.dorravex.OAConnect.util;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.Surface;

import com.dorravex.OAConnect.ui.CameraActivity;

import java.util.List;

/**
 * The app's own camera screen and the preview settings it needs.
 */
public class CameraUtil {

    /** The request code under which CameraActivity's picture comes back (result code 26). */
    public static final int REQUEST_CAMERA_ACTIVITY = 27;

    private static final CameraUtil INSTANCE = new CameraUtil();

    public static CameraUtil getInstance() {
        return INSTANCE;
    }

    public void camera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), REQUEST_CAMERA_ACTIVITY);
    }

    /** Turns the preview to match the screen's rotation. */
    @SuppressWarnings("deprecation")
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * The supported size nearest to height x width (camera sizes are landscape, so a size's width
     * is matched against the screen's height).
     */
    @SuppressWarnings("deprecation")
    public Camera.Size getPropSizeForHeight(List<Camera.Size> sizes, int height, int width) {
        Camera.Size best = null;
        long bestDistance = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long distance = Math.abs((long) size.width - height) + Math.abs((long) size.height - width);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = size;
            }
        }
        return best;
    }
}
