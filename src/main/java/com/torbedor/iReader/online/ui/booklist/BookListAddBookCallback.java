package com.torbedor.iReader.online.ui.booklist;

import android.os.Handler;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.app.APP;

class BookListAddBookCallback implements BookListNetwork.BookListSearchService.AddBookListener {
	final ActivityBookListAddBook activity;

	final BookListNetwork.BookListSearchService.AddBookListener listener;

	BookListAddBookCallback(ActivityBookListAddBook addBookActivity, BookListNetwork.BookListSearchService.AddBookListener addBookListener)
	{
		activity = addBookActivity;
		listener = addBookListener;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void onAddBookSuccess()
	{
		// The progress dialog is hidden in the callback itself. The follow-up is posted to a
		// Handler on the activity's main looper, so it runs on the UI thread.
		APP.hideProgressDialog();
		new Handler(activity.getMainLooper()).post(new AddBookRunnable(this));
	}

	@Override
	public void onAddBookError(int code, String message)
	{
		APP.hideProgressDialog();
		new Handler(activity.getMainLooper()).post(new AddBookErrorNotifier(this, code, message));
	}
}
