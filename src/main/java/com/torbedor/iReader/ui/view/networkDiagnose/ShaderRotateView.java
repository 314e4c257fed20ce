package com.torbedor.iReader.ui.view.networkDiagnose;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A radar sweep that turns while the diagnosis runs and ends green (success) or red. */
public class ShaderRotateView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mAngle;
    private static final int RUNNING_COLOR = Color.rgb(0x2E, 0x8B, 0xFF);
    private int mColor = RUNNING_COLOR;

    public ShaderRotateView(Context context) {
        super(context);
    }

    public ShaderRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotate() {
        release();
        mColor = RUNNING_COLOR;
        mAnimator = ValueAnimator.ofFloat(0, 360);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopRotate(boolean success) {
        release();
        mColor = success ? Color.rgb(0x3C, 0xB3, 0x71) : Color.rgb(0xE8, 0x55, 0x4D);
        invalidate();
    }

    public void release() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, mColor));
        canvas.save();
        canvas.rotate(mAngle, cx, cy);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mPaint);
        canvas.restore();
    }
}
