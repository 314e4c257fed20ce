package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its bitmap as a circle inside an optional ring (border). Subclasses may
 * change the rects the image and the ring are drawn in.
 */
public class CircleImageView extends ImageView {
    protected final RectF mRect = new RectF();
    protected final RectF mDrawableRect = new RectF();
    protected final RectF mBorderRect = new RectF();
    protected float mDrawableRadius;
    protected float mBorderRadius;
    protected float mBorderWidth;
    protected int mBorderColor = Color.WHITE;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private Bitmap bitmap;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setBorderPaint();
    }

    private boolean sized() {
        return getWidth() > 0 && getHeight() > 0;
    }

    protected void setBorderPaint() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(mBorderColor);
        borderPaint.setStrokeWidth(mBorderWidth);
    }

    protected boolean shouldDrawBorder() {
        return mBorderWidth > 0;
    }

    /**
     * The square the image is drawn in.
     */
    protected void generateImageRect() {
        float size = Math.min(getWidth(), getHeight());
        mRect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
    }

    protected void generateBorderRect() {
        mBorderRect.set(0, 0, mRect.width(), mRect.height());
        mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2, (mBorderRect.width() - mBorderWidth) / 2);
        mDrawableRect.set(mBorderWidth, mBorderWidth, mBorderRect.width() - mBorderWidth, mBorderRect.height() - mBorderWidth);
        mDrawableRadius = Math.min(mDrawableRect.height() / 2, mDrawableRect.width() / 2);
    }

    /**
     * Takes a new bitmap (or none) and lays out the rects for it.
     */
    protected void setup(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmapPaint == null) {
            return;
        }
        if (bitmap == null || !sized()) {
            bitmapPaint.setShader(null);
            invalidate();
            return;
        }
        generateImageRect();
        generateBorderRect();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = Math.max(mDrawableRect.width() / bitmap.getWidth(), mDrawableRect.height() / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(mDrawableRect.left + (mDrawableRect.width() - bitmap.getWidth() * scale) / 2,
                mDrawableRect.top + (mDrawableRect.height() - bitmap.getHeight() * scale) / 2);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setup(bitmapOf(drawable));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setup(bitmapOf(getDrawable()));
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setup(bitmapOf(getDrawable()));
    }

    /** The bitmap of a BitmapDrawable; null for any other drawable. */
    private static Bitmap bitmapOf(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapPaint.getShader() == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(mRect.left, mRect.top);
        canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), mDrawableRadius, bitmapPaint);
        if (shouldDrawBorder()) {
            canvas.drawCircle(mBorderRect.centerX(), mBorderRect.centerY(), mBorderRadius, borderPaint);
        }
        canvas.restore();
    }
}
