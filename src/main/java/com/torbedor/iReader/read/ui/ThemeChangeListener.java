/*
 * Acts on a style change only when operation is 1. It wraps the theme in ThemeApplyRunnable and
 * hands it to the fragment's page transition; other operations are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.ui.extension.view.listener.ListenerReadStyle;

// 黑夜白天
class ThemeChangeListener implements ListenerReadStyle {

    final BookBrowserFragment fragment;

    ThemeChangeListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStyleChange(ReadStyleItem theme, int operation) {
        if (operation == 1) {
            fragment.showPageTransition(new ThemeApplyRunnable(this, theme));
        }
    }
}
