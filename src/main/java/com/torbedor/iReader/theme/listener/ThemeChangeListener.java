package com.torbedor.iReader.theme.listener;

/**
 * Result of ThemeManager.setThemeMode.
 */
public interface ThemeChangeListener {
    void onApplySuccess();

    void onApplyFailure();

    void onApplyCancel();
}
