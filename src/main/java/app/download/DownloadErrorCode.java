package app.download;

/**
 * Error codes a DownloadListener receives.
 */
public class DownloadErrorCode {
    /** The server answered with a non-2xx status. */
    public static final int RESPONSE_ERROR = 1;
    /** The connection or the file write failed. */
    public static final int IO_ERROR = 2;
}
