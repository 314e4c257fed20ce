/*
 * Serializable holder for one book list entry's title, summary and book id.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import java.io.Serializable;

public class BookListItem implements Serializable {
    public String title;
    public String summary;
    public String bookId;

    public BookListItem() {
    }
}
