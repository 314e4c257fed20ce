/*
 * Text view that, when enabled, reports a height 15dp taller than its parent class measured and
 * takes its width straight from the width spec's size.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.ZyTextView;

public class ShareTextView extends ZyTextView {

    private boolean extraHeightEnabled;
    private int extraHeight;

    public ShareTextView(Context context) {
        super(context);
        initExtraHeight(context);
    }

    public ShareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExtraHeight(context);
    }

    public ShareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExtraHeight(context);
    }

    private void initExtraHeight(Context context) {
        extraHeight = Util.dipToPixel(context, 15);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // When the flag is off, the dimensions set by super.onMeasure stand unchanged; when it is
        // on, the spec's size replaces the measured width.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        if (extraHeightEnabled) {
            setMeasuredDimension(width, height + extraHeight);
        }
    }

    /**
     * The flag is read only in onMeasure, and this setter does not request a layout, so a change
     * applies from the next measure pass.
     */
    public void setExtraHeightEnabled(boolean extraHeightEnabled) {
        this.extraHeightEnabled = extraHeightEnabled;
    }
}
