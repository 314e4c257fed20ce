package com.torbedor.iReader.theme.listener;

import android.view.View;

/**
 * A host that keeps views to refresh on a theme change.
 */
public interface IAddThemeView {
    void addThemeView(View view, String filter, int color);

    void addThemeView(OnThemeChangedListener l);
}
