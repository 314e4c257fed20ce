/*
 * Replaces only the bottom padding of a view with a themed dimension in pixels.
 */
package com.torbedor.iReader.theme.entity;

import android.view.View;

import com.torbedor.iReader.theme.loader.ThemeManager;

public class PaddingBottomAttr extends ThemeAttr {

    public PaddingBottomAttr() {
    }

    @Override
    public void apply(View view, boolean needReset) {
        if (TYPE_DIMEN.equals(resTypeName)) {
            int paddingBottom = ThemeManager.getInstance().getDimensionPixelSize(resId);
            // The other three sides are read back from the view so they keep their current values.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        }
    }


    @Override
    public boolean requiresLayout() {
        return true;
    }
}
