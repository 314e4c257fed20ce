/*
 * Base type for one themeable attribute. AttrFactory fills the public fields, and each subclass's
 * apply matches resTypeName against the TYPE_ constants to decide how to load resId and set it on
 * a view. requiresLayout splits attributes into the two groups that ViewThemeBinder applies
 * separately.
 */
package com.torbedor.iReader.theme.entity;

import android.view.View;

/**
 * <p>
 * 主题属性对象，包含属性名称及对应的资源信息
 *
 */
public abstract class ThemeAttr {

    public static final String TYPE_COLOR = "color";
    public static final String TYPE_DRAWABLE = "drawable";
    public static final String TYPE_DIMEN = "dimen";
    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_BOOL = "bool";
    public static final String TYPE_STRING = "string";

    /**
     * 属性名
     */
    public String attrName;

    /**
     * 资源id
     */
    public int resId;
    /**
     * The resource entry name and the type name, such as "color" or "drawable", both read from
     * Resources by AttrFactory.
     */
    public String resEntryName;
    public String resTypeName;

    // 第i位代表i-style下是否启用该属性
    public int themeModeMask;

    public ThemeAttr() {
    }

    public abstract void apply(android.view.View v, boolean needReset);

    /**
     * <p>
     * 属性是否包含布局属性
     */
    public boolean requiresLayout() {
        // False by default. Subclasses that change size or padding override it to return true.
        return false;
    }
}
