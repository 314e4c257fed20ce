package com.torbedor.iReader.read.Book;

/** An EPUB book: the engine reads its chapters from the spine. */
public class EpubBook extends BookData {
    public EpubBook(BookItem item) {
        super(item);
    }

    @Override
    public boolean needCheckFonts() {
        return true;
    }
}
