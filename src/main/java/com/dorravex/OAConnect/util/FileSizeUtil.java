package com.dorravex.OAConnect.util;

import java.io.File;

/**
 * The size of a file or folder in a chosen unit.
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** The size in the unit of sizeType (SIZETYPE_B .. SIZETYPE_GB). */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long bytes = CacheUtil.getInstance().getFileSizes(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024d;
            case SIZETYPE_MB:
                return bytes / (1024d * 1024);
            case SIZETYPE_GB:
                return bytes / (1024d * 1024 * 1024);
            default:
                return bytes;
        }
    }
}
