package com.torbedor.iReader.online.ui.booklist;

/**
 * What the book list service answers with besides lists: books found by a search, and search
 * suggestions.
 */
public class BookListModels {
    /** A book found by the book search. */
    public static class BookListItem {
        public int bookId;
        public String bookName;
        public String coverUrl;
    }

    /** A store book, with its store key. */
    public static class BookListBookItem extends BookListItem {
        public String bookKey;
        public String author;
        public String description;
    }

    /** A book known only by its ISBN. */
    public static class BookListIsbnItem extends BookListItem {
        public String bookKey;
        public String isbn;
        public String author;
        public String description;
    }

    /** A suggested search word; type 1 names a book list tag, 0 a keyword. */
    public static class BookListSuggestion {
        public String keyword;
        public int type;
    }
}
