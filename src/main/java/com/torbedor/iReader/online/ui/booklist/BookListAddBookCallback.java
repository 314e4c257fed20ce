/*
 * Reports the outcome of adding a book to a book list back to the add-book screen. Each outcome
 * first hides the global progress dialog. It then posts a notifier built from this callback to a
 * Handler on the activity's main looper, so the notifier runs on the UI thread whatever thread the
 * search service called from.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

import android.os.Handler;

import com.torbedor.iReader.app.APP;

class BookListAddBookCallback implements BookListSearchService.AddBookListener {
	/**
	 * Used to reach the main looper the notifiers are posted to.
	 */
	final ActivityBookListAddBook activity;

	final BookListSearchService.AddBookListener listener;

	BookListAddBookCallback(ActivityBookListAddBook addBookActivity, BookListSearchService.AddBookListener addBookListener)
	{
		activity = addBookActivity;
		listener = addBookListener;
	}

	@Override
	public void onAddBookSuccess()
	{
		APP.hideProgressDialog();
		new Handler(activity.getMainLooper()).post(new AddBookSuccessNotifier(this));
	}

	@Override
	public void onAddBookError(int code, String message)
	{
		APP.hideProgressDialog();
		// The error code and message are handed unchanged to the notifier, which runs later on the
		// main thread.
		new Handler(activity.getMainLooper()).post(new AddBookErrorNotifier(this, code, message));
	}
}
