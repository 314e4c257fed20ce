package com.torbedor.iReader.ui.view;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A translucent drawable painted with one paint, which takes its alpha and colour filter. */
public abstract class PaintedDrawable extends Drawable {

    protected final Paint paint;

    protected PaintedDrawable(int paintFlags) {
        paint = new Paint(paintFlags);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
