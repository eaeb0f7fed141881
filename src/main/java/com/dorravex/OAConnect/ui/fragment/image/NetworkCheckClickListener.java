/*
 * Handles the crop screen's save tap. If the device reports a network connection, the cropped
 * image is sent back and the screen closes. Otherwise a long network-error toast is shown and the
 * user stays on the crop screen.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.view.View;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 网络检查后，发送裁图完成图片数据到上级页面并返回
 */

class NetworkCheckClickListener implements View.OnClickListener {

    final CropImageFragment cropFragment;

    NetworkCheckClickListener(CropImageFragment fragment) {
        this.cropFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkState.getInstance().isConnected()) {
            cropFragment.sendCroppedImage();
        } else {
            ToastUtil.showToastLong(cropFragment.getString(R.string.error_network));
        }
    }
}
