/*
 * Runnable that reports an add-book failure to the callback's listener with its position and
 * message; when no listener is set, it clears the activity's selected books instead.
 */
package com.torbedor.iReader.online.ui.booklist;

class AddBookErrorNotifier implements Runnable {

	final String message;
	final int position;
	final BookListAddBookCallback parent;

	AddBookErrorNotifier(BookListAddBookCallback parent, int position, String message) {

		this.parent = parent;
		this.position = position;
		this.message = message;
	}

	@Override
	public void run() {

		if (parent.listener != null)
			parent.listener.onAddBookError(position, message);
		else
			parent.activity.selectedBooks.clear();
	}
}
