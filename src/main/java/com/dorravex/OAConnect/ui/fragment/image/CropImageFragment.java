/*
 * Lets the user crop a picture to a 15:8 frame and hands the result back through a Handler given
 * at construction. The picture path comes from the CROP_IMAGE_PATH argument and is scaled before
 * it is shown. The title-bar save button goes through NetworkCheckClickListener, which calls
 * sendCroppedImage only when the device is online. That method compresses the crop to JPEG bytes,
 * sends them as message code 10 and closes the screen.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorravex.OAConnect.base.fragment.BaseFragment;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.view.ClipImageView;
import com.solvotro.yangyiniu.R;

import java.io.ByteArrayOutputStream;

/**
 * 裁图页面：
 * 1.调用时必须传递进来一个处理图片数据流的Handler对象
 * 2.调用时一定要传入仅有一个图片的路径字符串参数：CROP_IMAGE_PATH
 */
@SuppressLint("ValidFragment")
public class CropImageFragment extends BaseFragment {
    private ClipImageView clipImageView;
    //图片处理数据流的Handler
    private Handler resultHandler;

    public CropImageFragment(Handler handler) {
        // The handler must be non-null, because sendCroppedImage posts to it without checking.
        resultHandler = handler;
    }

    /**
     * 发送裁剪完成数据到上级页面
     */
    final void sendCroppedImage() {
        Bitmap cropBitmap = clipImageView.getClipBitmap();
        //将字节数组传递给父组件
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 100 is the highest JPEG quality setting. The receiving handler decodes these bytes back
        // into a bitmap.
        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        Message message = resultHandler.obtainMessage();
        // Code 10 is the only code CoverImageCropHandler acts on.
        message.what = 10;
        message.obj = bytes;
        resultHandler.sendMessage(message);
        // Closing right after posting is fine because sendMessage only queues the message; the
        // handler processes it later on its own looper.
        finishFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_crop_image, container, false);
            initTitleBarBtn(getString(R.string.crop_image_title), getString(R.string.save));

            initViews();
            setListener();
            initViewData();
        }
        breakParent();

        return view;
    }

    private void initViews() {
        //截图控件
        clipImageView = (ClipImageView) view.findViewById(R.id.iv_clip_image);
        // Sets no gap between the crop border and the view edge, and a border width of 1.
        clipImageView.setBorderDistance(0);
        clipImageView.setBorderWidth(1);
        // A 15:8 frame; for example, a crop 750 wide is 400 tall, the same ratio the detail screen
        // uses for its cover view.
        clipImageView.setAspectRatio(15, 8);
    }

    private void initViewData() {
        if (getArguments() != null) {
            String cropImagePath = getArguments().getString("CROP_IMAGE_PATH");
            if (!TextUtils.isEmpty(cropImagePath)) {
                // The picture is scaled before display. If scaling returns null, the crop view
                // stays empty.
                Bitmap bitmap = ImageCutUtil.scaleImage(cropImagePath);
                if (bitmap != null)
                    clipImageView.setImageBitmap(bitmap);
            }
        }
    }

    private void setListener() {
        bar_btn.setOnClickListener(new NetworkCheckClickListener(this));
    }
}
