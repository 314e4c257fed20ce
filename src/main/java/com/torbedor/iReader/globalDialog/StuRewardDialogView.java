/*
 * RelativeLayout whose height is set by its width at a constant aspect ratio.
 */
package com.torbedor.iReader.globalDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Description:比例控制
 */
public class StuRewardDialogView extends RelativeLayout {
    private float aspectRatio = 1.5428572f;

    public StuRewardDialogView(Context context) {
        super(context);
    }

    public StuRewardDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StuRewardDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Ignores the given height spec and forces height = width / aspectRatio. For example, 1000
        // px wide gives 648 px tall, and a width of 0 gives height 0.
        int noSpec = MeasureSpec.makeMeasureSpec((int)((float)width / this.aspectRatio), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, noSpec);
    }
}
