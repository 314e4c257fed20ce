package com.torbedor.iReader.ui.window;

/**
 * The font panel's choices.
 */
public interface ListenerFont {
    void tryLoadFont();

    void onChangeFontSize(int size);

    void onChangeFont(String path);

    boolean changeLanguage(boolean isSimplifiedChinese);

    void gotoSettings();

    boolean changeHVLayout(boolean isVertical);
}
