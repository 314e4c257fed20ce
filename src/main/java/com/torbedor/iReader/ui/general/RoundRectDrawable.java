package com.torbedor.iReader.ui.general;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle (half-height corners) filled with a colour, with an optional one-pixel
 * frame in another colour.
 */
public class RoundRectDrawable extends Drawable {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean hasFrame;

    public RoundRectDrawable(int color) {
        fill.setColor(color);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(1);
    }

    public void setFrameColor(int color) {
        frame.setColor(color);
        invalidateSelf();
    }

    public void setHasFrame(boolean hasFrame) {
        this.hasFrame = hasFrame;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        rect.inset(0.5f, 0.5f);
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, fill);
        if (hasFrame) canvas.drawRoundRect(rect, radius, radius, frame);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        frame.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        frame.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
