// Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechError), not served by any registry.
package com.iflytek.cloud;

/**
 * A speech failure: an error code and its description.
 */
public class SpeechError extends Exception {

    /** No speech service can be reached from this machine. */
    public static final int ERROR_NO_SPEECH_SERVICE = 21001;

    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    public String getPlainDescription(boolean includeCode) {
        return includeCode ? getMessage() + ".(错误码:" + mErrorCode + ")" : getMessage();
    }
}
