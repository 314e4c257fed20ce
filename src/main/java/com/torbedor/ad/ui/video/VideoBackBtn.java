package com.torbedor.ad.ui.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The video screen's back arrow: a white "<" drawn in the view's square.
 */
public class VideoBackBtn extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoBackBtn(Context context) {
        super(context);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.drawLine(w * 0.65f, h * 0.2f, w * 0.3f, h * 0.5f, paint);
        canvas.drawLine(w * 0.3f, h * 0.5f, w * 0.65f, h * 0.8f, paint);
    }
}
