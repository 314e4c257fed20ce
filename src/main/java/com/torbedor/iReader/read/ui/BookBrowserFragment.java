package com.torbedor.iReader.read.ui;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.reflect.JNIHandler;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ExperienceOpenBookManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.StringRes;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.duration.DurationRecorder;
import com.torbedor.iReader.duration.ReadDurationTracker;
import com.torbedor.iReader.duration.TtsDurationCalculator;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.online.OnlineReadManager;
import com.torbedor.iReader.plugin.DictPluginManager;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.ReadProgress;
import com.torbedor.iReader.read.Core.Class.IndexedText;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.extension.pop.item.Watcher;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityJsListener;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityPageListener;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityUrlListener;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowMagzineList;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.ui.window.WindowUIChapList;
import com.torbedor.iReader.voice.entity.Relation;
import com.torbedor.read.school.R;
import autobuy.AutoBuyStore;
import bookdownload.ChapterDownloader;
import bookdownload.DownloadManager;
import bookmark.BookmarkHandler;
import booktype.BookTypeUtil;
import chapfee.ChapterPayManager;
import chapfee.FeeDownloadManager;
import dispatch.Dispatcher;
import display.DisplayHelper;
import executor.BackgroundExecutor;
import feelog.FeeLogger;
import readtask.ReadTask;
import txtcache.TxtBookCache;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class BookBrowserFragment extends BaseFragment<BookPresenter>
        implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {
    public static boolean isBookLoadPending;
    public static boolean DICT_SWITCH_ON;
    public static final String DICT_DIR = "dict";
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";

    private String mCurrentChapName;
    String bookId;
    boolean mConfigChanged;
    boolean mIsScrolling;
    boolean mIsTouching;
    private boolean mLoadFinished;
    boolean mTtsReady;
    HighLighter highLighter;
    Searcher mSearcher;
    TtsController mTtsController;
    private MagazineManager bookMenu;
    BookUrlRouter bookUrlRouter;
    private boolean isPendingFee;
    private CountDownTimer mCountDownTimer;
    private View.OnKeyListener mOnKeyListener;
    private JNIDividePageCallback dividePageCallback;
    private JNINavigationCallback navigationCallback;
    private BroadcastReceiver mTimeReceiver;
    GestureDetector mGestureDetector;
    PageTurnHelper keyHandler;
    private ChapterItem mCurChapterItem;
    private int curChapterIndex;
    ReadMenu_Bar mReadMenuBar;
    AbsWindow mCurrentWindow;
    boolean mIsSerialNotify;
    private int mScreenHeight;
    IdeaManager ideaManager;
    private boolean mDismissing;
    IdeaDialog ideaDialog;
    Relation mRelation;
    IdeaChangeListener ideaListener;
    int mPageIndex;
    boolean mCloudShown;
    boolean isLocalBook;
    private boolean isDrmResumePending;
    private boolean isBookOpening;
    boolean canAutoScroll;
    DictPluginManager dictPlugin;
    boolean mChapFeeChecked;
    private int chapFailCount;
    Activity_BookBrowser_TXT activity;
    View anchorView;
    ReaderAssistant mReaderAssistant;
    BrowserDelegate mBrowserDelegate;
    private ViewHighLight mViewHighLight;
    FrameLayout containerLayout;
    DisplayHelper mDisplayHelper;
    private LayoutInflater layoutInflater;
    private String mSummaryText;
    private String mRemarkText;
    WindowBase mPopWindow;
    private WindowCustomBackgroundTheme mCustomBgWindow;
    AbsWindow mMenuWindow;
    ReadMarkPullController bookLoader;
    GuideManager guideHelper;
    String feeUrl;
    CloudBookInfo mBookNote;
    SystemBarTintManager mSystemBarTint;
    GalleryManager galleryManager;
    boolean mIsFullScreen;
    public boolean needReload;
    boolean mIsFromShelf;
    ReadTask mReadTask;
    AbsWindow autoScrollWindow;
    AbsWindow ttsWindow;
    AbsWindow brightNewWindow;
    ReadContextProvider mContextProvider;
    ReadDurationTracker mReadDuration;
    TtsDurationCalculator mTtsDurationCalc;
    DurationRecorder mReadRecorder;
    DurationRecorder mTtsRecorder;
    BookmarkHandler bookmarkHandler;
    private WindowMagzineList.OnMagzineItemClickListener mMagazineItemClickListener;
    Dialog mDialog;
    boolean mIsExiting;
    private boolean mIsRecreated;
    boolean mIsAutoBuy;
    String mChapterFeeUrl;
    private boolean mIsCityWindowShown;
    CommonWindow mBookCityWindow;
    WindowWebView mBookCityWebView;
    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    public BookView bookView;
    public BookData book;
    public String bookPath;
    private boolean mHasInitialized;
    private boolean isFromWeb;
    private int mPendingChapterIndex;
    private float lastProgress;
    boolean isFirstLock;
    private boolean hasNavigated;
    private Rect mTempRect;
    BookHighLight bookHighLight;
    long mHighLightId;
    private boolean mIsSelecting;
    boolean mIsFirstOpen;
    int mStartIndex = -1;
    int mEndIndex = -1;
    Time mTime = new Time();
    boolean mIsLongPress = false;
    MotionEvent mLastDownEvent = null;
    public MotionEvent mDownEvent = null;
    MotionEvent mMoveEvent = null;
    boolean mEnableTurnPage = true;
    private IndexedText mIndexedText = new IndexedText();
    boolean mShowInfoBar = true;
    boolean mHasShownGuide = false;
    String mPageType = "";
    private ArrayMap<String, String> mEventParams = new ArrayMap<>();
    boolean isFromExternal = false;
    int mScreenMode = 1;
    int ideaFilterId = -1;
    private boolean chapFeeShown = false;
    private boolean isWaitingResultFlag = false;
    private int lastResultCode = -1;
    private int[] mPadding = {0, 0, 0, 0};
    private int mInfoBarSpacing = Util.dipToPixel2(6);
    private Runnable mRefreshRunnable = new RefreshPageRunnable(this);
    boolean mRefreshPending = false;
    Runnable mDelayedTask = new DelayedTaskRunnable(this);
    private BookCityUrlListener cityWindowListener = new UrlLoadListener(this);
    private BookCityWindowListener mWindowCallback = new CityCloseCallback(this);
    private BookCityJsListener mBookCityCloseListener = new CityJsCallback(this);
    private BookCityPageListener mCityPageListener = new CityPageCallback(this);
    private Dispatcher.Listener mDispatchListener = new DispatchListener(this);
    ActionObservable.ActionReceiver actionReceiver = new IdeaActionReceiver(this);
    private boolean mExitFlag = false;

    public BookBrowserFragment() {
        setPresenter(new BookPresenter(this));
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any failure while building the book view or highlighter closes the whole activity
        // instead of showing a half-initialised reader.
        try {
            initBookView();
            initHighLighter();
        } catch (Throwable e) {
            this.getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read only while no book is held. If the fragment keeps its BookData when
        // the view is rebuilt, the saved path and chapter jump are not applied again.
        activity = (Activity_BookBrowser_TXT) this.getActivity();
        isFromWeb = false;
        needReload = false;
        mChapFeeChecked = false;
        chapFailCount = 0;
        // Fee logging and the chapter failure count start fresh each time the view is created.
        FeeLogger.getInstance().reset();
        if (book == null) {
            Bundle data = getArguments();
            bookPath = data.getString(Activity_BookBrowser_TXT.EXTRA_FILE_PATH);
            bookId = data.getString(Activity_BookBrowser_TXT.EXTRA_BOOK_ID, "");
            // -1 means no chapter was requested; the jump below needs an index of 0 or more.
            int chapterIndex = data.getInt(Activity_BookBrowser_TXT.EXTRA_CHAP_INDEX, -1);
            boolean isOnlineRead = data.getBoolean(Activity_BookBrowser_TXT.EXTRA_ONLINE_READ, false);
            boolean shelfHide = data.getBoolean(Activity_BookBrowser_TXT.EXTRA_SHELF_HIDE, false);
            isFromWeb = data.getBoolean(Activity_BookBrowser_TXT.EXTRA_FROM_WEB, false);
            curChapterIndex = data.getInt(Activity_BookBrowser_TXT.EXTRA_GOTO_CHAPTER, 0);

            // The first-launch flag is cleared before finishing, so a later open is not treated as
            // a first launch. Returning null leaves the fragment without a view.
            if (bookPath == null || "".equals(bookPath)) {
                Activity_BookBrowser_TXT.sFirstLaunch = false;
                reportOpenFail(5);
                getActivity().finish();
                return null;
            }

            FileDownloadManager.getInstance().removeRecommedDb(bookPath);
            book = BookData.load(bookPath);

            if (book != null) {
                book.setFromWeb(isFromWeb);
                // The book's own ID fills in only when the caller passed no book ID.
                if (book.getBookInfo() != null && TextUtils.isEmpty(bookId)) {
                    bookId = String.valueOf(book.getBookInfo().mBookID);
                }
            }

            // An explicit chapter overrides the stored reading position only on first launch and
            // never for online reading. If createPosition returns null, the stored position is
            // kept.
            if (book != null && chapterIndex >= 0 && !isOnlineRead && Activity_BookBrowser_TXT.sFirstLaunch) {
                String chapOffset = core.createPosition(chapterIndex, 0, false);
                if (null != chapOffset) {
                    book.setPosition(chapOffset);
                }
            }
            if (null != book && shelfHide) {
                book.getBookInfo().mShelfHide = true;
            }

            // Cleared after the first pass, so a recreated view resumes from the saved position
            // instead of jumping to the requested chapter again.
            Activity_BookBrowser_TXT.sFirstLaunch = false;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        anchorView = View.inflate(this.getActivity(), R.layout.browser_txt, null);
        containerLayout = (FrameLayout) anchorView.findViewById(R.id.brower_txt_id);
        // setOnApplyWindowInsetsListener exists from API 20 (KITKAT_WATCH), so older devices get
        // no insets handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            containerLayout.setOnApplyWindowInsetsListener(new BrowserInsetsListener(this));
        }
        ConfigMgr.getInstance().mBakDBBookOpening = false;
        ReadProgress.getInstance().setChapterName("");


        if (checkSdcardBook()) {
            finish();
            return null;
        }

        if (book == null) {
            APP.showToast(R.string.tip_openbook_fail);
            reportOpenFail(4);
            this.finish();
            return null;
        }

        String position = book.getPositionKey();
        // An empty position key is reported as chapter 0 rather than being passed to the native
        // lookup.
        int curChapIndex = StringUtil.isEmpty(position) ? 0 : core.getPositionChapIndex(position);
        // This local variable shadows the bookId field. The open event always reports the ID from
        // the book info, not the argument.
        String bookId = String.valueOf(book.getBookInfo().mBookID);
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(curChapIndex));
        params.put("src", String.valueOf(book.getBookInfo().mBookSrc));
        params.put("bookname", book.getBookInfo().mName);
        mPageType = BookTypeUtil.getFileTypeName(book.getBookInfo().mType);
        params.put("tg", mPageType);
        BEvent.event("bk", params);

        mReadDuration = new ReadDurationTracker("read");
        mTtsDurationCalc = new TtsDurationCalculator();
        mReadRecorder = new DurationRecorder("read");
        mTtsRecorder = new DurationRecorder("TTS");

        // A book is treated as pending a fee check whenever it has one or more new chapters.
        isPendingFee = (book.getBookInfo().mNewChapCount > 0);
        layoutInflater = (LayoutInflater) this.getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHasInitialized = false;
        bookUrlRouter = new BookUrlRouter();
        mTtsController = new TtsController(APP.getAppContext(), this.layoutCore, book);
        initTtsListener();
        OnlineReadManager.getInstance().setBookId(book.getBookInfo().mID);
        // Navigation is hidden here only on devices branded Meizu running API 14 up to but not
        // including API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                    !TextUtils.isEmpty(Build.BRAND)) {
                if ("Meizu".equalsIgnoreCase(Build.BRAND)) {
                    containerLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }
        // These static list and font window positions are shared across readers. They are reset so
        // tabs and scroll offsets don't carry over from the previous book.
        WindowUIChapList.gTabIndex = 1;
        WindowUIChapList.gMarkLastIndex = 0;
        WindowUIChapList.gMarkLastOffset = 0;
        WindowUIChapList.gNotesLastIndex = 0;
        WindowUIChapList.gNotesLastOffset = 0;
        WindowReadFont.gLastItemIndex = 0;
        // The text cache is opened only for files whose extension is exactly "txt".
        if (TextUtils.equals("txt", FILE.getExt(bookPath))) {
            TxtBookCache.getInstance().open(bookPath);
        }
        GlobalObserver.getInstance().registerEpubFontSwitchObserver(this);

        ideaListener = new IdeaChangeListener(this);
        ideaManager = new IdeaManager(book.getBookInfo());
        // The book holds the idea manager only through a weak reference, so this field keeps it
        // reachable.
        book.addListener(new WeakReference<IdeaManager>(ideaManager));
        IntentFilter filter = new IntentFilter("action_delete_idea");
        ActionManager.registerBroadcastReceiver(actionReceiver, filter);
        Watcher.getInstance().registerDataSetObserver(this);
        // The static native handler is pointed at this fragment's handler, so native callbacks
        // reach the reader that opened most recently.
        JNIHandler.mBookBrowserHandler = getHandler();
        return anchorView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFinishing()) return;
        mDismissing = false;
        syncAutoOrder();
        initDictPlugin();

        if (checkSdcardBook()) {
            return;
        } else if (OnlineReadManager.getInstance().hasChanged()) {
            isFromWeb = false;
            if (!OnlineReadManager.getInstance().isValid()) {
                BookData.load(book.getBookInfo());
                this.finish();
                OnlineReadManager.getInstance().reset();
                return;
            }
        }

        // A purchase result forces a reload on the next layout pass.
        if (AutoBuyStore.getInstance().hasResult()) {
            needReload = true;
            if (AutoBuyStore.getInstance().isAutoOrder() && book.getBookInfo() != null) {
                book.getBookInfo().mAutoOrder = 1;
            }

            boolean suc = AutoBuyStore.getInstance().isSuccess();
            String fileName = AutoBuyStore.getInstance().getFileName();

            // If the chapter fee screen was shown, the fee state is cleared and the chapter is
            // reopened through the fee path. The same chapter value is written to the log and
            // passed to openChapterWithFee.
            if (chapFeeShown) {
                AutoBuyStore.getInstance().clearFeeState();
                FeeLogger.getInstance().reset();
                FeeLogger.getInstance().log("chapFee,onResume,bookId=" + book.getBookInfo().mBookID + ",chapter=-9527");
                openChapterWithFee(book.getBookInfo().mBookID, -9527);
            } else {
                if (suc) {
                    // Download fields are updated for any resource type other than 1, or for type
                    // 1 only when the purchased file is this book's file.
                    if (book.getBookInfo().mResourceType != 1 || book.getBookInfo().mFile.equals(fileName)) {
                        book.getBookInfo().mDownStatus = 3;
                        book.getBookInfo().mDownUrl = AutoBuyStore.getInstance().getDownloadUrl();
                    }
                }
                AutoBuyStore.getInstance().clear();
            }

            if (suc) {
                // A type 1 purchase of a different file only refreshes the magazine menu. Any
                // other success closes the reader unless the fee screen handled it.
                if (book.getBookInfo().mResourceType == 1 && !book.getBookInfo().mFile.equals(fileName)) {
                    if (null != bookMenu) {
                        bookMenu.notifyDataChanged();
                    }
                } else {
                    if (!chapFeeShown) {
                        finish();
                        return;
                    }
                }
            }
            // chapFeeShown applies to a single resume.
            chapFeeShown = false;
        } else if (DownloadManager.getInstance().isCanceled()) {
            isFromWeb = false;
            // The cancel flag is consumed before finishing, so the next opened book is not closed
            // as well.
            DownloadManager.getInstance().setCanceled(false);
            this.finish();
            return;
        }

        if (ChapterPayManager.getInstance().hasPayResult()) {
            needReload = true;
            // The pay result is consumed once; a later resume won't reload again for it.
            ChapterPayManager.getInstance().setPayResult(false);
        }
        refreshMenuEyeProtect();
        updateSystemBar();
        registerTimeReceiver();
        restoreScreenTimeout();
        bookView.setEnabled(true);

        ExperienceOpenBookManager.getInstance().openBook(book.getBookInfo());
        closeNavigationBarIfHidden();
        activity.setBrightnessToConfig();
        if (bookMenu != null) {
            bookMenu.notifyDataChanged();
        }
        // Auto-scroll resumes only when the window with that ID is not showing.
        if (layoutCore != null && mControl != null && !mControl.isShowing(900000001)) {
            layoutCore.onResumeAutoScroll();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (bookLoader != null) {
                if (!this.getHandler().hasMessages(910038)) {
                    // A view left shifted by a pull gesture is released back, unless a message
                    // with that code is already queued to handle it.
                    if (bookView != null && bookView.getTranslationY() != 0.0F) {
                        bookLoader.onPullRelease(1);
                    }
                }
            }
        }
        // Reading time restarts only while TTS is not playing, since TTS time is recorded
        // separately.
        if (mTtsController == null || (!mTtsController.isPlaying())) {
            if (mReadDuration.isStarted()) {
                mReadDuration.start();
            }
            if (mReadRecorder.isStarted()) {
                mReadRecorder.start();
            }
        }
        // A DRM purchase deferred from an earlier result is resumed once, and the stored result
        // code goes back to -1.
        if (isDrmResumePending) {
            resumeDrmPurchase();
            isDrmResumePending = false;
            lastResultCode = -1;
        }
        checkSerialNotify();
        if (ideaDialog != null && ideaDialog.isShowing()) {
            ideaDialog.resume();
        }
    }

    /**
     * Acts only for special book types with a pending order. The order is cleared before the fee
     * request, so a second resume won't send it again.
     */
    private void reloadPendingChapter(boolean isDownloadToken, int index) {
        if (isSpecialBookType()) {
            if (ChapterPayManager.getInstance().hasPendingOrder()) {
                needReload = true;
                ChapterPayManager.getInstance().clearPendingOrder();

                APP.showProgressDialog(this.getActivity(), StringRes.openingTip, new ChapterPayManager.CancelableCallback());
                FeeDownloadManager.getInstance().requestChapterFee(new ChapterFeeCallback(this, isDownloadToken, index));
            }
        }
    }

    private void refreshMenuEyeProtect() {
        // The instanceof check also rejects null. Only the full menu bar has an eye-protect image
        // to refresh.
        AbsWindow menuWindow = mControl.getMenuWindows();
        if (menuWindow != null && menuWindow instanceof WindowMenu_Bar) {
            ((WindowMenu_Bar) menuWindow).refreshEyeProtectImage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mDismissing = true;
        dismissRemoteTask();

        if (this.layoutCore != null) {
            layoutCore.onSuspendAutoScroll();
            this.layoutCore.exitHighlight();
        }
        if (mControl != null) {
            mControl.dissmiss(900000003);
        }
        if (book != null) {
            // The read offset is zeroed each time the reader leaves the foreground.
            book.setReadOffset(0.0F, 0.0F);
        }
        unregisterTimeReceiver();
        resetAfterExit();

        if (ExperienceOpenBookManager.getInstance().isBookOpen()) {
            // The experience session is closed with whether the user navigated during it.
            ExperienceOpenBookManager.getInstance().closeBook(Account.getInstance().getUserName(), book.getBookInfo(), hasNavigated);
        }
        if (null != mTtsController && mTtsController.hasStatus(TTSStatus.Play)) {
            BEvent.event("bkmu1304");
        }
        if (ideaDialog != null && ideaDialog.isShowing()) {
            ideaDialog.pause();
        }
        mReadDuration.pause();
        mReadRecorder.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending reading time is emitted before the trackers are detached. Bookmark sync then
        // runs off the main thread.
        mReadDuration.event();
        mReadDuration.unregister();
        mReadRecorder.event();
        mReadRecorder.removePending();
        BackgroundExecutor.execute(new SyncBookmarksRunnable(this));
    }

    @Override
    public void notifyWatcher(int what, Object value) {
        // This code closes the current duration segment and immediately starts a new one, without
        // stopping the trackers.
        if (what == 1001) {
            mReadDuration.event();
            mReadDuration.start();
            mReadRecorder.event();
            mReadRecorder.start();
        }
    }

    /**
     * A weak reference, so the idea manager's callback does not keep a closed reader alive.
     */
    static class IdeaChangeListener implements IdeaManager.ChangeCallback {
        private WeakReference<BookBrowserFragment> fragmentRef;

        public IdeaChangeListener(BookBrowserFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        @Override
        public void onChapterListChanged(boolean isFullData, ArrayList<Integer> chapIds) {
            // Does nothing once the fragment is collected or its layout core is not yet created.
            if (fragmentRef == null || fragmentRef.get() == null
                    || fragmentRef.get().layoutCore == null) {
                return;
            }

            // chapIds must not be null. A relayout happens only when the changed chapters include
            // the one the idea filter is set to.
            if (chapIds.contains(fragmentRef.get().ideaFilterId)) {
                fragmentRef.get().layoutCore.applyConfigChange();
                fragmentRef.get().scheduleRefresh();
            }
        }
    }

    /**
     * Reaches the buttonBrightness field of WindowManager.LayoutParams by reflection and caches
     * it.
     */
    static class ButtonBrightnessHelper {
        private static Field buttonBrightnessField;

        ButtonBrightnessHelper() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        /**
         * Only a successful lookup is cached. A failed lookup leaves the field null, so every
         * later call retries the reflection.
         */
        static boolean isButtonBrightnessSupported() {
            if (buttonBrightnessField != null) {
                return true;
            }
            try {
                Class clazz = Class.forName("android.view.WindowManager$LayoutParams");
                buttonBrightnessField = clazz.getField("buttonBrightness");
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Does nothing until isButtonBrightnessSupported has found the field. Reflection errors
         * are printed and the brightness is left unchanged.
         */
        static void setButtonBrightness(WindowManager.LayoutParams params, float brightness) {
            if (buttonBrightnessField == null) {
                return;
            }
            try {
                buttonBrightnessField.setFloat(params, brightness);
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
        public void onCancel(Object object) {
            // The cancel payload must be the download key as a String; any other type throws on
            // the cast. Auto-scroll is stopped and the core is told the chapter download did not
            // finish.
            ChapterDownloader.getInstance().cancelDownload((String) object);
            BookBrowserFragment.this.layoutCore.onStopAutoScroll();
            BookBrowserFragment.this.layoutCore.notifyDownLoadChapFinish(false);
        }
    }
}
