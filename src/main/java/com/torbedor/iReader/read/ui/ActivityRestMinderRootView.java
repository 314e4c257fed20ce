/*
 * A layout that resets its own horizontal padding on every measure pass, then does the normal
 * measurement so its children fit inside that padding.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.torbedor.iReader.View.box.NightShadowRelativeLayout;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginRely;

public class ActivityRestMinderRootView extends NightShadowRelativeLayout {
    public ActivityRestMinderRootView(Context context) {
        super(context);
    }

    public ActivityRestMinderRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivityRestMinderRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In landscape, center the content at 70% of the display width using horizontal padding
        if (K12Rely.isLandscape()) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Padding is only added when the measured width exceeds the display width; an equal or
            // smaller width gets zero padding.
            if (width > PluginRely.getDisplayWidth()) {
                int paddingModifier = (int) (PluginRely.getDisplayWidth() * 0.7f);
                // Example: measured 2000 and display 1000 give 700 of content and (2000 - 700) / 2
                // = 650 padding per side; integer division drops an odd remainder.
                paddingModifier = (width - paddingModifier) / 2;
                // The check skips setPadding, which requests a new layout, when nothing changed;
                // setPadding also sets top and bottom padding to 0.
                if (getPaddingLeft() != paddingModifier) {
                    setPadding(paddingModifier, 0, paddingModifier, 0);
                }
            } else {
                if (getPaddingLeft() != 0) {
                    setPadding(0, 0, 0, 0);
                }
            }
        } else {
            if (getPaddingLeft() != 0) {
                setPadding(0, 0, 0, 0);
            }
        }

        // This runs after the padding update so children are measured against the new padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
