/*
 * Draws three equal dots in a row whose opacities rotate among 85, 170 and 255 as a loading
 * animation. onDraw paints the dots left to right through the private setAlpha, which picks each
 * dot's alpha from currentStep. After the third dot's alpha is set, currentStep advances and
 * animationRunnable is posted 400 ms later, so each draw moves the pattern one step.
 */
package com.dorravex.OAConnect.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvotro.yangyiniu.R;

public class SmallProgramLoading extends View {

    private Context context;

    private Paint paint;

    private int radius;

    public SmallProgramLoading(Context context) {
        super(context);
        init(context);
    }

    public SmallProgramLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmallProgramLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.context = mContext;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context,R.color.color_a8a8a8));
    }

    /**
     * Pattern 1 gives alphas 85, 170, 255 from left to right, pattern 2 gives 255, 85, 170 and
     * pattern 3 gives 170, 255, 85; the cycle is 1, 2, 3, then back to 1.
     */
    private int currentStep = 1;

    Runnable animationRunnable = new AnimationRunnable(this);

    /**
     * This int overload changes the paint's alpha, not the view's alpha, which
     * View.setAlpha(float) sets; i is the dot index 1 to 3, and any other value changes nothing.
     */
    private void setAlpha(int i) {
        if (currentStep == 1) {
            if (i == 1) {
                paint.setAlpha(85);
            } else if (i == 2) {
                paint.setAlpha(170);
            } else if (i == 3) {
                paint.setAlpha(255);
                currentStep = 2;
                postDelayed(animationRunnable, 400);
            }
        } else if (currentStep == 2) {
            if (i == 1) {
                paint.setAlpha(255);
            } else if (i == 2) {
                paint.setAlpha(85);
            } else if (i == 3) {
                paint.setAlpha(170);
                currentStep = 3;
                postDelayed(animationRunnable, 400);
            }
        } else if (currentStep == 3) {
            if (i == 1) {
                paint.setAlpha(170);
            } else if (i == 2) {
                paint.setAlpha(255);
            } else if (i == 3) {
                paint.setAlpha(85);
                currentStep = 1;
                postDelayed(animationRunnable, 400);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cy = getHeight() / 2;
        // Example: a 100 x 10 view gets dots of radius 5 at x = 10, 50 and 90 on y = 5, so each
        // dot touches the top and bottom edges.
        int step = getWidth() / 10;
        radius = getHeight() / 2;
        setAlpha(1);
        canvas.drawCircle(step, cy, radius, paint);
        setAlpha(2);
        canvas.drawCircle(step * 5, cy, radius, paint);
        setAlpha(3);
        canvas.drawCircle(step * 9, cy, radius, paint);
    }
}
