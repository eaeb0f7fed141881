// Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechUtility), not served by any registry.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Holds the app's speech service settings ("appid=..."). There is no speech service behind it.
 */
public class SpeechUtility {

    private static SpeechUtility sUtility;

    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }
}
