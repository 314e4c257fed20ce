package com.torbedor.iReader.ui.window;

import android.view.View;

class DictErrorRetryClickListener implements View.OnClickListener {
    final WindowReadHighlight.DictTranslateWordListener listener;

    DictErrorRetryClickListener(WindowReadHighlight.DictTranslateWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Same as the other retry row: looks the selection up again, without the translate suffix.
        this.listener.window.translateSelection(false);
    }
}
