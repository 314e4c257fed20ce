/*
 * Holds one view through a weak reference, together with its theme attributes, and reapplies them
 * when the theme changes. Each apply method acts only when isSwitchingSkin is true or when
 * themeModeMask shares a bit with ThemeManager's current mode. applyAll runs every attribute,
 * while applyNonLayoutAttrs and applyLayoutAttrs split the list by requiresLayout so that a caller
 * can apply the two groups separately. Once the view has been collected, the apply methods set
 * nothing.
 */
package com.torbedor.iReader.theme.entity;

import android.view.View;

import com.torbedor.iReader.theme.loader.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * view和属性列表辅助对象，换肤操作的时候调用
 *
 */
public class ViewThemeBinder {
    //目标控件
    public WeakReference<View> viewRef;

    //主题模式掩码
    public int themeModeMask;

    //属性列表
    public List<ThemeAttr> attrs = new ArrayList<ThemeAttr>();

    public ViewThemeBinder() {
    }

    public void applyAll(boolean isSwitchingSkin) {

        if (attrs == null || attrs.size() <= 0) {
            return;
        }

        // Example: with mask 0b101, mode 4 gives 4 and the attributes are applied; mode 2 gives 0,
        // and nothing changes unless isSwitchingSkin is true.
        if (isSwitchingSkin ||
                (themeModeMask & ThemeManager.getInstance().getThemeMode()) != 0) {
            //遍历属性列表，获取并动态设置新皮肤的 属性值
            for (ThemeAttr item : attrs) {
                // The reference is checked for each attribute, and isSwitchingSkin is passed on as
                // needReset.
                if (viewRef != null && viewRef.get() != null) {
                    item.apply(viewRef.get(), isSwitchingSkin);
                }
            }
        }
    }

    /**
     * <p>
     * 清理所有的属性缓存
     */
    public void clear() {
        if (attrs != null) {
            attrs.clear();
        }
    }

    public boolean hasLayoutAttrs() {
        if (attrs != null) {
            for (ThemeAttr item : attrs) {
                // Null entries are skipped; any single layout attribute makes the result true.
                if (item != null && item.requiresLayout()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void applyNonLayoutAttrs(boolean isSwitchingSkin) {
        if (attrs == null || attrs.size() <= 0) {
            return;
        }

        if (isSwitchingSkin ||
                (themeModeMask & ThemeManager.getInstance().getThemeMode()) != 0) {
            //遍历属性列表，获取并动态设置新皮肤的 属性值
            for (ThemeAttr item : attrs) {
                if (item != null && !item.requiresLayout() &&
                        viewRef != null && viewRef.get() != null) {
                    // Passes true as needReset whatever isSwitchingSkin is.
                    item.apply(viewRef.get(), true);
                }
            }
        }
    }

    public void applyLayoutAttrs(boolean isSwitchingSkin) {
        if (attrs == null || attrs.size() <= 0) {
            return;
        }

        if (isSwitchingSkin ||
                (themeModeMask & ThemeManager.getInstance().getThemeMode()) != 0) {
            //遍历属性列表，获取并动态设置新皮肤的 属性值
            for (ThemeAttr item : attrs) {
                if (item != null && item.requiresLayout() &&
                        viewRef != null && viewRef.get() != null) {
                    // Passes true as needReset whatever isSwitchingSkin is, as applyNonLayoutAttrs
                    // does.
                    item.apply(viewRef.get(), true);
                }
            }
        }
    }
}
