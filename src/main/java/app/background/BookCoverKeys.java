package app.background;

import com.torbedor.iReader.app.URL;

/**
 * Cover keys of shelf books (the cover's download URL, hashed into a cache path by callers), and
 * the singleton the shelf, backup and cloud guide poke when the shelf's backup state changes.
 */
public class BookCoverKeys {
    private static final BookCoverKeys sInstance = new BookCoverKeys();

    /** Books of every type share one cover address, keyed by the book id. */
    public static String getKey(int type, int bookId) {
        return URL.URL_COVER_DOWNLOAD + bookId;
    }

    public static BookCoverKeys getInstance() {
        return sInstance;
    }

    private boolean mDirty;
    private boolean mGuideClosed;

    public void init() {
        mDirty = false;
    }

    public void clear() {
        mDirty = false;
        mGuideClosed = false;
    }

    /** Marks the shelf as changed since the last backup. */
    public void refresh() {
        mDirty = true;
    }

    /** The shelf was written out; nothing is pending. */
    public void flush() {
        mDirty = false;
    }

    public void onCloudGuideClosed() {
        mGuideClosed = true;
    }
}
