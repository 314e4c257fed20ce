/*
 * Handles the footer buttons of the update dialog shown by BookItemClickListener for a type-12
 * item. Type 1 does nothing, type 11 starts the PDF plugin on the current activity, and any other
 * type opens the stored book without updating.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class PdfUpdateDialogListener implements IDefaultFooterListener {
    final View view;
    final BookItemClickListener outer;
    final BookShelfData.BookHolder item;

    PdfUpdateDialogListener(BookItemClickListener outer, BookShelfData.BookHolder item, View view) {
        this.outer = outer;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onEvent(int type, Object data) {
        if (type == 1) {
            return;
        }
        if (type == 11) {
            Plugin.startPluginPDF(APP.getCurrActivity());
        } else {
            // Uses the same mode rule as the direct open path, with the view captured when the
            // dialog was built: local types open without animation, and others open animated.
            this.outer.fragment.openBook(this.item, this.view, com.torbedor.iReader.local.filelocal.LocalFileItem.isLocalType(this.item.type) ? BookShelfFragment.OpenMode.NONE : BookShelfFragment.OpenMode.Animation);
        }
    }
}
