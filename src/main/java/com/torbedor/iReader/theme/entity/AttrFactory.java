/*
 * Maps an attribute name found on a view to a ThemeAttr subclass and fills in the resource id,
 * entry name and type name that the subclass later reads in apply. get creates the attribute: the
 * name picks the subclass, and the resource type name decides which branch of apply runs.
 * isSupportedAttr is a separate filter over names, and it accepts a different set than get does.
 */
package com.torbedor.iReader.theme.entity;

import android.content.Context;

public class AttrFactory {
    public AttrFactory() {
    }

    public final static String TEXT_COLOR = "textColor";
    public final static String SRC = "src";
    public final static String BACKGROUND = "background";
    public static final String COLOR_CONTROL_ACTIVATED = "colorControlActivated";
    public static final String LIST_SELECTOR = "listSelector";
    public static final String DIVIDER = "divider";
    public static final String DYNCBACKGROUND = "dyncBackground";

    public final static String LAYOUT_HEIGHT = "layout_height";
    public final static String LAYOUT_WIDTH = "layout_width";
    public final static String PADDING_TOP = "paddingTop";
    public final static String PADDING_BOTTOM = "paddingBottom";

    /**
     * <p>
     * 根据属性名和资源id返回对应的属性对象
     *
     * @param context
     * @param attr    属性名
     * @param resId   资源id
     * @return 属性描述对象，不支持的属性返回null
     */
    public static ThemeAttr get(Context context, String attr, int resId) {
        ThemeAttr item = null;

        // Both lookups run before the name is checked, so an invalid resId throws
        // Resources.NotFoundException even for a name that would otherwise return null.
        String valueName = context.getResources().getResourceEntryName(resId);
        String valueType = context.getResources().getResourceTypeName(resId);
        if (BACKGROUND.equals(attr)) {
            item = new BackgroundAttr();
        } else if (TEXT_COLOR.equals(attr)) {
            item = new TextColorAttr();
        } else if (COLOR_CONTROL_ACTIVATED.equals(attr)) {
            item = new ColorControlActivatedAttr();
        } else if (LIST_SELECTOR.equals(attr)) {
            item = new ListSelectorAttr();
        } else if (DIVIDER.equals(attr)) {
            item = new DividerAttr();
        } else if (SRC.equals(attr)) {
            item = new SrcAttr();
        } else if (LAYOUT_HEIGHT.equals(attr)) {
            item = new LayoutHeightAttr();
        } else if (LAYOUT_WIDTH.equals(attr)) {
            item = new LayoutWidthAttr();
        } else if (PADDING_TOP.equals(attr)) {
            item = new PaddingTopAttr();
        } else if (PADDING_BOTTOM.equals(attr)) {
            item = new PaddingBottomAttr();
        } else if ("dyncVisible".equals(attr)) {
            item = new VisibilityAttr();
        } else if (DYNCBACKGROUND.equals(attr)) {
            item = new BackgroundRefAttr();
        }

        // Any name not matched above gives null, including a null attr, since equals on a constant
        // returns false for null.
        if (item == null) {
            return null;
        }

        item.attrName = attr;
        item.resId = resId;
        item.resEntryName = valueName;
        item.resTypeName = valueType;

        return item;
    }


    /**
     * <p>
     * 筛选用于换肤的属性类型
     *
     * @param attr     属性名
     * @param isLayout 是否在layout下的属性
     * @return true代表是要换肤属性，否则不是
     */
    public static boolean isSupportedAttr(String attr, boolean isLayout) {
        // layout_width, layout_height and paddingTop pass only when isLayout is true, while
        // paddingBottom and the style names pass either way. Example: ("paddingTop", false) gives
        // false and ("paddingBottom", false) gives true. "src" is compared ignoring case here, but
        // get matches it exactly.
        return (isLayout && (LAYOUT_WIDTH.equals(attr) || LAYOUT_HEIGHT.equals(attr) || PADDING_TOP.equals(attr))) ||
                (PADDING_BOTTOM.equals(attr) || BACKGROUND.equals(attr) || TEXT_COLOR.equals(attr) ||
                        COLOR_CONTROL_ACTIVATED.equals(attr) || LIST_SELECTOR.equals(attr) ||
                        DIVIDER.equals(attr) || SRC.equalsIgnoreCase(attr))
                ;
    }

}
