package com.solvotro.base.common;

import android.os.Environment;

/**
 * 常量基类：存储目录
 */
public class BaseConstants {

    /**
     * 外部存储根目录，以"/"结尾
     */
    public static final String mExternalStorage = Environment.getExternalStorageDirectory().getPath() + "/";

    /**
     * 应用在外部存储中的目录名，以"/"结尾
     */
    public static final String DIR_PROJECT = "yangyiniu/";

    /**
     * 保存到相册的图片目录，以"/"结尾
     */
    public static final String SAVE_IMAGE_TO_ALBUM_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/";
}
