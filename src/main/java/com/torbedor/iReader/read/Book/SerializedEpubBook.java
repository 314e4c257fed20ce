package com.torbedor.iReader.read.Book;

/** An EPUB published chapter by chapter (book type 24); its catalog is complete once the book is finished. */
public class SerializedEpubBook extends EpubBook {
    public SerializedEpubBook(BookItem item) {
        super(item);
    }

    public boolean isCatalogComplete() {
        return mBookItem.mBookOverStatus == 1;
    }
}
