package com.torbedor.iReader.idea;

import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.read.Book.BookItem;

/** The notes of a book outside the reader: removes one a web page deleted from the highlight cache. */
public class BookNoteManager {
    private final BookItem mBook;

    public BookNoteManager(BookItem book) {
        mBook = book;
    }

    public void remove(HighLightBean note, Object callback) {
        if (note != null && note.unique != null) {
            highlight.BookHighLightCache.getInstance().removeByUnique(note.unique);
        }
    }
}
