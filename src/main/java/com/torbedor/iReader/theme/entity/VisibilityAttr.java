/*
 * Sets a view's visibility from a themed integer resource.
 */
package com.torbedor.iReader.theme.entity;

import android.view.View;

import com.torbedor.iReader.theme.loader.ThemeManager;

public class VisibilityAttr extends ThemeAttr {

    public VisibilityAttr() {
    }

    @Override
    public void apply(View view, boolean force) {
        if (TYPE_INTEGER.equals(resTypeName)) {
            int visibility = ThemeManager.getInstance().getInteger(resId);
            // Only VISIBLE, INVISIBLE and GONE are applied; any other integer leaves the
            // visibility unchanged.
            switch (visibility) {
                case View.VISIBLE:
                case View.INVISIBLE:
                case View.GONE:
                    view.setVisibility(visibility);
                    break;
            }
        }
    }

}
