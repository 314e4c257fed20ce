package com.torbedor.iReader.ui.window;

import android.view.View;

/**
 * Click handler for the highlight window that performs no action when clicked.
 */
class WindowReadHighlight$1 implements View.OnClickListener {
    final WindowReadHighlight window;

    WindowReadHighlight$1(WindowReadHighlight window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
    }
}
