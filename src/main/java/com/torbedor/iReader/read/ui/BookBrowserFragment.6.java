package com.torbedor.iReader.read.ui;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import behavior.BehaviorEvent;
import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.core.serializedEpub.bean.ReadOrder;
import com.torbedor.iReader.duration.ChapterDurationTracker;
import com.torbedor.iReader.duration.ListenDurationTracker;
import com.torbedor.iReader.duration.ReadDurationTracker;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.idea.IdeaChapterRange;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.IdeaPageRange;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.AnnotatedBook;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.SerializedEpubBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowMagzineList;
import download.ChapterDownloader;
import download.MagazineBuyRecord;
import fee.FeeSwitch;
import pendant.PendantController;
import readhelper.ReadHelper;
import report.ServerAddress;
import uithread.UiThread;
import update.ChapterUpdateManager;
import java.lang.reflect.Field;
import java.util.HashMap;

public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader,
		GlobalObserver.EpubFontSwitchObserver, IWatched {
	public static boolean isBookLoadPending;
	public static boolean isReaderShowing;
	public final static String DICT_DIR = "dict";
	public final static String DICT_FILE_NAME = "dict.utf8.xdb";

	private String mPendingMessage;
	String bookId;
	boolean isLocalBook;
	boolean isBookOpening;
	TtsController mTtsController;
	private MagazineManager bookMenu;
	BookUrlRouter bookUrlRouter;
	private boolean hasMagazineRecord;
	private JNINavigationCallback navigationCallback;
	GestureDetector mGestureDetector;
	PageTurnHelper keyHandler;
	private int mGotoChapterIndex;
	AbsWindow mCurrentWindow;
	private int mLastPageIndex;
	IdeaManager ideaManager;
	IdeaChangeListener mIdeaListener;
	int mJumpChapterIndex;
	boolean isReadEnd;
	private int mOpenRetryCount;
	Activity_BookBrowser_TXT activity;
	PageMarkHelper bookmarkHandler;
	AudioPlayerController mAsyncTask;
	private ViewHighLight highLightView;
	FrameLayout containerLayout;
	ReadHelper mReadHelper;
	private LayoutInflater layoutInflater;
	GuideManager guideHelper;
	GalleryManager galleryManager;
	public boolean mIsPaused;
	PendantController chapterListener;
	ReadDurationTracker mDurationTrackerA;
	ListenDurationTracker mDurationTrackerB;
	ChapterDurationTracker mDurationTrackerC;
	ChapterDurationTracker mDurationTrackerD;
	private WindowMagzineList.OnMagzineItemClickListener mMagazineItemClickListener;
	boolean isBookOpened;
	private boolean mNeedReopen;
	boolean mBookTailShown;
	private boolean chapFeeRunning;
	public LayoutCore layoutCore;
	public ConfigChanger configChanger;
	public BookData mBook;
	public String bookPath;
	private int mPendingChapterIndex;// 当前下载完毕或者正在下载的chapterindex
	private boolean isOpenFailed;
	private Rect visibleRect;
	private boolean hasNavigated;
	public MotionEvent mLastMotionEvent = null;
	boolean isFirstLoad = true;
	String mPageType = "";
	int mCurChapterId = -1;
	private ChapterUpdateManager.Callback mChapterDownloadCallback = new ChapterDownloadCallback(this);

	static class ButtonBrightnessHelper {
		private static Field buttonBrightnessField;

		ButtonBrightnessHelper() {
			if (Boolean.FALSE) {
				System.out.println(Predicate.class);
			}
		}

		/**
		 * A found field is cached and reused. A failed lookup is not cached, so it is retried on
		 * each call.
		 */
		static boolean isButtonBrightnessSupported() {
			if (buttonBrightnessField != null) {
				return true;
			}

			try {
				Class<?> layoutParamsClazz = Class.forName("android.view.WindowManager$LayoutParams");
				buttonBrightnessField = layoutParamsClazz.getField("buttonBrightness");
				return true;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			return false;
		}

		static void setButtonBrightness(WindowManager.LayoutParams layoutParams, float brightness) {
			// This does nothing until isButtonBrightnessSupported has found the field.
			if (buttonBrightnessField == null) {
				return;
			}

			try {
				buttonBrightnessField.setFloat(layoutParams, brightness);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	class DownloadCancelListener implements APP.CancelCallback {

		DownloadCancelListener() {
			if (Boolean.FALSE) {
				System.out.println(Predicate.class);
			}
		}

		@Override
		public void onCancel(Object obj) {
			// obj is the third argument given to showProgressDialog. That is the chapter path in
			// onDownChapByTurn, and the string returned by download in the scroll and TTS paths.
			ChapterDownloader.getInstance().cancel((String) obj);
			BookBrowserFragment.this.layoutCore.onStopAutoScroll();
			// Cancelling is reported to the core as a failed chapter load, so the core stops
			// waiting for the chapter.
			BookBrowserFragment.this.layoutCore.notifyDownLoadChapFinish(false);
		}
	}

	private final void openBook() {
		if (mBook != null) {
			mBook.setLayoutCore(layoutCore);
			// A book that is already ready is not opened again; only its progress and view are
			// refreshed. A null mBook does nothing.
			if (!mBook.isReady()) {
				mBook.open();
			} else {
				updateReadProgress();
				updateView();
			}
		}
	}

	private final void showOpenLoading() {
		activity.showLoading();
	}

	private final void exitReader(boolean isBackKey) {
		// A back-key exit is reported with code 4; any other exit with code 1.
		reportOpenFail(isBackKey ? 4 : 1);
		finish();
	}

	final void reloadBook() {
		// This reruns the whole post-open sequence. The flag is used only when passed to
		// getChapterTotal.
		onBookOpenSuccess(-9527);
	}

	private final void onBookOpenSuccess(int flag) {
		activity.hideLoading();
		int errorCode = -1;
		mJumpChapterIndex = -1;
		mNeedReopen = false;
		mBookTailShown = false;
		if (isSerializedEpub()) {
			// For local serialized epubs the catalog status is synced before the isOpened check,
			// so it is applied even when the open fails. Online ones sync only after a successful
			// open, below.
			if (mBook.isLocalFile() && needSyncCatalogStatus()) {
				layoutCore.setCatalogStatus(((SerializedEpubBook) mBook).isCatalogComplete());
				if (mBook.getBookItem() != null) {
					// mBookOverStatus follows the catalog: 1 when complete, 0 otherwise.
					mBook.getBookItem().mBookOverStatus = ((SerializedEpubBook) mBook).isCatalogComplete() ? 1 : 0;
				}
			}
		} else if (mBook.getBookItem() != null && mBook.getBookItem().mBookOverStatus == 1) {
			layoutCore.setCatalogStatus(true);
		}
		if (!mBook.isOpened()) {
			if (isSerializedEpub()) {
				ZLError openError = layoutCore.getOpenError();
				// these error codes are retried instead of closing the reader
				if (openError != null && (openError.code == 601 || openError.code == 603 || openError.code == 607
						|| openError.code == 608 || openError.code == 609 || openError.code == 610
						|| openError.code == 613)) {
					// Only 601 and 603 count toward mOpenRetryCount. The other listed codes retry
					// without counting.
					if (openError.code == 601 || openError.code == 603) {
						mOpenRetryCount++;
					}
					showProgressDialog(getResources().getString(com.torbedor.read.school.R.string.opening_tip),
							new OpenProgressListener(this), null);
					// Code 613 also sets mNeedReopen, which was cleared at the top of this method.
					if (openError.code == 613) {
						mNeedReopen = true;
					}
					return;
				}
			}
			reportOpenFailDetail(9, null,
					"on onJNIEventBookOpenSuccess -- getOpenError="
					+ (layoutCore != null && layoutCore.getOpenError() != null ? layoutCore.getOpenError().code : errorCode) + "::");
			finish();
			return;
		}
		if (isSerializedEpub() && !mBook.isLocalFile() && needSyncCatalogStatus()) {
			layoutCore.setCatalogStatus(((SerializedEpubBook) mBook).isCatalogComplete());
			if (mBook.getBookItem() != null) {
				mBook.getBookItem().mBookOverStatus = ((SerializedEpubBook) mBook).isCatalogComplete() ? 1 : 0;
			}
		}
		// These range fields are static, so the values chosen here apply to every reader instance.
		// Online serialized epubs get 5 pages, 5 chapters and a cache of 20. All other books get
		// 1, 1 and 4.
		if (isSerializedEpub() && !mBook.isLocalFile()) {
			IdeaPageRange.pageBefore = 5;
			IdeaPageRange.pageAfter = 5;
			IdeaChapterRange.chapterBefore = 5;
			IdeaChapterRange.chapterAfter = 5;
			IdeaChapterRange.cacheSize = 20;
		} else {
			IdeaPageRange.pageBefore = 1;
			IdeaPageRange.pageAfter = 1;
			IdeaChapterRange.chapterBefore = 1;
			IdeaChapterRange.chapterAfter = 1;
			IdeaChapterRange.cacheSize = 4;
		}
		// The core chapter index is zero-based and the idea chapter id is one-based. Core index 0
		// becomes chapter 1.
		mCurChapterId = layoutCore.getChapIndexCur() + 1;
		ideaManager.setChapter(mCurChapterId, mIdeaListener);
		setChapterIndex(mBook.getChapIndex());
		loadBookNotes();
		updateReadProgress();
		updateView();
		if (mBook instanceof AnnotatedBook) {
			AnnotatedBook book = (AnnotatedBook) mBook;
			book.loadLocalNotes();
			book.syncIdeas(false, null);
			book.refreshNotes();
		}
		BookItem item = mBook.getBookItem();
		// With no book item the id text is "0".
		bookId = item == null ? "0" : String.valueOf(item.mBookID);
		// The cover is fetched only for books with a non-zero id whose cover file is missing.
		if (item != null && item.mBookID != 0 && !FILE.isExist(item.mCoverPath)) {
			String coverUrl = URL.appendURLParam(URL.URL_COVER_DOWNLOAD + bookId);
			String coverPathName = PATH.getCoverPathName(item.mFile);
			VolleyLoader.getInstance().get(coverUrl, coverPathName, null);
		}
		if (mBook.getBookItem().mResourceType == 1) {
			ArrayMap<String, String> map = new ArrayMap<>();
			map.put("bid", String.valueOf(mBook.getBookItem().mBookID));
			map.put("magazingID", String.valueOf(mBook.getBookItem().mResourceId));
			map.put("src", String.valueOf(mBook.getBookItem().mBookSrc));
			map.put("bookname", mBook.getBookItem().mName);
			BEvent.event("bk_magazine", map);
			bookMenu = new MagazineManager(activity, layoutCore, mBook);
			bookMenu.setOnMagzineItemClickListener(getMagazineListener());
			// Once found, the record stays true. Preferences are checked first, and the purchase
			// records only if preferences have no entry.
			if (!hasMagazineRecord) {
				hasMagazineRecord = SPHelper.getInstance().getInt(String.valueOf(mBook.getBookItem().mResourceId), 0) != 0;
			}
			if (!hasMagazineRecord) {
				hasMagazineRecord = MagazineBuyRecord.getInstance().getCount(mBook.getBookItem().mResourceId) > 0;
			}
			boolean hasRecord = hasMagazineRecord;
		}
		// The guide shows every time while the "guideNew15" flag is false. This method never sets
		// the flag.
		if (!SPHelperTemp.getInstance().getBoolean("guideNew15", false)) {
			if (guideHelper == null) {
				guideHelper = new GuideManager();
			}
			guideHelper.showGuide(getActivity(), "guideNew15");
		}
		galleryManager = new GalleryManager(activity, layoutCore);
		if (mGotoChapterIndex != 0) {
			// mGotoChapterIndex is one-based, and 0 means no jump. A value of 3 moves to core
			// chapter index 2, offset 0.
			layoutCore.onGotoPosition(core.createPosition(mGotoChapterIndex - 1, 0, false));
		}
		if (mBook.getBookItem().mBookID != 0) {
			ChapterUpdateManager.getInstance().request(mBook.getBookItem().mBookID, 3, 1, mChapterDownloadCallback);
		}
		isBookOpened = true;
		String chapterId = String.valueOf(getCurChapterId());
		getCurChapterId();
		// All four trackers get the read type. Only the listening pair (D, B) starts while TTS is
		// running; otherwise the reading pair (C, A) starts.
		mDurationTrackerD.setReadType(mPresenter.getReadType());
		mDurationTrackerB.setReadType(mPresenter.getReadType());
		mDurationTrackerC.setReadType(mPresenter.getReadType());
		mDurationTrackerA.setReadType(mPresenter.getReadType());
		if (mTtsController != null && mTtsController.isRunning()) {
			mDurationTrackerD.setBookId(bookId).setFormat(mPageType).setBookSrc(mBook.getBookItem().mBookSrc)
					.addChapter(chapterId);
			mDurationTrackerD.start();
			mDurationTrackerB.setBookId(bookId).setBookName(mPresenter.getBookName()).setFormat(mPageType)
					.setBookSrc(mBook.getBookItem().mBookSrc).setChapter(chapterId, getChapterTotal(flag));
			mDurationTrackerB.start();
		} else {
			mDurationTrackerC.setBookId(bookId).setFormat(mPageType).setBookSrc(mBook.getBookItem().mBookSrc)
					.addChapter(chapterId);
			mDurationTrackerC.start();
			mDurationTrackerA.setBookId(bookId).setBookName(mPresenter.getBookName()).setFormat(mPageType)
					.setBookSrc(mBook.getBookItem().mBookSrc).setChapter(chapterId, getChapterTotal(flag));
			mDurationTrackerA.start();
		}
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("page_type", "reading_detail");
		map.put("page_name", "\u7535\u5b50\u4e66\u9605\u8bfb\u9875");
		map.put("cli_res_name", "\u9875\u9762\u66dd\u5149");
		map.put("cli_res_type", "expose");
		map.put("cli_res_id", getBookIdText());
		BEvent.showEvent(map, true, null);
		// The net maximum chapter is set only when the item reports new chapters.
		if (mBook != null && mBook.getBookItem() != null && mBook.getBookItem().mNewChapCount > 0) {
			layoutCore.setNetMaxChapterIndex(mBook.getBookItem().mNewChapCount);
		}
		// Serial notifications are fetched only for online books with an id that are not yet
		// complete.
		if (mBook != null && mBook.getBookItem() != null && !mBook.isLocalFile() && mBook.getBookItem().mBookID != 0
				&& mBook.getBookItem().mBookOverStatus == 0) {
			fetchSerialNotify();
		}
		showDeleteContentDialog();
		onIdeaStart();
		loadRecommendBooks();
	}

	private WindowMagzineList.OnMagzineItemClickListener getMagazineListener() {
		if (mMagazineItemClickListener == null) {
			mMagazineItemClickListener = new MagazineItemClickListener(this);
		}
		return mMagazineItemClickListener;
	}

	private void loadRecommendBooks() {
		HttpCacheListener cacheListener = new HttpCacheListener(this);
		PluginRely.getUrlString(true, URL.appendURLParam(URL.URL_BOOK_RECOMMEND + getBookIdText()),
				new HttpResponseListener(this), cacheListener);
	}

	private final void showFirstPageTip() {
		// 边界问题提示时，不读页面文案
		mTtsController.notifyBoundary(BID.BidPurchaseId.reachEnd, true);
		APP.showToast(com.torbedor.read.school.R.string.tip_already_first_page);
	}

	private final void onPageTurnEnd(boolean isToLast) {
		// Repeated end-of-book events within 1000 ms are dropped.
		if (Util.inQuickClick(1000L)) {
			return;
		}
		// This status is read before notifyBoundary, so it reflects TTS as it was when the
		// boundary was reached. The toast and the book tail below are shown only when TTS was not
		// playing.
		boolean isNotInPause = !mTtsController.isStatus(TTSStatus.Play);// 在边界在暂停时，不需要重走播放逻辑
		mTtsController.notifyBoundary(BID.BidPurchaseId.reachEnd, true);
		// Once the end has been handled, the overlays are left as they are and no tail is shown.
		if (mBook.isEndHandled()) {
			return;
		}
		dismissRemoteTask();
		dismissAsyncTask();
		if (layoutCore.isHtmlFeePageCur()) {
			return;
		}
		if (isNotInPause) {
			APP.showToast(com.torbedor.read.school.R.string.tip_already_last_page);
			showBookTail(!isToLast);
		}
	}

	private final void onBookNameMessage(JNIMessageStrs msgs, int type1, int type2) {
		mPendingMessage = msgs.str1;
		if (mBook != null && mBook.getBookItem() != null) {
			String bookName = mBook.getBookItem().mName;
			String.valueOf(mBook.getBookItem().mBookID);
		}
	}

	private final void onChapterNameMessage(JNIMessageStrs msgs, int chapIndex, int type) {
		String chapName = msgs.str1;
		if (mBook instanceof AnnotatedBook && !TextUtils.isEmpty(chapName)) {
			AnnotatedBook book = (AnnotatedBook) mBook;
			book.setChapterName(chapName);
		}
		if (mBook != null && mBook.getBookItem() != null) {
			String bookName = mBook.getBookItem().mName;
			String.valueOf(mBook.getBookItem().mBookID);
		}
	}

	private final void onBookmarkMenuClick(int param) {
		toggleMenu();
		BEvent.event("bkmu");
	}

	private final void showTipPopup(JNIMessageStrs msgs, int bottomHeight, Rect rect, boolean topGone) {
		if (layoutCore.isHtmlFeePageCur()) {
			return;
		}
		// The caller's rect is copied, so the offset below does not change it.
		Rect rcBounds = new Rect(rect);
		// below KitKat the visible system bar is not part of the content area
		if (Build.VERSION.SDK_INT < 19 && ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
			int statusBarHeight = Util.getStatusBarHeight();
			rcBounds.top += statusBarHeight;
			rcBounds.bottom += statusBarHeight;
		}
		bookmarkHandler = new PageMarkHelper(getActivity(), containerLayout, rcBounds, new ViewStateListener(this));
		bookmarkHandler.show(layoutCore, msgs.str1, msgs.str2, topGone, false);
	}

	private final void handleLinkMessage(JNIMessageStrs msgs) {
		if (bookUrlRouter == null) {
			return;
		}
		if (mBook == null || mBook.getBookItem() == null) {
			return;
		}
		if (!TextUtils.isEmpty(msgs.str1)) {
			int chapIndex = mBook.getChapIndex();
			// In effect mode 3 the chapter comes from mPendingChapterIndex, the chapter last
			// requested for download, rather than from the book's current index.
			if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
				chapIndex = mPendingChapterIndex;
			}
			// The fixed keywords are checked before the URL prefixes below. Each one returns
			// without reaching bookUrlRouter.
			if ("fee_reload".equals(msgs.str1)) {
				mPresenter.reloadFeeChapter(String.valueOf(mBook.getBookItem().mBookID), chapIndex);
				return;
			}
			if ("chapter_order".equals(msgs.str1)) {
				onDownChapByTurn(mBook.getBookItem().mBookID, chapIndex);
				return;
			}
			if ("batch_order".equals(msgs.str1)) {
				orderChapters(0);
				chapFeeRunning = false;
				return;
			}
			if ("ad_button_href".equals(msgs.str1)) {
				if (BookPresenter.readOrderMap != null
						&& BookPresenter.readOrderMap.size() > 0) {
					HashMap chapterOrderHashMap = BookPresenter.readOrderMap;
					ReadOrder readOrder = (ReadOrder) chapterOrderHashMap
							.get(String.valueOf(mBook.getBookItem().mBookID) + (chapIndex + 1));
					if (readOrder != null && readOrder.mAdInfo != null
							&& !TextUtils.isEmpty(readOrder.mAdInfo.mUrl)) {
						OnlineLauncher.openUrlWithRightText(readOrder.mAdInfo.mUrl, "");
					}
				}
				return;
			}
		}

		// 用于礼物功能 评论功能 打赏功能
		if (msgs.str1.startsWith("iReaderGiftSend://1") || msgs.str1.startsWith("iReaderGiftSend://2")) {
			bookUrlRouter.sendGift(getActivity(), msgs.str1, mBook.getBookItem().mBookID,
					mBook.getBookItem().mName, mBook.getChapIndex());
		} else if (msgs.str1.startsWith("iReaderDianZhan://")) {
			if (mBook instanceof AnnotatedBook) {
				AnnotatedBook book = (AnnotatedBook) mBook;
				int chapId = mBook.getChapIndex() + 1;
				book.refreshPraise(chapId);//chapId 在patch里是从1开始算的
				layoutCore.reloadChapterPatchItem(false);
				scheduleRefresh();
			}
		} else if (msgs.str1.startsWith("iReaderComment://")) {
			postDelayedRefresh();
		} else {
			bookUrlRouter.openUrl(getActivity(), mBook, msgs.str1);
		}
	}

	private final void showFeePopup(JNIMessageStrs msgs, Rect rect) {
		mAsyncTask = new AudioPlayerController(getActivity(), containerLayout, mBook);
		mAsyncTask.setCallback(new OverlayDismissListener(this));
		mAsyncTask.play(msgs.str1);
	}

	private final void showSelectionPopup(JNIMessageStrs msgs, Rect rect) {
		// The remote task is dismissed before the new selection panel is created.
		dismissRemoteTask();
		keyHandler = new PageTurnHelper(getActivity(), mBook, containerLayout, rect);
		keyHandler.setPanelStateListener(new PanelStateListener(this));

		// 为了只有一个Beyila 飘窗在显示，弹窗弹出时候，隐藏Beyila
		if (chapterListener != null) {
			chapterListener.hidePendantView();
		}
		keyHandler.show(msgs.str1);
	}

	private final void onShowPopupMessage(JNIMessageStrs msgs, Rect rect) {
		if (msgs == null) {
			return;
		}
		showTaggingSite(msgs.str1, rect, null);
	}

	private final void onShowTipMessage(JNIMessageStrs msgs, Rect rect) {
		showTaggingView(msgs.str1, rect);
	}

	private final void setClickRect(int left, int top, int right, int bottom) {
		// One Rect is created lazily and then reused, so callers holding it see later updates.
		if (visibleRect == null) {
			visibleRect = new Rect();
		}
		visibleRect.left = left;
		visibleRect.top = top;
		visibleRect.right = right;
		visibleRect.bottom = bottom;
	}

	private final void keepScreenOn() {
		activity.mForceScreenOn = true;
		// The pending off-screen runnable is removed so it cannot switch the screen off while it
		// is forced on.
		if (getHandler() != null) {
			getHandler().removeCallbacks(activity.mOffScreenRunnable);
		}
		activity.setScreenOn();
	}

	private final void stopAutoRead() {
		layoutCore.mIsAutoScrolling = false;
		activity.mForceScreenOn = false;
		activity.restScreenOn();
		APP.showToast(com.torbedor.read.school.R.string.auto_read_quit);
		mControl.dissmiss(900000001);
		activity.offScreenOn();
		try {
			ArrayMap<String, String> hashMap = new ArrayMap<>();
			hashMap.put("tg", String.valueOf(0));// 0关，1开
			// The reported value runs opposite to the scroll speed: speed 30 reports 71 and speed
			// 100 reports 1.
			hashMap.put("val", String.valueOf(100 + 1 - ConfigMgr.getInstance()
					.getReadConfig().mAutoScrollSpeed));
			BEvent.event("bkmu08", hashMap);
		} catch (Exception e) {
		}
		// The quit runnable is posted 300 ms after the screen-on state is released.
		getHandler().postDelayed(new AutoReadQuitRunnable(this), 300L);
	}

	private final void stopAutoScroll() {
		layoutCore.onStopAutoScroll();
	}

	private final void onTtsMessage(JNIMessageStrs msgs, int ttsCmdId, int info) {
		mTtsController.handleMessage(msgs, ttsCmdId, info);
	}

	private final void updateBookId(int bookId) {
		// A zero id leaves the stored id unchanged, but the refresh runnable is still posted.
		if (bookId != 0) {
			mBook.getBookItem().mBookID = bookId;
		}
		UiThread.post(new BookIdUpdateRunnable(this));
	}

	private final void onDownChapByTurn(int bookId, int chapId) {
		if (isSerializedEpub()) {
			turnSerializedChapter(bookId, chapId);
		} else {
			String path = PATH.getChapPathName(bookId, chapId);
			if (FILE.isExist(path)) {
				ZLError error = new ZLError();
				boolean success = layoutCore.appendChap(path,
						mBook.getBookItem().mType, error);
				layoutCore.notifyDownLoadChapFinish(success);
				// Failures are reported only for fee books. Error code 205 is never reported.
				if (FeeSwitch.isFeeBook(bookPath) && !success && error.code != 205) {// 非付费不统计
					ArrayMap hashMap = new ArrayMap<>();
					hashMap.put("book_id", getBookIdText());
					hashMap.put("bookPath", bookPath);
					// The .error sibling of the chapter file is reported when it exists.
					hashMap.put("chapPath", FILE.isExist(path + ".error") ? path + ".error" : path);
					hashMap.put("scene_reason_code", String.valueOf(error.code));
					hashMap.put("error_msg", "on onJNIEventDownChapByTurn::" + error.toString());
					hashMap.put("scene_reason", String.valueOf(4));
					ServerAddress.report(BehaviorEvent.OPEN_BOOK, hashMap);
				}
			} else {
				// The index is recorded before downloading so later link handling can refer to it.
				// Any earlier download of the same path is cancelled first. This path does not
				// check the network.
				mPendingChapterIndex = chapId;
				ChapterDownloader.getInstance().cancel(path);
				ChapterDownloader.getInstance().download(bookId, chapId, 0);
				showProgressDialog(APP.getString(com.torbedor.read.school.R.string.tip_book_chap_loading),
						new DownloadCancelListener(), path);
			}
		}
	}

	private final void onDownChapByScroll(int bookId, int chapId) {
		LOG.E("LOG", "CHapID:" + chapId);
		if (isSerializedEpub()) {
			turnSerializedChapter(bookId, chapId);
		} else {
			String path = PATH.getChapPathName(bookId, chapId);
			if (FILE.isExist(path)) {
				ZLError error = new ZLError();
				boolean success = layoutCore.appendChap(path,
						mBook.getBookItem().mType, error);
				layoutCore.notifyDownLoadChapFinish(success);
				if (FeeSwitch.isFeeBook(bookPath) && !success && error.code != 205) {// 非付费不统计
					ArrayMap hashMap = new ArrayMap<>();
					hashMap.put("book_id", getBookIdText());
					hashMap.put("bookPath", bookPath);
					hashMap.put("chapPath", FILE.isExist(path + ".error") ? path + ".error" : path);
					hashMap.put("scene_reason_code", String.valueOf(error.code));
					hashMap.put("error_msg", "on onJNIEventDownChapByScroll::" + error.toString());
					hashMap.put("scene_reason", String.valueOf(4));
					ServerAddress.report(BehaviorEvent.OPEN_BOOK, hashMap);
				}
			} else {
				// With no network the chapter is not requested. Auto scroll is stopped and the
				// core is told the load failed.
				if (Device.getNetType() == -1) {// 未网络连接
					APP.showToast(com.torbedor.read.school.R.string.chapter_accept_fail);
					layoutCore.onStopAutoScroll();
					layoutCore.notifyDownLoadChapFinish(false);
				} else {
					mPendingChapterIndex = chapId;
					// Each download is preceded by prepare for the book and a cancel of the same
					// path.
					ChapterDownloader.getInstance().prepare(bookId, 1);
					ChapterDownloader.getInstance().cancel(path);
					String tip = ChapterDownloader.getInstance().download(bookId, chapId, 0);
					showProgressDialog(APP.getString(com.torbedor.read.school.R.string.tip_book_chap_loading),
							new DownloadCancelListener(), tip);
				}
			}
		}
	}

	private final void onDownChapByTts(int bookId, int chapId) {
		LOG.E("LOG", "CHapID:" + chapId);
		if (isSerializedEpub()) {
			turnSerializedChapter(bookId, chapId);
		} else {
			String path = PATH.getChapPathName(bookId, chapId);
			if (FILE.isExist(path)) {
				ZLError error = new ZLError();
				boolean success = layoutCore.appendChap(path,
						mBook.getBookItem().mType, error);
				layoutCore.notifyDownLoadChapFinish(success);
				if (FeeSwitch.isFeeBook(bookPath) && !success && error.code != 205) {// 非付费不统计
					ArrayMap hashMap = new ArrayMap<>();
					hashMap.put("book_id", getBookIdText());
					hashMap.put("bookPath", bookPath);
					hashMap.put("chapPath", FILE.isExist(path + ".error") ? path + ".error" : path);
					hashMap.put("scene_reason_code", String.valueOf(error.code));
					hashMap.put("error_msg", "on onJNIEventDownChapByTTS::" + error.toString());
					hashMap.put("scene_reason", String.valueOf(4));
					ServerAddress.report(BehaviorEvent.OPEN_BOOK, hashMap);
				}
			} else {
				// With no network the missing chapter stops TTS instead of waiting for a download.
				if (Device.getNetType() == -1) {// 未网络连接
					APP.showToast(com.torbedor.read.school.R.string.chapter_accept_fail);
					mTtsController.stop();
				} else {
					mPendingChapterIndex = chapId;
					ChapterDownloader.getInstance().prepare(bookId, 1);
					ChapterDownloader.getInstance().cancel(path);
					String tip = ChapterDownloader.getInstance().download(bookId, chapId, 0);
					showProgressDialog(APP.getString(com.torbedor.read.school.R.string.tip_book_chap_loading),
							new DownloadCancelListener(), tip);
				}
			}
		}
	}
}
