/*
 * Draws a rounded-corner image whose height follows its width. A placeholder is shown until a
 * bitmap arrives, and the image then fades in using the progress and animator inherited from
 * CustomAnimationView. imageDrawable holds the real bitmap and placeholderDrawable holds the
 * fallback. needsAnimation reports when the real bitmap is missing, and onDraw combines that with
 * progress to draw the overlay plus placeholder, the fading image, or the plain image. rect, rectF
 * and cornerRadius are protected so subclasses can draw over the same shape.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.roundedimageview.RoundedDrawable;
import com.torbedor.read.school.R;

public class RoundedView extends CustomAnimationView {

    private float aspectRatio = 1.730337F;

    protected int cornerRadius;
    protected RectF rectF;
    protected Rect rect;

    private RoundedDrawable imageDrawable, placeholderDrawable;
    private Paint fillPaint, overlayPaint;


    public RoundedView(Context context) {
        super(context);
        init(context);
    }

    public RoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        cornerRadius = Util.dipToPixel2(context, 4);

        imageDrawable = new RoundedDrawable();
        imageDrawable.setCornerRadius(cornerRadius);

        placeholderDrawable = new RoundedDrawable();
        placeholderDrawable.setCornerRadius(cornerRadius);

        rectF = new RectF();
        rect = new Rect();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(Util.getAlphaColor(0.1f, -14540254));

        overlayPaint.setStyle(Paint.Style.FILL);

        // The placeholder starts as the logo fetched through VolleyLoader; setPlaceholder replaces
        // it.
        placeholderDrawable.setBitmap(VolleyLoader.getInstance().get(getContext(), R.drawable.logo));
    }

    /**
     * Returns true while there is no bitmap to show, either because none is set or because the one
     * set is already recycled. onDraw skips the real image in that case.
     */
    @Override
    public boolean needsAnimation() {
        return imageDrawable == null || imageDrawable.getSourceBitmap() == null || imageDrawable.getSourceBitmap
                ().isRecycled();
    }

    public void setPlaceholder(Bitmap bitmap) {
        placeholderDrawable.setBitmap(bitmap);
    }

    /**
     * Clearing the bitmap makes needsAnimation true, so the next draw shows the overlay and
     * placeholder again.
     */
    public void setup() {
        stopAnimation();
        imageDrawable.setBitmap(null); // clear prev bitmap reference
        invalidate();
    }

    /**
     * Compares by reference, so passing the same Bitmap object again returns false. A different
     * object, or null after a bitmap, returns true.
     */
    public boolean updateBitmap(Bitmap bitmap) {
        stopAnimation();
        boolean isBookChanged = imageDrawable.getSourceBitmap() != bitmap;
        imageDrawable.setBitmap(bitmap);
        return isBookChanged;
    }

    public Bitmap getBitmap() {
        return imageDrawable.getSourceBitmap();
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Subclasses read cornerRadius when drawing their own shapes, so this keeps the field and both
     * drawables in step.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        imageDrawable.setCornerRadius(this.cornerRadius);
        placeholderDrawable.setCornerRadius(this.cornerRadius);
    }

    /**
     * The height is width / aspectRatio, truncated, and the height spec is ignored. A width of 346
     * with the default ratio gives 346 / 1.730337 ≈ 199.96, measured as 199.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeInWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int sizeInHeight = (int) (sizeInWidth / aspectRatio);

        setMeasuredDimension(sizeInWidth, sizeInHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, getWidth(), getHeight());
        rectF.set(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once a usable bitmap exists and no animation is running, progress is forced to 1, so the
        // placeholder branch below is skipped.
        if (!needsAnimation() && (animator == null || animator.isFinished())) {
            progress = 1.0f;
        }

        if (progress < 1.0f) {// default rect
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, overlayPaint);
            if (placeholderDrawable.getSourceBitmap() != null) {
                // The placeholder keeps its bitmap's own size and is centred: a 200x100 view with
                // a 40x40 bitmap gives bounds (80, 30, 120, 70).
                placeholderDrawable.setBounds((getWidth() - placeholderDrawable.getSourceBitmap().getWidth()) / 2,
                        (getHeight() - placeholderDrawable.getSourceBitmap().getHeight()) / 2,
                        (getWidth() + placeholderDrawable.getSourceBitmap().getWidth()) / 2,
                        (getHeight() + placeholderDrawable.getSourceBitmap().getHeight()) / 2
                );
                placeholderDrawable.draw(canvas);
            }
        }
        if (!needsAnimation()) {
            if (animator != null) {
                animator.bindView(this);
            }
            // While an animation runs, the image alpha follows progress (0.5 gives 127); otherwise
            // the image is fully opaque.
            if (animator != null && animator.isStarted() && !animator.isFinished()) {
                imageDrawable.setAlpha((int) (progress * 255));
            } else {
                imageDrawable.setAlpha(255);
            }

            imageDrawable.setBounds(rect);
            imageDrawable.draw(canvas);
        }
    }

    /**
     * postInvalidateOnAnimation needs Jelly Bean; older versions fall back to invalidate.
     */
    private void postInvalidateCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // SRC_ATOP tints only the drawn pixels of each image with the pressed colour; releasing
        // the press removes the filter.
        if (pressed) {
            if (placeholderDrawable != null) {
                placeholderDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color
                                .item_book_pressed_color),
                        PorterDuff.Mode.SRC_ATOP));
            }
            imageDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color
                            .item_book_pressed_color),
                    PorterDuff.Mode.SRC_ATOP));
        } else {
            if (placeholderDrawable != null) {
                placeholderDrawable.setColorFilter(null);
            }
            imageDrawable.setColorFilter(null);
        }

        postInvalidateCompat();
    }
}
