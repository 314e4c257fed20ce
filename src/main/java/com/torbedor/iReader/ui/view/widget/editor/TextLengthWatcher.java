package com.torbedor.iReader.ui.view.widget.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the length against the limit (red when over) and lets send only with some text.
 */
class TextLengthWatcher implements TextWatcher {
    final ZyEditorView view;

    TextLengthWatcher(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = view.editText.getLengthFormated();
        if (view.countView != null) {
            view.countView.setText(length + "/" + view.maxLength);
            view.countView.setTextColor(length > view.maxLength ? view.colorRed : view.colorDim);
        }
        if (view.submitButton != null) {
            view.submitButton.setEnabled(length > 0);
        }
    }
}
