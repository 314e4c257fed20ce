package com.torbedor.iReader.bookshelf.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * The "reading" label in a cover's bottom corner.
 */
public class ReadingBadgeDrawable extends Drawable {

    public static final int HEIGHT = Util.dipToPixel2(APP.getAppContext(), 18);
    public static final int TEXT_SIZE = Util.dipToPixel2(APP.getAppContext(), 11);
    public static final int TEXT_PADDING = Util.dipToPixel2(APP.getAppContext(), 4);

    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int padding = TEXT_PADDING;

    public ReadingBadgeDrawable() {
        background.setColor(0xcce8554d);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TEXT_SIZE);
    }

    /** Compact covers (folder slots) use the smaller text size and padding given. */
    public void configure(boolean compact, int textSize, int padding) {
        textPaint.setTextSize(textSize);
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawRoundRect(new RectF(b), padding, padding, background);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText("在读", b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
