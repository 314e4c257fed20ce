package com.torbedor.iReader.ui.window;

import android.view.View;

class DictCancelRetryClickListener implements View.OnClickListener {
    final WindowReadHighlight.DictTranslateWordListener listener;

    DictCancelRetryClickListener(WindowReadHighlight.DictTranslateWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Retries the look-up of the selection, without the translate suffix.
        this.listener.window.translateSelection(false);
    }
}
