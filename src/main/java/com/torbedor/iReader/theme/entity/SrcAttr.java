/*
 * Sets an ImageView's image from a themed drawable, asking for a mutated drawable when this
 * attribute's mask covers the current theme mode.
 */
package com.torbedor.iReader.theme.entity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.torbedor.iReader.theme.loader.ThemeManager;

public class SrcAttr extends ThemeAttr {

    public SrcAttr() {
    }

    @Override
    public void apply(View view, boolean needReset) {
        if (TYPE_DRAWABLE.equals(resTypeName)) {
            ThemeManager mgr = ThemeManager.getInstance();
            int mode = mgr.getThemeMode();
            // 掩码含当前主题模式的位时取独立状态(mutate)的drawable
            boolean mutate = (themeModeMask & mode) != 0;
            Drawable dr = mgr.getDrawable(resId, mutate);
            // Views other than ImageView are left unchanged.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(dr);
            }
        }
    }
}
