/*
 * Posted 200 ms after addBookToShelf deletes a shelf entry; it re-adds the book, then hides the
 * progress dialog.
 */
package app.book.shelf;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginRely;

final class ShelfAddTask implements Runnable {
    final int bookId;

    ShelfAddTask(int bookId) { this.bookId = bookId; }

    @Override
    public void run() {
        PluginRely.addToBookShelf(bookId);
        APP.hideProgressDialog();
    }
}
