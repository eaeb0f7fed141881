package com.dorravex.OAConnect.util;

import com.bumptech.glide.Glide;
import com.solvotro.base.util.AppContext;

import java.io.File;

/**
 * Sizes of the cache folders and their clearing.
 */
public class CacheUtil {

    private static final CacheUtil INSTANCE = new CacheUtil();

    public static CacheUtil getInstance() {
        return INSTANCE;
    }

    /** Bytes of all files under the folder (0 when it does not exist). */
    public long getFileSizes(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /** The folder's bytes plus those of the image loader's disk cache. */
    public long getImageFileSizes(File dir) {
        return getFileSizes(dir) + getFileSizes(Glide.getPhotoCacheDir(AppContext.getApplication()));
    }

    /** Deletes the files under the folder, keeping the folder. */
    public void clearFileCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteFile(child);
            }
        }
    }

    /** Deletes the folder's files and the image loader's disk cache. */
    public void clearImageCache(File dir) {
        clearFileCache(dir);
        clearFileCache(Glide.getPhotoCacheDir(AppContext.getApplication()));
    }

    public void clearAllCache(File... dirs) {
        for (File dir : dirs) {
            clearFileCache(dir);
        }
    }
}
