package com.torbedor.iReader.ui.view.widget.editor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks for the keyboard again for the editor's box.
 */
class ShowKeyboardRunnable implements Runnable {
    final ZyEditorView view;

    ShowKeyboardRunnable(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.inputMethodManager == null) {
            view.inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        view.inputMethodManager.showSoftInput(view.editText, 0);
    }
}
