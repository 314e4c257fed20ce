/*
 * Hosts three list pages in a swipeable pager, each with its own adapter: books at index 0, an
 * album list at index 1 and recommendation data at index 2. Data comes in through the presenter
 * and the onXxxLoaded callbacks, which drop stale results by request id and then switch each page
 * between loading, list, empty and error views. Handler messages update download state, remove
 * books or refresh single items. The fragment also runs the toolbar search bar, a multi-select
 * edit mode with top and bottom bars, a one-time guide overlay, and a cover-to-reader animation
 * that starts a reader with request code 4 and is finished in onActivityResult.
 */
package com.torbedor.iReader.cloud3.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.iReader.cloud3.vo.CloudRecommendData;
import com.torbedor.iReader.cloud3.vo.CloudViewListener;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.ui.extension.view.OpenBookView;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;
import com.torbedor.iReader.widget.BottomNavigationLayout;
import com.torbedor.iReader.widget.CloudTopEditLayout;
import com.torbedor.iReader.widget.RoundedView;
import com.torbedor.iReader.widget.SmoothProgressArc;
import com.torbedor.read.school.R;

import anim.AnimUtil;
import app.book.shelf.OpenBookUtil;
import cloudbook.CloudBookStore;
import cloudbook.CloudBookTask;
import cloudsync.CloudSyncManager;
import download.DownloadManager;
import app.cloud.transfer.DownloadInfo;
import app.cloud.transfer.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 云书架
 */
public class CloudFragment extends BaseFragment<CloudPresenter> {

    /**
     * Argument key read in initViews to choose the initial pager page; a missing key falls back to
     * page 0.
     */
    public static final String POSITION_TAG_KEY = "viewpager_position_tag";

    /**
     * Filter values for the page-0 book list, stored in shelfFilter; reportSortEvent maps each one
     * to a report label.
     */
    public final static int TYPE_ALL = 0;
    public final static int TYPE_PURCHASED = 1;
    public final static int TYPE_UNPURCHASED = 2;
    public final static int TYPE_NOT_ON_SHELF = 3;

    /**
     * Sort values for the page-1 list, stored in albumSort.
     */
    public final static int SORT_BY_TIME = 0;
    public final static int SORT_BY_NAME = 1;
    public final static int SORT_NOT_ON_SHELF = 2;

    /**
     * Filter values for the page-2 list, stored in uploadFilter.
     */
    public final static int FILTER_ALL = 0;
    public final static int FILTER_ON_SHELF = 1;
    public final static int FILTER_OFF_SHELF = 2;
    /**
     * Preference key; while it reads false, the recommendation list gets a closable header view
     * and applyReserveData may fill and show it.
     */
    public static final String RESERVE_HEADER_SHOW_TAG = "reserve_header_show_tag";
    /**
     * 编辑模式动画时长
     */
    public static final long ANIM_DURATION = 200L;
    /**
     * Item to re-query through the presenter on the next onResume; openBook sets it when
     * shelfFilter is TYPE_NOT_ON_SHELF, and onResume clears it after one refresh.
     */
    public CloudBookEditItem pendingItem;
    /**
     * Current page-0 filter, one of the TYPE_ constants; it also decides whether message handling
     * and download refreshes update rows in place.
     */
    int shelfFilter;
    public int albumSort;
    public int uploadFilter;
    /**
     * 请求id，过滤失效的请求
     */
    public int albumRequestId = 0;
    /**
     * Like albumRequestId: onShelfDataLoaded and onReserveLoaded apply a result only when its id
     * equals these fields' current values.
     */
    public int shelfRequestId = 0;
    public int recentRequestId = 0;
    RelativeLayout rootLayout;
    View headerView;
    ZYViewPager viewPager;
    CloudAdapterViewPager pagerAdapter;
    CloudShelfAdapter shelfAdapter;
    ListView recentListView;
    CloudRecommendAdapter recentAdapter;
    View reserveHeaderView;
    CloudTopEditLayout topEditLayout;
    BottomNavigationLayout bottomNavLayout;
    View bottomBar;
    /**
     * Selection counts read by refreshSelectionUi to set the count text and enable the bottom-bar
     * buttons.
     */
    int selectedCount, totalCount;
    EditText searchEdit;
    View searchClearButton;
    View searchLayout;
    View shelfPage, albumPage, recentPage;
    private ListView shelfListView, albumListView;
    private SlidingTabStrip tabStrip;
    private TextView reserveHeaderText;
    private CloudAlbumAdapter albumAdapter;
    /**
     * Inset in pixels (3dp, set in onViewCreated) used to trim the cover ring from the open-book
     * animation's start point and size.
     */
    private int ringPadding;
    private View searchTextView;
    private View sortMenuView;
    View searchMenuView;
    /**
     * Set only in showKeyboard, so hideKeyboard does nothing until the keyboard has been shown
     * once.
     */
    private InputMethodManager inputMethodManager;
    private ZYDialog dialog;
    private LocalFileItem importFileItem;
    private LocalFileItem importFileItem2;
    private LocalFileItem importFileItem3;
    // 位置回调
    public interface PositionListener {
        void onPositionSelected(int pos);
    }
    /**
     * Set back to true on every onResume; openBook clears it when it starts the open-book
     * animation.
     */
    boolean needRefresh = true;
    /**
     * Listener objects are built at field initialisation with this fragment and handed to the
     * adapters in initPages, so they exist before any view is created.
     */
    private CloudListAdapter.OnItemActionListener itemListener = new BookItemActionListener(this);
    private View.OnLongClickListener longClickListener = new BookLongClickListener(this);
    PositionListener positionListener = new AddBookshelfCallback(this);
    private CloudViewListener<View> viewListener = new BookItemClickListener(this);
    CloudActionCallback storeCallback = new CloudActionCallback(this);
    CloudListAdapter.CloudPageListener pageListener = new CloudFragmentPageListener(this);
    CloudBookTask.Callback bookTaskCallback = new BookTaskCallback(this);

    /**
     * The presenter is attached at construction, before onCreateView, because initPages passes
     * mPresenter to two adapters.
     */
    public CloudFragment() {
        super();
        setPresenter(new CloudPresenter(this));
    }

    /**
     * Handles the message codes below and returns true for each; any other code, or a handler that
     * leaves flag false, goes to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean flag = false;
        switch (msg.what) {
            case 122: {
                // as on the shelf, the finished cloud download's task ends
                DownloadTask task = DownloadManager.getInstance().getTask((String) msg.obj);
                if (task != null) {
                    task.finish();
                }
                refreshBookState((String) msg.obj, true);
                flag = true;
            }
            break;
            case 124: {
                // Same row refresh as above, with downloaded false, so the row reads its status
                // from the download manager.
                refreshBookState((String) msg.obj, false);
                flag = true;
            }
            break;
            case 70000: // 删除云书籍
            {
                // A null payload becomes an empty id, so deleteBook always gets a non-null string.
                removeBook((String) (msg.obj == null ? "" : msg.obj));
                flag = true;
            }
            break;
            case 920001: {
                // arg1 == 1 marks the download as finished; any other value is treated as not
                // finished.
                refreshBookState((String) (msg.obj), msg.arg1 == 1);
                flag = true;
            }
            break;
            case 920016: {
                // instanceof is false for null, so the null check adds nothing; other payload
                // types are ignored but still reported as handled.
                if (msg.obj != null && msg.obj instanceof CloudBookEditItem) {

                    if (msg.obj instanceof CloudBook) {
                        // 是个云书籍
                        CloudBook book = (CloudBook) msg.obj;
                        // Only the not-on-shelf view updates the row in place; under other filters
                        // the list is left unchanged.
                        if (shelfFilter == TYPE_NOT_ON_SHELF) {
                            shelfAdapter.updateItem(book);
                        }
                        // The book is marked with shelfStatus 1 before it is wrapped in a
                        // one-element list for the sync call.
                        List<CloudBook> books = new ArrayList<>();
                        book.shelfStatus = 1;
                        books.add(book);
                        CloudSyncManager.getInstance().syncBooks(books);
                    } else if (msg.obj instanceof CloudRecommendData.CloudRecommendItem) {
                        // 是个推荐
                        CloudRecommendData.CloudRecommendItem rec = (CloudRecommendData.CloudRecommendItem) msg.obj;
                        // Clearing both price strings and notifying redraws that recommendation
                        // row without them.
                        rec.priceInfo = "";
                        rec.discountInfo = "";
                        recentAdapter.notifyDataSetChanged();
                    }
                }
                flag = true;
            }
            break;
        }
        // Short-circuit: the base handler runs only for messages not handled here.
        return flag || super.handleMessage(msg);
    }

    /**
     * Reports a page-show event each time the view is created, then inflates with a null parent,
     * so the layout root's own layout params are not applied.
     */
    @SuppressLint("InflateParams")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	
    	 Map<String, String> pageMap = new ArrayMap<>();
        pageMap.put("page_type", "my_book");
        pageMap.put("page_name", "我的书籍");
        pageMap.put("page_key", "");
        pageMap.put("cli_res_type", "show");
        BEvent.showEvent(pageMap, true, null);

        return inflater.inflate(R.layout.cloud_browser_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ringPadding must be set before initViews, because the animation code reads it.
        ringPadding = Util.dipToPixel(APP.getAppContext(), 3);
        initViews();
    }

    /**
     * If an item was opened from the not-on-shelf list, it is refreshed once when the fragment
     * comes back, then cleared so later resumes skip it.
     */
    @Override
    public void onResume() {
        needRefresh = true;
        super.onResume();
        if (pendingItem != null) {
            mPresenter.refreshItem(pendingItem);
            pendingItem = null;
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The header, root layout, pager and tab strip must be found before initPages, which
        // attaches the pager to the tab strip.
        headerView = findViewById(R.id.ll_header);
        rootLayout = (RelativeLayout) findViewById(R.id.cloud_root);
        viewPager = (ZYViewPager) findViewById(R.id.cart_down_view_pager);
        tabStrip = (SlidingTabStrip) findViewById(R.id.cloud_strip);

        headerView.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());

        // 初始化子列表控件
        initPages();
        // Must run after initPages, because it installs scroll listeners on the list views that
        // initPages creates.
        initSearchViews();
        // The initial page comes from the arguments; with no arguments the pager keeps its default
        // item.
        if (getArguments() != null) {
            int sort = getArguments().getInt(POSITION_TAG_KEY, 0);
            viewPager.setCurrentItem(sort);
        }
    }

    /**
     * setup search views
     */
    private void initSearchViews() {
        // Both menu views come from the toolbar, so assembleToolbar must have inflated the menu by
        // now; the search bar animations move these views.
        sortMenuView = mToolbar.findViewById(R.id.menu_cloud_sort_id);
        searchMenuView = mToolbar.findViewById(R.id.menu_cloud_search_id);
        searchLayout = findViewById(R.id.search_layout);
        // Below API 16 the search layout is made invisible at setup; showSearchBar still sets it
        // visible later.
        if (Build.VERSION.SDK_INT < 16) {
            searchLayout.setVisibility(View.INVISIBLE);
        }
        // Gradient themes get a transparent search bar so the window background shows through;
        // other themes reuse the title bar drawable.
        if (!ThemeManager.getInstance().getBoolean(R.bool.theme_window_background_gradient))
            searchLayout.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
        else
            searchLayout.setBackgroundColor(Color.TRANSPARENT);
        searchLayout.setOnClickListener(new CloudFragmentClickListener(this));
        searchEdit = (EditText) findViewById(R.id.search_edit_id);
        // Any Throwable from setting the cursor color is caught, so the search field still works
        // with its default cursor.
        try {
            Util.setCursorColor(
                    searchEdit, ThemeManager.getInstance().getColor(R.color.theme_red_font_color));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // edit listener
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // 添加滚动停止时，不加载网络图片处理
        setupScrollListener(shelfListView);
        setupScrollListener(albumListView);
        setupScrollListener(recentListView);

        // The clear button starts hidden; the text watcher added above controls it afterwards.
        searchClearButton = findViewById(R.id.search_clear_btn);
        searchClearButton.setVisibility(View.GONE);
        searchClearButton.setOnClickListener(new ClearTextClickListener(this));

        searchTextView = findViewById(R.id.search_tv);
        searchTextView.setOnClickListener(new HideKeyboardClickListener(this));
    }

    /**
     * 滚动停止时，不加载书籍网络图片
     *
     * @param listView 列表
     */
    private void setupScrollListener(ListView listView) {
        // APP registers the listener with the list, so image loading follows the scroll state.
        APP.setPauseOnScrollListener(listView, new ScrollStateListener(this));
    }

    /**
     * 显示引导页
     */
    final void showGuide() {
        // Runs only on page 0 and only once: the preference flag is set before the overlay is
        // built, so a crash while building it does not bring it back.
        if (getCurrentPosition() == 0 && !SPHelperTemp.getInstance().getBoolean("guideNew14", false)) {
            SPHelperTemp.getInstance().setBoolean("guideNew14", true);

            // The overlay dims the area above and below the first book row and leaves that row
            // uncovered, so the hint points at it.
            RelativeLayout layout = new RelativeLayout(getActivity());
            int bookHeight = getActivity().getResources()
                                          .getDimensionPixelSize(R.dimen.cloud_item_book_height);
            View view = new View(getActivity());
            view.setBackgroundColor(0x99000000);
            // The top dim strip covers exactly the header height.
            layout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerView.getHeight()));

            View view2 = new View(getActivity());
            view2.setBackgroundColor(0x99000000);
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The lower dim view starts one book row below the header, so the uncovered gap is
            // exactly bookHeight tall.
            ll.topMargin = headerView.getHeight() + bookHeight;
            layout.addView(view2, ll);

            ImageView shadowImg = new ImageView(getActivity());
            shadowImg.setId(R.id.guide_text);
            shadowImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            shadowImg.setImageResource(R.drawable.cloud_long_click);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                 Util.dipToPixel2(getActivity(), 96));
            // Centers the 96dp hint image on the lower edge of the uncovered row; e.g. header
            // 150px, row 300px, image 200px gives top margin 350, so the image spans 350–550
            // around the 450 edge.
            params.topMargin = headerView.getHeight() + bookHeight - params.height / 2;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(shadowImg, params);

            TextView textView = new TextView(getActivity());
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            textView.setText(getActivity().getString(R.string.cloud_guide_long_click));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The text sits under the image because the image got an id via setId.
            params1.addRule(RelativeLayout.BELOW, shadowImg.getId());
            params1.topMargin = Util.dipToPixel2(getActivity(), 16);
            layout.addView(textView, params1);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(layout, lp);
            // Tapping anywhere on the overlay removes it from rootLayout.
            layout.setOnClickListener(new RemoveLayoutClickListener(this, layout));
        }

    }

    /**
     * Sets the title and inflates the menu whose search and sort items are handled in
     * onToolMenuItemClick and looked up in initSearchViews.
     */
    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(R.string.cloud_shelf);
        mToolbar.inflateMenu(R.menu.menu_cloud);
    }

    @Override
    public boolean onToolMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cloud_search_id: {
                // A rapid repeat tap is consumed with no action, so the search bar animation is
                // not started twice.
                if (Util.inQuickClick()) {
                    return true;
                }
                BEvent.event("cldshelf_search");
                showSearchBar();
                return true;
            }
            case R.id.menu_cloud_sort_id:
                // The sort item is always consumed here; onMenuOpened returns true and does
                // nothing more.
                onMenuOpened();
                return true;
        }
        return super.onToolMenuItemClick(item);
    }

    /**
     * 初始化子页面
     */
    private void initPages() {
        // Builds the three pager pages from the same layout; only their loading indicator and
        // adapter wiring differ.
        ArrayList<View> views = new ArrayList<>();

        // 云书架
        shelfPage = View.inflate(getActivity(), R.layout.cloudbook_list_album, null);
        // The book page starts with the arc-style loading view, seeded with a random near-complete
        // progress, while the other two pages start with the spinner.
        shelfPage.findViewById(R.id.cloud_data_loading).setVisibility(View.VISIBLE);
        SmoothProgressArc progressArc = (SmoothProgressArc) shelfPage.findViewById(R.id.cloud_data_progress);
        progressArc.setProgress(randomProgress());
        shelfListView = (ListView) shelfPage.findViewById(R.id.list);
        shelfAdapter = new CloudShelfAdapter(getActivity());
        shelfAdapter.setViewListener(viewListener);
        shelfAdapter.setLongClickListener(longClickListener);
        shelfAdapter.setItemActionListener(itemListener);
        shelfAdapter.setPageListener(pageListener);
        shelfListView.setAdapter(shelfAdapter);

        // 书库
        albumPage = View.inflate(getActivity(), R.layout.cloudbook_list_album, null);
        // Unlike the book adapter, this adapter gets the presenter but no view listener.
        albumPage.findViewById(R.id.loading_progressBar).setVisibility(View.VISIBLE);
        albumListView = (ListView) albumPage.findViewById(R.id.list);
        albumAdapter = new CloudAlbumAdapter(getActivity());
        albumAdapter.setLongClickListener(longClickListener);
        albumAdapter.setItemActionListener(itemListener);
        albumAdapter.setPageListener(pageListener);
        // Adapters given mPresenter rely on the constructor having attached it.
        albumAdapter.setPresenter(mPresenter);
        albumListView.setAdapter(albumAdapter);

        // 最近阅读
        recentPage = View.inflate(getActivity(), R.layout.cloudbook_list_album, null);
        // The recommendation adapter gets no page listener.
        recentPage.findViewById(R.id.loading_progressBar).setVisibility(View.VISIBLE);
        recentListView = (ListView) recentPage.findViewById(R.id.list);
        recentAdapter = new CloudRecommendAdapter(getActivity());
        recentAdapter.setLongClickListener(longClickListener);
        recentAdapter.setItemActionListener(itemListener);
        recentAdapter.setPresenter(mPresenter);

        // The header is added before setAdapter, which ListView on older platform versions
        // requires; once the preference is set, the header is never created and reserveHeaderView
        // stays null.
        if (!SPHelper.getInstance().getBoolean(RESERVE_HEADER_SHOW_TAG, false)) {
            // add reserve header to list
            reserveHeaderView = View.inflate(getContext(), R.layout.cloud_reserve_header, null);
            reserveHeaderView.setVisibility(View.GONE);
            reserveHeaderText = (TextView) reserveHeaderView.findViewById(R.id.header_text);
            View close = reserveHeaderView.findViewById(R.id.header_close);
            close.setOnClickListener(new HideHeaderClickListener(this));
            // Being a header, it shifts adapter positions by one inside the ListView.
            recentListView.addHeaderView(reserveHeaderView);
        }

        // add cloud reserve book list view and related listeners
        recentListView.setAdapter(recentAdapter);
        // Fast-scroll setup failures are only logged, so page setup goes on.
        try {
            shelfListView.setFastScrollEnabled(true);
            albumListView.setFastScrollEnabled(true);
            recentListView.setFastScrollEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 序列填充
        views.add(shelfPage);
        // Page order here fixes the index mapping used by getCurrentAdapter, getCurrentListView,
        // getCurrentPageView, showLoading and scrollToTop.
        views.add(albumPage);
        views.add(recentPage);
        pagerAdapter = new CloudAdapterViewPager(views);
        // The offscreen limit equals the page count, so all three pages stay attached and their
        // list and empty-state views can be updated while off screen.
        viewPager.setOffscreenPageLimit(views.size());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColor(Color.WHITE);
        // Page and tab listeners go on the tab strip, because it took over the pager in
        // setViewPager.
        tabStrip.setOnPageChangeListener(new CloudPageChangeListener(this));
        tabStrip.setOnTabClickListener(new TabClickListener(this));
    }

    /**
     * Only the header background is reapplied; the search layout background chosen in
     * initSearchViews is not refreshed here.
     */
    @Override
    public void onThemeChanged(boolean changed) {
        super.onThemeChanged(changed);
        headerView.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
    }

    /**
     * 刷新书籍选中数量的显示
     */
    final void refreshSelectionUi() {
        // Does nothing until bottomNavLayout exists, i.e. outside edit mode.
        if (bottomNavLayout != null) {
            // With nothing selected, both actions are disabled and the count reads 0.
            if (selectedCount == 0) {
                bottomNavLayout.setCountText(String.valueOf(0));
                bottomNavLayout.getAddToShelfView().setEnabled(false);
                bottomNavLayout.getDeleteView().setEnabled(false);
            } else {
                bottomNavLayout.setCountText(String.valueOf(selectedCount));
                bottomNavLayout.getAddToShelfView().setEnabled(selectedCount > totalCount);
                bottomNavLayout.getDeleteView().setEnabled(true);
            }
            // 判断是否可以进行全选操作按钮显示(全选，取消全选)
            int totalCount = getCurrentAdapter() == null ? 0 : getCurrentAdapter().getCount();
            if (totalCount > 0) {
                boolean isSelectAll;
                // The label toggles only when every row is selected; e.g. 5 of 5 shows
                // cancel-select-all, 4 of 5 shows select-all.
                if (selectedCount == totalCount) {
                    isSelectAll = true;
                } else {// 只要有没有选中的，就改为可以全选当前页
                    isSelectAll = false;
                }
                if (isSelectAll) {
                    topEditLayout.setSelectAllText(APP.getString(R.string.public_cancel_select_all));
                } else {
                    topEditLayout.setSelectAllText(APP.getString(R.string.public_select_all));
                }
            } else {
                topEditLayout.setSelectAllText(APP.getString(R.string.public_select_all));
            }
        }
    }

    /**
     * 获取当前位置
     *
     * @return 当前位置
     */
    public int getCurrentPosition() {
        // Falls back to page 0 before the pager exists, so early callers get the book page.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * 获取当前列表适配器
     *
     * @return 当前列表适配器
     */
    public CloudListAdapter getCurrentAdapter() {

        // Any position outside 0–2 falls back to the book adapter, as in the two lookups below.
        int pos = getCurrentPosition();
        if (pos == 0) {
            return shelfAdapter;
        } else if (pos == 1) {
            return albumAdapter;
        } else if (pos == 2) {
            return recentAdapter;

        }
        return shelfAdapter;
    }

    /**
     * 获取当前列表
     *
     * @return 当前列表
     */
    public ListView getCurrentListView() {
        int pos = getCurrentPosition();
        if (pos == 0) {
            return shelfListView;
        } else if (pos == 1) {
            return albumListView;
        } else if (pos == 2) {
            return recentListView;
        }
        return shelfListView;
    }

    /**
     * 获取当前页面view
     *
     * @return View
     */
    public View getCurrentPageView() {
        int pos = getCurrentPosition();
        if (pos == 0) {
            return shelfPage;
        } else if (pos == 1) {
            return albumPage;
        } else if (pos == 2) {
            return recentPage;
        }
        return shelfPage;
    }

    /**
     * 打开书籍
     *
     * @param book 云书籍
     * @param coverImage 封面缩略图
     */
    private void openBook(CloudBook book, RoundedView coverImage) {
        // 打开云书籍
        if (CartoonBookUtil.isCartoon(book.type) || FILE.isExist(book.getFilePath())) {
            // Only cartoons or books whose file exists locally get the open animation; others just
            // record the click and report it.
            needRefresh = false;
            book.mIsInBookShelf = true;
            startOpenBookAnim(coverImage, book);
        }

        // Remembers the item so onResume can refresh it after the reader returns.
        if (shelfFilter == TYPE_NOT_ON_SHELF) {
            this.pendingItem = book;
        }

        // 上报书籍点击事件
        Map<String, String> map = new ArrayMap<>();
        // Click report; the position comes from the cover's view tag, and block_pos is 1-based,
        // e.g. page 0 reports "1".
        map.put("page_type", "my_book");
        map.put("page_name", "我的书籍");
        map.put("page_key", "");
        map.put("cli_res_type", "read");
        map.put("cli_res_name", book.getBookName());
        map.put("cli_res_id", book.getBookId());
        map.put("cli_res_pos", String.valueOf(coverImage.getTag(R.id.cloud_item_position)));
        map.put("block_type", "tab");
        map.put("block_name", pagerAdapter.getPageTitle(getCurrentPosition()).toString());
        map.put("block_id", "");
        map.put("block_pos", String.valueOf(getCurrentPosition() + 1));
        BEvent.clickEvent(map, true, null);
    }

    /**
     * 更新进度数据
     *
     * @param bookId 书籍id
     * @param downloaded 是否下载成功
     */
    public void refreshBookState(String bookId, boolean downloaded) {
        // Only the page-0 list is searched; returns early if it has no adapter yet.
        ListView listView = shelfListView;
        CloudListAdapter adapter = listView == null ? null : ((CloudListAdapter) listView.getAdapter());
        if (adapter == null) {
            return;
        }

        int first = 0;
        // getChildCount covers only the rows currently on screen, so a book scrolled out of view
        // is not updated here.
        int last = listView.getChildCount();
        for (int i = first; i < last; i++) {
            View child = listView.getChildAt(i);
            CloudBook item = (CloudBook) child.getTag();
            // The incoming id is matched against each row's file path; rows without a tagged book
            // are skipped.
            if (item == null || !item.getFilePath().equals(bookId)) {
                continue;
            }
            // A whole book is set straight to one of two fixed codes, while other books take the
            // download manager's status when still in progress.
            if (item.isWholeBook()) {
                if (downloaded) {
                    item.downloadStatus = 4;
                } else {
                    item.downloadStatus = 1;
                }
            } else {
                // Defaults to the finished code, which is kept when downloaded is true or when no
                // download info exists.
                DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(bookId);
                item.downloadStatus = 4;
                if (!downloaded && info != null) {
                    item.downloadStatus = info.status;
                }
            }
            // Rows without a holder tag get their status changed on the item but are not pushed to
            // the adapter.
            CloudListAdapter.CloudAdapterHolder holder = (CloudListAdapter.CloudAdapterHolder) child.getTag(R.id.tag_key);
            if (holder != null) {
                // Chooses update by item or by the holder's stored position.
                if (getCurrentPosition() == 0 && shelfFilter == getCurrentFilterType()) {
                    adapter.updateItem(item);
                } else {
                    adapter.updateItemAt(holder.position, item);
                }
            }

            // Stops at the first matching row; later duplicates are not updated.
            return;
        }
    }

    /**
     * 获取当前页面的过滤器
     *
     * @return 过滤器
     */
    public int getCurrentFilterType() {
        // Mapping by page: 0 gives TYPE_NOT_ON_SHELF, 1 gives TYPE_UNPURCHASED, anything else
        // TYPE_ALL.
        if (viewPager.getCurrentItem() == 0) {
            return TYPE_NOT_ON_SHELF;
        } else if (viewPager.getCurrentItem() == 1) {
            return TYPE_UNPURCHASED;
        } else {
            return TYPE_ALL;
        }
    }

    /**
     * 删除书籍
     */
    private void removeBook(String downloadId) {
        // A failing delete is only logged and skips the reload, so the list keeps showing the
        // book.
        try {
            // The whole current tab is reloaded with the book-page filter, not patched in place.
            CloudBookStore.getInstance().deleteBook(downloadId);
            // 重新查询设置数据
            mPresenter.loadTab(viewPager.getCurrentItem(), shelfFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回键响应，取消编辑模式
     *
     * @return 是否拦截了返回键
     */
    @Override
    public boolean onBackPress() {
        // Order matters: a running open-book animation swallows Back first, then edit mode, then
        // the search bar; only then does the base class handle it.
        if (openBookView != null && openBookView.isShown()) {
            return true; // 如果是打开书籍动画，直接拦截不处理
        }
        // Read from whichever page is showing, so edit mode on another page is not exited here.
        if (getCurrentAdapter().isEditMode) {
            exitEditMode(getCurrentAdapter());
            return true;
        }
        if (searchLayout != null && searchLayout.isShown()) {
            hideSearchBar();
            return true;
        }
        return super.onBackPress();
    }

    /**
     * 退出编辑模式
     *
     * @param adapter 当前列表的adapter
     */
    private void exitEditMode(final CloudListAdapter adapter) {
        // With the top bar visible, the reset is handed to EditModeAnimationListener, run when the
        // slide-up fade of one header height ends.
        if (topEditLayout != null && topEditLayout.isShown()) {
            int height = headerView.getHeight();
            AnimUtil.startAlphaTranslate(topEditLayout, 1, 0, 0, -height, ANIM_DURATION,
                                           new EditModeAnimationListener(this, adapter));
        } else {
            // Without the top bar, edit mode is reset at once: flag off, redraw, pager swipe
            // re-enabled, selection cleared.
            adapter.isEditMode = false;
            adapter.notifyDataSetChanged();
            viewPager.setCanScroll(true);
            adapter.clearSelected();
        }

        // The bottom bar is animated out separately, whatever path the top bar took.
        if (bottomNavLayout != null && bottomNavLayout.isShown()) {
            // 底部操作选项栏
            int height = bottomNavLayout.getHeight();
            AnimUtil.startAlphaTranslate(bottomNavLayout, 1, 0, 0, height, ANIM_DURATION, null);
            // bottomBar travels its own height plus the nav layout's height, so it clears the
            // screen below the nav layout.
            AnimUtil.startAlphaTranslate(bottomBar, 1, 0, 0, bottomBar.getHeight() + height, ANIM_DURATION,
                                           null);

        }
    }

    /**
     * 显示搜索框
     */
    private void showSearchBar() {
        // Made visible first so the fade and scale animations below can be seen.
        searchLayout.setVisibility(View.VISIBLE);
        // Before layout the field width is 0, so the pivot uses display width minus 106dp; e.g.
        // 1080px wide at 3x density gives 1080 − 318 = 762.
        int width = searchEdit.getWidth() <= 0 ? DeviceInfor.DisplayWidth() - Util.dipToPixel(getContext(), 106)
                : searchEdit.getWidth();
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(searchEdit, "scaleX", 0f, 1f);
        // Pivot at the right edge, so the field grows leftward from the sort button's side.
        searchEdit.setPivotX(width);
        searchEdit.setPivotY(0);
        scaleX1.setDuration(300);
        scaleX1.setInterpolator(new DecelerateInterpolator());
        scaleX1.start();
        // The sort icon slides 60dp right while hiding; hideSearchBar slides it back from 50dp.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sortMenuView, "translationX", 0,
                                                         Util.dipToPixel(getContext(), 60));
        animator.setDuration(330);
        animator.start();
        ObjectAnimator stub = ObjectAnimator.ofFloat(searchLayout, "alpha", 0, 1f);
        stub.setDuration(300);
        stub.start();

        // The search icon hides at once; the search text view fades in alongside the field.
        searchMenuView.setVisibility(View.GONE);
        searchTextView.setVisibility(View.VISIBLE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(searchTextView, "alpha", 0, 1f);
        animator2.setDuration(300);
        animator2.start();

        // Follow-up steps are posted at 200ms and 300ms, so the keyboard opens as the 300ms scale
        // animation ends.
        getHandler().postDelayed(new HideSearchMenuRunnable(this), 200);
        getHandler().postDelayed(new ShowSearchKeyboardRunnable(this), 300);

        // 上报搜索图标点击事件
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "my_book");
        map.put("page_name", "我的书籍");
        map.put("page_key", "");
        map.put("cli_res_type", "search");
        BEvent.clickEvent(map, true, null);
    }

    /**
     * 隐藏搜索框
     */
    private void hideSearchBar() {
        // Returns early when the bar is already hidden, so repeat calls start no animations.
        if (searchLayout == null || !searchLayout.isShown()) {
            return;
        }
        // Mirrors showSearchBar: the field shrinks toward its right edge while the bar fades out.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(searchEdit, "scaleX", 1f, 0f);
        searchEdit.setPivotX(searchEdit.getWidth());
        searchEdit.setPivotY(0);
        scaleX1.setDuration(300);
        scaleX1.setInterpolator(new DecelerateInterpolator());
        scaleX1.start();
        ObjectAnimator animator = ObjectAnimator.ofFloat(sortMenuView, "translationX",
                                                         Util.dipToPixel(getContext(), 50), 0);
        animator.setDuration(240);
        animator.start();
        ObjectAnimator stub = ObjectAnimator.ofFloat(searchLayout, "alpha", 1f, 0f);
        stub.setDuration(300);
        stub.start();
        searchMenuView.setVisibility(View.VISIBLE);
        // Clearing is posted for 300ms, after the fade and scale have finished.
        getHandler().postDelayed(new ClearSearchRunnable(this), 300);
    }

    /**
     * 列表书籍数据填充完成
     *
     * @param albums 书籍集合
     * @param refresh 是否刷新成功
     * @param hasMore 是否加载更多
     * @param requestId 请求id
     */
    public void onAlbumDataLoaded(List<CloudBookEditItem> albums, boolean refresh, boolean hasMore, int requestId) {
        // Results whose id differs from the current albumRequestId are dropped without touching
        // the page.
        if (requestId != albumRequestId) {
            // 请求id失效
            return;
        }
        // A null list counts as empty, so the empty state is shown instead of failing.
        boolean isListEmpty = (albums == null || albums.size() == 0);
        updateListState(1, albumPage, refresh, isListEmpty);
        // Data is set only on a non-empty refresh; an empty result keeps the old adapter data but
        // the page shows the empty view.
        if (refresh && albums != null && albums.size() > 0) {
            albumAdapter.setData(albums);
        }
    }

    /**
     * Success first finishes the loading arc: if it is showing and below 1, the data goes to
     * SmoothProgressFinishListener and the arc animates to 1; otherwise the list is applied at
     * once.
     */
    public void onShelfDataLoaded(Cursor cursor, List items, boolean success, int requestId) {
        if (requestId != shelfRequestId) {
            // 请求id失效
            return;
        }
        boolean shelfListEmpty = (items == null || items.size() == 0);

        if (success) {
            View loadingLayout = shelfPage.findViewById(R.id.cloud_data_loading);
            SmoothProgressArc progressArc = (SmoothProgressArc) loadingLayout.findViewById(R.id.cloud_data_progress);
            // The check is on the arc reaching 1, so a second result after the arc completes is
            // applied at once.
            if (loadingLayout.getVisibility() == View.VISIBLE && !(progressArc.getProgress() >= 1)) {
                progressArc.setProgressListener(
                        new SmoothProgressFinishListener(this, progressArc, success, shelfListEmpty, items));
                progressArc.setProgress(1);
            } else {
                updateListState(0, shelfPage, success, shelfListEmpty);
                shelfAdapter.setData(items);
                // The guide is tried only when the loaded list is not empty.
                if (!shelfListEmpty) {
                    showGuide();
                }
            }
        } else {
            // On failure the adapter keeps its data and only the error state is shown.
            updateListState(0, shelfPage, success, shelfListEmpty);
        }
    }

    public void onReserveLoaded(CloudRecommendData data, boolean success, int requestId) {
        // Same stale-result rule as the other pages, using recentRequestId.
        if (requestId != recentRequestId) {
            // 请求id失效
            return;
        }
        applyReserveData(data, success);
    }

    public void applyReserveData(CloudRecommendData data, boolean success) {
        // Null data, null items and an empty item list all count as empty.
        boolean listEmpty = data == null || data.items == null || data.items.size() == 0;
        updateListState(2, recentPage, success, listEmpty);

        if (success && data != null && data.items != null) {
            // The header is shown only with non-empty text, the preference not yet set, and the
            // header views created in initPages.
            if (!TextUtils.isEmpty(data.headerText) &&
                    !SPHelper.getInstance().getBoolean(RESERVE_HEADER_SHOW_TAG, false) &&
                    reserveHeaderView != null && reserveHeaderText != null) {
                reserveHeaderView.setVisibility(View.VISIBLE);
                reserveHeaderText.setText(data.headerText);
            }
            // Data is set on success even for an empty list, unlike the album page.
            recentAdapter.setData(data.items);
        }
    }

    /**
     * Checks only the layout's own visibility, unlike the isShown checks elsewhere, which also
     * require its parents to be visible.
     */
    public boolean isSearchShowing() {
        return searchLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 更新列表状态显示：列表、暂无内容或加载失败
     *
     * @param pageIndex 页index
     * @param parent 父view 即当前的列表页面view
     * @param success 是否加载成功
     * @param adapterEmpty adapter是否为空
     */
    void updateListState(int pageIndex, View parent, boolean success, boolean adapterEmpty) {
        // Each page layout must contain the loading, error, list and no-result views found here;
        // the arc loading view is hidden in every case.
        MaterialProgressBar progressBar = ((MaterialProgressBar) parent.findViewById(R.id.loading_progressBar));
        View loadingLayout = parent.findViewById(R.id.cloud_data_loading);
        loadingLayout.setVisibility(View.GONE);
        if (success) {

            // On success, error and spinner hide, and either the list or the no-result view shows.
            parent.findViewById(R.id.error).setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // adapterEmpty comes from the caller's loaded data, not from the adapter itself.
            if (!adapterEmpty) {
                parent.findViewById(R.id.list).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.llNotResult).setVisibility(View.GONE);
            } else {
                parent.findViewById(R.id.list).setVisibility(View.GONE);
                View llNotResult = parent.findViewById(R.id.llNotResult);
                llNotResult.setVisibility(View.VISIBLE);
                // The search variant of the empty state is used only when the search bar is
                // visible and its text is not blank after trimming.
                if (searchLayout.getVisibility() == View.VISIBLE && searchEdit.getText() != null && searchEdit.getText()
                                                                                  .toString()
                                                                                  .trim()
                                                                                  .length() > 0) {
                    llNotResult.findViewById(R.id.llNotResult_init).setVisibility(View.GONE);
                    llNotResult.findViewById(R.id.llNotResult_search).setVisibility(View.VISIBLE);
                    String searchTxt = searchEdit.getText().toString().trim();
                    // The trimmed query is formatted into the no-data prompt; e.g. "  abc " shows
                    // as "abc".
                    String promptStr = String.format(APP.getString(R.string.search_no_data), searchTxt);
                    TextView mTvPrompt = (TextView) llNotResult.findViewById(R.id.tv_prompt);
                    mTvPrompt.setText(promptStr);

                    // The button shown with the search prompt gets a listener bound to this
                    // fragment.
                    final View btn = llNotResult.findViewById(R.id.bt_search_to_bookcity);
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new SearchSubmitClickListener(this));
                } else {
                    llNotResult.findViewById(R.id.llNotResult_init).setVisibility(View.VISIBLE);
                    llNotResult.findViewById(R.id.llNotResult_search).setVisibility(View.GONE);
                }
            }
            // The retry listener from an earlier failure is removed, so tapping the content does
            // nothing after success.
            parent.findViewById(R.id.error_content).setOnClickListener(null);
        } else {
            // Only the book page owns the arc, so only its progress is reset on failure.
            if (pageIndex == 0) {
                SmoothProgressArc progressArc = (SmoothProgressArc) loadingLayout.findViewById(R.id.cloud_data_progress);
                progressArc.setProgress(0, false);
            }
            parent.findViewById(R.id.list).setVisibility(View.GONE);
            parent.findViewById(R.id.llNotResult).setVisibility(View.GONE);
            parent.findViewById(R.id.error).setVisibility(View.VISIBLE);
            // The error content gets a retry listener that knows the page, its loading layout and
            // its spinner.
            progressBar.setVisibility(View.GONE);

            // 点击刷新事件
            parent.findViewById(R.id.error_content)
                  .setOnClickListener(new RetryLoadClickListener(this, parent, pageIndex, loadingLayout, progressBar));
        }
    }

    /**
     * Returns a starting progress between 0.95 and 0.99; e.g. nextInt returns 3, so rate is 98 and
     * the result 0.98.
     */
    final float randomProgress() {
        Random random = new Random();
        int rate = 95 + random.nextInt(5);
        return rate / 100f;
    }

    /**
     * Request code 4 matches the code startOpenBookAnim passes when it opens a book, so returning
     * from the reader runs the closing animation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4: {
                finishOpenBookAnim();
            }
            break;
        }
    }

    /**
     * 书籍 封面缩略图=>打开书籍动画
     */
    private Point firstPoint = new Point();

    /**
     * Start point is the cover's window position minus the status bar height (unless the status
     * bar is transparent), inset by ringPadding; firstPoint keeps it for finishOpenBookAnim.
     */
    public void startOpenBookAnim(RoundedView coverImage, CloudBook book) {
        int[] firstLocation = new int[2];
        coverImage.getLocationInWindow(firstLocation);

        int top = ((ActivityBase) getActivity()).isTransparentStatusBarAble() ? 0 : Util.getStatusBarHeight();
        firstLocation[1] -= top;

        // Stored in a field because the closing animation needs the same point after the reader
        // returns.
        firstPoint.x = firstLocation[0] + ringPadding;
        firstPoint.y = firstLocation[1] + ringPadding;

        float startX = firstLocation[0] + ringPadding;
        float startY = firstLocation[1] + ringPadding;

        // A null cover or one that needs no animation opens the reader at once with request code
        // 4; otherwise OpenBookView plays first and its listener opens the book.
        if (!(coverImage != null && !coverImage.needsAnimation())) {
            OpenBookUtil.openCloudBook(book, getActivity(), 4);
        } else {
            Bitmap firstImages = coverImage.getBitmap();
            // The animation view is created once, added to this fragment's root view, and reused
            // on later opens.
            if (openBookView == null) {
                openBookView = new OpenBookView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                ((ViewGroup) getView()).addView(openBookView, params);
            }
            // Width loses two ring insets and height three; e.g. a 120×160 cover with 9px padding
            // gives 102×133.
            int firstWidth = coverImage.getWidth() - ringPadding * 2;
            int firstHeight = coverImage.getHeight() - ringPadding * 3;
            openBookView.startAnim(new OpenCloudBookListener(this, book), firstImages, firstWidth, firstHeight, (int) startX, (int) startY, book.getFilePath());
        }
    }

    // 打开=>阅读
    OpenBookView openBookView = null;

    /**
     * Does nothing if the open animation never ran, such as when the book was opened directly.
     */
    private void finishOpenBookAnim() {
        if (openBookView == null)
            return;
        // The end animation shrinks back to the saved start point.
        openBookView.setFirstPoint(firstPoint);

        // Target size uses the shared shelf cover size with the same ring insets as the start.
        int lastWidth = BookImageView.coverWidth - ringPadding * 2;
        int lastHeight = BookImageView.coverHeight - ringPadding * 3;
        openBookView.endAnim(new OpenBookEndListener(this), null, lastWidth, lastHeight, null);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Needs both the input manager and the field; focus is cleared only when the field is
        // visible and focused.
        if (inputMethodManager != null && searchEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            if (searchEdit.getVisibility() == View.VISIBLE && searchEdit.isFocused()) {
                searchEdit.clearFocus();
            }
        }
    }

    /**
     * show keyboard
     */
    public void showKeyboard() {
        // Making the field focusable in touch mode lets requestFocus succeed before the keyboard
        // is asked to show.
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // Stores the input manager so hideKeyboard can use it later.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchEdit, 0);
    }

    /**
     * @return shelf tab type filter
     */
    public void selectTab(int tab) {
        // Switches the pager page; the page-change listener set in initPages is expected to react.
        viewPager.setCurrentItem(tab);
    }

    /**
     * Root layout that the guide overlay is added to.
     */
    View getContentContainer() {
        return rootLayout;
    }

    /**
     * Static bridges let helper classes call the private openBook and exitEditMode.
     */
    static void openBookFromShelf(CloudFragment fragment, CloudBook book, RoundedView cover) {
        fragment.openBook(book, cover);
    }

    static void applyEditAdapter(CloudFragment fragment, CloudListAdapter adapter) {
        fragment.exitEditMode(adapter);
    }

    /** 加入书架或删除后：列表空了就退出编辑 */
    void refreshEditState(CloudListAdapter adapter) {
        // Leaves edit mode only when the adapter is in edit mode and its list has become empty.
        if (adapter != null && adapter.isEditMode && adapter.getCount() == 0) {
            exitEditMode(adapter);
        }
    }

    /**
     * Unlike onReserveLoaded, this path skips the request-id check.
     */
    public void showRecentData(CloudRecommendData data, boolean enabled) {
        applyReserveData(data, enabled);
    }

    /**
     * Delegates to onReserveLoaded, so the recentRequestId check applies.
     */
    public void onListDataLoaded(CloudRecommendData data, boolean success, int requestId) {
        onReserveLoaded(data, success, requestId);
    }

    public int getShelfFilter() {
        return shelfFilter;
    }

    /**
     * @return album tab type filter
     */
    public int getAlbumSort() {
        return albumSort;
    }

    /**
     * @return cloud store tab type filter
     */
    public int getUploadFilter() {
        return uploadFilter;
    }

    /**
     * All three lists jump to the top before the query runs; the query is posted, so it runs after
     * the current message.
     */
    void performSearch(String query) {
        scrollToTop(0);
        scrollToTop(1);
        scrollToTop(2);
        getHandler().post(new SearchQueryRunnable(this, query));
    }

    /**
     * 滑到列表顶部
     *
     * @param type 所在tab页index
     */
    public void scrollToTop(int type) {
        // Unknown type values fall through and nothing scrolls.
        switch (type) {
            case 0:
                if (shelfListView != null) {
                    shelfListView.setSelection(0);
                }
                break;
            case 1:
                if (albumListView != null) {
                    albumListView.setSelection(0);
                }
                break;
            case 2:
                if (recentListView != null) {
                    recentListView.setSelection(0);
                }
                break;
        }
    }

    @Override
    public void onNavigationClick(View v) {
        // While the search bar is shown, the navigation button closes it instead of leaving the
        // page.
        if (searchLayout == null || !searchLayout.isShown()) {
            super.onNavigationClick(v);
        } else {
            // 显示搜索时，关闭搜索，否则关闭页面
            hideSearchBar();
        }
    }

    /**
     * Unknown indices fall back to the book page; parent is null only before initPages has run.
     */
    public void showLoading(int pageIndex) {
        View parent = shelfPage;
        switch (pageIndex) {
            case 0:
                parent = shelfPage;
                break;
            case 1:
                parent = albumPage;
                break;
            case 2:
                parent = recentPage;
                break;
        }
        if (parent == null) {
            return;
        }

        MaterialProgressBar progressBar = (MaterialProgressBar) parent.findViewById(R.id.loading_progressBar);
        // The spinner is started only if it is not already showing, so repeat calls don't restart
        // its animation.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startProgressAnim();
        }
        // Everything else on the page is hidden, including the arc loading view.
        parent.findViewById(R.id.error).setVisibility(View.GONE);
        parent.findViewById(R.id.list).setVisibility(View.GONE);
        parent.findViewById(R.id.llNotResult).setVisibility(View.GONE);
        parent.findViewById(R.id.cloud_data_loading).setVisibility(View.GONE);
    }

    /**
     * 上报页面筛选选项点击事件
     */
    private void reportSortEvent() {
        // Builds a select-item report whose label depends on the current page and that page's own
        // filter or sort field.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "my_book");
        map.put("page_name", "我的书籍");
        map.put("page_key", "");
        map.put("cli_res_type", "select_item");
        // Stays empty when the page index or its filter value is not matched by the cases below.
        String resName = "";
        switch (viewPager.getCurrentItem()) {
            case 0: {
                switch (shelfFilter) {
                    case TYPE_ALL:
                        resName = "全部";
                        break;
                    case TYPE_PURCHASED:
                        resName = "已购买";
                        break;
                    case TYPE_UNPURCHASED:
                        resName = "未购买";
                        break;
                    case TYPE_NOT_ON_SHELF:
                        resName = "非书架";
                        break;
                }
            }
            break;
            case 1: {
                switch (albumSort) {
                    case SORT_BY_TIME:
                        resName = "按时间排序";
                        break;
                    case SORT_BY_NAME:
                        resName = "按名称排序";
                        break;
                    case SORT_NOT_ON_SHELF:
                        resName = "非书架";
                        break;
                }
            }
            break;
            case 2: {
                switch (uploadFilter) {
                    case FILTER_ALL:
                        resName = "全部";
                        break;
                    case FILTER_ON_SHELF:
                        resName = "已上架";
                        break;
                    case FILTER_OFF_SHELF:
                        resName = "未上架";
                        break;
                }
            }
            break;
        }
        map.put("cli_res_name", resName);
        map.put("cli_res_id", "");
        map.put("cli_res_pos", "");
        map.put("block_type", "tab");
        map.put("block_name", pagerAdapter.getPageTitle(getCurrentPosition()).toString());
        map.put("block_id", "");
        // block_pos is 1-based, as in openBook.
        map.put("block_pos", String.valueOf(getCurrentPosition() + 1));
        BEvent.clickEvent(map, true, null);
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before the base class runs its destroy steps.
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public boolean canRecyle() {
        // Always returns false.
        return false;
    }

    @Override
    protected boolean isUseToolbar() {
        // Always true, so the toolbar that assembleToolbar fills and initSearchViews reads is
        // created.
        return true;
    }

    @SuppressLint("RtlHardcoded")
	@Override
    public boolean onMenuOpened() {
        // Always reports the menu as handled; the sort toolbar item relies on this return.
        return true;
    }
}
