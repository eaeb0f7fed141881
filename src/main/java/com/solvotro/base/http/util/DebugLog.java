/*
 * Writes error-level Android logs under the OkHttp tag only while the static debugEnabled flag is
 * true.
 */
package com.solvotro.base.http.util;

import android.util.Log;

public class DebugLog {

    private static boolean debugEnabled;

    public static void logError(String message) {
        if (debugEnabled) {
            Log.e("OkHttp", message);
        }
    }
}
