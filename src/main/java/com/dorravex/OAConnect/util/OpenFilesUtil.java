package com.dorravex.OAConnect.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.dorravex.OAConnect.data.constants.AppConstants2;

import java.io.File;

/**
 * Opens a downloaded file in an app that views its type.
 */
public class OpenFilesUtil {

    private final Context context;

    private OpenFilesUtil(Context context) {
        this.context = context;
    }

    public static OpenFilesUtil getInstance(Context context) {
        return new OpenFilesUtil(context);
    }

    public void OpenFile(File file) {
        String extension = FileUtil.getExtensionName(file.getName()).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, AppConstants2.fileProviderAuthority, file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastLong("未找到可打开此文件的应用");
        }
    }
}
