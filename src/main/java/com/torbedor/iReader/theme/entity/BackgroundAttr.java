/*
 * Replaces a view's background with the themed color or drawable that the stored resource type
 * points to.
 */
package com.torbedor.iReader.theme.entity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torbedor.iReader.theme.loader.ThemeManager;

public class BackgroundAttr extends ThemeAttr {

    public BackgroundAttr() {
    }

    @Override
    public void apply(View view, boolean needReset) {

        ThemeManager ThemeManager = com.torbedor.iReader.theme.loader.ThemeManager.getInstance();

        // A color resource is wrapped in a ColorDrawable; any type other than color or drawable
        // leaves the background untouched.
        if (TYPE_COLOR.equals(resTypeName)) {
            view.setBackgroundDrawable(new ColorDrawable(ThemeManager.getColor(resId)));
        } else if (TYPE_DRAWABLE.equals(resTypeName)) {
            Drawable drawable = ThemeManager.getDrawable(resId, false);
            view.setBackgroundDrawable(drawable);
        }
    }

}
