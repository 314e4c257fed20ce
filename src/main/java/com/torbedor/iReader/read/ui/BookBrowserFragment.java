/*
 * Hosts the book reading page. It loads a BookData from the launch arguments, binds a native
 * LayoutCore engine to a BookView, and turns messages from the engine, downloads and purchases
 * into reader actions inside handleMessage. Order matters: onCreateView loads the book and creates
 * the TTS controller and idea manager, onStart creates the engine and highlighter, message 90002
 * later opens the book, and onBookOpenSuccess starts the reading-time trackers. onPause pauses
 * those trackers, onStop flushes them and onDestroy uploads durations. Popup windows are shown and
 * dismissed through mControl by numeric ids. Fee and DRM flows share isWaitingResult,
 * lastResultCode and chapFeeShown across onActivityResult, onResume and message 413, and reset
 * them together after each fee result.
 */
package com.torbedor.iReader.read.ui;
import android.app.Activity;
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
import bookmark.PageImageViewer;
import app.theme.ReaderUtil;
import chapfee.ChapterPayManager;
import chapfee.FeeDownloadManager;
import dispatch.Dispatcher;
import executor.BackgroundExecutor;
import feelog.FeeLogger;
import txtcache.TxtBookCache;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.cloud.transfer.DownloadInfo;
import app.reader.chapters.CatalogPanel;
import app.vote.ChapterVoteManager;
import bookkey.BookIdHelper;
import cloudsync.BookMarkPathHelper;
import bookstat.BookStatHelper;
import chapter.ChapterLoadCallback;
import chapterfee.ChapterFeeController;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.DbManager;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.JNI.parser.SerialEpubChapterItem;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.JNI.ui.JNIMessageInts;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.Platform.Share.MessageReqNote;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareCardDialog;
import com.torbedor.iReader.Platform.Share.ShareEnum;
import com.torbedor.iReader.Platform.Share.ShareStatus;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.core.serializedEpub.bean.ChapPackFeeInfo;
import com.torbedor.iReader.core.serializedEpub.bean.DrmResultInfo;
import com.torbedor.iReader.core.serializedEpub.bean.ReadOrder;
import com.torbedor.iReader.duration.DurationReporter;
import com.torbedor.iReader.duration.LocalDurationUploader;
import com.torbedor.iReader.fileDownload.FileDownload;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.idea.IdeaChapterRange;
import com.torbedor.iReader.idea.IdeaPageRange;
import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.iReader.idea.bean.PageIdea;
import com.torbedor.iReader.online.OnlineRequestManager;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.plugin.DictPlugin;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.plugin.TtsPlugin;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Book.AnnotatedBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.EpubBook;
import com.torbedor.iReader.read.Book.SerializedEpubBook;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.read.Config.ReadLayoutConfig;
import com.torbedor.iReader.read.Config.ReadStyleConfig;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.HighLine.TaggingLayout;
import com.torbedor.iReader.read.HighLine.TaggingView;
import com.torbedor.iReader.read.HighLine.TaggingViewExtended;
import com.torbedor.iReader.read.Tts.TtsListener;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.ListMeasure;
import com.torbedor.iReader.ui.extension.view.AnimateCircleImageView;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityListener;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.WebViewListener;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowJsListener;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowStateCallback;
import com.torbedor.iReader.ui.view.widget.IdeaListView;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.window.WindowAutoScroll;
import com.torbedor.iReader.ui.window.WindowGravity;
import com.torbedor.iReader.ui.window.WindowIdea;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.iReader.ui.window.WindowReadBrightNew;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;
import com.torbedor.iReader.ui.window.WindowReadHighlight;
import com.torbedor.iReader.ui.window.WindowReadProgress;
import com.torbedor.iReader.ui.window.WindowReadQuick;
import com.torbedor.iReader.ui.window.WindowReadSearch;
import com.torbedor.iReader.ui.window.WindowReadSetting;
import com.torbedor.iReader.ui.window.WindowReadTTS;
import com.torbedor.iReader.ui.window.WindowReadType;
import com.torbedor.iReader.ui.window.WindowSite;
import com.torbedor.iReader.uploadicon.AvatarFrameInfo;
import com.torbedor.iReader.uploadicon.AvatarFrameManager;
import com.torbedor.net.HttpTask;
import database.ChapterCache;
import download.MagazineBuyRecord;
import event.BehaviorEvent;
import fee.FeeSwitch;
import gifts.GiftManager;
import highlight.BookHighLightCache;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;
import pay.PayHandler;
import pay.TokenEncoder;
import progress.ReadExitState;
import progress.ReadProgressManager;
import reading.pendant.ReadingPendant;
import readmore.MoreMenuChecker;
import readtype.ReadTypeHelper;
import record.ReadTimeRecorder;
import report.ServerAddress;
import serialepub.EpubResDownloadTask;
import shelf.ShelfBookInfo;
import cloudsync.BookMarkSyncer;
import uithread.UiThread;
import update.ChapterUpdateManager;
import vip.VipBuyCallback;
import constants.VipUrlConstants;

/**
 * Implements the engine's event callback (onLoadFeeHtml, onLoadPageAdHtml,
 * onLoadInformationIdeaCountEvent and others) and its token loader (loadToken), so the LayoutCore
 * built in initBookView calls back into this fragment. The EPUB font switch observer and the
 * IWatched hook are registered in onCreateView and unregistered in onDestroy.
 */
public class BookBrowserFragment extends BaseFragment<BookPresenter>
        implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {
    public static boolean isBookLoadPending;
    public static boolean DICT_SWITCH_ON;
    public static final String DICT_DIR = "dict";
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";

    private String mCurrentChapName;
    /**
     * Book id as text. It comes from the arguments, is filled from the loaded book info when
     * empty, and is set again in onBookOpenSuccess ("0" when the book has no item).
     * checkSerialNotify hashes it, and updateSerialNotify returns early while it is empty.
     */
    String bookId;
    boolean mConfigChanged;
    boolean mIsScrolling;
    boolean mIsTouching;
    private boolean mLoadFinished;
    boolean mTtsReady;
    HighLighter highLighter;
    Searcher mSearcher;
    public TtsController mTtsController;
    private MagazineManager bookMenu;
    BookUrlRouter bookUrlRouter;
    /**
     * True when the book info reports new chapters (mNewChapCount above 0). When the fee activity
     * returns cancelled while canAutoScroll is set, message 627 is sent once and this flag is
     * cleared, so the re-fee page is offered at most once.
     */
    boolean isPendingFee;
    private CountDownTimer mCountDownTimer;
    private View.OnKeyListener mOnKeyListener;
    private JNIDividePageCallback dividePageCallback;
    private JNINavigationCallback navigationCallback;
    private BroadcastReceiver mTimeReceiver;
    GestureDetector mGestureDetector;
    VideoPlayerController videoPlayer;
    private ChapterItem mCurChapterItem;
    /**
     * Chapter read from EXTRA_GOTO_CHAPTER, with 0 when the argument is absent.
     */
    private int curChapterIndex;
    ReadMenu_Bar mReadMenuBar;
    AbsWindow mCurrentWindow;
    boolean mIsSerialNotify;
    private int mScreenHeight;
    IdeaManager ideaManager;
    /**
     * True from onPause until the next onResume clears it.
     */
    private boolean mDismissing;
    IdeaDialog ideaDialog;
    Relation mRelation;
    IdeaChangeListener ideaListener;
    /**
     * For type 24 books, handleDrmToken treats the requested chapter as DRM-blocked only when this
     * value equals it. onPageTurned sets it back to -1 on a chapter change whenever it is above -1
     * and differs from the new ideaFilterId + 1.
     */
    int mPageIndex;
    boolean mCloudShown;
    boolean isLocalBook;
    /**
     * When true, onResume calls resumeDrmPurchase once, then clears this flag and resets
     * lastResultCode to -1.
     */
    private boolean isDrmResumePending;
    boolean isBookOpening;
    boolean canAutoScroll;
    DictPluginManager dictPlugin;
    boolean mChapFeeChecked;
    /**
     * Chapter failure counter. Message 90009 for a book that is not local ends the open with code
     * 9 once it exceeds 2, instead of starting another download. onCreateView resets it to 0.
     */
    private int chapFailCount;
    Activity_BookBrowser_TXT activity;
    View anchorView;
    private ViewHighLight mViewHighLight;
    FrameLayout containerLayout;
    private LayoutInflater layoutInflater;
    private String mSummaryText;
    private String mRemarkText;
    WindowBase mPopWindow;
    private WindowCustomBackgroundTheme mCustomBgWindow;
    AbsWindow mMenuWindow;
    ReadMarkPullController markPullController;
    GuideManager guideHelper;
    String feeUrl;
    CloudBookInfo mBookNote;
    SystemBarTintManager mSystemBarTint;
    GalleryManager galleryManager;
    boolean mIsFullScreen;
    public boolean needReload;
    boolean mIsFromShelf;
    /**
     * Last auto scroll, TTS and brightness windows; getBottomViews collects their bottom views
     * when they exist.
     */
    AbsWindow autoScrollWindow;
    AbsWindow ttsWindow;
    AbsWindow brightNewWindow;
    CatalogPanel mCatalogPanel;
    ReadDurationTracker mReadDuration;
    TtsDurationCalculator mTtsDurationCalc;
    DurationRecorder mReadRecorder;
    DurationRecorder mTtsRecorder;
    PageImageViewer pageImageViewer;
    private WindowMagzineList.OnMagzineItemClickListener mMagazineItemClickListener;
    Dialog mDialog;
    /**
     * Part of isFinishing, so every handler that checks isFinishing stops once this is set.
     */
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
    /**
     * Chapter id this fragment waits for, or -1. Messages 111 and 112 compare the finished or
     * failed file's chapter id with it and ignore results for other chapters. With page effect
     * mode 3, handleLinkMessage uses it as the current chapter.
     */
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
    /**
     * 1-based id of the chapter whose ideas are loaded (engine chapter index + 1). onPageTurned
     * reloads ideas when the current chapter differs, IdeaChangeListener refreshes the page when a
     * changed chapter list contains it, and onDestroy releases it from the idea manager.
     */
    int ideaFilterId = -1;
    /**
     * Set when a fee or login flow starts from message 413 or handleDrmOrderError. onResume then
     * reopens the chapter through openChapterWithFee instead of finishing, and clears it again.
     */
    private boolean chapFeeShown = false;
    private boolean isWaitingResultFlag = false;
    /**
     * Chapter id a fee flow waits for, -1 when none. Message 413 needs it at 1 or more for type 24
     * books; reloadPendingChapter, openVipPage and resumeDrmPurchase carry it on.
     */
    private int lastResultCode = -1;
    /**
     * Margins handed in through setPageMargins. applyReadConfig uses index 0, scaled by 1.2, as
     * the lowest left padding in landscape on notched screens. Default is four zeros.
     */
    private int[] mPadding = {0, 0, 0, 0};
    /**
     * Extra info bar height, 6 dp in pixels, which applyReadConfig adds in one notched portrait
     * case without navigation bar.
     */
    private int mInfoBarSpacing = Util.dipToPixel2(6);
    /**
     * Posted by scheduleRefresh 200 ms after the page refresh. Earlier posts are removed first, so
     * several quick calls leave one pending run.
     */
    private Runnable mRefreshRunnable = new RefreshPageRunnable(this);
    boolean mRefreshPending = false;
    Runnable mDelayedTask = new DelayedTaskRunnable(this);
    private BookCityListener cityWindowListener = new WindowUrlCallback(this);
    private BookCityWindowListener mWindowCallback = new CityCloseCallback(this);
    private WindowJsListener mBookCityCloseListener = new WindowJsCallback(this);
    private Dispatcher.Listener mDispatchListener = new DispatchListener(this);
    /**
     * Registered for the "action_delete_idea" broadcast in onCreateView and unregistered in
     * onDestroy.
     */
    ActionObservable.ActionReceiver actionReceiver = new HighLightReceiver(this);
    private boolean mExitFlag = false;

    public BookBrowserFragment() {
        // The presenter is attached in the constructor, before any lifecycle callback runs.
        setPresenter(new BookPresenter(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // initBookView must run first: it creates layoutCore, which initHighLighter hands to the
        // highlighter and sets as draw callback target. Any failure in either step, including a
        // missing book, finishes the host activity rather than leaving a half-built reader.
        try {
            initBookView();
            initHighLighter();
        } catch (Throwable e) {
            this.getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must be Activity_BookBrowser_TXT; any other host fails on this cast. The field
        // is then used for loading views, brightness, screen-on timing and orientation.
        activity = (Activity_BookBrowser_TXT) this.getActivity();
        // Per-open state is reset every time the view is created, even when the book object itself
        // is kept.
        isFromWeb = false;
        needReload = false;
        mChapFeeChecked = false;
        chapFailCount = 0;
        FeeLogger.getInstance().reset();
        // Arguments are read only while no book is held; a fragment whose view is created again
        // keeps its book and position.
        if (book == null) {
            Bundle data = getArguments();
            bookPath = data.getString(Activity_BookBrowser_TXT.EXTRA_FILE_PATH);
            bookId = data.getString(Activity_BookBrowser_TXT.EXTRA_BOOK_ID, "");
            // -1 means no start chapter was asked for. A valid index replaces the saved position
            // only on the first launch and when not reading online.
            int chapterIndex = data.getInt(Activity_BookBrowser_TXT.EXTRA_CHAP_INDEX, -1);
            boolean isOnlineRead = data.getBoolean(Activity_BookBrowser_TXT.EXTRA_ONLINE_READ, false);
            boolean shelfHide = data.getBoolean(Activity_BookBrowser_TXT.EXTRA_SHELF_HIDE, false);
            isFromWeb = data.getBoolean(Activity_BookBrowser_TXT.EXTRA_FROM_WEB, false);
            curChapterIndex = data.getInt(Activity_BookBrowser_TXT.EXTRA_GOTO_CHAPTER, 0);

            // An empty path cannot be opened. With book still null, code 5 falls to the default
            // branch of showOpenBookError and shows the generic failure toast; the activity closes
            // and no view is returned.
            if (bookPath == null || "".equals(bookPath)) {
                Activity_BookBrowser_TXT.sFirstLaunch = false;
                reportOpenFail(5);
                getActivity().finish();
                return null;
            }

            // The path's entry is removed from the recommendation store before loading. A null
            // result from BookData.load is handled further down with code 4.
            FileDownloadManager.getInstance().removeRecommedDb(bookPath);
            book = BookData.load(bookPath);

            if (book != null) {
                book.setFromWeb(isFromWeb);
                if (book.getBookInfo() != null && TextUtils.isEmpty(bookId)) {
                    bookId = String.valueOf(book.getBookInfo().mBookID);
                }
            }

            // Example: chapterIndex 3 on the first launch gives core.createPosition(3, 0, false),
            // a position built from chapter 3 and offset 0. A null position leaves the saved one
            // in place.
            if (book != null && chapterIndex >= 0 && !isOnlineRead && Activity_BookBrowser_TXT.sFirstLaunch) {
                String chapOffset = core.createPosition(chapterIndex, 0, false);
                if (null != chapOffset) {
                    book.setPosition(chapOffset);
                }
            }
            if (null != book && shelfHide) {
                book.getBookInfo().mShelfHide = true;
            }

            // Cleared here so only the first fragment after launch applies the start chapter.
            Activity_BookBrowser_TXT.sFirstLaunch = false;
        }

        // The reader always requests landscape at this point; toggleScreenOrientation later stores
        // the current orientation and requests landscape again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        anchorView = View.inflate(this.getActivity(), R.layout.browser_txt, null);
        containerLayout = (FrameLayout) anchorView.findViewById(R.id.brower_txt_id);
        // The insets listener is set only from API 20, where setOnApplyWindowInsetsListener
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            containerLayout.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        }
        ConfigMgr.getInstance().mBakDBBookOpening = false;
        // The shared progress object starts with an empty chapter name; updateChapterInfo fills it
        // as the engine reports titles.
        ReadProgress.getInstance().setChapterName("");


        // checkSdcardBook has already called finish when it returns true; returning null stops
        // view creation.
        if (checkSdcardBook()) {
            finish();
            return null;
        }

        // A path that loads to no book reports code 4, which showOpenBookError maps to the
        // unsupported-format message.
        if (book == null) {
            APP.showToast(R.string.tip_openbook_fail);
            reportOpenFail(4);
            this.finish();
            return null;
        }

        String position = book.getPositionKey();
        // Chapter index for the open event: 0 when there is no saved position, otherwise the index
        // parsed from the position key.
        int curChapIndex = StringUtil.isEmpty(position) ? 0 : core.getPositionChapIndex(position);
        String bookId = String.valueOf(book.getBookInfo().mBookID);
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(curChapIndex));
        params.put("src", String.valueOf(book.getBookInfo().mBookSrc));
        params.put("bookname", book.getBookInfo().mName);
        // mPageType is kept for the duration trackers, which get it as format in
        // onBookOpenSuccess.
        mPageType = ReaderUtil.getFileTypeName(book.getBookInfo().mType);
        params.put("tg", mPageType);
        BEvent.event("bk", params);

        // the reading trackers that the book's opening starts with the book (mDurationTrackerA, C)
        mReadDuration = mDurationTrackerA;
        mTtsDurationCalc = new TtsDurationCalculator();
        mReadRecorder = mDurationTrackerC;
        mTtsRecorder = new DurationRecorder("TTS");

        // New chapter count above 0 arms the one-time re-fee offer described at isPendingFee.
        isPendingFee = (book.getBookInfo().mNewChapCount > 0);
        layoutInflater = (LayoutInflater) this.getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHasInitialized = false;
        bookUrlRouter = new BookUrlRouter();
        // The controller receives this.layoutCore while it is still null, because the engine is
        // only created in onStart; initBookView later calls setLayoutCore. TTS therefore cannot
        // drive the engine before onStart.
        mTtsController = new TtsController(APP.getAppContext(), this.layoutCore, book);
        initTtsListener();
        OnlineReadManager.getInstance().setBookId(book.getBookInfo().mID);
        // On API levels 14 to 22, and only for one device brand, the navigation bar hide flag is
        // set on the container.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                    !TextUtils.isEmpty(Build.BRAND)) {
                if ("Meizu".equalsIgnoreCase(Build.BRAND)) {
                    containerLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }
        // Static positions of the chapter list and font windows are reset so a newly opened book
        // does not inherit those of the previous one.
        WindowUIChapList.gTabIndex = 1;
        WindowUIChapList.gMarkLastIndex = 0;
        WindowUIChapList.gMarkLastOffset = 0;
        WindowUIChapList.gNotesLastIndex = 0;
        WindowUIChapList.gNotesLastOffset = 0;
        WindowReadFont.gLastItemIndex = 0;
        // Plain text books are also opened in the shared TxtBookCache by path.
        if (TextUtils.equals("txt", FILE.getExt(bookPath))) {
            TxtBookCache.getInstance().open(bookPath);
        }
        // Paired with unRegisterEpubFontSwitchObserver in onDestroy; the observer callback is
        // onEpubFontSwitchRefresh.
        GlobalObserver.getInstance().registerEpubFontSwitchObserver(this);

        ideaListener = new IdeaChangeListener(this);
        ideaManager = new IdeaManager(book.getBookInfo());
        // The book is given only a weak reference; the ideaManager field is the strong reference,
        // dropped in onDestroy.
        book.addListener(new WeakReference<IdeaManager>(ideaManager));
        IntentFilter filter = new IntentFilter("action_delete_idea");
        ActionManager.registerBroadcastReceiver(actionReceiver, filter);
        // Watcher observation delivers notifyWatcher calls; onDestroy unregisters it.
        Watcher.getInstance().registerDataSetObserver(this);
        // The static JNIHandler.mBookBrowserHandler points at this fragment's handler until
        // onDestroy sets it back to null.
        JNIHandler.mBookBrowserHandler = getHandler();
        return anchorView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is resumed once the activity is finishing or an exit has started.
        if (isFinishing()) return;
        mDismissing = false;
        // A cached auto-order choice overrides the item's mAutoOrder before anything else reads
        // it.
        syncAutoOrder();
        initDictPlugin();

        // A book on unavailable external storage is finished inside checkSdcardBook, so the rest
        // of resume is skipped.
        if (checkSdcardBook()) {
            return;
        } else if (OnlineReadManager.getInstance().hasChanged()) {
            isFromWeb = false;
            // The online-read session changed while paused. If it is no longer valid, the book
            // info is reloaded, the reader closes and the session is reset.
            if (!OnlineReadManager.getInstance().isValid()) {
                BookData.load(book.getBookInfo());
                this.finish();
                OnlineReadManager.getInstance().reset();
                return;
            }
        }

        // A purchase finished while paused: the page must reload, and an auto-order purchase is
        // written into the book item as mAutoOrder = 1.
        if (AutoBuyStore.getInstance().hasResult()) {
            needReload = true;
            if (AutoBuyStore.getInstance().isAutoOrder() && book.getBookInfo() != null) {
                book.getBookInfo().mAutoOrder = 1;
            }

            boolean suc = AutoBuyStore.getInstance().isSuccess();
            String fileName = AutoBuyStore.getInstance().getFileName();

            // When the fee page was opened from this reader, the stored fee state is cleared and
            // the chapter is requested again with chapter -9527, the value message 90056 passes
            // for books that are not type 24.
            if (chapFeeShown) {
                AutoBuyStore.getInstance().clearFeeState();
                FeeLogger.getInstance().reset();
                FeeLogger.getInstance().log("chapFee,onResume,bookId=" + book.getBookInfo().mBookID + ",chapter=-9527");
                openChapterWithFee(book.getBookInfo().mBookID, -9527);
            } else {
                if (suc) {
                    // A successful purchase marks the item with download status 3 and the new URL,
                    // except for resource type 1 items whose file differs from the purchased one.
                    if (book.getBookInfo().mResourceType != 1 || book.getBookInfo().mFile.equals(fileName)) {
                        book.getBookInfo().mDownStatus = 3;
                        book.getBookInfo().mDownUrl = AutoBuyStore.getInstance().getDownloadUrl();
                    }
                }
                AutoBuyStore.getInstance().clear();
            }

            // After success, a resource type 1 item bought for another file only refreshes the
            // magazine menu. Any other success finishes the reader unless the fee page came from
            // here, in which case the reopen above carries on.
            if (suc) {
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
            chapFeeShown = false;
        } else if (DownloadManager.getInstance().isCanceled()) {
            isFromWeb = false;
            DownloadManager.getInstance().setCanceled(false);
            this.finish();
            return;
        }

        // A chapter payment result only marks the page for reload, and the flag is cleared so it
        // is handled once.
        if (ChapterPayManager.getInstance().hasPayResult()) {
            needReload = true;
            ChapterPayManager.getInstance().setPayResult(false);
        }
        refreshMenuEyeProtect();
        updateSystemBar();
        registerTimeReceiver();
        restoreScreenTimeout();
        // Messages 600 and 627 disable bookView when they start a fee activity; resuming enables
        // it again.
        bookView.setEnabled(true);

        ExperienceOpenBookManager.getInstance().openBook(book.getBookInfo());
        closeNavigationBarIfHidden();
        activity.setBrightnessToConfig();
        if (bookMenu != null) {
            bookMenu.notifyDataChanged();
        }
        // Auto scroll resumes only while window 900000001 is not showing, so it stays suspended
        // while that window is open.
        if (layoutCore != null && mControl != null && !mControl.isShowing(900000001)) {
            layoutCore.onResumeAutoScroll();
        }
        // If the page was left pulled (translationY not 0) and no message 910038 is pending, the
        // pull is released with argument 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (markPullController != null) {
                if (!this.getHandler().hasMessages(910038)) {
                    if (bookView != null && bookView.getTranslationY() != 0.0F) {
                        markPullController.onPullRelease(1);
                    }
                }
            }
        }
        // Reading time continues only when TTS is not playing, since listening uses its own
        // trackers; start is called only on trackers that report isStarted.
        if (mTtsController == null || (!mTtsController.isPlaying())) {
            if (mReadDuration.isStarted()) {
                mReadDuration.start();
            }
            if (mReadRecorder.isStarted()) {
                mReadRecorder.start();
            }
        }
        if (isDrmResumePending) {
            resumeDrmPurchase();
            isDrmResumePending = false;
            lastResultCode = -1;
        }
        // The serial-update flag is re-read from local preferences on each resume.
        checkSerialNotify();
        if (ideaDialog != null && ideaDialog.isShowing()) {
            ideaDialog.resume();
        }
    }

    /**
     * Runs only for type 24 books with a pending chapter order: the order is cleared, a cancelable
     * progress dialog opens and the chapter fee is requested, with ChapterFeeCallback carrying
     * isDownloadToken and the chapter index.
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

    /**
     * Refreshes the eye-protect icon only when the menu window is a WindowMenu_Bar; the instanceof
     * check also covers a null window.
     */
    private void refreshMenuEyeProtect() {
        AbsWindow menuWindow = mControl.getMenuWindows();
        if (menuWindow != null && menuWindow instanceof WindowMenu_Bar) {
            ((WindowMenu_Bar) menuWindow).refreshEyeProtectImage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment as leaving; onResume clears it.
        mDismissing = true;
        dismissVideoPlayer();

        // Auto scroll is suspended, not stopped, so onResume can continue it; any text selection
        // mode is left.
        if (this.layoutCore != null) {
            layoutCore.onSuspendAutoScroll();
            this.layoutCore.exitHighlight();
        }
        if (mControl != null) {
            // The highlight window (id 900000003) is closed on every pause.
            mControl.dissmiss(900000003);
        }
        if (book != null) {
            // The read offset is reset to 0, 0 on every pause.
            book.setReadOffset(0.0F, 0.0F);
        }
        unregisterTimeReceiver();
        resetAfterExit();

        // An experience-open session is closed with the user name and whether the reader turned
        // forward at least once (hasNavigated).
        if (ExperienceOpenBookManager.getInstance().isBookOpen()) {
            ExperienceOpenBookManager.getInstance().closeBook(Account.getInstance().getUserName(), book.getBookInfo(), hasNavigated);
        }
        // An event records leaving the page while TTS was playing.
        if (null != mTtsController && mTtsController.hasStatus(TTSStatus.Play)) {
            BEvent.event("bkmu1304");
        }
        if (ideaDialog != null && ideaDialog.isShowing()) {
            ideaDialog.pause();
        }
        // Both reading trackers pause here; onResume starts them again and onStop emits their
        // pending time.
        mReadDuration.pause();
        mReadRecorder.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending reading time is emitted before the trackers are detached. Saving the chapter
        // cache then runs off the main thread.
        mReadDuration.event();
        mReadDuration.unregister();
        mReadRecorder.event();
        mReadRecorder.removePending();
        // SaveChapterCacheRunnable runs on BackgroundExecutor, so onStop does not wait for the
        // cache write.
        BackgroundExecutor.execute(new SaveChapterCacheRunnable(this));
    }

    @Override
    public void notifyWatcher(int what, Object value) {
        // Watcher value 1001 closes the current reading segment and starts a new one in both
        // trackers; other values are ignored.
        if (what == 1001) {
            mReadDuration.event();
            mReadDuration.start();
            mReadRecorder.event();
            mReadRecorder.start();
        }
    }

    /**
     * Holds the fragment weakly so the idea manager does not keep it alive; each callback first
     * checks that the fragment and its engine still exist.
     */
    static class IdeaChangeListener implements IdeaManager.ChangeCallback {
        private WeakReference<BookBrowserFragment> fragmentRef;

        public IdeaChangeListener(BookBrowserFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onChapterListChanged(boolean isFullData, ArrayList<Integer> chapIds) {
            if (fragmentRef == null || fragmentRef.get() == null
                    || fragmentRef.get().layoutCore == null) {
                return;
            }

            // Only a change list containing the chapter on screen (ideaFilterId) re-applies the
            // engine config and schedules one page refresh.
            if (chapIds.contains(fragmentRef.get().ideaFilterId)) {
                fragmentRef.get().layoutCore.applyConfigChange();
                fragmentRef.get().scheduleRefresh();
            }
        }
    }

    /**
     * Sets WindowManager.LayoutParams.buttonBrightness through reflection; the field is looked up
     * once and cached in a static.
     */
    static class ButtonBrightnessHelper {
        private static Field buttonBrightnessField;

        ButtonBrightnessHelper() {
        }

        /**
         * Returns true at once when the field is cached. Otherwise it looks it up, caching it on
         * success; a missing class or field is printed and gives false.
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
         * Does nothing until isButtonBrightnessSupported has found the field; reflection errors
         * are printed, not thrown.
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

    /**
     * Cancel handler for chapter download dialogs; the object handed back is the download key that
     * was given to showProgressDialog.
     */
    class DownloadCancelListener implements APP.CancelCallback {
        DownloadCancelListener() {
        }

        @Override
        public void onCancel(Object object) {
            // After cancelling, auto scroll stops and the engine is told the chapter load failed,
            // so it stops waiting for it.
            ChapterDownloader.getInstance().cancelDownload((String) object);
            BookBrowserFragment.this.layoutCore.onStopAutoScroll();
            BookBrowserFragment.this.layoutCore.notifyDownLoadChapFinish(false);
        }
    }
    /**
     * Static flag set after the settings or theme activities return (request codes 9, 17 and 18).
     */
    public static boolean isConfigChanged;
    /**
     * Hard-key handler asked by onKeyDown and onKeyUp: a HardKeyListener after layout, or a
     * NoopKeyListener after initTouchListener.
     */
    private View.OnKeyListener keyListener;
    boolean mFirstDraw;
    AudioPlayerController audioPlayer;
    private ViewHighLight highLightView;
    private WindowCustomBackgroundTheme backgroundThemeWindow;
    public boolean isAddedToShelf;
    /**
     * Reading pendant created once in onBookOpenSuccess with a 1-based chapter. It is told of
     * chapter, configuration and multi-window changes, and exitReader releases it.
     */
    ReadingPendant chapterListener;
    LockDialog lockDialog;
    private boolean isResultOk;
    private boolean isOpenedTemporarily;
    /**
     * Distance from the window's bottom to its bottom view, measured on the first
     * adjustBottomOffset call and kept afterwards.
     */
    private int bottomOffset;
    /**
     * Screen rectangle set by message 90036. Popups, galleries, video and highlight clicks read
     * it, so it is null until that message arrives.
     */
    private Rect visibleRect;
    private boolean isOpenFailed;
    /**
     * Page height in pixels, read by getLayoutHeight, updateFullscreenBg and the idea rectangle in
     * applyReadConfig; while it is -1 or 0 the display height is used instead.
     */
    int lastPageOffset = -1;
    Time timeHelper = new Time();
    /**
     * Holds the last open-failure code in index and its message in text for showOpenBookError;
     * index 0 means no error.
     */
    private IndexedText mReadPosition = new IndexedText();
    boolean mTtsPlaying = false;
    /**
     * Page counter for idea loading: showIdeaWindow resets it to 1, and each loadIdeas call passes
     * it and then increments it.
     */
    int mReadMode = 1;
    /**
     * True while a fee or login flow started here has not returned. While set, a failed or
     * cancelled result and message -119 close the reader, except local type 24 books.
     */
    private boolean isWaitingResult = false;

    /**
     * Copies a cached auto-order choice into the book item: true becomes mAutoOrder 1, false 0;
     * without a cached flag the item is left as it is.
     */
    private void syncAutoOrder() {
        if (book != null) {
            BookItem item = book.getBookItem();
            if (item != null && PageFlagCache.getInstance().hasFlag(item.mBookID)) {
                item.mAutoOrder = PageFlagCache.getInstance().getFlag(item.mBookID) ? 1 : 0;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Watcher.getInstance().unregisterObserver(this);
        BookCityWindowManager.getInstance().setListener((BookCityWindowListener) null);
        PageFlagCache.getInstance().clear();
        GlobalObserver.getInstance().unRegisterEpubFontSwitchObserver(this);
        // Release order: highlighter, TTS exit without recording, engine close, windows, audio
        // player, then brightness back to the system value.
        if (highLighter != null) {
            highLighter.recycle();
        }
        if (mTtsController != null) {
            mTtsController.exit(BID.BidPurchaseId.notRecord, true);
        }
        if (layoutCore != null) {
            layoutCore.close();
        }
        if (mControl != null) {
            mControl.clear();
        }
        dismissAudioPlayer();
        activity.setBrightnessToSystem();
        // TTS is stopped, released and its listener detached, so it cannot call back into this
        // destroyed fragment.
        if (mTtsController != null) {
            mTtsController.stop();
            mTtsController.release();
            mTtsController.setTtsListener((TtsListener) null);
        }
        if (ideaManager != null) {
            ideaManager.release(ideaFilterId);
        }
        ideaManager = null;
        ideaListener = null;
        if (book != null) book.setViewReference((WeakReference) null);
        try {
            // Any exception while unregistering the receiver is ignored.
            ActionManager.unregisterBroadcastReceiver(actionReceiver);
        } catch (Exception ex) {
        }


        // Caches are cleared and durations are flushed before upload. The chapter cache release runs
        // in the background after teardown.
        AutoBuyStore.getInstance().clearCache();
        DurationReporter.flush();
        LocalDurationUploader.upload();
        BackgroundExecutor.execute(new ReleaseChapterCacheTask(this));

        JNIHandler.mBookBrowserHandler = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press restarts the screen-off countdown.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.restScreenOn();
        }

        // With window 900000001 showing and a lock dialog present, Back dismisses the dialog and
        // reports the cancel; the key goes no further.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mControl.isShowing(900000001)
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && this.lockDialog != null) {
            this.lockDialog.dismiss();
            this.lockDialog.notifyCancel();
            return true;
        }
        // In immersive mode, Back over the main menu (900000000) closes the menu and posts
        // FinishRunnable 100 ms later; the key is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mControl.isShowing(900000000)
                && isImmersive2()
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mControl.dissmiss(900000000);
            getHandler().postDelayed(new FinishRunnable(this), 100);
            return true;
        }

        // While the guide overlay shows, Back only dismisses the guide.
        if (this.guideHelper != null && this.guideHelper.isShowing()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                this.guideHelper.dismissGuide();
                return true;
            } else if ((this.mTtsController.isPlaying() && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ||
                    event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN))
                    || (this.guideHelper != null && this.guideHelper.isShowing())) {
                // 引导显示时拦截音量键，避免触发翻页
                return true;
            }
        }
        // Remaining keys go to the window controller first and reach the default dispatch only
        // when it does not consume them.
        if (mControl.dispathKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Handlers are asked in a fixed order: gallery, page image viewer, video player, audio player
     * while playing, book-city web history, book-city window, magazine list, then the hard-key
     * listener. The first one that consumes the key ends the chain.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (galleryManager != null) {
            if (galleryManager.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        if (this.pageImageViewer != null) {
            if (this.pageImageViewer.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        if ((this.videoPlayer != null) && (this.videoPlayer.onKeyDown(keyCode, event))) {
            return true;
        }
        if ((audioPlayer != null) && (audioPlayer.isPlaying2()) && (audioPlayer.handleVolumeKey(keyCode, event))) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && mBookCityWebView != null && mBookCityWebView.canGoBack()) {
            mBookCityWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && mBookCityWindow != null && mBookCityWindow.isShown()) {
            BookCityWindowManager.getInstance().dismissWindow(KeyEvent.KEYCODE_BACK, mBookCityWindow);
            return true;
        }

        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (this.bookMenu != null) && (this.bookMenu.isMagazineShowing())) {
            this.bookMenu.hideMagazine();
            return true;
        }

        if (this.keyListener != null) {
            boolean handled = this.keyListener.onKey(null, keyCode, event);
            if (handled) {
                return handled;
            }
        }

        // The search key opens in-book search only when no window shows, and still continues to
        // the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) && (!mControl.hasShowWindow())) {
            showSearchWindow();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up goes only to the video player and the hard-key listener before the default
        // handling.
        if ((this.videoPlayer != null) && (this.videoPlayer.onKeyUp(keyCode, event))) {
            return true;
        }

        if (this.keyListener != null) {
            boolean handled = this.keyListener.onKey(null, keyCode, event);
            if (handled) {
                return handled;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch-down restarts the screen-off countdown.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.restScreenOn();
        }
        // A finger lift before pending message 8000 is handled cancels adding the selection view
        // and clears the highlight state.
        if (event.getAction() == MotionEvent.ACTION_UP && getHandler() != null) {
            if (getHandler() != null && getHandler().hasMessages(8000)) {
                getHandler().removeMessages(8000);
                resetHighlight();
            }
        }
        // While the highlight view is showing it sees every touch event but those on the open
        // highlight window's menu, which are the window's alone; the event is still passed to super.
        if (highLightView != null && highLightView.isShowing() && !isOnHighlightMenu(event)) {
            highLightView.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True when the event's x, y lie inside the on-screen rectangle of the highlight window's
     * bottom view; false without mControl, without that window, or when the view is not visible.
     */
    private boolean isOnHighlightMenu(MotionEvent event) {
        AbsWindow highlightWindow = mControl == null ? null : mControl.getWindow(900000003);
        Rect menu = new Rect();
        return highlightWindow != null && highlightWindow.getBottomView().getGlobalVisibleRect(menu)
                && menu.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 36866:
                // -1 is Activity.RESULT_OK; the serial-update flag is switched on the server only
                // then.
                if (-1 == resultCode) {
                    updateSerialNotify();
                }
                break;
            case 17:
            case 18:
                // Settings may have changed: config is pushed to the engine again, touch and key
                // listeners are replaced until the next layout, and the page is re-rendered and
                // laid out again.
                applyReadConfig();
                this.closeNavigationBarIfHidden();
                initTouchListener();
                isConfigChanged = true;
                this.bookView.requestRender();
                this.bookView.requestLayout();
                break;
            case 8451:
                // Auto scroll stops. If a result is awaited, RESULT_OK sends message 413 to ask
                // for the token again; any other result ends the wait and closes the reader unless
                // it is a local type 24 book.
                layoutCore.onStopAutoScroll();
                if (this.isWaitingResult) {
                    if (resultCode == -1) {
                        getHandler().sendEmptyMessage(413);
                    } else {
                        this.isWaitingResult = false;
                        this.lastResultCode = -1;
                        if (!isSpecialBookType() || !isLocalBook) {
                            finish();
                        }
                    }
                    return;
                }
                break;
            case 4096:
                // 0 is RESULT_CANCELED: auto scroll and TTS stop, a one-time re-fee (message 627)
                // is sent if allowed, and the TTS window closes. The reader then finishes for an
                // awaited result (unless local type 24) or for any book not marked local.
                if (resultCode == 0) {
                    layoutCore.onStopAutoScroll();
                    if (isPendingFee && canAutoScroll) {
                        getHandler().sendEmptyMessage(627);
                        isPendingFee = false;
                    }
                    mTtsController.exit(BID.BidPurchaseId.fee, true);
                    if (mControl != null && mControl.isShowing(900000004)) {
                        mControl.dissmiss(900000004);
                    }
                    if (isWaitingResult) {
                        this.isWaitingResult = false;
                        this.lastResultCode = -1;
                        if (!isSpecialBookType() || !isLocalBook) {
                            finish();
                        }
                        return;
                    }
                    if (!isLocalBook) {
                        finish();
                    }
                } else if (resultCode == -1) {
                    // On RESULT_OK an awaited non-type-24 result asks the plugin side to refresh
                    // book details, a pending type 24 order is reloaded, a return from login opens
                    // the order page, and an existing catalog panel refreshes its pay state.
                    if (isWaitingResult && !isSpecialBookType()) {
                        PluginRely.mRefreshBookDetail = true;
                    }
                    reloadPendingChapter(isWaitingResult, lastResultCode);
                    if (data != null && data.getBooleanExtra("from_login", false)) {
                        this.orderChapters(0);
                    }
                    if (this.mCatalogPanel != null) {
                        ChapterPayManager.getInstance().refreshPayState(getBookIdText(), getPayListener());
                    }
                }
                // After either result the wait ends, lastResultCode returns to -1 and auto scroll
                // is allowed again.
                isWaitingResult = false;
                this.lastResultCode = -1;
                canAutoScroll = true;
                break;
            case 28672:
                // Only RESULT_OK refreshes, and only an idea dialog that is showing and asks for a
                // refresh.
                if (resultCode == Activity.RESULT_OK) {
                    if (this.ideaDialog != null && this.ideaDialog.isShowing() && this.ideaDialog.needRefresh) {
                        this.ideaDialog.refresh();
                    }
                }
                break;
            case 9:
                // Like codes 17 and 18, plus the custom theme window resets its theme and the font
                // window marks the custom summary as selected.
                applyReadConfig();
                initTouchListener();
                isConfigChanged = true;
                bookView.requestRender();
                if (backgroundThemeWindow != null && mControl != null) {
                    backgroundThemeWindow.resetCurrentTheme();
                    WindowReadFont readfont = ((WindowReadFont) mControl.getWindow(900000001));
                    if (readfont != null) {
                        readfont.changeThemeSelected(backgroundThemeWindow.getCustomSummary());
                    }
                }
                break;
            case 8455:
                // The gift extra is a JSON object; optInt gives 0 and optString gives an empty
                // string for missing keys, and a parse error drops the gift silently. Example:
                // {"gift_id":7,"arc":1} gives giftId 7, arc 1 and empty strings elsewhere.
                if (Activity.RESULT_OK != resultCode || null == data || null == data.getStringExtra("gift")) {
                    break;
                }
                try {
                    String goldCoin = data.getStringExtra("gift");
                    JSONObject jsonObj = new JSONObject(goldCoin);
                    GiftManager.ReadTypeListener gift = new GiftManager.ReadTypeListener();
                    gift.giftId = jsonObj.optInt("gift_id");
                    gift.image = jsonObj.optString("image");
                    gift.userName = jsonObj.optString("user_name");
                    gift.userNick = jsonObj.optString("user_nick");
                    gift.commentStyle = jsonObj.optInt("comment_style");
                    gift.defaultComment = jsonObj.optString("default_comment");
                    gift.giftName = jsonObj.optString("gift_name");
                    gift.arc = jsonObj.optInt("arc");
                    this.setReadTypeListener(gift);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        // Runs for every request code, so the full-screen state matches the config after returning
        // from another activity.
        this.updateSystemBar();
    }

    /**
     * Exit is refused while the engine has not opened the book, unless the reader was opened from
     * outside. A pending chapter-cache dialog also stops it here; that dialog decides later.
     */
    @Override
    public void finish() {
        try {
            if (mTtsController != null) {
                mTtsController.stop();
            }
            if (layoutCore != null && !layoutCore.isBookOpened() && !isFromExternal) {
                return;
            }
            if (showCacheDownloadDialog()) { return; }
            OnlineRequestManager.getInstance().cancelAll();
            // True only when the book was opened temporarily and is a serial EPUB. Example:
            // isOpenedTemporarily false gives false whatever the book is.
            boolean isSerialEpub = !(!isOpenedTemporarily || (book == null || !book.isSerialEpub()));
            BookItem item = null;
            BookItem bookItem = (book == null ? null : book.getBookItem());
            // Without a book item the key is the fragment's hash code as text, which has no
            // progress record.
            String bookPath = (bookItem == null ? String.valueOf(this.hashCode()) : bookItem.mFile);
            boolean isRead = ReadProgressManager.getInstance().hasRecord(bookPath);
            // A temporary serial EPUB not added to the shelf: after a back-finish only that flag
            // is cleared; otherwise, with no reading record, its database row is deleted.
            if (isSerialEpub && !isAddedToShelf) {
                boolean isBackFinish = ReadExitState.getInstance().isBackFinish();
                if (isBackFinish) {
                    ReadExitState.getInstance().setBackFinish(false);
                } else if (!isRead) {
                    if (bookItem != null)
                        item = DBAdapter.getInstance().queryBookIDWithoutPath(bookItem.mBookID, bookItem.mFile);
                    if (item != null) DBAdapter.getInstance().deleteBook(item.mID);
                }

            }
            if(BookPresenter.sCache != null){
                BookPresenter.sCache.clear();
            }
            exitReader();
        } catch (Exception e) {
            // Any failure still clears the reading status and closes the activity, skipping the
            // save steps in exitReader.
            APP.clearBookStatus();
            getActivity().finish();
        }
    }

    /**
     * Saves and closes the book, tells the shelf, then always finishes the activity. Failures
     * inside the save steps are only logged.
     */
    final void exitReader() {
        APP.clearBookStatus();//页面退出时，清除当前阅读本书籍状态
        try {
            // Exit event: resource type 1 items send the resource id as bid and the book id as
            // cid; others send the book id and the chapter index of the engine position.
            ArrayMap<String, String> argMap = new ArrayMap();
            String bookId = String.valueOf(book.getBookItem().mBookID);
            if (book.getBookItem().mResourceType == 1) {
                argMap.put("bid", String.valueOf(book.getBookItem().mResourceId));
                argMap.put("cid", bookId);
            } else {
                argMap.put("bid", bookId);
                argMap.put("cid", String.valueOf(core.getPositionChapIndex(layoutCore.getPosition())));
            }
            BEvent.event("bk01", argMap);
            if (ExperienceOpenBookManager.getInstance().isExperienceOpen()) {
                ExperienceOpenBookManager.getInstance().closeBook(Account.getInstance().getUserName(), book.getBookItem(), hasNavigated);
            }
            this.isAddedToShelf = false;
            this.isOpenedTemporarily = false;

            // Progress is reset, opening is cancelled and annotations are saved and released
            // before the engine closes.
            if (this.book != null) {
                this.book.setReadProgress(0.0F, 0.0F);
                layoutCore.cancelOpen();
                if (this.book instanceof AnnotatedBook) {
                    ((AnnotatedBook) this.book).saveAnnotations();
                    ((AnnotatedBook) this.book).releaseAnnotations();
                }
            }
            if (highLighter != null) {
                highLighter.recycle();
            }
            if (layoutCore != null) {
                layoutCore.close();
            }

            // A normal exit sets result 4; a failed open keeps the result chosen by
            // reportOpenFailDetail.
            if ((!this.isResultOk) && (!this.isOpenFailed)) {
                setResult(4);
                this.isResultOk = false;
            }


            BookItem item = this.book.getBookItem();

            // Bookmarks are synced with a device key made of brand and model, then the file's
            // progress record is dropped.
            BookMarkSyncer.getInstance().syncMarks(item.mID, DeviceInfor.mBrand + DeviceInfor.mModelNumber);
            ReadProgressManager.getInstance().removeRecord(item.mFile);
            if (this.bookMenu != null) {
                this.bookMenu.refreshMagazines();
            }
            // When the shelf handler exists, it gets message 1111115 with a ShelfBookInfo copy of
            // the item's type, paths, name, id and folder state.
            if (APP.mBookShelfHandler != null) {
                ShelfBookInfo info = new ShelfBookInfo();
                info.resourceType = item.mResourceType;
                info.filePath = item.mFile;
                info.coverPath = item.mCoverPath;
                info.type = item.mType;
                info.name = item.mName;
                info.bookId = item.mBookID;
                info.isFolder = DBAdapter.isFolderTypeBookShelf(item.mClass);

                Message m = Message.obtain();
                m.what = 1111115;
                m.obj = info;
                APP.mBookShelfHandler.sendMessage(m);
            }
            if (this.chapterListener != null) {
                this.chapterListener.release();
            }
        } catch (Exception e) {
            // A failure in the save steps is logged; the lines after the try still run.
            LOG.I("LOG", "===iReader Browser exitReader sava book===");
        }
        // These steps always run, then the activity finishes with the read-out animation.
        ChapterVoteManager.flushPendingVotes();
        ReadTimeRecorder.onBookClosed(getBookId2());
        TokenEncoder.reset();
        getActivity().finish();
        Util.overridePendingTransition(getActivity(), 0, R.anim.anim_book_read_out);
    }

    private void reportOpenFail(int error) {
        reportOpenFailWithMessage(error, null);
    }

    void reportOpenFailWithMessage(int error, String message) {
        reportOpenFailDetail(error, message, "");

    }

    void reportOpenFailDetail(int error, String message, String messaged) {
        // The activity result is 0 when isResultOk is set and 4 otherwise, carrying the code and
        // message as OpenFailCode and OpenFailMessage extras.
        int resultCode = isResultOk ? 0 : 4;
        Intent data = new Intent();
        data.putExtra("OpenFailCode", error);
        data.putExtra("OpenFailMessage", message);
        setResult(resultCode, data);
        mReadPosition.index = error;
        mReadPosition.text = message;
        isOpenFailed = true;
        showOpenBookError(messaged);
    }

    /**
     * Turns the stored code into a toast and an open_error event; unlisted codes take the default
     * message. Example: code 6 shows tip_openbook_fail_drm_net_invalid; code 20704 keeps a given
     * message and otherwise uses the DRM-expired text.
     */
    private void showOpenBookError(String messaged) {
        if (mReadPosition == null || mReadPosition.index == 0) {
            return;
        }
        int errorCode = mReadPosition.index;
        String message = mReadPosition.text;
        switch (errorCode) {
            case 20704:
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.tip_openbook_fail_drm_expired);
                }
                break;
            case 2:
            case 3:
                message = getString(R.string.tip_openbook_fail);
                break;
            case 4:
                message = getString(R.string.tip_openbook_fail_nosupport);
                break;
            case 6:
                message = getString(R.string.tip_openbook_fail_drm_net_invalid);
                break;
            case 7:
                message = getString(R.string.tip_openbook_fail_drm_no_timestamp);
                break;
            case 8:
                message = getString(R.string.tip_openbook_fail_drm_invalid);
                break;
            case 10:
                message = getString(R.string.tip_net_error);
                break;
            case 20706:
                // 保留调用方传入的提示
                break;
            case 20707:
                message = getString(R.string.tip_openbook_fail_drm_usr_invalid);
                break;
            case 1:
            case 9:
                message = getString(R.string.tip_openbook_fail);
                // For codes 1 and 9, a fee-switched book that is not mid-open reports the engine
                // error: type 24 books use the last error with a 1-based chapter id, others the
                // open error.
                if (!isBookOpening && FeeSwitch.isEnabled(bookPath)) {
                    ArrayMap<String, String> paramMap = new ArrayMap<>();
                    paramMap.put("book_id", getBookIdText());
                    paramMap.put("bookPath",bookPath);
                    ZLError zlError = null;
                    if (isSpecialBookType()) {
                        zlError = ( layoutCore.getLastError() );
                        paramMap.put("serialized_epub_mark", String.valueOf(1));
                        paramMap.put("chapter_id"
                                , String.valueOf(
                                        core.getPositionChapIndex(layoutCore.getPosition())
                                    + 1));
                    } else {
                        zlError = ( layoutCore.getOpenError() );
                    }
                    // Only positive error codes are sent; code 408 instead marks the item to be
                    // downloaded again.
                    if (zlError != null && zlError.code > 0) {
                        if (zlError.code == 408) {
                            APP.setReDownloadBookItem(book.getBookItem());
                        } else {
                            paramMap.put("scene_reason_code", String.valueOf(zlError.code));
                            String lastErrorStr = zlError.toString();
                            if (isSpecialBookType()) {
                                lastErrorStr = "getLastError=" +
                                        lastErrorStr +
                                        " ; getOpenError=" +
                                        (layoutCore.getOpenError() == null ? "" : layoutCore.getOpenError().toString());
                            }

                            paramMap.put("error_msg", (messaged == null ? "" : messaged) + lastErrorStr);
                            // scene_reason is 6 for code 1 and 7 for code 9. Local books report
                            // through FeeLogger, others to the server.
                            paramMap.put("scene_reason", errorCode == 1 ? "6" : "7");
                            paramMap.put("isOpenBook", isLocalBook ? "0" : "1");
                            if (isLocalBook) {
                                FeeLogger.getInstance().report(paramMap);
                            } else {
                                ServerAddress.report(BehaviorEvent.OPEN_BOOK, paramMap);
                            }
                        }
                    }
                }
                break;
            default:
                if (isSpecialBookType() && isLocalBook) {
                    message = getString(R.string.chapter_accept_fail);
                } else {
                    message = getString(R.string.tip_openbook_fail);
                }
                break;
        }
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("reason", String.valueOf(errorCode));
        paramMap.put("bookid", bookId);
        paramMap.put("bookname", bookPath);
        BEvent.event("open_error", paramMap);
        // No toast when the message is empty, for example code 20706 called without a message.
        if (!TextUtils.isEmpty(message)) APP.showToast(message);
    }

    private void showAddShelfDialog() {
        String message = APP.getString(R.string.wether_add_shelf);
        // The question changes to mention the pendant when it still has data.
        if (chapterListener != null && chapterListener.hasMoreData()) {
            message = APP.getString(R.string.wether_add_shelf_hava_readingpendant);
        }
        APP.showDialog(APP.getString(R.string.add_to_bookshelf), message, new FooterListener(this), null);
        // PendingAmRunnable is posted 200 ms after the dialog, and only when markPullController exists.
        if (markPullController != null) {
            getHandler().postDelayed(new PendingAmRunnable(this), 200);
        }
    }
    /**
     * Set by message 607.
     */
    public boolean feeResultReceived;
    AbsWindow activeWindow;
    /**
     * Chapter titles from message 90062, keyed by str1 with str2 as value.
     */
    private ArrayMap<String, String> chapterTitleMap = new ArrayMap<>();
    /**
     * When true, message 1141 reloads the book and message 920002 shows an error toast and
     * finishes.
     */
    private boolean loadFailed;
    boolean isSerialEpubPending;
    /**
     * True while a chapter order started by orderChapters for a type 24 book runs. While set,
     * message 920001 does not notify the engine and message 920003 shows no progress dialog;
     * 920001 and batch_order clear it.
     */
    private boolean chapFeeRunning;

    /**
     * Last settings or font window shown; getBottomViews includes its bottom view.
     */
    WindowBase currentWindow;

    private String mExtraName;
    private String mExtraValue;
    /**
     * Page size from layout; message 90066 uses the display size while they are 0 or less.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    public MotionEvent mTouchEvent = null;
    boolean isFirstLoad = true;
    boolean isReloading = false;
    private BookCityWindowListener bookCityWindowListener = new BrowserBookCityListener(this);

    @Override
    public boolean handleMessage(Message msg) {
        // True when a case handled the message; the default case clears it so unknown codes reach
        // the base handler.
        boolean monish = true;
        switch (msg.what) {
            case 111: {
                try {
                    // Type 24 books pass the downloaded chapter path. A missing or empty path
                    // fails the open for an online book (code 9 and finish) and only the chapter
                    // for a local one.
                    if (isSpecialBookType()) {
                        String downloadChapPath = (String) msg.obj;
                        if (StringUtil.isEmpty(downloadChapPath) || (!FILE.isExist(downloadChapPath))) {
                            if (!isLocalBook) {
                                reportOpenFailDetail(9, null, "on case MSG.MSG_ONLINE_CHAP_DOWNLOAD_FINISH::");
                                finish();
                            } else {
                                layoutCore.onStopAutoScroll();
                                layoutCore.notifyDownLoadChapFinish(false);
                            }
                        } else {
                            layoutCore.notifyDownLoadChapFinish(true);
                        }
                    } else {
                        // Other books: the chapter id is parsed from the file name, and a result
                        // for any chapter but mPendingChapterIndex returns at once, without
                        // closing the progress dialog.
                        int chapIndex = PATH.getChapIDByChapPathName((String) msg.obj);
                        if (chapIndex != mPendingChapterIndex) {
                            return true;
                        }
                        mPendingChapterIndex = -1;
                        String chapPath = PATH.getChapPathName(book.getBookItem().mBookID, chapIndex);
                        LOG.E("LOG", "append chap:" + chapPath);
                        ZLError error = new ZLError();
                        // The chapter file is appended to the engine. For fee-switched books a
                        // failure other than code 205 is reported, naming the .error file when one
                        // exists beside it.
                        boolean succ = layoutCore.appendChap(chapPath, book.getBookItem().mType, error);
                        layoutCore.notifyDownLoadChapFinish(succ);
                        if (FeeSwitch.isEnabled(bookPath) && !succ && error.code != 205) {

                            if (FILE.isExist(chapPath + ".error")) chapPath = chapPath + ".error";
                            ArrayMap<String, String> param = new ArrayMap<>();
                            param.put("book_id", getBookIdText());
                            param.put("bookPath", bookPath);
                            param.put("chapPath", chapPath);
                            param.put("scene_reason_code", String.valueOf(error.code));
                            param.put("error_msg", "on case MSG.MSG_ONLINE_CHAP_DOWNLOAD_FINISH::" + error.toString());
                            param.put("scene_reason", String.valueOf(4));
                            ServerAddress.report(BehaviorEvent.OPEN_BOOK, param);
                        }
                    }
                    // Runs after either path so a fee page can be redrawn; postChapterLoaded skips
                    // books already loaded.
                    postChapterLoaded(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }
            break;
            case 112: {
                // A failure for the awaited chapter closes the dialog with a toast; failures for
                // other chapters are forwarded as message 118. The engine is told of the failure
                // either way.
                if (PATH.getChapIDByChapPathName((String) msg.obj) == mPendingChapterIndex) {
                    hideProgressDialog();
                    APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                    mPendingChapterIndex = -1;
                } else {
                    APP.sendEmptyMessage(118);
                }
                layoutCore.notifyDownLoadChapFinish(false);
            }
            break;
            case 113: {
                showIdeaPanel(true);
                hideProgressDialog();
            }
            break;
            case 114: {
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.refresh_tip_error));
            }
            break;
            case 117:
            case 118:
                break;
            case 119: {
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.pack_accept_fail));
            }
            break;
            case 121: {
                DownloadInfo info = (DownloadInfo) msg.getData().getSerializable("downloadInfo");
                if (bookMenu != null) bookMenu.updateCover(info.filePath);
            }
            break;
            case 122: {
                if (bookMenu != null) bookMenu.notifyDataChanged();
            }
            break;
            case 123: {
                APP.showToast(FILE.getNameNoPostfix((String) msg.obj) + getResources().getString(R.string.download_complete));
            }
            break;
            case 124: {
                if (bookMenu != null) bookMenu.updateCover((String) msg.obj);
            }
            break;
            case 361: {
                // Background download in mode 1: arg1 is the book id, arg2 the chapter id.
                ChapterDownloader.getInstance().download(msg.arg1, msg.arg2, 1);
            }
            break;
            case 362: {
                // Without a network only a toast shows. Otherwise the chapter becomes the awaited
                // one, any running download of it is cancelled and restarted, and the progress
                // dialog keeps the returned key for cancelling.
                if (Device.getNetType() == DeviceInfor.NET_NONE) {
                    APP.showToast(R.string.chapter_accept_fail);
                    return true;
                }
                int bookId = book.getBookItem().mBookID;
                int chapId = (Integer) msg.obj;
                PATH.getChapPathName(bookId, chapId);
                mPendingChapterIndex = chapId;
                ChapterDownloader.getInstance().prepare(bookId, 1);
                ChapterDownloader.getInstance().cancel(PATH.getChapPathName(bookId, chapId));
                String key = ChapterDownloader.getInstance().download(bookId, chapId, 0);
                showProgressDialog(APP.getString(R.string.tip_book_chap_loading), new DownloadCancelListener(), key);
            }
            break;
            case 363:
                break;
            case 405: {
                // Codes 405 and 406 close the progress dialog and finish the reader, except local
                // type 24 books, which stay open.
                hideProgressDialog();
                if (isSpecialBookType() && isLocalBook) {
                    break;
                }
                finish();
            }
            break;
            case 406: {
                hideProgressDialog();
                if (isSpecialBookType() && isLocalBook) {
                    break;
                }
                finish();
            }
            break;
            case 410: {
                book.updateBookInfo();
            }
            break;
            case 411: {
                layoutCore.reloadChapterPatchItem(false);
                scheduleRefresh();
            }
            break;
            case 450:
            case 451:
                break;
            case 2000: {
                if (msg.obj == null) {
                    return true;
                }
                TwoPointF point = (TwoPointF) msg.obj;
                showHighlightWindow(point, false, false);
            }
            break;
            case 2001: {
                // Only a line-mode selection adds a highlight, in the stored HighlightColor
                // (default -36352); every mode then clears the selection.
                if (msg.arg1 == HighLighter.SelectMode.line.ordinal()) {
                    int defaultColor = SPHelper.getInstance().getInt("HighlightColor", -36352);
                    try {
                        book.addHighlight((String) null, defaultColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BEvent.event("ps_highlight_line");
                    TaskMgr.getInstance().addFeatureTask(16);
                }
                resetHighlight();
            }
            break;
            case 7007: {
                if (highLightView != null && msg.obj != null && msg.obj instanceof TwoPointF) {
                    highLightView.setTouchPoint((TwoPointF) msg.obj, msg.arg1);
                }
            }
            break;
            case 7008: {
                if (highLightView != null) highLightView.invalidate();
            }
            break;
            case 7009: {
                onPageTurnStart(msg.arg1 == 1);
            }
            break;
            case 8000:
                // show the selection mask
                addHighLightView();
                break;
            case 8001:
                // remove the selection mask
                removeHighLightView();
                break;
            case 10101: {
                openUrlPage((String) msg.obj, false, true);
            }
            break;
            case 10102: {
                openUrlPage((String) msg.obj, true, false);
            }
            break;
            case 90001: {
                dismissBrowser();
            }
            break;
            case 90002: {
                prepareBook();
            }
            break;
            case 90003: {
                // exitReader(false) reports open failure code 1 and exitReader(true) code 4; both
                // then finish.
                exitReader(false);
            }
            break;
            case 90004: {
                try {
                    reloadBook();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            break;
            case 90005: {
                exitReader(true);
            }
            break;
            case 90006: {
                showFirstPageTip();
            }
            break;
            case 90007: {
                finishReading(false);
            }
            break;
            case 90008: {
                finishReading(true);
            }
            break;
            case 90009: {
                // For online books, more than 2 chapter failures end the open with code 9 instead
                // of another download.
                if (!isLocalBook) {
                    if (chapFailCount > 2) {
                        reportOpenFailDetail(9, null, "on case MSG.MSG_JNI_NEED_DOWN_CHAP::");
                        finish();
                        break;
                    }
                }
                onDownChapByTurn(msg.arg1, msg.arg2);
            }
            break;
            case 90010: {
                onDownChapByTts(msg.arg1, msg.arg2);
            }
            break;
            case 90012:
            case 90013: {
                onBookmarkMenuClick(msg.arg1);
            }
            break;
            case 90014: {
                toggleReadContent();
            }
            break;
            case 90016: {
                if (isSpecialBookType()) return true;
                updateBookId(msg.arg1);
            }
            break;
            case 90017: {
                keepScreenOn();
            }
            break;
            case 90018: {
                stopAutoRead();
            }
            break;
            case 90019: {
                adjustScrollSpeed(-1);
            }
            break;
            case 90020: {
                adjustScrollSpeed(1);
            }
            break;
            case 90022: {
                stopAutoScroll();
            }
            break;
            case 90023: {
                setPlayStatus(msg.arg1);
            }
            break;
            case 90024: {
                // obj, when present, carries the chapter index in x; otherwise the engine's
                // current index is used. showHighLightMenu then passes arg1 as key id, the 1-based
                // chapter and arg2 as type to showIdeaWindow.
                int chapIndex = msg.obj == null ? layoutCore.getChapIndexCur() : ((JNIMessageInts) msg.obj).x;
                //note 原程序chapidx 是从0开始的.
                showHighLightMenu(msg.arg1, msg.arg2, chapIndex + 1, visibleRect);
            }
            break;
            case 90025: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                showVideo(info, visibleRect);
            }
            break;
            case 90026: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                handleLinkMessage(info);
            }
            break;
            case 90027: {
                onHighLightClick(msg.arg1);
            }
            break;
            case 90028: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                onShowHintMessage(info, visibleRect);
            }
            break;
            case 90029: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                onShowPopupMessage(info, visibleRect);

            }
            break;
            case 90030: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                showTipPopup(info, msg.arg1, visibleRect, false);
            }
            break;
            case 90031: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                showTipPopup(info, msg.arg1, visibleRect, true);
            }
            break;
            case 90032: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                playAudio(info, visibleRect);
            }
            break;
            case 90034: {
                onChapterChanged(msg.arg1);
            }
            break;
            case 90035: {
                closeNavigationBarIfHidden();
            }
            break;
            case 90036: {
                // arg1, arg2, obj.x and obj.y become left, top, right and bottom of visibleRect.
                setClickRect(msg.arg1, msg.arg2, ((JNIMessageInts) msg.obj).x, ((JNIMessageInts) msg.obj).y);
            }
            break;
            case 90037: {
                try {
                    dismissVideoPlayer();
                    onPageTurned(msg.arg1 == 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            break;
            case 90038: {
                onLayoutFinished();
            }
            break;
            case 90039:
            case 90040:
                break;
            case 90041: {
                // TTS exits without a record; an open TTS window has its timeout set to 0 before
                // being dismissed.
                mTtsController.exit(BID.BidPurchaseId.notRecord, false);
                if (mControl != null && mControl.isShowing(900000004)) {
                    AbsWindow win = mControl.getWindow(900000004);
                    if (win != null && win instanceof WindowReadTTS) {
                        ((WindowReadTTS) win).setTTSTimeout(0);
                    }
                    mControl.dissmiss(900000004);
                }
            }
            break;
            case 90042: {
                mTtsController.exit(BID.BidPurchaseId.back, true);
            }
            break;
            case 90043: {
                mTtsController.pauseReading();
            }
            break;
            case 90044: {
                mTtsController.resumeReading();
            }
            break;
            case 90045: {
                // Interruption is switched off around the pause and back on afterwards.
                mTtsController.setInterruptible(false);
                mTtsController.pause();
                mTtsController.setInterruptible(true);
            }
            break;
            case 90046: {
                mTtsController.replay();
            }
            break;
            case 90047: {
                mTtsController.restart(true);
            }
            break;
            case 90048: {
                onChapterNameMessage((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
            }
            break;
            case 90049: {
                // The guide closes first; then an open TTS window (900000004) is dismissed, or
                // otherwise the menu is shown.
                if (guideHelper != null && guideHelper.isShowing()) {
                    guideHelper.dismissGuide();
                }
                if (mControl != null) {
                    if (mControl.isShowing(900000004)) {
                        mControl.dissmiss(900000004);
                    } else {
                        showReadMenu(0);
                    }
                }
            }
            break;
            case 90050: {
                onPositionChanged(msg.arg1, msg.arg2);
            }
            break;
            case 90052: {
                if (galleryManager != null) {
                    // Gallery variants: 90052 mode 2 with the last flag true, 90053 mode 1, 90054
                    // mode 2; arg2 and arg1 are passed in that order.
                    galleryManager.show(visibleRect, 2, msg.arg2, msg.arg1, true);
                }
            }
            break;
            case 90053: {
                if (galleryManager != null) {
                    galleryManager.show(visibleRect, 1, msg.arg2, msg.arg1, false);
                }
            }
            break;
            case 90054: {
                if (galleryManager != null) {
                    galleryManager.show(visibleRect, 2, msg.arg2, msg.arg1, false);
                }
            }
            break;
            case 90055: {
                onBookNameMessage((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
            }
            break;
            case 90056: {
                FeeLogger.getInstance().clear();
                // A DRM token is needed: type 24 books ask for chapter arg2 + 1 (arg2 4 gives 5),
                // others pass -9527. The fee log starts over for this attempt.
                FeeLogger.getInstance().append("chapFee,MSG_JNI_NEED_DOWN_DRM_TOKEN,bookId=" + msg.arg1 + ",chapter=" + (isSpecialBookType() ? msg.arg2 + 1 : -9527));
                openChapterWithFee(msg.arg1, isSpecialBookType() ? msg.arg2 + 1 : -9527);
            }
            break;
            case 90057: {
                hideProgressDialog();
                requestDrmTimeStamp();
            }
            break;
            case 90058: {
                FeeLogger.getInstance().clear();
                FeeLogger.getInstance().append("chapFee,MSG_JNI_DRM_TOKEN_EXPIRE,bookId=" + msg.arg1 + ",chapter=" + (isSpecialBookType() ? msg.arg2 + 1 : -9527));
                // Token expired: same ids, but openChapterForced passes isTrial true to
                // handleDrmToken.
                openChapterForced(msg.arg1, isSpecialBookType() ? msg.arg2 + 1 : -9527);
            }
            break;
            case 90059: {
                dismissVideoPlayer();
                // Pull progress shows from API 14 and only when the current page is not an HTML
                // fee page; the gallery is hidden first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && markPullController != null) {
                    if (!layoutCore.isHtmlFeePageCur()) {
                        if (galleryManager != null) galleryManager.hide();
                        markPullController.updatePullProgress(msg.arg1, msg.arg2);
                    }
                }
            }
            break;

            case 90060: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && markPullController != null) markPullController.onPullRelease(msg.arg1);
            }
            break;
            case 90064: {
                onShowTipMessage((JNIMessageStrs) msg.obj, visibleRect);
            }
            break;
            case 90065: {
                onPageTitleMessage((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
            }
            break;
            case 90066: {
                // Builds the idea button rectangle at the bottom centre. Example: width 1080 and
                // button 200 give left 440 and right 640 (integer halving before the float);
                // bottom is the view height, or the display height minus a shown status bar; top
                // is bottom minus the info bar height.
                ConfigMgr cfg = ConfigMgr.getInstance();
                cfg.load();
                RenderConfig rc = cfg.getReadConfig().buildRenderConfig();
                int screenWidth = viewWidth <= 0 ? DeviceInfor.DisplayWidth() : viewWidth;
                int ideaButtonWidth = APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width);
                float left = (screenWidth - ideaButtonWidth) / 2;
                float right = ideaButtonWidth + left;
                float bottom = viewHeight <= 0 ? DeviceInfor.DisplayHeight() - (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar ? Util.getStatusBarHeight() : 0) : viewHeight;
                float top = bottom - rc.getInfoBarHeight();
                showIdeaWindow(new Rect((int) left, (int) top, (int) right, (int) bottom), false, layoutCore.getChapIndexCur() + 1, 0, 0);
            }
            break;
            case 90067: {
                int bookId = msg.arg1;
                int chapIndex = msg.arg2;
                // Shared EPUB resources are fetched to the path for resource 0 of the book; errors
                // while creating the task are ignored.
                String embedImageUrl = URL.URL_EPUB_PUB_RES_DOWNLOAD + "&bookId=" + bookId;
                String savePath = PATH.getSerializedEpubResPathName(bookId, 0);
                try {
                    EpubResDownloadTask task = new EpubResDownloadTask(bookId, embedImageUrl, savePath);
                    DownloadManager.getInstance().execute(task, new PublicResDownloadCallback(this, savePath, bookId));
                } catch (Exception e) {
                    // ignored
                }
            }
            break;
            case 90069: {
                if (mTtsController != null) {
                    mTtsController.exit(BID.BidPurchaseId.notRecord, true);
                    // TTS exits first; the engine jumps only when arg1 is not already the current
                    // chapter.
                    if (book.getChapterIndex() != msg.arg1) {
                        layoutCore.onGotoChap(msg.arg1);
                    }
                }
            }
            break;
            case 90070: {
                stopAutoScroll();
                // Auto scroll stops; a next-page turn follows unless the book is already in
                // chapter arg1.
                if (book.getChapterIndex() == msg.arg1) break;
                layoutCore.onNextPage(0, 0);
            }
            break;
            case 90071: {
                // Order info for a paid chapter of this book, cached under book id and chapter id
                // joined as text, e.g. book 12 and chapter 3 give "123".
                if (msg.obj != null && book != null && !book.isFreeBook()) {
                    ReadOrder order = (ReadOrder) msg.obj;
                    if (order != null && order.downloadInfo != null) {
                        if (order.downloadInfo.bookId == book.getBookItem().mBookID) {
                            String orderKey = String.valueOf(order.downloadInfo.bookId) + order.downloadInfo.chapterId;
                            ReadOrder orderh = BookPresenter.orderCache.get(orderKey);
                            if (orderh != null) {
                                BookPresenter.orderCache.remove(orderh);
                                // A preview already cached with a real value moves into the new
                                // order; the error marker "fee_preview_load_error" is not carried.
                                if (!TextUtils.isEmpty(orderh.mPreReadValue) && !"fee_preview_load_error".equals(orderh.mPreReadValue)) {
                                    order.mPreReadValue = orderh.mPreReadValue;
                                }
                            }
                            BookPresenter.orderCache.put(String.valueOf(order.downloadInfo.bookId) + order.downloadInfo.chapterId, order);
                            // The first priced order sets feeUnit and posts chapter -2, once,
                            // while feeUnit was still 0.
                            if (order.downloadInfo != null && order.chargingInfo != null && order.chargingInfo.price > 0) {
                                boolean needNotify = (mPresenter.feeUnit == 0);
                                mPresenter.feeUnit = order.downloadInfo.feeUnit;
                                if (needNotify) postChapterLoaded(-2);
                            }
                            // For priced or unknown orders: an existing preview sets isPreRead; a
                            // preview URL starts loading it; with neither, isPreRead becomes false
                            // and the chapter's fee page is redrawn.
                            if (order.chargingInfo == null || order.chargingInfo.price != 0) {
                                if (!TextUtils.isEmpty(order.mPreReadValue)) {
                                    mPresenter.isPreRead = true;
                                } else {
                                    if (!TextUtils.isEmpty(order.downloadInfo.chapterPreReadUrl)) {
                                        mPresenter.isPreRead = true;
                                        mPresenter.loadPreRead(String.valueOf(order.downloadInfo.bookId), order);
                                    } else {
                                        mPresenter.isPreRead = false;
                                        postChapterLoaded(order.downloadInfo.chapterId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;

            case 90072: {
                if (book != null && !book.isFreeBook()) {
                    int bookId = msg.arg1;
                    if (bookId == book.getBookItem().mBookID) {
                        int chapter = msg.arg2;
                        String orderKey = String.valueOf(bookId) + chapter;
                        ReadOrder order = BookPresenter.orderCache.get(orderKey);
                        // Preview loading failed: the order gets the error marker and the fee page
                        // is redrawn, unless a preview value is already stored.
                        if (order == null) {
                            order = new ReadOrder();
                            order.mPreReadValue = "fee_preview_load_error";
                            BookPresenter.orderCache.put(orderKey, order);
                            postChapterLoaded(chapter);
                        } else if (TextUtils.isEmpty(order.mPreReadValue)) {
                            order.mPreReadValue = "fee_preview_load_error";
                            postChapterLoaded(chapter);
                        }
                    }
                }
            }
            break;
            case 90073: {
                try {
                    if (msg.obj != null && book != null && !book.isFreeBook()) {
                        postChapterLoaded(((Integer) msg.obj).intValue());
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
            break;
            case 920001: {
                // Batch order finished: the engine hears of success only when no order was running
                // and arg1 is 1; the fee page redraws and the running flag clears.
                if (!chapFeeRunning && msg.arg1 == 1) layoutCore.notifyDownLoadChapFinish(true);
                postChapterLoaded(-1);
                chapFeeRunning = false;
            }
            break;
            case 920002: {
                if (loadFailed) {
                    APP.showToast(APP.getString(R.string.refresh_tip_error));
                    finish();
                }
            }
            break;
            case 920003:
                // Falls through to 920004, so online books finish in both cases; the progress
                // dialog appears only when no order runs.
                if (!chapFeeRunning) {
                    APP.showProgressDialog(StringRes.dealingTip, new ChapterPayManager.CancelableCallback());
                }
                // falls through
            case 920004: {
                if (!isLocalBook) finish();
            }
            break;
            case 920005: {
                if (!isLocalBook) {
                    String detailReason = (msg.obj == null ? "" : String.valueOf(msg.obj));
                    // The failure detail is cut to its first 3000 characters before it is
                    // reported.
                    reportOpenFailDetail(9, null, "on case MSG.MSG_SERIALIZED_EPUB_CHAPFEE_FEETASK_FAIL::" + (detailReason.length() > 3000 ? detailReason.substring(0, 3000) : detailReason));
                    finish();
                    break;
                }
                layoutCore.onStopAutoScroll();
                layoutCore.notifyDownLoadChapFinish(false);
            }
            break;
            case 920017: {
                onBookUpdated();
            }
            break;
            case 920018:
                handleChapterPay(msg);
                break;
            case -119: {
                APP.hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_page_load_error));
                if (isWaitingResult) {
                    isWaitingResult = false;
                    lastResultCode = -1;
                    if (isSpecialBookType() && isLocalBook) {
                        break;
                    }
                    finish();
                    return true;
                }
            }
            break;
            case -114: {
                // obj is the book-over status; value 1 marks the catalog complete in the engine.
                book.getBookItem().mBookOverStatus = (Integer) msg.obj;
                layoutCore.setCatalogStatus(((Integer) msg.obj).intValue() == 1);
            }
            break;
            case 141: {
                if (isCatalogSupported() && msg.obj != null && msg.obj instanceof Boolean && (Boolean) msg.obj) {
                    layoutCore.setCatalogUpdated();
                }
            }
            break;
            case 250: {
                hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                mPendingChapterIndex = -1;
            }
            break;
            case 300: {
                layoutCore.onRefreshPage(false);
            }
            break;
            case 309: {
                if (highLighter != null && book != null) highLighter.setBookMarks(book.getBookmarks());
            }
            break;
            case 413: {
                // Always consumed. For type 24 books, a chapter id below 1 stops here, otherwise a
                // token for lastResultCode is requested behind a cancelable dialog. Other books
                // open the book URL again through bookUrlRouter. Both mark a fee result as
                // awaited.
                if (isFinishing()) return true;
                if (book != null && book.getBookItem() != null) {
                    isWaitingResult = true;
                    chapFeeShown = true;
                    int bookId = book.getBookItem().mBookID;
                    if (isSpecialBookType()) {
                        if (lastResultCode < 1) return true;
                        APP.showProgressDialog(APP.getString(R.string.loading_order), new BackCancelListener(this), null);
                        FeeLogger.getInstance().append("chapFee,MSG_BOOKOPEN_REQUEST_TOKEN_LOGIN,bookId=" + bookId + ",chapter=" + lastResultCode);
                        ChapterPayManager.getInstance().requestChapterToken(bookId, lastResultCode, new ChapterTokenCallback(this), false);
                    } else {
                        String url = "iReaderEpub://book?bookid=" + bookId;
                        bookUrlRouter.open(getActivity(), book, url);
                    }
                }
            }
            return true;
            case 600: {
                BookCityWindowManager.getInstance().setListener(bookCityWindowListener);
                // The fee activity opens when TTS plays or the reader is shown and enabled;
                // otherwise the pending auto-buy is cancelled. Playing TTS is paused without
                // interruption first, and the page is disabled until onResume.
                if (!mTtsController.isPlaying() && (isStoped() || !bookView.isEnabled())) {
                    AutoBuyStore.getInstance().cancelPending();
                } else {
                    if (mTtsController.isPlaying()) {
                        mTtsController.setInterruptible(false);
                        mTtsController.pause();
                        mTtsController.setInterruptible(true);
                    }
                    Intent intent = new Intent(getActivity(), ActivityFee.class);
                    intent.putExtra("start_from", 1);
                    startActivityForResult(intent, 4096);
                    bookView.setEnabled(false);
                    Util.feeEnterAnim(getActivity());
                }
                APP.hideProgressDialog();
            }
            break;
            case 607:
                feeResultReceived = true;
                break;
            case 627: {
                // Needs a fee URL and a network. The re-fee activity opens with request code 4097
                // only while the page is shown and enabled; otherwise the pending auto-buy is
                // cancelled.
                if (TextUtils.isEmpty(feeUrl)) return true;
                if (Device.getNetType() == -1) return true;
                if (!isStoped() && bookView.isEnabled()) {
                    Intent intent = new Intent(getActivity(), ActivityReFee.class);
                    intent.putExtra("url", feeUrl);
                    startActivityForResult(intent, 4097);
                    bookView.setEnabled(false);
                    Util.feeEnterAnim(getActivity());
                } else {
                    AutoBuyStore.getInstance().cancelPending();
                }
                APP.hideProgressDialog();
            }
            break;
            case 1000:
                break;
            case 1141: {
                // Catalog ready: local books hide progress first. A failed load reloads the book;
                // a local book otherwise rebuilds a serial EPUB catalog, sets completeness and may
                // offer cloud progress. An existing catalog panel is rebound with the anchor size,
                // or 0 by 0 without an anchor.
                if (isLocalBook) hideProgressDialog();
                if (isFinishing()) return true;
                if (loadFailed) {
                    hideProgressDialog();
                    reloadBook();
                } else {
                    if (isLocalBook) {
                        if (loadSerialEpubCatalog()) {
                            int overStatus = ((EpubBook) book).hasCatalog() ? 1 : 0;
                            if (book.getBookItem() != null) book.getBookItem().mBookOverStatus = overStatus;
                            layoutCore.setCatalogStatus(overStatus != 0);
                            layoutCore.setCatalogUpdated();
                        }
                        showCloudProgressDialog();
                    }
                }
                if (mCatalogPanel != null) {
                    if (anchorView != null)
                        mCatalogPanel.bind(mControl, book, layoutCore, configChanger.getRenderConfig(), anchorView.getWidth(), anchorView.getHeight());
                    else mCatalogPanel.bind(mControl, book, layoutCore, configChanger.getRenderConfig(), 0, 0);
                }
            }
            break;
            case 2003: {
                if (mControl != null) mControl.dissmiss(900000003);
            }
            break;
            case 2006: {
                // Highlights are loaded into a cleared engine list; with the book open the
                // selection UI is hidden and the page refreshed, then ideas and cloud progress are
                // refreshed.
                if (isFinishing()) return true;
                if (layoutCore == null) return true;
                layoutCore.clearHighlightItems();
                book.loadHighlights();
                if (mControl != null && layoutCore.isBookOpened()) {
                    hideHighlight(true);
                }
                if (ideaManager != null) {
                    ideaManager.refresh();
                }
                showCloudProgressDialog();
            }
            break;
            case 90062: {
                JNIMessageStrs data = (JNIMessageStrs) msg.obj;
                if (data != null) {
                    chapterTitleMap.put(data.str1, data.str2);
                }
            }
            break;
            case 920008: {
                refreshChapterList();
            }
            break;
            default:
                monish = false;
                break;
        }
        if (monish) return true;
        return super.handleMessage(msg);
    }

    private boolean flagN = false;
    public static boolean isRestarting;
    public boolean flagB = false;

    private String mPendingMessage;

    private boolean mIsFirstShow;
    boolean mIsLoading;
    boolean mIsReady;
    boolean mIsPaused;
    boolean mIsInited;
    /**
     * 书籍显示区域宽度，渲染页宽度
     */
    int mViewWidth = -1;
    boolean flagG = false;
    MotionEvent mLastTouchEvent = null;
    public MotionEvent lastMotionEvent = null;

    /**
     * Engine token request for a start and end range: TokenEncoder returns the bytes and fills the
     * text, which reaches SetTextRunnable through the application's post after this method
     * returns.
     */
    @Override
    public byte[] loadToken(int start, int end) {
        StringBuilder text = new StringBuilder();
        byte[] result = TokenEncoder.encode(start, end, text);
        IreaderApplication.getInstance().post(new SetTextRunnable(this,text));
        return result;
    }


    /**
     * 显示/隐藏阅读菜单
     */

    public void toggleMenu() {
        // Works only after the engine has opened the book and while no guide shows.
        if (layoutCore != null && layoutCore.isBookOpened()) {
            if (guideHelper != null && guideHelper.isShowing()) { // 遮罩时不给操作
                return;
            }
            dismissVideoPlayer();
            // An open menu is closed. Otherwise, when the menu cannot open, a showing TTS window
            // is dismissed first; with neither case the call does nothing.
            if (mControl.canCloseMenu()) {
                mControl.dissmiss(900000000);
            } else {
                if (!mControl.canOpenMenu()) {
                    if (!mControl.isShowing(900000004)) {
                        return;
                    }
                    mControl.dissmiss(900000004);
                }
                // 阅读页点击全屏下伸出状态栏和底部导航
                SystemBarUtil.openNavigationBar(getActivity());
                final boolean hasTransition = isImmersive2();
                // The menu opens after 100 ms in immersive mode, right after the navigation bar is
                // opened, and at once otherwise.
                getHandler().postDelayed(new DelayedMenuOpen(this,hasTransition), hasTransition ? 100 : 0);
            }
        }
    }

    /**
     * 弹出提示通知窗口
     */

    public void showPushPermissionDialog() {
        // Shows the push-permission dialog, then sends an exposure event only when a book item
        // exists.
        AlertDialogController dialogController = new AlertDialogController();
        String content = getString(com.torbedor.read.school.R.string.warn_push_permission);
        dialogController.setListenerResult(new PushPermissionDialogListener(this));
        dialogController.showDialog(getActivity(), content, "", getString(com.torbedor.read.school.R.string.op_no),
                getString(com.torbedor.read.school.R.string.op_go_to_settings), true, true);
        if (book != null && book.getBookItem() != null) {
            ArrayMap<String, String> mEventParams = new ArrayMap<>();
            mEventParams.put("page_type", "reading");
            mEventParams.put("page_name", book.getBookItem().mName);
            mEventParams.put("page_key", String.valueOf(book.getBookItem().mBookID));
            mEventParams.put("cli_res_type", "expose");
            mEventParams.put("block_type", "window");
            mEventParams.put("block_name", "禁用提示弹窗");
            mEventParams.put("block_id", "");
            mEventParams.put("block_pos", "");
            PluginRely.showEvent(mEventParams, true, null);
        }
    }

    /**
     * 打开，关闭章节更新通知
     */

    public void updateSerialNotify() {
        if (StringUtil.isEmpty(bookId)) return;
        String url = URL.URL_CHANGE_UPDATE_NOTIFY + "&bookId=" + bookId;
        url += "&set=";
        // The request asks for the opposite of the current flag: set=1 when mIsSerialNotify is
        // false, set=0 when it is true. Example: book 42 with the flag off sends
        // ...&bookId=42&set=1.
        url = !mIsSerialNotify ? url + "1" : url + "0";
        UpdateNotifyHttpListener updateCallback = new UpdateNotifyHttpListener(this);
        url = PluginRely.appendURLParam(url);
        PluginRely.getUrlString(false, url, updateCallback,null);
    }


    /**
     * 阅读方式窗口回调监听
     */

    private void setReadTypeListener(ReadTypeHelper.ReadTypeListener readTypeListener) {
        if (book instanceof AnnotatedBook) {
            ((AnnotatedBook) book).setOnReadTypeListener(true, readTypeListener);
        }
    }

    /**
     * 发送更新提示事件
     */

    public static void sendUpdateNoticeEvent(String bookId, String name, boolean syncFlag) {
        EventMapData map = new EventMapData();
        map.page_type = "reading";
        map.page_name = name;
        map.page_key = bookId;
        map.cli_res_type = "update_notice";
        ArrayMap<String, String> ext = new ArrayMap<>();
        // type is "open" when syncFlag is true and "close" otherwise.
        ext.put("type", syncFlag ? "open" : "close");
        map.ext = ext;
        Util.clickEvent(map);

    }

    /**
     * 从服务器获取是否已更新“章节更新提示“
     */

    public void fetchSerialNotify() {
        // When Device.getNetType() returns NET_NONE, the flag is read from local preferences
        // instead of the server.
        if (Device.getNetType() == DeviceInfor.NET_NONE) {
            checkSerialNotify();
        } else {
            String url = URL.URL_GET_UPDATE_NOTIFY + "&bookId=" + bookId;
            UpdateStateHttpListener updateStatus = new UpdateStateHttpListener(this);
            url = PluginRely.appendURLParam(url);
            PluginRely.getUrlString(false, url, updateStatus,null);
        }
    }

    /**
     * The stored list holds hash codes of bookId + user name, comma separated. Example: bookId
     * "42" and user "u1" match when the list contains String.valueOf("42u1".hashCode()). Without a
     * user name or bookId the flag is left unchanged.
     */
    private void checkSerialNotify() {
        String s = SPHelperTemp.getInstance().getString("serialNotify", "");
        if (StringUtil.isEmpty(s)) {
            mIsSerialNotify = false;
            return;
        }
        String[] strings = s.split(",");
        if (strings.length == 0) {
            mIsSerialNotify = false;
            return;
        }
        String name = Account.getInstance().getUserName();
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(bookId)) {
            return;
        }
        int hash = (bookId + name).hashCode();
        for (String str : strings) {
            if (str.equals(String.valueOf(hash))) {
                mIsSerialNotify = true;
                return;
            }
        }
        mIsSerialNotify = false;

    }

    /**
     * 阅读方式dialog
     */

    final void showReadModeDialog() {
        // The dialog is built once and reused; a call while it shows does nothing. Errors while
        // sending the event are ignored.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        if (mDialog == null) {
            FragmentActivity context = getActivity();
            mDialog = ZYDialog.newDialog(context)
                    .setRootView(new ReadDialogView(context, new ReadModeChangeListener(this)))
                    .setGravity(Gravity.CENTER)
                    .create();
        }
        mDialog.show();
        try {
            ArrayMap<String, String> mapFile = new ArrayMap<>();
            mapFile.put("page_type", "reading");
            mapFile.put("page_name", book.getBookItem().mName);
            mapFile.put("page_key", bookId);
            mapFile.put("cli_res_type", "expose");
            mapFile.put("block_type", "window");
            mapFile.put("block_name", "阅读方式弹窗");
            BEvent.showEvent(mapFile, true, null);
        } catch (Throwable e) {
        }
    }

    void saveIdea(String ideaText, String summary, boolean isChange) {
        // The idea covers the visible page: chapter id is the last page chapter + 1, positions are
        // the page's first and last, and style holds the current time in milliseconds.
        PageIdea idea = new PageIdea();
        idea.bookId = book.getBookItem().mID;
        idea.percent = layoutCore.getPageMaxPercentInChapter();
        idea.chapterId = layoutCore.getPageMaxChapterIndex() + 1;
        idea.positionS = layoutCore.getPageMinPosition();
        idea.positionE = layoutCore.getPageMaxPosition();
        idea.style = System.currentTimeMillis();
        String chapterName = layoutCore.getChapterNameCur();
        // Without a chapter name, the idea_from_chapter format gets the 1-based current chapter.
        idea.chapterName = TextUtils.isEmpty(chapterName) ? String.format(APP.getString(com.torbedor.read.school.R.string.idea_from_chapter), Integer.valueOf(layoutCore.getChapIndexCur() + 1)) : chapterName;
        idea.remark = ideaText;
        // noteType is 1 when isChange is true and 2 otherwise; unique is the percent, an
        // underscore and a random UUID, e.g. "0.25_" followed by the UUID.
        idea.noteType = !isChange ? 2 : 1;
        idea.unique = idea.percent + "_" + UUID.randomUUID().toString();
        idea.summary = summary;
        // Saved, cached for highlights, announced to the manager, then the info bar count is
        // redrawn.
        ideaManager.save(idea, false, null);
        BookHighLightCache.getInstance().add(idea);
        ideaManager.onIdeaAdded(idea);
        layoutCore.onRefreshInfobar();
        onWindowFocusChangedHook(isChange);
    }

    private void syncBookMarks(ArrayList<BookMark> bookMarks) {
        // Book types 3 and 4 are not synced, and a blank book key also skips. Each mark's position
        // gives a UUID, and the list is synced with operation 1; a null list syncs an empty one.
        if (book.getBookItem().mType != 3 && book.getBookItem().mType != 4) {

            String bookId = BookMarkPathHelper.getBookKey(book.getBookItem());
            if (StringUtil.isBlank(bookId)) return;
            ArrayList<String> uuids = new ArrayList<>();
            int size = bookMarks == null ? 0 : bookMarks.size();
            for (int index = 0; index < size; index++) {
                String uuid = BookMarkPathHelper.getMarkUuid(bookId, bookMarks.get(index).mPositon);
                uuids.add(uuid);
            }
            BookMarkSyncer.getInstance().sync(1, bookId, uuids);
        }

    }

    final void registerReadTypeListener() {
        setReadTypeListener(new ReadTypeCallback(this));
    }

    /**
     * 设置ReadType的参数
     */

    private void setupReadTypeWindow(final WindowReadFont w) {
        // Wires the read type panel of the font window: immersive flag from config, window status,
        // page effect clicks, menu clicks and long clicks.
        final WindowReadType windowTextColor = w.getWindowReadType();
        windowTextColor.isImmersive = isImmersive2();
        windowTextColor.setListenerWindowStatus(new NavigationBarWindowListener(this));
        // 设置click事件
        windowTextColor.setOnReadTypeClickListener(new ReadEffectClickListener(this,windowTextColor));
        windowTextColor.setOnClickListener(new ReadMenuClickListener(this,w,windowTextColor));
        windowTextColor.setOnViewLongClickListener(new ProtectEyesLongClickListener(this,w));
    }

    /**
     * 处理章节批量购买结果：所选章节均已下载时直接刷新，否则继续发起购买
     */
    private void handleChapterPay(Message msg) {
        // Handles only type 24 books with a ChapPackFeeInfo; flag stays false unless the asset
        // scan below finds no bought chapter in range.
        boolean flag = false;
        if (isSpecialBookType() && msg.obj != null && msg.obj instanceof ChapPackFeeInfo) {
            ChapPackFeeInfo info = (ChapPackFeeInfo) msg.obj;
            // An empty range (start after end) is a failed purchase: a toast shows, and if the
            // catalog is not empty and start is within it, window 900000008 closes and the order
            // page opens.
            if (info.startIndex > info.endIndex) {
                APP.showToast(APP.getResources().getString(com.torbedor.read.school.R.string.chap_download_buy_fail));
                int total = layoutCore.getCatalogCount();
                if (total > 0) {
                    if (info.startIndex <= total) {
                        if (mControl != null) {
                            if (mControl.isShowing(900000008)) {
                                mControl.dissmiss(900000008);
                            }
                        }
                        orderChapters(false);
                    }
                }
            } else {
                // assetInfo lists ranges like "3-5,8-9". For each range ending at or after
                // startIndex, chapters from max(first, startIndex) to its end are checked with
                // 0-based isChapterBought(i - 1). Example: "3-5" with startIndex 4 checks chapters
                // 4 and 5; a bought one sets onlyThisBuy false and stops the outer loop.
                if (!StringUtil.isEmpty(info.assetInfo)) {
                    try {
                        boolean onlyThisBuy = true;
                        String[] pays = info.assetInfo.split(",");
                        int length = pays.length;
                        for (int index = 0; index < length; ++index) {
                            String[] insect = pays[index].split("-");
                            if (insect.length == 2) {
                                int pay_end = Integer.parseInt(insect[1].trim());
                                if (pay_end >= info.startIndex) {
                                    int temp = Integer.parseInt(insect[0].trim());
                                    if (temp <= pay_end) {
                                        temp = temp <= info.startIndex ? info.startIndex : temp;
                                        boolean isChecked = false;
                                        for (int i = temp; i <= pay_end; ++i) {
                                            if (((EpubBook) book).isChapterBought(i - 1)) {
                                                onlyThisBuy = false;
                                                isChecked = true;
                                                break;
                                            }
                                        }
                                        if (isChecked) break;
                                    }
                                }
                            }
                        }
                        // A parse error or an empty assetInfo leaves flag false, which leads to
                        // startBuy.
                        flag = onlyThisBuy;
                    } catch (Exception ex) {
                    }
                }
                if (flag) {
                    if (mControl != null) {
                        if (mControl.isShowing(900000008)) {
                            mControl.dissmiss(900000008);
                        }
                    }
                    orderChapters(false);
                } else {
                    ChapterPayManager.getInstance().startBuy(1,"",info,getReadContext(),getPayListener());
                }
            }
        }
    }

    /**
     * 刷新当前页，并延迟执行后续任务
     */
    final void scheduleRefresh() {
        // One refresh per batch: while mIsReady is true further calls return at once; otherwise
        // the page refreshes now and mRefreshRunnable follows 200 ms later.
        if (mIsReady) {
            return;
        }

        mIsReady = true;
        layoutCore.onRefreshPage(true);
        //其他任务要延迟
        getHandler().removeCallbacks(mRefreshRunnable);
        getHandler().postDelayed(mRefreshRunnable, 200);

    }



    /**
     * 加载阅读配置并应用到排版引擎
     */
    final void applyReadConfig() {
        // Reloads stored config and pushes every render setting into the engine. Needs layoutCore
        // to exist, and rebuilds configChanger on each call.
        ConfigMgr configMgr = ConfigMgr.getInstance();
        configMgr.load();
        Config_Read readConfig = configMgr.getReadConfig();
        RenderConfig render = readConfig.buildRenderConfig();
        // The minimum move distance is 1.5 times the scaled touch slop, e.g. a slop of 16 px gives
        // 24 px.
        ViewConfiguration config = ViewConfiguration.get(getActivity());
        //配置移动监测的最小距离
        core.setMinMoveDistance((int) (config.getScaledTouchSlop() * 1.5));
        layoutCore.setConfigEffectMode(readConfig.mBookEffectMode);
        layoutCore.setConfigEnableFlag(readConfig.getEnableFlag());
        layoutCore.setConfigBg(render.getBgColor(), render.getBgImgPath(), render.isUseBgImgPath());
        layoutCore.setConfigFontColor(render.getFontColor());
        // Inner line spacing is half of the style's line spacing; section spacing uses the same
        // value for both setters.
        layoutCore.setConfigLineSpaceInnerPer(readConfig.mRead_Style.lineSpace * 0.5f);
        layoutCore.setConfigLineSpacePer(readConfig.mRead_Style.lineSpace);
        layoutCore.setConfigSectSpaceInnerPer(readConfig.mRead_Style.sectSpace);
        layoutCore.setConfigSectSpacePer(readConfig.mRead_Style.sectSpace);
        layoutCore.setConfigScrollMode(readConfig.mAutoScrollMode);
        layoutCore.setConfigScrollSpeed(readConfig.mAutoScrollSpeed);
        layoutCore.setConfigFontFamily(readConfig.mFontFamily);
        // 英文字体设置为“跟随中文”时使用中文字体
        String fontEnFamily = "\u8ddf\u968f\u4e2d\u6587".equals(readConfig.mFontEnFamily) ? readConfig.mFontFamily : readConfig.mFontEnFamily;
        layoutCore.setConfigFontEnFamily(fontEnFamily);
        layoutCore.setConfigDefFontSize(render.getDefFontSize());
        layoutCore.setConfigFontSize(render.getFontSize());
        layoutCore.setConfigInfobarFontSize(render.getInfobarFontSize());
        layoutCore.setConfigActiveImageBorder(3.0f);
        layoutCore.setConfigMargin(render.getMarginLeft(), render.getMarginTop(),
                render.getMarginRight(), render.getMarginBottom());
        boolean hasNaviBar = false;
        boolean isPortrait = true;
        FragmentActivity fragment = getActivity();
        if (fragment != null && fragment instanceof ActivityBase) {
            hasNaviBar = ((ActivityBase) fragment).phoneHasNav();
            isPortrait = APP.isScreenPortrait;
        }

        // Notch padding rules. Top: notch, no top info bar, no system bar, book not yet loaded,
        // and portrait or the top half of a multi-window split. Bottom: notch, no bottom info bar,
        // no navigation bar, not loaded, portrait. Right: notch, no navigation bar, landscape.
        boolean isPadTop = DisplayConfig.hasNotch && !readConfig.mEnableShowTopInfobar && !readConfig.mEnableShowSysBar && !isBookLoaded() && (isPortrait || (APP.isInMultiWindowMode && !APP.isInMultiWindowBottom));
        boolean isPadBot = DisplayConfig.hasNotch && !readConfig.mEnableShowBottomInfobar && !hasNaviBar && !isBookLoaded()
                && isPortrait;
        boolean isPadRight = DisplayConfig.hasNotch && !hasNaviBar && !isPortrait;

        // Example, landscape with a notch: render left padding 30 and mPadding[0] 40 give max(30,
        // 48) = 48. Right padding with notchHeight 90 becomes max(60, render right).
        int paddingLeft = DisplayConfig.hasNotch && !isPortrait ? (int) Math.max(render.getPaddingLeft(), mPadding[0] * 1.2) : render.getPaddingLeft();
        int paddingTop = isPadTop ? DisplayConfig.notchHeight : render.getPaddingTop();
        int paddingRight = isPadRight ? Math.max(DisplayConfig.notchHeight * 2 / 3, render.getPaddingRight()) : render.getPaddingRight();
        int paddingBottom = isPadBot ?
                DisplayConfig.notchHeight
                : render.getPaddingBottom();
        layoutCore.setConfigPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layoutCore.setConfigMiddleRidge(Util.dipToPixel(APP.getAppContext(), readConfig.mMiddleRidgeWidth));
        layoutCore.setConfigLowMemory(DeviceInfor.isLowMemory());
        // vivo 竖屏且无导航栏时，信息栏额外增加间距
        if (DisplayConfig.hasNotch && Util.isVivoPhone() && isPortrait && !hasNaviBar) {
            layoutCore.setConfigInfobarH(render.getInfoBarHeight(), render.getInfoBarHeight() + mInfoBarSpacing);
        } else {
            layoutCore.setConfigInfobarH(render.getInfoBarHeight());
        }
        // Vertical layout comes from the config unless the book has its own layout; it is kept in
        // mIsPaused and given to the engine and highlighter.
        if (book == null || !book.hasOwnLayout()) {
            //这里用于配置阅读器的纵向布局
            mIsPaused = readConfig.mIsVLayout;
        } else {
            mIsPaused = book.isVerticalLayout();
        }
        layoutCore.setConfigIsVerticalLayout(mIsPaused);


        if (highLighter != null) {
            highLighter.setIsVertical(mIsPaused);
            highLighter.setCurrentWidth(mViewWidth,lastPageOffset);
        }

        // configChanger is rebuilt on every call, so a reference taken earlier still points at the
        // previous instance.
        configChanger = new ConfigChanger(layoutCore);
        // Idea entry rectangle at the bottom centre. Example: width 1080 and button 200 give
        // middleX 440 (integer halving) and bottomX 640; bottomY is lastPageOffset, or the display
        // height minus a shown status bar; topY is one info bar height above.
        float middleX = ((mViewWidth > 0 ? mViewWidth : DeviceInfor.DisplayWidth()) - APP.getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.txt_idea_bottom_width)) / 2;
        float bottomX = middleX + APP.getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.txt_idea_bottom_width);

        float bottomY = lastPageOffset <= 0 ? (DeviceInfor.DisplayHeight() - (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar ? Util.getStatusBarHeight() : 0)) : lastPageOffset;
        float topY = bottomY - render.getInfoBarHeight();

       layoutCore.setInformationIdeaRectParam(new RectF(middleX,topY,bottomX,bottomY));

    }

    /**
     * 横屏或高宽比不小于1.89时，设置全屏背景填充
     */
    final void updateFullscreenBg() {
        // From API 26, landscape or a tall page forces the background to fill the layout. Example:
        // lastPageOffset 2160 over mViewWidth 1080 is 2.0, at least 1.89, so true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (!activity.isScreenPortrait() || lastPageOffset * 1.0f / mViewWidth >= 1.89f)) {
            layoutCore.setForceFullscreenBgContainLayout(true);
        } else {
            layoutCore.setForceFullscreenBgContainLayout(false);
        }
    }

    /**
     * 初始化BookView
     */
    private void initBookView() {
        bookView = (BookView) anchorView.findViewById(com.torbedor.read.school.R.id.bookview);
        // The engine is created once per fragment, wired to this fragment's event callback and
        // token loader and configured; later calls reuse it and only refresh battery, fine-book
        // and font settings.
        if (layoutCore == null) {
            layoutCore = new LayoutCore(bookView);
            layoutCore.setEventCallback(this);
            layoutCore.setTokenLoader(this);
            applyReadConfig();
        }
        //设置电量给layoutCore
        layoutCore.setInformationPowerParam(Util.getBatteryLevel() / 100.0f);
        //开启或者关闭精排书籍微调
        layoutCore.setFineBook(book.isFineBook());
        // The TTS controller, created with a null engine in onCreateView, receives the engine
        // here.
        mTtsController.setLayoutCore(layoutCore);

        //Searcher
        if (mSearcher == null) {
            // The searcher is built once, together with its listener.
            mSearcher = new Searcher(layoutCore);
            initSearchListener();
        }

        // Fine books follow the EPUB font switch; all other books always draw body text with the
        // system font.
        if(book.isFineBook()){
            layoutCore.setIsMainTextUseSystemFont(ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont);
        }else {
            //正文用系统字体
            layoutCore.setIsMainTextUseSystemFont(true);
        }

        // 设置Surface回调事件
        bookView.setSurfaceCallback((SurfaceHolder.Callback) null);
        // The earlier surface callback is cleared before the listener is set; the renderer is set
        // only once per BookView.
        bookView.setSurfaceListener(new BookViewSurfaceListener(this));
        if (!bookView.isRendererSet()) {
            bookView.setRendererOnce(new GlRendererListener(this));
        }

    }

    /**
     * 初始化查词管理器
     */
    private void initHighLighter() {
        // The highlighter is created once on this fragment's handler, then pointed at the current
        // engine, orientation, idea manager and bookmarks on every start.
        if (highLighter == null) {
            highLighter = new HighLighter(getHandler());
        }
        highLighter.setIsVertical(mIsPaused);
        highLighter.setIdeaManager(ideaManager);
        highLighter.setCore(layoutCore);
        layoutCore.setCoreDrawCallback(highLighter);
        highLighter.setBookMarks(book.getBookMarks());
    }

    /**
     * 初始化手势监测器
     */
    final void initGestureDetector() {
        // Touch events reach ReadTouchDetector only when a book and view exist; long clicks are
        // enabled on the view.
        mGestureDetector = new ReadTouchDetector(new ReadGestureListener());
        if (book != null && bookView != null) {
            bookView.setLongClickable(true);
            bookView.setOnTouchListener(new GestureTouchListener(this));
        }
    }


    /**
     * 初始化按键监测器
     */
    private void initKeyListener() {
        keyListener = new HardKeyListener();
    }


    /**
     * 监听时间与电量变化
     */

    private void registerTimeReceiver() {
        // Registered once per resume; TIME_TICK and BATTERY_CHANGED are accepted from senders
        // holding the given permission. If registering throws, the receiver stays assigned and is
        // not registered again until unregisterTimeReceiver clears it.
        if (mTimeReceiver == null) {
            mTimeReceiver = new TimeBatteryReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.TIME_TICK");
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
            try {
                getActivity().registerReceiver(mTimeReceiver, intentFilter, "com.torbedor.permission.BROADCAST", null);
            } catch (Throwable t) {
                LOG.e(t);
            }
        }
    }

    private void unregisterTimeReceiver() {
        // The receiver field is cleared whether or not unregistering succeeds; errors are only
        // printed.
        try {
            getActivity().unregisterReceiver(mTimeReceiver);
            mTimeReceiver = null;
        } catch (Throwable e) {
            mTimeReceiver = null;
            e.printStackTrace();
        }
    }

    /**
     * 初始化TTS监听事件
     */
    private void initTtsListener() {
        mTtsController.setListener(new TtsEventListener(this));
    }

    /**
     * 监听全文搜索
     */
    private void initSearchListener() {
        mSearcher.setListener(new SearchEventListener(this));
    }

    /**
     * 替换触摸与按键监听
     */
    private void initTouchListener() {
        // Touch and keys go to no-op listeners until the gesture detector and key listener are set
        // again after layout or a configuration change.
        if (bookView != null) {
            bookView.setOnTouchListener(new NoopTouchListener(this));
            keyListener = new NoopKeyListener(this);
        }
    }




    class HardKeyListener implements View.OnKeyListener {

        HardKeyListener() {
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Volume keys are passed on while a window is open; every other key is converted to
            // the engine's key code and action and the engine decides.
            if (mControl != null && mControl.hasShowWindow()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN: {
                        return false;
                    }
                }
            }
            final int keycode = Util.getJNIKeyEventCode(event);
            final int action = Util.getJNIKeyEventAction(event);
            return layoutCore.onKey(keycode, action);
        }
    }

    /**
     * Returns null when there is no mCatalogPanel.
     */
    public PayHandler.PayListener getPayListener() {
        // Both return null without a catalog panel; callers hand them straight to
        // ChapterPayManager.
        if (mCatalogPanel != null) {
            return mCatalogPanel.getPayListener();
        }
        return null;
    }

    public ChapterLoadCallback getReadContext() {
        if (mCatalogPanel != null) {
            return mCatalogPanel.getChapterLoadCallback();
        }
        return null;
    }

    @Override
    public void onEpubFontSwitchRefresh(boolean isChecked) {
        if (layoutCore != null) {
            // Both branches set the main-text font flag from isChecked; a font_change click event
            // then records open or close.
            if (book instanceof EpubBook && book.isFineBook()) {
                layoutCore.setIsMainTextUseSystemFont(isChecked);
            } else {
                layoutCore.setIsMainTextUseSystemFont(isChecked);
            }

        }
        EventMapData data = new EventMapData();
        data.page_type = "font";
        data.cli_res_type = "font_change";
        ArrayMap<String, String> ext = new ArrayMap<String, String>();
        ext.put("type", isChecked ? "open" : "close");
        data.ext = ext;
        Util.clickEvent(data);
    }

	private CountDownTimer autoHideTimer;
	private boolean fullScreenMode;
	/**
	 * Set once a serial EPUB catalog is built; showCloudProgressDialog waits for it on type 24
	 * books.
	 */
	private boolean catalogLoaded;

	private void applyReadType(WindowReadType windowReadType) {
		// The orientation toggle shows the same icon with landscape or portrait text; the page
		// effect selector follows mBookEffectMode.
		if (!activity.isScreenPortrait()) {
			windowReadType.setAdjustScreenStatus(false, R.drawable.menu_screen_icon_h, APP.getString(R.string.dialog_menu_read_screen_V));
		} else {
			windowReadType.setAdjustScreenStatus(true, R.drawable.menu_screen_icon_h, APP.getString(R.string.dialog_menu_read_screen_H));
		}
		// 仿真翻页模式切换
		Config_Read readConfig = ConfigMgr.getInstance().getReadConfig();
		windowReadType.setPageItemSelector(readConfig.mBookEffectMode);
	}

	final void startTts() {
		// TTS is refused on HTML fee pages and for books that forbid it.
		if (layoutCore.isHtmlFeePageCur()) {
			APP.showToast(R.string.book_pre_read_tts);
			return;
		}
		if (book !=null && !book.isTtsAllowed()) {
			APP.showToast(R.string.book_forbiden_tts);
			return;
		}
		String path = FileDownloadConfig.getDownloadFullPath("plugin_tts");
		FileDownload task = FileDownloadManager.getInstance().getTask(path);


		float localVersionCode = SPHelperTemp.getInstance().getFloat("tts_plug_version", 0);

		TtsPlugin ttsPlug = new TtsPlugin("plugin_tts");
		boolean isInstalled = ttsPlug.isInstall(0,false);
		// An installed plugin below 2.0 asks for an upgrade. Otherwise, with a download task, a
		// remote version above the cached one and an update available, the cached version is
		// raised and the plugin downloads; else playback starts. Example: cached 2.1 and remote
		// 2.3 download once, then later calls play.
		if (isInstalled && ttsPlug.getCurrVersion() < 2.0) {
			// 已安装但版本号小于2.0，为老版本
			mTtsController.promptPluginUpgrade();
		}else {
			/* 获取远端tts插件版本号 */
			double pluginNewestVersion = PluginUtil.getPluginNewestVersion("plugin_tts");
			if (task != null && localVersionCode < pluginNewestVersion && ttsPlug.hasUpdate(pluginNewestVersion) ) {
				SPHelperTemp.getInstance().seFloat("tts_plug_version", (float) pluginNewestVersion);
				//更新缓存的TTS版本号
				mTtsController.downloadPlugin();
			}else{
				mTtsController.play();
			}
		}

	}

	void bindReadMenuBar(ReadMenu_Bar bar) {
		// Binds the menu bar's progress bar; page mode follows mEnableShowPositionByPage, and the
		// last argument is 2 for two-page layout and 1 otherwise.
		Config_Read read = ConfigMgr.getInstance().getReadConfig();
		boolean pageMode  = read.mEnableShowPositionByPage;

		//初始化进度条
		bar.initWindowReadProgress(layoutCore, pageMode, 0, layoutCore.isTwoPage() ? 2 : 1);

		//进度变化监听
		String progress = layoutCore.getPosition();
		// All three listeners receive the position taken when the bar is bound.
		bar.setListenerChangeSeek(new ReadProgressChangeListener(this, progress, pageMode));
		bar.setListenerSeekBtnClick(new SeekBarClickListener(this, progress, pageMode));

		//上一章下一章按钮
		bar.setPreNextClickListener(new ReadMenuBarClickListener(this, bar, progress));

		// The divide-page callback exists only in page mode; onDividePageStart, onDividePageChange
		// and onDividePageEnd forward to it. The navigation callback hears each page turn.
		if (pageMode) {
			dividePageCallback = new DividePageStatusCallback(this, bar);
		} else {
			dividePageCallback = null;
		}
		navigationCallback = new NavigationStatusCallback(this, bar);
	}

	private void updateIdeaEntrance(ReadMenu_Bar bar) {
		// The idea entry shows only when the engine says the current page accepts ideas; INVISIBLE
		// keeps its space in the bar.
		bar.setIdeaEntranceVisibility(layoutCore.isCurtPageSupportWriteIdea() ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 显示阅读设置窗口
	 */
	final void showReadSettingWindow() {
		// An empty font family is shown under a fixed default name.
		String fontName = configChanger.getRenderConfig().getFontFamily();
		if (fontName == null || fontName.equals("")) {
			fontName = "系统默认";
		}
		WindowReadSetting windowReadSetting = new WindowReadSetting(getActivity(), fontName);
		currentWindow = windowReadSetting;
		windowReadSetting.setListenerCheck(new TwoPageCheckListener(this));
		windowReadSetting.isImmersive = isImmersive2();

		windowReadSetting.setListener(configChanger.getRenderConfig().getFontSize(), new ReadSettingChangeListener(this));
		windowReadSetting.setListenerWindowStatus(new NavigationBarCloseListener(this));
		mControl.show(900000001, windowReadSetting);

		windowReadSetting.setItemClickListener(new RestMindTimeSelectListener(this, windowReadSetting));
	}

	void showFontWindow() {
		// Nothing opens until layouts, themes and styles are all loaded.
		if (ConfigMgr.getInstance().getLayouts().size() == 0 || ConfigMgr.getInstance().getThemes().size() == 0 || ConfigMgr.getInstance().getStyles().size() == 0) {
			return;
		}

		// splitMode is 0 without split layout, 2 when the book prefers split, 1 otherwise.
		int splitMode = 0;
		if (book.hasSplitLayout()) {
			splitMode = book.isSplitPreferred() ? 2 : 1;
		}
		WindowReadFont windowReadFont = new WindowReadFont(getActivity(), book, layoutCore.getLanguageMode(), splitMode);
		currentWindow = windowReadFont;

		String fontName = configChanger.getRenderConfig().getFontFamily();

		if (fontName == null || fontName.equals("")) {
			fontName = "系统默认";
		}

		windowReadFont.isImmersive = isImmersive2();

		windowReadFont.setListener(configChanger.getRenderConfig().getFontSize(), new ReadFontListener(this, windowReadFont));
		windowReadFont.setUserSet(ConfigMgr.getInstance().getReadConfig().mUseTheme, ConfigMgr.getInstance().getReadConfig().mUseLayout, ConfigMgr.getInstance().getReadConfig().mUseStyle);
		windowReadFont.setSummaryMap(ConfigMgr.getInstance().getThemes(), ConfigMgr.getInstance().getStyles(),ConfigMgr.getInstance().getLayouts());
		windowReadFont.setListenerStyleItem(new ReadStyleSelectListener(this, windowReadFont));
		setupReadTypeWindow(windowReadFont);

		initBrightWindow(windowReadFont);

		windowReadFont.setListenerWindowStatus(new BrightnessPanelCloseListener(this));
		mControl.show(900000001, windowReadFont);
		// The read type state is applied after the window is shown.
		applyReadType(windowReadFont.getWindowReadType());// 应用view状态
	}

	void showPageTransition(final Runnable task) {
		// Freezes the current page: background and text bitmaps are stacked above bookView and
		// CrossFadeTask gets them 100 ms later. Without both bitmaps the task runs at once, and a
		// null task is skipped.
		Bitmap firstBitmap = layoutCore.getBgBitmap();
		Bitmap topBitmap = layoutCore.getFontBitmap();
		if (firstBitmap != null && topBitmap != null) {
			ImageView bgImageView = new ImageView(getActivity());
			ImageView topImageView = new ImageView(getActivity());
			bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			topImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			bgImageView.setImageBitmap(firstBitmap);
			topImageView.setImageBitmap(topBitmap);
			final int position = containerLayout.indexOfChild(bookView);
			containerLayout.addView(bgImageView, position + 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// The text layer keeps the bitmap's own height; the background fills the container.
			containerLayout.addView(topImageView, position + 2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBitmap.getHeight()));
			getHandler().postDelayed(new CrossFadeTask(this, task, bgImageView, topImageView), 100);
		} else if (task != null) {
			task.run();
		}
	}

	/**
	 * 初始化亮度窗口
	 */
	private void initBrightWindow(WindowReadBright windowReadBright) {
		// Brightness comes from the night or day values by mode, as a percent: 0.45 becomes 45.
		// init then gets 100, 10, that percent, 1 and the auto flag.
		windowReadBright.isImmersive = isImmersive2();
		windowReadBright.setListenerWindowStatus(new NavigationBarHideListener(this));
		boolean enable = false;
		int progress = 0;
		if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			enable = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight;
			progress = (int) (ConfigMgr.getInstance().getReadConfig().mBrightnessForNight * 100);
		} else {
			enable = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
			progress = (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100);
		}

		windowReadBright.init(100,10, progress,1, enable);

		// A theme name starting with theme_bg_yejian switches the general config to night; in day
		// mode the theme is also recorded as the read style.
		boolean mIsNight=ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
		ConfigMgr.getInstance().getGeneralConfig().changeNight(mIsNight);
		if(!ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
		}
		windowReadBright.setListenerBright(new ReadBrightListener(this, windowReadBright));
		windowReadBright.setOnClickListener(new ProtectEyeClickListener(this, windowReadBright));
		windowReadBright.setOnLongClickListener(new ProtectEyeLongClickListener(this, windowReadBright));
	}

	private void showAutoScrollWindow() {
		// Auto scroll is suspended while the window is open. The slider shows 101 minus the speed,
		// so speed 30 appears as 71.
		layoutCore.onSuspendAutoScroll();
		WindowAutoScroll windowAutoScroll = new WindowAutoScroll(getActivity().getApplicationContext());
		autoScrollWindow = windowAutoScroll;
		windowAutoScroll.init(100,1,  101 - ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed);
		windowAutoScroll.setListenerAutoScroll(new AutoScrollListener(this, windowAutoScroll));
		windowAutoScroll.setListenerWindowStatus(new AutoScrollWindowStatusListener(this, windowAutoScroll));

		SharedPreferences sp = APP.getAppContext().getSharedPreferences("ReadSetting", APP.getPreferenceMode());
		windowAutoScroll.setAutoScrollListener(new AutoScrollModeClickListener(this, sp, windowAutoScroll));

		mControl.show(900000001, windowAutoScroll);

		// The stored auto-scroll mode, default 0, sets the window text after it is shown.
		int autoFlipMode = sp.getInt("AutoScrollMode", 0);
		windowAutoScroll.setAotoScrollText(autoFlipMode);
	}

	void showTtsWindow(int usage)
	{
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("tg", String.valueOf(usage));
		BEvent.event("bkmu1302", map);

		// A playing TTS is released with speaking off, then speaking is set back on.
		boolean status = mTtsController.isInStatus(TTSStatus.Play);
		if (status) {//正在播放
			mTtsController.setSpeaking(false);
			mTtsController.release();
			mTtsController.setSpeaking(true);
		}
		Config_Read config = ConfigMgr.getInstance().getReadConfig();
		// Voice item 1 when mTTSMode is not 0, item 0 otherwise.
		int defaultItem = config.mTTSMode != 0 ? 1 : 0;
		ttsWindow = new WindowReadTTS(getActivity().getApplicationContext());
		if (mIsLoading) ((WindowReadTTS) ttsWindow).showRelationTing();
		((WindowReadTTS) ttsWindow).setListener(new TtsWindowListener(this, (WindowReadTTS) ttsWindow));
		((WindowReadTTS) ttsWindow).setListenerWindowStatus(new TtsWindowStatusListener(this, (WindowReadTTS) ttsWindow));
		((WindowReadTTS) ttsWindow).init(config.mTTSSpeed, mTtsController.getVoiceIndex(), mTtsController
				.getVoiceStyle(), mTtsController.getPitch(), mTtsController.getVolume(), mTtsController
				.getAudioFocus(), mTtsController.getSpeakerOption());

		mControl.show(900000004, (WindowReadTTS) ttsWindow);
		((WindowReadTTS) ttsWindow).setTTSCheckText(defaultItem,config.mTTSVoiceL,config.mTTSVoiceO);
		try {
			ArrayMap<String, String> dataMap = new ArrayMap<>();
			dataMap.put("page_type", "reading");
			dataMap.put("page_name", this.book.getCurChapter().mName);
			dataMap.put("page_key", this.bookId);
			dataMap.put("cli_res_type", "expose");
			dataMap.put("block_type", "window");
			dataMap.put("block_name", "tts弹窗");
			BEvent.showEvent(dataMap, true, null);
		} catch (Throwable e) {
		}
	}

	final void showReadProgressWindow() {
		Config_Read read = ConfigMgr.getInstance().getReadConfig();
		// Same wiring as bindReadMenuBar, for the standalone progress window in slot 900000001.
		boolean pageMode = read.mEnableShowPositionByPage;

		WindowReadProgress windowReadProgress = new WindowReadProgress(getActivity().getApplicationContext());
		windowReadProgress.init(layoutCore, pageMode, 0, layoutCore.isTwoPage() ? 2 : 1);
		String progress = layoutCore.getPosition();
		windowReadProgress.setListenerChangeSeek(new ProgressChangeListener(this, progress, pageMode));
		windowReadProgress.setListenerSeekBtnClick(new SeekBtnClickListener(this, progress, pageMode));
		windowReadProgress.setOnClickListener(new NavButtonClickListener(this, progress));
		if (pageMode) {
			dividePageCallback = new DividePageCallback(this, windowReadProgress);
		} else {
			dividePageCallback = null;
		}
		navigationCallback = new NavigationCallback(this, windowReadProgress);
		mControl.show(900000001, windowReadProgress);
	}

	/**
	 * 亮度调节窗口
	 */
	final void showBrightNewWindow() {
		WindowReadBrightNew windowReadBright = new WindowReadBrightNew(getActivity());
		brightNewWindow = windowReadBright;
		windowReadBright.isImmersive = isImmersive2();
		windowReadBright.setListenerWindowStatus(new BrightnessWindowStatusListener(this));
		windowReadBright.setSummaryMap(ConfigMgr.getInstance().getThemes());
		windowReadBright.setListenerStyleItem(new ThemeChangeListener(this));
		boolean enable = false;
		int progress = 0;
		// Same percent and night rules as initBrightWindow; init here gets an extra true argument.
		if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			enable = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight;
			progress = (int) (ConfigMgr.getInstance().getReadConfig().mBrightnessForNight * 100);
		} else {
			enable = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
			progress = (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100);
		}

		windowReadBright.init(100,10, progress,1, enable, true);
		boolean mIsNight=ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
		ConfigMgr.getInstance().getGeneralConfig().changeNight(mIsNight);

		if(!ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
		}
		windowReadBright.setListenerBright(new BrightListener(this));
		mControl.show(900000001, windowReadBright);
		windowReadBright.setTheme();
	}

	final void toggleScreenOrientation() {
		// Rotation is refused in multi-window mode and for books that lock orientation. Otherwise
		// the current orientation is stored through configChanger, landscape is requested and the
		// new direction is logged.
		if (APP.isInMultiWindowMode) {
			APP.showToast(R.string.tip_read_screendir_limit_m);
			return;
		}
		if (!book.isOrientationLocked()) {
			configChanger.screenDirectionTo(activity.getRequestedOrientation());
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			ArrayMap<String, String> map = new ArrayMap<String, String>();
			map.put("tg", String.valueOf(ConfigMgr.getInstance().getReadConfig().mScreenDirection));
			BEvent.event("bkmu_Screen_Rotation", map);
		} else {
			APP.showToast(R.string.tip_read_screendir_limit);
		}
	}

	final void refreshRender() {
		// Logs, redraws the page and posts OpenReaderSettingTask 300 ms later.
		BEvent.event("bkmu12");
		bookView.requestRender();
		getHandler().postDelayed(new OpenReaderSettingTask(this), 300);
	}

	void showIdeaPanel(boolean writable) {
		// The catalog panel is created once and reused. Its listeners are set again on every show.
		if (mCatalogPanel == null) {
			mCatalogPanel = new CatalogPanel(getActivity());
			mCatalogPanel.setIdeaManager(ideaManager);
		}
		mCatalogPanel.setOnCloseListener(new ReaderPopupClosedListener(this));
		mCatalogPanel.setOnNoteSelectListener(new ChapterNoteSelectListener(this));
		// Shown with the anchor's size, or 0 by 0 before an anchor exists.
		mCatalogPanel.show(mControl, book, layoutCore, configChanger.getRenderConfig(),
				anchorView != null ? anchorView.getWidth() : 0, anchorView != null ? anchorView.getHeight() : 0);
	}

	/**
	 * Fills the engine catalog from EBK3 chapter items between addCatalogStart and addCatalogOver;
	 * other item types are skipped. Returns false without an engine, a list or items.
	 */
	private boolean loadEbk3Catalog() {
		if (layoutCore == null) {
			return false;
		}
		List<ChapterItem> chapterList = book.getChapterList(false);
		if (chapterList != null) {
			int chapItemCount = chapterList.size();
			if (chapItemCount <= 0) {
				return false;
			}

			layoutCore.clearCatalogList();
			layoutCore.addCatalogStart(book.getFirstChapterId(), book.getFirstChapterIndex());
			for (int i = 0; i < chapItemCount; i++) {
				ChapterItem tmpItem = chapterList.get(i);
				if (tmpItem != null && tmpItem instanceof EBK3ChapterItem) {
					EBK3ChapterItem ebk3ChapterItem = (EBK3ChapterItem) tmpItem;
					layoutCore.addCatalogItem(ebk3ChapterItem.mName, ebk3ChapterItem.mWordCount, ebk3ChapterItem.getChapIndex(), ebk3ChapterItem.getEditVersion(), ebk3ChapterItem.isDeleted());
				}
			}
			layoutCore.addCatalogOver();
			return true;
		}
		return false;
	}

	/**
	 * Type 24 books only: each serial chapter adds its catalog item and its file names, word
	 * counts and sizes, all ';'-separated. A null file list is stored as an empty string first.
	 * Returns true and sets catalogLoaded once the list is done.
	 */
	private boolean loadSerialEpubCatalog() {
		if (layoutCore == null) {
			return false;
		}
		if (isSpecialBookType()) {
			List<ChapterItem> chapterList = book.getChapterList(false);
			if (chapterList != null) {
				int chapItemCount = chapterList.size();
				if (chapItemCount <= 0) {
					return false;
				}

				layoutCore.clearCatalogList();
				layoutCore.addCatalogStart(book.getFirstChapterId(), book.getFirstChapterIndex());
				for (int i = 0; i < chapItemCount; i++) {
					ChapterItem tmpItem = chapterList.get(i);
					if (tmpItem != null && tmpItem instanceof SerialEpubChapterItem) {
						SerialEpubChapterItem serialChapItem = (SerialEpubChapterItem) tmpItem;

						layoutCore.addCatalogItem(serialChapItem.mName, serialChapItem.mWordCount, serialChapItem.getChapIndex(), serialChapItem.getEditVersion(), serialChapItem.isDeleted());

						if (serialChapItem.mChapFiles == null) {
							serialChapItem.mChapFiles = "";
						}
						String chapFileStr = serialChapItem.mChapFiles;
						String[] chapFiles = chapFileStr.split(";");
						String chapWordStr = serialChapItem.mChapWords;
						int[] chapWords = TextUtils.isEmpty(chapWordStr) ? null : parseIntArray(chapWordStr.split(";"));
						String chapSizeStr = serialChapItem.mChapSizes;
						int[] chapSizes = TextUtils.isEmpty(chapSizeStr) ? null : parseIntArray(chapSizeStr.split(";"));
						layoutCore.addCatalogData(serialChapItem.getChapIndex(), serialChapItem.mLevel, chapFiles, chapWords, chapSizes);
					}
				}
				layoutCore.addCatalogOver();
				catalogLoaded = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses trimmed numbers; entries that do not parse become -1. Example: {"120", " x", "80"}
	 * gives {120, -1, 80}; null or empty input gives null.
	 */
	private static int[] parseIntArray(String[] strArray) {
		if (strArray != null && strArray.length != 0) {
			int[] intArray = new int[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				try {
					intArray[i] = Integer.parseInt(strArray[i].trim());
				} catch (NumberFormatException e) {
					intArray[i] = -1;
				}
			}
			return intArray;
		}
		return null;
	}

	final void showCustomBackgroundWindow() {
		WindowCustomBackgroundTheme windowTheme = new WindowCustomBackgroundTheme(getActivity().getApplicationContext());
		backgroundThemeWindow = windowTheme;
		windowTheme.setOnViewClickListener(new ThemeClickListener(this));
		// Window info: portrait flag, immersive flag, page height and page width.
		windowTheme.setWindowInfo(APP.isScreenPortrait, isImmersive2(), lastPageOffset, mViewWidth);
		mControl.show(900000002, windowTheme);
	}

	private void adjustScrollSpeed(int adjustValue) {
		// Speed is clamped to 1..100 and the toast shows 101 minus it. Example: 100 + 1 stays 100
		// and shows 1; 1 - 1 stays 1 and shows 100.
		int speed = ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed + adjustValue;
		if (speed > 100) {
			speed = 100;
		}
		if (speed < 1) {
			speed = 1;
		}
		configChanger.autoScrollSpeedTo(speed);
		layoutCore.setConfigScrollSpeed(speed);
		APP.showToast(APP.getString(R.string.tip_scroll_speed) + (101 - speed));
	}

	void showCustomDistanceWindow(ReadStyleItem readConfigItem) {
		WindowReadCustomDistance windowCustomSetting = new WindowReadCustomDistance(getActivity().getApplicationContext());
		activeWindow = windowCustomSetting;
		windowCustomSetting.isImmersive = isImmersive2();
		windowCustomSetting.setCustomSummary(readConfigItem);
		windowCustomSetting.setListenerSeek(new CustomDistanceSeekListener(this, windowCustomSetting));
		windowCustomSetting.setListenerWindowStatus(new FontWindowCloseListener(this));
		windowCustomSetting.setOnResetListener(new CustomDistanceRecoveryTask(this, windowCustomSetting));
		mControl.show(900000002, windowCustomSetting);

		// Margins are shown in hundredths and spacings in tenths, rounded with Math.rint, which
		// rounds halves to even: a margin of 0.25 gives 25, a line spacing of 1.25 gives 12.5 and
		// then 12.
		ReadStyleConfig readStyleConfig = ReadStyleConfig.fromName(ConfigMgr.getInstance().getReadConfig().mUseStyle);
		ReadLayoutConfig readLayoutConfig = ReadLayoutConfig.fromName(ConfigMgr.getInstance().getReadConfig().mUseLayout, 0);
		float rawUDDistance = readLayoutConfig.udMargin * 100;
		float rawLRDistance = readLayoutConfig.lrMargin * 100;

		int udDistance = (int) Math.rint(rawUDDistance);
		int lrDistance = (int) Math.rint(rawLRDistance);

		float rawLine = readStyleConfig.lineDistance * 10;
		float rawPara = readStyleConfig.paragraphDistance * 10;
		int lineDistance = (int) Math.rint(rawLine);
		int paraDistance = (int) Math.rint(rawPara);

		windowCustomSetting.setLRDistance((int) (ReadLayoutConfig.lrDistanceDefault * 100), 0, 1, lrDistance);
		windowCustomSetting.setUDDistance((int) (ReadLayoutConfig.udDistanceDefault * 100), 0, 1, udDistance);

		windowCustomSetting.setLineDistance((int) (ReadStyleConfig.lineSpacingDefault * 10), 0, 1, lineDistance);
		windowCustomSetting.setDuanDistance((int) (ReadStyleConfig.paragraphSpacingDefault * 10), 0, 1, paraDistance);
		
		windowCustomSetting.setInited(true);
	}
	public static boolean isReaderShowing;
	private boolean hasMagazineRecord;
	private int mGotoChapterIndex;
	private int mLastPageIndex;
	IdeaChangeListener mIdeaListener;
	int mJumpChapterIndex;
	boolean isReadEnd;
	private int mOpenRetryCount;
	/**
	 * Reading (A, C) and TTS (B, D) time trackers. onBookOpenSuccess starts one pair depending on
	 * whether TTS runs, and onPageTurned updates that pair's chapter.
	 */
	ReadDurationTracker mDurationTrackerA = new ReadDurationTracker(ReadDurationTracker.READ_TYPE);
	ReadDurationTracker mDurationTrackerB = new ReadDurationTracker(ReadDurationTracker.TTS_TYPE);
	DurationRecorder mDurationTrackerC = new DurationRecorder(ReadDurationTracker.READ_TYPE);
	DurationRecorder mDurationTrackerD = new DurationRecorder(ReadDurationTracker.TTS_TYPE);
	boolean isBookOpened;
	/**
	 * Set when a serial EPUB open fails with code 613.
	 */
	private boolean mNeedReopen;
	boolean mBookTailShown;
	public MotionEvent mLastMotionEvent = null;
	/**
	 * 1-based current chapter id, set on open and on engine chapter changes.
	 */
	int mCurChapterId = -1;
	private ChapterUpdateManager.Callback mChapterCountCallback = new ChapterCountCallback(this);

	private final void openBook() {
		if (book != null) {
			book.setLayoutCore(layoutCore);
			// A book that is already ready is not opened again; only its progress and view are
			// refreshed. A null book does nothing.
			if (!book.isReady()) {
				book.open();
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
		// isBackKey true reports code 4, otherwise code 1, then finishes.
		reportOpenFail(isBackKey ? 4 : 1);
		finish();
	}

	final void reloadBook() {
		// -9527 only reaches getChapterTotal, which does not read it.
		onBookOpenSuccess(-9527);
	}

	private final void onBookOpenSuccess(int flag) {
		// Runs from reloadBook and resumeDrmPurchase; per-open flags are cleared first so a reload
		// starts clean.
		activity.hideLoading();
		int errorCode = -1;
		mJumpChapterIndex = -1;
		mNeedReopen = false;
		mBookTailShown = false;
		if (isSerializedEpub()) {
			// A local serial EPUB with a book id gets its completeness copied to the engine and
			// item before the open check, so it holds even after a failed open.
			if (book.isLocalFile() && needSyncCatalogStatus()) {
				layoutCore.setCatalogStatus(((SerializedEpubBook) book).isCatalogComplete());
				if (book.getBookItem() != null) {
					book.getBookItem().mBookOverStatus = ((SerializedEpubBook) book).isCatalogComplete() ? 1 : 0;
				}
			}
		} else if (book.getBookItem() != null && book.getBookItem().mBookOverStatus == 1) {
			layoutCore.setCatalogStatus(true);
		}
		// A failed serial EPUB open with code 601, 603, 607 to 610 or 613 keeps the reader with a
		// progress dialog; 601 and 603 count retries and 613 asks for a reopen. Any other failure
		// reports code 9 with the engine code and finishes.
		if (!book.isOpened()) {
			if (isSerializedEpub()) {
				ZLError openError = layoutCore.getOpenError();
				// these error codes are retried instead of closing the reader
				if (openError != null && (openError.code == 601 || openError.code == 603 || openError.code == 607
						|| openError.code == 608 || openError.code == 609 || openError.code == 610
						|| openError.code == 613)) {
					if (openError.code == 601 || openError.code == 603) {
						mOpenRetryCount++;
					}
					showProgressDialog(getResources().getString(com.torbedor.read.school.R.string.opening_tip),
							new ProgressCancelListener(this), null);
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
		if (isSerializedEpub() && !book.isLocalFile() && needSyncCatalogStatus()) {
			layoutCore.setCatalogStatus(((SerializedEpubBook) book).isCatalogComplete());
			if (book.getBookItem() != null) {
				book.getBookItem().mBookOverStatus = ((SerializedEpubBook) book).isCatalogComplete() ? 1 : 0;
			}
		}
		// Online serial EPUBs set idea ranges of 5 pages and 5 chapters before and after with a
		// cache of 20; other books use 1, 1 and 4.
		if (isSerializedEpub() && !book.isLocalFile()) {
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
		// Chapter ids are 1-based: engine index 0 is chapter 1.
		mCurChapterId = layoutCore.getChapIndexCur() + 1;
		ideaManager.setChapter(mCurChapterId, mIdeaListener);
		setChapterIndex(book.getChapIndex());
		loadBookNotes();
		updateReadProgress();
		updateView();
		if (book instanceof AnnotatedBook) {
			AnnotatedBook book = (AnnotatedBook) this.book;
			book.loadLocalNotes();
			book.syncIdeas(false, null);
			book.refreshNotes();
		}
		BookItem item = book.getBookItem();
		bookId = item == null ? "0" : String.valueOf(item.mBookID);
		// A missing cover for a known book id is fetched to the cover path of the book file.
		if (item != null && item.mBookID != 0 && !FILE.isExist(item.mCoverPath)) {
			String coverUrl = URL.appendURLParam(URL.URL_COVER_DOWNLOAD + bookId);
			String coverPathName = PATH.getCoverPathName(item.mFile);
			VolleyLoader.getInstance().get(coverUrl, coverPathName, null);
		}
		// Resource type 1 items get an event and a magazine menu; hasMagazineRecord turns true
		// when a stored value or a buy record exists.
		if (book.getBookItem().mResourceType == 1) {
			ArrayMap<String, String> map = new ArrayMap<>();
			map.put("bid", String.valueOf(book.getBookItem().mBookID));
			map.put("magazingID", String.valueOf(book.getBookItem().mResourceId));
			map.put("src", String.valueOf(book.getBookItem().mBookSrc));
			map.put("bookname", book.getBookItem().mName);
			BEvent.event("bk_magazine", map);
			bookMenu = new MagazineManager(activity, layoutCore, book);
			bookMenu.setItemClickListener(getMagazineListener());
			if (!hasMagazineRecord) {
				hasMagazineRecord = SPHelper.getInstance().getInt(String.valueOf(book.getBookItem().mResourceId), 0) != 0;
			}
			if (!hasMagazineRecord) {
				hasMagazineRecord = MagazineBuyRecord.getInstance().getCount(book.getBookItem().mResourceId) > 0;
			}
			boolean hasRecord = hasMagazineRecord;
		}
		// The guide is shown while preference guideNew15 is false.
		if (!SPHelperTemp.getInstance().getBoolean("guideNew15", false)) {
			if (guideHelper == null) {
				guideHelper = new GuideManager();
			}
			guideHelper.showGuide(getActivity(), "guideNew15");
		}
		galleryManager = new GalleryManager(activity, layoutCore);
		// mGotoChapterIndex is 1-based: 3 jumps to engine chapter 2 at offset 0, and 0 means no
		// jump.
		if (mGotoChapterIndex != 0) {
			layoutCore.onGotoPosition(core.createPosition(mGotoChapterIndex - 1, 0, false));
		}
		if (book.getBookItem().mBookID != 0) {
			ChapterUpdateManager.getInstance().request(book.getBookItem().mBookID, 3, 1, mChapterCountCallback);
		}
		isBookOpened = true;
		if (chapterListener == null) {
			chapterListener = new ReadingPendant(getActivity(), containerLayout);
			// the pendant manager counts chapters from 1
			chapterListener.initDataManager(bookId, book.getChapIndex() + 1);
		}
		String chapterId = String.valueOf(getCurChapterId());
		getCurChapterId();
		mDurationTrackerD.setReadType(mPresenter.getReadType());
		mDurationTrackerB.setReadType(mPresenter.getReadType());
		mDurationTrackerC.setReadType(mPresenter.getReadType());
		mDurationTrackerA.setReadType(mPresenter.getReadType());
		// With TTS running the TTS pair (D, B) starts, otherwise the reading pair (C, A); each
		// gets book id, format, source and current chapter.
		if (mTtsController != null && mTtsController.isRunning()) {
			mDurationTrackerD.setBookId(bookId).setFormat(mPageType).setBookSrc(book.getBookItem().mBookSrc)
					.addChapter(chapterId);
			mDurationTrackerD.start();
			mDurationTrackerB.setBookId(bookId).setBookName(mPresenter.getBookName()).setFormat(mPageType)
					.setBookSrc(book.getBookItem().mBookSrc).setChapter(chapterId, getChapterTotal(flag));
			mDurationTrackerB.start();
		} else {
			mDurationTrackerC.setBookId(bookId).setFormat(mPageType).setBookSrc(book.getBookItem().mBookSrc)
					.addChapter(chapterId);
			mDurationTrackerC.start();
			mDurationTrackerA.setBookId(bookId).setBookName(mPresenter.getBookName()).setFormat(mPageType)
					.setBookSrc(book.getBookItem().mBookSrc).setChapter(chapterId, getChapterTotal(flag));
			mDurationTrackerA.start();
		}
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("page_type", "reading_detail");
		map.put("page_name", "\u7535\u5b50\u4e66\u9605\u8bfb\u9875");
		map.put("cli_res_name", "\u9875\u9762\u66dd\u5149");
		map.put("cli_res_type", "expose");
		map.put("cli_res_id", getBookIdText());
		BEvent.showEvent(map, true, null);
		// A known count of new chapters is passed as the engine's network maximum chapter index.
		if (book != null && book.getBookItem() != null && book.getBookItem().mNewChapCount > 0) {
			layoutCore.setNetMaxChapterIndex(book.getBookItem().mNewChapCount);
		}
		// Only online, unfinished books with an id ask the server for the serial-update flag.
		if (book != null && book.getBookItem() != null && !book.isLocalFile() && book.getBookItem().mBookID != 0
				&& book.getBookItem().mBookOverStatus == 0) {
			fetchSerialNotify();
		}
		// Final steps: delete-content dialog, idea start for the current chapter and recommended
		// books.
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
		// Calls within 1000 ms of the last are ignored. isNotInPause is read before notifyBoundary
		// changes the TTS state; only then do the toast and book tail appear.
		if (Util.inQuickClick(1000L)) {
			return;
		}
		boolean isNotInPause = !mTtsController.isStatus(TTSStatus.Play);// 在边界在暂停时，不需要重走播放逻辑
		mTtsController.notifyBoundary(BID.BidPurchaseId.reachEnd, true);
		if (book.isEndHandled()) {
			return;
		}
		dismissVideoPlayer();
		dismissAudioPlayer();
		if (layoutCore.isHtmlFeePageCur()) {
			return;
		}
		if (isNotInPause) {
			APP.showToast(com.torbedor.read.school.R.string.tip_already_last_page);
			showBookTail(!isToLast);
		}
	}

	private final void onBookNameMessage(JNIMessageStrs msgs, int type1, int type2) {
		// Only the book name text is kept, in mPendingMessage.
		mPendingMessage = msgs.str1;
		if (book != null && book.getBookItem() != null) {
			String bookName = book.getBookItem().mName;
			String.valueOf(book.getBookItem().mBookID);
		}
	}

	private final void onChapterNameMessage(JNIMessageStrs msgs, int chapIndex, int type) {
		String chapName = msgs.str1;
		// Annotated books store a non-empty chapter name.
		if (book instanceof AnnotatedBook && !TextUtils.isEmpty(chapName)) {
			AnnotatedBook book = (AnnotatedBook) this.book;
			book.setChapterName(chapName);
		}
		if (book != null && book.getBookItem() != null) {
			String bookName = book.getBookItem().mName;
			String.valueOf(book.getBookItem().mBookID);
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
		// The popup is placed on a copy, so visibleRect itself is not shifted.
		Rect rcBounds = new Rect(rect);
		// below KitKat the visible system bar is not part of the content area
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
			int statusBarHeight = Util.getStatusBarHeight();
			rcBounds.top += statusBarHeight;
			rcBounds.bottom += statusBarHeight;
		}
		pageImageViewer = new PageImageViewer(getActivity(), containerLayout, rcBounds, new ImageViewStateListener(this));
		pageImageViewer.show(layoutCore, msgs.str1, msgs.str2, topGone, false);
	}

	private final void handleLinkMessage(JNIMessageStrs msgs) {
		if (bookUrlRouter == null) {
			return;
		}
		if (book == null || book.getBookItem() == null) {
			return;
		}
		if (!TextUtils.isEmpty(msgs.str1)) {
			int chapIndex = book.getChapIndex();
			// Page effect mode 3 uses the awaited chapter instead of the book's index.
			if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
				chapIndex = mPendingChapterIndex;
			}
			// Commands in str1: fee_reload reloads the fee chapter, chapter_order downloads it,
			// batch_order opens the order page and clears the running flag, and ad_button_href
			// opens the ad URL of the order keyed by book id and chapIndex + 1.
			if ("fee_reload".equals(msgs.str1)) {
				mPresenter.reloadFeeChapter(String.valueOf(book.getBookItem().mBookID), chapIndex);
				return;
			}
			if ("chapter_order".equals(msgs.str1)) {
				onDownChapByTurn(book.getBookItem().mBookID, chapIndex);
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
							.get(String.valueOf(book.getBookItem().mBookID) + (chapIndex + 1));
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
			// Gift links ending in 1 or 2 go to the gift flow with book id, name and chapter
			// index.
			bookUrlRouter.sendGift(getActivity(), msgs.str1, book.getBookItem().mBookID,
					book.getBookItem().mName, book.getChapIndex());
		} else if (msgs.str1.startsWith("iReaderDianZhan://")) {
			// Praise links refresh the 1-based chapter's praise and its patch item, then refresh
			// the page.
			if (book instanceof AnnotatedBook) {
				AnnotatedBook book = (AnnotatedBook) this.book;
				int chapId = book.getChapIndex() + 1;
				book.refreshPraise(chapId);//chapId 在patch里是从1开始算的
				layoutCore.reloadChapterPatchItem(false);
				scheduleRefresh();
			}
		} else if (msgs.str1.startsWith("iReaderComment://")) {
			// Comment links open the book's comment list 250 ms later.
			postDelayedRefresh();
		} else {
			// Any other link is opened by bookUrlRouter.
			bookUrlRouter.openUrl(getActivity(), book, msgs.str1);
		}
	}

	private final void playAudio(JNIMessageStrs msgs, Rect rect) {
		// A new controller plays str1 inside the container; rect is not read.
		audioPlayer = new AudioPlayerController(getActivity(), containerLayout, book);
		audioPlayer.setCallback(new AudioStopCallback(this));
		audioPlayer.play(msgs.str1);
	}

	private final void showVideo(JNIMessageStrs msgs, Rect rect) {
		// The video player is dismissed before the new video panel is created.
		dismissVideoPlayer();
		videoPlayer = new VideoPlayerController(getActivity(), book, containerLayout, rect);
		videoPlayer.setPanelStateListener(new PanelStateListener(this));

		// 为了只有一个Beyila 飘窗在显示，弹窗弹出时候，隐藏Beyila
		if (chapterListener != null) {
			chapterListener.hidePendantView();
		}
		videoPlayer.show(msgs.str1);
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
		// visibleRect is created once and reused; each message overwrites all four sides.
		if (visibleRect == null) {
			visibleRect = new Rect();
		}
		visibleRect.left = left;
		visibleRect.top = top;
		visibleRect.right = right;
		visibleRect.bottom = bottom;
	}

	private final void keepScreenOn() {
		// Forces the screen on and removes the pending off-screen task.
		activity.mForceScreenOn = true;
		if (getHandler() != null) {
			getHandler().removeCallbacks(activity.mOffScreenRunnable);
		}
		activity.setScreenOn();
	}

	private final void stopAutoRead() {
		// Auto read ends: screen timing returns to normal, the toast shows and window 900000001
		// closes. The event logs tg 0 and the shown speed, 101 minus speed; AutoReadQuitRunnable
		// follows 300 ms later.
		layoutCore.mIsAutoScrolling = false;
		activity.mForceScreenOn = false;
		activity.restScreenOn();
		APP.showToast(com.torbedor.read.school.R.string.auto_read_quit);
		mControl.dissmiss(900000001);
		activity.offScreenOn();
		try {
			ArrayMap<String, String> hashMap = new ArrayMap<>();
			hashMap.put("tg", String.valueOf(0));// 0关，1开
			hashMap.put("val", String.valueOf(100 + 1 - ConfigMgr.getInstance()
					.getReadConfig().mAutoScrollSpeed));
			BEvent.event("bkmu08", hashMap);
		} catch (Exception e) {
		}
		getHandler().postDelayed(new AutoReadQuitRunnable(this), 300L);
	}

	private final void stopAutoScroll() {
		layoutCore.onStopAutoScroll();
	}

	private final void onTtsMessage(JNIMessageStrs msgs, int ttsCmdId, int info) {
		mTtsController.handleMessage(msgs, ttsCmdId, info);
	}

	private final void updateBookId(int bookId) {
		// A 0 id keeps the item's id; BookIdUpdateRunnable runs on the UI thread either way.
		if (bookId != 0) {
			book.getBookItem().mBookID = bookId;
		}
		UiThread.post(new BookIdUpdateRunnable(this));
	}

	private final void onDownChapByTurn(int bookId, int chapId) {
		// Serial EPUBs go to turnSerializedChapter. Otherwise an existing chapter file is
		// appended; a missing one becomes the awaited chapter and downloads behind a cancelable
		// dialog, with no network check.
		if (isSerializedEpub()) {
			turnSerializedChapter(bookId, chapId);
		} else {
			String path = PATH.getChapPathName(bookId, chapId);
			if (FILE.isExist(path)) {
				ZLError error = new ZLError();
				boolean success = layoutCore.appendChap(path,
						book.getBookItem().mType, error);
				layoutCore.notifyDownLoadChapFinish(success);
				// Fee books report append failures other than code 205, naming the .error file if
				// one exists.
				if (FeeSwitch.isFeeBook(bookPath) && !success && error.code != 205) {// 非付费不统计
					ArrayMap hashMap = new ArrayMap<>();
					hashMap.put("book_id", getBookIdText());
					hashMap.put("bookPath", bookPath);
					hashMap.put("chapPath", FILE.isExist(path + ".error") ? path + ".error" : path);
					hashMap.put("scene_reason_code", String.valueOf(error.code));
					hashMap.put("error_msg", "on onJNIEventDownChapByTurn::" + error.toString());
					hashMap.put("scene_reason", String.valueOf(4));
					ServerAddress.report(BehaviorEvent.OPEN_BOOK, hashMap);
				}
			} else {
				mPendingChapterIndex = chapId;
				ChapterDownloader.getInstance().cancel(path);
				ChapterDownloader.getInstance().download(bookId, chapId, 0);
				showProgressDialog(APP.getString(com.torbedor.read.school.R.string.tip_book_chap_loading),
						new DownloadCancelListener(), path);
			}
		}
	}

	/**
	 * Same as onDownChapByTurn, but without a network the chapter fails at once and auto scroll
	 * stops.
	 */
	private final void onDownChapByScroll(int bookId, int chapId) {
		LOG.E("LOG", "CHapID:" + chapId);
		if (isSerializedEpub()) {
			turnSerializedChapter(bookId, chapId);
		} else {
			String path = PATH.getChapPathName(bookId, chapId);
			if (FILE.isExist(path)) {
				ZLError error = new ZLError();
				boolean success = layoutCore.appendChap(path,
						book.getBookItem().mType, error);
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
				if (Device.getNetType() == DeviceInfor.NET_NONE) {// 未网络连接
					APP.showToast(com.torbedor.read.school.R.string.chapter_accept_fail);
					layoutCore.onStopAutoScroll();
					layoutCore.notifyDownLoadChapFinish(false);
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

	/**
	 * Same again, but without a network TTS is stopped.
	 */
	private final void onDownChapByTts(int bookId, int chapId) {
		LOG.E("LOG", "CHapID:" + chapId);
		if (isSerializedEpub()) {
			turnSerializedChapter(bookId, chapId);
		} else {
			String path = PATH.getChapPathName(bookId, chapId);
			if (FILE.isExist(path)) {
				ZLError error = new ZLError();
				boolean success = layoutCore.appendChap(path,
						book.getBookItem().mType, error);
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
				if (Device.getNetType() == DeviceInfor.NET_NONE) {// 未网络连接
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
	}// 分页回调，对外

    /**
     * Current chapter item cache: getCurChapterItem fills it when null, and onPageTurned replaces
     * it on a chapter change.
     */
    private ChapterItem curChapterItem;


    public boolean isActive;


    private String bookTitle;
    private String bookAuthor;
    private boolean isChapterOutOfDate; // 引导

    /**
     * For books other than type 24, handleDrmToken fails the open with code 8 while this is true.
     */
    boolean isDrmLocked; // DRM是否被锁定
    /**
     * Once true, requestDrmTimeStamp fails at once with code 7 instead of asking again.
     */
    boolean isTimeStampRequested;
    /**
     * Reason text added to the DRM failure report for type 24 books.
     */
    String lastErrorReason;
    boolean hasChanged = false;

    private void turnSerializedChapter(int bookId, int ChapIndex) {
        // Chapter ids here are 1-based: index 4 is file chapter 5. A chapter already on disk
        // reloads online books or reopens for local ones; otherwise it is requested behind a
        // progress dialog.
        int chapID = ChapIndex + 1;
        String htmlPath = PATH.getSerializedEpubChapPathName(bookId, chapID);

        if (FILE.isExist(htmlPath)) {// 已经下载过
            if (!isLocalBook) {
                reloadBook();
            } else {
                this.lastErrorReason = "onSerializedEpubJNITurnChap.isExist";
                openSerializedChapter(bookId, chapID, false);
                postChapterLoaded(chapID);
            }
        } else {
            FeeLogger.getInstance().reset();
            FeeLogger.getInstance().append("chapFee,onSerializedEpubJNITurnChap,bookId=" + bookId + ",chapter=" + chapID);
            ChapterPayManager.getInstance().requestChapter(bookId, chapID, new SerializedChapterCallback(
                    BookBrowserFragment.this, bookId, ChapIndex), false);
            showProgressDialog(StringRes.openingTip,
                    new CancelDownloadListener(this), null);
        }
    }


    public final void setChapterIndex(int nIndex) {
        book.setChapterIndex(nIndex);
    }

    private final void openChapterWithFee(int bookId, int ChapIndex) {
        handleDrmToken(bookId, ChapIndex, false);
    }

    private final void openChapterForced(int bookId, int ChapIndex) {
        handleDrmToken(bookId, ChapIndex, true);
    }

    final void handleDrmToken(int bookId, int ChapIndex,
                                      boolean isTrial) {
        // Local books show a cancelable opening dialog and clear isBookOpening.
        if (isLocalBook) {
            isBookOpening = false;
            showProgressDialog(getResources().getString(R.string.opening_tip),
                    new CancelFlagListener(this), null);

        }

        // The book item's id is overwritten with bookId before any check.
        this.book.getBookItem().mBookID = bookId;
        // No network: code 6 and message 405, which finishes readers that are not local type 24.
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
            hideProgressDialog();
            reportOpenFail(6);
            getHandler().sendEmptyMessage(405);
            return;
        }
        boolean isDrm = true;
        // Type 24 books are DRM-blocked when mPageIndex equals the chapter; other books when
        // isDrmLocked is set.
        if (isSpecialBookType()) {
            if (this.mPageIndex == ChapIndex) {
                isDrm = true;
            } else {
                isDrm = false;
            }
        } else {
            isDrm = this.isDrmLocked;
        }
        // Blocked: code 8, message 405, and for fee-switched books a scene 3 report with the
        // engine error.
        if (isDrm) {
            hideProgressDialog();
            reportOpenFail(8);
            getHandler().sendEmptyMessage(405);

            if (FeeSwitch.isEnabled(bookPath)) {
                ArrayMap<String, String> ex = new ArrayMap<String, String>();
                ex.put("book_id", String.valueOf(bookId));
                ex.put("bookPath", bookPath);

                ZLError error = null;
                if (isSpecialBookType()) {
                    error = this.layoutCore.getLastError();
                    ex.put("serialized_epub_mark", String.valueOf(1));
                    ex.put("chapter_id", String.valueOf(ChapIndex));
                } else {
                    error = layoutCore.getOpenError();
                }
                if (error != null) {
                    ex.put("scene_reason_code", String.valueOf(error.code));
                    String errStr = error.toString();
                    if (isSpecialBookType()) {
                        String openErr = this.layoutCore.getOpenError() == null ? ""
                                : this.layoutCore.getOpenError().toString();
                        errStr = "getLastError=" + errStr + " ; " + "getOpenError=" + openErr + " ; "
                                + this.lastErrorReason;
                    }
                    ex.put("error_msg", errStr);
                }
                ex.put("scene_reason", String.valueOf(3));
                ex.put("isOpenBook", isLocalBook ? "0" : "1");
                if (isLocalBook) {
                    FeeLogger.getInstance().upload(ex);
                } else {
                    ServerAddress.report(BehaviorEvent.OPEN_BOOK, ex);
                }
            }
            return;
        }

        FeeLogger.getInstance().append("chapFee,onJNIEventDRMTokenInner,bookId=" + bookId + ",chapter=" + ChapIndex);
        // Otherwise a token request goes out; DrmTokenListener gets the chapter and book.
        TokenEncoder encoder = new TokenEncoder(bookId, ChapIndex, isTrial);
        DownloadManager.getInstance().request(encoder,
                new DrmTokenListener(this, ChapIndex, bookId));
    }

    /**
     * Applies a DRM time stamp. Server time is tried first; when it is empty or setMemTime fails,
     * the device time in seconds is used. Example: a null stamp gives -1, then
     * setPhoneCurtTime(now / 1000) decides.
     */
    private boolean checkTimeStamp(String timeStamp, String reason) {
        String errMsg = "";
        int result;
        if (!StringUtil.isEmpty(timeStamp)) {
            result = core.setMemTime(timeStamp);
            if (result != 0) {
                errMsg = "setMemTime=" + result + ",timeStamp=" + timeStamp;
            }
        } else {
            result = -1;
        }
        // fall back to the device clock when the server time stamp could not be applied
        if (result != 0) {
            long curTime = System.currentTimeMillis() / 1000L;
            result = core.setPhoneCurtTime(curTime);
            if (result != 0) {
                errMsg = errMsg + " ; setPhoneCurtTime=" + result + ",curTime=" + curTime;
            }
        }
        // Success reloads online type 24 books, does nothing more for local ones, and sends 410
        // for other books. Failure reports code 7, sends 406 and reports scene 8 with both
        // results.
        if (result == 0) {
            if (isSpecialBookType()) {
                if (!isLocalBook) {
                    reloadBook();
                }
            } else {
                getHandler().sendEmptyMessage(410);
            }
        } else {
            reportOpenFail(7);
            getHandler().sendEmptyMessage(406);
            String msg = errMsg + " ; SPtime=" + SPHelper.getInstance().getString("DRM_CORE_PREFIX_EpubServiceTime", "")
                    + " ; " + reason;
            ArrayMap<String, String> ex = new ArrayMap<String, String>();
            ex.put("book_id", getBookIdText());
            ex.put("bookPath", bookPath);
            ex.put("error_msg", msg);
            ex.put("scene_reason", String.valueOf(8));
            ex.put("isOpenBook", isLocalBook ? "0" : "1");
            if (isLocalBook) {
                FeeLogger.getInstance().upload(ex);
            } else {
                ServerAddress.report(BehaviorEvent.OPEN_BOOK, ex);
            }
        }
        return result == 0;
    }


    private final void requestDrmTimeStamp() {
        LOG.E("LOG", "down DRM TimeStamp");
        // Without a network the device clock is tried at once.
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
            checkTimeStamp(null, "NET_TYPE_INVALID=true");
            return;
        }
        if (this.isTimeStampRequested) {
            reportOpenFail(7);
            getHandler().sendEmptyMessage(406);
            return;
        }

        DRMHelper helper = new DRMHelper();
        helper.setCallback(new DrmCallbackHandler(this));
        helper.requestTimeStamp();
    }


    private final void onHighLightClick(int id) {
        LOG.I("LOG", "----------onJNIEventHighLightClick-----------");
        // id is the highlight's key id; an unknown id does nothing, and without visibleRect no
        // window opens.
        bookHighLight = DBAdapter.getInstance()
                .queryHighLightByKeyID(id);
        if (bookHighLight == null)
            return;
        if (visibleRect != null) {
            TwoPointF point = new TwoPointF();
            point.mPoint1 = new PointF(visibleRect.left, visibleRect.top);
            point.mPoint2 = new PointF(visibleRect.right, visibleRect.bottom);
            showHighlightWindow(point, true, true);

        }
    }

    private final void showHighLightMenu(int screenX1, int screenX2,
            int screenY1, Rect visibleRect) {
        showIdeaWindow(visibleRect, true, screenX1, screenY1, screenX2);
    }

    private final void addHighLightView() {
        // A new selection starts with no stored highlight; the overlay takes bookView's measured
        // size inside its parent.
        bookHighLight = null;
        int viewWidth = bookView.getMeasuredWidth();
        int viewHeight = bookView.getMeasuredHeight();
        highLightView = new ViewHighLight(getActivity()
                .getApplicationContext(), getHandler(), highLighter,
                layoutCore, true, viewWidth, viewHeight);

        ViewGroup vg = (ViewGroup) bookView.getParent();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        if (vg != null) {
            vg.addView(highLightView, params);
            highLightView.invalidate();
        }
    }

    private final void removeHighLightView() {
        // The highlight window closes along with the overlay; the field is cleared even when no
        // view existed.
        if (highLightView != null) {
            ViewGroup vg = (ViewGroup) highLightView.getParent();
            if (vg != null)
                vg.removeView(highLightView);
            mControl.dissmiss(900000003);
        }
        highLightView = null;

    }

    private final void logVisibility(boolean visible) {
        LOG.E("LOG", "setVisibility:" + visible);
    }

    private final void showScrollLongPressTip() {
        // Shown at most 3 times; the counter is stored after each show.
        int times = SPHelperTemp.getInstance().getInt("SCROLL_LONG",
                0) + 1;
        if (times > 3)
            return;
        APP.showToast(R.string.tip_no_longpress_on_scroll);
        SPHelperTemp.getInstance().setInt("SCROLL_LONG", times);
    }


    private final void onDividePageEnd() {
        layoutCore.onRefreshInfobar();
        // Books that need a font check log unsupported names after passing them to
        // TypefaceManager, then may show the font tip.
        if (book.needCheckFonts()) {
            String[] unsupportedFonts = layoutCore.getUnSupportFonts();
            TypefaceManager.getInstance().fixZYFontName(unsupportedFonts);
            if (unsupportedFonts != null) {
                for (int i = 0; i < unsupportedFonts.length; i++) {
                    LOG.E("LOG", "unsp font:" + unsupportedFonts[i]);
                }
            }
            showLostFontsTip(unsupportedFonts);
        }
        if (dividePageCallback != null) {
            dividePageCallback.onEnd();
        }

    }

    private final void onDividePageStart() {
        if (dividePageCallback != null) {
            dividePageCallback.onStart();
        }
    }

    private final void onDividePageChange(int nCountPage) {
        if (dividePageCallback != null) {
            dividePageCallback.onChange(nCountPage);
        }
        updateReadProgress();

    }

    private final void onPageTurned(boolean isNextPage) {
        // hasNavigated stays true once any next-page turn happened.
        hasNavigated = isNextPage | hasNavigated;
        if (navigationCallback != null) {
            navigationCallback.onNavigationSuccess();
        }
        // TTS that waits for a page resumes now.
        if (mTtsController.isWaitingPage()) {
            mTtsController.resumeFromPage();
        }
        if (galleryManager != null) {
            galleryManager.onPageChanged();
        }
        if (book instanceof AnnotatedBook) {
            AnnotatedBook aBook = (AnnotatedBook) book;
            aBook.refreshAnnotations();
        }


        // On a chapter change the filter becomes the 1-based chapter, the item cache refreshes,
        // ideas reload, the pendant is told, mPageIndex drops to -1 unless it is filter + 1, and
        // the chapter name updates.
        if (ideaFilterId != layoutCore.getChapIndexCur() + 1) {

            ideaFilterId = layoutCore.getChapIndexCur() + 1;

            curChapterItem = findCurChapterItem();

            ideaManager.loadIdeas(ideaFilterId, ideaListener);

            if (chapterListener != null) {
                chapterListener.onChapterChange(ideaFilterId);
            }
            if (mPageIndex > -1 && mPageIndex != ideaFilterId + 1)
                mPageIndex = -1;

            updateChapterInfo(book.getChapterInfo());


        }
        int chapId = getCurChapterId();
        String chapUin = String.valueOf(chapId);
        // The running tracker pair gets the new chapter id; the reading pair also gets the word
        // count and a page-turn tick.
        if (mTtsController != null && mTtsController.isRunning()) {
            mDurationTrackerD.setChapter(chapUin);

            mDurationTrackerB.setChapter(chapUin, getChapterWordCount(chapId));
        } else {
            mDurationTrackerA.setChapter(chapUin, getChapterWordCount(chapId));

            mDurationTrackerA.onPageTurning();

            mDurationTrackerC.setChapter(chapUin);
            mDurationTrackerC.onPageTurning();
        }
        updateReadProgress();
    }

    private void updateReadProgress() {
        // Recorded per book id and 1-based chapter.
        ChapterCache.getInstance().recordPosition(getBookIdText(),
                getCurChapterId(), layoutCore);
    }



    private final void showHighlightWindow(TwoPointF twoPoint,
            boolean needFocus, boolean isTagged) {

        // Window sizing: 350 dp wide, cut to the view width minus 10 dp when wider, then minus
        // twice the horizontal padding. Example at density 3: 1050 px fits a 1080 view; padding 30
        // gives 990. y is the first point's y plus 30 dp.
        int W_W = bookView.getMeasuredWidth();
        int W_H = bookView.getMeasuredHeight();
        int screenPadding = Util.dipToPixel(getActivity()
                .getApplicationContext(), 10);
        int windowsHeight = Util.dipToPixel(getActivity()
                .getApplicationContext(), 60);
        int shadowPadding = Util.dipToPixel(getActivity()
                .getApplicationContext(), 5);
        float pointY = twoPoint.mPoint1.y + windowsHeight / 2;
        int windowsWidth = Util.dipToPixel(getActivity()
                .getApplicationContext(), 350);
        if (windowsWidth > W_W) {
            windowsWidth = W_W - screenPadding;
        }
        int horPadding = DisplayConfig.getPadding()[0];
        windowsWidth -= (horPadding * 2);


        int x = shadowPadding;
        int y = (int) (pointY);
        ArrayMap<String, String> eventMap = new ArrayMap<String, String>();
        eventMap.put("tg", isTagged ? "1" : "0");

        BEvent.event("ps_menu", eventMap);

        String bookId = "";
        String bookName = "";
        if (book != null && book.getBookItem() != null) {
            bookId = String.valueOf(book.getBookItem().mBookID);
            bookName = book.getBookItem().mName;
        }


        boolean isShowRemoveBtn = (book != null && book.getBookItem() != null && book
                .getBookItem().mBookID > 0);
        WindowReadHighlight highlightWindow = new WindowReadHighlight(
                getActivity().getApplicationContext(), twoPoint,
                isShowRemoveBtn,
                bookId, bookName, x, y, windowsWidth,
                windowsHeight, 0);
        highlightWindow.noPaddingTop = true;
        int color;
        // A stored highlight shows the eraser with its own color; a new selection shows it only
        // when it overlaps one, and uses the stored default color.
        if (bookHighLight != null) {
            highlightWindow.setShowRubber(true);
            color = bookHighLight.color;
        } else {

            if (layoutCore.isHighlightOverlap(0)
                    || layoutCore.isHighlightOverlap(1)) {
                highlightWindow.setShowRubber(true);
            }

            color = SPHelper.getInstance().getInt("HighlightColor", -36352);

        }
        highlightWindow.setPaintColor(color);
        if (needFocus) {
            highlightWindow.enableFocus();
        } else {
            highlightWindow.disableFocus();
        }
        highlightWindow.setListenerWindowStatus(new HighlightWindowListener(this, highlightWindow, needFocus));
        highlightWindow.setListener(new HighlightMenuClickListener(this, color));
        String dictContent;
        // Dictionary text is the stored summary, or the selected text.
        if (bookHighLight != null) {
            dictContent = bookHighLight.summary;
        } else
            dictContent = this.layoutCore.getHighlightContent(-1, 0);
        highlightWindow.setDictListener(new DictLookupClickListener(this, dictContent));
        mControl.show(900000003, highlightWindow);
        boolean isSentence = false;
        if (this.layoutCore != null && dictContent != null) {
            isSentence = this.layoutCore.isStringParticiple(dictContent);
        }
        // With the plugin installed the text is lower-cased; isMoreAPI becomes true when
        // dictionarySwitch is false or the plugin version is below 4.0.
        if (isDictPluginInstalled()) {
            try {
                dictContent = dictContent.toLowerCase();
            } catch (Throwable e) {

            }
            boolean isMoreAPI = !SPHelperTemp.getInstance().getBoolean("dictionarySwitch", true);
            if (!isMoreAPI && dictPlugin != null && dictPlugin.getPluginInfo() != null
                    && dictPlugin.getPluginInfo().getVersion().doubleValue() < 4.0)
                isMoreAPI = true;
            highlightWindow.setDictText(dictContent,
                    dictPlugin != null ? dictPlugin.getDictionary() : null, isSentence, isMoreAPI);
        }
        highlightWindow.setParams(x, y, windowsWidth, windowsHeight,
                twoPoint, W_W, W_H, 0, shadowPadding, screenPadding);
    }

    public void showDictUpdateDialog() {
         APP.showDialog_custom(getString(R.string.ask_tital), getString(R.string.dict_dlg_has_update_message), R.array.alert_btn_tip_update_tts, new DictPluginFooterListener(this), true, null);
    }

    final void openDictPlugin() {

        String url = FileDownloadConfig.getDownloadFullPath("plugin_dict2");
        // When the plugin download task exists the plugin starts; otherwise an install dialog
        // opens.
        boolean isDowning = FileDownloadManager.getInstance().getTask(url) != null;
        if (isDowning) {
            Plugin.startPluginDICT(getActivity());
        } else {
            APP.showDialog_custom(getString(R.string.dict_dlg_restmind_title), getString(R.string.dict_dlg_notinstall_message), R.array.alert_btn_tip_install_dict,
                    new DictInstallFooterListener(this), true, null);
        }
    }

    /**
     * Reads the view's horizontal or vertical translation; ReadTouchDetector adds it to turn
     * screen points into document points.
     */
    @TargetApi(11)
    private float getTranslation(View v, boolean isHor) {
        if (isHor)
            return v.getTranslationX();
        else {
            return v.getTranslationY();
        }

    }

    private final void showTaggingView(String content, Rect visibleRect) {

        int windowsWidth = getResources().getDimensionPixelSize(
                R.dimen.padding_margin_15);
        int windowHeight = getResources().getDimensionPixelSize(
                R.dimen.padding_margin_10);

        // Input width is the display width minus four times the 15 margin: 1080 and 45 give 900.
        int diffPadding = windowsWidth << 2;
        int inputWidth = DeviceInfor.DisplayWidth();
        inputWidth -= diffPadding;
        TaggingViewExtended taggingLayout = new TaggingViewExtended(getActivity(), content,
                inputWidth, windowsWidth, windowHeight);
        taggingLayout.setInputListener(new NoteInputListener(this));
        taggingLayout.setLayoutListener(new HighlightPopupPositioner(this, taggingLayout, inputWidth, windowsWidth, windowHeight, visibleRect));
        if (this != null && getActivity().getWindow() != null) {
            getActivity().addContentView(taggingLayout, new LinearLayout.LayoutParams(
                    inputWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Added invisible and asked for input; its layout listener gets the sizes and visibleRect.
        taggingLayout.setVisibility(View.INVISIBLE);
        taggingLayout.requestInput();

    }

    private final void showTaggingSite(String content, Rect visibleRect,
            View.OnClickListener OnClick) {
        int W_W = bookView.getMeasuredWidth();
        int W_H = bookView.getMeasuredHeight();
        int windowsWidth = getResources().getDimensionPixelSize(
                R.dimen.padding_margin_15);
        int windowHeight = getResources().getDimensionPixelSize(
                R.dimen.padding_margin_10);

        int diffPadding = windowsWidth << 2;
        int inputWidth = DeviceInfor.DisplayWidth();
        inputWidth -= diffPadding;

        TaggingLayout taggingLayout = new TaggingLayout(getActivity());
        TaggingView input = new TaggingView(getActivity()
                .getApplicationContext(), content, inputWidth);

        // Window size includes margins and the arrow. It is centred on the rectangle, then kept
        // inside the view: too far left starts one margin in, too far right ends one margin from
        // the edge.
        int x = input.mWidth + windowsWidth * 2;
        int y = input.mHeight + windowHeight * 2
                + taggingLayout.getTriangleHeight();

        int winX = visibleRect.left + (visibleRect.right - visibleRect.left) / 2 - x / 2;
        int winY = visibleRect.top - y - 5;
        int triangleWidth = taggingLayout.getTriangleWidth();

        // keep the window inside the book view horizontally
        if (winX < 0) {
            winX = windowsWidth;
        } else if (winX + x > W_W) {
            winX = W_W - x - windowsWidth;
        }
        // Arrow x is relative to the window: rectangle centre minus half the arrow minus winX.
        int triangleXPosition = visibleRect.left + (visibleRect.right - visibleRect.left) / 2
                - (triangleWidth / 2 + winX);
        taggingLayout.setTriangle(triangleXPosition, true);

        float pivotY;
        // Without room above, the larger free side wins. Below uses a downward arrow, pivot 0 and
        // shrinks to the space; above shrinks to the space with pivot 1. Example: top space 100,
        // bottom 400, height 300: placed below at full height.
        if (winY < 0) {
            // not enough room above: use the larger space above or below the selection
            int topSpace = visibleRect.top - 5;
            int bottomSpace = W_H - visibleRect.bottom - 5;
            if (topSpace < bottomSpace) {
                winY = visibleRect.bottom;
                taggingLayout.setTriangle(triangleXPosition, false);
                y = bottomSpace <= y ? bottomSpace : y;
                pivotY = 0.0f;
            } else {
                if (topSpace <= y) {
                    y = topSpace;
                }
                winY = visibleRect.top - y;
                pivotY = 1.0f;
            }
        } else {
            pivotY = 1.0f;
        }

        ScrollView sc = new ScrollView(getActivity());
        sc.setLayoutParams(new WindowManager.LayoutParams(inputWidth,
                WindowManager.LayoutParams.WRAP_CONTENT));
        sc.addView(input);
        sc.setVerticalScrollBarEnabled(false);
        taggingLayout.addView(sc);
        taggingLayout.setBackgroundColor(0);
        taggingLayout.setPadding(windowsWidth, windowHeight,
                windowsWidth, windowHeight);

        if (OnClick != null)
            input.setOnClickListener(OnClick);


        WindowSite taggingWindow = new WindowSite(getActivity()
                .getApplicationContext(),
                winX, winY, x, y);
        // Pivot x is the rectangle centre's share of the window width.
        taggingWindow.setWindowPivotY(pivotY,
                (visibleRect.left + (visibleRect.right - visibleRect.left) / 2 - winX) * 1.0f / x);
        taggingWindow.setBodyView(taggingLayout);
        mControl.show(900000002, taggingWindow);
    }

    boolean isBottomEntry;
    /**
     * Shows ideas for a highlight (isNote) or for the visible page, and returns early when the
     * count is 0.
     */
    private final void showIdeaWindow(Rect rect, boolean isNote, int chapterKeyID, int chapterID, int type) {
        mReadMode = 1;
        ArrayList<Idea> listIdea = null;
        int count = 0;
        // Type 1: chapterKeyID is a highlight key id whose group selects ideas. Type -3: it is the
        // group id itself, unless the manager says to skip it.
        if (isNote) {
            if (type == 1) {
                BookHighLight highLight = DBAdapter.getInstance().queryHighLightByKeyID(chapterKeyID);
                double groupID = (highLight == null) ? -1 : highLight.getGroupId();
                count = ideaManager.getIdeaCount(chapterID, groupID, highLight);
                listIdea = ideaManager.getIdeaList(chapterID, groupID, highLight);
            }else if (type == -3) {
                if (!ideaManager.shouldSkip(chapterID, chapterKeyID)) {
                    count = ideaManager.getIdeaCount(chapterID, chapterKeyID, null);
                    listIdea = ideaManager.getIdeaList(chapterID, chapterKeyID, null);
                }
            }
        } else {
            if (ideaManager != null) {
                
                // When the page spans two chapters the upper percent becomes 1, so the count
                // covers the first chapter from its start percent to its end.
                int lastChapterID = layoutCore.getPageMinChapterIndex() + 1;
                int curChapterID = layoutCore.getPageMaxChapterIndex() + 1;
                float lastPercent = layoutCore.getPageMinPercentInChapter();
                float currentPercent = layoutCore.getPageMaxPercentInChapter();

                if (curChapterID != lastChapterID) {
                    currentPercent = 1;
                }

                // With the bottom info bar off and the book not showing counts, the count is 0 and
                // nothing is shown.
                if (!ConfigMgr.getInstance().getReadConfig().mEnableShowBottomInfobar && !book.isShowIdeaCount()) {
                    count = 0;
                } else {
                    count = ideaManager.getPageIdeaCount(lastChapterID, lastPercent, currentPercent);
                }
                listIdea = ideaManager.getPageIdeaList(lastChapterID, lastPercent, currentPercent);
                
            }
        }
       
        if (count == 0) {
            return;
        }
        
        int ideaListSize = (listIdea == null) ? 0 : listIdea.size();
        
        //阅读区域高度
        int maxHeight = bookView.getMeasuredHeight();
        //弹窗左右边距
        int marginLR = getResources().getDimensionPixelSize(R.dimen.padding_margin_15) + DisplayConfig.getPadding()[0];
        //弹窗与选中区域的间距
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        
        int dialogMainWidth = bookView.getMeasuredWidth() - marginLR * 2;
        
        //列表为空时的默认高度
        int defaultListHeight = Util.dipToPixel(getActivity(), 54);
        //底部按钮高度
        int bottomBarHeight = Util.dipToPixel(getActivity(), 50);
        //textView高度
        int text_high = Util.dipToPixel(getActivity(), 24);
        //夜间模式
        boolean isDrawBlackBg = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;

        IdeaListView listView = new IdeaListView(getActivity());
        View footView = View.inflate(getActivity(), R.layout.dialog_idea_list_view_foot_layout, null);

        listView.setId(R.id.idea_dialog_listView);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.addFooterView(footView);
        IdeaListAdapter listAdapter = new IdeaListAdapter(listIdea, isDrawBlackBg, isNote);
        listView.setAdapter(listAdapter);

        boolean useListWrap = false;
        // With ideas, the footer shows loading and the list height is measured for up to 3 rows;
        // otherwise a 54 dp default is used.
        if (ideaListSize > 0) {
            showFooterLoading(listView, footView);
            useListWrap = true;
        }

        Bitmap bitmap = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_triangle_on);
        Bitmap bitmapDown = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_triangle_down);
        // Arrow offsets are fixed shares of the arrow bitmap height: 10/23 as tail margin, 3/23 as
        // interval.
        int triangle_tail_margin = bitmap.getHeight() * 10 / 23; // 箭头与尾部距离

        //自己公开的想法id，逗号分隔
        StringBuilder ideaIds = new StringBuilder();
        // Comma-joined unique ids of the user's own public ideas; the trailing comma is removed.
        // Example: ids a and b give "a,b".
        for (int i = 0; i < ideaListSize; i++) {
            Idea idea = listIdea.get(i);
            if (!idea.isOrthersIdea() && !idea.isPrivate()) {
                ideaIds.append(idea.getUnique());
                ideaIds.append(",");
            }
        }
        if (ideaIds.length() > 0) {
            ideaIds.deleteCharAt(ideaIds.length() - 1);
        }

        //列表高度，最多按3条计算
        int listHeight = useListWrap ? ListMeasure.measureHeight(listView, listAdapter, 3, dialogMainWidth) : defaultListHeight;
        int triangleIntervalHeight = bitmap.getHeight() * 3 / 23;
        int contentHeight = listHeight + padding;
        int downHeightMax = contentHeight + bitmapDown.getHeight() + triangleIntervalHeight + bottomBarHeight;
        
        int triangleWidth = bitmapDown.getWidth();

        //提示语
        final TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13.5f);
        int color = isDrawBlackBg ? APP.getResources().getColor(R.color.color_dark_text_primary) : APP.getResources().getColor(R.color.color_common_text_primary);
    	textView.setTextColor(color);

        boolean isScrollDown;
        RelativeLayout parentView = new RelativeLayout(getActivity());
        // 除去箭头div
        RelativeLayout contentView = new RelativeLayout(getActivity());
        contentView.setId(R.id.idea_dialog_bg_context_view);
        ImageView triangleView = new ImageView(getActivity());
        triangleView.setId(R.id.idea_dialog_arrow_icon);
        //列表底部按钮
        RelativeLayout listBottomView = new RelativeLayout(getActivity());

        View line = new View(getActivity());
        line.setBackgroundColor(getResources().getColor(R.color.color_common_text_tertiary));
        RelativeLayout.LayoutParams rl_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

        listBottomView.addView(line, rl_line);

        TextView bottom_item = new TextView(getActivity());
        bottom_item.setTextSize(14);
        bottom_item.setSingleLine();
        bottom_item.setGravity(Gravity.CENTER_VERTICAL);
        String bottomHint = getResources().getString(R.string.idea_list_bottom_tip);
        bottom_item.setText(bottomHint);
        bottom_item.setTextColor(APP.getResources().getColor(isDrawBlackBg ? R.color.bookshelf_idea_night_click_color : R.color.color_common_text_tertiary));
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,bottomBarHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin =  Util.dipToPixel(getActivity(), 12) ;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        //设置widget
        int iconPix=Util.dipToPixel(getContext(), 20);
        Drawable writeIcon=getResources().getDrawable(R.drawable.icon_idea_bottom_write);
        writeIcon.setBounds(0, 0, iconPix, iconPix);
        //设置padding
        bottom_item.setCompoundDrawablePadding(Util.dipToPixel(getContext(), 5));
        bottom_item.setCompoundDrawables(writeIcon,null,null,null);

        listBottomView.addView(bottom_item, layoutParams);
        bottom_item.setOnClickListener(new IdeaClickListener(this, listIdea, isNote, bottomHint, chapterKeyID, type));
        
        int y;
        // Free space above and below the rectangle, each minus the padding; the dialog goes below
        // when more room is below.
        int rect_top = rect.top - padding;
        int rect_bottom = maxHeight - rect.bottom - padding;
        //箭头的布局参数
        RelativeLayout.LayoutParams rlparam;
        if (rect_top < rect_bottom) {
            // 将dialog 放在下面
            int heightMax = contentHeight + bitmap.getHeight() + triangle_tail_margin + bottomBarHeight;
            triangleWidth = bitmap.getWidth();
            y = rect.bottom;
            // Below: height capped at content plus arrow, tail margin and bottom bar.
            if (rect_bottom > heightMax) {
                rect_bottom = heightMax;
            }
            triangleView.setImageResource(isDrawBlackBg ? R.drawable.idea_triangle_night_on:R.drawable.idea_triangle_on);
            rlparam = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            rlparam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Arrow x centres on the rectangle, clamped between 4 dp and width minus arrow minus 4
            // dp. Example: centre 540, arrow 40, margin 60 gives 460 before clamping.
            rlparam.leftMargin = Math.min(Math.max(Util.dipToPixel(getActivity(), 4),
                    rect.left + (rect.right - rect.left) / 2 - triangleWidth / 2 - marginLR), dialogMainWidth - triangleWidth - Util
                    .dipToPixel(getActivity(), 4));
            rlparam.topMargin = 0;
            contentView.addView(triangleView, rlparam);

            int contentViewHeight = rect_bottom - padding;
            int listAreaHeight = contentViewHeight - bottomBarHeight;
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listAreaHeight - triangle_tail_margin - bitmap.getHeight());
            listParams.setMargins(0, bitmap.getHeight(), 0, 0);
            contentView.addView(listView, listParams);

            //添加说 列表底部按钮
            RelativeLayout bottomLayout = new RelativeLayout(getActivity());
            bottomLayout.setId(R.id.idea_dialog_bottom_click_layout_up);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
            bottomParams.leftMargin = Util.dipToPixel(getActivity(), 3);
            bottomParams.rightMargin = Util.dipToPixel(getActivity(), 3);
            bottomParams.bottomMargin = triangle_tail_margin;
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout.addView(listBottomView, bottomParams);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) + bottomBarHeight);
            layoutParams2.topMargin=rect_bottom-bottomBarHeight - getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) - padding;
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentView.addView(bottomLayout, layoutParams2);

            View topView = new View(getActivity());
            topView.setBackgroundResource(isDrawBlackBg ? R.drawable.idea_night_top_layer : R.drawable.idea_day_top_layer);
            int itemTopMargin=getResources().getDimensionPixelSize(R.dimen.item_idea_top_margin);
            int contentPadding=getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemTopMargin);
            topParams.topMargin = bitmap.getHeight();
            topParams.leftMargin=contentPadding;
            topParams.rightMargin=contentPadding;
            contentView.addView(topView, topParams);

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, text_high);
            textParams.topMargin = bitmap.getHeight() / 2 + listAreaHeight / 2 - textParams.height / 2;
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentView.addView(textView, textParams);
            
            contentView.setBackgroundResource(isDrawBlackBg?R.drawable.idea_content_night_on:R.drawable.idea_content_on);

            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentViewHeight);
            contentParams.bottomMargin = padding;
            parentView.addView(contentView, contentParams);
            //如果没有想法，底部列表加载回调没有背景，需要加在底部的listviewitem上
            if (ideaListSize == 0) {
                listBottomView.setBackgroundResource(isDrawBlackBg ? R.drawable.shape_bookshelf_idealist_bottom_bg_night : R.drawable.shape_bookshelf_idealist_bottom_bg);
            }
            isScrollDown = true;
        } else {
            // 将dialog 放在上面
            if (rect_top > downHeightMax) {
                // Above: height capped at downHeightMax and the window top moved up by it;
                // rect_bottom later holds this height for the window.
                rect_top = downHeightMax;
            }
            y = rect.top - rect_top;

            RelativeLayout contextLayout = new RelativeLayout(getActivity());
            contextLayout.setId(R.id.idea_dialog_out_list_control);

            int contentViewHeight = rect_top - padding;
            int listAreaHeight = contentViewHeight - bottomBarHeight;
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listAreaHeight - bitmapDown.getHeight());
            listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            listParams.topMargin = triangleIntervalHeight;
            contextLayout.addView(listView, listParams);

            contentView.addView(contextLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listAreaHeight - bitmapDown.getHeight()));

            RelativeLayout bottomLayout = new RelativeLayout(getActivity());
            bottomLayout.setId(R.id.idea_dialog_bottom_click_layout_down);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomParams.bottomMargin = bitmapDown.getHeight();
            bottomParams.leftMargin = Util.dipToPixel(getActivity(), 3);
            bottomParams.rightMargin = Util.dipToPixel(getActivity(), 3);
            bottomLayout.addView(listBottomView, bottomParams);

            triangleView.setImageResource(isDrawBlackBg?R.drawable.idea_triangle_night_down:R.drawable.idea_triangle_down);
            rlparam = new RelativeLayout.LayoutParams(bitmapDown.getWidth(), bitmapDown.getHeight());
            rlparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlparam.leftMargin = Math.min(Math.max(Util.dipToPixel(getActivity(), 4),
                    rect.left + (rect.right - rect.left) / 2 - triangleWidth / 2 - marginLR), dialogMainWidth - triangleWidth - Util
                    .dipToPixel(getActivity(), 4));
            bottomLayout.addView(triangleView, rlparam);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) + bottomBarHeight + bitmapDown.getHeight());
            layoutParams2.topMargin = rect_top-layoutParams2.height-padding;
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentView.addView(bottomLayout, layoutParams2);

            View topView = new View(getActivity());
            topView.setBackgroundResource(isDrawBlackBg ? R.drawable.idea_night_top_layer : R.drawable.idea_day_top_layer);
            int itemTopMargin=getResources().getDimensionPixelSize(R.dimen.item_idea_top_margin);
            int contentPadding=getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemTopMargin);
            topParams.addRule(RelativeLayout.ALIGN_TOP,R.id.idea_dialog_listView);
            topParams.topMargin = triangleIntervalHeight;
			topParams.leftMargin=contentPadding;
			topParams.rightMargin=contentPadding;
            contentView.addView(topView, topParams);

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, text_high);
            textParams.topMargin = (listAreaHeight - bitmapDown.getHeight()) / 2 - textParams.height / 2;
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentView.addView(textView, textParams);

            contentView.setBackgroundResource( isDrawBlackBg?R.drawable.idea_content_night_down:R.drawable.idea_content_down);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentViewHeight);
            contentParams.topMargin = padding;
            parentView.addView(contentView, contentParams);
            isScrollDown = false;
            rect_bottom = rect_top;
        }

        // The title retries loading when tapped; it starts disabled and IdeaLoadHandler enables it
        // after a failed load with an empty list.
        textView.setOnClickListener(new IdeaLoadClickListener(this, textView, listView, isNote, chapterKeyID, chapterID, type, ideaIds, isScrollDown, footView));
        textView.setEnabled(false);
        if (ideaListSize == 0) {
            textView.setText(getResources().getString(R.string.idea_loading_tip));
        }
        
        showIdeaList(listView, textView, isNote, chapterKeyID, chapterID, type, ideaIds.toString(), isScrollDown, footView);

        WindowIdea window;
        if (!useListWrap) {
            window = new WindowIdea(getActivity().getApplicationContext(), marginLR, y, dialogMainWidth, rect_bottom, false);
        } else {
            window = new WindowIdea(getActivity().getApplicationContext(), marginLR, y, dialogMainWidth, rect_bottom);
        }
        this.mCurrentWindow = window;
        isBottomEntry = !isNote;
        window.noPaddingTop = true;
        // Pivot y is 0 below and 1 above; pivot x is the arrow centre's share of the width.
        window.setWindowPivotY(isScrollDown?0:1f, ((float) (rlparam.leftMargin + triangleWidth / 2)) / dialogMainWidth);
        window.setBodyView(parentView);
        window.setListenerWindowStatus(new IdeaWindowStatusListener(this,isNote));
		mControl.show(900000002, window);
		// List滑动
		IdeaListScrollListener onScrollListener = new IdeaListScrollListener(this,
				listView, footView, textView, isNote, chapterKeyID, chapterID,
				type, ideaIds, isScrollDown);
		listView.setOnScrollListener(onScrollListener);

		// Note entries and bottom entries log different event names.
		if (isNote) {
			ArrayMap<String, String> params = new ArrayMap<String, String>();
			params.put("page_type", "reading"); // 当前页面类型
			params.put("page_name", "书籍阅读页");
			params.put("page_key", String.valueOf(book.getBookItem().mBookID)); // 当前页面唯一标识
			params.put("cli_res_type", "entre_note"); // 点击的唯一标识
			params.put("cli_res_name", "想法入口");
			params.put("note_type", "number");
			BEvent.clickEvent(params, true, null);
			BEvent.event("visitCtt_d");

		} else {
			ArrayMap<String, String> params = new ArrayMap<String, String>();
			params.put("page_type", "reading"); // 当前页面类型
			params.put("page_name", "书籍阅读页");
			params.put("page_key", String.valueOf(book.getBookItem().mBookID)); // 当前页面唯一标识
			params.put("cli_res_type", "entre_note"); // 点击的唯一标识
			params.put("cli_res_name", "想法入口");
			params.put("note_type", "bottom");
			BEvent.clickEvent(params, true, null);
			BEvent.event("visitCtt_b");
		}
	}
    
    private void loadUserAvatar(ImageView headImage,String photo_url) {
    	// Default avatar first; the image loads only when the account has an avatar, and its path
    	// is kept as the view's tag.
    	headImage.setImageResource(R.drawable.idea_default_avatar);
    	String pathName = PATH.getUsrHeadPicPath(photo_url);
    	headImage.setTag(R.id.bitmap_str_key, pathName);
    	if(!StringUtil.isEmpty(Account.getInstance().getAvatar())){
        	VolleyLoader.getInstance().get(photo_url, pathName, new  CoverImageListener(this,headImage));
        }
	}
    boolean ideaLoadDone = false;
    CloudBookInfo cloudBookInfo;
    public MotionEvent mMotionEvent = null;

    public boolean stateFlag = false;

    /** 数据源刷新事件监听 */
    public interface FooterRetryListener {
        /** 重新刷新数据 */
        void onRefresh();
        /** 加载完成，包含数据列表，以及用于加载更多的listview */
        void onListReady(ListView listView, ArrayList<Idea> ideas);
    }

    /** Sets WindowManager.LayoutParams#buttonBrightness through reflection where the field exists. */
    static class ButtonBrightnessCompat {
        private static Field sButtonBrightnessField;

        ButtonBrightnessCompat() {
        }

        static boolean isSupported() {
            if (sButtonBrightnessField != null) {
                return true;
            }
            try {
                sButtonBrightnessField = Class.forName("android.view.WindowManager$LayoutParams")
                        .getField("buttonBrightness");
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return false;
        }

        static void setButtonBrightness(WindowManager.LayoutParams params, float brightness) {
            if (sButtonBrightnessField == null) {
                return;
            }
            try {
                sButtonBrightnessField.setFloat(params, brightness);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    void showNoteDialog(ArrayList<Idea> ideas, boolean isParagraph, String endExcerpt,
                                int paragraphID, int readMode) {
        String excerpt;
        String chapterName;
        boolean enableOnlySelf;
        boolean chapterNameEmpty;
        if (isParagraph) {
            // readMode 1: paragraphID is a highlight key id; -3: paragraphID is already the group id
            if (readMode == 1) {
                BookHighLight light = DBAdapter.getInstance()
                        .queryHighLightByKeyID(paragraphID);
                if (light != null) {
                    paragraphID = (int) light.getGroupId();
                } else if (ideas != null && ideas.size() > 0) {
                    paragraphID = (int) ideas.get(0).getGroupId();
                } else {
                    paragraphID = -1;
                }
            } else if (readMode != -3) {
                paragraphID = -1;
            }
            // The group is highlighted in the engine, its text becomes the excerpt, and its
            // chapter title is looked up by 1-based chapter and group.
            layoutCore.highlightParagraph(paragraphID);
            excerpt = layoutCore.getHighlightContent(-1, 0);
            chapterName = ideaManager.getChapterTitle(
                    layoutCore.getHighlightParagraphChapterIndex() + 1,
                    (double) paragraphID);
            chapterNameEmpty = TextUtils.isEmpty(chapterName);
            enableOnlySelf = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
            ArrayMap<String, String> eventMap = new ArrayMap<>();
            eventMap.put("way", "1");
            BEvent.event("ps_note", eventMap);

        } else {
            // Page ideas quote the whole page and have no chapter name or group.
            excerpt = layoutCore.getPageContent();
            enableOnlySelf = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
            ArrayMap<String, String> eventMap = new ArrayMap<>();
            eventMap.put("way", "1");
            BEvent.event("bkmu_idea", eventMap);
            chapterName = "";
            paragraphID = -1;
            chapterNameEmpty = true;
        }
        // The last flag allows chapter names for books with a positive id; the dialog replaces
        // window 900000002.
        Bundle bundle = IdeaDialog.buildBundle(excerpt, endExcerpt, chapterName,
                enableOnlySelf, book != null && book.getBookItem() != null && book.getBookItem().mBookID > 0);
        prepareIdeaBundle(bundle);
        ideaDialog = new IdeaDialog(getActivity(),
                new HighlightSaveCallback(this, isParagraph, paragraphID, enableOnlySelf, chapterNameEmpty), bundle);
        ideaDialog.show();
        mControl.dissmiss(900000002);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type","reading");
        map.put("page_name","书籍阅读页");
        map.put("page_key",String.valueOf(book.getBookItem().mBookID));
        map.put("cli_res_type","take_note");
        map.put("cli_res_name","写想法");
        map.put("block_type","window");
        map.put("block_name","想法弹窗");
        BEvent.clickEvent(map,true,null);
    }

    /** Requests one page of ideas; highlightType 1 means highlightId is a highlight key id, -3 a group id. */
    void loadIdeas(boolean isParagraph, int highlightId, int chapterIndex, int highlightType,
                           String response, IdeaLoadHandler handler) {
        // Type 1 looks up the highlight for its group; type -3 uses the id as group; any other
        // type keeps -1.
        if (isParagraph) {
            BookHighLight light = null;
            double groupId = -1;
            if (highlightType == 1) {
                light = DBAdapter.getInstance().queryHighLightByKeyID(highlightId);
                groupId = (light == null) ? -1 : light.getGroupId();
            } else if (highlightType == -3) {
                groupId = highlightId;
            }
            // Highlight ideas load 15 per page, page ideas 3.
            ideaManager.loadHighlightIdeas(chapterIndex, groupId, light, mReadMode++,
                    15, response, handler);
        } else {
            int lowerChapter = layoutCore.getPageMinChapterIndex() + 1;
            int upperChapter = layoutCore.getPageMaxChapterIndex() + 1;
            float lowerPercent = layoutCore.getPageMinPercentInChapter();
            float upperPercent = layoutCore.getPageMaxPercentInChapter();
            if (upperChapter != lowerChapter) {
                upperPercent = 1.0f;
            }
            ideaManager.loadPageIdeas(lowerChapter, lowerPercent, upperPercent, mReadMode++,
                    3, response, handler);
        }
        // Events start from the second page: the first call passes 1 and leaves mReadMode at 2, so
        // only later calls log.
        if (mReadMode > 2) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type","reading");
            map.put("page_name","书籍阅读页");
            map.put("page_key",String.valueOf(book.getBookItem().mBookID));
            map.put("cli_res_type","load");
            map.put("cli_res_name","加载");
            map.put("block_type","window");
            map.put("block_name","想法弹窗");
            BEvent.clickEvent(map,true,null);
        }
    }

    /**
     * Marks ideas as loaded and issues the first page request. The same handler then gets an
     * IdeaFooterRetryListener that carries every argument, so later pages repeat this request.
     */
    public void showIdeaList(ListView listView, TextView title, boolean isParagraph,
                             int highlightId, int chapterIndex, int highlightType, String response, boolean isNightMode, View footerView) {
        ideaLoadDone = true;
        // IdeaLoadHandler receives isParagraph as its last argument.
        IdeaLoadHandler loadHandler = new IdeaLoadHandler(listView, title,
                getResources(), footerView, isParagraph);
        loadIdeas(isParagraph, highlightId, chapterIndex, highlightType, response, loadHandler);
        loadHandler.setCallback(new IdeaFooterRetryListener(this, isNightMode, footerView, isParagraph, highlightId,
                chapterIndex, highlightType, response, loadHandler));
    }


    /**
     * Grows the idea window to fit loaded rows: height for up to 3 rows, measured at twice the
     * width, minus the 54 dp default is added. Growing down stops at the view bottom, growing up
     * at the top margin. Example: 300 px of rows at density 3 add 138 px.
     */
    synchronized void resizeIdeaDialog(final ListView listView,
                                               final boolean isAdjustMore) {
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        final int lrMargin = getResources().getDimensionPixelSize(R.dimen.dialog_idea_lr_margin);
        IdeaListAdapter adapter = null;
        if (listView.getAdapter() instanceof IdeaListAdapter) {
            adapter = (IdeaListAdapter) listView.getAdapter();
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (IdeaListAdapter) ((HeaderViewListAdapter) listView.getAdapter())
                    .getWrappedAdapter();
        }

        int defHeight = Util.dipToPixel(getActivity(), 54);
        int height = defHeight;
        if (adapter != null && adapter.getCount() != 0) {
            int viewWidth = bookView.getMeasuredWidth() - lrMargin;
            height = ListMeasure.measureHeight(listView, adapter, 3, viewWidth << 1);
        }

        if (mControl.isShowing(900000002)) {
            AbsWindow window = mControl.getWindow(900000002);
            if (window != null) {
                if (window instanceof WindowIdea) {
                    View dialogLayout = ((WindowIdea) window).getChildAt(0);
                    final View bgContentView = dialogLayout
                            .findViewById(R.id.idea_dialog_bg_context_view);
                    final View bottomOutView = bgContentView
                            .findViewById(R.id.idea_dialog_out_list_control);

                    int extraHeight = height - defHeight;
                    if (isAdjustMore) {
                        int screenHeight = bookView.getMeasuredHeight();
                        if (((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin
                                + ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).height
                                + extraHeight >= screenHeight) {
                            extraHeight = screenHeight
                                    - (((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin
                                    + ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).height);
                        }
                    } else {
                        if (extraHeight > ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin) {
                            extraHeight = ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin;
                        }
                    }

                    // Growing up moves the top margin up by the extra height.
                    int topMargin = isAdjustMore ? ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin
                            : ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin
                            - extraHeight;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            dialogLayout.getWidth(), dialogLayout.getHeight()
                            + extraHeight);
                    params.leftMargin = ((RelativeLayout.LayoutParams) dialogLayout
                            .getLayoutParams()).leftMargin;
                    params.topMargin = topMargin;
                    dialogLayout.setLayoutParams(params);
                    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                            bgContentView.getWidth(), bgContentView.getHeight()
                            + extraHeight);
                    bgContentView.setLayoutParams(bgParams);
                    if (!isAdjustMore && bottomOutView != null) {
                        bottomOutView.setLayoutParams(new RelativeLayout.LayoutParams(bottomOutView
                                .getWidth(), bottomOutView.getHeight() + extraHeight));
                    }
                    ViewGroup.LayoutParams pp = listView.getLayoutParams();
                    pp.height = listView.getHeight() + extraHeight;
                    listView.setLayoutParams(pp);
                    // Frames animate over 300 ms: below, the background grows and the bottom bar
                    // moves; above, the list container grows too.
                    if (isAdjustMore) {
                        final View outView = bgContentView
                                .findViewById(R.id.idea_dialog_bottom_click_layout_up);
                        if (bgContentView != null && outView != null) {
                            animateFrames(new View[]{bgContentView, outView},
                                    new int[]{bgContentView.getHeight(), 0},
                                    new int[]{bgContentView.getHeight() + extraHeight, 0},
                                    new int[]{0, ((RelativeLayout.LayoutParams) outView.getLayoutParams()).topMargin},
                                    new int[]{0, ((RelativeLayout.LayoutParams) outView.getLayoutParams()).topMargin + extraHeight}, 300);
                        }
                    } else {
                        final View outView = bgContentView
                                .findViewById(R.id.idea_dialog_bottom_click_layout_down);
                        if (bgContentView != null && outView != null && bottomOutView != null) {
                            animateFrames(
                                    new View[]{bgContentView, outView, bottomOutView},
                                    new int[]{bgContentView.getHeight(), 0, bottomOutView.getHeight()},
                                    new int[]{bgContentView.getHeight() + extraHeight, 0, bottomOutView.getHeight() + extraHeight},
                                    new int[]{((RelativeLayout.LayoutParams) bgContentView.getLayoutParams()).topMargin + extraHeight + marginBottom,
                                            ((RelativeLayout.LayoutParams) outView.getLayoutParams()).topMargin, 0},
                                    new int[]{((RelativeLayout.LayoutParams) bgContentView.getLayoutParams()).topMargin + marginBottom,
                                            ((RelativeLayout.LayoutParams) outView.getLayoutParams()).topMargin + extraHeight, 0}, 300);
                        }
                    }
                }
            }
        }
    }

    /**
     * Animates each view's height and top margin from the start to the end values at the same
     * index, through View.setFrame found by reflection.
     */
    private void animateFrames(View[] views, int[] fromHeights, int[] toHeights,
                               int[] fromTopMargins, int[] toTopMargins, int duration) {
        if (views == null)
            return;
        final Method setFrame = Util.getMethod(View.class, "setFrame",
                int.class, int.class, int.class, int.class);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new MarginHeightAnimator(this, views, fromTopMargins,
                toTopMargins, fromHeights, toHeights, setFrame));
        animator.setDuration(duration);
        animator.start();

    }

    /**
     * Unwraps the adapter when a footer has wrapped it in HeaderViewListAdapter; a new empty
     * adapter is returned otherwise.
     */
    private IdeaListAdapter getIdeaAdapter(ListView listView, boolean isNightMode) {
        IdeaListAdapter adapter = new IdeaListAdapter(null, false, isNightMode);
        if (listView.getAdapter() instanceof IdeaListAdapter) {
            adapter = (IdeaListAdapter) listView.getAdapter();
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (IdeaListAdapter) ((HeaderViewListAdapter) listView
                    .getAdapter()).getWrappedAdapter();
        }
        return adapter;
    }

    /** Footer View的显示模式 */
    private void showFooterLoading(ListView list, View footer) {
        // Acts only with exactly one footer; a footer image that is not an AnimationDrawable
        // removes the footer.
        if (list.getFooterViewsCount() == 1) {
            footer.findViewById(R.id.root_view).setVisibility(View.VISIBLE);

            TextView footErrMsg = (TextView) footer.findViewById(R.id.idea_list_view_foot_fail_txt);
            footErrMsg.setVisibility(View.INVISIBLE);

            ImageView img = (ImageView) footer.findViewById(R.id.idea_list_view_foot_loading_img);
            img.setVisibility(View.VISIBLE);

            Drawable drawable = img.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) drawable;
                ad.start();
            } else {
                list.removeFooterView(footer);
            }
        }
    }

    private void showFooterError(ListView list, View footer, String err) {
        // Both need at least one footer to change.
        if (list.getFooterViewsCount() > 0) {
            footer.findViewById(R.id.idea_list_view_foot_loading_img).setVisibility(View.GONE);

            TextView footErrMsg = (TextView) footer.findViewById(R.id.idea_list_view_foot_fail_txt);
            footErrMsg.setVisibility(View.VISIBLE);
            footErrMsg.setText(err);
        }
    }


    private void showFooterRetry(ListView list, View footer, FooterRetryListener l) {
        if (list.getFooterViewsCount() > 0) {
            footer.findViewById(R.id.idea_list_view_foot_loading_img).setVisibility(View.INVISIBLE);

            TextView footErrMsg = (TextView) footer.findViewById(R.id.idea_list_view_foot_fail_txt);
            footErrMsg.setVisibility(View.VISIBLE);
            footErrMsg.setOnClickListener(new RetryOrHideClickListener(this, l, footer));
        }
    }

    final void resetHighlight() {
        // Forgets the stored highlight, closes the highlight window and refreshes the page.
        this.bookHighLight = null;
        hideHighlight(true);
    }

    /** 隐藏高亮 */
    void hideHighlight(boolean needReloadText) {
        // Closes the highlight window, clears the drawn selection and leaves highlight mode;
        // needReloadText schedules one refresh.
        if (mControl != null) {
            mControl.dissmiss(900000003);
        }
        if (highLighter != null) {
            highLighter.clearPicture();
        }
        layoutCore.exitHighlight();

        if (needReloadText) {
            scheduleRefresh();
        }
    }

    /** 反馈错误最终被调用的方法 */
    private void sendErrorReport(int type, String message) {
        String bookName = book.getBookItem().mName;
        // Form body like time=...&user=...&book=...&bookid=12&chap=0&type=2&message=..., posted as
        // UTF-8 bytes; chap is always 0.
        StringBuffer adReport = new StringBuffer().append(
                "time=" + System.currentTimeMillis()).append(
                "&user=" + Account.getInstance().getUserName()).append(
                "&book=" + bookName).append("&bookid=" + book.getBookItem().mBookID)
                .append("&chap=" + 0).append("&type=" + type).append(
                        "&message=" + message);
        HttpTask task = new HttpTask();
        task.setListener(new FeedbackHttpListener(this));
        try {
            task.post(URL.appendURLParam(URL.URL_FIND_ERROR), adReport.toString()
                    .getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LOG.E("ireader2", "findErrHttpChannel getBytes error");
        }
        resetHighlight();

    }

    final void copyHighlightText() {
        String text = bookHighLight != null ? bookHighLight.summary : layoutCore
                .getHighlightContent(-1, 0);
        // Text is converted with mode 1 when the language option is on, then copied; errors are
        // only printed.
        if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
            text = core.convertStrFanJian(text, 1);
        }
        try {
            ClipboardManager cm = (ClipboardManager) getActivity()
                    .getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
            APP.showToast(getResources().getString(R.string.content_copy));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        resetHighlight();
    }

    final void editHighlightNote() {
        long highLightId;
        // Without a stored highlight a new one is made in the default color and its id kept in
        // mHighLightId; the row is then read back.
        if (bookHighLight == null) {
            SPHelper sph = SPHelper.getInstance();
            int hlcolor = sph.getInt("HighlightColor", -36352);
            mHighLightId = book.createHighLight((String) null, hlcolor);
            highLightId = mHighLightId;
        } else {
            highLightId = bookHighLight.id;
        }
        TaskMgr.getInstance().addFeatureTask(16);
        bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(highLightId);
        hideHighlight(true);
        if (bookHighLight != null) {
            String remark = bookHighLight.remark;
            String summary = bookHighLight.summary;
            if (ConfigMgr.getInstance().getReadConfig().mLanguage && !TextUtils.isEmpty(summary)) {
                summary  = core.convertStrFanJian(summary, 1);
            }
            boolean nullNote = TextUtils.isEmpty(remark);
            // Privacy default comes from config for empty notes, otherwise from the stored
            // highlight.
            boolean enableSend = (nullNote || bookHighLight == null) ? ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself : bookHighLight.isPrivate();
            boolean enableChapterName = !(book == null || book.getBookItem() == null || book.getBookItem().mBookID <= 0);
            Bundle bundle = IdeaDialog.buildBundle(summary, remark, enableSend, enableChapterName);
            prepareIdeaBundle(bundle);

            ideaDialog = new IdeaDialog(getActivity(), new IdeaCompleteCallback(this, remark, enableSend, nullNote), bundle);
            ideaDialog.show();
        } else {
            APP.showToast(R.string.add_bookNote_isExist);
        }
    }

    void setNoteText(String filePath, String bookID, boolean hasBookID) {
        bookTitle = bookID;
        bookAuthor = filePath;
        isFirstLoad = TextUtils.isEmpty(bookAuthor);
    }

    void saveNote(final String text, final boolean isEnable,
                          final String currentRemark, final boolean isModifyVisable, boolean isEmptyRemark) {
        // Nothing is saved when both texts are empty, or when text and visibility are unchanged.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(currentRemark))
            return;
        if (!TextUtils.isEmpty(text) && text.equals(currentRemark)
                && isModifyVisable == isEnable)
            return;
        boolean addTag = TextUtils.isEmpty(text);
        if (!TextUtils.isEmpty(text)) {
            BEvent.event("ps_note01");
        }
        if (bookHighLight == null) {
            bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(
                    mHighLightId);
        }
        // privacy is 1 when isEnable is true, else 2. The unique key is built from the book key
        // and positions; an idea without a chapter gets the engine's paragraph, offset, 1-based
        // chapter and a chapter name.
        if (bookHighLight != null && bookHighLight.mIdea != null) {
            bookHighLight.mIdea.privacy = isEnable ? 1 : 2;
            BookItem bookItem = book.getBookItem();
            bookHighLight.unique = BookMarkPathHelper.buildUnique(
                    BookMarkPathHelper.getBookKey(bookItem),
                    bookHighLight.positionS,
                    bookHighLight.positionE);
            if (bookHighLight.mIdea.chapterIndex == 0) {
                bookHighLight.mIdea.chapterIndex = layoutCore
                        .getHighlightParagraphChapterIndex() + 1;
                bookHighLight.mIdea.paragraphId = layoutCore
                        .getHighlightParagraphID();
                bookHighLight.mIdea.srcOffset = layoutCore
                        .getHighlightParagraphSrcOff();
                bookHighLight.mIdea.highLightId = bookHighLight.id;
                bookHighLight.mIdea.chapterName = TextUtils.isEmpty(layoutCore
                        .getChapterNameCur()) ? String.format(APP
                        .getString(R.string.idea_from_chapter), layoutCore
                        .getChapIndexCur() + 1) : layoutCore.getChapterNameCur();
                ideaManager.updateIdea(bookHighLight);
            }
        }

        book.saveRemark(bookHighLight, text);

        // Idea updates follow text and flags: an emptied note deletes the idea, other cases update
        // it with flags taken from addTag and isEmptyRemark.
        if ((!isModifyVisable && !TextUtils.isEmpty(text) && !isEmptyRemark) || !isEnable) {
            if (TextUtils.isEmpty(text)) { // if user discards his note contents
                if (!isEmptyRemark) {
                    ideaManager.deleteIdea(bookHighLight);
                    if (!isModifyVisable) {
                        ideaManager.updateIdea(bookHighLight, false);
                    }
                }
            } else { // user has note content
                if (!isEnable) { // user wants this to be public
                    ideaManager.updateIdea(bookHighLight,
                            !((isEmptyRemark && !addTag) || isModifyVisable), null);
                } else {
                    ideaManager
                            .updateIdea(
                                    bookHighLight,
                                    addTag == isEmptyRemark ? true
                                            : false, null);
                    if (!addTag)
                        ideaManager.updateIdea(bookHighLight, false);
                }
            }
        } else {
            ideaManager.updateIdea(bookHighLight);
        }

        // Then the selection clears, the page refreshes, and window 900000002 closes;
        // hideIdeaSwitch closes it again only when isEnable is true.
        resetHighlight();
        scheduleRefresh();
        mControl.dissmiss(900000002);
        hideIdeaSwitch(isEnable);
    }

    void shareNote(final String content, final String remark, final int noteType) {
        resetHighlight();
        // NET_NONE means no connection, so a toast is shown and no share starts.
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) != DeviceInfor.NET_NONE) {
            // Share card for the idea with book name, author, cover and 1-based chapter; two JSON
            // events are sent and their errors ignored.
            String title = getString(R.string.share_note_remark);
            BookItem bookItem = book.getBookItem();
            String url = ShareUtil.getPosReading();
            String target = ShareUtil.getTypeNote();
            MessageReqNote messageReq = new MessageReqNote(title, content, remark, url, target, "");
            messageReq.mShareType = ShareCardDialog.ShareType.SHARE_TYPE_IDEA;
            messageReq.mBookName = bookItem.mName;
            messageReq.mAuthor = StringUtil.isEmpty(bookItem.mAuthor) ? "" : bookItem.mAuthor;
            messageReq.isHideEdit = false;
            String imgUrl = PATH.getBookCoverPath(bookItem.mFile);
            messageReq.mIconPath = imgUrl;
            messageReq.mBookId = getBookIdText();
            messageReq.mChapterId = String.valueOf(getCurChapterId());
            messageReq.mImageURL = URL.appendURLParam(URL.URL_COVER_DOWNLOAD + book.getBookItem().mBookID);
            messageReq.mNoteType = noteType;
            JSONObject json;
            try {
                json = new JSONObject();
                json.put("pos", ShareUtil.getPosReading());
                BEvent.event("share", json.toString());
            } catch (Exception e) {
            }
            try {
                json = new JSONObject();
                json.put("id", String.valueOf(bookItem.mBookID));
                json.put("remark", !StringUtil.isEmpty(remark));
                messageReq.add(json.toString());
            } catch (Exception e) {
            }
            Share.getInstance().onShare(getActivity(), ShareEnum.NOTE, messageReq, new ShareStatus());
        } else {
            APP.showToast(R.string.share_note_network_disconnect_tips);
        }
    }

	boolean mFirstLaunchFlag = false;

	boolean canAutoScrollFlag = true;

	boolean mFirstLaunch;

	public boolean statusFlag;
	
	private boolean toggleFlag;

	private boolean pendingFlag;
	
	String fontPath = "";

	private ArrayMap<String, String> statParams = new ArrayMap<>();
	/**
	 * 窗口监听
	 */
	private WindowStateCallback windowCallback = new WindowStateListener(this);

	private WebViewListener mWebViewClient = new WebViewEventListener(this);

	/**
	 * 添加反白（划线）
	 */
	final void addHighlight() {
		
		// Only for a new selection: added in the stored color, where a negative result means it
		// already exists.
		if (bookHighLight == null) {
			int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
			long result= book.addNote(null, color);
			TaskMgr.getInstance().addFeatureTask(16);
			if (result < 0) {
				APP.showToast(R.string.add_bookNote_isExist);
			} else {
				//埋点
				ArrayMap<String, String> map = new ArrayMap<String, String>();
				map.put("color", String.valueOf(color));
				map.put("tg","pan");
				BEvent.event("ps_color", map);
			}
			resetHighlight();
		}
	}
	
	/**
	 * 删除反白
	 */
	final void removeHighlight() {
		// A stored highlight is deleted and its slice synced as operation 2 when the book path is
		// known; without one the selection is cleared.
		if (bookHighLight != null) {
			book.deleteHighlight(bookHighLight);
			
			if(bookHighLight!=null){
			
				//同步 to cloud
				final String file = BookMarkPathHelper.getPath(book.getBook());
				if (!StringUtil.isEmpty(file)) {
					String id_position_slice = BookMarkPathHelper.getHighlightText(file,bookHighLight.positionS, bookHighLight.positionE);
					ArrayList<String> ls = new ArrayList<String>();
					ls.add(id_position_slice);
					BookMarkSyncer.getInstance().sync(2, file, ls);	
				}
				bookHighLight=null;
			}
		} else {
			book.clearSelection();
		}
		resetHighlight();
	}
	
	/**
	 * 获取课本id   字符串
	 * @return
	 */
	public String getBookIdText() {
		// "0" without a book.
		if (book == null || book.getBook() == null) {
			return "0";
		}
		return String.valueOf(book.getBook().mBookID);
	}
	
	/**
	 * 获取课本id
	 * @return
	 */
	final int getBookIdValue() {
		if (book == null || book.getBook() == null) {
			return 0;
		}
		return book.getBook().mBookID;
	}
	
	/**
	 * 选择反白颜色
	 * @param color
	 */
	final void selectHighlightColor(int color) {
		saveHighlightColor(color,true);		
	}

	/**
	 * 应用反白颜色
	 * @param color
	 */
	void applyHighlightColor(int color,boolean isusestat) {
		saveHighlightColor(color,isusestat);
	}
	
	private void saveHighlightColor(int color,boolean isusestat) {
		// The color becomes the new default. A new selection is added in it; a stored highlight is
		// recolored in the book, engine and idea manager. isusestat also logs an event and a
		// feature task.
		SPHelper.getInstance().setInt("HighlightColor", color);
		
		if(highLighter!=null){
			highLighter.setSelectColor(color);
		}
		if (bookHighLight == null) {
			if (book.addNote(null, color) < 0) {
				APP.showToast(R.string.add_bookNote_isExist);
			}
			resetHighlight();
		} else {
			book.changeHighlightColor(bookHighLight, color);
			layoutCore.editHighlightItem(bookHighLight.id, bookHighLight.getType(), bookHighLight.getType());
			layoutCore.onRefreshPage(false);
			ideaManager.updateHighlight(bookHighLight);
			resetHighlight();
		}
		
		if(isusestat){
			//埋点
			ArrayMap<String, String> map = new ArrayMap<String, String>();
			map.put("color", String.valueOf(color));
			BEvent.event("ps_color", map);
			TaskMgr.getInstance().addFeatureTask(16);
		}
	}
	
	/**
	 * 显示报错对话框
	 */
	final void showErrorAlertDailog() {
		// Six error kinds with keys 0 to 5, shown as a list dialog.
		Map<Integer, String> map = new ArrayMap<>();
		map.put(0, APP.getString(R.string.book_error_font));
		map.put(1, APP.getString(R.string.book_error_content));
		map.put(2, APP.getString(R.string.book_error_chapSort));
		map.put(3, APP.getString(R.string.book_error_ad));
		map.put(4, APP.getString(R.string.book_error_contentTitle));
		map.put(5, APP.getString(R.string.book_error_other));
		mListDialogHelper = new ListDialogHelper(getActivity(), map);
		DialogItemClickListener itemListener = new DialogItemClickListener(this);
		mListDialogHelper.buildDialogSys(getActivity(), itemListener, new DialogDismissListener(this)).show();
	}
	
	private boolean checkSdcardBook() {
		// A null book counts as external storage; Util.toastSdcard decides, and a true result
		// finishes.
		boolean isSD = book != null ? !PATH.isInternalBook(book.getBook().mFile): true;
		if (isSD && Util.toastSdcard()) {
			finish();
			return true;
		}
		return false;
	}

	final boolean isPageImageShown(){
		// False when there is no pageImageViewer.
		return pageImageViewer != null ? pageImageViewer.isShown() : false;
	}
	
	/**
	 * 设置到全屏模式
	 */
	private void updateSystemBar() {
		// Skipped while a menu shows. Without a system bar the window goes full screen; otherwise
		// full screen is forbidden.
		if (mControl.hasShowMenu()) {
			return;
		}
		if (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar == false) {
			// 设置到全屏模式
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (mSystemBarTint == null) {
				mSystemBarTint = SystemBarUtil.getSystemBar(getActivity(), true);
			}
		} else {
			// 退出到非全屏模式
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			SystemBarUtil.setSystemBarNoFull(getActivity());
		}
	}
	
	
    private boolean isImmersiveMode() {
		return ConfigMgr.getInstance().getReadConfig().isImmersive();
	}

	/**
	 * 恢复自动灭屏设置
	 */
	final void restoreScreenTimeout(){
		// Reads the system screen-off timeout into the activity and restarts its timer; errors are
		// only printed.
		onAttachLayoutHook();
		try {
			final int timeOut = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			activity.mScreenTimeOut = timeOut;
			activity.restScreenOn();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void resetAfterExit() {
		onDetachLayoutHook();
	}
	
	private void dismissVideoPlayer(){
		if(videoPlayer != null && videoPlayer.isActive()){
			videoPlayer.stop();
		}
		// videoPlayer is dropped even when it was not active.
		videoPlayer = null;
	}
	
	private void pauseVideoPlayer(){
		if(videoPlayer != null && videoPlayer.isActive()){
			videoPlayer.pause();
		}
	}
	
	private void dismissAudioPlayer(){
		if(audioPlayer != null){
			audioPlayer.stop();
		}
		// audioPlayer is dropped whether or not it existed.
		audioPlayer = null;
	}
	
	private void showLostFontsTip(String inFontPath[]){
		if(inFontPath == null){
			return;
		}
		// The tip is skipped while the page image viewer, the video player or the audio player exists.
		if(pageImageViewer != null|| videoPlayer!=null||audioPlayer != null){
			return;
		}
		// Shown at most once a day: the stored date is compared with today and updated before
		// showing.
		int showLostFonts = SPHelperTemp.getInstance().getInt("showLostFonts",0);
		if(Util.isToday(showLostFonts)){
			return;
		}
		boolean isAble = false;
		for(int i = 0; i < inFontPath.length; i++){
			if(!TextUtils.isEmpty(inFontPath[i])){
				isAble = true;
				break;
			}
		}
		// Needs at least one non-empty name and no open window; the bar opens in slot 900000004.
		if(!isAble||mControl.hasShowWindow()){
			return;
		}
		SPHelperTemp.getInstance().setInt("showLostFonts", Util.getCurrDate());
		WindowGravity bar=new WindowGravity(getActivity().getApplicationContext());;
		LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
		View rlv=inflater.inflate(R.layout.read_fonts_download,null);
		bar.setBodyView(rlv);
		bar.setBodyGravity(Gravity.BOTTOM);
		rlv.setOnClickListener(new FontOpenClickListener(this)); 
		bar.setButtomBackground(R.drawable.bg_bar_buttom);
		mControl.show(900000004, bar);
	}

	/**
	 * 显示书内搜索界面
	 */
	final void showSearchWindow() {
		if (mSearcher == null) {
			return;
		}
		WindowReadSearch mSearchCmm = new WindowReadSearch(getActivity(), mSearcher);
		// Search uses slot 800000000; in immersive mode the content is padded by the navigation
		// bar height.
		mSearchCmm.isImmersive = isImmersiveMode();
		mSearchCmm.mIsScreenPortrait = activity!=null && APP.isScreenPortrait;
		mSearchCmm.setListenerWindowStatus(new SearchWindowStatusListener(this, mSearchCmm));
		mControl.show(800000000, mSearchCmm);
		mSearchCmm.setContentPadding(mSearchCmm.isImmersive ? DeviceInfor.getNavigationBarHeight(getActivity()) : 0);
		mSearchCmm.loadSearchRecord();
		mSearchCmm.setOnItemClickListener(new SearchResultClickListener(this, mSearchCmm));
	}
	
	final void showQuickWindow() {
		WindowReadQuick mReadQuick = new WindowReadQuick(getActivity().getApplicationContext());
		mReadQuick.setListenerWindowStatus(new QuickWindowStatusListener(this, mReadQuick));
		mReadQuick.setSearchRectListener(new QuickWindowClickListener(this, mReadQuick));
		mControl.show(900000002, mReadQuick);
		
		getHandler().post(new NavigationBarCloseTask(this));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// In single-window mode the video player is only paused. In multi-window mode it is
		// stopped, or, if it is not active, a shown page image viewer is hidden.
		if(!activity.isInMultiWindow()){
			pauseVideoPlayer();
		}else{
			if(videoPlayer !=null && videoPlayer.isActive()){
				videoPlayer.stop();
			}else if(pageImageViewer != null && pageImageViewer.isShown()){
				pageImageViewer.hide();
			}
		}
		initTouchListener();
		// Message 910038 after 100 ms and the gesture detector set-up after 500 ms run later,
		// after this callback returns.
		getHandler().sendEmptyMessageDelayed(910038, 100);
		getHandler().postDelayed(new InitGestureDetectorTask(this), 500);
		if(videoPlayer != null){
			videoPlayer.reset(0);
		}
		if(highLightView != null){
			resetHighlight();//清空反白
		}
		
		if(chapterListener!=null){
			chapterListener.onConfigurationChanged(newConfig);
		}
		
		closeNavigationBarIfHidden();
		if (APP.isInMultiWindowMode && mCatalogPanel!=null) {
			mCatalogPanel.onConfigurationChanged(newConfig);
		} 
		super.onConfigurationChanged(newConfig);
	}
	
    @Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		// Running video stops and the image viewer hides; windows adapt, then the pendant and idea
		// dialog are told.
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		if (null != videoPlayer && videoPlayer.isActive()) {
			videoPlayer.stop();
		}
		if(pageImageViewer != null && pageImageViewer.isShown()){
			pageImageViewer.hide();
		}
		refreshMultiWindowState();
		if (chapterListener != null) {
			chapterListener.onMultiWindowModeChanged(isInMultiWindowMode);
		}
		if (ideaDialog != null && ideaDialog.isShowing()) {
			ideaDialog.onMultiWindowChanged(isInMultiWindowMode);
		}
	}
    
    private void refreshMultiWindowState(){
    	if (mControl != null && mControl.hasShowWindow()) {
    		mControl.resetByMultiWindow(isImmersiveMode());
    		mControl.onMultiWindowModeChanged(APP.isInMultiWindowMode);
    	}
    }

    /**
     * 打开赠送页面
     */
	final void openGiftPage() {
		// Extras need a book; launched with request 8455, whose result onActivityResult turns into
		// a gift.
		Bundle bd = new Bundle();
		if (book != null && book.getBook() != null) {
			if (book.getBook() != null) {
				bd.putString("id", String.valueOf(book.getBook().mBookID));
				bd.putInt("chapterId", book.getCurChapIndex());
				bd.putInt("fromType", 2);
				bd.putString("name", book.getBook().mName);
				BookStatHelper.record(String.valueOf(book.getBook().mBookID), book.getBook().mName);
			}
		}
		if (getActivity() == null) {
			return;
		}
		DynamicPluginLauncher.launch(true, getActivity(), DynamicPluginLauncher.getPluginPath("pluginwebdiff_schclass")+"/SendGiftFragment", bd, 8455, true);
	}

	/**
	 * 展示课本尾页
	 * @param isBookEnd
	 */
	private void showBookTail( boolean isBookEnd) {

		try {
			//课本结尾页统计打点
			ArrayMap<String, String> map = new ArrayMap<String, String>();
			map.put("bid", ""+book.getBook().mBookID);
			map.put("cid", ""+core.getPositionChapIndex(layoutCore.getPosition()));
			BEvent.event("bkov01", map);
		} catch (Exception e) {
		}
		
		//课本结尾
		boolean isFee = book.isFinished() || book.getBook().mBookOverStatus == 1 || (book.getBook().mBookID == 0) || mPresenter.isChargeable();
		// The tail page opens when the book is finished, marked over, has no id, or is chargeable.
		if(isFee){
			if (getActivity() == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("bookId", book.getBook().mBookID);
			
			DynamicPluginLauncher.launch(true, getActivity(), DynamicPluginLauncher.getPagePath("BookTailFragment"), bundle, -1, true);
		}
	}
	
	public void showVipBuyDialog(final VipBuyCallback bc) {
		IreaderApplication.getInstance().runTask(new ShowVipBuyDialogTask(this, bc));
	}
	
	final void orderChapters(boolean batch) {
		// true maps to type 1, false to 0.
		orderChapters(batch ? 1 : 0);
	}

	public void orderChapters(int type) {
		// Net type -1 shows a toast and stops.
		if(Device.getNetType() == -1){
			APP.showToast(R.string.tip_net_error);
			return;
		}
		Intent intent = new Intent(getActivity(), ActivityFee.class);
		intent.putExtra("start_from", 1);
		String url = "";
		int bookID = layoutCore.getBookProperty().getBookId();
		if (!isSpecialBookType()) {
			// Books other than type 24 start at the current chapter's 1-based id and move on while
			// chapters exist, stopping at the first missing chapter with no file; cid is that
			// index + 1. Example: current index 2 starts at 3; a missing chapter 3 with no file
			// gives cid 4.
			int index = core.getPositionChapIndex(layoutCore.getPosition()) + 1;
			String path = PATH.getChapDir();
			if (!new File(path).exists()) {
				APP.showToast(APP.getString(R.string.pack_accept_fail));
				return;
			}

			while (book.getChapterCount() > index) {
				String fileName = PATH.getChapPathName(bookID, index);
				LOG.I("LOG", "bookID:" + bookID + " chapID:" + index);
				if (layoutCore.isMissingChap(index)) {
					File fd = new File(fileName);
					if (!fd.exists()) {
						break;
					}
				}
				index += 1;
			}
			url = URL.URL_PACKORDER + "&bid=" + bookID + "&cid=" + (index + 1) + "&pk=client_bkOrder&pca=ReadMenu&vBuy=" + type;

		} else {
			// Type 24 starts at the 1-based current chapter and moves on until a chapter is
			// downloaded (0-based check) or the list ends; cid is that index, and chapFeeRunning
			// is set.
			int index = book.getCurChapIndex()+1;
			if(layoutCore.isHtmlFeePageCur()){
				index = book.getCurChapIndex()+1;
			}
			while (book.getChapterCount() > index) {
				if (((EpubBook) book).isChapDownloaded(index - 1)) {
					break;
				}
				index += 1;
			}

			chapFeeRunning = true;
			url = URL.URL_PACKORDER + "&bid=" + bookID + "&cid=" + index + "&pk=client_bkOrder&pca=ReadMenu&vBuy=" + type;
		}
		// 埋点
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("page_type", "reading_detail");
		map.put("page_name", "电子书阅读页");
		map.put("cli_res_name", "点击购买");
		map.put("cli_res_type", "purchase");
		map.put("cli_res_id", getBookIdText());
		
		// Opened with request 4096; the city listener is set before the start.
		BookCityWindowManager.getInstance().setCityListener(cityWindowListener);
		intent.putExtra("feeUrl", url);
		startActivityForResult(intent, 4096);
		BEvent.clickEvent(map, true, null);
	}
	
	
	/**
	 * 加载课本云标签
	 */
	private void loadBookNotes() {
		BookMarkSyncer.getInstance().loadNotes(layoutCore, book.getBook().mID,new CloudBookMarkCallback(this));
	}
	
	/**
	 * 显示云端阅读进度同步提示
	 */
	private void showCloudProgressDialog() {
		// Shown at most once: mCloudShown is set before the position checks, so a skip still ends
		// later tries. It needs a cloud position ahead of the current one (comparePosition
		// negative), not on this page, no TTS, and no other view or window.
		if (layoutCore == null || mBookNote == null) {
			return;
		}
		
		if (mCloudShown) {
			return;
		}
		
		if (isSpecialBookType() && !catalogLoaded) {
			return;
		}
		
		mCloudShown = true;
		if (layoutCore.isTempChapterPosition(mBookNote.readPosition)) {
			return;
		}
		
		if (StringUtil.isEmpty(mBookNote.readPosition) || StringUtil.isEmpty(layoutCore.getPosition())) {
			return;
		}
		
		if (layoutCore.isPositionInCurPage(mBookNote.readPosition)) {
			return;
		}
		
		int compare = core.comparePosition(layoutCore.getPosition(), mBookNote.readPosition);
		
		if (compare >= 0) {
			return;
		}
		
		if (mTtsController != null && mTtsController.getStatus() == TTSStatus.Play) {
			return;
		}
		
		if(isFinishing()){
			return;
		}
		
		View root = (View) containerLayout.getParent();
		View rootWidnow = getActivity().getWindow().getDecorView();
		
		if (rootWidnow != null && rootWidnow instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) rootWidnow;
			parent.getChildCount();
		}	
		
		int count = 1;
		if (root != null && root instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) root;
			count = parent.getChildCount();
		}
		
		// 没有其他窗口显示时才弹提示框
		if (count <= 1 && (mControl == null || !mControl.hasShowWindow())) {
		} else {
			return;
		}
		
		if (mBookNote == null) {
			return;
		}
		
		int resId = R.string.cloud_load_book_sys;
		
		if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
			resId = R.string.cloud_load_book_sys_night;
		}
		
		/**
		 * 时间处理
		 */
		String time = "";
		// A time from today shows as today, others as a date.
		final boolean ret = Util.compareToday(mBookNote.readTime, System.currentTimeMillis());
		if (ret) {
			time = getString(R.string.today); // 今天
		} else {
			time = Util.getyyyy_MM_dd(mBookNote.readTime);
		}
		
		if (StringUtil.isEmpty(mBookNote.readPosition)) {
			return;
		}
		
		String chapName = layoutCore.getChapterNameByPosition(mBookNote.readPosition);// 位置对应的章节名字
		LOG.I("LOG", "rsp.mReadpostion:"+mBookNote.readPosition + " chapName:" + chapName);
		if (StringUtil.isEmpty(chapName)) {
			chapName = APP.getString(R.string.chap_name_none);
		}
		  
		// Text fills date, time, the device name or a default, and the chapter name or a default.
		String text = String.format(getString(resId), time, Util.getHH_mm(mBookNote.readTime), (StringUtil.isEmpty(mBookNote.deviceName)? getString(R.string.device_none):mBookNote.deviceName), chapName);
		Spanned htmlText =  Html.fromHtml(text);
		
		activity.getAlertDialogController().setListenerResult(new GotoPositionDialogListener(this));
		ViewGroup mContentView = DefaultView.getDefaultContent("", new SpannableStringBuilder(htmlText));
		activity.getAlertDialogController().showDialog(getActivity(), mContentView,APP.getString(R.string.syc_read_progress),false,false);
	}
	
	/**
	 * 关闭菜单
	 * @param windowId
	 */
	final void dismissMenuWindow( int windowId) {
		mControl.dissmiss(windowId);
		if(bookMenu!=null){
			bookMenu.showMagazine(mControl);
		}
		
	}
	
	/**
	 * Type 24 checks pending downloads by book key, others pending progress by file; a pending one
	 * asks before exit and stops finish.
	 */
	private boolean showCacheDownloadDialog() {
		BookItem bookInfo = book == null ? null : book.getBook();
		String fileName = bookInfo == null ? String.valueOf(this.hashCode()) : bookInfo.mFile;
		String id = BookIdHelper.getKey(bookInfo == null ? "0" : ("" + bookInfo.mBookID));

		boolean result = false;
		if (isSpecialBookType()) {
			result = DownloadManager.getInstance().hasPending(id);
		} else {
			result = ReadProgressManager.getInstance().hasPending(fileName);
		}
		if (result) {
			// 有待下载缓存
			String title = getString(R.string.exit_reading);
			String text = APP.getString(R.string.chap_download_cache_tip);
			APP.showDialog(title, text, R.array.chap_cache_download, new CacheDownloadDialogListener(this, id, fileName), null);
			return true;
		}
		return false;
	}
	
	
	/**
	 * The window starts hidden and is added over the activity; the manager shows it as type 4.
	 */
	public void showBookCityWindow(String url) {
		mBookCityWindow = new CommonWindow(getActivity());
		mBookCityWindow.setWindowType(3);
		mBookCityWindow.setWindowStateCallback(windowCallback);
		mBookCityWindow.setCloseListener(new WindowCloseCallback(this));
		mBookCityWebView = mBookCityWindow.getWebView();
		mBookCityWebView.setWebViewListener(mWebViewClient);
		mBookCityWebView.loadUrl(url);
		BookCityWindowManager.getInstance().setJsListener(mBookCityCloseListener);
		
		ViewGroup.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mBookCityWindow.setVisibility(View.GONE);
		getActivity().addContentView(mBookCityWindow, param);
		BookCityWindowManager.getInstance().showWindow(4, mBookCityWindow);
		
	}
	
	final void removeBookCityWindow() {
		// Removed from its parent; fields and JS listener are cleared.
		if (mBookCityWindow != null) {
			ViewGroup parentOld = (ViewGroup) mBookCityWindow.getParent();
			if (parentOld != null) {
				parentOld.removeView(mBookCityWindow);
			}
		}
		mBookCityWindow = null;
		mBookCityWebView = null;
		BookCityWindowManager.getInstance().setJsListener((WindowJsListener)null);
		 
	}
	
	final void postDelayedRefresh(){
		// The book's comment list opens after 250 ms.
		getHandler().postDelayed(new OpenBookBbsTask(this), 250);
	}
    private boolean vipPageOpened;
    private boolean mIsOrderPending;
    boolean moreButtonShown;
    public boolean isOldEbook;
    MoreMenuChecker moreChecker;
    private boolean mIsStopped;
    private boolean mIsRestored;
    private float progressRatio;
    boolean dividePending;
    private boolean mIsPageTurning;
    private Rect mVisibleRect;
    boolean mLayoutPending = false;
    private boolean deleteDialogShown = false;

    /**
     * 1-based id of the engine's current catalog item, -1 when it is not a ChapterItem.
     */
    public int getCurChapterId() {
        Object cateItem = layoutCore.getCatalogItemCur();
        if (cateItem != null && cateItem instanceof ChapterItem) {
            return ((ChapterItem) cateItem).getId() + 1;
        }
        return -1;
    }

    /**
     * Uses the cached current item; the argument is not read.
     */
    public int getChapterWordCount(int curChapterIndex) {
        ChapterItem chapterItem = getCurChapterItem();
        return chapterItem == null ? 0 : chapterItem.mWordCount;
    }

    public ChapterItem getCurChapterItem() {
        if (curChapterItem == null) {
            curChapterItem = findCurChapterItem();
        }
        return curChapterItem;
    }

    /**
     * -1 gives the first chapter; otherwise the first item whose id + 1 matches. Null without
     * chapters.
     */
    public ChapterItem findCurChapterItem() {
        List<ChapterItem> chapList = book.getChapterList(false);
        if (chapList != null && chapList.size() > 0) {
            if (getCurChapterId() == -1)
                return chapList.get(0);
            else {
                Iterator<ChapterItem> it = chapList.iterator();
                while (it.hasNext()) {
                    ChapterItem item = it.next();
                    if (getCurChapterId() == item.getId() + 1)
                        return item;
                }
            }
        }

        return null;
    }

    @Override
    public String onLoadInformationIdeaCountEvent(int starIndex, float starOff, int endIndex, float endOff) {
        int count = 0;
        try {
            // Counts ideas in the start chapter (1-based) from starOff; a range over two chapters
            // extends to 1. Errors give "0".
            if (starIndex != endIndex) {
                endOff = 1;
            }
            count = ideaManager.getIdeaCount(starIndex + 1, starOff, endOff);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(count);
    }

    final boolean needsBookRelation() {
        // True while loading and the stored count for this book is below 2.
        return mIsLoading && DbManager.getInstance().getInt("bookRelation" + bookId, 0) < 2;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Landscape adds disable_exit_anim true, portrait false.
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        intent.putExtra("disable_exit_anim", isLand);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        intent.putExtra("disable_exit_anim", isLand);
        super.startActivity(intent);
    }

    public void showAutoScrollTip() {
        // The counter starts at the app version number; the tip shows while it is from that value
        // to value + 2. Example: version 700 shows for 700, 701 and 702.
        int defaultMax = Integer.parseInt(Device.APP_UPDATE_VERSION);
        int leastShowNum = defaultMax + 3;

        int freshNum = SPHelperTemp.getInstance().getInt("AutoScrollNum", defaultMax);
        if (freshNum < defaultMax || freshNum >= leastShowNum) return;

        SPHelperTemp.getInstance().setInt("AutoScrollNum", freshNum + 1);
        APP.showToast(R.string.tip_auto_scroll);
    }

    public void showSystemStatusBarIfHidden() {
        // Only API 18 with the system bar off.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && !ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            activity.showSystemStatusBar();
        }
    }

    /**
     * Type 24; false without a book or item.
     */
    final boolean isSpecialBookType() {
        if (book == null
                || book.getBookItem() == null) {
            return false;
        }
        return book.getBookItem().mType == 24;
    }

    private void initDictPlugin() {
        // The dictionary is loaded only when its meta file and install check pass.
        dictPlugin = (DictPlugin) PluginFactory.createPlugin("plugin_dict2");
        if (isDictPluginInstalled()) {
            dictPlugin.loadDict();
        }
    }

    private boolean isDictPluginInstalled() {
        if (dictPlugin != null) {
            if (FILE.isExist(PluginUtil.getPlugDir("plugin_dict2") + "plugin.meta")
                    && dictPlugin.isInstall(0.0, false)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public JNIHtmlItem onLoadFeeHtml(int chapterId) {
        // Null means no fee page: not type 24, book loaded, free chapter, auto-buy, or effect mode
        // 3.
        if (!isSpecialBookType()) {
            return null;
        }
        if (book.isLoaded()) {
            return null;
        }
        if (!((EpubBook) book).isFeeChapter(chapterId)) {
            return null;
        }

        if (AutoBuyStore.isAutoBuy(book.getBookItem().mBookID)) {
            return null;
        }
        if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
            return null;
        }
        return mPresenter.loadFeeHtml(String.valueOf(book.getBookItem().mBookID), chapterId);
    }

    public void postChapterLoaded(int chapterIndex) {
        // Skipped for loaded books; otherwise ReloadFeeHtmlTask is posted with the chapter, or -1
        // and -2 from callers.
        if (book.isLoaded()) {
            return;
        }
        getHandler().post(new ReloadFeeHtmlTask(this, chapterIndex));
    }

    @Override
    public boolean onBackPress() {
        // Back always goes through finish and is consumed.
        finish();
        return true;
    }

    public boolean isBookLoaded() {
        return book != null && book.isLoaded();
    }

    public void closeNavigationBarIfHidden() {
        // The bar closes only when none of windows 900000001, 900000000, 800000000 and 900000004
        // shows.
        if (mControl != null
                && !mControl.isShowing(900000001)
                && !mControl.isShowing(900000000)
                && !mControl.isShowing(800000000)
                && !mControl.isShowing(900000004)) {
            SystemBarUtil.closeNavigationBar(getActivity());
        }
    }

    /**
     * Diagnostic text on both files' flags; paths appear only in the before report.
     */
    final String describeRenameFiles(final String fileZero, String fileNew, boolean before) {
        StringBuilder sb = new StringBuilder();
        sb.append(before ? "Rename Before, " : "Rename After, ");

        File zeroFile = new File(fileZero);
        sb.append("fileZero=");
        if (before) {
            sb.append(fileZero);
        }

        sb.append(", isHidden=");
        sb.append(zeroFile.isHidden());
        sb.append(", exists=");
        sb.append(zeroFile.exists());
        sb.append(", canRead=");
        sb.append(zeroFile.canRead());
        sb.append(", canWrite=");
        sb.append(zeroFile.canWrite());

        File newFile = new File(fileNew);
        sb.append(" ；");
        sb.append(" fileNew=");

        if (before) {
            sb.append(fileNew);
        }

        sb.append(", isHidden=");
        sb.append(newFile.isHidden());
        sb.append(", exists=");
        sb.append(newFile.exists());
        sb.append(", canRead=");
        sb.append(newFile.canRead());
        sb.append(", canWrite=");
        sb.append(newFile.canWrite());

        return sb.toString();
    }

    private void notifyChapterDownloaded(int chapterId, int errCode, boolean silent) {
        layoutCore.notifyDownLoadChapFinish(true);
    }

    void handleDrmError(DrmResultInfo info) {
        APP.hideProgressDialog();
        // Code 20713 shows the message, logs out and finishes after 650 ms.
        if (info.code == 20713) {
            APP.showToast(info.msg);
            APP.logout();

            K12Rely.getHandler().postDelayed(new FinishActivityTask(BookBrowserFragment.this), 650L);
            return;
        }
        boolean merge = false;

        // Type 24 with auto-buy orders the chapter directly.
        boolean isDirectOrder = isSpecialBookType() && AutoBuyStore.isAutoBuy(info.bookId);
        if (isDirectOrder) {
            DrmDownloadCallback callback = new DrmDownloadCallback(this, info);
            ChapterFeeController.getInstance().log("chapFee,handleDrmErrorNeedBuy,isAutoOrder,bookId=" + info.bookId + ",chapter=" + info.chapterId);
            ChapterPayManager.getInstance().requestOrder(info.bookId, info.chapterId, callback, false);
            return;
        }

        String msg;
        if (StringUtil.isEmpty(info.msg)) {
            msg = getString(R.string.tip_openbook_fail_drm_usr_invalid);
        } else {
            msg = info.msg;
        }
        String buy = getString(R.string.btn_cancel);
        String center = getString(R.string.drm_error_dialog_positive);
        String btn = "";
        // Third button: 20709 or 20712 VIP; msgType 5, 20711 or status 1 generic; 20710 coupons;
        // status 3, 20713 or 20714 single button; else free read for online non-magazine books.
        // Example: 20710 gets coupons.
        if (20709 == info.code
                || 20712 == info.code) {
            btn = getString(R.string.drm_error_dialog_neutral_vip);
        } else if (5 == info.msgType || 20711 == info.code) {
            btn = getString(R.string.drm_error_dialog_neutral);
        } else if (20710 == info.code) {
            btn = getString(R.string.drm_error_dialog_neutral_coupons);
        } else if (1 == info.mStatus) {
            btn = getString(R.string.drm_error_dialog_neutral);
        } else if (3 == info.mStatus || info.code == 20713
                || info.code == 20714) {
            center = getString(R.string.drm_error_dialog_single_btn);
            btn = "";
            buy = "";
            merge = true;
        } else {
            if (!isLocalBook && !book.getBookItem().isMagazine()) {
                btn = getString(R.string.drm_error_dialog_free_read);
            }
        }

        ActivityBase activity = (ActivityBase) getActivity();
        activity.getAlertDialogController().setListenerResult(new DrmDialogListener(this, info, btn, merge));
        activity.getAlertDialogController().showDialog(activity, msg, getString(R.string.ask_tital), buy, btn, center, true, false);
    }

    private void handleDrmOrderError(DrmResultInfo info) {
        // -1 means no network: code 10, then finish unless local type 24.
        if (Device.getNetType() == -1) {
            reportOpenFail(10);
            if (isSpecialBookType() && isLocalBook) {
                return;
            }
            finish();
            return;
        }
        // Type 24 orders the chapter kept in lastResultCode; others reopen the book URL with
        // chapFeeShown set.
        isWaitingResult = true;
        if (isSpecialBookType()) {
            lastResultCode = info.chapterId;
            APP.showProgressDialog(APP.getString(R.string.loading_order),
                    new BookBrowserCancelListener(this), null);
            ChapterFeeController.getInstance().log("chapFee,handleDrmErrorNeedBuy,showDialog,bookId=" + info.bookId + ",chapter=" + info.chapterId);
            ChapterPayManager.getInstance().requestOrder(info.bookId, info.chapterId, null, false);
        } else {
            chapFeeShown = true;
            if (book == null || book.getBookItem() == null) {
                return;
            }
            String url = "iReaderEpub://book?bookid=" + book.getBookItem().mBookID;
            bookUrlRouter.open(getActivity(), book, url);
        }
    }

    private void openVipPage(DrmResultInfo info) {
        // Type 24 keeps the chapter; the VIP page opens with pk and pca parameters.
        vipPageOpened = true;
        if (isSpecialBookType()) {
            lastResultCode = info.chapterId;
        }
        String url = URL.appendURLParamNoSign((VipUrlConstants.VIP_URL));
        url = Util.pinUrlParam(url, "pk=CLI_my_vip&pca=reading");
        OnlineLauncher.openUrlOnUiThreadDelayed(getActivity(), url, false, false);
    }

    private void resumeDrmPurchase() {
        // Type 24 online books rerun onBookOpenSuccess, local ones ask for a trial token; others
        // send 410.
        if (isSpecialBookType()) {
            if (!isLocalBook) {
                onBookOpenSuccess(lastResultCode);
            } else {
                ChapterFeeController.getInstance().clear();
                ChapterFeeController.getInstance().log("chapFee,resumeDrm,bookId=" + getBookId2() + ",chapter=" + lastResultCode);
                handleDrmToken(getBookId2(), lastResultCode, true);
            }
            return;
        } else {
            getHandler().sendEmptyMessage(410);
        }
    }

    /**
     * Empty list when there is no menu bar.
     */
    public ArrayList<View> getTopViews() {
        ArrayList<View> views = new ArrayList<View>();

        if (mReadMenuBar == null) return views;
        if (mReadMenuBar.getTopView() != null) {
            views.add(mReadMenuBar.getTopView());
        }
        return views;
    }

    /**
     * Bottom views of the menu bar and shown windows; null when none exists.
     */
    public ArrayList<View> getBottomViews() {
        ArrayList<View> views = new ArrayList<View>();
        if (mReadMenuBar != null && mReadMenuBar.getBottomView() != null) {
            views.add(mReadMenuBar.getBottomView());
        }

        if (currentWindow != null && currentWindow.getBottomView() != null) {
            views.add(currentWindow.getBottomView());
        }

        if (autoScrollWindow != null && autoScrollWindow.getBottomView() != null) {
            views.add(autoScrollWindow.getBottomView());
        }

        if (ttsWindow != null && ttsWindow.getBottomView() != null) {
            views.add(ttsWindow.getBottomView());
        }

        if (backgroundThemeWindow != null && backgroundThemeWindow.getBottomView() != null) {
            views.add(backgroundThemeWindow.getBottomView());
        }

        if (activeWindow != null && activeWindow.getBottomView() != null) {
            views.add(activeWindow.getBottomView());
        }

        if (brightNewWindow != null && brightNewWindow.getBottomView() != null ) {
            views.add(brightNewWindow.getBottomView());
        }

        if (bookMenu != null && bookMenu.getMagazineList() != null && bookMenu.getMagazineList().getBottomView() != null) {
            views.add(bookMenu.getMagazineList().getBottomView());
        }

        if (views.size() <= 0) {
            return null;
        }

        return views;
    }

    public void adjustBottomOffset(View parent) {

        if (parent == null || parent.findViewById(android.R.id.content) == null) {
            return;
        }

        // Only for a bottom-entry idea window. Example: window bottom 1000 and bottom view 950
        // give offset 50; later calls move the view so its bottom sits 50 above the window bottom.
        if (mCurrentWindow == null || mCurrentWindow.getBottomView() == null || !isBottomEntry) {
            return;
        }
        if (bottomOffset == 0) {
            bottomOffset = (mCurrentWindow.getBottom() - mCurrentWindow.getBottomView().getBottom());
        }
        int b_t = mCurrentWindow.getBottomView().getBottom();
        int b_h = mCurrentWindow.getBottom() - bottomOffset;
        int offset = b_h - b_t;
        mCurrentWindow.getBottomView().offsetTopAndBottom(offset);
    }

    private void showIdeaFromBundle(Bundle bundle) {
        if (book == null || book.getBookItem() == null) {
            return;
        }
        IdeaDialog.show(bundle, String.valueOf(book.getBookItem().mBookID), book.getBookItem().mName);
    }

    public void showDeleteContentDialog() {
        // Shown once per fragment, and only with the stored flag for this book and an EpubBook not
        // yet loaded.
        if (deleteDialogShown ) return;

        boolean isBookSourceDeleteEnabled = DbManager.getInstance().getBoolean("chapter_content_delete_dialog" + getBookId2(), false);
        if (!isBookSourceDeleteEnabled)  return;
        if (getActivity() == null || !(getActivity() instanceof ActivityBase))  return;

        boolean showEpubDialog = book instanceof EpubBook && !book.isLoaded();
        if (!showEpubDialog)  return;

        deleteDialogShown = true;

        AlertDialogController alertController = ((ActivityBase) getActivity()).getAlertDialogController();
        ViewGroup dialogContentView = (ViewGroup) View.inflate(getActivity(), R.layout.delete_content_check, null);
        Util.applyAlertDialogCenterMargin(dialogContentView);

        TextView messageView = (TextView) dialogContentView.findViewById(R.id.delete_content_show);
        messageView.setText(R.string.read_chap_error_delete_content);

        CheckBox checkBox = (CheckBox) dialogContentView.findViewById(R.id.delete_source_checkbox);

        checkBox.setOnClickListener(new UnshowOnCheckedListener(this, checkBox));
        dialogContentView.findViewById(R.id.checkbox_container).setOnClickListener(new UnshowToggleListener(this, checkBox));

        alertController.setListenerResult(new DeleteEpubDialogListener(this, checkBox));
        alertController.showDialogSingle(getActivity(), dialogContentView
                , APP.getString(R.string.ask_tital)
                , APP.getString(R.string.btn_cancel)
                , "", APP.getString(R.string.btn_ok), false, true);
    }

    void sendClickEvent(String res) {
        if (book == null || book.getBookItem() == null) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "reading");
        map.put("page_name", book.getBookItem().mName);
        map.put("page_key", String.valueOf(book.getBookItem().mBookID));
        map.put("cli_res_type", res);
        BEvent.clickEvent(map, true, null);
    }

    public void setPageMargins(int[] padding) {
        mPadding = padding;
    }

    public void resetTouchPoint() {
        if (book != null) {
            book.setTouchPoint(0.0F, 0.0F);
        }
    }

    final boolean canShowMoreButton() {
        // The more button needs a checker target, presenter permission and canShow.
        return moreChecker != null && moreChecker.target != null && !mPresenter.isMoreHidden() && moreChecker.canShow();
    }

    /**
     * book fragment: more button
     */
    final void updateMoreButton() {
        if (mReadMenuBar != null) {
            if (canShowMoreButton()) {
                mReadMenuBar.VISIBLEMore();
            } else {
                mReadMenuBar.GoneMore();
            }
        }
    }

    private void handleSettingChange(String key, boolean value, boolean handled) {

    }

    final void onAttachLayoutHook() {
    }

    final void onDetachLayoutHook() {
    }

    private final void handleMessagePopup(JNIMessageStrs ms, Rect visibleRect) {
    }

    private void onWindowFocusChangedHook(boolean hasFocus) { }

    final boolean isInSpecialMode() {
        return false;
    }

    public boolean hasSurfaceView() {
        return true;
    }

    @Override
    public JNIHtmlItem onLoadPageAdHtml(int chapterId, int adIndex, RectF pointF, RectF rectF, int BookId, boolean isDayModel) {
        return null;
    }

    @Override
    public JNIHtmlItem onLoadPagePatchHtml(int chapterId, int pageId, boolean isHasAd, boolean isDayModel) {
        return null;
    }

    @Override
    public void onNightChanged() {

    }

    class ExtraKeys {
        static final String KEY_CALLBACK = "callback";
        static final String KEY_DATA = "data";
        static final String KEY_BEFORE_CLOSE = "before_close";
        static final String KEY_LOCATION = "location";
    }

    private static class TitleViewHolder extends IdeaItemHolder {
        public TextView titleView;

        private TitleViewHolder() {
        }
    }

    /**
     * Views of one idea row, stored as the row's tag for reuse.
     */
    static class IdeaItemHolder {
        public ViewGroup container;
        public TextView titleText;
        public AnimateCircleImageView avatarView;
        public ImageView leftIcon;
        public TextView contentText;
        public ImageView rightIcon;
        public ImageView moreIcon;
        public ImageView authorIcon;
        public TextView badgeText;
        public TextView priceText;
        public View divider;
        public TextView permissionText;
        public String avatarPath;

        private IdeaItemHolder() {
        }
    }
    private boolean flagM;
    boolean flagL = false;

    /**
     * Each gesture goes to the engine first; only unhandled ones reach the default listener. Null
     * events are ignored.
     */
    class ReadGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (e1 == null || e2 == null) {
                return false;
            }

            if (layoutCore.onScroll((int) e1.getX(), (int) e1.getY(),
                    (int) e2.getX(), (int) e2.getY(), distanceX, distanceY)) {
                return true;
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (e == null) return;
            if (!layoutCore.onLongPress((int) e.getX(), (int) e.getY())) {
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (e == null) return false;
            if (layoutCore.onSingleTap((int) e.getX(), (int) e.getY())) {
                return true;
            } else {
                return super.onSingleTapUp(e);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }

            if (layoutCore.onFliping((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), velocityX,
                    velocityY)) {
                return true;
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }

    }

    class ReadTouchDetector extends GestureDetector {

        public ReadTouchDetector(OnGestureListener listener) {
            super(getActivity(), listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev == null) {
                return false;
            }
            // A touch while the guide shows only dismisses it.
            if (guideHelper != null && guideHelper.isShowing()) {
                guideHelper.dismissGuide();
                return true;
            }
            int type = Util.getJNIMotionEventAction(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int docX;
            int docY;
            // Document coordinates add the view translation from API 14. The engine sees the event
            // before gesture detection and, when neither handles it, again after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                docX = (int) (x + getTranslation(bookView, true));
                docY = (int) (y + getTranslation(bookView, false));
            } else {
                docX = x;
                docY = y;
            }
            boolean ret = layoutCore.onTouchEventBeforeGST(x, y, docX, docY, type);

            if (ret) {
                return true;
            }
            try {//防止崩溃
                ret = super.onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ret) {
                return true;
            } else {
                layoutCore.onTouchEventAfterGST(x, y, docX, docY, type);
            }

            return false;
        }

    }

    /**
     * 等待取消监听, 取消后关闭页面
     *
     */
    class ExitCancelListener implements APP.CancelCallback {

        /**
         * Cancelling reports code 2 and closes the activity.
         */
        @Override
        public void onCancel(Object src) {
            reportOpenFail(2);
            getActivity().finish();
        }


    }

    public class IdeaListAdapter extends BaseAdapter {
        final BookBrowserFragment fragment = BookBrowserFragment.this;
        private ArrayList<Idea> ideas;
        private boolean nightMode;
        private boolean showLikes;

        public IdeaListAdapter(ArrayList<Idea> ideas, boolean nightMode, boolean showLikes) {
            this.ideas = ideas;
            this.nightMode = nightMode;
            this.showLikes = showLikes;
        }

        public void setNightMode(boolean isNightMode) {
            this.nightMode = isNightMode;
        }


        /**
         * Type 1 or an empty list replaces the data, only with a non-empty list; other types add
         * only new items; null clears.
         */
        public synchronized void updateIdeas(ArrayList<Idea> list, int type) {

            if (list != null) {
                if (ideas == null || ideas.size() == 0 || type == 1) {
                    if (list.size() > 0) {
                        this.ideas = (ArrayList<Idea>) list.clone();
                    }
                } else {
                    this.ideas.addAll(Util.getDifferent(ideas, (ArrayList<Idea>) list.clone()));
                }
            } else {
                this.ideas = null;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ideas == null ? 0 : ideas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Idea idea = this.ideas.get(position);
            IdeaItemHolder holder;
            View v;
            if (convertView == null) {
                v = View.inflate(getActivity(), R.layout.list_item_idea, null);
                holder = new IdeaItemHolder();
                bindViews(holder, v);
            } else {
                v = convertView;
                holder = (IdeaItemHolder) v.getTag();
            }
            if (nightMode) {
                holder.titleText.setTextColor(APP.getResources().getColor(R.color.color_dark_text_tertiary));
                holder.contentText.setTextColor(APP.getResources().getColor(R.color.color_dark_text_secondary));
            } else {
                holder.titleText.setTextColor(APP.getResources().getColor(R.color.color_common_text_tertiary));
                holder.contentText.setTextColor(APP.getResources().getColor(R.color.color_common_text_primary));
            }
            holder.leftIcon.setVisibility(idea.isPrivate() ? View.VISIBLE : View.INVISIBLE);
            holder.permissionText.setVisibility(idea.isPrivate() ? View.VISIBLE : View.INVISIBLE);
            // Public ideas with likes show the VIP badge and, with cycle and topic ids, the like
            // count; authors get the more icon.
            if (!idea.isPrivate() && showLikes) {
                holder.authorIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams para = ((RelativeLayout.LayoutParams) holder.authorIcon.getLayoutParams());
                if (idea.is_vip) {
                    holder.authorIcon.setImageResource(R.drawable.vip_list);
                    para.rightMargin = Util.dipToPixel2(getActivity(), 5);
                } else {
                    holder.authorIcon.setImageDrawable(null);
                    para.rightMargin = 0;
                }
                if (TextUtils.isEmpty(idea.getCycleId()) || TextUtils.isEmpty(idea.getTopicId())) {
                    holder.rightIcon.setVisibility(View.INVISIBLE);
                    holder.priceText.setVisibility(View.INVISIBLE);
                    if (idea.isAuthor) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        ((RelativeLayout.LayoutParams) holder.moreIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        holder.moreIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.priceText.setVisibility(View.VISIBLE);
                    if (idea.isAuthor) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.moreIcon.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        params.addRule(RelativeLayout.LEFT_OF, holder.rightIcon.getId());
                    } else {
                        holder.moreIcon.setVisibility(View.INVISIBLE);
                    }

                    if (idea.liked) {
                        holder.rightIcon.setImageResource(R.drawable.up_press);

                    } else {
                        holder.rightIcon.setImageResource(R.drawable.up_default);

                    }
                    holder.rightIcon.setClickable(true);
                    setLikeListener(holder.rightIcon, holder.priceText, holder.badgeText, idea, position);
                    holder.priceText.setText(Util.getFormatNum(idea.likeNum));
                    holder.authorIcon.setTag(idea);
                    holder.authorIcon.setOnClickListener(clickListener);
                }
            } else {
                holder.rightIcon.setVisibility(View.INVISIBLE);
                holder.priceText.setVisibility(View.INVISIBLE);
                holder.moreIcon.setVisibility(View.INVISIBLE);
                holder.authorIcon.setVisibility(View.INVISIBLE);
            }

            holder.titleText.setText(idea.getNickName());
            holder.contentText.setText(idea.getRemarkFormat() == null ? idea.getRemark() : idea.getRemarkFormat());
            // The divider hides on the last row when there are fewer than 15 rows.
            holder.divider.setVisibility(position == this.getCount() - 1 && getCount() < 15 ? View.INVISIBLE : View.VISIBLE);
            loadAvatar(holder, idea);

            holder.titleText.setTag(idea);
            holder.avatarView.setTag(idea);

            holder.titleText.setOnClickListener(clickListener);
            holder.avatarView.setOnClickListener(clickListener);

            holder.container.setOnClickListener(new IdeaItemClickListener(this, idea, position));
            return v;
        }

        private void bindViews(IdeaItemHolder holder, View v) {
            holder.container = (ViewGroup) v.findViewById(R.id.layoutRoot);
            holder.titleText = (TextView) v.findViewById(R.id.tv_user);
            holder.avatarView = (AnimateCircleImageView) v.findViewById(R.id.iv_avatar);
            holder.leftIcon = (ImageView) v.findViewById(R.id.iv_permission);
            holder.permissionText = (TextView) v.findViewById(R.id.tv_for_permission);
            holder.priceText = (TextView) v.findViewById(R.id.tv_up);
            holder.rightIcon = (ImageView) v.findViewById(R.id.iv_up);
            holder.authorIcon = (ImageView) v.findViewById(R.id.iv_vip);
            holder.moreIcon = (ImageView) v.findViewById(R.id.iv_author);
            holder.contentText = (TextView) v.findViewById(R.id.tv_content);
            holder.divider = v.findViewById(R.id.divide_line);
            holder.badgeText = (TextView) v.findViewById(R.id.tv_count_anim);
            Bitmap bitmap = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_default_avatar);
            DrawableCover drawable = new DrawableCover(getActivity(), null, bitmap, null, -1);
            holder.avatarView.setImageDrawable(drawable);
            v.setTag(holder);
        }

        private void loadAvatar(final IdeaItemHolder holder, Idea idea) {
            String avatarUrl = null;
            // Other people's ideas use their icon and frame, own ones the account and frame info;
            // loading needs a URL and, for own ideas, login.
            if (idea.isOrthersIdea()) {
                avatarUrl = idea.getUserIcon();
            } else {
                avatarUrl = Account.getInstance().getAvatar();
            }
            String frameUrl = null;
            if (idea.isOrthersIdea()) {
                frameUrl = idea.getUserAvatarUrl();
            } else {
                AvatarFrameInfo frame = AvatarFrameManager.getInstance().getInfo();
                frameUrl = frame == null ? null : frame.avatarIcon;
            }
            holder.avatarPath = PATH.getUsrHeadPicPath(avatarUrl);
            holder.avatarView.setImageResource(R.drawable.idea_default_avatar);
            holder.avatarView.setFrame(frameUrl);
            if (!StringUtil.isEmpty(avatarUrl) && (idea.isOrthersIdea() || PluginRely.isLoginSuccess())) {
                VolleyLoader.getInstance().get(avatarUrl, holder.avatarPath, new IdeaImageListener(this, holder));
            }
        }

        private void setLikeListener(ImageView likeIcon, TextView likeCountView, TextView floatTextView, Idea idea, int position) {
            likeIcon.setOnClickListener(new LikeClickListener(this, likeIcon, idea, likeCountView, floatTextView, position));
        }

        class EmptyClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // do nothing
            }
        }

        private EmptyClickListener clickListener = new EmptyClickListener();

        void handleIdeaClick(Idea idea, int position) {
            // Quick repeats are ignored. Private ideas open an edit dialog, where isNewAdd is
            // false and isNewChapter follows an empty remark.
            if (Util.inQuickClick()) {
                return;
            }
            if (idea.isPrivate()) {
                boolean isNewAdd = !idea.isPrivate() ? true : false;
                boolean isNewChapter = TextUtils.isEmpty(idea.getRemark()) ? true : false;
                Bundle arg = IdeaDialog.buildBundle(idea.getSummary(), idea.getRemark(), true, book != null && book.getBookItem() != null && book.getBookItem().mBookID > 0);
                captureDialogArgs(arg);
                ideaDialog = new IdeaDialog(getActivity(), new IdeaEditCallback(this, idea, isNewAdd, isNewChapter), arg);
                ideaDialog.show();
                mControl.dissmiss(900000002);
            }

            ArrayMap<String, String> paramsCont = new ArrayMap<>();
            paramsCont.put("idear id", idea.getId());
            paramsCont.put("pca", "readingMenu");
            BEvent.event("contEntra_user", paramsCont);

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type", "reading");
            map.put("page_name", "书籍阅读页");
            map.put("page_key", String.valueOf(book.getBookItem().mBookID));
            map.put("cli_res_type", "note");
            map.put("cli_res_name", "想法");
            map.put("block_type", "window");
            map.put("block_name", "想法弹窗");
            map.put("cli_res_pos", String.valueOf(position));
            map.put("cli_res_id", idea.getId());
            BEvent.clickEvent(map, true, null);
        }
    }

    /**
     * footer view更新监听类
     *
     */
    class IdeaLoadHandler implements IdeaManager.IdeaLoadListener {
        private FooterRetryListener callback;
        private WeakReference<ListView> listRef;
        private WeakReference<TextView> titleRef;
        private WeakReference<Resources> resourcesRef;
        private WeakReference<View> footerRef;
        private boolean isNightMode;

        public void setCallback(FooterRetryListener callback) {
            this.callback = callback;
        }

        public IdeaLoadHandler(ListView list, TextView titleView, Resources res, View footerView, boolean isNightMode) {
            this.listRef = new WeakReference<ListView>(list);
            this.titleRef = new WeakReference<TextView>(titleView);
            this.resourcesRef = new WeakReference<Resources>(res);
            this.footerRef = new WeakReference<View>(footerView);
            this.isNightMode = isNightMode;
        }

        @Override
        public void onIdeaLoaded(boolean hasNet,
                      ArrayList<Idea> loadedIdeas, int type, int loadedItemCount,
                      boolean isLast) {
            // Stops when list, title or resources have been collected.
            if (listRef == null || listRef.get() == null || titleRef == null || titleRef.get() == null || resourcesRef == null || resourcesRef.get() == null) {
                return;
            }

            // Success: data merges, the first type 1 batch is reported, and the footer keeps
            // loading while more remain.
            if (hasNet) {
                final IdeaListAdapter adatper = getIdeaAdapter(listRef.get(), this.isNightMode);
                if (adatper != null && loadedIdeas != null && loadedIdeas.size() > 0) {
                    boolean isFirstUpdate = adatper.getCount() == 0 ? true : false;
                    adatper.updateIdeas(loadedIdeas, type);
                    if (isFirstUpdate && (type == 1)) {
                        callback.onListReady(listRef.get(), loadedIdeas);
                    }
                }

                if (!isLast && type == 1) {
                    showFooterLoading(listRef.get(), footerRef.get());
                }

                // Last page: scroll loading stops; 15 or more rows show the end text in the
                // footer, fewer remove it.
                if (isLast) {
                    ideaLoadDone = true;
                    listRef.get().setOnScrollListener(null);
                    if (adatper.getCount() >= 15) {
                        showFooterError(listRef.get(), footerRef.get(), APP.getResources().getString(R.string.idea_loading_end));
                    } else {
                        if (listRef.get().getFooterViewsCount() > 0) {
                            try {
                                listRef.get().removeFooterView(footerRef.get());
                            } catch (Throwable e) {
                                if (footerRef.get() != null) {
                                    footerRef.get().setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    ideaLoadDone = false;
                }

                // No ideas at all on a first page show the all-deleted text.
                if ((loadedIdeas == null || loadedIdeas.size() == 0) && type <= 1 && adatper.getCount() == 0) {
                    listRef.get().setVisibility(View.INVISIBLE);
                    titleRef.get().setText(resourcesRef.get().getString(R.string.idea_delete_all));
                } else {
                    titleRef.get().setText("");
                }
                titleRef.get().setEnabled(false);
            } else {
                // Failure: footer retry, and the title becomes a tappable error when the list is
                // empty.
                ideaLoadDone = true;
                if (listRef.get().getFooterViewsCount() > 0) {
                    showFooterRetry(listRef.get(), footerRef.get(), callback);
                }
                if (type <= 1) {
                    if (listRef.get().getAdapter().getCount() > 0) {
                        titleRef.get().setEnabled(false);
                        titleRef.get().setText("");
                    } else {
                        titleRef.get().setEnabled(true);
                        titleRef.get().setText(resourcesRef.get().getString(R.string.idea_loading_error));
                    }
                }
            }
        }

    }


    // ---- members the pieces call and no piece defines ----

    boolean brightnessChanged;
    int layoutMode;
    int mLayoutWidth;
    boolean hideAddBk;
    boolean addedToBookshelf;
    SchoolBookInfo schoolBookInfo = new SchoolBookInfo();
    MoreInfo.Body moreInfoBody;
    boolean mIsVerticalLayout;
    boolean playTrendsExposed;
    Runnable customThemeRunnable = new OpenLocalImageTask(this);
    int readSource;
    boolean autoShowTtsWindow;
    private Bundle mIdeaDialogArgs;

    final boolean isFinishing() {
        // True without an activity, when it is finishing, or once an exit started.
        return getActivity() == null || getActivity().isFinishing() || mIsExiting;
    }

    final boolean isImmersive2() {
        return ConfigMgr.getInstance().getReadConfig().isImmersive();
    }

    final int getBookId2() {
        return book == null || book.getBookItem() == null ? 0 : book.getBookItem().mBookID;
    }

    final String getPageKey() {
        return String.valueOf(getBookId2());
    }

    final int getLayoutHeight() {
        return lastPageOffset;
    }

    /** The engine asks for the book once the page size is known: it is opened there. */
    private void prepareBook() {
        showOpenLoading();
        openBook();
    }

    /** The page is laid out: the loading view goes, the page takes touches and keys, and is drawn. */
    private void onLayoutFinished() {
        activity.hideLoading();
        initGestureDetector();
        initKeyListener();
        updateView();
    }

    final void updateView() {
        if (bookView != null) {
            bookView.requestRender();
        }
    }

    private void onPageTurnStart(boolean isNextPage) {
        dismissVideoPlayer();
    }

    private void onChapterChanged(int chapterIndex) {
        // Engine index is 0-based, mCurChapterId 1-based.
        mCurChapterId = chapterIndex + 1;
        setChapterIndex(chapterIndex);
    }

    private void onPositionChanged(int chapterIndex, int pageIndex) {
        updateReadProgress();
    }

    private void updateChapterInfo(String chapterName) {
        mCurrentChapName = chapterName;
        // null is stored as an empty string.
        ReadProgress.getInstance().setChapterName(chapterName == null ? "" : chapterName);
    }

    private void onPageTitleMessage(JNIMessageStrs msgs, int chapterIndex, int type) {
        if (msgs != null) {
            updateChapterInfo(msgs.str1);
        }
    }

    private void onShowHintMessage(JNIMessageStrs msgs, Rect rect) {
        if (msgs != null && !TextUtils.isEmpty(msgs.str1)) {
            APP.showToast(msgs.str1);
        }
    }

    private void showReadMenu(int from) {
        // Only opens; an open menu is left as it is.
        if (mControl != null && !mControl.isShowing(900000000)) {
            toggleMenu();
        }
    }

    /** The book-city page over the reader is closed. */
    private void dismissBrowser() {
        removeBookCityWindow();
    }

    /** The end of the book was reached: the tail page of the book is shown. */
    private void finishReading(boolean isBookEnd) {
        onPageTurnEnd(isBookEnd);
    }

    private void toggleReadContent() {
        toggleMenu();
    }

    private void setPlayStatus(int status) {
        // Status 0 pauses TTS; other values do nothing.
        if (status == 0 && mTtsController != null) {
            mTtsController.pause();
        }
    }

    private void openUrlPage(String url, boolean showTitle, boolean withBack) {
        // showTitle and withBack are not read.
        if (!TextUtils.isEmpty(url)) {
            showBookCityWindow(url);
        }
    }

    private void onBookUpdated() {
        needReload = true;
        refreshChapterList();
    }

    private boolean isCatalogSupported() {
        return isSerializedEpub();
    }

    private void refreshChapterList() {
        if (layoutCore != null) {
            layoutCore.setCatalogUpdated();
        }
    }

    final boolean isSerializedEpub() {
        return book instanceof SerializedEpubBook;
    }

    private boolean needSyncCatalogStatus() {
        return book != null && book.getBookItem() != null && book.getBookItem().mBookID != 0;
    }

    private int getChapterTotal(int flag) {
        return layoutCore == null ? 0 : layoutCore.getCatalogCount();
    }

    private void onIdeaStart() {
        if (ideaManager != null) {
            ideaManager.setChapter(layoutCore.getChapIndexCur() + 1, ideaListener);
        }
    }

    private void openSerializedChapter(int bookId, int chapterId, boolean silent) {
        // Becomes the awaited chapter; silent hides the dialog.
        mPendingChapterIndex = chapterId;
        String key = ChapterDownloader.getInstance().download(bookId, chapterId, 0);
        if (!silent) {
            showProgressDialog(APP.getString(R.string.tip_book_chap_loading), new DownloadCancelListener(), key);
        }
    }

    final void processChapterPage(int chapterIndex, int pageIndex, boolean silent) {
        if (layoutCore != null) {
            // Success is reported first, then the engine jumps to chapterIndex.
            layoutCore.notifyDownLoadChapFinish(true);
            layoutCore.onGotoChap(chapterIndex);
        }
    }

    final void startSerializedEpubOrderForBook(int bookId, int chapterIndex, boolean checkFee) {
        ChapterPayManager.getInstance().requestOrder(bookId, chapterIndex, new ChapterFeeCallback(this, false, chapterIndex), false);
    }

    final void showFailDialog(int reason, Object data, String detail) {
        // Reports the failure and shows the generic toast.
        reportOpenFailDetail(reason, null, detail);
        APP.showToast(R.string.tip_openbook_fail);
    }

    private void prepareIdeaBundle(Bundle bundle) {
        mIdeaDialogArgs = bundle;
    }

    final void captureDialogArgs(Bundle bundle) {
        mIdeaDialogArgs = bundle;
    }

    private void hideIdeaSwitch(boolean hide) {
        if (mControl != null && hide) {
            mControl.dissmiss(900000002);
        }
    }

    /** A note on the selected passage (the highlight window's item at the position). */
    final void showIdeaDialog(int position, String summary) {
        // Quotes only the summary, with paragraph -1 and no chapter name.
        ideaDialog = new IdeaDialog(getActivity(), new HighlightSaveCallback(this, false, -1, ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself, true),
                IdeaDialog.buildBundle(summary, bookHighLight == null ? "" : bookHighLight.remark, ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself, false));
        ideaDialog.show();
    }

    final void showPositionDialog(String idea, String quote, boolean isPrivate) {
        APP.showToast(R.string.tip_already_last_page);
    }

    /** An idea on the whole page is kept with the page's position. */
    final void submitIdea(String idea, String quote, boolean isPrivate) {
        // Empty text is dropped.
        if (!TextUtils.isEmpty(idea)) {
            saveIdea(idea, quote, false);
        }
    }

    /** A highlight's note: IdeaCompleteCallback hands over saveNote's arguments in order. */
    final void confirmIdea(String text, boolean onlyMe, String bookPath, boolean autoOpen, boolean sharePublic) {
        saveNote(text, onlyMe, bookPath, autoOpen, sharePublic);
    }

    final void stasticsIdeaDialogEx(String noteId, String text, boolean onlyMe) {
        BEvent.event("ideaDialog", onlyMe ? "private" : "public");
    }

    final void showErrorReportDialog() {
        APP.showToast(R.string.tip_openbook_fail);
    }

    /** The menu's day/night item and night button (tags 14, 19): the page turns to the other mode. */
    final void showReadTypeWindow() {
        getHandler().post(new ToggleNightModeRunnable(this));
    }

    final void openCatalog(boolean writable) {
        showIdeaPanel(writable);
    }

    final void onMenuItemSixClick() {
        showSearchWindow();
    }

    final void hideSystemStatusBarOnKitKat() {
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Moves a downloaded resource to its final name; the name it ends with is returned. */
    final String getRenameDebugInfo(String path, String newPath, boolean replace) {
        java.io.File from = new java.io.File(path);
        java.io.File to = new java.io.File(newPath);
        if (replace && to.exists()) {
            to.delete();
        }
        return from.renameTo(to) ? newPath : path;
    }

    /** Deleting bookmarks of a book on the device: they go from the book and the page's marks. */
    final void requestDeleteBookLocal(ArrayList<BookMark> marks) {
        book.deleteBookMarks(marks);
        if (highLighter != null) {
            highLighter.setBookMarks(book.getBookMarks());
        }
        scheduleRefresh();
    }

    final void requestDrmToken(int bookId, int chapterIndex, boolean isTrial) {
        DownloadManager.getInstance().request(new TokenEncoder(bookId, chapterIndex, isTrial),
                new DrmTokenListener(this, chapterIndex, bookId));
    }

    /** A DRM answer: success reopens the page, any other code is handled as a DRM error. */
    final void handleDrmResultInfo(DrmResultInfo info) {
        if (info.code == 0) {
            reloadBook();
        } else {
            handleDrmError(info);
        }
    }

    final void handleDrmPurchase(DrmResultInfo info) {
        ChapterPayManager.getInstance().startBuy(1, "", info, getReadContext(), getPayListener());
    }

    /** The DRM clock answered (or failed): true while a serial book still waits for its chapter. */
    final boolean handleDrmCallback(String result, String from) {
        // A null result shows a toast; otherwise the book reloads. Both return false.
        hideProgressDialog();
        if (result == null) {
            APP.showToast(R.string.tip_openbook_fail);
            return false;
        }
        reloadBook();
        return false;
    }

    final void onTtsEnter() {
        // Reading time pauses while TTS runs and resumes when it ends.
        if (mReadDuration != null) {
            mReadDuration.pause();
        }
    }

    final void onTtsExit() {
        if (mReadDuration != null) {
            mReadDuration.start();
        }
    }

    static void refreshMenuBar(BookBrowserFragment fragment, ReadMenu_Bar bar) {
        fragment.bindReadMenuBar(bar);
    }

    static void postToHandler(BookBrowserFragment fragment, Runnable task) {
        fragment.getHandler().post(task);
    }

    static void openCustomDistanceWindow(BookBrowserFragment fragment, ReadStyleItem item) {
        fragment.showCustomDistanceWindow(item);
    }

    /** The preview of a paid chapter came: the engine shows its fee page again. */
    public final void onPreReadLoaded(int chapterId) {
        postChapterLoaded(chapterId);
    }
}
