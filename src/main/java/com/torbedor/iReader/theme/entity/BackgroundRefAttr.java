/*
 * Reads a themed string that names another resource and sets the view's background from that
 * resource.
 */
package com.torbedor.iReader.theme.entity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.theme.loader.ThemeManager;

/**
 * <p>
 * 字符串类型动态背景属性，比如动态控制背景图片和背景颜色
 *
 */
public class BackgroundRefAttr extends ThemeAttr {
    public BackgroundRefAttr() {
    }

    @Override
    public void apply(View view, boolean force) {

        // Only string resources are read. The string has the form "drawable:name" or "color:name";
        // an empty string or any other prefix leaves the view unchanged.
        if (TYPE_STRING.equals(resTypeName)) {
            ThemeManager mgr = ThemeManager.getInstance();

            String desc = mgr.getString(resId);

            if (TextUtils.isEmpty(desc)) {
                return;
            } else {
                // 资源描述，包括drawable/color类型
                if (desc.startsWith("drawable:")) {
                    String drawableName = desc.substring("drawable:".length());
                    // Example: "drawable:bg_top" loses its nine-character prefix, and "bg_top" is
                    // resolved as a drawable identifier through ThemeManager before the drawable
                    // is loaded.
                    int drawableId = mgr.getIdentifier(drawableName, "drawable");
                    Drawable drawable = mgr.getDrawable(drawableId, false);
                    view.setBackgroundDrawable(drawable);
                } else if (desc.startsWith("color:")) {
                    String colorName = desc.substring("color:".length());
                    int colorId = mgr.getIdentifier(colorName, "color");
                    int color = mgr.getColor(colorId);
                    view.setBackgroundColor(color);
                }
            }

        }

    }
}
