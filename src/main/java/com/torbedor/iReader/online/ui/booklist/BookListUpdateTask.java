/*
 * Applies one loaded page of cloud books to the add-book screen. It updates the title count, marks
 * each book's status from local files and downloads, appends the books to the adapter's list, and
 * advances the screen's pageIndex.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.widget.TextView;

import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.read.school.R;

import java.util.List;

import app.cloud.transfer.DownloadTask;
import download.DownloadManager;

class BookListUpdateTask implements Runnable {
    final int count;
    final List books;
    final int pageLimit;
    final ActivityBookListAddBook activity;

    BookListUpdateTask(ActivityBookListAddBook activity, int count, List books, int pageLimit) {
        this.activity = activity;
        this.count = count;
        this.books = books;
        this.pageLimit = pageLimit;
    }

    @Override
    public void run() {
        // The title count is set from the total passed in, even when the page turns out to be
        // empty.
        activity.titleCountView.setText(String.format(
                activity.getResources().getString(R.string.book_list__general_title__book_count), count));
        // The empty view appears only when this page has no books and nothing was loaded before.
        // An empty later page simply falls through.
        if ((books == null || books.isEmpty()) && activity.bookAdapter.getCount() == 0) {
            activity.showEmptyView();
            return;
        }
        int len = books == null ? 0 : books.size();
        for (int i = 0; i < len; i++) {
            CloudBook book = (CloudBook) books.get(i);
            final String filePath = book.getFilePath();
            // A book whose file exists gets status 4. Otherwise, a running download task for that
            // path whose info status is 1 gives status 1, and in any other case the book keeps its
            // status.
            if (FILE.isExist(filePath)) {
                book.status = 4;
            } else {
                DownloadTask task = DownloadManager.getInstance().getTask(filePath);
                if ((task != null) && (task.mDownloadInfo.status == 1)) {
                    book.status = 1;
                }
            }
        }
        // pageIndex is compared before it is incremented. For example, with pageLimit 3 and
        // pageIndex 3, onAllPagesLoaded runs and pageIndex then becomes 4.
        if (activity.pageIndex >= pageLimit) {
            activity.onAllPagesLoaded();
        }
        if (books != null) {
            for (Object book : books) {
                activity.cloudBooks.add((CloudBook) book);
            }
        }
        activity.bookAdapter.notifyDataSetChanged();

        activity.pageIndex++;
    }
}
