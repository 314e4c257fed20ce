/*
 * Posted 200 ms after openOrAddBook deletes a shelf entry; it re-adds the book by id, then hides
 * the progress dialog.
 */
package app.book.shelf;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginRely;

final class ShelfAddDelayTask implements Runnable {
    final int bookId;

    ShelfAddDelayTask(int bookId) { this.bookId = bookId; }

    @Override
    public void run() {
        PluginRely.addToBookShelf(bookId);
        APP.hideProgressDialog();
    }
}
