/*
 * Shows local documents in two pages of a pager that cannot be swiped: page 0 lists documents
 * indexed by a FileIndexManager scan, and page 1 browses folders under the storage roots through
 * LocalBookService. Setup runs in order: onCreateView builds the views, then setFileFilter or
 * onScanFinished fills the data, attaches listeners, starts or waits for the scan and loads the
 * folder. Search mode filters the indexed items into a separate list that replaces the pager.
 * tabIndex, the two checked counts, currentPathState and the pending-refresh flags are shared
 * between the pages, the selection bar and onResume. In wifi mode, taps and long presses on local
 * files and context menus are off, and a sending-progress banner can appear.
 */
package com.torbedor.iReader.local.filelocal;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.bookshelf.ui.BookShelfLauncher;
import com.torbedor.iReader.bookshelf.ui.ImportConfirmDialog;
import com.torbedor.iReader.local.fileindex.FileIndexAdapter;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.fileindex.FileIndexListView;
import com.torbedor.iReader.local.fileindex.FileIndexPopupWindow;
import com.torbedor.iReader.local.fileindex.FileScanState;
import com.torbedor.iReader.local.fileindex.FileIndexManager;
import com.torbedor.iReader.office.OfficeOpenManager;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.toolbar.ZYToolbar;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LocalBookPresenter;
import com.torbedor.iReader.ui.view.OverScrollListView;
import com.torbedor.iReader.ui.view.widget.base.PopupViewFactory;
import com.torbedor.iReader.ui.view.widget.base.ZYMenuPopWindow;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ProgressDialogHelper;
import com.torbedor.iReader.widget.BottomNavigationLayout;
import com.torbedor.read.school.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import localbook.LocalBookItem;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import pathtree.PathTreePopupWindow;
import pdfplugin.PdfPluginState;

/**
 * The presenter decides wifi mode and the stored sort type, and it is also passed to every
 * FileIndexAdapter this class creates.
 */
public class LocalBookFragment extends BaseFragment<LocalBookPresenter> {

    public static final String KEY_IS_FROM_WIFI_SEND_BOOK = "IS_FROM_WIFISENDBOOK";
    public static final String KEY_WIFI_SERVER_URL        = "WIFI_SERVER_URL";

    TitleMenu             titleMenu;
    ZYDialog              titleDialog;
    ZYDialog              sortDialog;
    SortMenu              sortMenu;
    /**
     * Set to the directory adapter's selected count by getCheckedCount and to arg1 of message 808,
     * and reset to 0 whenever the folder listing changes.
     */
    int                   indexCheckedCount;
    /**
     * Set to the checked count of the index or search list by getCheckedCount, reset when a new
     * index scan starts, and compared by handleLocalBack to decide between select all and clear
     * all.
     */
    int                   localCheckedCount;
    /**
     * 0 for the index page and 1 for the folder page. It comes from the arguments, is overridden
     * by saved state, and chooses the context menu, sort menu and selection counts.
     */
    int                   tabIndex;
    /**
     * Read and cleared once by refreshImportedStatus on resume. When both flags are set, only this
     * one is handled and the local flag waits for the next resume.
     */
    boolean               pendingIndexRefresh = false;
    /**
     * Set after an office document is opened, so the next resume checks whether currentLocalBook
     * is now in the bookshelf database.
     */
    boolean               pendingLocalRefresh = false;
    //文件路径
    String                rootPath            = "";
    /**
     * Passed to LocalFileAdapter, and cleared to null as soon as the user moves to a parent
     * folder.
     */
    String                bookName;
    /*****************UI控件***********************/
    ZYViewPager view_pager;//上下文件的滑动ViewPager
    private View indexPage;//上栏
    private View localPage;//下栏
    FileLocalListView listView_localfile;//下
    OverScrollListView listView_searchBooks;//搜索显示列表
    FileIndexListView listView_indexlist;//上
    private LinearLayout file_local_head_fast;
    private View llNotResult;
    View index_emptyView;
    TextView localPath;
    private TextView localBack;
    TextView toolBarMenu;
    private TextView btSearchToBookcity;
    EditText searchEdit;//搜索框
    ImageView searchClearBtn;//搜索清除按钮

    private View search_tv;

    BottomNavigationLayout bottomNavLayout;
    View wifi_sending;
    View search_layout;
    /*****************UI控件***********************/

    /*********Adapter***************/
    LocalFileAdapter localFileAdapter;//下栏
    FileIndexAdapter indexFileAdapter;//上栏
    FileIndexAdapter searchFileAdapter;//搜索列表
    /*********Adapter***************/

    /****************item************************/
    LocalFileItem currentLocalBook;//下listview长按view对应的item
    FileIndexItem currentIndexItem;//上listview长按view对应的item
    /****************item************************/

    /*********path************************/
    private String[] rootDirs;
    private String[] scanPaths;
    /**
     * Holds the absolute path, the path relative to rootPath and an isRoot flag. At the root, path
     * is empty and the page lists the storage roots.
     */
    LocalPathState currentPathState;
    /*********path************************/

    /*********Data *************************/
    ArrayList<FileIndexItem> fileIndexItems;//上栏数据
    ArrayList<FileIndexItem> searchResults;//搜索栏的目录结果
    /**
     * Folder page data. loadLocalBooks replaces it with the storage roots, and
     * refreshImportedStatus scans it for paths that were just imported.
     */
    ArrayList<LocalFileItem> scannedBooks;//下栏数据
    private InputMethodManager inputMethodManager;//输入管理器
    /*********Data*************************/

    /*****************挡板、弹出框*******************/
    ProgressDialogHelper progressHelper;//进度条
    FileIndexPopupWindow indexFileSelector;
    FileIndexPopupWindow localFileSelector;
    /*********标志位*********************************/
    private boolean searchMode;//是否搜索模式
    /**
     * Set by onScanFinished. The search menu stays closed until this is true and no scan is
     * running.
     */
    private boolean scanFinished;

    TextView loadingText;
    /*****************挡板、弹出框*******************/

    /*******************Sending Animation**********************/
    private ValueAnimator wifiSendingAnimator;
    /*******************Sending Animation**********************/
    private TextView searchPromptText;
    /**
     * Last key passed to filterSearch; it goes into the no-result prompt.
     */
    private String searchKeyword;

    /*********************一些常量******************************/
    private static final String KEY_TAB_NO = "tab";

    /**
     * The presenter must exist before onCreateView, because initViews already asks it for wifi
     * mode.
     */
    public LocalBookFragment() {
        setPresenter(new LocalBookPresenter(this));
    }

    /**
     * Builds views only; lists stay empty until setFileFilter or onScanFinished runs. Those calls
     * use views created here, so they have to come after this method.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View contentView = inflater.inflate(R.layout.file_browser_list_search, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt(KEY_TAB_NO, 0);
            String path = bundle.getString("Path");
            // Saving a non-empty Path argument as the last path makes initData open that folder
            // instead of the previous one.
            if (!TextUtils.isEmpty(path)) {
                SPHelper.getInstance().setString("LastlocalNewPath", path);
            }
            bookName = bundle.getString("BookName");
            // A missing name becomes "" so LocalFileAdapter receives a non-null string on first
            // load.
            if (TextUtils.isEmpty(bookName)) {
                bookName = "";
            }
        }
        // The tab from saved state takes priority over the tab from the arguments.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt(KEY_TAB_NO, tabIndex);
        }
        progressHelper = new ProgressDialogHelper(getActivity());
        initViews(contentView);
        return contentView;
    }

    /**
     * Sets the document types to scan for (all documents, or those the wifi peer takes) and starts
     * the page on the storage roots.
     */
    public void setFileFilter(String[] exts) {
        // The extension filter must be set before onScanFinished, because that call may start a
        // scan. The storage roots serve as the scan paths.
        FileIndexManager.getInstance().setExtensions(exts);
        onScanFinished(LocalPathUtil.getRootDirs());
    }

    /**
     * Runs initData before initListeners so the adapters exist when listeners are attached. If a
     * scan is already running, it shows the loading text and waits for the scan listener;
     * otherwise it starts a new scan. Outside wifi mode, the folder page then shows either the
     * storage roots or the restored folder. Each call creates new adapters and replaces all
     * listeners.
     */
    public void onScanFinished(String[] dirs) {
        scanFinished = true;
        initData(dirs);
        initListeners();
        if (FileScanState.isScanning) {
            // Results of the running scan arrive through the listener that initListeners registers
            // with FileScanState.
            loadingText.setVisibility(View.VISIBLE);
            index_emptyView.setVisibility(View.INVISIBLE);
            listView_indexlist.setVisibility(View.INVISIBLE);
        } else {
            startIndexScan(dirs);
        }
        if (!mPresenter.isFromWifiMode()) {
            // isRoot was set by initData from the saved path.
            if (currentPathState.isRoot) {
                loadLocalBooks();
            } else {
                enterCurrentDir(false);
            }
        }
    }

    /**
     * 初始化views
     */
    private void initViews(View view) {

        view_pager = (ZYViewPager) view.findViewById(R.id.viewpager);
        bottomNavLayout = (BottomNavigationLayout) view.findViewById(R.id.llBottom);
        // The two pages are inflated here and handed to the pager in initData, with the index page
        // first so that pager position equals tabIndex.
        indexPage = View.inflate(getActivity(), R.layout.file_browser_one, null);//上栏
        localPage = View.inflate(getActivity(), R.layout.file_browser_two, null);//下栏
        listView_localfile = (FileLocalListView) localPage.findViewById(R.id.file_browser_list_id);
        listView_localfile.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        index_emptyView = indexPage.findViewById(R.id.llNotResult);
        // Stays hidden until showEmptyInitView decides the scan found nothing.
        index_emptyView.setVisibility(View.INVISIBLE);

        // init Index Browser
        file_local_head_fast = (LinearLayout) localPage.findViewById(R.id.file_local_head_fast);
        localPath = (TextView) localPage.findViewById(R.id.local_path);
        localBack = (TextView) localPage.findViewById(R.id.local_back);
        listView_indexlist = (FileIndexListView) indexPage.findViewById(R.id.file_browser_list_id);//上栏listview
        // Wifi mode uses head mode 0 and the normal page uses head mode 2.
        if (mPresenter.isFromWifiMode()) {
            listView_indexlist.setHeadMode(0);
        } else {
            listView_indexlist.setHeadMode(2);
        }
        listView_indexlist.setHeaderBackground(new ColorDrawable(Color.parseColor("#F5F5F5")));

        listView_indexlist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);//设置显示的模式
        // The stored sort type starts at 1, because onMenuOpened subtracts 1 from it to pick the
        // sort menu row.
        listView_indexlist.setSortType(mPresenter.getSortType(1));

        loadingText = (TextView) indexPage.findViewById(R.id.tvLoading);
        searchPromptText = (TextView) view.findViewById(R.id.tv_prompt);
        btSearchToBookcity = (TextView) view.findViewById(R.id.bt_search_to_bookcity);
        search_layout = view.findViewById(R.id.search_layout);
        // Without a gradient window background, the search bar takes the title bar drawable; with
        // a gradient, it is transparent.
        if (!ThemeManager.getInstance().getBoolean(R.bool.theme_window_background_gradient)) {
            search_layout.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
        } else {
            search_layout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Below API 16 the search layout starts invisible.
        if (Build.VERSION.SDK_INT < 16) {
            search_layout.setVisibility(View.INVISIBLE);
        }
        listView_searchBooks = (OverScrollListView) view.findViewById(R.id.lv_search_books);
        listView_searchBooks.setHeadMode(2);
        wifi_sending = view.findViewById(R.id.wifi_sending);

        ZYToolbar titlebarStub = (ZYToolbar) view.findViewById(R.id.titlebar_stub);
        titlebarStub.setStatusBarPadded(getIsImmersive());

        llNotResult = view.findViewById(R.id.llNotResult);

        // Wifi mode hides delete, relabels the add button as send and turns off cover-fragment
        // gestures. Otherwise both lists are registered for context menus, so a long press reaches
        // onCreateContextMenu.
        if (mPresenter.isFromWifiMode()) {
            bottomNavLayout.getDeleteView().setVisibility(View.GONE);
            bottomNavLayout.getAddToShelfView().setText(R.string.wifi_client_send_book);
            getCoverFragmentManager().setGuestureEnable(false);
        } else {
            btSearchToBookcity.setVisibility(View.VISIBLE);
            registerForContextMenu(listView_localfile);
            registerForContextMenu(listView_indexlist);

        }
    }

    @Override
    public void assembleToolbar() {
        // Search views live in the toolbar layout, so they are looked up here rather than in
        // initViews.
        mToolbar.inflateMenu(R.menu.menu_local);

        toolBarMenu = (TextView) mToolbar.findViewById(R.id.toolbar_title_id);
        toolBarMenu.setVisibility(View.VISIBLE);

        //init search view
        searchEdit = (EditText) findViewById(R.id.search_edit_id);
        // Any Throwable from setting the cursor color is printed and ignored, so toolbar setup
        // still completes.
        try {
            Util.setCursorColor(searchEdit, ThemeManager.getInstance().getColor(R.color.theme_red_font_color));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        searchClearBtn = (ImageView) findViewById(R.id.search_clear_btn);
        // The clear button starts hidden.
        searchClearBtn.setVisibility(View.GONE);
        searchClearBtn.setOnClickListener(new SearchClearClickListener(this));
        search_tv = findViewById(R.id.search_tv);
        search_tv.setOnClickListener(new SearchButtonClickListener(this));
        // In wifi mode the title is fixed text with no drawables and no click listener, so the tab
        // menu cannot open. Otherwise the title shows the current tab and opens TitleMenu.
        if (mPresenter.isFromWifiMode()) {
            toolBarMenu.setText("文件目录");
            toolBarMenu.setCompoundDrawables(null, null, null, null);
        } else {
            toolBarMenu.setVisibility(View.VISIBLE);
            toolBarMenu.setText(getTabTitle(tabIndex));
            toolBarMenu.setOnClickListener(new TitleClickListener(this));
        }
    }

    @Override
    public void onNavigationClick(View view) {
        if (searchMode) {
            exitSearchMode();
            return;
        }
        if (mPresenter.isFromWifiMode()) {
            showWifiExitDialog();
            return;
        }
        finish();
    }

    @Override
    public boolean onToolMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_local_search_id:
                if (!FileScanState.isScanning && scanFinished) {
                    // Returning true swallows a rapid second tap so search mode is not entered
                    // twice.
                    if (Util.inQuickClick()) {
                        return true;
                    }
                    if (mPresenter.isFromWifiMode()) {
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("page_type", "directory");
                        params.put("page_name", "文件目录");
                        params.put("cli_res_type", "search");
                        BEvent.clickEvent(params, true, null);
                    }
                    enterSearchMode();
                } else {
                    // The menu item is still consumed while the scan blocks search.
                    APP.showToast(APP.getString(R.string.file_scaning));
                }
                return true;
            case R.id.menu_local_sort_id:
                if (mPresenter.isFromWifiMode()) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("page_type", "directory");
                    params.put("page_name", "文件目录");
                    params.put("cli_res_type", "sort");
                    params.put("cli_res_name", "排序icon");
                    BEvent.clickEvent(params, true, null);
                }
                // onMenuOpened toggles the sort dialog, so a second tap on sort closes it.
                onMenuOpened();
                return true;
            default:
                return super.onToolMenuItemClick(item);
        }
    }

    /**
     * Outside wifi mode, item taps and long presses are attached to the local and search lists. In
     * wifi mode, those lists get no tap listener and the index list gets no long-press listener.
     * Both main lists hide the keyboard on scroll.
     */
    private void initListeners() {
        // The scan listener is set back to null in onDestroy.
        FileScanState.setScanListener(new FileListCallback(this));
        localBack.setOnClickListener(new ParentDirClickListener(this));
        localPath.setOnClickListener(new PathClickListener(this));
        if (!mPresenter.isFromWifiMode()) {
            listView_localfile.setOnItemClickListener(new LocalItemClickListener(this));
        }
        if (!mPresenter.isFromWifiMode()) {
            listView_localfile.setOnItemLongClickListener(new LocalItemLongClickListener(this));
        }
        listView_localfile.setListener(new LocalBookMenuCallback(this));
        listView_indexlist.setOnItemClickListener(new IndexItemClickListener(this));
        listView_indexlist.setOnScrollListener(new HideKeyboardScrollListener(this));
        listView_localfile.setOnScrollListener(new HideKeyboardScrollListener(this));
        if (!mPresenter.isFromWifiMode()) {
            listView_indexlist.setOnItemLongClickListener(new LocalBookLongClickListener(this));
        }
        listView_indexlist.setSwipeListener(new LocalBookMenuCallback(this));
        bottomNavLayout.setOnSelectAllClickListener(new LocalBookActionClickListener(this));
        btSearchToBookcity.setOnClickListener(new LocalBookSearchClickListener(this));
        searchEdit.addTextChangedListener(new LocalBookSearchWatcher(this));
        searchEdit.setOnEditorActionListener(new LocalBookEditorActionListener(this));
        if (!mPresenter.isFromWifiMode()) {
            listView_searchBooks.setOnItemClickListener(new LocalBookItemClickListener(this));
        }
        listView_searchBooks.setOnScrollListener(new LocalBookScrollListener(this));
        wifi_sending.setOnClickListener(new PresenterActionClickListener(this));
    }

    /**
     * Restores the last folder from preferences: the path defaults to the book directory and the
     * root defaults to external storage. Wifi mode starts at the root instead. A valid path gets a
     * relative path against rootPath; any failure falls back to the storage-root listing with an
     * empty path and root. It then wires the pager to tabIndex and creates both adapters with no
     * items.
     */
    private void initData(String[] scanPaths) {
        rootDirs = LocalPathUtil.getRootDirs();
        currentPathState = new LocalPathState();
        String m_path = SPHelper.getInstance().getString("LastlocalNewPath", PATH.getBookDir());
        rootPath = SPHelper.getInstance().getString("LastlocalRootPath", Environment.getExternalStorageDirectory().toString());
        // Wifi mode always starts at the stored root rather than the last opened folder.
        if (mPresenter.isFromWifiMode()) {
            m_path = rootPath;
        }
        if (LocalPathUtil.isValidPath(m_path)) {
            // goParentDir and the fallbacks store "" as the root, so a valid path with an empty
            // root gets external storage as its root.
            if (TextUtils.isEmpty(rootPath)) {
                rootPath = Environment.getExternalStorageDirectory().toString();
            }
            try {
                // Any Throwable from computing the relative path is caught below.
                currentPathState.relativePath = LocalPathUtil.getRelativePath(rootPath, m_path);
                currentPathState.isRoot = false;
                currentPathState.path = m_path;
            } catch (Throwable e) {
                // 出错了都打到根目录
                currentPathState.relativePath = File.separator;
                currentPathState.isRoot = true;
                currentPathState.path = "";
                rootPath = "";
            }
        } else {
            // An invalid path is handled the same way as a failed relative path: the page shows
            // the root list.
            currentPathState.relativePath = File.separator;
            currentPathState.isRoot = true;
            currentPathState.path = "";
            rootPath = "";
        }
        // Html.fromHtml renders the root name in grey, followed by the relative path in the
        // default color.
        localPath.setText(Html.fromHtml(String.format("<font color=#666666>" + LocalPathState.rootName + "</font>")
                + currentPathState.relativePath));

        this.scanPaths = scanPaths;


        final ArrayList<View> pageViews = new ArrayList<View>();

        // Order matters: position 0 is the index page and position 1 is the folder page, matching
        // tabIndex.
        pageViews.add(indexPage);
        pageViews.add(localPage);


        LocalBookAdapterViewPager mPagerAdapter = new LocalBookAdapterViewPager(pageViews);


        view_pager.setAdapter(mPagerAdapter);
        // A limit of 2 keeps both pages attached, so their lists are not rebuilt when the tab
        // changes.
        view_pager.setOffscreenPageLimit(2);
        view_pager.setCanScroll(false);
        // Both the current item and the scroll index are set, so the pager starts on the chosen
        // tab.
        view_pager.setCurrentItem(tabIndex);
        view_pager.setScrollIndex(tabIndex);
        // Both adapters start with null items and post messages to this fragment's handler, where
        // handleMessage reads them.
        localFileAdapter = new LocalFileAdapter(getActivity(), getHandler(), null, bookName);
        listView_localfile.setAdapter(localFileAdapter);
        indexFileAdapter = new FileIndexAdapter(getActivity(), null, getHandler(), 0, mPresenter);
        listView_indexlist.setAdapter(indexFileAdapter);
    }

    /**
     * Tab 0 uses the right-menu string and tab 1 uses the left-menu string; any other value gives
     * "". showTitleMenu compares against this title to pick the menu row.
     */
    public CharSequence getTabTitle(int position) {
        CharSequence title = "";
        switch (position) {
            case 0:
                title = APP.getString(R.string.local_book_bar_menu_right);
                break;
            case 1:
                title = APP.getString(R.string.local_book_bar_menu_left);
                break;

        }

        return title;
    }

    @Override
    public void onThemeChanged(boolean isNight) {
        super.onThemeChanged(isNight);
    }

    /**
     * Reads the checked count, which also refreshes the stored counts. With zero checked, add and
     * delete are disabled. The shown count is capped, so 1200 selected displays "999". The
     * select-all label switches to cancel only when every selectable item is checked and at least
     * one item is selectable; with 0 checked of 0 selectable it still reads select all.
     */
    final void updateSelectionBar() {


        // getCheckedCount also writes indexCheckedCount or localCheckedCount as a side effect.
        int checkedCount = getCheckedCount();
        boolean allSelected = false;


        if (checkedCount == 0) {
            bottomNavLayout.setCountText(String.valueOf(0));
            bottomNavLayout.getAddToShelfView().setEnabled(false);
            bottomNavLayout.getDeleteView().setEnabled(false);
        } else {
            if (checkedCount > 999) {
                bottomNavLayout.setCountText(String.valueOf(999));
            } else {
                bottomNavLayout.setCountText(String.valueOf(checkedCount));
            }
            bottomNavLayout.getAddToShelfView().setEnabled(true);
            bottomNavLayout.getDeleteView().setEnabled(true);
        }
        int selectableCount = getSelectableCount();
        // Compares the uncapped count, so 1200 of 1200 counts as all selected even though "999" is
        // shown.
        allSelected = (checkedCount == selectableCount);


        if (selectableCount > 0) {
            if (allSelected) {
                bottomNavLayout.setSelectAllText(APP.getString(R.string.public_cancel_select_all));
            } else {
                bottomNavLayout.setSelectAllText(APP.getString(R.string.public_select_all));
            }
        } else {
            bottomNavLayout.setSelectAllText(APP.getString(R.string.public_select_all));
        }
    }

    final void refreshTabView() {
        switch (tabIndex) {

            case 0: {

                break;
            }
            case 1: {

                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    private void refreshOnResume() {
        refreshData();
    }

    /**
     * If the SD card state is false, both list adapters are emptied. If no SD card is present,
     * both counts are reset and the bar is updated. It then applies any pending imported-status
     * change, and the search adapter is refreshed only while its list is visible.
     */
    private void refreshData() {

        boolean sdcard = Util.getSDCardState();
        if (!sdcard) {
            // Casting null binds the call to the ArrayList<LocalFileItem> parameter type.
            localFileAdapter.replaceItems((ArrayList<LocalFileItem>) null);
            localFileAdapter.notifyDataSetChanged();
            indexFileAdapter.setItems((ArrayList<FileIndexItem>) null);
        }

        if (!SDCARD.hasSdcard()) {
            localCheckedCount = 0;
            indexCheckedCount = 0;
            updateSelectionBar();
        }

        refreshImportedStatus();
        // The search adapter is refreshed only while its list is on screen.
        if (searchFileAdapter != null && listView_searchBooks.getVisibility() == View.VISIBLE) {
            searchFileAdapter.refreshStatus();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        switch (tabIndex) {
            case 0: {
                if (currentIndexItem == null) { return; }
                if (currentIndexItem.isSection()) { return; }
                // The index list gives its own touch coordinates, while the folder list gives the
                // down X and the raw down Y.
                showItemContextMenu(v, listView_indexlist.getTouchX(), listView_indexlist.getTouchY(), true,
                        currentIndexItem.inBookshelf); // 是否已经加入到书架
                break;
            }
            case 1: {
                if (currentLocalBook == null) { return; }
                if (currentLocalBook.isDirectory()) { return; }
                if (currentLocalBook.isSpecialFile()) {
                    LocalBookService.getInstance().openSpecialFile(getActivity(), currentLocalBook.getPath());
                    break;
                }
                showItemContextMenu(v, listView_localfile.getDownX(), listView_localfile.getRawDownY(), false,
                        currentLocalBook.imported); // 是否已经加入到书架
                break;
            }
        }
    }

    /**
     * Builds a popup 120 dp wide whose items depend on whether the item is already on the shelf.
     * isIndex tells the click handler which list's current item to act on.
     */
    final void showItemContextMenu(View v, int x, int y, boolean isIndex, boolean isInBookshelf) {
        ZYMenuPopWindow listPopWin = new ZYMenuPopWindow(null, Util
                .dipToPixel2(getActivity(), 120), ViewGroup.LayoutParams.WRAP_CONTENT);

        listPopWin.setMenuItems(IMenu.initLocalBookMenu(isInBookshelf));
        listPopWin.setMenuClickListener(new MenuItemClickListener(this, isIndex));
        listPopWin.showAtAnchor(v, Gravity.LEFT | Gravity.TOP, x, y);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean isDeal;
        switch (msg.what) {
            case 808:
                indexCheckedCount = msg.arg1;
                updateSelectionBar();
                // falls through
            case 803:
            case 804:
            case 8161:
                isDeal = true;
                break;
            case 8160: {
                // The return value is discarded; the call is made to refresh the stored counts
                // before the bar reads them.
                getCheckedCount();
                if (msg.arg2 == 0) {
                    updateSelectionBar();
                    isDeal = true;
                } else if (msg.arg2 == 1) {
                    isDeal = false;
                } else {
                    isDeal = true;
                }
                hideSearchKeyboard();
                break;
            }
            default:
                isDeal = false;
                break;
        }
        return isDeal || super.handleMessage(msg);
    }

    /**
     * Does nothing in wifi mode. Otherwise it resets the folder count, updates the path label and
     * asks LocalBookService to load currentPathState.path, passing rebuild through; the listing
     * arrives in FileLoadCallback.
     */
    final void enterCurrentDir(boolean rebuild) {

        if (mPresenter.isFromWifiMode()) { return; }
        indexCheckedCount = 0;
        updateSelectionBar();
        localPath.setText(Html.fromHtml(String.format("<font color=#666666>" + LocalPathState.rootName + "</font>")
                + currentPathState.relativePath));
        LocalBookService.getInstance().loadDir(currentPathState.path, getHandler(), new FileLoadCallback(this), rebuild);

    }

    /**
     * Does nothing in wifi mode. Otherwise it lists one item per storage root, each marked as a
     * root directory, and sorts them by the stored fileSortType (default 2). The list view's mode
     * is set to that sort mode, which onMenuOpened later reads. If rootDirs is null, only the
     * label changes and the old items remain.
     */
    final void loadLocalBooks() {
        if (mPresenter.isFromWifiMode()) { return; }
        indexCheckedCount = 0;
        localPath.setText(Html.fromHtml(String.format("<font color=#666666>" + LocalPathState.rootName + "</font>")
                + currentPathState.relativePath));

        ArrayList<LocalFileItem> tempList = new ArrayList<LocalFileItem>();
        if (rootDirs == null) {
            return;
        }

        for (int i = 0; i < rootDirs.length; i++) {
            LocalFileItem localFileItem = new LocalFileItem(new File(rootDirs[i]));
            localFileItem.isRootDir = true;// 标志为根目录
            tempList.add(localFileItem);
        }
        scannedBooks = tempList;
        final int sort_mode = SPHelper.getInstance().getInt("fileSortType", 2);
        Comparator<LocalFileItem> comparator = SortComparators.getComparator(sort_mode, false);
        if (scannedBooks != null && !scannedBooks.isEmpty() && comparator != null) {
            // tempList and scannedBooks are the same list, so sorting one sorts the other.
            Collections.sort(tempList, comparator);
            switch (sort_mode) {
                // Only sort mode 2 gets an extra reorder by storage after the comparator sort.
                case 2:
                    LocalBookService.getInstance().sortByStorage(scannedBooks);
                    break;

            }
        }

        localFileAdapter.replaceItemsAndRefresh(scannedBooks);
        listView_localfile.setMode(sort_mode);
        refreshTabView();
        updateSelectionBar();
    }

    /**
     * Hides the index list behind the loading text, clears its items and count, then starts a scan
     * with the wifi flag and paths. Results come back through the scan listener.
     */
    private void startIndexScan(String[] scanPaths) {
        loadingText.setVisibility(View.VISIBLE);
        listView_indexlist.setVisibility(View.INVISIBLE);
        index_emptyView.setVisibility(View.INVISIBLE);
        fileIndexItems = null;
        indexFileAdapter.setItems(fileIndexItems);
        updateSelectionBar();
        localCheckedCount = 0;
        updateSelectionBar();
        FileIndexManager.getInstance().startScan(mPresenter.isFromWifiMode(), scanPaths);
    }

    final void showImportLocalDialog(final ArrayList<LocalFileItem> tempList, final boolean exit) {
        // The listener receives the items and the exit flag for when the user confirms.
        ImportConfirmDialog.show(getActivity(), APP.getString(R.string.tanks_tip),
                APP.getString(R.string.local_book_import_dir_content),
                new AddToBookshelfDialogListener(this, tempList, exit));
    }

    final void addLocalBooks(ArrayList<LocalFileItem> tempList, boolean only_in_root, final boolean exit) {
        // only_in_root and exit go to the service unchanged; the result arrives in
        // BookAddCallback.
        LocalBookService.getInstance().addBooks(tempList, new BookAddCallback(this), only_in_root, exit);
    }

    final void showImportIndexDialog(final ArrayList<FileIndexItem> tempList, final boolean exit) {
        ImportConfirmDialog.show(getActivity(), APP.getString(R.string.tanks_tip),
                APP.getString(R.string.local_book_import_dir_content),
                new AddFilesToBookshelfListener(this, tempList, exit));
    }

    final void addIndexBooks(ArrayList<FileIndexItem> fileIndexItems, boolean only_in_root, final boolean exit) {
        FileIndexManager.getInstance().addBooks(fileIndexItems, new FileAddCallback(this), only_in_root, exit);
    }

    final void deleteIndexBooks(ArrayList<FileIndexItem> books, boolean askRemoveFile) {
        // askRemoveFile is passed through so the manager decides whether to ask about removing the
        // files themselves.
        FileIndexManager.getInstance().deleteBooks(getActivity(), books, new FileDeleteCallback(this), askRemoveFile);
    }

    final void deleteLocalBooks(ArrayList<LocalFileItem> books, boolean askRemoveFile) {
        LocalBookService.getInstance().deleteBooks(getActivity(), books, new BookDeleteCallback(this),
                askRemoveFile);
    }

    private void moveIndexBooks(ArrayList<FileIndexItem> scannedBooks) {
        // The parameter shadows the field of the same name, so this.scannedBooks is needed to
        // reach the folder list.
        LocalBookService.getInstance().moveBooks(this.scannedBooks, scannedBooks, new BookRemoveCallback(this));
    }

    private void moveLocalBooks(ArrayList<LocalFileItem> scannedBooks) {
        // fileIndexItems here is the field; the parameter named scannedBooks holds the incoming
        // list.
        FileIndexManager.getInstance().moveBooks(fileIndexItems, scannedBooks, new FileEventCallback(this));
    }


    final void importIndexBook() {
        // Acts on currentIndexItem, which the long press stored.
        FileIndexManager.getInstance().importBook(getActivity(), currentIndexItem, new FileIndexRenameCallback(this));
    }

    final void importLocalBook() {
        LocalBookService.getInstance().importBook(getActivity(), currentLocalBook, new BookSelectCallback(this));
    }

    final void renameIndexBook(String newFileName, String oldFilePath) {
        // The whole index list is passed along with the old path.
        FileIndexManager.getInstance().renameBook(newFileName, fileIndexItems, oldFilePath,
                new FileIndexRefreshCallback(this));
    }

    final void renameLocalBook(String newFileName, String oldFilePath) {
        LocalBookService.getInstance().renameBook(newFileName, scannedBooks, oldFilePath,
                new BookChangeCallback(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // mControl gets the key first; the base class sees it only when mControl does not consume
        // it.
        return mControl.dispathKey(event) || super.dispatchKeyEvent(event);
    }

    final void showProgress(String message) {
        // Dismissing the dialog is reported to ResetFlagsOnDismissListener.
        progressHelper.showDialog(message, new ResetFlagsOnDismissListener(this));
    }

    /**
     * At the root list, or with an empty or "/" path, it finishes the screen. If the parent is
     * missing or unreadable, or the current folder is rootPath itself, it returns to the
     * storage-root list and clears rootPath. Otherwise it loads the parent with rebuild set.
     * Example: with root /storage/emulated/0, leaving /storage/emulated/0/Books/a loads
     * /storage/emulated/0/Books, while leaving /storage/emulated/0 shows the roots.
     */
    final void goParentDir() {
        if (currentPathState == null || currentPathState.isRoot) {
            finish();
            return;
        }

        // Once the user leaves the opening folder, the adapter is no longer given the name passed
        // in the arguments.
        bookName = null;
        localFileAdapter.setCurrentPath(bookName);
        String cPath = currentPathState.path;
        if (TextUtils.isEmpty(cPath) || cPath.equals("/")) {
            finish();
            return;
        }

        File parent = new File(cPath).getParentFile();
        if (parent == null || !parent.exists() || !parent.canRead() || cPath.equals(rootPath)) {
            currentPathState.relativePath = File.separator;
            currentPathState.path = "";
            currentPathState.isRoot = true;
            rootPath = "";
            loadLocalBooks();

            return;
        }

        String _parentRelativePath = "";
        try {
            _parentRelativePath = LocalPathUtil.getRelativePath(rootPath, parent.getAbsolutePath());
        } catch (Exception e) {
            finish();
            return;
        }

        currentPathState.relativePath = _parentRelativePath;
        currentPathState.path = parent.getAbsolutePath();
        currentPathState.isRoot = false;
        enterCurrentDir(true);
    }

    /**
     * Walks upward from the current folder and adds one node per folder until it reaches "/", an
     * invalid path or rootPath, which is left out. Levels count down from 1. For /r/a/b with root
     * /r: b gets level 1, a gets level 0, the walk stops at /r and selectedLevel ends at -1. If
     * the current folder does not exist, no node is added and level 0 is selected.
     */
    final void showPathTree() {
        final PathTreePopupWindow pathTreePopupWindow = new PathTreePopupWindow(
                PopupViewFactory.inflate(getActivity(), R.layout.file_local_path_tree), null,
                getActivity().getApplication(), false);
        int level = 1;
        int selectedLevel = 0;
        File currentF = new File(currentPathState.path);
        boolean hasNext = currentF.exists();
        while (hasNext) {
            String abPath = currentF.getAbsolutePath();
            boolean validPath = LocalPathUtil.isValidPath(abPath);
            if (!abPath.equals("/") && validPath && !abPath.equals(rootPath)) {
                PathTreePopupWindow.PathTreeNode node = new PathTreePopupWindow.PathTreeNode();
                node.checked = false;
                node.name = currentF.getName();
                node.level = level;
                node.path = abPath;
                pathTreePopupWindow.addNode(node, true);
                currentF = currentF.getParentFile();
                // The walk also stops when a parent is null or does not exist.
                hasNext = currentF != null && currentF.exists();
                level--;
                selectedLevel = level;
                continue;
            }
            break;
        }

        pathTreePopupWindow.setPathClickListener(new PathTreeItemClickListener(this, pathTreePopupWindow));
        pathTreePopupWindow.build();
        pathTreePopupWindow.selectLevel(selectedLevel);
        pathTreePopupWindow.showAsDropDown(file_local_head_fast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String currPath = currentPathState.path;
        if (!mPresenter.isFromWifiMode()) {
            SPHelper.getInstance().setString("LastlocalNewPath", currPath);
            SPHelper.getInstance().setString("LastlocalRootPath", rootPath);
        }

        FileScanState.setScanListener(null);
        if (wifiSendingAnimator != null) {
            wifiSendingAnimator.cancel();
            wifiSendingAnimator = null;
        }
    }

    /**
     * Runs after returning from a book. It looks up the current item's path in the bookshelf
     * database and, if a row is found, marks the item as on the shelf and unchecks it. It then
     * applies the same change to the entry in the other list whose path equals the stored file.
     */
    private void refreshImportedStatus() {
        if (pendingIndexRefresh) {
            pendingIndexRefresh = false;
            BookItem item = null;
            if (currentIndexItem != null) {
                item = DBAdapter.getInstance().queryBook(currentIndexItem.path);
            }
            if (item != null) {
                currentIndexItem.inBookshelf = true;
                boolean isSelected = currentIndexItem.selected;
                currentIndexItem.selected = false;
                if (indexFileAdapter != null) {
                    // Lowers the adapter's selected count by 1 only if the item had been checked,
                    // keeping it in step with the cleared flag.
                    indexFileAdapter.decrementSelected(isSelected ? 1 : 0); // 选中，被取消，次数+1，反之0
                    indexFileAdapter.notifyDataSetChanged();
                }

                if (scannedBooks != null && scannedBooks.size() > 0) {
                    LocalFileItem local;
                    for (LocalFileItem entry : scannedBooks) {
                        local = entry;
                        // Directories and special files are skipped and not compared with the book
                        // path.
                        if (local.isDirectory() || local.isSpecialFile()) {
                            continue;
                        }

                        if (local.getPath() != null && local.getPath().equals(item.mFile)) {
                            local.imported = true;
                            isSelected = local.selected;
                            local.selected = false;
                            if (localFileAdapter != null) {
                                localFileAdapter.decrementSelected(isSelected ? 1 : 0);
                                localFileAdapter.notifyDataSetChanged();
                            }
                            // Stops at the first entry with a matching path.
                            break;
                        }
                    }
                }
            }
        } else if (pendingLocalRefresh) {
            pendingLocalRefresh = false;
            BookItem item = null;
            if (currentLocalBook != null) {
                item = DBAdapter.getInstance().queryBook(currentLocalBook.getPath());
            }
            if (item != null) {
                currentLocalBook.imported = true;
                boolean isSelected = currentLocalBook.selected;
                currentLocalBook.selected = false;
                if (localFileAdapter != null) {
                    localFileAdapter.decrementSelected(isSelected ? 1 : 0);
                    localFileAdapter.notifyDataSetChanged();
                }
                if (fileIndexItems != null && fileIndexItems.size() > 0) {
                    FileIndexItem index;
                    for (FileIndexItem entry : fileIndexItems) {
                        index = entry;
                        // Section rows and entries without a path are skipped.
                        if (index.isSection() || index.path == null) {
                            continue;
                        }

                        if (index.path.equals(item.mFile)) {
                            index.inBookshelf = true;
                            isSelected = index.selected;
                            index.selected = false;
                            if (indexFileAdapter != null) {
                                indexFileAdapter.decrementSelected(isSelected ? 1 : 0);
                                indexFileAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt(KEY_TAB_NO, tabIndex);
        }
    }

    /**
     * Picks row 0 when the current title is the tab-0 title and row 1 otherwise. A new TitleMenu
     * is built on each call. The dialog is built only while titleDialog is null and is then
     * reused.
     */
    final void showTitleMenu(TextView titleView) {
        if (APP.getString(R.string.local_book_bar_menu_right).equals(getTabTitle(tabIndex))) {
            titleMenu = new TitleMenu(getActivity(), 0);
        } else {
            titleMenu = new TitleMenu(getActivity(), 1);
        }
        titleMenu.setListener(new TitleMenuTabListener(this, titleView));
        if (titleDialog == null) {
            titleDialog = ZYDialog.newDialog(getActivity())
                    .setTheme(R.style.search_Dialog)
                    .setWindowFormat(PixelFormat.TRANSLUCENT)
                    .setAnimationId(R.style.Animation_bookshelfAddAnim)
                    .setGravity(Gravity.TOP | Gravity.LEFT)
                    .setTransparent(true).setDimAmount(0.0f)
                    .setWindowWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setRootView(titleMenu.getView())
                    .setOffsetX(Util.dipToPixel2(getActivity(), 3))
                    .setOffsetY(Util.dipToPixel2(getActivity(), 6))
                    .setOnZYKeyCallbackListener(new MenuKeyDismissListener(this)).create();
            titleDialog.setOnDismissListener(new ClearDialogRefsOnDismissListener(this));
        }
        titleDialog.show();
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public boolean onMenuOpened() {

        if (sortDialog != null && (sortDialog.isShowing())) {
            sortDialog.dismiss();
            return true;
        }
        if (tabIndex == 1) {
            sortMenu = new SortMenu(getActivity(), listView_localfile.getMode() - 1);
        } else {
            sortMenu = new SortMenu(getActivity(), listView_indexlist.getSortType() - 1);
        }
        sortMenu.setListener(new SortOptionListener(this));
        if (sortDialog == null) {
            sortDialog = ZYDialog.newDialog(getActivity())
                    .setTheme(R.style.search_Dialog)
                    .setWindowFormat(PixelFormat.TRANSLUCENT)
                    .setAnimationId(R.style.Animation_bookshelfAddAnim)
                    .setGravity(Gravity.TOP | Gravity.RIGHT)
                    .setRootView(sortMenu.getView())
                    .setTransparent(true).setDimAmount(0.0f)
                    .setOffsetX(Util.dipToPixel2(getActivity(), 3))
                    .setOffsetY(Util.dipToPixel2(getActivity(), 6))
                    .setWindowWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOnZYKeyCallbackListener(new SortMenuKeyDismissListener(this)).create();
            sortDialog.setOnDismissListener(new ClearPopupRefsOnDismissListener(this));
        }
        if (!sortDialog.isShowing()) {
            sortDialog.show();
        }

        return true; // need to return true to make dismiss work
    }

    final void dismissSortMenu() {
        if (sortDialog != null) {
            sortDialog.dismiss();
        }

    }

    /**
     * Empty key: the pager returns. Otherwise every non-section indexed item matches if its name
     * contains the key (case-sensitive) or its spell contains the upper-cased key; "ab" matches
     * spell "ABC". While the wifi banner shows, the search list and empty view move 39 dp down.
     */
    final void filterSearch(String key) {
        searchKeyword = key;
        if (wifi_sending.getVisibility() == View.VISIBLE) {
            int height = Util.dipToPixel(getActivity(), 39);
            if (listView_searchBooks != null) {
                listView_searchBooks.setHeaderOffset(height);
                listView_searchBooks.setTranslationY(height);
            }
            if (llNotResult != null) {
                llNotResult.setPadding(llNotResult.getPaddingLeft(), height, llNotResult.getPaddingRight(), llNotResult.getPaddingBottom());
            }
        }
        if (TextUtils.isEmpty(key)) {

            view_pager.setVisibility(View.VISIBLE);
            listView_searchBooks.setVisibility(View.GONE);
            llNotResult.setVisibility(View.GONE);
            updateSelectionBar();
            if (tabIndex == 0 && indexFileAdapter != null) {
                indexFileAdapter.notifyDataSetChanged();
            }
            return;

        } else {
            view_pager.setVisibility(View.INVISIBLE);
            listView_searchBooks.setVisibility(View.GONE);
            llNotResult.setVisibility(View.GONE);
        }
        // The result list is reused, so the search adapter keeps the same list instance between
        // searches.
        if (searchResults == null) {
            searchResults = new ArrayList<FileIndexItem>();
        } else {
            searchResults.clear();
        }
        for (FileIndexItem item : fileIndexItems) {
            if (!item.isSection()) {
                if (!TextUtils.isEmpty(item.name) && (item.name.contains(key)
                        || (!TextUtils.isEmpty(item.spell) && item.spell.contains(key.toUpperCase())))) {
                    searchResults.add(item);
                }
            }
        }
        // The search adapter is created on the first search and then only given the new keyword
        // and results.
        if (searchFileAdapter == null) {
            searchFileAdapter = new FileIndexAdapter(getActivity(), searchResults, getHandler(), 0, mPresenter);
            searchFileAdapter.setKeyword(key);
            listView_searchBooks.setAdapter(searchFileAdapter);
        } else {
            searchFileAdapter.setKeyword(key);
            searchFileAdapter.setItems(searchResults);

        }
        // The key is non-empty at this point, so updateSearchResult decides between the list and
        // the empty view.
        if (!TextUtils.isEmpty(key)) {
            updateSearchResult();
        } else {
            listView_searchBooks.setVisibility(View.VISIBLE);
            llNotResult.setVisibility(View.GONE);
        }
        updateSelectionBar();
    }

    /**
     * With no results, the empty view shows a prompt filled with the last keyword and gets its own
     * click listener.
     */
    final void updateSearchResult() {
        if (searchResults != null && searchResults.size() > 0) {
            listView_searchBooks.setVisibility(View.VISIBLE);
            llNotResult.setVisibility(View.GONE);
        } else {
            listView_searchBooks.setVisibility(View.GONE);
            llNotResult.setVisibility(View.VISIBLE);
            llNotResult.setOnClickListener(new NoOpClickListener(this));
            String text = String.format(APP.getString(R.string.search_no_data), searchKeyword);
            searchPromptText.setText(text);
        }
    }

    /**
     * Returns at once when Util.toastSdcard reports true. EPUB and CHM open in the HTML reader.
     * PDF needs the installed plugin: if it needs an update, the user is asked first. Office files
     * open through the office plugin or show a tip if it is missing. All other files open in the
     * TXT reader.
     */
    final void openBookItem(LocalBookItem r) {
        boolean sdcard = Util.toastSdcard();
        if (sdcard) {
            return;
        }
        Class<?> activity = null;
        if (r.isEpub() || r.isChm()) {
            activity = Activity_BookBrowser_HTML.class;
            LocalBookService.getInstance().openBook(getActivity(), r.getName(), r.getPath(), activity);
        } else if (r.isPdf()) {
            if (!PluginManager.isInstall("pluginwebdiff_pdf")) {
                LocalBookService.getInstance().showPdfPluginDialog(getActivity());
                return;
            } else {
                // When an update is needed, the confirm dialog's listener takes over and this call
                // stops.
                if (PdfPluginState.getInstance().needsUpdate()) {
                    ArrayMap<String, String> params = new ArrayMap<String, String>();
                    String message = APP.getString(R.string.tip_confirm_update_pdf);
                    APP.showDialog(APP.getString(R.string.update_tip), message, R.array.alert_btn_d,
                            new PdfOpenFooterListener(this, params, r), null);
                    return;
                }
                try {
                    PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                    ClassLoader mClassLoader = IreaderApplication.getInstance().getClassLoader();
                    // The PDF activity is loaded by name through the application class loader
                    // after the newest plugin version is loaded. Any failure is printed and
                    // nothing opens.
                    activity = mClassLoader.loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            LocalBookService.getInstance().openBook(getActivity(), r.getName(), r.getPath(), activity);
        } else {
            if (r.isOffice()) {
                if (!PluginFactory.createPlugin("plugin_office").isInstall(0.0, false)) {
                    BookShelfLauncher.showOfficePluginTip();
                } else {
                    OfficeOpenManager.openBook(r.getOpenPath(), 4);
                    // Only this path sets the flag, so the next resume checks whether the office
                    // file became a shelf book.
                    pendingLocalRefresh = true;
                }
            } else {

                activity = Activity_BookBrowser_TXT.class;
                LocalBookService.getInstance().openBook(getActivity(), r.getName(), r.getPath(), activity);
            }
        }
    }

    /**
     * 进入搜索模式
     */
    private void enterSearchMode() {
        // Clears the text and shows the search bar. The edit field scales in from 0 to 1 over 300
        // ms, the sort icon slides 60 dp right over 330 ms, and the bar and search button fade in.
        // The search icon is hidden after 200 ms and the sort icon after 300 ms.
        View searchItem = mToolbar.findViewById(R.id.menu_local_search_id);
        searchEdit.setText("");
        search_layout.setVisibility(View.VISIBLE);
        searchMode = true;
        // Before layout the width is 0, so the pivot falls back to display width minus 106 dp; a
        // 1080 px display at density 3 gives about 1080 - 318 = 762.
        int pivotX = searchEdit.getWidth() <= 0
                ? DeviceInfor.DisplayWidth() - Util.dipToPixel(getContext(), 106)
                : searchEdit.getWidth();
        ObjectAnimator searchEdit_animator = ObjectAnimator.ofFloat(searchEdit, "scaleX", 0f, 1f);
        searchEdit.setPivotX(pivotX);
        searchEdit.setPivotY(0);
        searchEdit_animator.setDuration(300);
        searchEdit_animator.setInterpolator(new DecelerateInterpolator());
        searchEdit_animator.start();
        View sortItem = mToolbar.findViewById(R.id.menu_local_sort_id);
        ObjectAnimator toolbar_animator = ObjectAnimator.ofFloat(sortItem, "translationX",
                0f, Util.dipToPixel(getContext(), 60));
        toolbar_animator.setDuration(330);
        toolbar_animator.start();
        ObjectAnimator layout_animator = ObjectAnimator.ofFloat(search_layout, "alpha", 0f, 1f);
        layout_animator.setDuration(300);
        layout_animator.start();
        ObjectAnimator searchTv_animator = ObjectAnimator.ofFloat(search_tv, "alpha", 0f, 1f);
        searchTv_animator.setDuration(300);
        searchTv_animator.start();
        getHandler().postDelayed(new HideViewAndRefreshTask(this, searchItem), 200);
        getHandler().postDelayed(new HideViewTask(this, sortItem), 300);
    }

    /**
     * 退出搜索模式
     */
    private void exitSearchMode() {
        // Runs only while the search bar is shown. It reverses the animations, sliding the sort
        // icon back from 50 dp over 240 ms, and posts ClearSearchTask after 300 ms. The pager,
        // toolbar items and flags are restored immediately, and the keyboard is hidden before the
        // bar is recounted from the index list.
        if (search_layout != null && search_layout.isShown()) {
            ObjectAnimator searchEdit_animator = ObjectAnimator.ofFloat(searchEdit, "scaleX", 1, 0);
            searchEdit.setPivotX(searchEdit.getWidth());
            searchEdit.setPivotY(0);
            searchEdit_animator.setDuration(300);
            searchEdit_animator.setInterpolator(new DecelerateInterpolator());
            searchEdit_animator.start();
            View view = mToolbar.findViewById(R.id.menu_local_sort_id);
            ObjectAnimator toolbar_animator = ObjectAnimator.ofFloat(view, "translationX",
                    Util.dipToPixel(getContext(), 50), 0);
            toolbar_animator.setDuration(240);
            toolbar_animator.start();
            ObjectAnimator animator = ObjectAnimator.ofFloat(search_layout, "alpha", 1, 0f);
            animator.setDuration(300);
            animator.start();

            getHandler().postDelayed(new ClearSearchTask(this), 300);

            view.setVisibility(View.VISIBLE);
            mToolbar.findViewById(R.id.menu_local_search_id).setVisibility(View.VISIBLE);
            toolBarMenu.setVisibility(View.VISIBLE);

            view_pager.setVisibility(View.VISIBLE);//显示viewpager
            indexFileAdapter.notifyDataSetChanged();
            llNotResult.setVisibility(View.GONE);
            listView_searchBooks.setVisibility(View.GONE);
            search_layout.setVisibility(View.GONE);
            searchMode = false;
            hideSearchKeyboard();
            updateSelectionBar();
        }
    }

    /**
     * 显示搜索键盘
     */
    final void showSearchKeyboard() {
        // Stores the input manager in a field; hideSearchKeyboard does nothing until this has run
        // once.
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchEdit, 0);
    }

    /**
     * 隐藏键盘
     */
    final void hideSearchKeyboard() {
        if (inputMethodManager != null && searchEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            // Focus is cleared only when the field is visible and focused.
            if (searchEdit.getVisibility() == View.VISIBLE && searchEdit.isFocused()) {
                searchEdit.clearFocus();
            }

        }
    }

    //初始化
    final void showEmptyInitView() {
        // Shows the initial variant of the empty view and hides the no-search-result variant.
        index_emptyView.setVisibility(View.VISIBLE);
        index_emptyView.findViewById(R.id.llNotResult_search).setVisibility(View.GONE);
        index_emptyView.findViewById(R.id.llNotResult_init).setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onBackPress() {
        if (searchMode) {
            exitSearchMode();
        } else if (mPresenter.isFromWifiMode()) {
            showWifiExitDialog();
        } else {
            return false;
        }
        return true;
    }

    /**
     * On the folder tab with the pager visible, it returns the adapter's selected count and stores
     * it in indexCheckedCount. Otherwise it counts checked, named, non-section rows of type 0 or 4
     * in the index list, or in the search results while searching, and stores the count in
     * localCheckedCount. Example: a section, A of type 0 checked, B of type 1 checked and C of
     * type 4 checked give 2.
     */
    private int getCheckedCount() {
        if (view_pager.getVisibility() == View.VISIBLE && tabIndex == 1 && localFileAdapter != null) {
            indexCheckedCount = localFileAdapter.selectedCount;
            return indexCheckedCount;
        }
        ArrayList<FileIndexItem> items;
        if (view_pager.getVisibility() == View.VISIBLE) {
            items = fileIndexItems;
        } else {
            items = searchResults;
        }
        // Before the first scan or search there is no list, so the count is 0 and no stored count
        // changes.
        if (items == null) {
            return 0;
        }

        int checkedCount = 0;
        for (FileIndexItem r : items) {
            if (!r.isSection() && !TextUtils.isEmpty(r.name) && r.selected) {
                if (r.type == 0 || r.type == 4) {
                    checkedCount++;
                }
            }
        }
        localCheckedCount = checkedCount;
        return localCheckedCount;
    }

    /**
     * With the pager visible, each tab asks its adapter. In search results, section rows are
     * skipped. Wifi mode counts type 0 and 4 rows; otherwise it counts rows not yet on the shelf.
     */
    final int getSelectableCount() {
        int selectableCount = 0;
        if (view_pager.getVisibility() == View.VISIBLE) {
            if (tabIndex == 0) {
                if (indexFileAdapter != null) {
                    selectableCount = indexFileAdapter.countSelectable();
                }
            } else {
                if (localFileAdapter != null) {
                    selectableCount = localFileAdapter.countFiles();
                }
            }
        } else {
            if (searchResults == null) {
                return 0;
            }
            FileIndexItem r;
            int sz = searchResults.size();
            for (int i = 0; i < sz; i++) {
                r = searchResults.get(i);
                if (r.isSection()) {
                    continue;
                }
                if (mPresenter.isFromWifiMode()) {
                    if (r.type == 0 || r.type == 4) selectableCount++;
                } else {
                    if (!r.inBookshelf) {
                        selectableCount++;
                    }
                }
            }
        }
        return selectableCount;
    }

    //-----------Wifi Sending---------------
    public void updateWifiSendingProgress(final int progress, final int max, final int fail) {
        // On the first update, the lists and empty view move 39 dp down, the banner appears, and
        // the title shader animates over 400 ms from 0 to the toolbar bottom.
        if (wifi_sending.getVisibility() != View.VISIBLE) {
            int height = Util.dipToPixel(getActivity(), 39);

            listView_indexlist.setHeaderOffset(height);
            if (listView_searchBooks != null) {
                listView_searchBooks.setHeaderOffset(height);
            }
            if (llNotResult != null) {
                llNotResult.setPadding(llNotResult.getPaddingLeft(), height, llNotResult.getPaddingRight(), llNotResult.getPaddingBottom());
            }
            final View view_title_shader = findViewById(R.id.title_shader);

            final int startY = view_title_shader.getTop();
            wifi_sending.setVisibility(View.VISIBLE);

            ValueAnimator va = ValueAnimator.ofFloat(0, mToolbar.getBottom());
            va.setDuration(400);
            va.addUpdateListener(new ToolbarSlideAnimatorListener(this, view_title_shader, startY));
            va.start();
            va.addListener(new WifiSendingShowListener(this));
        }

        final TextView wifi_sending_text = (TextView) wifi_sending.findViewById(R.id.wifi_sending_text);
        TextView wifi_sending_resoult = (TextView) wifi_sending.findViewById(R.id.wifi_sending_resoult);
        final ImageView wifi_sending_icon = (ImageView) wifi_sending.findViewById(R.id.wifi_sending_icon);
        // Finished only when progress exceeds max, so 5 of 5 still reads (5/5) and 6 of 5 shows
        // the end text. The failure line appears only when fail is non-zero, and the upload
        // animation stops.
        if (progress > max) {
            wifi_sending_text.setText("传输结束");
            if (fail == 0) {
                wifi_sending_resoult.setVisibility(View.GONE);
            } else {
                wifi_sending_resoult.setVisibility(View.VISIBLE);
                wifi_sending_resoult.setText(String.format("%s项传书失败", fail));
            }
            wifi_sending_icon.setImageResource(R.drawable.wifi_sending_ok);
            wifi_sending_icon.setTranslationY(0);
            if (wifiSendingAnimator != null) {
                wifiSendingAnimator.cancel();
                wifiSendingAnimator = null;
            }
        } else {
            wifi_sending_text.setText(String.format(
                    "正在传输(%s/%s)",
                    progress,
                    max));
            wifi_sending_resoult.setVisibility(View.GONE);
            wifi_sending_icon.setImageResource(R.drawable.wifi_sending_up);
            int size = Util.dipToPixel(getActivity(), 9);
            int offset = Util.dipToPixel(getActivity(), 20);
            final int finalSize = -size;
            // The animation is created only once per transfer, so later progress updates only
            // change the text.
            if (wifiSendingAnimator == null) {
                // Moves the icon from 0 to -(9 dp + 20 dp); at density 2 that is -18 - 40 = -58
                // px, repeating every 800 ms.
                wifiSendingAnimator = ValueAnimator.ofFloat(0, finalSize - offset);
                wifiSendingAnimator.setDuration(800);
                wifiSendingAnimator.setInterpolator(new LinearInterpolator());
                wifiSendingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                wifiSendingAnimator.addUpdateListener(
                        new ImageSlideAnimatorListener(this, finalSize, wifi_sending_icon, offset));
                wifiSendingAnimator.start();
            }
        }
    }


    /**
     * Does not read syncList; it only redraws the search and index adapters that exist.
     */
    public void onIndexListChanged(List<FileIndexItem> syncList) {
        if (searchFileAdapter != null) {
            searchFileAdapter.notifyDataSetChanged();
        }
        if (indexFileAdapter!=null) {
            indexFileAdapter.notifyDataSetChanged();
        }
    }

    public void showWifiExitDialog() {
        // Confirming is handled by WifiExitFooterListener.
        APP.showDialog(getResources().getString(R.string.wifi_client_exit),
                getResources().getString(R.string.wifi_client_exit_content), R.array.alert_btn_d,
                new WifiExitFooterListener(this), null);

    }

    public void showSyncTip(String progressText) {
        String string = getResources().getString(R.string.ask_tital);
        // The host is cast to ActivityBase, and the tip is shown only when that activity has an
        // alert controller.
        AlertDialogController alertDialogController = ((ActivityBase) getActivity()).getAlertDialogController();
        if (alertDialogController != null) {
            alertDialogController.showDialog(getActivity(), progressText, string, R.array.shelf_sync_tip, false);
            alertDialogController.setListenerResult(new FinishOnEventListener(this));
        }
    }

    public void showWifiChoiceDialog(String errorMessage, final ArrayList<FileIndexItem> uploadBooks, final ArrayList<FileIndexItem> duplicateBooks) {
        // Both the upload list and the duplicate list go to WifiChoiceListener, which acts on the
        // chosen button.
        APP.showDialog(getResources().getString(R.string.ask_tital),
                errorMessage, R.array.wifi_btns, new WifiChoiceListener(this, uploadBooks, duplicateBooks), null);
    }

    // 上栏全选/取消全选，返回0表示已取消全选
    final int handleLocalBack() {
        if (view_pager.getVisibility() == View.VISIBLE) {
            if (getSelectableCount() == localCheckedCount) {
                indexFileAdapter.clearAllSelection();
                return 0;
            }
            indexFileAdapter.selectAllItems();
        } else if (searchFileAdapter != null) {
            if (getSelectableCount() == getCheckedCount()) {
                searchFileAdapter.clearAllSelection();
                return 0;
            }
            searchFileAdapter.selectAllItems();
        }
        return 1;
    }

    // 下栏全选/取消全选，返回0表示已取消全选
    final int handleIndexBack() {
        // With the pager visible, it compares the folder adapter's file count with the stored
        // indexCheckedCount and toggles that adapter. In search, it acts exactly like
        // handleLocalBack.
        if (view_pager.getVisibility() == View.VISIBLE) {
            if (localFileAdapter.countFiles() == indexCheckedCount) {
                localFileAdapter.clearSelection();
                return 0;
            }
            localFileAdapter.selectAll();
        } else if (searchFileAdapter != null) {
            if (getSelectableCount() == getCheckedCount()) {
                searchFileAdapter.clearAllSelection();
                return 0;
            }
            searchFileAdapter.selectAllItems();
        }
        return 1;
    }

    @Override
    public boolean canRecyle() {
        return false;
    }

    @Override
    protected boolean isUseToolbar() {
        return true;
    }
}
