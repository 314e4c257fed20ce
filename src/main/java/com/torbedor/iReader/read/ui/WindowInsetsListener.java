/*
 * Copies the system window insets for the right, left and bottom edges into the static Config_Read
 * fields that the reader uses for layout.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.view.WindowInsets;

import com.torbedor.iReader.read.Config.Config_Read;

class WindowInsetsListener implements View.OnApplyWindowInsetsListener  {

    final BookBrowserFragment fragment;
    WindowInsetsListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Null insets reset all three to 0; the top inset is not stored.
        if(insets!=null){
            Config_Read.mSystemWindowInsetRight = insets.getSystemWindowInsetRight();
            Config_Read.mSystemWindowInsetLeft = insets.getSystemWindowInsetLeft();
            Config_Read.mSystemWindowInsetBottom = insets.getSystemWindowInsetBottom();
        }else{
            Config_Read.mSystemWindowInsetRight = 0;
            Config_Read.mSystemWindowInsetLeft = 0;
            Config_Read.mSystemWindowInsetBottom = 0;
        }
        // Insets are returned unchanged, so they are not consumed and child views still receive
        // them.
        return insets;
    }
}
