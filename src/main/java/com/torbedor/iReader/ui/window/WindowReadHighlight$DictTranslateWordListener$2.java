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
        // Retries the look-up of the selection, without the translate suffix.
        this.listener.window.translateSelection(false);
    }
}
