package com.solvotro.base.common;

import android.os.Environment;

/**
 * 常量基类
 */
public class BaseConstants {

    /**
     * 保存到相册的图片目录，以"/"结尾
     */
    public static final String SAVE_IMAGE_TO_ALBUM_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/";
}
