/*
 * Sets a ListView's divider from a themed color or drawable.
 */
package com.torbedor.iReader.theme.entity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.theme.loader.ThemeManager;

public class DividerAttr extends ThemeAttr {

    /**
     * Divider height in pixels, used only for color dividers because a ColorDrawable has no
     * intrinsic height. A drawable divider takes its own intrinsic height.
     */
    public int dividerHeight = 1;


    public DividerAttr() {
    }

    @Override
    public void apply(View view, boolean needReset) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            if (TYPE_COLOR.equals(resTypeName)) {
                int color = ThemeManager.getInstance().getColor(resId);
                list.setDivider(new ColorDrawable(color));
                list.setDividerHeight(dividerHeight);
            } else if (TYPE_DRAWABLE.equals(resTypeName)) {
                Drawable drawable = ThemeManager.getInstance().getDrawable(resId);
                list.setDivider(drawable);
            }
        }
    }
}
