package com.torbedor.iReader.bookshelf.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * The check mark over a cover in edit mode; drawIcon paints the given icon into the bounds.
 */
public class SelectIconDrawable extends Drawable {

    public static final int WIDTH = Util.dipToPixel2(APP.getAppContext(), 24);
    public static final int HEIGHT = WIDTH;

    private ColorFilter colorFilter;

    public SelectIconDrawable() {
        setBounds(0, 0, WIDTH, HEIGHT);
    }

    public void drawIcon(Canvas canvas, int resourceId) {
        Drawable icon = APP.getResources().getDrawable(resourceId).mutate();
        icon.setColorFilter(colorFilter);
        icon.setBounds(getBounds());
        icon.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
