package com.torbedor.iReader.online.ui.booklist;

/**
 * A book list of the reader's: bookId (= bookListId, the list's id), bookKey, name/title, cover,
 * bookCount, privacy "public"/"private", and whether it is selected in a picker.
 */
public class BookListItem {
    public String id;
    public String name;
    public String title;
    public String cover;
    public String bookId;
    public String bookListId;
    public String bookKey;
    public String privacy;
    public int bookCount;
    public boolean selected;
}
