package com.torbedor.iReader.bookshelf.ui;

/**
 * Selection change of a book view in edit mode.
 */
public interface BookSelectListener {
}
