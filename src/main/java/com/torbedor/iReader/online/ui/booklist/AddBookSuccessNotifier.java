/*
 * Runs after books were added to a list: it empties the activity's selected books, then tells the
 * listener of the success.
 */
package com.torbedor.iReader.online.ui.booklist;

// 书单添加书籍成功
class AddBookSuccessNotifier implements Runnable {
    final BookListAddBookCallback owner;

    AddBookSuccessNotifier(BookListAddBookCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.selectedBooks.clear();
        // The listener is optional; when it is null only the selection is cleared.
        if (owner.listener != null) {
            owner.listener.onAddBookSuccess();
        }
    }
}
