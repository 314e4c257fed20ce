package com.torbedor.iReader.online.ui.booklist.detail;

import java.util.ArrayList;

/**
 * One page of suggested books: the books and the counts of records and suggestions.
 */
public class BookListMoreResult {
    public ArrayList<SuggestedBookItem> books;
    public int recordCount;
    public int replenishCount;
}
