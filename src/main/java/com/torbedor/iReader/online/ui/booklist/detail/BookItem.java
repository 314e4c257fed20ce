package com.torbedor.iReader.online.ui.booklist.detail;

import java.io.Serializable;

/**
 * A book in a book list.
 */
public class BookItem implements Serializable {
    public String id;
    public String bookId;
    public String name;
    public String author;
    public String coverUrl;
}
