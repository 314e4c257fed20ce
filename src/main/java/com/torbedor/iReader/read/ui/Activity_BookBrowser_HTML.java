package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.BookPageController;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;
import com.torbedor.read.school.R;

/**
 * The reader of HTML books and of CHM and EPUB books (their pages taken out): the pages in a web
 * view, one per chapter, with bookmarks by page and the reading position kept on exit.
 */
public class Activity_BookBrowser_HTML extends ActivityBase {
    BookData book;
    /** HTML books have no layout engine: this one only tells whether a mark is on the page shown. */
    core core;
    BookPageController pageController;
    Object bookCore;
    WebView webView;
    WebSettings webSettings;
    WebView zoomController;
    ConfigChanger configChanger = new ConfigChanger();
    SystemBarTintManager rootView;
    Activity_BookBrowser_HTML layoutView = this;
    Activity_BookBrowser_HTML nightModeController = this;
    ChapterCatalog chapterWindow;
    AbsWindow navBarWindow;
    AbsWindow statusWindow;
    AbsWindow openedWindow;
    TimeTickReceiver timeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH);
        book = path == null ? null : BookData.load(path);
        pageController = book == null ? null : new BookPageController(path);
        if (pageController == null || pageController.getChapterList(false).isEmpty()) {
            APP.showToast(R.string.tip_openbook_fail);
            finish();
            return;
        }
        bookCore = pageController;
        core = new core(null) {
            /** A mark's position is its page's index. */
            @Override
            public boolean isPositionInCurPage(String position) {
                return String.valueOf(pageController.getCurrentId()).equals(position);
            }
        };
        FrameLayout content = new FrameLayout(this);
        rootView = SystemBarUtil.getSystemBar(this, true);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);
        webSettings.setSupportZoom(ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);
        zoomController = webView;
        content.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final GestureDetector taps = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleMenu();
                return true;
            }
        });
        webView.setOnTouchListener((v, event) -> {
            taps.onTouchEvent(event);
            return false;
        });
        setContentView(content);
        timeReceiver = new TimeTickReceiver(this);
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        String position = book.getPositionKey();
        gotoPosition(pageController.getChapterPosition(position == null ? "0" : position), 0f, 0f, -1);
    }

    /** Shows the page (chapter) of the book, the catalog closed; the offsets are not used by web pages. */
    void gotoPosition(int page, float x, float y, int flag) {
        String url = pageController.getUrlById(page);
        if (url != null) {
            pageController.setCurrentId(page);
            loadUrl(url, 0, 0, flag);
        }
        if (chapterWindow != null) {
            ((ViewGroup) chapterWindow.getParent()).removeView(chapterWindow);
            new HtmlChapterWindowListener(this).onClosed(0);
        }
    }

    void loadUrl(String url, int x, int y, int flag) {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (book != null) {
            book.setPosition(String.valueOf(pageController.getCurrentId()));
            book.updateBookInfo();
        }
    }

    @Override
    protected void onDestroy() {
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
        }
        super.onDestroy();
    }

    /** A tap on the page opens the menu bar, or closes it. */
    void toggleMenu() {
        WindowMenu_Bar menuBar = new WindowMenu_Bar(this);
        menuBar.setListenerMenuBar(new ReaderMenuBarListener(this, menuBar));
        menuBar.setListenerWindowStatus(new HtmlWindowStatusListener(this));
        getHandler().post(new HtmlMenuToggleRunnable(this, menuBar));
    }

    /** A bookmark of the page shown. */
    boolean addBookmark() {
        BookMark mark = new BookMark(book.getBookItem().mID, String.valueOf(pageController.getCurrentId()),
                webView.getTitle(), 0f);
        mark.mID = com.torbedor.iReader.DB.DBAdapter.getInstance().insertBookMark(mark);
        if (mark.mID < 0) {
            return false;
        }
        book.getBookMarks().add(mark);
        return true;
    }

    /** The chapter list over the page, the bookmarks below it. */
    void openPanel() {
        chapterWindow = new ChapterCatalog(this, pageController.getChapterList(false), book.getBookMarks());
        chapterWindow.setBackgroundColor(Color.WHITE);
        chapterWindow.setChapterItemListener(new HtmlCatalogItemListener(this));
        addContentView(chapterWindow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void performMenuAction() {
        openPanel();
    }

    void setNightMode(boolean night) {
        configChanger.enableNightMode(night, true);
    }

    void enableNightMode(boolean night, boolean animate) {
        setNightMode(night);
    }

    void onTtsClick() {
    }

    void onHomeClick() {
        finish();
    }

    void onGotoPageClick() {
        openPanel();
    }

    void onNightClick() {
        setNightMode(!ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
    }

    void applySystemBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
    }

    void applyConfigBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = ConfigMgr.getInstance().getReadConfig().mBrightness;
        getWindow().setAttributes(lp);
    }

    void restoreStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
