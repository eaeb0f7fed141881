// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.PreviewController), not served by any registry: the probe is a device, so each frame is the plain placeholder image.
package com.mimero.smartvusactivitykit.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mimero.smartvusactivitykit.R;

/**
 * Shows the probe's frames, ten a second, in contentView: the placeholder image, brightened or
 * darkened by the gain and, band by band from top to bottom, by the eight time gains. Freezing
 * keeps the last frame.
 */
public class PreviewController {

    private static PreviewController instance;

    public static PreviewController getInstance() {
        if (instance == null) {
            instance = new PreviewController();
        }
        return instance;
    }

    ImageView contentView;
    private Bitmap frame;
    private boolean frozen;
    private int gain = 127;
    private int[] timeGains = {127, 127, 127, 127, 127, 127, 127, 127};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!frozen) {
                frame = render(BitmapFactory.decodeResource(contentView.getResources(), R.drawable.smartvus_frame));
                contentView.setImageBitmap(frame);
            }
            handler.postDelayed(this, 100);
        }
    };

    /** A new image view in the given screen; the frames start when PreviewContainer shows it. */
    void attach(SmartVUSView view) {
        stop();
        contentView = new ImageView(view);
        contentView.setBackgroundColor(0xFF000000);
        frozen = view.frozen;
        gain = view.gain;
        timeGains = view.timeGains.clone();
    }

    void start() {
        stop();
        if (frame != null) {
            contentView.setImageBitmap(frame);
        }
        nextFrame.run();
    }

    void stop() {
        handler.removeCallbacks(nextFrame);
    }

    void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    void setGain(int gain, int[] timeGains) {
        this.gain = gain;
        this.timeGains = timeGains.clone();
    }

    Bitmap currentFrame() {
        return frame;
    }

    /** Squares the image in its area and turns it with the layout. */
    void fit(float rotation) {
        FrameLayout area = (FrameLayout) contentView.getParent();
        if (area == null) {
            return;
        }
        int side = Math.min(area.getWidth(), area.getHeight());
        contentView.setLayoutParams(new FrameLayout.LayoutParams(side, side, android.view.Gravity.CENTER));
        contentView.setRotation(rotation);
    }

    protected ColorMatrix filter(float scale) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(scale, scale, scale, 1f);
        return matrix;
    }

    Bitmap render(Bitmap placeholder) {
        Bitmap out = Bitmap.createBitmap(placeholder.getWidth(), placeholder.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        int band = Math.max(1, placeholder.getHeight() / 8);
        Paint paint = new Paint();
        for (int i = 0; i < 8; i++) {
            paint.setColorFilter(new ColorMatrixColorFilter(filter(gain / 127f * timeGains[i] / 127f)));
            canvas.save();
            canvas.clipRect(0, i * band, placeholder.getWidth(), i == 7 ? placeholder.getHeight() : (i + 1) * band);
            canvas.drawBitmap(placeholder, 0, 0, paint);
            canvas.restore();
        }
        return out;
    }
}
