package app.background;

import com.torbedor.iReader.app.PATH;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows which books keep their files in internal memory: those whose book or chapter files lie
 * in PATH's internal folders (file names start with the book id).
 */
public class BookRegistry {
    private static final BookRegistry sInstance = new BookRegistry();
    private final Set<Integer> mInternal = new HashSet<>();

    public static BookRegistry getInstance() {
        return sInstance;
    }

    public synchronized void init() {
        mInternal.clear();
    }

    public void loadShelf() {
        scan(PATH.getBookDirInternal());
    }

    public void loadDownloads() {
        scan(PATH.getChapDirInternal());
    }

    public void loadLocal() {
        scan(PATH.getCoverDirInternal());
    }

    /** Books added while the app ran are picked up again. */
    public void loadRemote() {
        loadShelf();
        loadDownloads();
    }

    /** Asks for a fresh scan, as after new files were written. */
    public void requestUpdate() {
        loadRemote();
    }

    public synchronized boolean isInternalBook(int bookId) {
        return mInternal.contains(bookId);
    }

    private void scan(String dir) {
        String[] names = dir == null ? null : new File(dir).list();
        if (names == null) {
            return;
        }
        synchronized (this) {
            for (String name : names) {
                int end = 0;
                while (end < name.length() && Character.isDigit(name.charAt(end))) end++;
                if (end > 0 && end < 10) {
                    mInternal.add(Integer.parseInt(name.substring(0, end)));
                }
            }
        }
    }
}
