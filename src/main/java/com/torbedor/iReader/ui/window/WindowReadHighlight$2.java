package com.torbedor.iReader.ui.window;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Click handler for the highlight window that performs no action when clicked.
 */
class WindowReadHighlight$2 implements View.OnClickListener {
    final WindowReadHighlight window;

    WindowReadHighlight$2(WindowReadHighlight window) {
        this.window = window;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
