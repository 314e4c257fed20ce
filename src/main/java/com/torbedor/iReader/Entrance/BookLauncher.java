/*
 * Static entry points that open a book, either by starting the text reader with an intent that
 * carries path and position extras, or through the cartoon helper when CartoonHelper.isCartoon
 * accepts the book's mDownTotalSize. When a book id has no database record or no local file, the
 * book is requested from the server instead. For a book-info request, the listener may run a
 * command from the reply. A chapter request chains two requests: chapter info first, then the
 * chapter list keyed by the encoded string that the first reply returns.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

public class BookLauncher {
	public BookLauncher() {
	}

	/**
	 * Same as openTxtBookAtPosition with pos 0, so the open-index extra is always 0.
	 */
	public static final void openTxtBookWithFlags(String path, int chapter, boolean fromTip, boolean startActivity, boolean withAi) {
		BookLauncher.openTxtBookAtPosition(path, 0, chapter, fromTip, startActivity, withAi);
	}

	/**
	 * Does nothing when there is no current activity. The chapter argument goes under the
	 * read-position key and pos under the open-index key. The reader is started through APP with
	 * request code 0 and the push-left-in animation.
	 */
	public static final void openTxtBookAtPosition(String path, int pos, int chapter, boolean fromTip, boolean startActivity, boolean withAi) {
		if (APP.getCurrActivity() == null) return;

		Intent intent = new Intent(APP.getCurrActivity(), Activity_BookBrowser_TXT.class);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_FILE_PATH, path);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_READ_POSITION, chapter);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_OPEN_INDEX, pos);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_START_ACTIVITY, startActivity);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_FROM_TIP, fromTip);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_WITH_AI, withAi);
		APP.startActivityForResult(intent, 0);
		Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.anim_none);

		// The lock screen launch runs only when three things hold: the app is locked, app lock is
		// enabled in the general config, and isWeixinOpen is set. It is posted to the handler
		// rather than run here, so it starts after this call returns and after the reader's start
		// request.
		if ((APP.appIsLock) && (ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock) && (APP.isWeixinOpen)) {
			K12Rely.getHandler().post(new AppLockLauncher());
		}
	}

	/**
	 * Unlike the APP-based openers, this one and the next two use the caller's activity, set only
	 * the file path and apply no transition.
	 */
	public static final void openTxtBookForResult(Activity activity, String path, int requestCode) {
		Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_FILE_PATH, path);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Uses the same path extra as the text reader, but cls picks the activity that receives it.
	 */
	public static final void openBookClassForResult(Activity activity, String path, int requestCode, Class<? extends Activity> cls) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_FILE_PATH, path);
		activity.startActivityForResult(intent, requestCode);
	}

	public static final void openTxtBookInActivity(Activity activity, String path) {
		Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_FILE_PATH, path);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Starts cls from the current activity through APP with request code 0. Only the file path is
	 * set.
	 */
	public static final void openBookWithActivityClass(String path, Class<? extends Activity> cls) {
		Intent intent = new Intent(APP.getCurrActivity(), cls);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_FILE_PATH, path);
		APP.startActivityForResult(intent, 0);
	}

	/**
	 * Returns quietly when there is no current activity or no book. For a cartoon, textOffset is
	 * passed to the cartoon helper as its chapter argument. For text, the same value goes under
	 * both the read-position and jump-position keys. The current activity then starts the reader
	 * itself, with no transition override.
	 */
	public static final void openBookItemAtOffset(BookItem book, int textOffset) {
		if (APP.getCurrActivity() == null) return;

		if (book == null) return;

		if (CartoonHelper.isCartoon(book.mDownTotalSize)) {
			CartoonHelper.openCartoonAtChapter(book.mBookID, textOffset, 1, 0);
		} else {
			Intent intent = new Intent(APP.getCurrActivity(), Activity_BookBrowser_TXT.class);
			intent.putExtra(Activity_BookBrowser_TXT.KEY_FILE_PATH, book.mFile);
			intent.putExtra(Activity_BookBrowser_TXT.KEY_READ_POSITION, textOffset);
			intent.putExtra(Activity_BookBrowser_TXT.KEY_JUMP_POSITION, textOffset);
			APP.getCurrActivity().startActivityForResult(intent, 0);
		}
	}

	/**
	 * Resumes from book.mReadPosition. For a cartoon, CartoonHelper.parseReadPosition splits it
	 * into two ints that are passed on as given. For text, it fills both position keys. The zero
	 * transition is applied after either branch.
	 */
	public static void openBookItemAtSavedPosition(BookItem book) {
		if ((APP.getCurrActivity() == null) || (book == null)) return;

		if (CartoonHelper.isCartoon(book.mDownTotalSize)) {
			int[] pos = CartoonHelper.parseReadPosition(book.mReadPosition);
			CartoonHelper.openCartoon(book.mBookID, pos[0], pos[1]);
		} else {
			Intent intent = new Intent(APP.getCurrActivity(), Activity_BookBrowser_TXT.class);
			intent.putExtra(Activity_BookBrowser_TXT.KEY_FILE_PATH, book.mFile);
			intent.putExtra(Activity_BookBrowser_TXT.KEY_READ_POSITION, book.mReadPosition);
			intent.putExtra(Activity_BookBrowser_TXT.KEY_JUMP_POSITION, book.mReadPosition);
			APP.startActivityForResult(intent, 0);
		}

		Util.overridePendingTransition(APP.getCurrActivity(), 0, 0);
	}

	/**
	 * Sets only the open-index extra, with no file path, and uses the same slide-in animation as
	 * openTxtBookAtPosition.
	 */
	public static final void openBookAtIndex(int id) {
		if (APP.getCurrActivity() == null) return;

		Intent intent = new Intent(APP.getCurrActivity(), Activity_BookBrowser_TXT.class);
		intent.putExtra(Activity_BookBrowser_TXT.KEY_OPEN_INDEX, id);
		APP.startActivityForResult(intent, 0);
		Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.anim_none);
	}

	/**
	 * Opens the local copy from offset 0 when the database has the book and its file exists.
	 * Otherwise it requests book info, and CommandResponseListener handles the reply.
	 */
	public static final void openBookById(int bookId) {
		if (APP.getCurrActivity() == null) return;

		BookItem book = DBAdapter.getInstance().queryBookID(bookId);
		if ((book == null) || (!FILE.isExist(book.mFile))) {
			fetchBookInfo(bookId);
		} else {
			openBookItemAtOffset(book, 0);
		}
	}

	public static final void openBookByIdAtChapter(int bookId, int chapterId) {
		if (APP.getCurrActivity() == null) return;

		BookItem book = DBAdapter.getInstance().queryBookID(bookId);
		// With no local copy, chapter 0 fetches the whole book's info and any other chapter goes
		// through the two-step chapter fetch. With a local copy, chapterId is used as the text
		// offset.
		if ((book == null) || (!FILE.isExist(book.mFile))) {
			if (chapterId == 0)
				fetchBookInfo(bookId);
			else
				fetchChapterContent(bookId, chapterId);
		} else {
			openBookItemAtOffset(book, chapterId);
		}
	}

	/**
	 * The bid query parameter carries the book id, and the reply goes to CommandResponseListener,
	 * which may run a server command.
	 */
	private static void fetchBookInfo(int bookId) {
		String url = URL.URL_VOICE_READ_EBK3 + "&bid=" + bookId;
		url = URL.appendURLParam(url);
		HttpTask task = new HttpTask();
		task.setListener(new CommandResponseListener());
		task.request(URL.appendURLParam(url));
	}

	/**
	 * First step of the chapter fetch: ChapterInfoListener reads encStr from the reply and passes
	 * it to fetchChapterList.
	 */
	private static void fetchChapterContent(int bookId, int chapterId) {
		String url = URL.URL_DOWNLOAD_CHAPTER_INFO + "&bookId=" + bookId + "&chapterId=" + chapterId;
		url = URL.appendURLParam(url);
		HttpTask task = new HttpTask();
		task.setListener(new ChapterInfoListener());
		task.request(URL.appendURLParam(url));
	}

	/**
	 * Second step: bookId here is the encoded string from the chapter-info reply, sent as the dk
	 * parameter. CommandBodyListener runs the command held in the response body.
	 */
	public static void fetchChapterList(String bookId) {
		String url = URL.URL_DOWNLOAD_SCHEME + "?dk=" + bookId +
		             "&pk=client_clgChap_order&pca=bkChapters.list";

		HttpTask task = new HttpTask();
		task.setListener(new CommandBodyListener());
		task.request(URL.appendURLParam(url));
	}
}
