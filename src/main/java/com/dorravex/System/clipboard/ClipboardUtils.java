/*
 * Puts plain text with a label on the system clipboard as its primary clip, and does nothing when
 * the clipboard service is unavailable.
 */
package com.dorravex.System.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    public static void setTextToClipboard(Context context, String label, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
