/*
 * Sets a TextView's text color from a themed color state list, in the same way as TextColorAttr.
 */
package com.torbedor.iReader.theme.entity;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.theme.loader.ThemeManager;

public class ColorControlActivatedAttr extends ThemeAttr {

    public ColorControlActivatedAttr() {
    }

    @Override
    public void apply(View view, boolean needReset) {
        // Views that are not TextViews are ignored, as are resources of any type other than color.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (TYPE_COLOR.equals(resTypeName)) {
                ColorStateList color = ThemeManager.getInstance().getColorStateList(resId);
                text.setTextColor(color);
            }
        }
    }
}
