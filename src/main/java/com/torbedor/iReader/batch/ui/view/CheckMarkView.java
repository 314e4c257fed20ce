/*
 * Keeps a three-way state and draws a box at the view's size with a check path scaled by markSize.
 * STATE_PARTIAL draws the same check as STATE_CHECKED, since only the unchecked state stops before
 * the path.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.tools.Util;

/**
 * Draws a white box with a gray check path, the path left out while unchecked. Callers read the
 * state through isChecked and isPartial.
 */
public class CheckMarkView extends View {

    private Paint fillPaint;
    private Path checkPath;
    private Paint strokePaint;
    private RectF boundsRect;
    /**
     * Size in dp from which both the stroke width and the path offsets derive.
     */
    private int markSize = 10;
    private int state;
    public static final int STATE_UNCHECKED = 0;
    public static final int STATE_CHECKED = 1;
    public static final int STATE_PARTIAL = 2;

    /**
     * Takes effect on the next draw and changes only the path; no redraw is requested.
     */
    public void setMarkSize(int markSize) {
        this.markSize = markSize;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public boolean isChecked() {
        return state == STATE_CHECKED;
    }

    public boolean isPartial() {
        return state == STATE_PARTIAL;
    }

    public CheckMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CheckMarkView(Context context) {
        this(context, null);
    }

    public CheckMarkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(Util.dipToPixel(getContext(), 1));
        strokePaint = new Paint();
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Integer division: the default markSize 10 gives 2dp; computed once here, so a later
        // setMarkSize resizes the path but not this width.
        strokePaint.setStrokeWidth(Util.dipToPixel(getContext(), markSize / 5));
        checkPath = new Path();
        boundsRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCheckMark(canvas);
    }

    private void drawCheckMark(Canvas canvas) {
        // Half the canvas size in integer division minus half the fill paint's 1dp stroke width;
        // at density 2 a 40px-wide canvas gives 19, so the box below is 38px wide.
        float centerX = canvas.getWidth() / 2 - fillPaint.getStrokeWidth() / 2.0f;
        float centerY = canvas.getHeight() / 2 - fillPaint.getStrokeWidth() / 2.0f;
        boundsRect.set(0, 0, (centerX) * 2, (centerY) * 2);
        canvas.drawRect(boundsRect, fillPaint);
        if (state == STATE_UNCHECKED) {
            return;
        }
        // Path points relative to the center, in multiples of markSize dp: start (-0.6, -0.2),
        // elbow (-0.2, +0.25), end (+0.6, -0.5); with markSize 10 that is (-6, -2), (-2, 2.5) and
        // (6, -5) dp, y growing downward.
        float left = centerX - Util.dipToPixel(getContext(), markSize * 0.6f);
        float top = centerY - Util.dipToPixel(getContext(), markSize * 0.2f);
        checkPath.reset();
        checkPath.moveTo(left, top);
        float marginLeft = centerX - Util.dipToPixel(getContext(), markSize * 0.2f);
        float marginBottom = centerY + Util.dipToPixel(getContext(), markSize * 0.25f);
        checkPath.lineTo(marginLeft, marginBottom);
        float right = centerX + Util.dipToPixel(getContext(), markSize * 0.6f);
        float bottom = centerY - Util.dipToPixel(getContext(), markSize * 0.5f);
        checkPath.lineTo(right, bottom);
        canvas.drawPath(checkPath, strokePaint);
    }
}
