/*
 * Sets a view's layout height in pixels from a themed dimension resource.
 */
package com.torbedor.iReader.theme.entity;

import android.view.View;

import com.torbedor.iReader.theme.loader.ThemeManager;

public class LayoutHeightAttr extends ThemeAttr {

    public LayoutHeightAttr() {
    }

    @Override
    public void apply(View view, boolean needReset) {
        // A view without layout params, for example one not yet added to a parent, is skipped.
        if (TYPE_DIMEN.equals(resTypeName) && view.getLayoutParams() != null) {
            int height = ThemeManager.getInstance().getDimensionPixelSize(resId);
            view.getLayoutParams().height = height;
            // Passing the same params back to setLayoutParams makes the view request a layout with
            // the new height.
            view.setLayoutParams(view.getLayoutParams());
        }
    }

    @Override
    public boolean requiresLayout() {
        return true;
    }
}
