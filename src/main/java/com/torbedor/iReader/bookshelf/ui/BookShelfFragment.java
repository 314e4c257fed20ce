/*
 * Runs the bookshelf screen: a grid of books and folder cells under a pull-down sign and digest
 * header, an edit mode with a bottom action bar, a paged folder popup, a move-to-folder panel, and
 * the opening of books into readers. Views are built in code in onCreateView; the folder popup,
 * bottom bar and opening overlay attach to the host's content view or the window decor view.
 * setMode keeps the mode field equal to the shared BookShelfManager, which also holds the
 * selection. Handler messages, lifecycle calls and listener objects holding this fragment converge
 * on refreshShelf, and readers return through onActivityResult with request code 4 or 6.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.DbManager;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.CloudNoteLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareBookHelper;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.Platform.msg.channel.ChannelConfig;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.AppStateRecorder;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.bookshelf.search.BookshelfSearchManager;
import com.torbedor.iReader.bookshelf.ui.bookDetail.BookDetailGallery;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonCacheManager;
import com.torbedor.iReader.core.softUpdate.SoftUpdateLauncher;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.duration.DurationDao;
import com.torbedor.iReader.duration.DurationRecorder;
import com.torbedor.iReader.duration.DurationReporter;
import com.torbedor.iReader.duration.LocalDurationUploader;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.local.filelocal.LocalBookFragment;
import com.torbedor.iReader.office.OfficeOpenManager;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.online.ui.booklist.detail.BookListRequest;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.sign.DigestData;
import com.torbedor.iReader.sign.DigestLayout;
import com.torbedor.iReader.sign.SignActivityData;
import com.torbedor.iReader.sign.SignController;
import com.torbedor.iReader.sign.SignStateListener;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.NetDiagnoseUtils;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.ClubPlayerActivity;
import com.torbedor.iReader.ui.activity.WifiSendActivity;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.extension.view.OpenBookView;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookShelfPresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.AddBookWindow;
import com.torbedor.iReader.bookshelf.ui.BookCityWindowCallback;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowHelper;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ProgressDialogHelper;
import com.torbedor.iReader.ui.view.widget.titlebar.TextMenu;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;
import com.torbedor.iReader.ui.window.BookShelfMenuHelper;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.iReader.uploadicon.AvatarFrameManager;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlaybackHelper;
import com.torbedor.iReader.voice.media.VoicePlayerListener;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.torbedor.iReader.widget.AvaterRelativeLayout;

import anim.AnimUtil;
import bookcache.BookCache;
import bookopen.OpenBookInterceptor;
import chaptercache.ChapterCache;
import chapterpay.ChapterPayManager;
import downloader.ChapterDownloadManager;
import download.DownloadManager;
import flip.BookFlipOverlay;
import pdfplugin.PdfPluginState;
import playtrend.PlayTrendsManager;
import app.background.AvatarHelper;
import app.background.BookCornerCache;
import app.background.BookDeleteThread;
import shelfdata.OpenAnimConfig;
import shelfdata.ShelfDataManager;
import shelflistener.HostCallback;
import shelflistener.SelectionCallback;
import shelfmodel.BookState;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import shelf.ShelfBookInfo;
import app.cloud.transfer.DownloadInfo;
import app.cloud.transfer.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BookShelfFragment extends BaseFragment<BookShelfPresenter> implements SignStateListener {

    /**
     * Shared lock handed with ShelfCancelListener to the progress dialog when a delete starts;
     * being static, every instance of the fragment passes the same object.
     */
    static final Object sLock = new Object();

    /**
     * Step, in pixels from 8dp, by which restoreHeadScroll closes a pulled-down header on each
     * tick, and also the distance within which it snaps the header shut.
     */
    private static final int headScrollDistance = Util.dipToPixel2(APP.getAppContext(), 8);

    /**
     * Padding, in pixels from 8dp, applied on all four sides of the play-trend view in the top
     * bar.
     */
    private static final int trendsPadding = Util.dipToPixel2(APP.getAppContext(), 8);

    /**
     * Full-screen overlay that plays the book-opening animation; created lazily by
     * ensureOpenBookView and hidden again in onStop and when a reader returns.
     */
    OpenBookView openBookView;
    /**
     * Built in onCreate and used by handler codes 201, 202, 207 and 208, by deletes, sorts and the
     * loading and tip dialogs.
     */
    ProgressDialogHelper progressDialog;
    /**
     * Exists only after the first showEditTitle call, so every user of it checks for null; its
     * title doubles as the select-all and cancel button.
     */
    TitleBar titleBar;
    /**
     * Guide overlay; while it is showing, a back press or onPause dismisses it and initBookCityTip
     * stays quiet.
     */
    GuideManager guideLayer;
    /**
     * Editor inside the folder popup; renameFolder reads its trimmed text.
     */
    EditText folderNameEdit;
    ImageView searchIcon;
    ImageView localIcon;
    /**
     * Registered with K12Rely when the view is built and removed in onDestroyView, so the two
     * calls must stay paired.
     */
    private AvaterRelativeLayout avatarView;
    /**
     * Registered with PlayTrendsManager in onCreateView and unregistered in onDestroyView.
     */
    private PlayTrendsView playTrendsView;
    TextView folderNameView;
    /**
     * Folder-popup header label; toggleFolderSelectAll decides between selecting and clearing by
     * comparing its text with the select-all string, so its text carries state.
     */
    TextView selectAllView;
    TextView sortView;
    View folderNameIcon;
    /**
     * Dim backdrop of the folder popup, looked up again on every showFolder call; animateFolderIn
     * and dropToFolderAnimated fade it in and out.
     */
    private View folderBgView;
    /**
     * Dim backdrop of the move-to-folder panel, faded by animateMoveFolderIn and hideFolderOnly.
     */
    private View folderOnlyBgView;
    /**
     * Shadow under the edit title bar, created in showEditTitle and given the theme drawable again
     * in onThemeChanged.
     */
    private View editShadowView;
    /**
     * Shadow strip under the top bar, starting fully transparent; showEditTitle inserts the edit
     * title right after it in the child order of rootLayout.
     */
    View shadowView;
    /**
     * The cover view most recently handed to startOpenAnimation.
     */
    BookImageView lastClickedBook;
    /**
     * Rebuilt on every showAddMenu call, which also gives it a new bottom click listener.
     */
    BookShelfMenuHelper menuHelper;
    /**
     * Created by showBookCityWindow; onResume asks it to show a pending window and onBackPress
     * lets it take the back key early.
     */
    AddBookWindow bookCityWindow;
    /**
     * Tip overlay in headerLayout; onPause detaches it and sets this to null, after which
     * showTipAnimation only refreshes the shelf.
     */
    View tipView;
    TextView titleCountView;
    /** The pending redraw of the list for the playing audio book. */
    java.util.TimerTask refreshTask;
    /**
     * Image inside the tip overlay that showTipAnimation fades out.
     */
    View tipImage;
    TextView headerSearch;
    /**
     * Taken from the host ActivityBase in onAttach.
     */
    protected WindowControl windowControl;
    /**
     * True from onResume until onPause; onStop and onDestroy clear it as well.
     */
    boolean isResumed;
    /**
     * Set from outside through setFlipOverlay; it is paused and resumed with the fragment, and
     * while it is set, entering Edit_Normal redraws the shelf adapter.
     */
    BookFlipOverlay flipOverlay;
    // 书架顶部的主题装饰
    View shelfDecorationView;
    /**
     * Created on the first refreshShelfAdapter call and bound to bookGrid then; later refreshes
     * only notify it.
     */
    ShelfAdapter shelfAdapter;
    /**
     * Folder class names loaded from the database by showFolder; renameFolder replaces the renamed
     * entry in place so the pager list and the label agree.
     */
    ArrayList<String> folderNames;
    /**
     * Where the book being opened came from, delivered with message 1111115; read when the end
     * animation runs and in onActivityResult, and set to null as soon as startReading passes the
     * interceptor.
     */
    private ShelfBookInfo pendingOpenInfo;
    /**
     * Background delete job started by startDelete.
     */
    BookDeleteThread deleteTask;
    /**
     * The SignController singleton; this fragment becomes one of its listeners in onCreate and
     * detaches from it in onDestroy.
     */
    SignController digestManager;
    /**
     * Name of the folder now shown in the popup; set by showFolder, refreshFolderView and
     * renameFolder, and used to reload that folder's books.
     */
    private String currentFolderName;
    /**
     * Screen point handed to openBookView as the place of the opened book's cover on the shelf.
     */
    private Point firstPoint;
    boolean isDragStarted;
    /**
     * While true, onBackPress swallows the back key before any popup is closed.
     */
    boolean isBackBlocked;
    /**
     * Cleared whenever the move-to-folder panel starts sliding in.
     */
    boolean isMoveFolderClosing;
    /**
     * Height of the top bar; onCreateView adds the status bar height to it in immersive mode,
     * after the head height and icon sizes have used the plain value.
     */
    private int editBarHeight;
    /**
     * Height of the edit title bar; showEditTitle recomputes it with the status bar height in
     * immersive mode.
     */
    private int editBarHeightFull;
    private int signLayoutHeight;
    /**
     * Player listener added to VoicePlayerManager in onCreate and removed in onDestroy.
     */
    private VoicePlayerListener playerListenerBase;
    SelectionCallback selectionListener;
    /**
     * The host activity when it implements HostCallback; its content view receives the folder
     * popup, bottom bar and opening overlay, and when it is null or gives null, the window decor
     * view is used.
     */
    private HostCallback hostCallbackRef;
    /**
     * Both menu dialogs are built on first use and reused afterwards.
     */
    protected ZYDialog addMenuDialog;
    protected ZYDialog sortMenuDialog;
    FolderPagerAdapter folderPagerAdapter;
    /**
     * Root view returned from onCreateView; findViewById searches only inside it.
     */
    private FrameLayout rootLayout;
    /**
     * Moved by setContentTranslationY and faded while the edit title shows, but only when its
     * parent is rootLayout.
     */
    FrameLayout contentLayout;
    /**
     * Created by ensureBottomEditLayout when edit mode begins and detached and nulled by
     * finishEditCallback; createFolderLayout inserts the folder popup at its index.
     */
    BottomEditLayout bottomEditLayout;
    LinearLayout folderContainer;
    LinearLayout editTitleContainer;
    LinearLayout folderNameContainer;
    private LinearLayout emptyContainer;
    /**
     * Panel of the move-to-folder view; updateFolderOnlyLayout sets its top margin to 60dp in
     * multi-window mode and 120dp otherwise.
     */
    private RelativeLayout folderOnlyContainer;
    RelativeLayout folderOnlyTopBar;
    RelativeLayout headerLayout;
    /**
     * Folder popup inflated by createFolderLayout; removeFolderLayout detaches it and sets this to
     * null when edit mode ends, so the next openFolder builds a new one.
     */
    BookShelfFrameLayout folderLayout;
    /**
     * Move-to-folder view, inflated once by ensureFolderOnlyView and attached to the activity
     * content on its first show.
     */
    BookShelfFrameLayout folderOnlyLayout;
    DigestLayout digestLayout;
    /**
     * Scroll container that holds the pull-down head; a negative scrollY means the head is pulled
     * down.
     */
    ViewShelfHeadParent headParent;
    ViewGridBookShelf bookGrid;
    FolderViewPager folderPager;
    /**
     * Both durations are in milliseconds: 250 for fades and popup slides, 150 for the edit bars.
     */
    private long fadeDuration = 250L;
    private long slideDuration = 150L;
    /**
     * Change only through setMode so that BookShelfManager sees the same mode.
     */
    public ShelfMode mode = ShelfMode.Normal;
    /**
     * The book being opened or shown in the detail dialog; checkBookOpenable and showBookDetailFor
     * set it, and startReading and checkPluginsThenOpen read it.
     */
    BookHolder currentItemState = null;
    /**
     * While true, back presses and select-all taps are ignored; restoreHeadScroll clears it when
     * the head snaps shut.
     */
    private boolean isMenuShowing = false;
    /**
     * Whether the title now reads cancel; setAllSelectedState is its only writer.
     */
    private boolean isSelectAllMode = false;
    /**
     * Guards against a second opening animation; onResume, clearCacheAndRefresh and a failing
     * onActivityResult clear it, and onBackPress swallows back while it is true.
     */
    boolean isOpening = false;
    /**
     * While true, the edit bars refuse to start a hide animation; onResume clears it.
     */
    boolean isAnimating = false;
    /**
     * Set when a sort starts so further sort menu taps are ignored until it is cleared.
     */
    boolean isSortRunning = false;
    /** A move of the selected books is running (cleared to stop it). */
    boolean isLoading = false;
    /** A move to a folder was asked for and not yet finished; further taps wait. */
    boolean isSortPending = false;
    /**
     * Number of book rows found by the last updateSelectAllState query or toggleSelectAll pass.
     */
    private int bookCount = 0;
    /**
     * Sort menu entries, built on the first showSortMenu call.
     */
    ArrayList<MenuItem> sortMenuItems = null;
    /**
     * Reset to false when onPause removes the tip overlay.
     */
    boolean isPaused = false;
    /**
     * Each listener below is built once per fragment and holds this fragment, so it calls back
     * into the package-private methods here.
     */
    private BookClickCallback shelfItemListener = new BookItemClickListener(this);
    private ViewShelfHeadParent.ScrollListener shelfHeadListener = new ShelfHeadScrollListener(this);
    GuideManager.GuideTouchCallback guideListener = new GuideCallback(this);
    private View.OnClickListener sortClickListener = new SortMenuClickListener(this);
    ShelfListeners.TouchActionListener folderTouchListener = new FolderTouchHandler(this);
    View.OnClickListener clickListener = new ShelfToolbarClickListener(this);
    boolean itemClickHandled = false;
    private AdapterView.OnItemClickListener moveFolderItemListener = new ShelfItemClickListener(this);
    ShelfButtonCallback editListener = new ShelfButtonListener(this);
    private BookShelfManager.CountListener selectionChangeListener = new ShelfChangeListener(this);
    BookDragCallback folderDragListener = new BookDragListener(this);
    AbsListView.OnScrollListener folderScrollListener = new ShelfScrollListener(this);
    BookEditCallback folderEditListener = new BookEditListener(this);
    private TextWatcher folderNameWatcher = new FolderNameWatcher(this);
    private IDefaultFooterListener newFolderListener = new CreateFolderListener(this);
    private ShelfListeners.OnMenuClickListener bottomEditListener = new BookShelfMenuClickListener(this);
    private BookDetailGallery bookDetailView = null;
    Dialog bookDetailDialog = null;
    private BookCityWindowCallback bookCityWindowListener = new BookCityWindowCallback(this);
    private View.OnClickListener headerClickListener = new LoginClickListener(this);
    private Runnable hideTipRunnable = new RemoveViewRunnable(this);

    public BookShelfFragment() {
        // The presenter is set here so it exists before any lifecycle call uses mPresenter.
        setPresenter(new BookShelfPresenter(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the default branch clears this, so every listed code, even those with no action,
        // keeps the message from reaching super.
        boolean handled = true;
        switch (msg.what) {
            case 25:
                // Code 25 refreshes the shelf, closes the move-to-folder panel and posts a scroll
                // to the top.
                reloadShelf();
                break;
            case 116:
                // Code 116 carries the count of updated books in obj.
                showTipAnimation(msg);
                break;
            case 121:
                // Code 121 redraws the cover whose path matches the DownloadInfo stored under
                // downloadInfo, without marking the book as new.
                DownloadInfo info = (DownloadInfo) msg.getData().getSerializable("downloadInfo");
                highlightBook(info.filePath, false);
                break;
            case 122:
                handleCloudDownload(msg);
                break;
            case 123:
                // obj is the downloaded file's path; the toast shows its name without extension
                // followed by the completion text.
                APP.showToast(FILE.getNameNoPostfix((String) msg.obj)
                        + getResources().getString(com.torbedor.read.school.R.string.download_complete));
                break;
            case 124:
                // Code 124 clears the shared data cache before reloading the shelf adapter.
                ShelfDataManager.getInstance().clearCache();
                refreshShelfAdapter();
                break;
            case 201:
                // Code 201 shows the remove-all progress text; code 202 then leaves edit mode and
                // closes the dialog.
                showProgress(APP.getString(com.torbedor.read.school.R.string.tip_bookshelf_removeAll_book), null);
                break;
            case 202:
                onShelfItemClick(ShelfMode.Normal, null, null);
                progressDialog.dismissDialog();
                break;
            case 203:
                // Code 203 is sent by startOpenAnimation and opens the current book after the
                // plugin checks.
                checkPluginsThenOpen();
                break;
            case 204:
            // Codes 204 and 3003 are consumed with no action, so super never sees them.
            case 3003:
                break;
            case 207:
                refreshShelf();
                progressDialog.dismissDialog();
                break;
            case 208:
                // Code 208 shows the progress dialog with the text in obj.
                showProgress((String) msg.obj, null);
                break;
            case 3002:
            case 3004:
            case 3007:
            case 920006:
            case 10110:
            case 10111:
                refreshShelf();
                break;
            case 5002:
                updateLocalServerEntry();
                break;
            case 8005:
            case 10010:
                // For codes 8005 and 10010 a visible folder is reloaded, and closed when it has
                // become empty, before the main shelf refreshes.
                if (folderLayout != null && folderLayout.isShown()) {
                    refreshFolderBooks(currentFolderName, true);
                }
                refreshShelf();
                break;
            case 70100:
                // Code 70100 is reposted by restoreHeadScroll itself until the head is closed.
                restoreHeadScroll();
                break;
            case 910030:
                scrollToTop();
                break;
            case 1111113:
                SoftUpdateLauncher.launch(this);
                break;
            case 1111115:
                // Code 1111115 carries the ShelfBookInfo of a book being opened.
                updateOpenPoint(msg);
                break;
            default:
                handled = false;
                break;
        }
        return handled || super.handleMessage(msg);
    }

    private void reloadShelf() {
        // Refreshes the data, closes the move panel, then posts ScrollTopRunnable 300ms later
        // instead of scrolling at once.
        refreshShelf();
        hideFolderOnly(true, null);
        getHandler().postDelayed(new ScrollTopRunnable(this), 300L);
    }

    private void restoreHeadScroll() {
        // Closes a pulled head in steps: while scrollY is below minus one step it scrolls one step
        // and reposts code 70100 after 10ms; within one step it snaps to 0, marks the head closed,
        // clears isMenuShowing and stores guideHeadRecommend. With a 24px step and scrollY -60,
        // the ticks go -60, -36, -12, then snap to 0. A scrollY of 0 or more does nothing.
        int y = headParent.getScrollY();
        if (y < 0) {
            if (y >= -headScrollDistance) {
                headParent.scrollTo(0, 0);
                isMenuShowing = false;
                headParent.setHeadOpened(false);
                SPHelper.getInstance().setBoolean("guideHeadRecommend", true);
            } else {
                headParent.scrollBy(0, headScrollDistance);
                getHandler().sendEmptyMessageDelayed(70100, 10L);
            }
        }
    }

    private void checkPluginsThenOpen() {
        // A type 12 book needs the PDF plugin and an office type needs the office plugin; without
        // one a tip appears and nothing opens, otherwise the book opens with animation.
        if (currentItemState.type == 12 && !PluginManager.isInstall("pluginwebdiff_pdf")) {
            BookShelfLauncher.showPdfPluginTip();
            return;
        }
        if (currentItemState != null && LocalFileItem.isOffice(currentItemState.type)
                && !PluginFactory.createPlugin("plugin_office").isInstall(0.0, false)) {
            BookShelfLauncher.showOfficePluginTip();
            return;
        }
        openCurrentBook(true);
    }

    private void handleCloudDownload(Message msg) {
        // The temporary cloud path in the bundle, when present, names a download task that is
        // finished first.
        if (msg.getData() != null) {
            String cloudBookPathTmp = msg.getData().getString("cloudBookPathTmp");
            if (cloudBookPathTmp != null) {
                DownloadTask task = DownloadManager.getInstance().getTask(cloudBookPathTmp);
                if (task != null) {
                    task.finish();
                }
            }
        }
        // An empty obj ends the handling after the task is finished, with no refresh.
        if (StringUtil.isEmpty((String) msg.obj)) {
            return;
        }
        refreshShelfAdapter();
        if (isFolderShowing()) {
            refreshFolderBooks(currentFolderName, true);
        }
    }

    private void showTipAnimation(Message msg) {
        int count;
        // obj is the count when it is an Integer; anything else counts as 0.
        if (msg.obj instanceof Integer) {
            count = (Integer) msg.obj;
        } else {
            count = 0;
        }

        // With the tip attached, its image fades out over 300ms and the tip is removed 2s later;
        // without it the shelf refreshes, and only when the count is positive.
        if (tipView != null && tipView.getParent() != null) {
            Animation tipAn = new AlphaAnimation(1.0F, 0.0F);
            tipAn.setAnimationListener(new UpdateTipAnimationListener(this, count));
            tipAn.setDuration(300L);
            tipImage.startAnimation(tipAn);
            getHandler().postDelayed(hideTipRunnable, 2000L);
        } else if (count > 0) {
            refreshShelfAdapter();
        }
    }

    private void updateOpenPoint(Message msg) {
        // Records where the book being opened lies on the shelf so openBookView has a point to
        // animate from and back to.
        pendingOpenInfo = (ShelfBookInfo) msg.obj;
        ensureOpenBookView();
        // Only for non-time sort, source 1, animated opens and a grid with children.
        if (!BookSHUtil.isTimeSort() && pendingOpenInfo.source == 1 && pendingOpenInfo.animate && bookGrid != null
                && bookGrid.getChildCount() > 0) {
            firstPoint = new Point();
            boolean isGet = false;
            // The loop does not break, so with duplicate paths the last visible match wins.
            for (int i = 0; i < bookGrid.getChildCount(); i++) {
                BookImageView item = (BookImageView) bookGrid.getChildAt(i);
                if (item.bookCount() > 0 && item.getBook(0) != null && pendingOpenInfo.filePath != null
                        && pendingOpenInfo.filePath.equals(item.getBook(0).path)) {
                    int[] location = getBookLocation(item);
                    firstPoint.x = location[0];
                    firstPoint.y = location[1];
                    openBookView.setFirstPoint(firstPoint);
                    isGet = true;
                }
            }
            // When the book is not visible, the database compares it with the first visible book:
            // if the pending book's path comes back, the point is placed one cover height below
            // the display, otherwise one cover height above it. x is centred, so a 1080px display
            // and a 200px cover give 440. An empty answer leaves openBookView's point unchanged.
            if (!isGet) {
                String compare = DBAdapter.getInstance().compareOrderByBookId(pendingOpenInfo.filePath,
                        ((BookImageView) bookGrid.getChildAt(0)).getBook(0).path);
                if (!TextUtils.isEmpty(compare)) {
                    if (compare.equals(pendingOpenInfo.filePath)) {
                        firstPoint.y = DeviceInfor.DisplayHeight() + BookImageView.viewHeight;
                    } else {
                        firstPoint.y = -BookImageView.viewHeight;
                    }
                    firstPoint.x = (DeviceInfor.DisplayWidth() - BookImageView.viewWidth) / 2;
                    openBookView.setFirstPoint(firstPoint);
                }
            }
        }
    }

    private void scrollToTop() {
        bookGrid.smoothScrollToPosition(0);
    }

    final int[] getBookLocation(BookImageView sourceIv) {
        // Returns the window position of the cover inside the view as {x, y}; a null view gives
        // {0, 0}.
        int[] location = new int[2];
        if (sourceIv == null) {
            return location;
        }
        sourceIv.getLocationInWindow(location);
        // The status bar height is subtracted only when the status bar is not transparent. A view
        // at window y 500 with paddings 10 and 6 and a 60px status bar gives y 456.
        int statusBar = ((ActivityBase) getActivity()).isTransparentStatusBarAble() ? 0 : Util.getStatusBarHeight();
        location[1] = location[1] + BookImageView.topPadding + BookImageView.paddingTop - statusBar;
        location[0] += BookImageView.paddingLeft;
        return location;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared selection is cleared and the mode reset before anything is built, so a
        // recreated view never starts with stale picks.
        BookShelfManager.getInstance().clear();
        BookShelfManager.getInstance().setMode(ShelfMode.Normal);

        rootLayout = new FrameLayout(getActivity());
        rootLayout.setBackgroundColor(getResources().getColor(com.torbedor.read.school.R.color.colorPrimary));
        FrameLayout.LayoutParams rootparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootparams);

        // The head parent must exist before initGridView, which links the grid to it and adds the
        // grid to rootLayout.
        headParent = new ViewShelfHeadParent(getActivity());
        FrameLayout.LayoutParams headParent_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        headParent.setLayoutParams(headParent_params);
        headParent.setHeadListener(shelfHeadListener);
        headParent.attachActivity(getActivity());

        initGridView();
        editBarHeight = getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.bookshelf_editbar_height);
        editBarHeightFull = getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.bookshelf_editbar_height);
        signLayoutHeight = getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.sign_layout_height);

        // This local has the same name as the tipView field but does not set it; it becomes the
        // pull-down head of headParent.
        ViewHeadLayout tipView = new ViewHeadLayout(getActivity());
        // Head height is sign layout plus bar height plus default top padding, taken before
        // editBarHeight grows by the status bar.
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                signLayoutHeight + editBarHeight + getResources().getDimensionPixelOffset(com.torbedor.read.school.R.dimen
                        .bookshelf_default_top_padding));
        tipView.setLayoutParams(tipParams);
        headParent.addView(tipView, tipParams);
        headParent.setHeadLayout(tipView);
        headParent.setGridView(bookGrid);

        headerLayout = new RelativeLayout(getActivity());

        int statusHeight;
        // In immersive mode the bar sits under the status bar, so its height becomes a top margin
        // for every header control.
        if (getIsImmersive()) {
            statusHeight = Util.getStatusBarHeight();
        } else {
            statusHeight = 0;
        }

        avatarView = K12Rely.getAvaterView(getActivity());
        K12Rely.addAvaterView(avatarView);
        RelativeLayout.LayoutParams avaterParam = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.bookshelf_titlebar_avater_width),
                getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.bookshelf_titlebar_avater_width));
        avaterParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        avaterParam.leftMargin = BookImageView.paddingLeft
                + getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.bookshelf_gridview_padding);
        avaterParam.leftMargin = Util.dipToPixel2(getActivity(), 20);
        // Centres the avatar in the bar: a 48px bar and a 32px avatar give 8px plus the status bar
        // height.
        avaterParam.topMargin = (editBarHeight - avaterParam.height) / 2 + statusHeight;

        headerLayout.addView(avatarView, avaterParam);
        AvatarHelper.refreshAvatar(avatarView);

        searchIcon = new ImageView(getActivity());
        searchIcon.setId(com.torbedor.read.school.R.id.actionbar_bookshelf_search);
        Util.setActionBarBackGround(getActivity(), searchIcon);
        searchIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchIcon.setImageResource(com.torbedor.read.school.R.drawable.title_bar_icon_search);
        searchIcon.getDrawable().mutate().setColorFilter(ThemeManager.getInstance().getColor(com.torbedor.read.school.R.color
                .theme_big_title_color), PorterDuff.Mode.SRC_ATOP);
        searchIcon.setOnClickListener(clickListener);
        searchIcon.getDrawable().mutate().setColorFilter(ThemeManager.getInstance().getColor(com.torbedor.read.school.R.color
                .theme_big_title_color), PorterDuff.Mode.SRC_ATOP);
        // The right-hand controls chain by id: search at the right edge, local left of search,
        // play trends left of local, so each id must be set before the LEFT_OF rule that names it.
        RelativeLayout.LayoutParams searchP = new RelativeLayout.LayoutParams(Util.dipToPixel2(getActivity(), 32), editBarHeight);
        searchP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        searchP.topMargin = statusHeight;
        searchP.rightMargin = Util.dipToPixel2(getActivity(), 16);

        headerLayout.addView(searchIcon, searchP);

        localIcon = new ImageView(getActivity());
        localIcon.setId(com.torbedor.read.school.R.id.actionbar_bookshelf_local);
        Util.setActionBarBackGround(getActivity(), localIcon);
        localIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        localIcon.setImageResource(com.torbedor.read.school.R.drawable.icon_local_server_book);
        localIcon.getDrawable().mutate().setColorFilter(ThemeManager.getInstance().getColor(com.torbedor.read.school.R.color
                .theme_big_title_color), PorterDuff.Mode.SRC_ATOP);
        localIcon.setOnClickListener(clickListener);
        localIcon.getDrawable().mutate().setColorFilter(ThemeManager.getInstance().getColor(com.torbedor.read.school.R.color
                .theme_big_title_color), PorterDuff.Mode.SRC_ATOP);
        RelativeLayout.LayoutParams localParam = new RelativeLayout.LayoutParams(Util.dipToPixel2(getActivity(), 32), editBarHeight);
        localParam.topMargin = statusHeight;
        localParam.addRule(RelativeLayout.LEFT_OF, searchIcon.getId());
        localParam.rightMargin = Util.dipToPixel2(getActivity(), 12);

        headerLayout.addView(localIcon, localParam);

        playTrendsView = new PlayTrendsView(getActivity());
        playTrendsView.setViewCustom(getResources().getDimensionPixelSize(
                com.torbedor.read.school.R.dimen.audio_play_trend_long), getResources().getDimensionPixelSize(
                com.torbedor.read.school.R.dimen.audio_play_trend_itempad), getResources().getDimensionPixelSize(com.torbedor
                .read.school.R.dimen.audio_play_trend_item_width_bookshelf));
        playTrendsView.setApplyTheme(false);
        playTrendsView.setPadding(trendsPadding, trendsPadding, trendsPadding, trendsPadding);
        RelativeLayout.LayoutParams playTrendParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                editBarHeight);
        playTrendParam.topMargin = statusHeight;
        playTrendParam.addRule(RelativeLayout.LEFT_OF, localIcon.getId());
        playTrendParam.rightMargin = Util.dipToPixel2(getActivity(), 12);

        headerLayout.addView(playTrendsView, playTrendParam);

        // The sort entry: shows the current order and opens the sort menu.
        sortView = new TextView(getActivity());
        sortView.setGravity(Gravity.CENTER);
        sortView.setTextSize(14.0F);
        sortView.setTextColor(ThemeManager.getInstance().getColor(com.torbedor.read.school.R.color.theme_big_title_color));
        sortView.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams sortParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                editBarHeight);
        sortParam.topMargin = statusHeight;
        sortParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerLayout.addView(sortView, sortParam);
        // Sets the label from the stored sort mode.
        updateSortText();

        PlayTrendsManager.register(playTrendsView);

        // From here on editBarHeight includes the status bar, which sizes the header and places
        // the shadow under it.
        editBarHeight += statusHeight;

        // The grid's extra top padding grows by the same amount so the first row stays below the
        // taller header.
        bookGrid.setExtraTopPadding(bookGrid.getExtraTopPadding() + statusHeight);
        FrameLayout.LayoutParams headerLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                editBarHeight);
        rootLayout.addView(headerLayout, headerLayoutParam);
        ThemeUtil.setViewBackground(headerLayout);
        shadowView = new View(APP.getAppContext());
        shadowView.setAlpha(0.0F);
        shadowView.setBackgroundDrawable(ThemeManager.getInstance().getDrawable(com.torbedor.read.school.R.drawable
                .cloud_slid_bar_layer));
        FrameLayout.LayoutParams shadowViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ThemeManager.getInstance().getDimensionPixelSize(com.torbedor.read.school.R.dimen.theme_shadow_up_height));
        shadowViewParams.topMargin = editBarHeight;
        rootLayout.addView(shadowView, shadowViewParams);

        // Found inside headParent, so it only exists once the head layout has been added above.
        digestLayout = (DigestLayout) headParent.findViewById(com.torbedor.read.school.R.id.bookshelf_sign);
        digestLayout.refresh();
        digestLayout.setOnDigestClickListener(new ShelfClickListener(this));

        updateDecorationIfNeeded();

        registerForContextMenu(bookGrid);

        initBookCityTip();
        ShelfStatus.setActive(true);

        // The head starts open when the sign controller asks for it in normal mode; otherwise it
        // is forced closed at scroll 0.
        if (digestManager.shouldShowHead() && mode == ShelfMode.Normal) {
            bookGrid.smoothScrollToPosition(0);
            headParent.setHeadOpened(true);
            headParent.openHead();
        } else {
            headParent.scrollTo(0, 0);
        }

        initScrollListener();
        initThemeViews();

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initGridView() {
        // Sets up the main grid: auto-fit stretched columns, clipping off so covers may draw
        // outside their cells, and no overscroll or scroll bars. It needs rootLayout and
        // headParent to exist, since it links the grid to the head and adds it to the root.
        FrameLayout.LayoutParams bookGridParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        bookGrid = new ViewGridBookShelf(getActivity());
        bookGrid.setLayoutParams(bookGridParams);
        bookGrid.setCacheColorHint(0);
        bookGrid.setClipChildren(false);
        bookGrid.setClipToPadding(false);
        bookGrid.setColumnWidth(IreaderApplication.getInstance().getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen
                .bookshelf_gridview_item_with));
        bookGrid.setFadingEdgeLength(0);
        bookGrid.setHorizontalSpacing(IreaderApplication.getInstance().getResources().getDimensionPixelOffset(com
                .torbedor.read.school.R.dimen.bookshelf_gridview_item_horizontalSpacing));
        bookGrid.setSelector(com.torbedor.read.school.R.color.transparent);
        bookGrid.setNumColumns(GridView.AUTO_FIT);
        bookGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        bookGrid.setFastScrollEnabled(false);
        bookGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bookGrid.setFragment(this);
        bookGrid.setItemActionListener(shelfItemListener);
        bookGrid.setEditCallback(folderEditListener);
        bookGrid.setFolderTouchListener(folderTouchListener);
        bookGrid.setScrollCallback(folderScrollListener);
        bookGrid.setScrollingCacheEnabled(false);
        bookGrid.setVerticalScrollBarEnabled(false);
        bookGrid.setHorizontalScrollBarEnabled(false);
        bookGrid.setHeadParent(headParent);

        rootLayout.addView(bookGrid, bookGridParams);
    }

    private void initScrollListener() {
        // Installs a pause-on-scroll wrapper around a new ShelfScrollListener, separate from the
        // folderScrollListener object.
        APP.setPauseOnScrollListener(bookGrid, new ShelfScrollListener(this));
    }

    final void onDigestClick(View v) {
        // A tap on the sign view signs only while the head is pulled down.
        if (v == digestLayout.getSignView()) {
            if (headParent.getScrollY() < 0) {
                digestManager.doSign();
            }
        } else if (v == digestLayout.getActivityView()) {
            // The activity page opens with request code 8453, which onActivityResult answers by
            // updating the digest when the network is up.
            SignActivityData activityData = SignController.getInstance().getActivityData();
            if (activityData != null) {
                Intent activityWebIntent = new Intent(getActivity(), ActivityWeb.class);
                activityWebIntent.putExtra("url", activityData.jumpUrl);
                activityWebIntent.putExtra("hideRightIcon", true);
                startActivityForResult(activityWebIntent, 8453);
                Util.overridePendingTransition(getActivity(), com.torbedor.read.school.R.anim.push_left_in, com.torbedor.read.school.R.anim
                        .push_left_out);
            }

            // The click event is sent even when there is no activity data.
            Map<String, String> map = new ArrayMap<>();
            map.put("page_type", "digest");
            map.put("cli_res_type", "read_time");
            BEvent.clickEvent(map, true, null);
        } else if (v == digestLayout.getDigestTextView() || v == digestLayout.getDigestImageView()) {
            // Only real digest data, not the default one, opens the digest page from the plugin.
            DigestData data = SignController.getInstance().getDigestData();
            if (data != null && !data.isDefault) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_digest", data);
                BaseFragment fragment = DynamicPluginLauncher.createFragment(
                        DynamicPluginLauncher.makePluginUrl("pluginwebdiff_k12bookshelfcard") + "/DigestFragment", bundle);
                if (fragment != null) {
                    getCoverFragmentManager().startFragment(fragment);
                }
            }

            Map<String, String> map = new ArrayMap<>();
            map.put("page_type", "digest");
            map.put("cli_res_type", "digest");
            BEvent.clickEvent(map, true, null);
        }
    }

    public int getScrollOffset() {
        // Approximates the pixel scroll as whole rows times the cover height plus how far the
        // first child is scrolled off plus top padding. First position 9, 3 columns, 300px rows
        // and a first child at top -40 give 900 + 40 + padding. It relies on every row being
        // BookImageView.viewHeight tall.
        int k = bookGrid.getFirstVisiblePosition() / bookGrid.getNumColumns(); // 第几行

        View v = bookGrid.getChildAt(0);
        int offset = v != null ? 0 - v.getTop() : 0;
        return k * BookImageView.viewHeight + offset + bookGrid.getPaddingTop();
    }

    private void initThemeViews() {
        updateTitleTheme();
        addThemeView(headParent);
    }

    @Override
    public void onThemeChanged(boolean result) {
        super.onThemeChanged(result);

        // Reapplies theme colours and shadow drawables to the views built in code, then lets
        // updateDecorationIfNeeded add or remove the decoration.
        updateTitleTheme();
        ThemeUtil.setViewBackground(titleBar);
        if (searchIcon != null && searchIcon.getDrawable() != null) {
            searchIcon.getDrawable().setColorFilter(ThemeManager.getInstance().getColor(com.torbedor.read.school.R.color
                    .theme_big_title_color), PorterDuff.Mode.SRC_ATOP);
        }
        if (playTrendsView != null) {
            playTrendsView.setColorFilter(ThemeManager.getInstance().getColor(com.torbedor.read.school.R.color.theme_big_title_color));
        }
        if (editShadowView != null && editTitleContainer != null) {
            editShadowView.setBackgroundDrawable(ThemeManager.getInstance().getDrawable(com.torbedor.read.school.R.drawable
                    .cloud_slid_bar_layer));
        }
        shadowView.setBackgroundDrawable(ThemeManager.getInstance().getDrawable(com.torbedor.read.school.R.drawable
                .cloud_slid_bar_layer));
        updateDecorationIfNeeded();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the views registered in onCreateView before the view tree is released.
        PlayTrendsManager.unregister(playTrendsView);
        K12Rely.removeAvaterView(avatarView);

        super.onDestroyView();
    }

    final void setContentTranslationY(float translation) {
        contentLayout.setTranslationY(translation);
    }

    @Override
    public View findViewById(int viewID) {
        // Searches only rootLayout, so the folder popup, bottom bar, move panel and opening
        // overlay, which are attached elsewhere, are not found here.
        return rootLayout.findViewById(viewID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the progress dialog and digestManager exist when
        // the view is built and calls shouldShowHead.
        progressDialog = new ProgressDialogHelper(getActivity());
        digestManager = SignController.getInstance();
        digestManager.addListener(this);
        digestManager.attach(getActivity());
        playerListenerBase = new PlayerStateListener();
        // A failure to register with the player is printed and ignored; the shelf then gets no
        // playback updates.
        try {
            VoicePlayerManager.getInstance().addListener(playerListenerBase);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //初始化头像框样式
        AvatarFrameManager.getInstance().init();
    }

    @Override
    public void onStart() {
        // bookGrid is null until the first onCreateView, hence the check.
        if (bookGrid != null) {
            bookGrid.setDrawingCacheEnabled(true);
        }

        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        bookGrid.setDrawingCacheEnabled(true);
        // The databases are reopened before refreshShelf reads from them.
        DBAdapter.getInstance().open();
        DurationDao.getInstance().open();
        refreshShelf();

        // A visible folder is reloaded and closed when it has become empty.
        if (folderLayout != null && folderLayout.getVisibility() == View.VISIBLE) {
            refreshFolderBooks(currentFolderName, true);
        }

        // Both flags are cleared so taps work again after returning from a reader.
        isOpening = false;
        isAnimating = false;

        initBookCityWindowIfNeeded();
        digestManager.refresh();
        if (flipOverlay != null) {
            flipOverlay.resume();
        }

        // The editing flag on the shared manager is cleared; an open detail dialog is then closed
        // and reopened only when books remain selected.
        if (BookShelfManager.getInstance().editing) {
            BookShelfManager.getInstance().editing = false;
            if (bookDetailView != null && bookDetailDialog != null && bookDetailDialog.isShowing()) {
                bookDetailDialog.dismiss();
                if (BookShelfManager.getInstance().getBookCount() > 0) {
                    showBookDetail();
                }
            }
        }
        ChapterPayManager.getInstance().update(false);
        BookCornerCache.getInstance().refresh(false);
        updateLocalServerEntry();
    }

    private void updateLocalServerEntry() {
        // Hides the local entry when the local base URL is empty; otherwise shows it and, when the
        // guide is still due, posts it after 500ms. Message 5002 also calls this.
        if (StringUtil.isEmpty(URL.URL_LOCAL_BASE)) {
            localIcon.setVisibility(View.GONE);
        } else {
            localIcon.setVisibility(View.VISIBLE);
            if (rootLayout == null) {
                return;
            }
            if (!GuideHelper.shouldShowGuide("guide_local_server_book", 1003)) {
                return;
            }
            rootLayout.postDelayed(new ShowGuideRunnable(this), 500L);
        }
    }

    private void refreshListUi(final int bookId, final boolean isPlay) {
        // Does nothing before the adapter exists; otherwise the update runs on the main thread,
        // whatever thread the player callback comes from.
        if (shelfAdapter != null) {
            getActivity().runOnUiThread(new UpdateListRunnable(this, bookId, isPlay));
        }
    }

    public void setFlipOverlay(BookFlipOverlay flipOverlay) {
        this.flipOverlay = flipOverlay;
    }

    @Override
    public void onPause() {
        // The tip overlay is removed and its pending hide task cancelled, so nothing fires on a
        // detached view later.
        isResumed = false;
        super.onPause();
        if (guideLayer != null && guideLayer.isShowing()) {
            guideLayer.dismissGuide();
        }
        if (flipOverlay != null) {
            flipOverlay.pause();
        }

        if (tipView != null && tipView.getParent() != null && headerLayout != null) {
            if (tipImage != null) {
                tipImage.clearAnimation();
            }
            if (hideTipRunnable != null) {
                getHandler().removeCallbacks(hideTipRunnable);
            }
            isPaused = false;
            headerLayout.removeView(tipView);
            tipView = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
        // Hides the opening overlay so it is not left over the shelf when the user comes back.
        if (openBookView != null) {
            openBookView.clearAnimation();
            openBookView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // HostCallback is optional, but the host must be an ActivityBase, since that cast has no
        // check.
        if (activity instanceof HostCallback) {
            this.hostCallbackRef = (HostCallback) activity;
        }
        this.windowControl = ((ActivityBase) activity).getWindowControl();
    }

    @SuppressLint("InflateParams")
    private void ensureFolderOnlyView() {
        // Inflates the move-to-folder view once, with no parent; loadMoveToFolderList attaches it
        // later.
        if (folderOnlyLayout != null) {
            return;
        }
        folderOnlyLayout = (BookShelfFrameLayout) ((LayoutInflater) APP.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(com.torbedor.read.school.R.layout.bookshelf_folder_only, null, false);
        folderOnlyContainer = (RelativeLayout) folderOnlyLayout.findViewById(com.torbedor.read.school.R.id.bookshelf_folder_only_ll);
        folderOnlyBgView = folderOnlyLayout.findViewById(com.torbedor.read.school.R.id.move_to_folder_view_bg);
        folderOnlyLayout.setTouchCallback(editListener);

        folderOnlyTopBar = (RelativeLayout) folderOnlyContainer.findViewById(com.torbedor.read.school.R.id.folder_only_top_bar);
        folderOnlyTopBar.setOnClickListener(clickListener);
    }

    private void updateFolderOnlyLayout() {
        if (folderOnlyContainer != null) {
            FrameLayout.LayoutParams folderOnlyParams = (FrameLayout.LayoutParams) folderOnlyContainer.getLayoutParams();
            // 60dp in multi-window mode, 120dp otherwise; onMultiWindowModeChanged calls this
            // again.
            folderOnlyParams.topMargin = Util.dipToPixel(APP.getAppContext(), APP.isInMultiWindowMode ? 60 : 120);
            folderOnlyContainer.setLayoutParams(folderOnlyParams);
        }
    }

    public void refreshSelectionCount() {
        if (bottomEditLayout == null) {
            return;
        }
        // Shows the number of selected books on the bottom bar and disables its actions at 0; does
        // nothing when the bar does not exist.
        int count = BookShelfManager.getInstance().getBookCount();

        bottomEditLayout.setSelectedCount(count);
        bottomEditLayout.setEnabledState(count > 0);
    }

    final void exitEditRename() {
        // Closes the editor first, then saves the name, so the label is visible again when the
        // rename writes to it.
        hideFolderNameEdit();
        renameFolder();
        // Select all comes back only in the two edit modes.
        if (mode == ShelfMode.Edit_Normal || mode == ShelfMode.Eidt_Drag) {
            selectAllView.setVisibility(View.VISIBLE);
        }
        refreshShelf();
    }

    private void deselectItem(BookHolder si) {
        BookShelfManager.getInstance().removeBook(si);
    }

    private void selectItem(BookHolder si) {
        BookShelfManager.getInstance().addBook(si);
    }

    final void openFolder(BookImageView bookView) {
        if (bookView == null) {
            return;
        }
        // The first open creates the popup and binds the rename listeners, which need its views;
        // later opens only reapply the top margin.
        if (folderLayout == null) {
            createFolderLayout();
            bindFolderNameListeners();
        } else {
            updateFolderTopMargin();
        }
        // The folder content is set up before the slide-in starts.
        showFolder(bookView.getBookPath());
        animateFolderIn();
    }

    final void refreshFolderView() {
        // Rewires the callbacks on the folder page now in view, since each page has its own grid,
        // and redraws it in Edit_Normal so the selection marks match.
        ViewGridFolder folder = getCurrentFolder();
        if (folder != null) {
            currentFolderName = folder.getFolderName();
            folder.setEditCallback(folderEditListener);
            folder.setDragCallback(folderDragListener);
            folder.setScrollCallback(folderScrollListener);
            folder.setFolderTouchListener(folderTouchListener);
            if (BookShelfManager.getInstance().getMode() == ShelfMode.Edit_Normal) {
                ((BookFolderAdapter) folder.getAdapter()).notifyDataSetChanged();
            }
        }
        updateSelectAllText();
    }

    public void showFolder(String className) {
        // The backdrop is looked up here, so animateFolderIn must run after this.
        folderBgView = folderLayout.findViewById(com.torbedor.read.school.R.id.view_bg);
        // Any drag in the main grid is cancelled before the popup covers it.
        bookGrid.cancelDrag();
        bookGrid.dragPosition = -1;
        bookGrid.resetDragState();
        folderNames = DBAdapter.getInstance().queryShelfItemAllClass();
        int targetIndex = 0;
        // A null name opens the first folder; otherwise the pager starts at that folder's index in
        // the list.
        if (className == null) {
            currentFolderName = folderNames.get(0);
        } else {
            currentFolderName = className;
            targetIndex = folderNames.indexOf(currentFolderName);
        }
        // 使文件夹标题与当前文件夹名一致
        folderNameView.setText(currentFolderName);
        folderPager = (FolderViewPager) folderLayout.findViewById(com.torbedor.read.school.R.id.folder_view_pager);
        folderPager.setFragment(this);
        if (folderPagerAdapter == null) {
            folderPagerAdapter = new FolderPagerAdapter(getActivity(), folderNames);
        } else {
            folderPagerAdapter.setFolders(folderNames);
        }
        folderPager.setAdapter(folderPagerAdapter);
        // When the first page is the target, the current folder view is refreshed directly.
        if (targetIndex == 0) {
            refreshFolderView();
        }

        folderPager.setCurrentItem(targetIndex);
        folderPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void refreshIfTimeSort() {
        // Under time sort, opening a book moves it to the front, so a visible folder is rebuilt
        // from its first page.
        if (BookSHUtil.isTimeSort() && folderLayout != null && folderLayout.getVisibility() == View.VISIBLE) {
            showFolder((String) null);
        }
    }

    final void renameFolder() {
        // Empty, unchanged or taken names leave everything as it is; isFolderNameTaken shows the
        // toast.
        String newClassName = folderNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newClassName) || newClassName.equals(currentFolderName)) {
            return;
        }

        if (isFolderNameTaken(newClassName)) {
            return;
        }

        // Both database updates run with the old name before currentFolderName is replaced, so
        // they can find the rows to change.
        int fNameIndex = folderNames.indexOf(currentFolderName);
        folderNames.set(fNameIndex, newClassName);
        folderNameView.setText(newClassName);

        DBAdapter.getInstance().updateShelfClassByClass(currentFolderName, newClassName);
        DBAdapter.getInstance().updateClass(currentFolderName, newClassName);
        currentFolderName = newClassName;
        getCurrentFolder().setFolderName(newClassName);
        refreshFolder(currentFolderName);
    }

    final boolean isFolderNameTaken(String folderName) {
        // Reserved names are the shelf class, two fixed class names and the localized
        // uncategorised label; any existing class name is taken too. Matching is exact and
        // case-sensitive.
        String commonFolder = getResources().getString(com.torbedor.read.school.R.string.bookshelf__general__without_category);
        // the shelf's own class names are reserved
        if (DBAdapter.CLASS_SHELF.equals(folderName) || "全部分类".equals(folderName) || "全部图书".equals(folderName)
                || folderName.equals(commonFolder)) {
            APP.showToast(getResources().getString(com.torbedor.read.school.R.string.bookshelf__general__file_name_exist));
            return true;
        }

        LinkedList<String> folderNames = DBAdapter.getInstance().queryAllClassfy();
        for (int i = 0; i < folderNames.size(); i++) {
            if (folderName.equals(folderNames.get(i))) {
                APP.showToast(getResources().getString(com.torbedor.read.school.R.string.bookshelf__general__file_name_exist));
                return true;
            }
        }
        return false;
    }

    private void postDelayedRefresh(long delay) {
        // Posts ScrollToTopRunnable after the given delay; startReading uses 500ms.
        getHandler().postDelayed(new ScrollToTopRunnable(this), delay);
    }

    /**
     * 显示 移至文件夹 的dialog
     */
    final void loadMoveToFolderList(int refreshDelay) {
        ensureFolderOnlyView();
        updateFolderOnlyLayout();
        // The list leaves out the folder that all selected books already share, since moving there
        // would change nothing.
        String commonFolderName = getCommonFolderName();
        String query;
        // No common folder, which includes mixed selections where getCommonFolderName returns
        // null, lists every folder row (type 2) by order.
        if (TextUtils.isEmpty(commonFolderName)) {
            query = "select * from shelfitem where shelfItemType == 2 order by shelfItemOrder";
        } else if (DBAdapter.isFolderTypeBookShelf(commonFolderName)) {
            query = "select * from shelfitem where shelfItemType == 2 "
                    + "and shelfItemClass != '全部分类' and shelfItemClass != '全部图书' and shelfItemClass != '书架' order by shelfItemOrder";
        } else {
            // Single quotes are doubled for SQL, so a folder named A'B is written as 'A''B'.
            query = "select * from shelfitem where shelfItemType == 2 and shelfItemClass != '"
                    + commonFolderName.replace("'", "''") + "' order by shelfItemOrder";
        }

        Cursor cursor = DBAdapter.getInstance().execRawQuery(query);
        // A null cursor leaves the panel unshown.
        if (cursor == null) {
            return;
        }
        ViewGridMoveToFolder grid = (ViewGridMoveToFolder) folderOnlyContainer.findViewById(com.torbedor.read.school.R.id
                .floder_only_grid_view);
        TextView mAddFolderView = (TextView) folderOnlyContainer.findViewById(com.torbedor.read.school
                .R.id.tv_add_folder_class);
        ImageView mIcon = (ImageView) folderOnlyContainer.findViewById(com.torbedor.read.school
                .R.id.bookshelf__folder_only_view__add_new_category_icon);
        // Night mode gets fixed colours; day mode uses the pressed-state selectors.
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            mAddFolderView.setTextColor(this.getResources().getColor(com.torbedor.read.school.R.color
                    .theme_bookshelf_booklist_create));
            mIcon.setImageResource(com.torbedor.read.school.R.drawable.books_floder_classification_plus_pressed);
        } else {
            mAddFolderView.setTextColor(this.getResources().getColorStateList(com.torbedor.read.school.R.color.red_selector));
            mIcon.setImageResource(com.torbedor.read.school.R.drawable.books_floder_classification_plus_selector);
        }
        //是否显示文件夹多选按钮的标记，已经在书架文件夹就不显示
        boolean showRadioButton = TextUtils.isEmpty(commonFolderName) || !DBAdapter.isFolderTypeBookShelf
                (commonFolderName);
        grid.setAdapter(new MoveToFolderAdapter(APP.getAppContext(), grid, cursor, showRadioButton));

        // The view is attached to the activity content only once and reused.
        if (folderOnlyLayout.getParent() == null) {
            FrameLayout.LayoutParams folderOnlyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            getActivity().addContentView(folderOnlyLayout, folderOnlyParams);
        }

        grid.setOnItemClickListener(moveFolderItemListener);

        // The row count tells the slide-in listener how many folders are listed.
        animateMoveFolderIn(showRadioButton, cursor.getCount());
    }

    final void clearCacheAndRefresh() {
        // Ends an opening: clears the flag and the overlay's cache, then posts ReleaseViewRunnable
        // on the application handler.
        isOpening = false;
        if (openBookView != null) {
            openBookView.clearCache();
        }
        IreaderApplication.getInstance().getHandler().post(new ReleaseViewRunnable(this));
    }

    // 所有选中项共同所在的文件夹，不同则返回null
    private String getCommonFolderName() {
        // Shelf-type classes count as one group: if the first selected book is in one, every other
        // must be too, and the first's name is returned. Otherwise all names must match exactly.
        // An empty selection returns null. Books in A and A give A; A and B give null; a
        // shelf-type class and A give null.
        String commonName = null;
        for (BookHolder si : BookShelfManager.getInstance().getBooks().values()) {
            if (commonName == null) {
                commonName = si.className;
                continue;
            }
            if (DBAdapter.isFolderTypeBookShelf(commonName)) {
                if (!DBAdapter.isFolderTypeBookShelf(si.className)) {
                    return null;
                }
                continue;
            }
            if (DBAdapter.isFolderTypeBookShelf(si.className)) {
                return null;
            }
            if (!commonName.equals(si.className)) {
                return null;
            }
        }
        return commonName;
    }

    private void animateMoveFolderIn(boolean showRadioButton, final int size) {
        // The backdrop fades in while the panel slides up from one own height below over 250ms;
        // the listener gets the row count and the radio-button flag.
        isMoveFolderClosing = false;
        folderOnlyLayout.setVisibility(View.VISIBLE);
        folderOnlyBgView.setVisibility(View.VISIBLE);
        AnimUtil.alpha(folderOnlyBgView, 0.0f, 1.0f, fadeDuration, false, null);
        AnimUtil.translate(folderOnlyContainer,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                fadeDuration,
                new FolderAnimationListener(this, size, showRadioButton));
    }

    @SuppressLint("InflateParams")
    private void createFolderLayout() {
        // Nothing is built without an activity.
        if (getActivity() == null) {
            return;
        }
        ViewGroup contentView;
        // The popup goes to the host's content view, or to the window decor view when there is
        // none.
        if (hostCallbackRef == null) {
            contentView = null;
        } else {
            contentView = hostCallbackRef.getContentView();
        }
        if (contentView == null) {
            contentView = (ViewGroup) getActivity().getWindow().getDecorView();
        }
        folderLayout = (BookShelfFrameLayout) LayoutInflater.from(APP.getAppContext())
                .inflate(com.torbedor.read.school.R.layout.bookshelf_folder_layout, null);
        folderLayout.setClipToPadding(false);

        selectAllView = (TextView) folderLayout.findViewById(com.torbedor.read.school.R.id.tv_folder_select_all);
        selectAllView.setOnClickListener(clickListener);
        selectAllView.setTextColor(ThemeManager.getInstance().getColorStateList(com.torbedor.read.school.R.color.red_selector));

        folderNameView = (TextView) folderLayout.findViewById(com.torbedor.read.school.R.id.tv_folder_name);
        folderNameView.setOnClickListener(clickListener);
        folderNameEdit = (EditText) folderLayout.findViewById(com.torbedor.read.school.R.id.etv_folder_name);
        folderNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        folderNameContainer = (LinearLayout) folderLayout.findViewById(com.torbedor.read.school.R.id.ll_folder_name);
        folderNameIcon = folderLayout.findViewById(com.torbedor.read.school.R.id.iv_folder_name);
        folderLayout.setTouchCallback(editListener);

        folderContainer = (LinearLayout) folderLayout.findViewById(com.torbedor.read.school.R.id.bookshelf_folder_ll);

        updateFolderTopMargin();
        // Inserting at the bottom bar's index keeps the popup beneath the bar; when the bar is not
        // a child the index is -1 and the popup is appended on top.
        int indexOfChild = contentView.indexOfChild(bottomEditLayout);
        contentView.addView(folderLayout, indexOfChild);
    }

    private void updateFolderTopMargin() {
        // New bottom-anchored params each time, with a top margin of 60dp in multi-window mode or
        // 120dp otherwise.
        if (folderContainer != null) {
            FrameLayout.LayoutParams folderParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            folderParams.topMargin = Util.dipToPixel(APP.getAppContext(), APP.isInMultiWindowMode ? 60 : 120);
            folderContainer.setLayoutParams(folderParams);
        }
    }

    private void animateFolderIn() {
        // The backdrop fades in and the container slides up from one own height below over 250ms.
        folderLayout.setVisibility(View.VISIBLE);
        folderBgView.setVisibility(View.VISIBLE);
        AnimUtil.alpha(folderBgView, 0.0f, 1.0f, fadeDuration, false, null);
        AnimUtil.translate(folderContainer,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                fadeDuration,
                new GridRefreshAnimationListener(this));
        updateSelectAllText();
    }

    final void showFolderNameEdit() {
        // Renaming is not allowed while the folder search is visible.
        if (isFolderSearchShowing()) {
            return;
        }
        String className = folderNameView.getText().toString();
        folderNameEdit.setText(className);
        selectAllView.setVisibility(View.GONE);
        folderNameView.setVisibility(View.INVISIBLE);
        folderNameContainer.setVisibility(View.VISIBLE);
        // The editor grows horizontally from 0 to full width in 200ms.
        AnimUtil.scale(folderNameContainer, 0.0f, 1.0f, 1.0f, 1.0f, 200L, true, new PostAnimationListener(this));
    }

    private void hideBottomEditLayout(final EditModeListener listener, final boolean notify) {
        // While another hide animation runs this does nothing; when the bar is not showing the
        // shelf is only refreshed.
        if (bottomEditLayout != null && bottomEditLayout.isShown()) {
            if (isAnimating) {
                return;
            }
            // Slides the bar down by its own height over 150ms; the listener gets the notify flag
            // and the callback.
            AnimUtil.translate(bottomEditLayout,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    1.0f,
                    slideDuration,
                    new FlagAnimationListener(this, notify, listener));
        } else {
            refreshShelf();
        }
    }

    final void hideEditModeUi(final EditModeListener listener, final boolean notify) {
        // Both bars get the same listener; each falls back to refreshShelf when its bar is not
        // showing.
        hideEditTitle(listener, notify);
        hideBottomEditLayout(listener, notify);
    }

    private void hideEditTitle(final EditModeListener listener, final boolean notify) {
        if (editTitleContainer != null && editTitleContainer.isShown()) {
            if (isAnimating) {
                return;
            }
            // Slides the title up by its own height while the content layout fades back in and the
            // decoration reappears.
            AnimUtil.translate(editTitleContainer, Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    -1.0f,
                    slideDuration,
                    new HideViewAnimationListener(this, notify));
            if (contentLayout != null && contentLayout.getParent() == rootLayout) {
                AnimUtil.alpha(contentLayout, 0.0f, 1.0f, slideDuration, true, null);
            }
            if (shelfDecorationView != null) {
                shelfDecorationView.setVisibility(View.VISIBLE);
            }
        } else {
            refreshShelf();
        }
    }

    final void hideFolderOnly(boolean shouldNotify, final EditModeListener listener) {
        // Does nothing when the panel is hidden; otherwise the backdrop is hidden at once while
        // its fade still plays, and the panel slides down over 250ms.
        if (folderOnlyLayout != null && folderOnlyLayout.isShown()) {
            folderOnlyBgView.setVisibility(View.INVISIBLE);
            AnimUtil.alpha(folderOnlyBgView, 1.0f, 0.0f, fadeDuration, false, null);

            AnimUtil.translate(folderOnlyContainer, Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    1.0f,
                    fadeDuration,
                    new ResetFlagAnimationListener(this, listener));
        }
    }

    private void removeEmptyLayout() {
        // Detaches and forgets the empty view, so showEmptyLayout builds a new one next time.
        if (emptyContainer != null) {
            BookSHUtil.removeFromParent(emptyContainer);
            emptyContainer = null;
        }
    }

    final void removeFolderLayout() {
        if (folderLayout != null) {
            BookSHUtil.removeFromParent(folderLayout);
            folderLayout = null;
        }
    }

    final void dropToFolder(BookHolder shelfItem, BookDragView dragView) {
        // With null arguments this only closes the folder popup.
        dropToFolderAnimated(shelfItem, dragView, true);
    }

    final void dropToFolderAnimated(BookHolder shelfItem, BookDragView dragView, boolean showBook) {
        // Acts only while the popup is visible: closes the rename editor, returns a dragged book
        // to the shelf when both arguments are set, then fades and slides the popup out over
        // 250ms.
        if (folderLayout != null && folderLayout.getVisibility() == View.VISIBLE) {
            hideFolderNameEdit();
            folderBgView.setVisibility(View.INVISIBLE);
            moveBookToShelf(shelfItem, dragView);
            AnimUtil.alpha(folderBgView, 1.0f, 0.0f, fadeDuration, false, null);
            AnimUtil.translate(folderContainer,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    1.0f,
                    fadeDuration,
                    new ShowBookAnimationListener(this, shelfItem, showBook));
        }
    }

    final void hideFolderNameEdit() {
        if (folderNameContainer != null && folderNameContainer.getVisibility() == View.VISIBLE) {
            // The watcher and click listener are removed before hiding so the closing editor
            // reports no further text changes.
            folderContainer.setOnClickListener(null);
            folderNameEdit.removeTextChangedListener(folderNameWatcher);
            folderNameView.setVisibility(View.VISIBLE);
            folderNameContainer.setVisibility(View.INVISIBLE);

            // Shrinks the editor horizontally over 200ms; the listener handles the keyboard.
            AnimUtil.scale(folderNameContainer, 1.0f, 0.0f, 1.0f, 1.0f, 200L, false, new HideKeyboardAnimationListener(this));
        }
    }

    public void onShelfItemClick(ShelfMode m, BookImageView bookImageView, EditModeListener listener) {
        // The quick-click timer checked by Util.inQuickClick is reset before and after the mode
        // change.
        Util.resetLastClickTime();
        // m is the wanted mode: Normal leaves edit mode; Eidt_Drag from Edit_Normal only switches,
        // from Normal it selects the tapped book and shows the edit bars; Edit_Normal goes to
        // startEditMode.
        if (m == ShelfMode.Normal) {
            exitEditMode(listener);
        } else if (m == ShelfMode.Eidt_Drag) {
            if (mode == ShelfMode.Edit_Normal) {
                // 由排序状态，切换到拖动状态
                enterDragMode();
            } else if (mode == ShelfMode.Normal) {
                // 由普通状态，切换到拖动状态
                startDragMode(bookImageView);
            }
        } else if (m == ShelfMode.Edit_Normal) {
            startEditMode(bookImageView);
            // With a flip overlay set, the adapter redraws so every cell shows its edit state.
            if (flipOverlay != null && shelfAdapter != null) {
                shelfAdapter.notifyDataSetChanged();
            }
        }
        Util.resetLastClickTime();
    }

    private void enterDragMode() {
        setMode(ShelfMode.Eidt_Drag);
    }

    private void exitEditMode(final EditModeListener listener) {
        // Closes the move panel and folder popup and refreshes; the edit bars are hidden here only
        // when the shelf has no entries.
        hideFolderOnly(true, listener);
        dropToFolder((BookHolder) null, (BookDragView) null);
        refreshShelf();
        if (ShelfDataManager.getInstance().getCount() == 0) {
            hideEditModeUi((EditModeListener) null, false);
        }
    }

    private void startDragMode(BookImageView bookImageView) {
        // A null view leaves the mode unchanged.
        if (bookImageView == null) {
            return;
        }
        setMode(ShelfMode.Eidt_Drag);
        selectFirstItem(bookImageView);
        enterEditModeUi();
    }

    private void startEditMode(BookImageView bookImageView) {
        // From Normal a tapped book is needed; it becomes the first selection and the edit bars
        // come in. From Eidt_Drag only the mode changes.
        if (mode == ShelfMode.Normal) {
            if (bookImageView == null) {
                return;
            }
            setMode(ShelfMode.Edit_Normal);
            // 由最初的普通状态，切换到排序状态
            selectFirstItem(bookImageView);
            enterEditModeUi();
        } else if (mode == ShelfMode.Eidt_Drag) {
            // 由拖动状态，切换到排序状态
            setMode(ShelfMode.Edit_Normal);
        }
    }

    final void updateSelectAllText() {
        if (selectAllView == null) {
            return;
        }
        // Outside the two edit modes the folder select-all is hidden; inside them it reads cancel
        // when the folder adapter reports all selected, and keeps its text when no folder page
        // exists.
        if (mode != ShelfMode.Edit_Normal && mode != ShelfMode.Eidt_Drag) {
            selectAllView.setVisibility(View.GONE);
        } else {
            selectAllView.setVisibility(View.VISIBLE);
            BookFolderAdapter ad = getCurrentFolderAdapter();
            if (ad != null) {
                if (ad.isAllSelected()) {
                    selectAllView.setText(com.torbedor.read.school.R.string.btn_cancel);
                } else {
                    selectAllView.setText(com.torbedor.read.school.R.string.public_select_all);
                }
            }
        }
    }

    private void refreshFolderEditor() {
        // Only a folder page that is on screen is refreshed.
        ViewGridFolder grid = getCurrentFolder();
        if (grid != null && grid != null && grid.isShown()) {
            updateSelectAllText();
            refreshFolder(grid.getFolderName());
        }
    }

    final void highlightBook(String queryBookPath, boolean isNewBook) {
        // A null or empty path is ignored.
        if (queryBookPath == null || queryBookPath.equals("")) {
            return;
        }
        // 如果主界面显示着，首先处理主界面
        if (bookGrid != null && bookGrid.isShown()) {
            // Visible children are indexed from 0, so the loop covers lastPosition - firstPosition
            // + 1 cells and stops at the first one updated.
            int firstPosition = bookGrid.getFirstVisiblePosition();
            int lastPosition = bookGrid.getLastVisiblePosition();

            for (int i = 0; i <= lastPosition - firstPosition; i++) {
                if (highlightBookInView((BookImageView) bookGrid.getChildAt(i), queryBookPath, isNewBook)) {
                    break;
                }
            }
        }
        // 如果文件夹显示着，处理文件夹
        if (folderLayout != null && folderLayout.isShown()) {
            ViewGridFolder grid = getCurrentFolder();
            if (grid != null) {
                int firstPosition = grid.getFirstVisiblePosition();
                int lastPosition = grid.getLastVisiblePosition();

                for (int i = 0; i <= lastPosition - firstPosition; i++) {
                    if (highlightBookInView((BookImageView) grid.getChildAt(i), queryBookPath, isNewBook)) {
                        break;
                    }
                }
            }
        }
    }

    private boolean highlightBookInView(BookImageView bookImageView, String queryBookPath, boolean isNewBook) {
        if (bookImageView != null) {
            if (!bookImageView.editMode) {// 不是文件夹
                return highlightBookAt(bookImageView, queryBookPath, isNewBook, 0);
            }
            // A folder cell is checked for its first four books at most.
            int count = bookImageView.bookCount() > 4 ? 4 : bookImageView.bookCount();
            for (int i = 0; i < count; i++) {
                if (highlightBookAt(bookImageView, queryBookPath, isNewBook, i)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean highlightBookAt(BookImageView bookImageView, String queryBookPath, boolean isNewBook, int which) {
        // On a path match, progress and status are reloaded from the database into the held item,
        // a new book's cover is given read state 0, and the view is redrawn through
        // postInvalidate, which may be called from any thread.
        BookHolder sItem = bookImageView.getBook(which);
        if (sItem != null && !TextUtils.isEmpty(sItem.path) && sItem.path.equals(queryBookPath)) {
            BookState newState = DBAdapter.getInstance().initState(sItem.path);
            sItem.state.progress = newState.progress;
            sItem.state.status = newState.status;

            BookCoverDrawable drawable = bookImageView.getCover(which);
            if (drawable == null) {
                // When slot which has no cover, the cover at index 10 is tried instead.
                drawable = bookImageView.getCover(10);
            }
            if (drawable != null && isNewBook) {
                drawable.setReadState((byte) 0);
            }
            bookImageView.postInvalidate();
            return true;
        }
        return false;
    }

    public boolean isFolderShowing() {
        return folderLayout != null && folderLayout.isShown();
    }

    public boolean isFolderSearchShowing() {
        ViewGridFolder gv = getCurrentFolder();
        return gv != null && gv.searchView != null && gv.searchView.isShown();
    }

    public boolean isNameEditShowing() {
        return folderNameContainer != null && folderNameContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isSearchShowing() {
        // True when either the main grid or the current folder page shows its search view.
        if (bookGrid != null && bookGrid.searchView != null && bookGrid.searchView.isShown()) {
            return true;
        }
        ViewGridFolder folder = getCurrentFolder();
        return folder != null && folder.searchView != null && folder.searchView.isShown();
    }

    public void setListener(SelectionCallback listener) {
        this.selectionListener = listener;
    }

    private void setMode(ShelfMode mode) {
        // The fragment and the shared manager must agree on the mode, so all changes go through
        // here.
        this.mode = mode;
        BookShelfManager.getInstance().setMode(this.mode);
    }

    final void deleteEmptyFolder(final BookHolder si) {
        if (si != null) {
            // Removes the folder row only when the folder is empty, refreshes, then hangs a
            // ShelfPreDrawListener holding the observer on the grid.
            DBAdapter.getInstance().deleteFolderIfIsEmpty(si.className);
            refreshShelf();
            final ViewTreeObserver vto = bookGrid.getViewTreeObserver();
            vto.addOnPreDrawListener(new ShelfPreDrawListener(this, vto));
        }
    }

    private void moveBookToShelf(BookHolder shelfItem, BookDragView dragView) {
        // Needs both a book and its drag view; writes shelf type 4 for the book, drops it into the
        // main grid and marks the drag view as added.
        if (shelfItem != null && dragView != null) {
            DBAdapter.getInstance().updateShelftype(shelfItem.id, 4);
            bookGrid.dropItem(shelfItem, dragView);
            dragView.addedToShelf = true;
        }
    }

    private void selectFirstItem(BookImageView bookImageView) {
        // Only single-book cells are selected; a folder cell adds nothing.
        if (bookImageView != null && !bookImageView.editMode) {
            BookHolder si = bookImageView.getBook(0);
            if (si != null) {
                BookShelfManager.getInstance().addBook(si);
            }
        }
    }

    final void finishEditCallback(final EditModeListener listener) {
        // Tears edit mode down in order: select-all off, count listener removed, bottom bar and
        // folder popup detached, mode back to Normal, selection cleared, shelf refreshed, and only
        // then the caller's onEditEnd.
        isSelectAllMode = false;
        setAllSelectedState(isSelectAllMode);

        BookShelfManager.getInstance().removeCountListener(selectionChangeListener);

        if (bottomEditLayout != null) {
            BookSHUtil.removeFromParent(bottomEditLayout);
            bottomEditLayout = null;
        }
        removeFolderLayout();
        setMode(ShelfMode.Normal);
        BookShelfManager.getInstance().clear();
        refreshShelf();
        if (listener != null) {
            listener.onEditEnd();
        }
    }

    private void enterEditModeUi() {
        // The count listener is added first so the bottom bar built next tracks selection changes;
        // finishEditCallback removes it.
        BookShelfManager.getInstance().addCountListener(selectionChangeListener);
        ensureBottomEditLayout();
        showEditTitle();
        refreshFolderEditor();
        refreshShelf();
    }

    private void ensureBottomEditLayout() {
        // Built once per edit session, attached to the host content view or decor view, filled
        // with the current count and slid up from below over 150ms; an invisible existing bar is
        // shown and slid in again.
        if (bottomEditLayout == null) {
            bottomEditLayout = new BottomEditLayout(getActivity());

            ThemeUtil.setViewBackground(bottomEditLayout);
            bottomEditLayout.setBottomEditCallback(bottomEditListener);
            FrameLayout.LayoutParams bottomMenuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.bookshelf_bottom_menu_height),
                    Gravity.BOTTOM);

            ViewGroup contentView;
            if (hostCallbackRef == null) {
                contentView = null;
            } else {
                contentView = hostCallbackRef.getContentView();
            }
            (contentView == null ? (ViewGroup) getActivity().getWindow().getDecorView() : contentView)
                    .addView(bottomEditLayout, bottomMenuParams);

            refreshSelectionCount();
            AnimUtil.translate(bottomEditLayout, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    slideDuration,
                    null);
        } else if (bottomEditLayout.getVisibility() == View.INVISIBLE) {
            bottomEditLayout.setVisibility(View.VISIBLE);
            AnimUtil.translate(bottomEditLayout, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    slideDuration,
                    null);
        }
    }

    final ViewGridFolder getCurrentFolder() {
        // Finds the page view whose id equals the pager's current index and gives it this
        // fragment; null before any folder has been shown.
        if (folderPager != null) {
            ViewGridFolder folder = (ViewGridFolder) folderPager.findViewById(folderPager.getCurrentItem());
            if (folder != null) {
                folder.setFragment(this);
            }
            return folder;
        }
        return null;
    }

    private BookFolderAdapter getCurrentFolderAdapter() {
        ViewGridFolder folder = getCurrentFolder();
        if (folder != null) {
            return (BookFolderAdapter) folder.getAdapter();
        }
        return null;
    }

    public void scrollToLastChild() {
        bookGrid.scrollToChild(bookGrid.getChildCount() - 1, 0);
    }

    public int getHeadOffset() {
        return headParent.getHeadTop();
    }

    public boolean isHeadPulled() {
        // True only while the head is partly pulled: with HEAD_HEIGHT 300, scrollY -120 is true,
        // -300 is false and 0 is false.
        int y = headParent.getScrollY();
        return y < 0 && y != -ViewShelfHeadParent.HEAD_HEIGHT;
    }

    final void endOpenAnimation() {
        // Without a first point there is nothing to animate back to, so the opening just ends;
        // otherwise the overlay runs its end animation with the pending info.
        if (!openBookView.isFirstPointSetted()) {
            clearCacheAndRefresh();
        } else {
            openBookView.endAnim(new OpenAnimEndListener(this), pendingOpenInfo);
        }
    }

    final void updateSortText() {
        if (sortView != null) {
            // Stored sort modes: 1 name, 2 folder, 3 time, 4 local; any other value shows the time
            // label.
            switch (ConfigMgr.getInstance().getReadConfig().mBookShelfSortMode) {
                case 1:
                    sortView.setText(com.torbedor.read.school.R.string.bookshelf_sort_by_name);
                    break;
                case 2:
                    sortView.setText(com.torbedor.read.school.R.string.bookshelf_sort_by_folder);
                    break;
                case 3:
                    sortView.setText(com.torbedor.read.school.R.string.bookshelf_sort_by_time);
                    break;
                case 4:
                    sortView.setText(com.torbedor.read.school.R.string.bookshelf_sort_by_local);
                    break;
                default:
                    sortView.setText(com.torbedor.read.school.R.string.bookshelf_sort_by_time);
                    break;
            }
        }
    }

    final void showSortMenu() {
        updateSortText();
        // Entries and dialog are built once; the highlighted entry follows the sort mode read when
        // the dialog is built.
        if (sortMenuItems == null) {
            sortMenuItems = IMenu.initBookShelSortfMenu();
        }
        if (sortMenuDialog == null) {
            View view = View.inflate(getActivity(), com.torbedor.read.school.R.layout.bookshelf_menu_sort, null);
            if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
                view.setBackgroundResource(com.torbedor.read.school.R.drawable.pop_list_shadow_neight);
            } else {
                view.setBackgroundResource(com.torbedor.read.school.R.drawable.pop_list_shadow);
            }
            TextView byTime = (TextView) view.findViewById(com.torbedor.read.school.R.id.bookshelf_sort_by_time);
            TextView byName = (TextView) view.findViewById(com.torbedor.read.school.R.id.bookshelf_sort_by_name);
            TextView byFolder = (TextView) view.findViewById(com.torbedor.read.school.R.id.bookshelf_sort_by_folder);
            TextView byLocal = (TextView) view.findViewById(com.torbedor.read.school.R.id.bookshelf_sort_by_local);
            int sortMode = ConfigMgr.getInstance().getReadConfig().mBookShelfSortMode;
            int nightColor = Util.getNightColor(ThemeManager.getInstance()
                    .getColor(com.torbedor.read.school.R.color.color_common_accent));
            switch (sortMode) {
                case 1:
                    byName.setTextColor(nightColor);
                    break;
                case 2:
                    byFolder.setTextColor(nightColor);
                    break;
                case 3:
                    byTime.setTextColor(nightColor);
                    break;
                case 4:
                    byLocal.setTextColor(nightColor);
                    break;
                default:
                    byTime.setTextColor(nightColor);
                    break;
            }
            byTime.setOnClickListener(sortClickListener);
            byName.setOnClickListener(sortClickListener);
            byFolder.setOnClickListener(sortClickListener);
            byLocal.setOnClickListener(sortClickListener);
            sortMenuDialog = ZYDialog.newDialog(getActivity()).setTheme(com.torbedor.read.school.R.style.search_Dialog)
                    .setWindowFormat(PixelFormat.TRANSLUCENT)
                    .setAnimationId(com.torbedor.read.school.R.style.Animation_bookshelfSortMenuAnim).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setTransparent(true).setDimAmount(0.0F).setWindowWidth(WindowManager.LayoutParams.WRAP_CONTENT).setRootView(view)
                    .setOnZYKeyCallbackListener(new ShelfMenuKeyListener(this)).create();
            sortMenuDialog.setOnDismissListener(new ShelfMenuDismissListener(this));
        }
        sortMenuDialog.show();
    }

    final void onSortItemSelected(MenuItem item) {
        // A running sort ignores further taps.
        if (isSortRunning) {
            return;
        }
        isSortRunning = true;
        progressDialog.showDialog(APP.getString(com.torbedor.read.school.R.string.barcode_processing), false, null);
        if (sortView != null) {
            sortView.setText(item.mName);
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        // Menu ids do not equal stored sort modes: id 3 sorts and stores 4 and id 4 sorts and
        // stores 3, while ids 1 and 2 keep their value. After id 3, updateSortText would show the
        // local label.
        switch (item.mId) {
            case 1:
                map.put("tg", "2");
                sortShelf(1);
                ConfigMgr.getInstance().getReadConfig().setBookShelfSortMode(1);
                break;
            case 2:
                map.put("tg", "3");
                sortShelf(2);
                ConfigMgr.getInstance().getReadConfig().setBookShelfSortMode(2);
                break;
            case 3:
                map.put("tg", "4");
                sortShelf(4);
                ConfigMgr.getInstance().getReadConfig().setBookShelfSortMode(4);
                break;
            case 4:
                map.put("tg", "1");
                sortShelf(3);
                ConfigMgr.getInstance().getReadConfig().setBookShelfSortMode(3);
                break;
            default:
                break;
        }
        BEvent.event("mu04", map);
    }

    @SuppressLint("RtlHardcoded")
    private void showAddMenu() {
        // The helper is made anew on each call, while the dialog itself is built only on the
        // first.
        menuHelper = new BookShelfMenuHelper(getActivity());
        menuHelper.setIBottomClickListener(new TagActionClickListener(this));
        if (addMenuDialog == null) {
            addMenuDialog = ZYDialog.newDialog(getActivity()).setTheme(com.torbedor.read.school.R.style.search_Dialog)
                    .setWindowFormat(PixelFormat.TRANSLUCENT).setAnimationId(com.torbedor.read.school.R.style.Animation_bookshelfAddAnim)
                    .setGravity(Gravity.TOP | Gravity.RIGHT).setTransparent(true).setDimAmount(0.0F).setWindowWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                    .setRootView(menuHelper.getRootView()).setOffsetX(Util.dipToPixel2(getActivity(), 3))
                    .setOffsetY(Util.dipToPixel2(getActivity(), 6)).setOnZYKeyCallbackListener(new SecondaryMenuKeyListener(this))
                    .create();
            addMenuDialog.setOnDismissListener(new SecondaryDialogDismissListener(this));
        }
        addMenuDialog.show();
    }

    final void dismissAddMenu(Runnable runnable) {
        if (addMenuDialog != null) {
            addMenuDialog.dismiss();
        }
        // The runnable runs at once on the calling thread, right after dismiss is called.
        if (runnable != null) {
            runnable.run();
        }
    }

    final void openLocalBook() {
        getCoverFragmentManager().startFragment(new LocalBookFragment());
    }

    final void openWifiSend() {
        startActivity(new Intent(getActivity(), WifiSendActivity.class));
        Util.overridePendingTransition(getActivity(), com.torbedor.read.school.R.anim.push_left_in,
                com.torbedor.read.school.R.anim.push_left_out);
    }

    private void bindFolderNameListeners() {
        // Needs the views from createFolderLayout, so openFolder runs it only after the first
        // creation.
        folderNameIcon.setOnClickListener(clickListener);
        folderNameEdit.setOnFocusChangeListener(new ShelfFocusChangeListener(this));
        folderNameEdit.setOnEditorActionListener(new FolderNameEditorActionListener(this));
    }

    public void updateDecorationIfNeeded() {
        // Grid and head pick up the theme first.
        bookGrid.updateTheme();
        headParent.updateTheme();
        // A theme with the decoration flag gets the view added when missing; otherwise an attached
        // decoration is removed.
        if (ThemeManager.getInstance().getBoolean(com.torbedor.read.school.R.bool.has_shelf_decoration)) {
            if (shelfDecorationView == null || shelfDecorationView.getParent() == null) {
                shelfDecorationView = new View(getContext());
                shelfDecorationView.setBackgroundDrawable(ThemeManager.getInstance()
                        .getDrawable(com.torbedor.read.school.R.drawable.theme_shelf_header_decoration));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ThemeManager.getInstance()
                        .getDimensionPixelSize(com.torbedor.read.school.R.dimen.theme_shelf_decoration_width),
                        ThemeManager.getInstance()
                        .getDimensionPixelSize(com.torbedor.read.school.R.dimen.theme_shelf_decoration_height));
                if (((ActivityBase) getActivity()).isTransparentStatusBarAble()) {
                    params.topMargin = Util.getStatusBarHeight();
                }
                rootLayout.addView(shelfDecorationView, params);
                if (bookGrid != null) {
                    // The decoration is shifted up by the grid's scroll so it moves with the
                    // content: a first child at top -50, first position 0 and extra padding 40
                    // give 90, so translationY is -90. Negative results count as 0.
                    int scrolled = -(bookGrid.getChildAt(0) == null ? 0 : bookGrid.getChildAt(0).getTop())
                            + bookGrid.getFirstVisiblePosition() * BookImageView.viewHeight + bookGrid.getExtraTopPadding();
                    int offset = scrolled < 0 ? 0 : scrolled;
                    shelfDecorationView.setTranslationY(-offset);
                }
            }
        } else if (shelfDecorationView != null && shelfDecorationView.getParent() != null) {
            rootLayout.removeView(shelfDecorationView);
            shelfDecorationView = null;
        }
    }

    final void onEditItemClick(int from, BookImageView view) {
        // Taps count only in Edit_Normal, and type 13 items are ignored.
        if (BookShelfManager.getInstance().getMode() != ShelfMode.Edit_Normal) {
            return;
        }
        BookHolder item = view.getBook(0);
        if (item != null && item.type != 13) {
            // A folder cell opens the folder unless the tap comes too soon after the last.
            if (view.editMode) {
                if (Util.inQuickClick()) {
                    return;
                }
                openFolder(view);
            } else {
                // A single book flips between Selected and Edit, logs the new state (tg 0 when
                // deselected, 1 when selected) with the owner book id for idType 1, and updates
                // the shared selection.
                BookImageView.ViewMode state = view.getViewMode();
                if (state == BookImageView.ViewMode.Selected) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    if (item.idType == 1) {
                        map.put("bid", String.valueOf(item.ownerBookId));
                    } else {
                        map.put("bid", String.valueOf(item.bookId));
                    }
                    map.put("tg", String.valueOf(0));
                    BEvent.event("mu020101", map);
                    view.setViewMode(BookImageView.ViewMode.Edit);
                    view.startScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 255.0F, 255.0F, null);
                    deselectItem(view.getBook(0));
                } else if (state == BookImageView.ViewMode.Edit) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    if (item.idType == 1) {
                        map.put("bid", String.valueOf(item.ownerBookId));
                    } else {
                        map.put("bid", String.valueOf(item.bookId));
                    }
                    map.put("tg", String.valueOf(1));
                    BEvent.event("mu020101", map);
                    view.setViewMode(BookImageView.ViewMode.Selected);
                    view.startScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 255.0F, 255.0F, null);
                    selectItem(view.getBook(0));
                }
                refreshSelectionCount();
                // from 1 adjusts the badge on the matching folder cell of the main grid, down
                // after deselecting and up after selecting; from 0 rechecks the main select-all
                // state.
                if (from == 1) {
                    BookImageView folderView = bookGrid.findFolderView(view.getBookPath());
                    if (folderView != null) {
                        if (view.getViewMode() == BookImageView.ViewMode.Edit) {
                            folderView.decrementBadge();
                        } else {
                            folderView.incrementBadge();
                        }
                        folderView.invalidate();
                    }
                    updateSelectAllText();
                }
                if (from == 0) {
                    updateSelectAllState();
                }
            }
        }
    }

    public void refreshShelf() {
        // Any failure here is printed and logged, never thrown, so callers from handlers and
        // listeners need no guard.
        try {
            updateSelectAllState();
            refreshShelfAdapter();
        } catch (Throwable e) {
            e.printStackTrace();
            LOG.I("LOG", " book shelf changeCursor Exception");
        }
    }

    final void refreshShelfAdapter() {
        if (bookGrid == null) {
            return;
        }
        // Data is reloaded before the adapter is created or notified; the empty view appears only
        // when there are no entries and no search is showing.
        ShelfDataManager.getInstance().reload();
        if (shelfAdapter == null) {
            shelfAdapter = new ShelfAdapter(getActivity());
            bookGrid.setAdapter(shelfAdapter);
            bookGrid.setAdapterCallback(new ShelfRefreshCallback(this));
        } else {
            shelfAdapter.notifyDataSetChanged();
        }
        if (ShelfDataManager.getInstance().getCount() == 0 && !isSearchShowing()) {
            showEmptyLayout();
        } else {
            removeEmptyLayout();
        }
    }

    private void sortShelf(int sortMode) {
        // Updates the select-all state, then starts the sort; a failure to start is printed and
        // logged.
        try {
            updateSelectAllState();
            startSortThread(sortMode);
        } catch (Exception e) {
            e.printStackTrace();
            LOG.I("LOG", " book shelf changeCursor Exception");
        }
    }

    private void startSortThread(int sortMode) {
        // Each call starts a new thread; isSortRunning keeps the menu from starting a second one.
        new Thread(new SortLoadRunnable(this, sortMode)).start();
    }

    final void updateShelfOrder(String sql, int order) {
        // Gives consecutive order numbers, from order upward, to the rows of sql as returned: a
        // book row (type 1) by its id, a folder row (type 2) by its class, so all books of that
        // folder share one number. Rows book, folder, book starting from 0 get 0, 1, 2. Column
        // indexes are looked up once, on the first row.
        Cursor cursor = DBAdapter.getInstance().execRawQuery(sql);
        if (cursor != null && cursor.getCount() > 0) {
            int idIndex = -1;
            int typeIndex = -1;
            int classIndex = -1;
            while (cursor.moveToNext()) {
                if (idIndex == -1) {
                    idIndex = cursor.getColumnIndex("shelfItemId");
                }
                if (typeIndex == -1) {
                    typeIndex = cursor.getColumnIndex("shelfItemType");
                }
                if (classIndex == -1) {
                    classIndex = cursor.getColumnIndex("shelfItemClass");
                }
                int id = cursor.getInt(idIndex);
                int type = cursor.getInt(typeIndex);
                String className = cursor.getString(classIndex);
                if (type == 1) {
                    DBAdapter.getInstance().updateShelfOrderById(id, order);
                } else if (type == 2) {
                    DBAdapter.getInstance().updateShelfOrderByClass(className, order);
                }
                order++;
            }
        }
        Util.close(cursor);
    }

    protected int orderLocalBooks() {
        // Books with bookid 0, joined with booklist and ordered by ext_txt3, get orders from
        // 1000000 upward; the next unused number is returned, so three books get 1000000 to
        // 1000002 and 1000003 is returned.
        Cursor cursor = DBAdapter.getInstance()
                .execRawQuery(" select shelfItemId , shelfItemType , shelfItemClass , id , name , ext_txt3 from  (select * from shelfitem where shelfItemType == 1 )  a  left join booklist b  on shelfItemId == id where bookid == 0 order by ext_txt3");
        int order = 1000000;
        if (cursor != null && cursor.getCount() > 0) {
            int idIndex = -1;
            while (cursor.moveToNext()) {
                if (idIndex == -1) {
                    idIndex = cursor.getColumnIndex("shelfItemId");
                }
                int id = cursor.getInt(idIndex);
                DBAdapter.getInstance().updateShelfOrderById(id, order);
                order++;
            }
        }
        Util.close(cursor);
        return order;
    }

    final void updateFolderOrder(int sortMode) {
        String sql = "";
        String onlineSql = "";
        // Modes 1 and 2 order folder books by ext_txt3 then latest read; 3 by latest read then
        // ext_txt3; 4 puts books with bookid 0 (excluding type 13) first and the rest after.
        switch (sortMode) {
            case 1:
            case 2:
                sql = "select id , name , ext_txt3 from booklist where class == ?  order by ext_txt3 , readlasttime desc ";
                break;
            case 3:
                sql = "select id , name , readlasttime from booklist where class == ?  order by readlasttime desc  , ext_txt3";
                break;
            case 4:
                sql = "select id , name , bookid from booklist where class == ?  and bookid == 0  and type != 13 order by ext_txt3";
                onlineSql = "select id , name , bookid from booklist where class == ?  and bookid != 0  order by ext_txt3";
                break;
            default:
                break;
        }
        ArrayList<String> classes = DBAdapter.getInstance().queryShelfItemAllClass();
        if (classes != null && !classes.isEmpty()) {
            for (String className : classes) {
                // Each folder restarts at 1000000; in mode 4 the second query continues from where
                // the first stopped.
                int next = updateFolderBookOrder(sql, className, 1000000);
                if (sortMode == 4) {
                    updateFolderBookOrder(onlineSql, className, next);
                }
            }
        }
    }

    private int updateFolderBookOrder(String sql, String className, int order) {
        // Numbers the folder's books in query order from order and returns the next free number.
        Cursor cursor = DBAdapter.getInstance().queryShelfFolderBooks(sql, new String[]{className});
        int idIndex = -1;
        while (cursor.moveToNext()) {
            if (idIndex == -1) {
                idIndex = cursor.getColumnIndex("id");
            }
            int id = cursor.getInt(idIndex);
            DBAdapter.getInstance().updateShelfOrderInFolderById(id, order);
            order++;
        }
        Util.close(cursor);
        return order;
    }

    private void updateSelectAllState() {
        // Runs only in edit modes once the title bar exists. It counts book rows (type 1),
        // disables the title when there are none, and shows cancel only when every book is
        // selected: 5 books with 5 selected give cancel, 5 with 4 give select all.
        if (mode != ShelfMode.Normal && titleBar != null) {
            Cursor cursor = DBAdapter.getInstance()
                    .execRawQuery("select * from shelfitem where shelfItemType == 1 order by shelfItemOrder");
            bookCount = cursor.getCount();
            Util.close(cursor);
            if (bookCount == 0) {
                if (titleBar.getTitleView() != null) {
                    titleBar.getTitleView().setEnabled(false);
                }
            } else if (titleBar.getTitleView() != null) {
                titleBar.getTitleView().setEnabled(true);
            }
            if (bookCount != 0 && BookShelfManager.getInstance().getNormalBookCount() == bookCount) {
                setAllSelectedState(true);
            } else {
                setAllSelectedState(false);
            }
        }
    }

    private void refreshFolder(String className) {
        refreshFolderBooks(className, false);
    }

    private void refreshFolderBooks(String className, boolean closeIfEmpty) {
        // With closeIfEmpty, a folder left with no books closes the popup instead of showing an
        // empty page; otherwise the adapter just gets the list.
        BookFolderAdapter adapter = getCurrentFolderAdapter();
        if (adapter != null) {
            CopyOnWriteArrayList<BookHolder> list = ShelfDataManager.getInstance().getFolderBooks(className);
            if (closeIfEmpty && (list == null || list.size() == 0)) {
                dropToFolder((BookHolder) null, (BookDragView) null);
                return;
            }
            adapter.setData(list);
        }
    }

    final void toggleSelectAll() {
        // Ignored while a search shows, the head is partly pulled or isMenuShowing is set, and
        // outside Edit_Normal.
        if (isSearchShowing()) {
            return;
        }
        if (isHeadPulled()) {
            return;
        }
        if (isMenuShowing) {
            return;
        }
        if (mode == ShelfMode.Edit_Normal) {
            ShelfDataManager manager = ShelfDataManager.getInstance();
            bookCount = 0;
            // Only book entries (type 1) with both info and item are cleared or selected;
            // bookCount counts them, and the adapter then redraws.
            if (isSelectAllMode) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("tg", "0");
                BEvent.event("mu0201", map);
                for (int i = 0; i < manager.getCount(); i++) {
                    ShelfDataManager.ShelfEntry entry = manager.getItem(i);
                    if (entry != null && entry.info != null && entry.item != null && entry.info.type == 1) {
                        bookCount++;
                        deselectItem(entry.item);
                    }
                }
                setAllSelectedState(false);
            } else {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("tg", "1");
                BEvent.event("mu0201", map);
                for (int i = 0; i < manager.getCount(); i++) {
                    ShelfDataManager.ShelfEntry entry = manager.getItem(i);
                    if (entry != null && entry.info != null && entry.item != null && entry.info.type == 1) {
                        bookCount++;
                        selectItem(entry.item);
                    }
                }
                setAllSelectedState(true);
            }
            shelfAdapter.notifyDataSetChanged();
        }
    }

    final void finishEdit() {
        if (mode == ShelfMode.Edit_Normal || mode == ShelfMode.Eidt_Drag) {
            // Leaving edit mode is blocked while a search shows.
            if (isSearchShowing()) {
                return;
            }
            BEvent.event("edit_finish");
            hideEditModeUi((EditModeListener) null, false);
        }
    }

    private void openCloud() {
        CloudNoteLauncher.openCloudFragment(getActivity());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pos", "0");
        BEvent.event("sd04", map);
    }

    final void onSearchClick() {
        // The search flag is stored first in either case; in the edit modes the same button leaves
        // edit mode instead of searching.
        SPHelperTemp.getInstance().setBoolean("book_shelf_search", true);
        if (mode != ShelfMode.Edit_Normal && mode != ShelfMode.Eidt_Drag) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("pos", "book_shelf");
            BEvent.event("search", map);
            PluginFactory.launchSearchPlugin(getActivity(), 1);
        } else {
            if (isSearchShowing()) {
                return;
            }
            hideEditModeUi((EditModeListener) null, false);
        }
    }

    public void showEditTitle() {
        // Built once and reused; later calls only reshow it when it is invisible.
        if (editTitleContainer == null) {
            editTitleContainer = new LinearLayout(APP.getAppContext());
            editTitleContainer.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBar(APP.getAppContext());
            // In immersive mode the bar grows by the status bar and pads its content below it.
            if (getIsImmersive()) {
                editBarHeightFull = getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.bookshelf_editbar_height)
                        + Util.getStatusBarHeight();
                titleBar.setPadding(titleBar.getPaddingLeft(), Util.getStatusBarHeight(), titleBar.getPaddingRight(),
                        titleBar.getPaddingBottom());
            }
            titleBar.setTitlePadding(Util.dipToPixel(APP.getAppContext(), 10));
            titleBar.setTitle(com.torbedor.read.school.R.string.public_select_all);
            titleBar.setTitleSize(16.0F);
            titleBar.setTitleColor(getResources().getColorStateList(com.torbedor.read.school.R.color.bookshelf_icon_selector));
            titleBar.setContentInsetLeft(Util.dipToPixel(APP.getAppContext(), 10));
            // The title acts as select all and cancel; the text menu carries the finish label.
            titleBar.setTitleOnClickListenerWithoutWaterWave(new ShelfActionClickListener(this));
            TextMenu menu = new TextMenu.Builder().setText(APP.getString(com.torbedor.read.school.R.string.plugin_finish))
                    .setPadding(Util.dipToPixel(APP.getAppContext(), 10)).setTextSize(16.0F)
                    .setTextColor(getResources().getColorStateList(com.torbedor.read.school.R.color.bookshelf_select_all_selector))
                    .setOnClickListener(new ShelfMenuClickListener(this)).build();
            titleBar.addMenu(menu);
            ThemeUtil.setViewBackground(titleBar);
            addThemeView(titleBar.getTitleView(), "textColor", com.torbedor.read.school.R.color.theme_big_title_color);
            addThemeView(menu.getMenuView(), "textColor", com.torbedor.read.school.R.color.theme_big_title_color);
            editTitleContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    editBarHeightFull));
            editShadowView = new View(APP.getAppContext());
            editShadowView.setBackgroundDrawable(ThemeManager.getInstance()
                    .getDrawable(com.torbedor.read.school.R.drawable.cloud_slid_bar_layer));
            editTitleContainer.addView(editShadowView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ThemeManager.getInstance()
                    .getDimensionPixelSize(com.torbedor.read.school.R.dimen.theme_shadow_up_height)));
            // Inserted right after shadowView so it draws over the header and its shadow; its
            // height is the bar height plus 6dp, leaving room under the bar for its own shadow.
            int indexOfChild = rootLayout.indexOfChild(shadowView);
            rootLayout.addView(editTitleContainer, indexOfChild + 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    editBarHeightFull + Util.dipToPixel2(APP.getAppContext(), 6)));
            // Slides down from one own height above over 150ms while the content layout fades out.
            AnimUtil.translate(editTitleContainer, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, slideDuration, null);
            if (contentLayout != null && contentLayout.getParent() == rootLayout) {
                AnimUtil.alpha(contentLayout, 1.0F, 0.0F, slideDuration, true, null);
            }
        } else if (editTitleContainer.getVisibility() == View.INVISIBLE) {
            editTitleContainer.setVisibility(View.VISIBLE);
            AnimUtil.translate(editTitleContainer, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, slideDuration, null);
            if (contentLayout != null && contentLayout.getParent() == rootLayout) {
                AnimUtil.alpha(contentLayout, 1.0F, 0.0F, slideDuration, true, null);
            }
        }
        if (shelfDecorationView != null) {
            shelfDecorationView.setVisibility(View.GONE);
        }
    }

    private void showEmptyLayout() {
        // Built once and centred in rootLayout: a 140dp image, the tip text and a 193 by 50dp
        // button; an invisible existing one is shown again.
        if (emptyContainer == null) {
            emptyContainer = new LinearLayout(APP.getAppContext());
            emptyContainer.setOrientation(LinearLayout.VERTICAL);
            emptyContainer.setGravity(Gravity.CENTER);
            ImageView emptyImage = new ImageView(APP.getAppContext());
            emptyImage.setImageResource(com.torbedor.read.school.R.drawable.default_pic_bookshelf_no_book);
            emptyImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(Util.dipToPixel2(APP.getAppContext(), 140),
                    Util.dipToPixel2(APP.getAppContext(), 140));
            imageParams.gravity = Gravity.CENTER_HORIZONTAL;
            emptyContainer.addView(emptyImage, imageParams);
            TextView tipText = new TextView(APP.getAppContext());
            tipText.setTextColor(getResources().getColor(com.torbedor.read.school.R.color.color_common_text_tertiary));
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            tipText.setText(getResources().getString(com.torbedor.read.school.R.string.bookshelf_none_book_tip));
            tipText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tipParams.topMargin = Util.dipToPixel2(APP.getAppContext(), 15);
            emptyContainer.addView(tipText, tipParams);
            TextView button = new TextView(APP.getAppContext());
            button.setBackgroundResource(com.torbedor.read.school.R.drawable.login_submit_selector);
            button.setTextColor(Color.WHITE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            button.setText(getResources().getString(com.torbedor.read.school.R.string.bookshelf_none_book_button));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new ShelfMessageClickListener(this));
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(Util.dipToPixel2(APP.getAppContext(), 193),
                    Util.dipToPixel2(APP.getAppContext(), 50));
            buttonParams.topMargin = Util.dipToPixel2(APP.getAppContext(), 50);
            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
            emptyContainer.addView(button, buttonParams);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            rootLayout.addView(emptyContainer, containerParams);
        } else if (emptyContainer.getVisibility() == View.INVISIBLE) {
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setAllSelectedState(boolean selectAll) {
        // The title is set only when its text differs, so repeated calls do not reset it.
        isSelectAllMode = selectAll;
        if (selectAll) {
            if (titleBar != null
                    && !getResources().getString(com.torbedor.read.school.R.string.btn_cancel).equals(titleBar.getTitle())) {
                titleBar.setTitle(com.torbedor.read.school.R.string.btn_cancel);
            }
        } else if (titleBar != null
                && !getResources().getString(com.torbedor.read.school.R.string.public_select_all).equals(titleBar.getTitle())) {
            titleBar.setTitle(com.torbedor.read.school.R.string.public_select_all);
        }
    }

    final boolean checkBookOpenable(BookHolder item) {
        // Stores the item as the current one even when it cannot open. A null item passes every
        // check and returns true.
        currentItemState = item;
        // Any status other than 0 or 4 toggles the download instead of opening.
        if (currentItemState != null && currentItemState.state.status != 0 && currentItemState.state.status != 4) {
            DownloadManager.getInstance().changeStatus(currentItemState.path);
            highlightBook(currentItemState.path, false);
            return false;
        }
        // A missing file, for a book that is not a cartoon or type 26, 27 or 29, starts a download
        // when the book has an online id and otherwise asks whether to remove it.
        if (currentItemState != null && !TextUtils.isEmpty(currentItemState.path) && !new File(currentItemState.path).exists()
                && !CartoonBookUtil.isCartoon(currentItemState.cartoonType) && currentItemState.type != 26
                && currentItemState.type != 27 && currentItemState.type != 29) {
            if (item.bookId != 0) {
                mPresenter.startDownload(item);
                highlightBook(item.path, false);
            } else {
                confirmDeleteBooks(currentItemState.path, currentItemState.name, currentItemState.bookId);
            }
            return false;
        }
        // PDF and office books need their plugins; a tip appears when one is missing.
        if (currentItemState != null && currentItemState.type == 12 && !PluginManager.isInstall("pluginwebdiff_pdf")) {
            BookShelfLauncher.showPdfPluginTip();
            return false;
        }
        if (currentItemState != null && LocalFileItem.isOffice(currentItemState.type)
                && !PluginFactory.createPlugin("plugin_office").isInstall(0.0, false)) {
            BookShelfLauncher.showOfficePluginTip();
            return false;
        }
        return true;
    }

    final void openBook(BookHolder item, View view, OpenMode openMode) {
        if (item == null) {
            return;
        }
        // Reads as: open unless the type is 9 or 10 and an open-failure marker file exists. A type
        // 9 book with the marker gets the repair dialog; a type 3 book opens whether or not a
        // marker exists.
        if (item.type != 9 && item.type != 10 || !FILE.isExist(PATH.getBookNameCheckOpenFail(item.path))) {
            openBookWithMode(item, view, openMode);
        } else {
            APP.showDialog(getString(com.torbedor.read.school.R.string.title_fix_lastopen),
                    getString(com.torbedor.read.school.R.string.tips_lastopen_fail),
                    com.torbedor.read.school.R.array.alert_btn_fix_openfail, new BookRepairFooterListener(this, item, view, openMode),
                    null);
        }
    }

    final void openBookWithMode(BookHolder item, View view, OpenMode openMode) {
        // Multi-window mode and types 26 and 27 always open without the cover animation.
        OpenMode realMode = APP.isInMultiWindowMode || item != null && (item.type == 26 || item.type == 27)
                ? OpenMode.NONE : openMode;
        switch (realMode) {
            case NONE:
                // Without animation the first point is the top-left cover slot: the first child's
                // left plus padding, and the grid top plus paddings and head offset, less the head
                // scroll.
                firstPoint = new Point();
                if (bookGrid != null && bookGrid.getChildCount() > 0) {
                    BookImageView childAt = (BookImageView) bookGrid.getChildAt(0);
                    firstPoint.x = getBookLeft(childAt);
                }
                firstPoint.y = bookGrid.getTop() + bookGrid.getPaddingTop() + headParent.getTop()
                        + BookImageView.topPadding + BookImageView.paddingTop - headParent.getScrollY();
                if (openBookView != null) {
                    openBookView.setFirstPoint(firstPoint);
                }
                openCurrentBook(false);
                break;
            case Animation:
                startOpenAnimation(item, view);
                break;
            default:
                break;
        }
    }

    final void openCurrentBook(boolean withAnim) {
        startReading(withAnim, true);
    }

    private void startReading(boolean withAnim, boolean fromShelf) {
        if (currentItemState == null) {
            return;
        }
        // When the interceptor handles the open, nothing else happens here.
        if (OpenBookInterceptor.intercept(getActivity(), currentItemState.bookId, currentItemState.path,
                currentItemState.type)) {
            return;
        }
        AppStateRecorder.setState(2);
        pendingOpenInfo = null;
        // Under time sort the opened book is moved to the front of the order before launch.
        if (BookSHUtil.isTimeSort()) {
            DBAdapter.getInstance().pushBookToFirstOrder(currentItemState.id);
        }
        int requestCode;
        // Request code 4 marks an animated open and 6 a plain one; multi-window mode always uses
        // 6. onActivityResult branches on them.
        if (APP.isInMultiWindowMode ? false : withAnim) {
            requestCode = 4;
        } else {
            requestCode = 6;
        }
        // Cartoons open through their own opener with chapter info parsed from cartoonInfo; a
        // failed open only refreshes the shelf.
        if (CartoonBookUtil.isCartoon(currentItemState.cartoonType)) {
            int[] chapterInfo = CartoonBookUtil.parseChapterInfo(currentItemState.cartoonInfo);
            if (CartoonBookUtil.openCartoon(currentItemState.bookId, chapterInfo[0], chapterInfo[1], requestCode)) {
                Util.overridePendingTransition(getActivity(), 0, 0);
                postDelayedRefresh(500L);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("bid", String.valueOf(currentItemState.bookId));
                map.put("src", String.valueOf(currentItemState.source));
                map.put("bookname", currentItemState.name);
                BEvent.event("bkCartoon", map);
            } else {
                refreshShelf();
            }
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        int type = currentItemState.type;
        Intent intent;
        boolean isListen = false;
        if (type == 12) {
            map.put("tg", "pdf");
            // The PDF reader class is loaded from the plugin by name; any failure is reported as a
            // crash and the opening animation is ended.
            try {
                PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                Class pdfClass = IreaderApplication.getInstance().getClassLoader()
                        .loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                intent = new Intent(getActivity(), pdfClass);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashHandler.throwCustomCrash(e);
                if (openBookView != null) {
                    endOpenAnimation();
                }
                return;
            }
        } else if (type == 29) {
            Bundle bundle = new Bundle();
            bundle.putInt("courseId", currentItemState.bookId);
            PluginRely.startActivityOrFragmentForResult(getActivity(),
                    Util.makePluginUrl("pluginwebdiff_schvideolesson") + "/VideoLessonDetailFragment", bundle,
                    0, true);
            return;
        } else if (type == 3) {
            intent = new Intent(getActivity(), Activity_BookBrowser_HTML.class);
            map.put("tg", "chm");
        } else if (type == 4) {
            intent = new Intent(getActivity(), Activity_BookBrowser_HTML.class);
            map.put("tg", "htm");
        } else if (type >= 14 && type <= 22) {
            AppStateRecorder.setState(1);
            OfficeOpenManager.openBook(currentItemState.path, currentItemState.source);
            return;
        } else if (type == 26 || type == 27) {
            isListen = currentItemState.type == 26;
            intent = new Intent(getActivity(), ClubPlayerActivity.class);
            intent.putExtra("reqType", currentItemState.type);
            intent.putExtra("albumId", currentItemState.bookId);
            intent.putExtra("plugin_version", 0);
        } else {
            intent = new Intent(getActivity(), Activity_BookBrowser_TXT.class);
        }
        // The open event is sent only when a format tag was set or for type 26.
        if (map != null && map.size() > 0 || isListen) {
            if (currentItemState.idType == 1) {
                map.put("bid", String.valueOf(currentItemState.ownerBookId));
            } else {
                map.put("bid", String.valueOf(currentItemState.bookId));
            }
            map.put("src", String.valueOf(currentItemState.source));
            map.put("bookname", currentItemState.name);
            BEvent.event(isListen ? "openTing" : "bk", map);
        }
        intent.putExtra("FilePath", currentItemState.path);
        try {
            if (currentItemState.type != 26 && currentItemState.type != 27) {
                startActivityForResult(intent, requestCode);
                Util.overridePendingTransition(getActivity(), 0, 0);
            } else {
                DynamicPluginLauncher.startFragment(getActivity(),
                        DynamicPluginLauncher.makePluginUrl("pluginwebdiff_schbookstore") + "/ClubPlayerFragment",
                        intent.getExtras());
            }
            postDelayedRefresh(500L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void ensureOpenBookView() {
        // The overlay is created once and added full screen to the host content or decor view;
        // later calls only make it visible again.
        if (openBookView == null) {
            openBookView = new OpenBookView(APP.getAppContext());
            ViewGroup contentView;
            if (hostCallbackRef == null) {
                contentView = null;
            } else {
                contentView = hostCallbackRef.getContentView();
            }
            (contentView == null ? (ViewGroup) getActivity().getWindow().getDecorView() : contentView)
                    .addView(openBookView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (openBookView.getVisibility() != View.VISIBLE) {
            openBookView.setVisibility(View.VISIBLE);
        }
    }

    final void startOpenAnimation(BookHolder item, View view) {
        // When mDisableAnimation is false, message 203 opens the book through the plugin checks
        // and this returns; the cover flight below runs only when the flag is true.
        if (!ConfigMgr.getInstance().getGeneralConfig().mDisableAnimation) {
            getHandler().sendEmptyMessage(203);
            return;
        }
        // A second tap during an opening is ignored.
        if (isOpening) {
            return;
        }
        if (OpenBookInterceptor.interceptWithExtra(getActivity(), currentItemState.bookId, currentItemState.path,
                currentItemState.type, currentItemState.openExtra)) {
            return;
        }
        ensureOpenBookView();
        BookImageView bookView = (BookImageView) view;
        lastClickedBook = bookView;
        int[] location = getBookLocation(bookView);
        // Under time sort the book will move to the front, so the point is the top-left slot;
        // otherwise it is the book's own position.
        if (BookSHUtil.isTimeSort()) {
            firstPoint = new Point();
            if (bookGrid != null && bookGrid.getChildCount() > 0) {
                BookImageView childAt = (BookImageView) bookGrid.getChildAt(0);
                firstPoint.x = getBookLeft(childAt);
            }
            firstPoint.y = bookGrid.getTop() + bookGrid.getPaddingTop() + headParent.getTop()
                    + BookImageView.topPadding + BookImageView.paddingTop - headParent.getScrollY();
            openBookView.setFirstPoint(firstPoint);
        } else {
            firstPoint = new Point();
            firstPoint.x = location[0];
            firstPoint.y = location[1];
            openBookView.setFirstPoint(firstPoint);
        }
        // The flag is set before the animation so repeated taps are dropped; the cover is rendered
        // to a bitmap at its drawn size for the overlay.
        isOpening = true;
        BookCoverDrawable drawable = bookView.getCoverSingle();
        openBookView.startAnim(new ShelfAnimatorListener(this), drawable.renderToBitmap(), drawable.getDrawnWidth(),
                drawable.getDrawnHeight(), location[0], location[1], item.coverPath);
    }

    final int getBookLeft(BookImageView view) {
        // Left edge of a cover: grid left plus cell left plus cover padding.
        return bookGrid.getLeft() + view.getLeft() + BookImageView.paddingLeft;
    }

    final void deleteSelectedBooks() {
        // When the manager reports only removable folders, deletion starts at once with files
        // deleted; otherwise a confirmation dialog comes first.
        if (BookShelfManager.getInstance().isAllRemovableFolders()) {
            startDelete(true);
        } else {
            ShelfDialogUtil.showConfirmDialog(getActivity(), APP.getString(com.torbedor.read.school.R.string.remove_book_tip),
                    APP.getString(com.torbedor.read.school.R.string.bookshelf_dialog_delete_book),
                    new ShelfFooterListener(this));
        }
    }

    final void startDelete(boolean deleteFile) {
        // Deleting files needs an SD card; without one a tip appears and nothing is deleted.
        if (!SDCARD.hasSdcard() && deleteFile) {
            showTipDialog(APP.getString(com.torbedor.read.school.R.string.no_sdcard),
                    APP.getString(com.torbedor.read.school.R.string.tip_sdcard_file_not_can), null);
            return;
        }
        // Voice playback is stopped first when the manager reports a voice book or only removable
        // folders in the selection.
        if (BookShelfManager.getInstance().isVoiceBookInShelf() || BookShelfManager.getInstance().isAllRemovableFolders()) {
            VoicePlaybackHelper.getInstance().stop();
        }
        // The progress dialog gets its cancel listener and sLock before the delete thread starts
        // with the fragment's handler.
        progressDialog.setDialogListener(new ShelfCancelListener(this), sLock);
        deleteTask = new BookDeleteThread(getHandler(), deleteFile);
        deleteTask.startTask();
    }

    private void onBookClick(BookHolder item) {
        if (isNetBook(item)) {
            return;
        }
        if (checkBookOpenable(item)) {
            if (item != null && item.type == 12 && PdfPluginState.getInstance().needsUpdate()) {
                String message = APP.getString(com.torbedor.read.school.R.string.tip_confirm_update_pdf);
                APP.showDialog(APP.getString(com.torbedor.read.school.R.string.ask_tital), message,
                        com.torbedor.read.school.R.array.alert_btn_d, new PluginFooterListener(this, item), null);
            } else {
                openBook(item, null, OpenMode.NONE);
            }
        }
    }

    final void showTipDialog(String title, String content, IDefaultFooterListener listener) {
        // Closes any progress dialog before showing the tip.
        progressDialog.dismissDialog();
        APP.showDialog_OK_new(title, content, listener, true);
    }

    final void showProgress(String message, DialogInterface.OnDismissListener listener) {
        progressDialog.showDialog(message, listener);
    }

    final boolean isNetBook(BookHolder item) {
        // Entries whose path is the literal Net_Book_Path neither show details nor take part in
        // clearMissingBooks.
        return item != null && item.path != null && item.path.equals("Net_Book_Path");
    }

    final void showBookDetailFor(BookHolder item) {
        // Details are not shown during dragging.
        if (mode == ShelfMode.Eidt_Drag) {
            return;
        }
        if (item != null && item.path != null && !item.path.equals("Net_Book_Path")) {
            currentItemState = null;
            currentItemState = item;
            BEvent.event("mu0204");
            if (currentItemState != null) {
                showBookDetail();
            }
        }
    }

    final void checkBookAsync(BookImageView view, String path, Runnable runnable) {
        // Runs MoveBooksRunnable on a new thread for each call.
        new Thread(new MoveBooksRunnable(this, path, view, runnable)).start();
    }

    final void toggleFolderSelectAll() {
        if (isFolderSearchShowing()) {
            return;
        }
        // The label text decides the action: select all selects every folder book and sets the
        // folder cell's badge to the list size, otherwise every book is cleared and the badge set
        // to 0. A folder with no list selects nothing and shows badge 0.
        String text = selectAllView.getText().toString();
        CopyOnWriteArrayList<BookHolder> list = ShelfDataManager.getInstance().getFolderBookList(currentFolderName);
        ArrayMap<String, String> map = new ArrayMap<>();
        boolean selectAll = getResources().getString(com.torbedor.read.school.R.string.public_select_all).equals(text);
        if (selectAll) {
            map.put("tg", "1");
            int size;
            if (list != null) {
                size = list.size();
                for (int i = 0; i < list.size(); i++) {
                    BookHolder item = list.get(i);
                    if (item != null) {
                        selectItem(item);
                    }
                }
            } else {
                size = 0;
            }
            BookImageView view = bookGrid.findFolderView(currentFolderName);
            if (view != null) {
                view.setBadgeCount(size);
                view.invalidate();
            }
            selectAllView.setText(com.torbedor.read.school.R.string.btn_cancel);
        } else {
            map.put("tg", "2");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    BookHolder item = list.get(i);
                    if (item != null) {
                        deselectItem(item);
                    }
                }
            }
            BookImageView view = bookGrid.findFolderView(currentFolderName);
            if (view != null) {
                view.setBadgeCount(0);
                view.invalidate();
            }
            selectAllView.setText(com.torbedor.read.school.R.string.public_select_all);
        }
        BEvent.event("selectAll", map);
        BookFolderAdapter adapter = getCurrentFolderAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final void showNewFolderDialog(Activity activity) {
        ShelfDialogUtil.showInputDialog(activity, APP.getString(com.torbedor.read.school.R.string.add_new_folder_name),
                newFolderListener);
    }

    final void addToBookList(ArrayMap<String, String> map) {
        // Only online books (bookId above 0, not type 26 or 27) are added; with 5 selected of
        // which 2 are local, 3 ids are kept and hasLocal is true. With none, a toast explains and
        // no event is sent.
        ConcurrentHashMap<Long, BookHolder> selected = BookShelfManager.getInstance().getBooks();
        Iterator<Map.Entry<Long, BookHolder>> iterator = selected.entrySet().iterator();
        String[] bookIds = new String[selected.size()];
        int count = 0;
        while (iterator.hasNext()) {
            BookHolder value = iterator.next().getValue();
            if (value != null && value.bookId > 0 && value.type != 26 && value.type != 27) {
                bookIds[count] = String.valueOf(value.bookId);
                count++;
            }
        }
        if (count == 0) {
            APP.showToast(com.torbedor.read.school.R.string.book_list__general__local_book_can_not_add_to_book_list);
            return;
        }
        String[] validIds = Arrays.copyOf(bookIds, count);
        map.put("page", "4");
        BEvent.event("bklistPlus_click", map);
        boolean hasLocal = count < selected.size();
        // The add runs through loginIfNeeded with the kept ids and whether any book was left out.
        LoginLauncher.loginIfNeeded(getActivity(), new AddToBookListRunnable(this, hasLocal, validIds));
    }

    final void shareSelectedBooks(int total, ArrayMap<String, String> map) {
        // With one shareable book, the first normal selected book is shared by id; with more, the
        // list of selected book items decides: none gives a tip, one is shared through
        // ShareBookHelper, several are sent as a book list. The num field joins total and list
        // size with an underscore, so 4 and 3 give 4_3.
        int shareCount = BookShelfManager.getInstance().getShareableBooks().size();
        int size = 0;
        if (shareCount == 1) {
            ArrayList<BookHolder> list = new ArrayList<>(BookShelfManager.getInstance().getBookItems());
            if (list != null) {
                size = list.size();
            }
            if (size <= 0) {
                APP.showToast(APP.getString(com.torbedor.read.school.R.string.share_local_book_tips));
            } else {
                Long id = BookShelfManager.getInstance().getFirstNormalBookId();
                BookItem item = DBAdapter.getInstance().queryBook(id.longValue());
                if (item != null) {
                    Share.getInstance().shareBook(getActivity(), String.valueOf(item.mBookID), null);
                    map.put("num", total + "_" + size);
                    BEvent.event("share02", map);
                }
            }
        } else if (shareCount > 1) {
            ArrayList<BookHolder> list = new ArrayList<>(BookShelfManager.getInstance().getBookItems());
            int listSize;
            if (list == null) {
                listSize = 0;
            } else {
                listSize = list.size();
            }
            map.put("num", total + "_" + listSize);
            BEvent.event("share02", map);
            if (listSize <= 0) {
                APP.showToast(APP.getString(com.torbedor.read.school.R.string.share_local_book_tips));
            } else if (listSize == 1) {
                BookHolder shelfItem = list.get(0);
                if (shelfItem == null) {
                    return;
                }
                BookItem item = DBAdapter.getInstance().queryBook(shelfItem.id);
                if (item != null) {
                    new ShareBookHelper().share(item, getActivity(), ShareUtil.getPosShelf());
                }
            } else {
                new BookListRequest().request(list, new ShareBookListCallback(this));
            }
        }
    }

    protected void showBookDetail() {
        // A new gallery and dialog are built on every call.
        bookDetailView = new BookDetailGallery(getActivity());
        bookDetailDialog = ZYDialog.newDialog(getActivity()).setGravity(Gravity.BOTTOM).setContent(bookDetailView.getView())
                .setOnZYKeyCallbackListener(new DetailDialogKeyListener(this)).create();
        bookDetailView.setListener(new DetailPagerCloseListener(this));
        if (!bookDetailDialog.isShowing()) {
            bookDetailDialog.show();
        }
    }

    private void openOnline(String url) {
        Intent intent = new Intent(getActivity(), ActivityOnline.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        startActivityForResult(intent, 4099);
        Util.overridePendingTransition(getActivity(), com.torbedor.read.school.R.anim.push_left_in,
                com.torbedor.read.school.R.anim.push_left_out);
    }

    private void showNewUserGuide() {
        // The guide waits 800ms and is skipped while a global dialog shows or once the guide is
        // done.
        if (rootLayout == null) {
            return;
        }
        if (DialogManager.getInstance().isShow()) {
            return;
        }
        if (!GuideHelper.shouldShowGuide("guideNew2", 1001)) {
            return;
        }
        rootLayout.postDelayed(new GuideShowRunnable(this), 800L);
    }

    private void initBookCityTip() {
        // Skipped while a guide shows, outside today's window, or in the edit modes.
        if (guideLayer != null && guideLayer.isShowing()) {
            return;
        }
        int showFlag = SPHelperTemp.getInstance().getInt("oldUsrAndFirstShow", 0);
        if (BookCityWindowHelper.shouldShowToday() && mode != ShelfMode.Edit_Normal && mode != ShelfMode.Eidt_Drag) {
            // Bit 0 of the stored flag picks style 0 when channel key 10oduf is set, else style 1
            // when key 10 is set; a flag of 0 uses style 1 with key 10. Every choice also needs a
            // network (type not -1). A flag of 2 shows nothing.
            if ((showFlag & 1) == 1) {
                if (!TextUtils.isEmpty(ChannelConfig.getInstance().get("10oduf"))
                        && Device.getNetType() != -1) {
                    showBookCityWindow(0);
                } else if (!TextUtils.isEmpty(ChannelConfig.getInstance().get("10"))
                        && Device.getNetType() != -1) {
                    showBookCityWindow(1);
                }
            } else if ((showFlag == 0 || (showFlag & 3) == 3)
                    && !TextUtils.isEmpty(ChannelConfig.getInstance().get("10")) && Device.getNetType() != -1) {
                showBookCityWindow(1);
            }
        }
    }

    private void initBookCityWindowIfNeeded() {
        // Only a window already created is asked to show, and only on a day it may show.
        if (bookCityWindow != null && BookCityWindowHelper.shouldShowToday()) {
            bookCityWindow.showIfPending();
        }
    }

    public boolean isBookCityWindowShowing() {
        return bookCityWindow != null && bookCityWindow.isShowing();
    }

    private void showBookCityWindow(int style) {
        // A new window on each call; style 0 shows only within its range, style 1 shows the
        // old-user window, and other styles only create it.
        bookCityWindow = new AddBookWindow(this);
        bookCityWindow.setDismissListener(bookCityWindowListener);
        switch (style) {
            case 0:
                bookCityWindow.showIfInRange();
                break;
            case 1:
                bookCityWindow.showOldUserWindow();
                break;
            default:
                break;
        }
    }

    final void showLoadingDialog(String message) {
        progressDialog.showDialog(message, new DismissListener(this));
    }

    final void postRefresh() {
        // Posts the refresh to the handler so it runs after the current message rather than inside
        // it.
        getHandler().post(this::refreshShelf);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // The opening overlay is hidden first whatever the request.
            AppStateRecorder.setState(1);
            if (openBookView != null && openBookView.getVisibility() == View.VISIBLE) {
                openBookView.clearAnimation();
                openBookView.setVisibility(View.INVISIBLE);
            }
            // Code 4: with mDisableAnimation false and no animated pending info the flag is just
            // cleared; with the open-animation config on outside multi-window the end animation
            // plays; otherwise the opening ends at once. The new-user guide, time-sort refresh and
            // head reset follow.
            if (requestCode == 4) {
                if (openBookView != null) {
                    if (!ConfigMgr.getInstance().getGeneralConfig().mDisableAnimation
                            && (pendingOpenInfo == null || !pendingOpenInfo.animate)) {
                        isOpening = false;
                    } else if (OpenAnimConfig.isEnabled() && !APP.isInMultiWindowMode) {
                        isOpening = true;
                        endOpenAnimation();
                    } else {
                        clearCacheAndRefresh();
                    }
                }
                showNewUserGuide();
                refreshIfTimeSort();
                resetHeadLater();
            } else if (requestCode == 6) {
                refreshIfTimeSort();
                if (ConfigMgr.getInstance().getGeneralConfig().mDisableAnimation && pendingOpenInfo != null
                        && pendingOpenInfo.animate && !APP.isInMultiWindowMode) {
                    isOpening = true;
                    endOpenAnimation();
                    dropToFolder((BookHolder) null, (BookDragView) null);
                }
                resetHeadLater();
            } else if (requestCode == 9 || requestCode == 16) {
                // 无需处理
            } else if (requestCode == 19) {
                refreshIfTimeSort();
            } else if (requestCode == 8448) {
                MsgNumManager.getInstance().setMsgNum(0);
            } else if (requestCode == 28672) {
                // Code 28672 refreshes sign data only on RESULT_OK; 8453 updates the digest only
                // with a network.
                if (resultCode == Activity.RESULT_OK) {
                    digestManager.refreshAfterResult();
                }
            } else if (requestCode == 8453) {
                if (!NetDiagnoseUtils.isNetworkUnavailable()) {
                    digestManager.update(true);
                }
            }
        } catch (Exception e) {
            // Any failure just clears isOpening; super is called afterwards in every case.
            isOpening = false;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void resetHeadLater() {
        // Only while the head is pulled down, a head reset runs 1s later.
        if (isSignEnabled()) {
            getHandler().postDelayed(new HeadResetRunnable(this), 1000L);
        }
    }

    private void reportNewUserShelf() {
        if (!Account.getInstance().isLogin() && !SPHelper.getInstance().getBoolean("newuser_first_loadshelf", false)) {
            BEvent.event("newuser_bkshelf");
            SPHelper.getInstance().setBoolean("newuser_first_loadshelf", true);
        }
    }

    private void confirmDeleteBooks(String path, String name, int bookId) {
        // The confirm button offers delete and redownload for an online book (bookId above 0) and
        // OK otherwise.
        String okText = APP.getString(bookId > 0 ? com.torbedor.read.school.R.string.dialog_bookshelf_del_redownload
                : com.torbedor.read.school.R.string.btn_ok);
        ShelfDialogUtil.showChoiceDialog(getActivity(), APP.getString(com.torbedor.read.school.R.string.clear_book_byBookshelf),
                APP.getString(com.torbedor.read.school.R.string.clear_other_book),
                APP.getString(com.torbedor.read.school.R.string.btn_cancel), okText,
                new DeleteBookFooterListener(this, bookId, path));
    }

    final void clearMissingBooks() {
        // Walks books not hidden from the shelf and removes those whose file is gone; cartoons,
        // types 26 and 27, the Net_Book_Path entry and books still downloading are kept.
        Cursor cursor = null;
        try {
            cursor = new ShelfHiddenQuery().queryNotHiddenBooks();
            while (cursor != null && cursor.moveToNext()) {
                // The cartoon type is read from the downtotalsize column.
                int cartoonType = cursor.getInt(cursor.getColumnIndex("downtotalsize"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                if (!CartoonBookUtil.isCartoon(cartoonType) && type != 26 && type != 27) {
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    if (!FILE.isExist(path) && !path.equals("Net_Book_Path") && !DownloadManager.getInstance().contains(path)
                            && !ChapterDownloadManager.getInstance().contains(path)) {
                        // Removal covers the search index, the database row, the file, cover,
                        // chapter list and every cache keyed by the book id.
                        BookshelfSearchManager.getInstance().remove(path);
                        String coverPath = cursor.getString(cursor.getColumnIndex("coverpath"));
                        int bookId = cursor.getInt(cursor.getColumnIndex("bookid"));
                        DBAdapter.getInstance().deleteBook(path);
                        FILE.delete(path);
                        FILE.delete(coverPath);
                        FILE.delete(PATH.getChapListPathName_New(bookId));
                        FILE.clearChapCache(bookId);
                        ChapterCache.delete(String.valueOf(bookId));
                        BookCache.delete(String.valueOf(bookId));
                        CartoonCacheManager.getInstance().deleteCache(String.valueOf(bookId));
                        DbManager.getInstance().deleteByBookId(String.valueOf(bookId));
                    }
                }
            }
            // Afterwards edit mode is left; errors are printed and the cursor is closed in every
            // case.
            onShelfItemClick(ShelfMode.Normal, null, null);
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }
        } finally {
            Util.close(cursor);
        }
    }

    @Override
    public boolean onBackPress() {
        // The first matching state takes the press: isMenuShowing, the guide, the book city
        // window, a visible search, a partly pulled head and isBackBlocked swallow it or dismiss
        // their own view; then the move panel, rename editor, folder popup, edit bars and add menu
        // close one per press. With nothing open it returns isOpening, so back is swallowed during
        // an opening.
        if (isMenuShowing) {
            return true;
        }
        if (guideLayer != null && guideLayer.isShowing()) {
            guideLayer.dismissGuide();
            return true;
        }
        if (bookCityWindow != null && bookCityWindow.handleBackKey()) {
            return true;
        }
        if (isSearchShowing()) {
            return true;
        }
        if (isHeadPulled()) {
            return true;
        }
        if (isMenuShowing) {
            return true;
        }
        if (isBackBlocked) {
            return true;
        }
        if (folderOnlyLayout != null && folderOnlyLayout.isShown()) {
            hideFolderOnly(false, null);
            return true;
        }
        if (folderNameContainer != null && folderNameContainer.isShown()) {
            exitEditRename();
            return true;
        }
        if (folderLayout != null && folderLayout.isShown()) {
            dropToFolder((BookHolder) null, (BookDragView) null);
            return true;
        }
        if (bottomEditLayout != null && bottomEditLayout.isShown()
                || editTitleContainer != null && editTitleContainer.isShown()) {
            hideEditModeUi((EditModeListener) null, false);
            return true;
        }
        if (addMenuDialog != null && addMenuDialog.isShowing()) {
            dismissAddMenu((Runnable) null);
            return true;
        }
        return isOpening;
    }

    @Override
    public void onDestroy() {
        isResumed = false;
        // Undoes the registrations made in onCreate.
        digestManager.detach(getActivity());
        VoicePlayerManager.getInstance().removeListener(playerListenerBase);
        super.onDestroy();
    }

    @Override
    public void onSignStart() {
        // Scrolls the grid to the top and opens the head so the sign area is visible.
        if (headParent != null) {
            bookGrid.smoothScrollToPosition(0);
            headParent.setHeadOpened(true);
            headParent.openHead();
        }
    }

    @Override
    public void onSignSuccess() {
        if (headParent != null) {
            // Scrolls the head back to 0, which closes it.
            headParent.scrollHeadTo(0);
        }
    }

    @Override
    public void onSignFailed() {
        digestLayout.refresh();
    }

    @Override
    public boolean isSignEnabled() {
        // Signing is possible only while the head is pulled down, that is with a negative scroll.
        return headParent != null && headParent.getScrollY() < 0;
    }

    @Override
    public void onMultiWindowModeChanged(boolean mode) {
        // Both popups switch between 60dp and 120dp top margins.
        updateFolderTopMargin();
        updateFolderOnlyLayout();
    }

    private void updateTitleTheme() {
    }

    private void setTitleAlpha(float alpha) {
    }

    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean onMenuOpened() {
        return false;
    }

    //编辑和拖动状态的通知
    interface EditModeListener {
        void onEditStart();

        /**
         * finishEditCallback calls onEditEnd last, after the mode and selection have been reset.
         */
        void onEditEnd();
    }

    private class PlayerStateListener extends VoicePlayerListener {

        /**
         * Created on the first start or stop and kept; its package name, club for type 27 and
         * listen otherwise, comes from that first bean.
         */
        DurationRecorder durationTracker;

        public PlayerStateListener() {
        }

        @Override
        public void onPlayerStateChanged(ChapterBean bean, String src, int status) {
            super.onPlayerStateChanged(bean, src, status);
            // Events without a chapter are ignored.
            if (bean == null) {
                return;
            }
            // Status 3 starts timing and marks the book playing; 0 and 4 stop timing, report and
            // upload durations and redraw it as not playing; other statuses also redraw it as not
            // playing.
            switch (status) {
                case 3:
                    startPlayDuration(bean);
                    refreshListUi(bean.mBookId, status == 3);
                    break;
                case 0:
                case 4:
                    stopPlayDuration(bean);
                    DurationReporter.report();
                    LocalDurationUploader.upload();
                    refreshListUi(bean.mBookId, false);
                    refreshListUi(bean.mBookId, status == 3);
                    break;
                default:
                    refreshListUi(bean.mBookId, status == 3);
                    break;
            }
        }

        @Override
        public void onMediaError(int bookID, int type, Exception e) {
            super.onMediaError(bookID, type, e);
            // A media error redraws the book as not playing.
            refreshListUi(bookID, false);
        }

        @Override
        public void cancel(int chapId, int bookId) {
            super.cancel(chapId, bookId);
            refreshListUi(chapId, false);
        }

        private void startPlayDuration(ChapterBean bean) {
            ensureDurationTracker(bean);
            // A book id of 0 is sent as an empty string; the source is local when the chapter file
            // exists and online otherwise.
            String bookId = bean.mBookId == 0 ? "" : String.valueOf(bean.mBookId);
            String chapterId = String.valueOf(bean.mChapterId);
            String playSource = FILE.isExist(bean.mFilePath) ? "local" : "online";
            durationTracker.setBookId(bookId).setFormat("abk").setPlayInfo(playSource, chapterId);
            durationTracker.start();
        }

        private void stopPlayDuration(ChapterBean bean) {
            ensureDurationTracker(bean);
            // Records the event, then drops the pending record.
            durationTracker.event();
            durationTracker.removePending();
        }

        private void ensureDurationTracker(ChapterBean bean) {
            if (durationTracker == null) {
                String packageName = bean.mType == 27 ? "club" : "listen";
                durationTracker = new DurationRecorder(packageName);
            }
        }
    }

    /**
     * NONE opens without the cover flight; Animation runs startOpenAnimation.
     */
    public enum OpenMode {
        NONE,
        Animation;

        OpenMode() {
        }
    }

    /**
     * Normal browses, Edit_Normal selects books and Eidt_Drag drags them; setMode mirrors the
     * value into BookShelfManager.
     */
    public enum ShelfMode {
        Normal,
        Edit_Normal,
        Eidt_Drag;

        ShelfMode() {
        }
    }
}
