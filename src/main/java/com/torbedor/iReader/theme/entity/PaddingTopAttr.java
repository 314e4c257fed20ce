/*
 * Replaces only the top padding of a view with a themed dimension in pixels.
 */
package com.torbedor.iReader.theme.entity;

import android.view.View;

import com.torbedor.iReader.theme.loader.ThemeManager;

public class PaddingTopAttr extends ThemeAttr {

    public PaddingTopAttr() {
    }

    @Override
    public void apply(View view, boolean needReset) {
        if (TYPE_DIMEN.equals(resTypeName)) {
            int paddingTop = ThemeManager.getInstance().getDimensionPixelSize(resId);
            // The left, right and bottom padding are read back from the view so they are kept.
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        }
    }


    @Override
    public boolean requiresLayout() {
        return true;
    }
}
