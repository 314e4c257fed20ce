package com.torbedor.iReader.ui.view.widget.editor;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back in the box closes the one-line editor.
 */
class BackKeyCloseListener implements View.OnKeyListener {
    final ZyEditorView view;

    BackKeyCloseListener(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || view.isModeFullScreen()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            view.setVisibility(View.INVISIBLE);
        }
        return true;
    }
}
