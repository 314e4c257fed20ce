/*
 * Paints a radial shading layer over the rounded image drawn by RoundedView, reusing the rect,
 * rectF and cornerRadius the parent keeps. onSizeChanged places the gradient and drops the old
 * shader. onDraw rebuilds the shader lazily and fills the same rounded rectangle after the parent
 * has drawn, so the shading sits on top of the image.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class InnerBookRoundedView extends RoundedView {
    private Paint paint;
    private RadialGradient gradient;
    private float gradientX, gradientY, gradientRadius;
    private int startColor, endColor;

    public InnerBookRoundedView(Context context) {
        super(context);
        init(context);
    }

    public InnerBookRoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InnerBookRoundedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        startColor = Color.TRANSPARENT;
        endColor = 0x1E000000;
    }

    /**
     * Runs after super, so rect already holds the new size. The centre sits at 30% of the width
     * across and at 27.5% of the width (not the height) down. The radius reaches the bottom-right
     * corner: a 200x100 view gives centre (60, 55) and radius sqrt(140² + 45²) ≈ 147.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradientX = rect.width() * 0.3f;
        gradientY = rect.width() * 0.275f;
        gradientRadius = (float) Math.sqrt((rect.width() - gradientX) * (rect.width() - gradientX) + (rect
                .height() - gradientY) * (rect.height() - gradientY));
        gradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradientRadius > 0) {
            // The shader is built on the first draw with a positive radius and reused until the
            // next size change clears it.
            if (gradient == null) {
                gradient = new RadialGradient(gradientX, gradientY, gradientRadius, startColor, endColor,
                                              Shader.TileMode.CLAMP);
                paint.setShader(gradient);
            }
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }
}
