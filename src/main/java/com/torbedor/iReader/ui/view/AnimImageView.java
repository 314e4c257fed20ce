package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * A cover image that can keep a height/width ratio and fade a newly set bitmap in.
 */
public class AnimImageView extends ImageView {

    private boolean keepRatio;
    private boolean animEnabled;
    private float ratio = 1f;

    public AnimImageView(Context context) {
        super(context);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeepRatio(boolean keepRatio) {
        this.keepRatio = keepRatio;
        requestLayout();
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    /** Height divided by width. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setImageBitmap(Bitmap bitmap, boolean animate) {
        setImageBitmap(bitmap);
        if (animate && animEnabled) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            startAnimation(fadeIn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (keepRatio) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
