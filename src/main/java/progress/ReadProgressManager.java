package progress;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.HashSet;
import java.util.Set;

/**
 * The reading progress of books: whether a book has a stored reading position, and which books
 * still have progress waiting to be sent.
 */
public class ReadProgressManager {
    public interface ProgressListener {
        void onProgressSent(String filePath);
    }

    private static final ReadProgressManager sInstance = new ReadProgressManager();
    private final Set<String> mPending = new HashSet<>();
    private ProgressListener mListener;

    public static ReadProgressManager getInstance() {
        return sInstance;
    }

    /** True when the book at the path was read: it has a stored position. */
    public boolean hasRecord(String filePath) {
        BookItem item = DBAdapter.getInstance().queryBook(filePath);
        return item != null && item.mReadPosition != null && item.mReadPosition.length() > 0;
    }

    public synchronized void addPending(String filePath) {
        mPending.add(filePath);
    }

    public synchronized boolean hasPending(String filePath) {
        return mPending.contains(filePath);
    }

    /** The book's progress was sent (or dropped): nothing waits for it any more. */
    public synchronized void removeRecord(String filePath) {
        mPending.remove(filePath);
        if (mListener != null) {
            mListener.onProgressSent(filePath);
        }
    }

    public synchronized void setListener(ProgressListener listener) {
        mListener = listener;
    }
}
