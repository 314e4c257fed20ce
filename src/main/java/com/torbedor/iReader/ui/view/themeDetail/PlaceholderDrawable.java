package com.torbedor.iReader.ui.view.themeDetail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A preview slot still loading: a plain background with the logo in its centre.
 */
public class PlaceholderDrawable extends Drawable {
    private final int mColor;
    private final Bitmap mLogo;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PlaceholderDrawable(int color, Bitmap logo) {
        mColor = color;
        mLogo = logo;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawColor(mColor);
        if (mLogo != null && !mLogo.isRecycled()) {
            canvas.drawBitmap(mLogo, b.centerX() - mLogo.getWidth() / 2f, b.centerY() - mLogo.getHeight() / 2f, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
