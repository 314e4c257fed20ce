/*
 * Handles events from the dialog footer by leaving the reader. Events 1, 12 and 13 first run
 * BookData.onExit and clear the book's chapter and book caches. Every other event exits directly.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import cache.BookCacheManager;
import cache.ChapterCacheManager;

class FooterListener implements IDefaultFooterListener {

	final BookBrowserFragment fragment;

	FooterListener(BookBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onEvent(int event, Object v) {
		// Event 1 does nothing at all for books that are not a special type, and for local books.
		if (event == 1 && (!fragment.isSpecialBookType() || fragment.isLocalBook)) {
			return;
		}
		if (event != 1) {
			switch (event) {
				case 12:
				case 13:
					break;
				default:
					fragment.exitReader();
					return;
			}
		}
		// fragment.book may be null. BookData.onExit still receives null in that case, and the
		// caches are cleared only when a book item exists.
		BookItem mBook = fragment.book == null ? null : fragment.book.getBookItem();
		BookData.onExit(mBook);
		if (mBook != null) {
			ChapterCacheManager.getInstance().clear(mBook.mBookID);
			BookCacheManager.getInstance().clear(mBook.mBookID);
		}
		fragment.exitReader();
	}
}
