package com.torbedor.iReader.ui.window;

import android.view.View;

import com.android.internal.util.Predicate;

class WindowReadHighlight$DictTranslateWordListener$2 implements View.OnClickListener {
    final WindowReadHighlight.DictTranslateWordListener listener;

    WindowReadHighlight$DictTranslateWordListener$2(WindowReadHighlight.DictTranslateWordListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Calls the window hook with false. The translate menu item calls the same hook with true.
        WindowReadHighlight.access$6000(this.listener.this$0, false);
    }
}
