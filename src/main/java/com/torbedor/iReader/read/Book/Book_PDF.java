package com.torbedor.iReader.read.Book;

/** A PDF book, read by the PDF plugin; the reader keeps its record and covers. */
public class Book_PDF extends BookData {
    public Book_PDF(BookItem item) {
        super(item);
    }

    public String getBookName() {
        return mBookItem.mName;
    }
}
