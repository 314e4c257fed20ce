/*
 * Draws a two-dot loading animation in which circles of two colours move in opposite directions
 * across a fixed strip. Each draw queues LoadingDrawableUpdater, which advances the dots and
 * invalidates, so the animation keeps running only while the drawable keeps being drawn.
 */
package com.torbedor.iReader.cloud3.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

public class LoadingDrawable extends Drawable {

    /**
     * leftX and rightX are circle centres kept mirrored (rightX = totalWidth - leftX); speed is in
     * pixels per millisecond, and its sign gives the direction.
     */
    float radius, totalWidth, speed, leftX, rightX;
    private float dotSize, centerY;
    //ms
    private long frameDelay = 20;

    private int colorA = Color.parseColor("#eab16e");
    private int colorB = Color.parseColor("#eb746e");
    boolean leftToRight = true;
    private Runnable animRunnable;
    long lastFrameTime;
    private Paint paint;
    private Handler handler;

    public LoadingDrawable() {
        animRunnable = new LoadingDrawableUpdater(this);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        totalWidth = Util.dipToPixel2(APP.getAppContext(), 40);
        dotSize = Util.dipToPixel2(APP.getAppContext(), 9);
        setBounds(0, 0, (int) totalWidth, (int) dotSize);

        radius = dotSize / 2;
        // Each centre travels totalWidth - dotSize per pass, two passes per second; with a 40 px
        // strip and 9 px dots, speed = 2*31/1000 = 0.062 px/ms.
        speed = 2 * (totalWidth - dotSize) / 1000;
        leftX = radius;
        rightX = totalWidth - radius;
        centerY = radius;
        handler = new Handler();
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle drawn second sits on top where they overlap, so the drawing order flips with
        // the direction of travel.
        if (leftToRight) {
            paint.setColor(colorA);
            canvas.drawCircle(leftX, centerY, radius, paint);
            paint.setColor(colorB);
            canvas.drawCircle(rightX, centerY, radius, paint);
        } else {
            paint.setColor(colorB);
            canvas.drawCircle(rightX, centerY, radius, paint);
            paint.setColor(colorA);
            canvas.drawCircle(leftX, centerY, radius, paint);
        }
        lastFrameTime = SystemClock.elapsedRealtime();
        // Removing any pending update first keeps at most one frame callback queued, however often
        // draw runs.
        handler.removeCallbacks(animRunnable);
        handler.postDelayed(animRunnable, frameDelay);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
