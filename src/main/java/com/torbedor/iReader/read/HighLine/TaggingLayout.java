package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.widget.LinearLayout;

/** The frame of a note popup: a rounded panel with a triangle pointing at the passage, above or below it. */
public class TaggingLayout extends LinearLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTriangleWidth;
    private final int mTriangleHeight;
    private int mTriangleX;
    private boolean mTriangleBelow = true;

    public TaggingLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        mTriangleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mTriangleHeight = mTriangleWidth / 2;
        mPaint.setColor(0xF0333333);
    }

    public int getTriangleWidth() {
        return mTriangleWidth;
    }

    public int getTriangleHeight() {
        return mTriangleHeight;
    }

    /** Where the triangle sits from the left edge, and whether it points down (popup above the passage). */
    public void setTriangle(int x, boolean below) {
        mTriangleX = x;
        mTriangleBelow = below;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int top = mTriangleBelow ? 0 : mTriangleHeight;
        int bottom = mTriangleBelow ? h - mTriangleHeight : h;
        canvas.drawRoundRect(0, top, w, bottom, mTriangleHeight, mTriangleHeight, mPaint);
        Path p = new Path();
        if (mTriangleBelow) {
            p.moveTo(mTriangleX, bottom);
            p.lineTo(mTriangleX + mTriangleWidth, bottom);
            p.lineTo(mTriangleX + mTriangleWidth / 2f, h);
        } else {
            p.moveTo(mTriangleX, top);
            p.lineTo(mTriangleX + mTriangleWidth, top);
            p.lineTo(mTriangleX + mTriangleWidth / 2f, 0);
        }
        p.close();
        canvas.drawPath(p, mPaint);
        super.onDraw(canvas);
    }
}
