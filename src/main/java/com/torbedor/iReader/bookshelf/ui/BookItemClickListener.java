/*
 * Routes a tap on a shelf book view to the fragment. In edit modes the tap goes to
 * onEditItemClick; during a search or a rapid repeat tap it is dropped. A type-0 click opens a
 * folder or a book. A book is opened only after isNetBook and checkBookOpenable pass. For a
 * type-12 item whose PDF plugin state needs an update, a dialog is shown first, and its
 * PdfUpdateDialogListener finishes the open.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class BookItemClickListener implements BookClickCallback {
    final BookShelfFragment fragment;

    BookItemClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBookClick(View convertView, int clickType) {
        // A null view cannot be cast, so the click is ignored.
        if (convertView == null) {
            return;
        }
        BookImageView bookImageView = (BookImageView) convertView;
        // Edit modes are checked before the quick-click guard, so taps in edit mode are never
        // throttled.
        if (this.fragment.mode == BookShelfFragment.ShelfMode.Edit_Normal || this.fragment.mode == BookShelfFragment.ShelfMode.Eidt_Drag) {
            this.fragment.onEditItemClick(0, bookImageView);
            return;
        }
        if (this.fragment.isSearchShowing() || Util.inQuickClick()) {
            return;
        }
        // Any clickType other than 0 switches the shelf into Edit_Normal with this view.
        if (clickType == 0) {
            // A view in editMode is treated as a folder and opened instead of a book.
            if (bookImageView.editMode) {
                this.fragment.openFolder(bookImageView);
                return;
            }
            BookShelfData.BookHolder item = bookImageView.getBook(0);
            if (this.fragment.isNetBook(item)) {
                return;
            }
            // The tapped item is stored before the openable check, so the fragment keeps it even
            // when the book cannot be opened.
            this.fragment.currentItemState = item;
            if (this.fragment.checkBookOpenable(item)) {
                if (item != null && item.type == 12 && pdfplugin.PdfPluginState.getInstance().needsUpdate()) {
                    String confirmTip = APP.getString(R.string.tip_confirm_update_pdf);
                    APP.showDialog(APP.getString(R.string.update_tip), confirmTip, R.array.alert_btn_d, new PdfUpdateDialogListener(this, item, convertView), null);
                } else if (item != null) {
                    // Local-type items open with OpenMode.NONE; all other items use
                    // OpenMode.Animation.
                    this.fragment.openBook(item, convertView, com.torbedor.iReader.local.filelocal.LocalFileItem.isLocalType(item.type) ? BookShelfFragment.OpenMode.NONE : BookShelfFragment.OpenMode.Animation);
                }
            }
        } else {
            BookShelfData.BookHolder item = bookImageView.getBook(0);
            this.fragment.onShelfItemClick(BookShelfFragment.ShelfMode.Edit_Normal, bookImageView, null);
        }
    }
}
