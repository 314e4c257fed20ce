package com.torbedor.iReader.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torbedor.iReader.read.Core.Class.TwoPointF;

/**
 * The dictionary box of the text-selection window: draws a small arrow on the edge facing the
 * selected word (top edge when the box shows below the word, position 0; bottom edge when above,
 * position 1), at the word's x.
 */
public class DictHighlightLinearLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int showPosition;
    private TwoPointF anchorPoint;

    public DictHighlightLinearLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public DictHighlightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
        invalidate();
    }

    public void setAnchorPoint(TwoPointF anchorPoint) {
        this.anchorPoint = anchorPoint;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (anchorPoint == null) {
            return;
        }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        float size = getResources().getDisplayMetrics().density * 6;
        float x = Math.max(size, Math.min(getWidth() - size, (anchorPoint.mPoint1.x + anchorPoint.mPoint2.x) / 2 - loc[0]));
        float edge = showPosition == 0 ? 0 : getHeight();
        float tip = showPosition == 0 ? size : -size;
        path.reset();
        path.moveTo(x - size, edge + tip);
        path.lineTo(x, edge);
        path.lineTo(x + size, edge + tip);
        path.close();
        paint.setColor(getBackground() instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) getBackground()).getColor() : 0xffffffff);
        canvas.drawPath(path, paint);
    }
}
