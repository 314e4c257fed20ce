package com.torbedor.iReader.ui.view.widget.editor;

import android.view.ViewTreeObserver;

/**
 * Each layout pass of the editor's window may show the keyboard opening or closing.
 */
class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZyEditorView view;

    KeyboardHeightListener(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.updateKeyboardHeight();
    }
}
