package com.torbedor.iReader.ui.window;

import android.view.View;

class WindowReadHighlight$DictTranslateWordListener$2 implements View.OnClickListener {
    final WindowReadHighlight.DictTranslateWordListener listener;

    WindowReadHighlight$DictTranslateWordListener$2(WindowReadHighlight.DictTranslateWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Retries the look-up of the selection, without the translate suffix.
        this.listener.window.translateSelection(false);
    }
}
