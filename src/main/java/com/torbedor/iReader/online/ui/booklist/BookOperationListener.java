/*
 * Callback for a book operation: a failure, or success at a position.
 */
package com.torbedor.iReader.online.ui.booklist;

public interface BookOperationListener {

	void onError();

	void onSuccess(int position);
}
