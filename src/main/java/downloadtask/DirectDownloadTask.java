package downloadtask;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

import app.cloud.transfer.DownloadTask;

/**
 * Downloads a shelf book's file straight from its own address (booklist.downurl), resumable.
 */
public class DirectDownloadTask extends DownloadTask {

    public DirectDownloadTask(BookHolder book) {
        init(book.downUrl, book.path, 0, true);
    }
}
