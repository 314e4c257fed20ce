package com.torbedor.iReader.bookshelf.ui;

import android.widget.CheckBox;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * Wraps a footer listener so that it gets the checkbox state in place of the original event
 * payload.
 */
final class CheckedFooterListener implements IDefaultFooterListener {
    final CheckBox checkBox;
    final IDefaultFooterListener listener;

    CheckedFooterListener(IDefaultFooterListener iDefaultFooterListener, CheckBox checkBox) {
        this.listener = iDefaultFooterListener;
        this.checkBox = checkBox;
    }

    @Override // com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener
    public void onEvent(int event, Object param) {
        // Event 1 is swallowed here and is never forwarded.
        if (event == 1) {
            return;
        }
        if (this.listener != null) {
            // The incoming param is replaced by whether the box is checked. A null wrapped listener
            // drops the event.
            this.listener.onEvent(event, Boolean.valueOf(this.checkBox.isChecked()));
        }
    }
}
