package com.torbedor.iReader.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Background of the mine page header: a plain fill with a soft wave along the bottom edge, in one
 * color. Call {@link #prepare()} after setBounds so the wave fits the size.
 */
public class WaveDrawable extends PaintedDrawable {

    private final Path wave = new Path();
    private final int color;

    public WaveDrawable(int color) {
        super(Paint.ANTI_ALIAS_FLAG);
        this.color = color;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getColor() {
        return color;
    }

    /** Builds the wave for the current bounds. */
    public void prepare() {
        Rect b = getBounds();
        wave.reset();
        if (b.isEmpty()) {
            return;
        }
        float w = b.width();
        float h = b.height();
        float waveHeight = Math.min(h / 8f, 40f);
        float base = b.top + h - waveHeight;
        wave.moveTo(b.left, b.top);
        wave.lineTo(b.right, b.top);
        wave.lineTo(b.right, base);
        wave.cubicTo(b.left + w * 0.75f, base + waveHeight, b.left + w * 0.25f, base - waveHeight,
                b.left, base + waveHeight / 2f);
        wave.close();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        prepare();
    }

    @Override
    public void draw(Canvas canvas) {
        if (wave.isEmpty()) {
            prepare();
        }
        canvas.drawPath(wave, paint);
    }
}
