package com.torbedor.iReader.theme.listener;

/**
 * A view or screen that re-reads its colours and drawables from ThemeManager on a theme change.
 */
public interface OnThemeChangedListener {
    void onThemeChanged(boolean changed);
}
