package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files: sizes for display, names, the app's folders, assets, downloads and unzipping.
 */
public class FileUtil {

    /** downloadFile's message when the file was saved; obj is its path. */
    public static final int DOWNLOAD_SUCCESS = 500;
    /** downloadFile's message when the download failed. */
    public static final int DOWNLOAD_FAILED = 404;
    /** The icons of the file extensions the file browser knows; any other shows the unknown icon. */
    public static final java.util.HashMap<String, Integer> exts = new java.util.HashMap<>();

    static {
        for (String ext : new String[]{"txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "zip", "rar"}) {
            exts.put(ext, R.drawable.file);
        }
    }

    /** A size in bytes as B, KB, MB or GB with up to two decimals. */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024L * 1024 * 1024)) + "GB";
    }

    /** A size in bytes always in MB with two decimals, as the cache screen shows it. */
    public static String formatFileMSize(long size) {
        return new DecimalFormat("0.00").format((double) size / (1024 * 1024)) + "M";
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** The part after the last dot, or "" when there is none. */
    public static String getExtensionName(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot > -1 && dot < fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }
        }
        return "";
    }

    /** The part after the last "/". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The icon of a file by its name (all kinds share the file icon). */
    public static int judgeFileType(String fileName) {
        return R.drawable.file;
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** Creates the app's folders on external storage. */
    public static void createProjectSdcardFile() {
        String[] dirs = {AppConstants.EXTERNAL_IMAGE_DIR, AppConstants.EXTERNAL_FILE_DIR, AppConstants.EXTERNAL_AUDIO_DIR,
                AppConstants.EXTERNAL_VIDEO_DIR, AppConstants.EXTERNAL_DOWNLOAD_DIR, AppConstants.EXTERNAL_CACHE_DIR,
                AppConstants.EXTERNAL_TEMP_DIR};
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /** The text of an asset file, or null when it can't be read. */
    public static String getFileFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** Lets the gallery see a new file. */
    public static void noticeMediaScanner(String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
        AppContext.getApplication().sendBroadcast(intent);
    }

    /**
     * Downloads url to savePath on the calling thread, then sends DOWNLOAD_SUCCESS (obj = the
     * path) or DOWNLOAD_FAILED to the handler.
     */
    public static void downloadFile(String url, String savePath, Handler handler) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            File file = new File(savePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            handler.sendMessage(Message.obtain(handler, DOWNLOAD_SUCCESS, savePath));
        } catch (IOException e) {
            handler.sendEmptyMessage(DOWNLOAD_FAILED);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Unzips the archive into folder and deletes it; returns the path of the index.html found in
     * it, or null when unzipping fails or there is none.
     */
    public static String upZipFile(File zipFile, String folderPath) {
        String index = null;
        File folder = new File(folderPath);
        folder.mkdirs();
        try (ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipFile))) {
            String root = folder.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zin, os);
                }
                if ("index.html".equals(out.getName()) && (index == null || out.getPath().length() < index.length())) {
                    index = out.getPath();
                }
            }
        } catch (IOException e) {
            return null;
        }
        zipFile.delete();
        return index;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
