package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.tools.Util;

/**
 * The head of a book list detail: the blurred first cover (slot 4) fills the view, and up to four
 * book covers (slots 0-3) stand side by side at its bottom right.
 */
public class ViewHeadDetail extends View {
    private static final int SLOTS = 5;
    /** The height the head is laid out with, known before layout. */
    public int height;
    private final String[] coverKeys = new String[SLOTS];
    private final Drawable[] covers = new Drawable[SLOTS];
    private int coverCount = 4;
    private int topInset;

    public ViewHeadDetail(Context context) {
        this(context, null);
    }

    public ViewHeadDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        height = Util.dipToPixel(context, 230);
    }

    public void setTopInset(int inset) {
        topInset = inset;
    }

    public void clearCovers() {
        for (int i = 0; i < SLOTS; i++) {
            coverKeys[i] = null;
            covers[i] = null;
        }
        coverCount = 4;
        invalidate();
    }

    public void setCoverCount(int count) {
        coverCount = count;
        invalidate();
    }

    /** The cache key (local path) slot index waits for. */
    public void setCover(int index, String key) {
        coverKeys[index] = key;
    }

    public String getCoverKey(int index) {
        return coverKeys[index];
    }

    public void setCoverDrawable(int index, Drawable drawable) {
        covers[index] = drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (covers[4] != null) {
            covers[4].setBounds(0, 0, w, h);
            covers[4].draw(canvas);
        }
        int coverH = (h - topInset) / 2;
        int coverW = coverH * 3 / 4;
        int gap = coverW / 8;
        int right = w - gap;
        for (int i = Math.min(coverCount, 4) - 1; i >= 0; i--) {
            if (covers[i] != null) {
                covers[i].setBounds(right - coverW, h - gap - coverH, right, h - gap);
                covers[i].draw(canvas);
            }
            right -= coverW + gap;
        }
    }
}
