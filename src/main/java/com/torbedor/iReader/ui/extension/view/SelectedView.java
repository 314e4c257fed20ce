package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * A book cover (its picture, or its name on a plain cover) with a check mark in one corner when
 * selected.
 */
public class SelectedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap src;
    private String name;
    private int nameTopPadding;
    private int selectedGravity = Gravity.TOP | Gravity.RIGHT;
    private boolean selected;

    public SelectedView(Context context) {
        this(context, null);
    }

    public SelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setSrcBitmap(Bitmap bitmap) {
        src = bitmap;
        invalidate();
    }

    /**
     * The book's name, drawn when there is no picture.
     */
    public void setFont(String name, int color) {
        this.name = name;
        invalidate();
    }

    public void setNameTopPadding(int padding) {
        nameTopPadding = padding;
    }

    public void setSelectedGravity(int gravity) {
        selectedGravity = gravity;
    }

    public void changeSelectedStatus(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (src != null) {
            canvas.drawBitmap(src, null, new Rect(0, 0, getWidth(), getHeight()), null);
        } else if (name != null) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(name, getPaddingLeft(), nameTopPadding - paint.ascent(), paint);
        }
        if (selected) {
            float r = 8 * getResources().getDisplayMetrics().density;
            float cx = (selectedGravity & Gravity.RIGHT) == Gravity.RIGHT ? getWidth() - r : r;
            float cy = (selectedGravity & Gravity.BOTTOM) == Gravity.BOTTOM ? getHeight() - r : r;
            paint.setColor(0xFF4A90E2);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
