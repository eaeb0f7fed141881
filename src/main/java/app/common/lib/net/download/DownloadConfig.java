package app.common.lib.net.download;

import android.content.Context;

/**
 * Settings of the shared download manager (DownloadManager.init), made with its Builder.
 */
public class DownloadConfig {
    public final Context context;
    /** The download mode the caller asked for (ReceiveAudioMessage asks for 0). */
    public final int mode;

    private DownloadConfig(Builder builder) {
        this.context = builder.context;
        this.mode = builder.mode;
    }

    public static class Builder {
        private final Context context;
        private int mode;

        public Builder(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
