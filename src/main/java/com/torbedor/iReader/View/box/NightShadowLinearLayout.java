package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * A LinearLayout that draws a 60% black overlay over its children while night mode is on, with
 * rounded corners when setRxRy gave a radius.
 */
public class NightShadowLinearLayout extends LinearLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private float rx;
    private float ry;

    public NightShadowLinearLayout(Context context) {
        this(context, null);
    }

    public NightShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightShadowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowPaint.setColor(Color.argb(153, 0, 0, 0));
    }

    public void setRxRy(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) return;
        shadowRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(shadowRect, rx, ry, shadowPaint);
    }
}
