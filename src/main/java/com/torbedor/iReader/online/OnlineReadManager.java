package com.torbedor.iReader.online;

/**
 * The online book the reader has open. The reader asks on resume whether it changed meanwhile and
 * whether it is still valid to read; reset() forgets it.
 */
public final class OnlineReadManager {
    private static final OnlineReadManager INSTANCE = new OnlineReadManager();
    private long bookId;
    private boolean changed;
    private boolean valid = true;

    private OnlineReadManager() {
    }

    public static OnlineReadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setBookId(long bookId) {
        if (this.bookId != bookId) {
            this.bookId = bookId;
            changed = true;
            valid = true;
        }
    }

    public synchronized boolean hasChanged() {
        return changed;
    }

    public synchronized boolean isValid() {
        return valid;
    }

    public synchronized void reset() {
        bookId = 0;
        changed = false;
        valid = true;
    }
}
