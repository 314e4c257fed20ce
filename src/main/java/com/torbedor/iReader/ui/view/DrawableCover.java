package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * A book cover drawn into the drawable's bounds: the default picture until the cover bitmap
 * arrives, which then fades in over the default.
 */
public class DrawableCover extends Drawable {
    private static final long FADE_MS = 300;
    /** The local path the cover is loaded into; responses for other paths are dropped. */
    public String mCoverPath;
    private Bitmap defaultBitmap;
    private Bitmap cover;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private long fadeStart;
    private View animView;
    private int alpha = 255;

    public DrawableCover(Context context, String coverPath, Bitmap defaultBitmap, Bitmap cover, int bookType) {
        this.mCoverPath = coverPath;
        this.defaultBitmap = defaultBitmap;
        this.cover = cover;
    }

    public void setCover(Bitmap bitmap) {
        cover = bitmap;
        fadeStart = 0;
        invalidateSelf();
    }

    /** Shows the bitmap, fading it in while view is drawn. */
    public void setCoverAnim(Bitmap bitmap, View view) {
        cover = bitmap;
        animView = view;
        fadeStart = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    /** Back to the default picture, for a row that now shows another book. */
    public void resetAnim(View view) {
        cover = null;
        animView = view;
        fadeStart = 0;
        invalidateSelf();
    }

    public void resetDefaultBitmap(Bitmap bitmap) {
        defaultBitmap = bitmap;
        cover = null;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            paint.setAlpha(alpha);
            canvas.drawBitmap(defaultBitmap, null, bounds, paint);
        }
        if (cover != null && !cover.isRecycled()) {
            float done = fadeStart == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - fadeStart) / (float) FADE_MS);
            paint.setAlpha((int) (alpha * done));
            canvas.drawBitmap(cover, null, bounds, paint);
            if (done < 1f) {
                if (animView != null) {
                    animView.postInvalidate();
                } else {
                    invalidateSelf();
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
