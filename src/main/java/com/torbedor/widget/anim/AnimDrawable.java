package com.torbedor.widget.anim;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An animated GIF (from a file or a raw/drawable resource) that plays in a loop while drawn.
 * Throws when the data is not an animation, so callers can fall back to a still image.
 */
public class AnimDrawable extends Drawable {
    private final Movie movie;
    private long start;

    public AnimDrawable(String file) throws IOException {
        this(new FileInputStream(file));
    }

    public AnimDrawable(Resources res, int id) throws IOException {
        this(res.openRawResource(id));
    }

    private AnimDrawable(InputStream in) throws IOException {
        try {
            movie = Movie.decodeStream(in);
        } finally {
            in.close();
        }
        if (movie == null || movie.width() <= 0) {
            throw new IOException("not an animation");
        }
    }

    @Override
    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (start == 0) start = now;
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
        canvas.save();
        canvas.scale(getBounds().width() / (float) movie.width(), getBounds().height() / (float) movie.height(),
                getBounds().left, getBounds().top);
        movie.draw(canvas, getBounds().left, getBounds().top);
        canvas.restore();
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
