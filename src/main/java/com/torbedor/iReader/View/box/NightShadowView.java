/*
 * Draws nothing but a full-size 60%-opaque black rectangle, and only while ConfigMgr's global
 * night flag is on. Stacked above other views, it dims them in night mode.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.read.Config.ConfigMgr;

public class NightShadowView extends View {
    private Paint shadowPaint;

    public NightShadowView(Context context) {
        super(context);
        initPaint();
    }

    public NightShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public NightShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.argb(Math.round(255 * 0.6f), 0, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) return;

        // Uses the current width and height on each draw, so the rectangle tracks size changes.
        // With the flag off, only the background is drawn.
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadowPaint);
    }
}
