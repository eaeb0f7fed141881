// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.LoopView), not served by any registry.
package com.mimero.smartvusactivitykit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel of text items that scrolls smoothly by an offset (LoopScrollTask moves it a tenth of
 * what remains every 10 ms and posts 1000 per step, 3000 at the end).
 */
public class LoopView extends View {

    int totalScrollY;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private Timer timer;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        invalidate();
    }

    public void smoothScroll(int offset) {
        stopScrolling();
        timer = new Timer();
        timer.schedule(new LoopScrollTask(this, offset), 0, 10);
    }

    void stopScrolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = paint.getTextSize() * 2;
        for (int i = 0; i < items.size(); i++) {
            canvas.drawText(items.get(i), getWidth() / 2f, (i + 1) * itemHeight - totalScrollY, paint);
        }
    }
}
