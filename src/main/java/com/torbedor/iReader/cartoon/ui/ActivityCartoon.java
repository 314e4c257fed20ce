package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.NightShadowFrameLayout;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.iReader.cartoon.view.CartoonPageListener;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowCartoonRead;
import com.torbedor.iReader.ui.window.WindowPdfReadMore;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Cartoon reader: shows the page images of a downloaded chapter (extras cartoonId, chapterId,
 * page) one under another; the page in view is kept as the book's read position. A tap on a page
 * shows the reading menu window (previous / next chapter, chapters, night, page mode, brightness,
 * the "more" list with a bookmark of the page). The danmaku of the pages in view show over them;
 * a button writes one. A bar tells the chapter and page; a page or chapter that can't be shown is
 * tried again on a tap. Before the first / after the last downloaded chapter the reader says so (the
 * last opens the chapters to download). Leaving a cartoon that is not on the shelf asks whether it
 * goes there. With the sensor setting on the screen turns with the phone. The menu's "more" shows a
 * red point while the book's circle has recent discussions.
 */
public class ActivityCartoon extends ActivityBase implements CartoonActivity {

    ListView listView;
    String cartoonId;
    int chapterId;
    int page = 1;
    final ArrayList<byte[]> pages = new ArrayList<>();
    CartoonReader cartoonReader;
    /** the danmaku over the pages */
    CartoonDanmuHelper pageTurnHelper;
    ZyEditorView danmuEditor;
    final ConfigChanger configChanger = new ConfigChanger();
    /** the chapters held, by id (the reader holds the one in view) */
    final SparseArray<ChapterInfo> chapterCache = new SparseArray<>();
    NightShadowFrameLayout nightShadowLayout;
    WindowCartoonRead readMenuWindow;
    WindowBase currentWindow;
    SystemBarTintManager systemBarTint;
    /** 0: page by page, 1: scrolling */
    int currentMode = 1;
    boolean pendingRefresh;
    boolean feeRequired;
    boolean feeOpened;
    boolean bookshelfAdded;
    boolean danmuOpened;
    /** the chapter in view is the first / last downloaded one */
    boolean firstChapterReached;
    boolean lastChapterReached;
    /** when the download screen was last opened at the last chapter */
    static long lastOpenTime;
    final CartoonPageListener chapterBoundaryListener = new ChapterBoundaryListener(this);
    /** the side the landscape screen is turned to (a turn to the other side is no configuration change) */
    int screenRotationState = -1;
    CartoonOrientationListener orientationListener;
    /** chapter name and page, bottom left */
    TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartoonId = getIntent().getStringExtra("cartoonId");
        chapterId = getIntent().getIntExtra("chapterId", 1);
        cartoonReader = new CartoonReader(this);
        pageTurnHelper = new CartoonDanmuHelper(this);
        currentMode = SPHelper.getInstance().getInt("cartoon_read_mode", 1);
        danmuOpened = ConfigMgr.getInstance().getReadConfig().isCartoonDanmuOpened();
        listView = new ListView(this);
        listView.setDivider(null);
        listView.setAdapter(new CartoonPageAdapter(this));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // page by page: a scroll ends on a whole page
                if (scrollState == SCROLL_STATE_IDLE && currentMode == 0 && view.getChildCount() > 0
                        && view.getChildAt(0).getTop() != 0) {
                    view.setSelection(view.getFirstVisiblePosition() + (view.getChildAt(0).getBottom() < view.getHeight() / 2 ? 1 : 0));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0) {
                    page = firstVisibleItem + 1;
                    updateInfo();
                }
                pageTurnHelper.setFirstPosition(firstVisibleItem);
                pageTurnHelper.setVisibleCount(visibleItemCount);
            }
        });
        listView.setOnTouchListener(new CartoonTouchListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (readMenuWindow == null) {
                    readMenuWindow = buildReadMenu();
                }
                new MenuToggleTask(ActivityCartoon.this).run();
            }
        });
        nightShadowLayout = new NightShadowFrameLayout(this);
        nightShadowLayout.addView(listView);
        Button danmu = new Button(this);
        danmu.setText(R.string.editor_danmu_submit);
        danmu.setOnClickListener(new DanmakuClickListener(this));
        nightShadowLayout.addView(danmu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        danmuEditor = new ZyEditorView(this);
        danmuEditor.initControlBar(3, 30, new CartoonEditorInteractListener(this));
        danmuEditor.setVisibility(View.GONE);
        nightShadowLayout.addView(danmuEditor, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        infoView = new TextView(this);
        nightShadowLayout.addView(infoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));
        CartoonPageView missing = new CartoonPageView(this, new ChapterInfo.PageInfo(chapterId, 0), new CartoonPageLoadListener(this));
        nightShadowLayout.addView(missing);
        listView.setEmptyView(missing);
        setContentView(nightShadowLayout);
        orientationListener = new CartoonOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
        if (com.torbedor.iReader.cartoon.CartoonHelper.isSensorEnable()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        loadChapter(chapterId, getIntent().getIntExtra("page", 1));
        getHandler().post(new DanmuAttachRunnable(this));
        getHandler().post(new DanmuInitPagesRunnable(this));
        // the read position another device kept in the cloud, offered when it is elsewhere
        if (PluginRely.isLoginSuccess()) {
            cloudsync.BookMarkSyncer.getInstance().loadBookInfo(cartoonId, new CloudProgressListener(this));
        }
        // the recent discussions of the book's circle (the red point on the menu's "more")
        new HttpTask(new CircleRecentCountListener(this, cartoonId)).getUrlString(URL.appendURLParam(URL.URL_CIRCLE_RECENT_COUNT + "&bookId=" + cartoonId));
    }

    /**
     * The reading menu window: the chapter bar (previous / next, page seek bar), chapters, night,
     * danmaku and the page mode window, and the top bar (back, download, more).
     */
    WindowCartoonRead buildReadMenu() {
        WindowCartoonRead window = new WindowCartoonRead(this, cartoonId, false);
        ArrayList<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(getString(R.string.catalog_chapters), 0, 1));
        items.add(new MenuItem(getString(R.string.menu_setting_read_mode_night), R.drawable.menu_night_icon, 14));
        items.add(new MenuItem(getString(R.string.open_danmu), R.drawable.menu_danmu_open, 15));
        items.add(new MenuItem(getString(R.string.setting), 0, 4));
        window.setMenus(items);
        window.setCol(items.size());
        window.setNightCheck(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        window.initWindowReadProgress(Math.max(pages.size(), 1), 1, getCurrentPage(), 1);
        window.setIWindowMenu(new CartoonWindowMenuListener(this));
        window.setListenerMenuBar(new CartoonMenuBarListener(this));
        window.setListenerSeek(new SeekBarListener(this, window));
        window.setOnClickListener(new ChapterNavClickListener(this, chapterPagePath()));
        window.setIRedPointListener(new ReadRedPointListener(this));
        window.setAudioShowClickListener(new PlayTrendsListener(this));
        window.setListenerWindowStatus(new SystemBarWindowListener(this));
        return window;
    }

    /** the cache path of the page in view, which names its chapter and page (the chapter bar's reset goes back to it) */
    String chapterPagePath() {
        return PATH.getPaintPagePath(cartoonId, String.valueOf(chapterId), String.valueOf(getCurrentPage()));
    }

    void toggleNightMode() {
        boolean night = !ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        configChanger.enableNightMode(night, false);
        nightShadowLayout.onStateChanged(night);
        if (readMenuWindow != null) {
            readMenuWindow.setNightCheck(night);
        }
    }

    void toggleDanmu() {
        danmuOpened = !danmuOpened;
        configChanger.enableCartoonDanmu(danmuOpened);
        pageTurnHelper.refresh();
        if (readMenuWindow != null) {
            readMenuWindow.setCartoonDanmuCheck(danmuOpened);
        }
    }

    void reportEvent(String pageType, String pageName, String pageKey, String resType, ArrayMap<String, String> extra) {
        Map<String, String> map = new ArrayMap<>();
        map.put("page_type", pageType);
        map.put("page_name", pageName);
        map.put("page_key", pageKey);
        map.put("cli_res_type", resType);
        if (extra != null) {
            map.putAll(extra);
        }
        BEvent.clickEvent(map, true, null);
    }

    /** page mode (page by page / scrolling), eye protection and orientation */
    void showPdfReadMore() {
        WindowPdfReadMore window = new WindowPdfReadMore(this);
        window.setOnClickListener(new ReadModeClickListener(this, window));
        window.setOnLongClickListener(new ProtectEyesLongClickListener(this, window));
        window.setListenerWindowStatus(new CartoonNavBarListener(this));
        mControl.show(900000001, window);
        window.setReadModeByPage(currentMode == 0, isNightPortraitLayout(currentMode == 0));
    }

    void switchPageTurnMode(boolean byPage) {
        int page = getCurrentPage();
        currentMode = byPage ? 0 : 1;
        ((CartoonPageAdapter) listView.getAdapter()).notifyDataSetChanged();
        jumpToPage(page);
    }

    boolean isNightPortraitLayout(boolean byPage) {
        return ConfigMgr.getInstance().getGeneralConfig().mEnableNight
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    void toggleProtectEyes(WindowPdfReadMore window) {
        Util.changeProtectEyesMIUI(!ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        window.findViewWithTag("PROTECT_EYES").setSelected(ConfigMgr.getInstance().getReadConfig().mProtectEyes);
    }

    void toggleOrientation() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** the settings window, once the window in front closed */
    void postDelayedReadRefresh() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showMoreSetting();
            }
        }, 200L);
    }

    /** brightness (its own for night) and eye protection */
    void showMoreSetting() {
        WindowReadBright window = new WindowReadBright(this);
        boolean night = ConfigMgr.getInstance().getReadConfig().isNightMode();
        float bright = night ? ConfigMgr.getInstance().getReadConfig().mBrightnessForNight : ConfigMgr.getInstance().getReadConfig().mBrightness;
        window.init(100, 10, (int) (bright * 100), 1, night ? ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight
                : ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        window.setListenerBright(new CartoonBrightListener(this, window));
        window.setOnClickListener(new EyeProtectClickListener(this, window));
        window.setOnLongClickListener(new EyeProtectLongClickListener(this, window));
        window.setListenerWindowStatus(new WindowStatusListener(this));
        currentWindow = window;
        mControl.show(900000001, window);
    }

    /** the page in view, as drawn */
    Bitmap currentPageBitmap() {
        View page = listView.getChildCount() > 0 ? listView.getChildAt(0) : null;
        if (page == null || page.getWidth() <= 0 || page.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.RGB_565);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** the notice of new chapters needs the app's notifications: to the settings */
    void showDisableTipDialog() {
        AlertDialogController dialog = new AlertDialogController();
        dialog.setListenerResult(new FooterEventListener(this));
        dialog.showDialog(this, getString(R.string.warn_push_permission), "", getString(R.string.op_no),
                getString(R.string.op_go_to_settings), true, true);
    }

    CartoonPageAdapter currentPageAdapter() {
        return (CartoonPageAdapter) listView.getAdapter();
    }

    /** keeps the page as the read position, before another chapter is opened */
    void saveReadPosition(ChapterInfo.PageInfo pageInfo) {
        page = pageInfo.pageIndex;
        saveCartoonState();
    }

    /** opens a chapter not held, at its first page; there is none before the first or after the last downloaded */
    void requestChapter(int chapter, int from) {
        if (!loadChapter(chapter, 1)) {
            if (chapter < chapterId) {
                chapterBoundaryListener.onFirstChapter();
            } else {
                chapterBoundaryListener.onLastChapter();
            }
        }
    }

    /** after the last downloaded chapter: the chapters to download */
    void openCartoonMore() {
        BookItem book = cartoonReader.getBook();
        CartoonBookUtil.openDownload(cartoonId, book == null ? "" : book.mName, chapterId);
    }

    void updateInfo() {
        ChapterInfo info = chapterCache.get(chapterId);
        infoView.setText((info == null || info.chapterName.isEmpty() ? "" : info.chapterName + " ") + page + "/" + pages.size());
    }

    int currentRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    /** the landscape screen turned to its other side: the info bar is laid out again */
    void applyLayoutForOrientation() {
        getHandler().post(new PaddingUpdater(this));
    }

    void exitReader() {
        super.finish();
    }

    /** the window in front (menu, brightness, page mode) takes Back and Menu first: Back closes it */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        return (mControl != null && mControl.dispathKey(e)) || super.dispatchKeyEvent(e);
    }

    /**
     * Opened again (CartoonBookUtil.openCartoon, e.g. a chapter picked in the chapter list this
     * reader opened): shows the chapter asked for; another cartoon or a chapter not downloaded
     * opens as a new reader would, in this one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!cartoonId.equals(intent.getStringExtra("cartoonId"))
                || !loadChapter(intent.getIntExtra("chapterId", 1), intent.getIntExtra("page", 1))) {
            setIntent(intent);
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        if (!askToShelf()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (!askToShelf()) {
            super.finish();
        }
    }

    /** a cartoon read off the shelf (e.g. from the downloads screen): put it there? */
    boolean askToShelf() {
        if (bookshelfAdded || cartoonReader.getBook() != null) {
            return false;
        }
        getAlertDialogController().setListenerResult(new CartoonFooterListener(this));
        getAlertDialogController().showDialog(this, getString(R.string.wether_add_shelf), getString(R.string.add_to_bookshelf),
                getString(R.string.add_to_bookshelf), getString(R.string.exit_reading), true, true);
        return true;
    }

    void jumpToPage(int from, int chapter, int page, int offset) {
        if (chapter == chapterId) {
            jumpToPage(page);
        } else {
            loadChapter(chapter, page);
        }
    }

    void jumpToPosition(String cartoonId, int chapter, int page) {
        jumpToPage(1, chapter, page, 0);
    }

    void showCloudProgress(CloudBookInfo item) {
        getHandler().post(new ReadProgressDialogTask(this, item));
    }

    /**
     * Bookmarks the page in view (the book must be on the shelf).
     */
    boolean addBookmark() {
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
        if (book == null) {
            APP.showToast(R.string.toast_read_add_mark_fail);
            return false;
        }
        String page = getString(R.string.cartoon_read_bookmark_page, String.valueOf(getCurrentPage()));
        DBAdapter.getInstance().insertBookMark(new BookMark(book.mID,
                CartoonBookUtil.makePosition(book.mBookID, chapterId, getCurrentPage()), page, 0F));
        return true;
    }

    /**
     * Reads the chapter's page images (the image entries of its .epub, in name order).
     */
    boolean loadChapter(int chapter, int page) {
        ArrayList<byte[]> list = new ArrayList<>();
        try (ZipFile zip = new ZipFile(CartoonBookUtil.getChapterPath(cartoonId, chapter))) {
            ArrayList<String> names = new ArrayList<>();
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                String lower = name.toLowerCase();
                if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")) {
                    names.add(name);
                }
            }
            Collections.sort(names);
            for (String name : names) {
                list.add(readAll(zip, zip.getEntry(name)));
            }
        } catch (Exception e) {
            return false;
        }
        if (chapter != chapterId) {
            cartoonReader.readStatus.resetLoadState();
        }
        chapterId = chapter;
        firstChapterReached = !new File(CartoonBookUtil.getChapterPath(cartoonId, chapter - 1)).exists();
        lastChapterReached = !new File(CartoonBookUtil.getChapterPath(cartoonId, chapter + 1)).exists();
        pages.clear();
        pages.addAll(list);
        ChapterInfo info = new ChapterInfo();
        info.chapterName = cartoonReader.getChapterName(chapter - 1);
        chapterCache.clear();
        chapterCache.put(chapter, info);
        ((CartoonPageAdapter) listView.getAdapter()).notifyDataSetChanged();
        jumpToPage(page);
        if (pageTurnHelper.danmuView != null) {
            getHandler().post(new DanmuResetPagesRunnable(this));
        }
        return true;
    }

    void jumpToPage(int target) {
        page = Math.max(1, Math.min(target, pages.size()));
        listView.setSelection(page - 1);
        updateInfo();
    }

    int getCurrentPage() {
        return page;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // the screen is laid out by now: where the navigation bar is shows
        if (hasFocus) {
            getHandler().post(new PaddingUpdater(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        saveCartoonState();
    }

    void saveCartoonState() {
        SPHelper.getInstance().setInt("cartoon_read_mode", currentMode);
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
        if (book != null) {
            book.mReadPosition = CartoonBookUtil.makePosition(book.mBookID, chapterId, getCurrentPage());
            DBAdapter.getInstance().updateBook(book);
        }
    }

    private static byte[] readAll(ZipFile zip, ZipEntry entry) throws Exception {
        java.io.InputStream in = zip.getInputStream(entry);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
