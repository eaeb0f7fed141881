/*
 * Forwards each draw call to an inner drawable that can be assigned later, and draws nothing while
 * that field is null.
 */
package com.dorravex.OAConnect.ui.control;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DelegateBitmapDrawable extends BitmapDrawable {
    protected Drawable wrappedDrawable;
    @Override
    public void draw(Canvas canvas) {
        if(wrappedDrawable!=null)
            wrappedDrawable.draw(canvas);
    }
}
