/*
 * Deletes the selected files of a list on a worker thread and removes their database records. The
 * handler gets 809 with a tip text, then 810 after each deletion. The run always ends with 806,
 * even when the list is empty or the task is cancelled. addedCount ends as the number of files
 * deleted.
 */
package app.shelf;

import android.os.Handler;
import android.os.Message;

import app.filebrowser.FileDeleter;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.util.ArrayList;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

public class BookDeleteTask extends BaseShelfTask {

    private ArrayList<LocalFileItem> books2;
    private FileDeleter fileDeleter;

    public BookDeleteTask(LocalFileItem book, Handler handler) {
        super(handler);
        books2 = new ArrayList<>();
        books2.add(book);
        fileDeleter = new FileDeleter();
    }

    public BookDeleteTask(ArrayList<LocalFileItem> books2, Handler handler) {
        super(handler);
        // The caller's list is stored by reference, so deleted items vanish from that same list.
        this.books2 = books2;
        fileDeleter = new FileDeleter();
    }

    @Override
    public void run() {
        if (books2 != null && books2.size() > 0) {
            Message msg = handler.obtainMessage();
            msg.arg1 = 5;
            msg.obj = APP.getResources().getString(R.string.tip_hint_book_del);
            msg.what = 809;
            handler.sendMessage(msg);
            DBAdapter adapter = DBAdapter.getInstance();
            int i = 0;
            while (i < books2.size()) {
                if (cancelled)
                    break;
                LocalFileItem book = books2.get(i);
                if (book.isFile()) {
                    if (book.selected) {
                        // Pending 810 messages are removed before each attempt, so repeated
                        // deletions do not pile them up in the queue.
                        handler.removeMessages(810);
                        if (fileDeleter.deleteFile(book.path)) {
                            adapter.deleteBook(book.getPath());
                            // Removing item i shifts the next item into slot i, so the loop
                            // continues without i++. For example, [A selected, B, C selected]
                            // deletes A, steps past B, deletes C, and leaves [B] with addedCount
                            // 2.
                            books2.remove(i);
                            addedCount++;
                            handler.sendEmptyMessage(810);
                            continue;
                        }
                    }
                }
                i++;
            }
        }
        handler.sendEmptyMessage(806);
    }
}
