/*
 * Shows the add-to-book-list dialog once book lists are fetched, falling back to the full book
 * list dialog when none came back.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.BookListItem;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.helper.Add2BookListDialogHelper;
import com.torbedor.read.school.R;

import booklistapi.PagedResult;

class ShowBookListDialogTask implements Runnable {
    final MyBookListCallback owner;
    final PagedResult response;

    ShowBookListDialogTask(MyBookListCallback owner, PagedResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // The progress dialog is hidden first, so it goes away on every path, including the early
        // returns.
        APP.hideProgressDialog();
        if (owner.context == null) {
            return;
        }

        // A null response, null items or zero items opens the full book list dialog instead, and
        // only if the context is an ActivityBase.
        if (response == null || response.items == null || ((BookListItem[]) response.items).length == 0) {
            //返回的书单列表为空时，打开书单长列表
            if (owner.context instanceof ActivityBase) {
                Add2BookListDialogHelper.showBookListDialog((ActivityBase) owner.context, owner.bookIds, owner.singleMode, owner.dialogCallback);
            }
            return;
        }

        // The more flag is items.length < total: 10 items of 25 gives true, and 25 of 25 gives
        // false.
        Add2BookListDialogHelper dialogHelper = new Add2BookListDialogHelper(owner.context, owner.singleMode, (BookListItem[]) response.items, owner.bookIds,
                response.items != null && ((BookListItem[]) response.items).length < response.total, owner.dialogCallback);
        final AlertDialogController alertDialogController = ((ActivityBase) owner.context).getAlertDialogController();
        // The footer listener is set before showDialog so button events reach
        // BookListDialogListener.
        alertDialogController.setListenerResult(new BookListDialogListener(this));
        alertDialogController.showDialog(owner.context, dialogHelper.getContentView(),
                APP.getString(R.string.book_list_add_to_book_list_dialog__title),
                APP.getString(R.string.btn_cancel),
                APP.getString(R.string.book_list_add_to_book_list_dialog__create_new), true);
    }
}
