// Stand-in for the native engine's book property record.
package com.torbedor.iReader.JNI.runtime;

public class Book_Property {
    private final String mName;
    private final int mBookId;

    public Book_Property(String name, int bookId) {
        mName = name;
        mBookId = bookId;
    }

    public String getBookName() {
        return mName;
    }

    public int getBookId() {
        return mBookId;
    }

    /** Plain files carry no magazine or trial marks. */
    public boolean isZYMagazine() {
        return false;
    }

    public int getBookMagazineId() {
        return 0;
    }

    public boolean isZYEpubTrail() {
        return false;
    }
}
