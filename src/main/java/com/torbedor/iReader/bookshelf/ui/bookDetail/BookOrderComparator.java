/*
 * Orders BookHolder items ascending by shelfOrder, then by orderInClass, with nulls first.
 * BookDetailGallery uses it to sort its pages. As a raw Comparator, it casts each argument to
 * BookHolder.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import java.util.Comparator;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

public class BookOrderComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareByOrder((BookHolder) o1, (BookHolder) o2);
	}

	public int compareByOrder(BookHolder bookItem, BookHolder bookItem2) {
		// Two nulls compare equal, and a null sorts before any book.
		if (bookItem == null || bookItem2 == null)
			return bookItem == bookItem2 ? 0 : (bookItem == null ? -1 : 1);
		// For example, shelf orders 3 and 3 tie, then orderInClass 1 against 4 gives -1.
		int compareByOrder = bookItem.shelfOrder < bookItem2.shelfOrder ? -1 : (bookItem.shelfOrder > bookItem2.shelfOrder ? 1 : 0);
		if (compareByOrder == 0) {
			// On a tie, orderInClass decides; equal orderInClass returns 0.
			compareByOrder = (bookItem.orderInClass < bookItem2.orderInClass ? -1 : (bookItem.orderInClass > bookItem2.orderInClass ? 1 : 0));
		}
		return compareByOrder;
	}

}
