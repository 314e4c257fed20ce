/*
 * TextView for titles that takes its color from the current theme. The constructors that take
 * attributes apply the themed public_title color, and the public methods reapply it or load a
 * given color resource through APP.mITheme. Each does nothing while APP.mITheme is null.
 */
package com.torbedor.iReader.thirdplatform.barcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

public class TitleTextView extends TextView {

    /**
     * This constructor skips applyThemeColor, so the color is themed only after refreshTextColor
     * or applyThemeColor is called.
     */
    public TitleTextView(Context context) {
        super(context);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyThemeColor();
    }

    public void refreshTextColor() {
        if (APP.mITheme != null) {
            super.setTextColor(APP.mITheme.loadColor(R.color.public_title));
        }
    }

    public void applyThemeColor() {
        if (APP.mITheme != null) {
            super.setTextColor(APP.mITheme.loadColor(R.color.public_title));
        }
    }

    public void setThemeTextColor(int color) {
        if (APP.mITheme != null) {
            // The argument is a color resource id passed to the theme loader, not a color value.
            super.setTextColor(APP.mITheme.loadColor(color));
        }
    }
}
