/*
 * Glide bitmap transformation that redraws the source image into a same-size ARGB_8888 bitmap
 * whose corners are cut to a rounded rectangle. The radius is fixed at construction as dp times
 * the system display density, with 4 dp by default, and is written into the disk cache key so
 * results for different radii are cached apart.
 */
package com.solvotro.base.image.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornerTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, already scaled from dp.
     */
    private float cornerRadius;

    public RoundedCornerTransform(Context context) {
        this(context, 4);
    }

    public RoundedCornerTransform(Context context, int dp) {
        // Uses the system display density, so 4 dp at a density of 3.0 gives a 12 px radius.
        cornerRadius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // The result keeps the source bitmap's own width and height.
        return roundCorners(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so cached results of other radii are not reused.
        messageDigest.update(("RoundedCornerTransform" + cornerRadius).getBytes(CHARSET));
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // A pooled bitmap of matching size is reused when available; a fresh one is created only
        // when the pool yields null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The clamped shader paints source pixels at their own coordinates, so drawing the rounded
        // rect copies the image and leaves the cut corners unpainted.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Anti-aliasing smooths the curved corner edges.
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

}
