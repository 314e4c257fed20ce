package com.torbedor.iReader.bookshelf.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * The strip along the bottom of a folder's cover that marks it as a folder.
 */
public class FolderIconDrawable extends Drawable {

    public static final int ICON_HEIGHT = Util.dipToPixel2(APP.getAppContext(), 16);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FolderIconDrawable() {
        paint.setColor(0x66000000);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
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
