package com.torbedor.iReader.bookshelf.ui;

/**
 * Long press on a book view.
 */
public interface BookLongClickListener {
}
