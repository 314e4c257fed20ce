package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.read.Core.Class.TwoPointF;

/**
 * The mask over the page while text is selected: it shows the two selection handles where the
 * engine reports them and passes touches to the engine.
 */
public class ViewHighLight extends View {
    private final LayoutCore mCore;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TwoPointF mPoints;

    public ViewHighLight(Context context, Handler handler, HighLighter highLighter, LayoutCore core,
                         boolean showHandles, int width, int height) {
        super(context);
        mCore = core;
        mPaint.setColor(0xFFFF7200);
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void setTouchPoint(TwoPointF points, int state) {
        mPoints = points;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPoints != null) {
            float r = getResources().getDisplayMetrics().density * 6;
            canvas.drawCircle(mPoints.mPoint1.x, mPoints.mPoint1.y, r, mPaint);
            canvas.drawCircle(mPoints.mPoint2.x, mPoints.mPoint2.y, r, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mCore != null && mCore.onTouchEventBeforeGST((int) event.getX(), (int) event.getY(),
                (int) event.getX(), (int) event.getY(), event.getActionMasked());
    }
}
