/*
 * Handles the book list edit window's buttons for one book entry. Completing in type 2 mode stores
 * the new description on the entry and resubmits the list with its current name and introduction,
 * while cancelling hides the window.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.ui.window.WindowBookListEdit;

class BookListEditCallback implements WindowBookListEdit.IBookListClickListener {

    final ActivityDetailEdit editActivity;
    final WindowBookListEdit window;
    final BookEditItem parent;

    BookListEditCallback(ActivityDetailEdit edit, WindowBookListEdit editWindow, BookEditItem editItem) {
        this.editActivity = edit;
        this.window = editWindow;
        this.parent = editItem;
    }

    @Override
    public void onClickComplete(WindowBookListEdit.Content content) {
        // Completion in any other window type is ignored.
        if (window.getCurrentType() == 2) {
            // Each matching entry writes to the parent, not to the matched item, so duplicate ids
            // only repeat the same assignment.
            for (Object item : editActivity.detail.books) {
                if (parent.bookId.equals(((BookEditItem) item).bookId)) {
                    //更新数据
                    parent.editInfo.changed = true;
                    parent.editInfo.description = content.description;
                }
            }
            editActivity.updateBookList(editActivity.detail.info.name, editActivity.detail.info.introduce);
        }
    }


    @Override
    public void onClickCancel() {
        editActivity.hideEditWindow();
    }
}
