package com.torbedor.iReader.bookshelf.ui.bookDetail;

import java.util.Comparator;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

public class BookOrderComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareByOrder((BookHolder) o1, (BookHolder) o2);
	}

	public int compareByOrder(BookHolder bookItem, BookHolder bookItem2) {
		if (bookItem == null || bookItem2 == null)
			return -1;
		int compareByOrder = bookItem.shelfOrder < bookItem2.shelfOrder ? -1 : (bookItem.shelfOrder > bookItem2.shelfOrder ? 1 : 0);
		if (compareByOrder == 0) {
			// Never returns 0 on a tie: equal orderInClass places the first argument after the
			// second.
			compareByOrder = (bookItem.orderInClass < bookItem2.orderInClass ? -1 : 1);
		}
		return compareByOrder;
	}

}
