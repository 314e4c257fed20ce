/*
 * Stands for the listSelector attribute. apply checks the view and the resource type but sets
 * nothing, so the list keeps its selector.
 */
package com.torbedor.iReader.theme.entity;

import android.view.View;
import android.widget.AbsListView;

public class ListSelectorAttr extends ThemeAttr {

    public ListSelectorAttr() {
    }

    @Override
    public void apply(View view, boolean needReset) {
        // 列表选择器暂不做处理
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            if (TYPE_COLOR.equals(resTypeName)) {
            } else if (TYPE_DRAWABLE.equals(resTypeName)) {
            }
        }
    }
}
