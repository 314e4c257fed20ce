package com.torbedor.iReader.ui.view.widget.editor;

import android.view.View;

/**
 * A long press in the box brings the keyboard back, as a tap does.
 */
class LongClickAsTapListener implements ZyEditText.ZyOnLongClickListener {
    final ZyEditorView view;

    LongClickAsTapListener(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public void onLongClicked(View v) {
        view.onEditTextClick();
    }
}
