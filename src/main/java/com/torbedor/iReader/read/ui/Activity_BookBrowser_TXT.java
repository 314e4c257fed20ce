/*
 * Hosts the reader for TXT books: onCreate prepares the window, then updateScreenPortrait copies
 * the launch extras into a Bundle for a new BookBrowserFragment and puts a loading view over the
 * content layout. If the book file already exists the fragment starts at once. Otherwise, for a
 * positive book id with a chapter download task already registered, the activity waits:
 * handleMessage shows progress for the preRes.zip download and starts the fragment when a file in
 * the book's serialized directory arrives. onDestroy drops the download callback and, if the book
 * is not in the database, deletes that directory. Menu, layout and focus events go to the top
 * BookBrowserFragment.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.ui.CartoonActivity;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.ContentLayout;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;
import app.cloud.transfer.DownloadInfo;
import download.DownloadManager;
import download.DownloadTaskInfo;
import chapter.ChapterLoadCallback;

import java.io.File;
import java.util.ArrayList;

public class Activity_BookBrowser_TXT extends ActivityBase implements CartoonActivity {
    /**
     * Progress is shown only when the total size is above this; it also keeps totalSize / 100 at
     * 1500 or more, so the percentage division never divides by zero.
     */
    public static final int MIN_DOWNLOAD_SIZE = 150000;
    public static String EXTRA_FILE_PATH = "FilePath";
    public static String EXTRA_CHAP_INDEX = "ChapIndex";
    public static String EXTRA_GOTO_CHAPTER = "gotoChapter";
    public static String EXTRA_ONLINE_READ = "OnlineRead";
    public static String EXTRA_SHELF_HIDE = "ShelfHide";
    public static String EXTRA_FROM_WEB = "FromWeb";
    public static String EXTRA_BOOK_ID = "BookId";
    /** the same extras under the names the launchers use, and the launchers' extra positions */
    public static final String KEY_FILE_PATH = "FilePath";
    public static final String KEY_OPEN_INDEX = "ChapIndex";
    public static final String KEY_BOOK_ID = "BookId";
    public static final String KEY_EPUB_PATH = "EpubPath";
    public static final String KEY_READ_POSITION = "ReadPosition";
    public static final String KEY_JUMP_POSITION = "JumpPosition";
    public static final String KEY_START_ACTIVITY = "StartActivity";
    public static final String KEY_FROM_TIP = "FromTip";
    public static final String KEY_WITH_AI = "WithAi";

    ViewGroup contentContainer;
    FrameLayout contentLayout;
    View loadingContainer;
    MaterialProgressBar progressBar;
    TextView errorText;
    TextView rateText;
    /**
     * Must be non-empty for the completion message to start the reader; that file is then deleted
     * and the field cleared, so a repeated message starts nothing.
     */
    String pendingFilePath;

    BookBrowserFragment browserFragment;

    /**
     * Holds -1 when the launch intent has no book id; it is used in the download task tag, in path
     * checks and in the database lookup on destroy.
     */
    int bookId;
    /**
     * Built once in updateScreenPortrait and given to the fragment either right away or after the
     * download completes.
     */
    Bundle arguments;

    /**
     * Set only when an existing download task was found, and it gates callback removal and
     * directory cleanup in onDestroy.
     */
    boolean downloadStarted;
    DownloadTaskInfo downloadInfo;

    /**
     * Registered with DownloadManager only while waiting for a download, and removed in onDestroy.
     */
    ChapterLoadCallback downloadCallback = new TxtDownloadCallback(this);

    public Activity_BookBrowser_TXT() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = false;
        switch (msg.what) {
            // first part of the book has been downloaded
            case 123:
                String filePath = (String) msg.obj;
                // The path prefix check keeps completion messages for other books from starting
                // this reader; the message counts as handled even when the check fails.
                if (!TextUtils.isEmpty(pendingFilePath) && !TextUtils.isEmpty(filePath)
                    && filePath.startsWith(PATH.getSerializedEpubBookDir(bookId))) {
                    downloadInfo = null;
                    // Arguments must be set before startFragment, since the fragment reads them as
                    // it starts.
                    browserFragment.setArguments(arguments);
                    if (progressBar != null) {
                        progressBar.stopProgressAnimFillAfter();
                    }
                    getCoverFragmentManager().startFragment(browserFragment, contentLayout);
                    FILE.delete(pendingFilePath);
                    pendingFilePath = null;
                }
                ret = true;
                break;

            // download progress update
            case 121:
                DownloadInfo info = (DownloadInfo) msg.getData().getSerializable("downloadInfo");
                // Only this book's preRes.zip counts, and only for downloads larger than
                // MIN_DOWNLOAD_SIZE whose status is 1 or 4; every other progress message is
                // consumed silently.
                if (info != null && !TextUtils.isEmpty(info.filePath) &&
                    info.filePath.endsWith(bookId + "/preRes.zip") &&
                    info.totalSize > MIN_DOWNLOAD_SIZE && (info.status == 1 || info.status == 4)) {

                    // Integer percentage, for example fileSize 50000 of totalSize 200000 gives
                    // 50000 / 2000 = 25, shown as "25%".
                    showDownloadRate(info.fileSize / (info.totalSize / 100));
                }
                ret = true;
                break;
            default:
                break;
        }
        // Message codes other than 123 and 121 go to the base class.
        if (!ret) {
            return super.handleMessage(msg);
        }
        return ret;
    }

    public static boolean sLoadingShown, sFirstLaunch;

    @Override
    protected void onCreate(Bundle bundle) {
        // Window background, button brightness and fullscreen flags are applied before
        // super.onCreate; the views are built after it in updateScreenPortrait.
        DisplayConfig.setupWindow(getWindow(), getWindow().getDecorView());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
//        保持屏幕常亮
        restScreenOn();
        if (BookBrowserFragment.ButtonBrightnessHelper.isButtonBrightnessSupported()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            BookBrowserFragment.ButtonBrightnessHelper.setButtonBrightness(params, 0f);
            getWindow().setAttributes(params);
        }

        // The system bar stays only when the read config allows it; otherwise the window switches
        // to fullscreen.
        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setGuestureEnable(false);
        super.onCreate(bundle);
        APP.initFont();
        updateScreenPortrait();
        APP.mNeedRefreshReadTime = true;
        // The open time is recorded together with the read-time refresh flag, which onDestroy
        // handles through dealWithRefreshReadTime.
        mStartOpenBookTime = System.currentTimeMillis();
    }

    @Override
    public boolean isReadingPage() {
        return true;
    }

    /**
     * Builds the content layout and the loading view and then chooses between opening the book
     * now, waiting for a running download, or finishing when there is nothing to show.
     */
    private void updateScreenPortrait() {
        contentContainer = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        contentLayout = new ContentLayout(this);
        browserFragment = new BookBrowserFragment();
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Intent intent = getIntent();
        bookId = intent.getIntExtra(EXTRA_BOOK_ID, -1);
        String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        int chapIndex = intent.getIntExtra(EXTRA_CHAP_INDEX, -1);
        boolean isOnlineRead = intent.getBooleanExtra(EXTRA_ONLINE_READ, false);
        boolean isShelfHide = intent.getBooleanExtra(EXTRA_SHELF_HIDE, false);
        boolean isFromWeb = intent.getBooleanExtra(EXTRA_FROM_WEB, false);
        int gotoChapter = intent.getIntExtra(EXTRA_GOTO_CHAPTER, 0);
        arguments = new Bundle();
        arguments.putString(EXTRA_FILE_PATH, filePath);
        arguments.putInt(EXTRA_CHAP_INDEX, chapIndex);
        arguments.putInt(EXTRA_GOTO_CHAPTER, gotoChapter);
        arguments.putBoolean(EXTRA_ONLINE_READ, isOnlineRead);
        arguments.putBoolean(EXTRA_SHELF_HIDE, isShelfHide);
        arguments.putBoolean(EXTRA_FROM_WEB, isFromWeb);

        // The book id goes into the arguments as a string, and only when one was supplied.
        if (bookId != -1) {
            arguments.putString(EXTRA_BOOK_ID, String.valueOf(bookId));
        }

        // Names the download task for the chapter after the one opened, for example book 42 at
        // chapIndex 3 gives "ChapDownloadTask_42_4"; a missing chapIndex of -1 gives suffix 0.
        String tag = "ChapDownloadTask_" + bookId + "_" + (chapIndex + 1);
        loadingView = View.inflate(this, R.layout.read_pre_layout, null);
        loadingContainer = loadingView.findViewById(R.id.loading_container);
        // The content layout is added first so that the loading view lies above it.
        contentContainer.addView(contentLayout);
        contentContainer.addView(loadingView);
        // With the file already on disk any pending task under the tag is removed, the loading
        // container is hidden and the reader starts at once.
        if (FILE.isExist(filePath)) {
            loadingContainer.setVisibility(View.GONE);
            DownloadManager.getInstance().removeTask(tag);
            browserFragment.setArguments(arguments);
            getCoverFragmentManager().startFragment(browserFragment, contentLayout);
        } else if (bookId > 0) {
            progressBar = (MaterialProgressBar) loadingView.findViewById(R.id.loading_progress);
            progressBar.setProgressColor(Util.getNightColor(ThemeManager.getInstance().getColor(R.color.theme_color_font)));
            errorText = (TextView) loadingView.findViewById(R.id.load_error);
            rateText = (TextView) loadingView.findViewById(R.id.download_rate);
            ConfigChanger changer = new ConfigChanger();
            // The loading view copies the reading background, either the background image, tiled
            // unless the theme name starts with "theme_bg2", or the plain background colour.
            if (changer.getRenderConfig().isUseBgImgPath()) {
                Bitmap bitmap = VolleyLoader.getInstance().get(this, changer.getRenderConfig().getBgImgPath());
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                if (!ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg2")) {
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    drawable.setDither(true);
                }
                loadingView.setBackgroundDrawable(drawable);
            } else {
                loadingView.setBackgroundColor(changer.getRenderConfig().getBgColor());
            }
            int fontColor = changer.getRenderConfig().getFontColor();
            // Alpha 127 of 255 draws the error and rate text at about half the opacity of the
            // reading font colour.
            int colorAlpha50 = Color.argb(127, Color.red(fontColor), Color.green(fontColor), Color.blue(fontColor));
            errorText.setTextColor(colorAlpha50);
            rateText.setTextColor(colorAlpha50);
            // Waiting only makes sense for a task DownloadManager already knows; with no task the
            // activity closes.
            downloadInfo = DownloadManager.getInstance().getTaskInfo(tag);
            if (downloadInfo != null) {
                errorText.setOnClickListener(new TxtDownloadClickListener(this));
                downloadStarted = true;
                DownloadManager.getInstance().addCallback(downloadCallback);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showDownloadRate(int rate) {
        // The rate text exists only on the download path, so the null check skips progress when
        // the book opened directly.
        if (rateText != null) {
            rateText.setVisibility(View.VISIBLE);
            rateText.setText(rate + "%");
        }
    }

    @Override
    protected boolean isSupportTranslucentBar() {
        return false;
    }

    @Override
    protected boolean isEnableGuesture() {
        return false;
    }

    public void postShowPage() {
        // The loading runnable runs 100 ms later on mHandler.
        mHandler.postDelayed(new TxtShowLoadingRunnable(this), 100);
    }

    /** The book is being opened: the loading view shows. */
    public void showLoading() {
        // Once the fade-out has begun the loading view is not shown again.
        if (loadingView != null && !loadingFadingOut) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /** A paid EPUB is read in its free part: the book opens again from where it is. */
    void startFreeRead(int bookId, String path) {
        if (browserFragment != null) {
            browserFragment.reloadBook();
        }
    }

    /** The first page is ready: the loading view fades out. */
    public void hideLoading() {
        clearCurrActivity();
    }

    View loadingView;

    boolean loadingFadingOut;

    public void clearCurrActivity() {
        // The flag is set before the null check, so showLoading stays suppressed even when there
        // is no loading view.
        loadingFadingOut = true;
        if (loadingView == null) {
            return;
        }
        // A 100 ms fade to transparent with fillAfter keeps the view invisible after the
        // animation, and the listener takes over when it ends.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setFillAfter(true);
        animation.setDuration(100);
        animation.setAnimationListener(new TxtAnimationEndListener(this));
        loadingView.startAnimation(animation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single placeholder item lets the menu key reach onMenuOpened.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (getCoverFragmentManager() != null) {
            BaseFragment topFragment = getCoverFragmentManager().getTopFragment();
            if (topFragment != null && topFragment instanceof BookBrowserFragment) {
                ((BookBrowserFragment) topFragment).toggleMenu();
            }
        }
        // Returning false keeps the system menu from showing; the key only toggles the reader's
        // own menu.
        return false;
    }

    /**
     * Calls the platform method directly, skipping the override below.
     */
    public void superSetRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On a tablet in K12 landscape mode, orientation requests are ignored.
        if (DeviceInfor.isTabletDevice() && K12Rely.isLandscape()) {
            return;
        }
        // Once the book is loaded every request becomes portrait; before that, read config
        // directions 0 and 6 give portrait, 1 and 7 give landscape, and any other value keeps the
        // caller's orientation.
        if (browserFragment != null && browserFragment.isBookLoaded()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            switch (ConfigMgr.getInstance().getReadConfig().mScreenDirection) {
                case 0:
                case 6:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    if (DisplayConfig.enabled) {
                        browserFragment.setChapterIndex(DisplayConfig.getPortraitValue());
                    }
                    break;
                case 1:
                case 7:
                    if (DisplayConfig.enabled) {
                        browserFragment.setChapterIndex(DisplayConfig.getLandscapeValue());
                    }
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                default:
                    break;
            }
        }
        // Any exception from the platform call is swallowed, so a failed request leaves the
        // orientation as it was.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each touch-down restarts the keep-screen-on handling.
            restScreenOn();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void initMenuHeights() {
        // Only on API level 18 with the system bar hidden is the status bar shown.
        if (Build.VERSION.SDK_INT == 18 && !ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            showSystemStatusBar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadStarted) {
            DownloadManager.getInstance().removeCallback();
            // Downloaded files are kept only for books the database knows; otherwise the book's
            // serialized directory is deleted.
            if (!DBAdapter.getInstance().queryBookIDIsExist(bookId)) {
                FILE.deleteDirectorySafe(new File(PATH.getSerializedEpubBookDir(bookId)));
            }
        }
        dealWithRefreshReadTime();
        K12Rely.checkShowDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition runs after super.finish.
        Util.overridePendingTransition(this, 0, R.anim.anim_book_read_out);
    }

    @Override
    protected void onGlobalLayoutChanged(View rootView) {
        if (getCoverFragmentManager() != null) {
            BaseFragment topFragment = getCoverFragmentManager().getTopFragment();
            if (topFragment != null && topFragment instanceof BookBrowserFragment) {
                ((BookBrowserFragment) topFragment).adjustBottomOffset(rootView);
            }
        }
    }

    @Override
    public ArrayList<View> getTopView() {
        if (getCoverFragmentManager() != null) {
            BaseFragment topFragment = getCoverFragmentManager().getTopFragment();
            if (topFragment != null && topFragment instanceof BookBrowserFragment) {
                return ((BookBrowserFragment) topFragment).getTopViews();
            }
        }
        // Null when the top fragment is not the reader, as with getBottomView.
        return null;

    }

    @Override
    protected boolean isTXT() {
        return true;
    }

    @Override
    public ArrayList<View> getBottomView() {
        if (getCoverFragmentManager() != null) {
            BaseFragment topFragment = getCoverFragmentManager().getTopFragment();
            if (topFragment != null && topFragment instanceof BookBrowserFragment) {
                return ((BookBrowserFragment) topFragment).getBottomViews();
            }
        }
        return null;
    }

    public void initProgressDialog() {
        if (getCoverFragmentManager() != null) {
            BaseFragment topFragment = getCoverFragmentManager().getTopFragment();
            if (topFragment != null && topFragment instanceof BookBrowserFragment) {
                ((BookBrowserFragment) topFragment).closeNavigationBarIfHidden();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("Activity_BookBrowser_TX", "hasFocus:" + hasFocus);
        BaseFragment topFragment = getCoverFragmentManager().getTopFragment();
        if (topFragment != null && topFragment instanceof BookBrowserFragment) {
            // Losing window focus resets the reader's touch point.
            if (!hasFocus)
                ((BookBrowserFragment) topFragment).resetTouchPoint();
        }
    }

    /**
     * Requests the bookshelf download URL with the book id appended; TxtDownloadHttpListener gets
     * the response together with filePath.
     */
    public void downloadBook(int bookId, final String filePath) {
        HttpTask task = new HttpTask();
        task.setListener(new TxtDownloadHttpListener(this, filePath));
        task.request(URL.appendURLParam(URL.URL_BOOKSHELF_DOWNLOAD_BOOK + bookId));
    }
}
