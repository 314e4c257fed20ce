/*
 * Shows one book list's detail page: a header with a cover collage, counts, creator info and a
 * foldable introduction; the list of books; and a footer of supplementary ("addition") books.
 * onCreate reads the list id from the arguments. onCreateView builds the views, then either shows
 * a no-network view or asks BookListRequest for the data. onBookListLoaded parses responseData
 * into bookListDetail and posts DetailBindRunnable to bind the UI on the main thread. The
 * restoring flag, the paging counters and bookListDetail are shared by these steps and by
 * onSaveInstanceState. onActivityResult reloads the page after most sub-screens return.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.Entrance.CommentLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.OldShareCallback;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListAddBook;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.BallProgressBar;
import com.torbedor.iReader.ui.extension.view.BookShelfMenuView;
import com.torbedor.iReader.ui.extension.view.CircleImageView;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.general.ListLayoutView;
import com.torbedor.iReader.ui.presenter.BookListDetailPresenter;
import com.torbedor.iReader.ui.view.CustomListView;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;
import com.torbedor.iReader.ui.view.widget.TitleBarLayout;
import com.torbedor.iReader.widget.ImageBlur;
import com.torbedor.read.school.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import device.DeviceUtil;
import theme.PlayEntryViews;

/**
 * Registered on the list in initViews through setScrollListener(this), so the list's scroll events
 * reach this fragment.
 */
public class BookListDetailFragment extends BaseFragment<BookListDetailPresenter> implements CustomListView.OnScrollListener {
    /**
     * Static, so every instance and any other class reads the same value. It is reset to false in
     * each onCreate and set to true only by the 4354 and 4359 branches of onActivityResult.
     */
    public static boolean sBookListChanged;
    /**
     * Extra name read in the 4361 branch of onActivityResult to replace info.publicStatus.
     */
    protected static final String KEY_CAN_SHARE = "canShare";
    /**
     * A result with this request code is handed to replenishContainer.addBookFromIntent and does
     * not trigger a reload.
     */
    public static final int REQUEST_ADD_BOOK = 1;
    /**
     * Passed to the add-book screen as the FROM_SOURCE extra by gotoAddBook; handleClick always
     * uses SOURCE_DETAIL.
     */
    public static final int SOURCE_DETAIL = 1;
    public static final int SOURCE_EDIT = 2;

    /**
     * Replaced with a new empty object at the start of every parse, and set to null if
     * BookListParser.parseBookList returns null, so readers check it before use.
     */
    protected BookListDetail bookListDetail;// 歌单数据
    /**
     * Taken from addition_books.total, saved under "mTotalAddBooks" and restored from it.
     */
    protected int additionTotal;// 补充总数
    /**
     * Same value as the literal 300 compared in isBookLimitReached.
     */
    public static final int MAX_BOOK_COUNT = 300;

    protected String bookListId;// 歌单ID
    /**
     * replenishPage, canLoadMore, loadedCount and bookTotalCount are all put back to their start
     * values by resetAndReload.
     */
    protected int replenishPage = 1;// 补充书籍当前页数
    protected boolean canLoadMore = true;// 补充书籍是否能继续加载
    protected int loadedCount = 0;
    /**
     * Set from info.totalCount on each parse, saved as "mTotalCount", and set to 0 by
     * resetAndReload; addLoadedCount stops loading once loadedCount reaches it.
     */
    protected int bookTotalCount;// 歌单内的书籍总数量

    private View divideLine;
    private LinearLayout replenishTitleLayout;// 补充书籍标题主View
    protected View replenishRootView; // 补充书籍的根View
    protected ListLayoutView replenishListView; // 补充书籍的LIstView
    protected ReplenishAdapter replenishAdapter; // 补充书籍的数据

    protected TextView replenishRightTv; // 补充书籍标题栏右侧文字
    protected TextView replenishTitleTv; // 标题
    protected TextView hotTv; // 热门标识
    protected ViewCenterDrawableTV replenishEmptyView;// 补充书籍的暂无默认图

    protected ViewLoadMore listView; // 下拉刷新/点击加载更多的listView
    protected RelativeLayout loadMoreLayout; // 补充书籍的查看更多
    protected ViewCenterDrawableTV headDefaultView;

    /**
     * Becomes true once a blurred cover is placed in slot 4 of headDetailView, so setCoverBitmap
     * blurs only once; resetBlurState clears it before a reload so new covers are blurred again.
     */
    private boolean blurred = false;
    // 补充
    private int unfoldHeight = Util.dipToPixel(APP.getAppContext(), 130);
    View introduceLayout;

    TextView introduceDeployTv;
    /**
     * Defaults to true, changes in onStatusBarModeChange, and is applied again in onResume so the
     * page gets its mode back when it returns to the front.
     */
    private boolean statusBarMode = true;// 记录页面状态栏模式

    // -------- 开始进行header view 初始化 ---------
    TitleBarLayout titleBar;
    private PlayTrendsView playTrendsView;
    protected View headRootView; // header的根View
    protected TextView collectNumTv;  //  收藏的数目
    protected TextView commentNumTv; // 留言的数目
    protected TextView likeNumTv; // 赞的数目
    protected TextView introduceTv; // 歌单介绍
    protected TextView askBookListTv; // 怎么创建歌单的提示
    protected TextView tagTv;   // 标签
    protected TextView userNameTv;   // 创建者名字
    protected TextView userLevelTv;   // 创建者级别
    protected TextView headInfoTv;
    protected TextView headExtraTv;

    protected TextView shareNumTv;    //  分享的数目
    protected TextView emptyTv;
    ViewHeadDetail headDetailView;
    ViewReplenishContainer replenishContainer;

    CircleImageView avatarView; // header view中的作者头像
    LinearLayout introduceContainer;// 灰色背景，歌单介绍的总容器

    private BookShelfMenuView introduceMenuView; //歌单右下角的介绍，动画View
    private float density;
    private TextView expandTextView;
    private TextView introduceHideTv; // 歌单介绍文字
    View selfDivideLine;
    // -------- 结束header view 初始化 ---------
    BallProgressBar loadingProgressBar; // 加载进度条

    /**
     * Raw response text that onBookListLoaded parses; when it is empty, onBookListLoaded returns
     * without parsing or binding.
     */
    String responseData;

    protected BookListAdapter bookListAdapter; // 歌单中阅读过的书籍Adapter
    /**
     * Set to false by resetAndReload before each refresh request.
     */
    protected boolean dataLoaded;
    /**
     * True only inside onCreateView when a saved state exists. It makes requestBookList skip the
     * network and onBookListLoaded skip parsing, so the deserialized bookListDetail is bound as it
     * is.
     */
    private boolean restoring;
    /**
     * 是否在动画结束之后
     * 请求完数据之后再更新ui
     */
    private boolean waitAnimation = true;// 启动该页是否在动画结束后才请求网络获取数据
    private View rootView;// 更改夜间模式需要改该view

    /**
     * Shared by every clickable header, footer and edit view; handleClick tells them apart by
     * identity.
     */
    protected View.OnClickListener clickListener = new ItemClickListener(this);

    protected ViewLoadMore.OnLoadMoreListener loadMoreListener = new LoadMoreListener(this);
    Drawable editDefaultDrawable;
    int defaultPadding;

    /**
     * Every instance gets a presenter bound to itself here, before any lifecycle call.
     */
    public BookListDetailFragment() {
        setPresenter(new BookListDetailPresenter(this));
    }

    public BookListDetail getBookListData() {
        return bookListDetail;
    }

    /**
     * 创建详情页，歌单ID通过arguments传入
     *
     * @param bookListId
     * @return
     */
    @Deprecated
    public static BookListDetailFragment newInstance(String bookListId) {
        // Replaces the presenter set by the constructor with another one bound to the same
        // fragment. The id is stored under "bookListId", the key onCreate reads; without
        // arguments, onCreate finishes the host activity.
        BookListDetailFragment fragment = new BookListDetailFragment();
        fragment.setPresenter(new BookListDetailPresenter(fragment));
        Bundle data = new Bundle();
        data.putString("bookListId", bookListId);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * 解析歌单数据
     */
    private void parseBookListJson(String result) {
        JSONObject rootObj;
        bookListDetail = new BookListDetail();

        try {
            rootObj = new JSONObject(result);
            // Only a msg of "OK", in any letter case, is parsed. Any other value leaves
            // bookListDetail as the new empty object created above.
            if ("OK".equalsIgnoreCase(rootObj.getString("msg"))) {
                JSONObject jsonData = rootObj.getJSONObject("body");
                bookListDetail = BookListParser
                        .parseBookList(jsonData);
                // If the parser returns null, bookListDetail stays null and bookTotalCount and
                // additionTotal keep their earlier values.
                if (bookListDetail == null) {
                    return;
                }

                // The total comes from info.totalCount, not from the size of the parsed books
                // array.
                bookTotalCount = bookListDetail.info.totalCount;
                // getJSONArray throws JSONException when "books" is missing; it is caught below,
                // leaving bookListDetail filled only up to that point.
                JSONArray booksJson = jsonData.getJSONArray("books");
                bookListDetail.books = BookListParser.parseBookItems(booksJson);

                // The "addition_books" object holds both a "total" count and an array with the
                // same name "addition_books".
                JSONObject booksObj = jsonData.getJSONObject("addition_books");
                // optInt gives 0 when "total" is absent, while getInt below throws in that case.
                // additionCount is therefore already set when the exception skips additionTotal
                // and the addition list.
                bookListDetail.info.additionCount = booksObj.optInt("total");
                JSONArray additionBooks = booksObj
                        .getJSONArray("addition_books");
                additionTotal = booksObj.getInt("total");
                bookListDetail.additionBooks = BookListParser
                        .parseAdditionBooks(additionBooks);
            }
        } catch (JSONException e) {
            // Parse failures are only printed; onBookListLoaded still goes on to updateEditBar
            // with whatever was filled in.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pending flags and restoring are cleared before super.onCreate, so a recreated
        // instance never starts with stale values.
        pendingLoad = false;
        pendingRefresh = false;
        restoring = false;
        super.onCreate(savedInstanceState);
        sBookListChanged = false;// 初始化为false
        Bundle argument = getArguments();
        // Without arguments the host activity is finished and the rest of the setup is skipped,
        // leaving bookListId null.
        if (argument == null) {
            getActivity().finish();
            return;
        }
        bookListId = argument.getString("bookListId");
        waitAnimation = false;
        // density and editDefaultDrawable are read from the activity's resources, so onCreate
        // needs an attached activity.
        density = getActivity().getResources().getDisplayMetrics().density;
        editDefaultDrawable = getActivity().getResources().getDrawable(R.drawable.booklist_edit_default);
        // 10 dp converted to pixels for the current screen.
        defaultPadding = Util.dipToPixel(getActivity(), 10);
    }

    /**
     * pendingLoad and pendingRefresh are read and cleared only in onAnimation, which replays a
     * delayed onBookListLoaded with the stored refresh flag.
     */
    boolean pendingLoad = false;
    boolean pendingRefresh = false;
    boolean isRefreshing;
    int pageIndex = 1;

    /**
     * Returns waitAnimation, which is false from onCreate on.
     */
    boolean isAnimating() {
        return waitAnimation;
    }

    /**
     * Turns off the list's load-more behaviour once no further pages are expected.
     */
    void onLoadMoreFinished() {
        listView.disableLoadMore();
    }

    @Override
    public void onAnimation(boolean finish) {
        // 动画结束后再处理等待中的数据
        if (!finish && pendingLoad) {
            // Runs only when the callback reports finish as false and a load is waiting. Both
            // flags are cleared afterwards, so the same result is not bound twice.
            onBookListLoaded(pendingRefresh);
            pendingLoad = false;
            pendingRefresh = false;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The decor background is set only while waitAnimation is true. Any Throwable, such as a
        // decor view with no children, is ignored so the page still builds.
        try {
            if (waitAnimation) {
                ViewGroup v = (ViewGroup) (getActivity().getWindow()
                        .getDecorView());
                v.getChildAt(0)
                        .setBackgroundColor(
                                getResources()
                                        .getColor(
                                                R.color.color_common_theme_background));
            }

        } catch (Throwable e) {

        }

        // Inflated without a parent; the fragment framework attaches the returned view.
        rootView = inflater.inflate(R.layout.booklist_detail, null);

        // -------- 还原数据start ---------
        if (savedInstanceState != null) {
            // Only data comes back from the bundle; views are rebuilt by initViews and filled by
            // the normal bind path while restoring is true.
            restoring = true;
            // 保存的对象只能恢复数据，不能恢复页面。所以其他变量都应该在绑定ui的时候同步
            bookListDetail = (BookListDetail) savedInstanceState.getSerializable("data");
            // The current field values are the defaults, so a bundle missing a key keeps them.
            additionTotal = savedInstanceState.getInt("mTotalAddBooks", additionTotal);
            bookTotalCount = savedInstanceState.getInt("mTotalCount", bookTotalCount);
        }
        // -------- 还原数据结束 ---------
        initViews();
        // Must follow initViews, because it sets listeners on views that initViews looks up.
        setClickListeners();

        // Runs while restoring is still true, so restored data is bound without a network request
        // or a no-network prompt.
        loadDataOrShowNoNet();

        // Cleared here so later reloads and retries go to the network again.
        restoring = false;// 处理完成后恢复原值
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the last status bar mode each time the page comes back to the front.
        getCoverFragmentManager().setStatusBarMode(statusBarMode);
    }

    /**
     * 在启动页面的同时调用获取数据。
     */

    protected void loadDataOrShowNoNet() {
        // 非恢复状态且无网时显示无网提示，否则请求数据
        if (!restoring && DeviceInfor.getNetType(getActivity()) == -1) {

            // getNetType returning -1 is the no-network case. The loading bar becomes INVISIBLE
            // rather than GONE, so the layout keeps its space.
            showView(noNetView);
            hideView(loadingProgressBar, false);

        } else {
            // Also reached while restoring, in which case requestBookList binds the saved data
            // without a request.
            requestBookList(false);
        }
    }

    /**
     * Looks up the list, inflates the supplementary-books footer and the header, configures the
     * title bar, and enlarges the header when the status bar is translucent. setClickListeners and
     * the data load depend on the fields set here.
     */
    protected void initViews() {
        // listView
        listView = (ViewLoadMore) rootView.findViewById(R.id.listView_lv);

        // 补充部分
        replenishRootView = View.inflate(IreaderApplication.getInstance(),
                R.layout.booklist_detail_replenish_part, null);
        replenishRightTv = (TextView) replenishRootView.findViewById(R.id.common_right_content_tv);
        replenishTitleLayout = (LinearLayout) replenishRootView.findViewById(R.id.replenish_title_ll);
        replenishListView = (ListLayoutView) replenishRootView.findViewById(R.id.booklist_replenish_book_lv);
        replenishTitleTv = (TextView) replenishRootView.findViewById(R.id.common_left_title_tv);
        hotTv = (TextView) replenishRootView.findViewById(R.id.hot_tv);
        divideLine = replenishRootView.findViewById(R.id.divide_line);
        replenishEmptyView = (ViewCenterDrawableTV) replenishRootView.findViewById(R.id.replenish_default_tv);
        /**
         *设置补充书籍标题栏显示内容
         */
        replenishTitleTv.setText(APP.getString(R.string.booklist_detail_repenish));
        noNetView = rootView.findViewById(R.id.booklist_channel_no_net);
        // In the edit activity the supplementary title drops its padding and shows a divider; in
        // ActivityOnline the hot label is shown instead.
        if (getActivity() instanceof ActivityDetailEdit) {
            replenishTitleLayout.setPadding(0, 0, 0, 0);
            divideLine.setVisibility(View.VISIBLE);
        }
        if (getActivity() instanceof ActivityOnline) {
            hotTv.setVisibility(View.VISIBLE);
        }
        // ------------ header view 开始 ------------------
        headRootView = View.inflate(IreaderApplication.getInstance(),
                R.layout.booklist_detail_head, null);
        // 标签
        shareNumTv = (TextView) headRootView.findViewById(R.id.booklist_share_num_tv);
        collectNumTv = (TextView) headRootView.findViewById(R.id.booklist_collect_num_tv);
        commentNumTv = (TextView) headRootView.findViewById(R.id.booklist_comment_num_tv);
        likeNumTv = (TextView) headRootView.findViewById(R.id.booklist_like_num_tv);
        tagTv = (TextView) headRootView.findViewById(R.id.booklist_tag_tv);
        userNameTv = (TextView) headRootView.findViewById(R.id.booklist_username_tv); // 用户名
        userLevelTv = (TextView) headRootView.findViewById(R.id.booklist_user_level_tv); // 等级
        introduceTv = (TextView) headRootView.findViewById(R.id.booklist_intruduce_tv); // 书籍描述
        introduceDeployTv = (TextView) headRootView.findViewById(R.id.booklist_intruduce_deploy); // 展开

        askBookListTv = (TextView) headRootView.findViewById(R.id.ask_booklist_tv); // 如何创建歌单提示
        selfDivideLine = headRootView.findViewById(R.id.self_default_divide_h_line); // 分割线
        avatarView = (CircleImageView) headRootView.findViewById(R.id.avatar_iv); // 用户头像
        introduceMenuView = (BookShelfMenuView) headRootView.findViewById(R.id.intuduce_iv);
        // Gives the introduction menu view two sizes, 75 dp and 10 dp in pixels, plus its image
        // loaded through VolleyLoader.
        introduceMenuView.setData(
                Util.dipToPixel(getActivity(), 75),
                Util.dipToPixel(getActivity(), 10),
                VolleyLoader.getInstance().get(getActivity(),
                        R.drawable.booklist_intuduce_iv));
        introduceContainer = (LinearLayout) headRootView.findViewById(R.id.head_intruduce_ll);

        headDetailView = (ViewHeadDetail) headRootView.findViewById(R.id.head_view_iv);

        introduceHideTv = (TextView) headRootView.findViewById(R.id.booklist_intrudcue_hide_tv);
        // Uses the same id as replenishEmptyView, but it is looked up in the header, so it is a
        // different view.
        headDefaultView = (ViewCenterDrawableTV) headRootView.findViewById(R.id.replenish_default_tv);
        // The header is added as a list header before the title bar and scroll bindings further
        // down.
        listView.addHeaderView(headRootView);
        introduceLayout = headRootView.findViewById(R.id.booklist_intruduce_ll);
        // 记录展开高度
        unfoldHeight = headDetailView.height - Util.dipToPixel(getActivity(), 50);


        // title
        titleBar = (TitleBarLayout) rootView.findViewById(R.id.detail_title_bar);
        emptyTv = (TextView) rootView.findViewById(R.id.tv_empty);

        titleBar.getToolbar().setNavigationIcon(R.drawable.titlebar_navi_back_icon);
        titleBar.getToolbar().setTitleTextColor(Color.BLACK);
        titleBar.getToolbar().setTintColor(Color.BLACK);
        // Status bar padding follows getIsImmersive, the same value isTranslucentStatus returns.
        titleBar.getToolbar().setStatusBarPadded(getIsImmersive());
        titleBar.getToolbar().setNavigationOnClickListener(new FinishClickListener(this));
        titleBar.setStatusBarAdjust(true);
        titleBar.getToolbar().setStatusBarPadded(getIsImmersive());
        // The trends view is added to the end of the toolbar and registered with PlayEntryViews;
        // onDestroy unregisters it.
        playTrendsView = new PlayTrendsView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playTrendsView.setLayoutParams(params);
        playTrendsView.setDefaultPadding();
        playTrendsView.setApplyTheme(false);
        titleBar.getToolbar().addEndView(playTrendsView);
        PlayEntryViews.register(playTrendsView);


        // The container stays GONE until showEditWindow decides whether the owner's edit bar or
        // this container is shown.
        replenishContainer = (ViewReplenishContainer) rootView.findViewById(R.id.replenish_container_ll);
        replenishContainer.setFragment(this);
        replenishContainer.setVisibility(View.GONE);
        loadingProgressBar = (BallProgressBar) rootView.findViewById(R.id.loading_progressBar);
        statusView = rootView.findViewById(R.id.status);
        // statusView is colored with the platform status bar color, but it only shows when the
        // status bar is translucent.
        statusView.setBackgroundColor(DeviceUtil.getStatusBarColor());
        // ------------ header view 结束 ------------------

        // 沉浸式半透明头部适配
        View headerView = headRootView.findViewById(R.id.head_fl);
        // With a translucent status bar of, for example, 24 px, the header grows by 24 px, gets a
        // top inset of 24, and statusView becomes visible and 24 px tall. Otherwise statusView is
        // GONE.
        int translucentTopInset = 0;
        if (isTranslucentStatus()) {
            translucentTopInset = Util.getStatusBarHeight();
            ViewHeadDetail headViewDetail = (ViewHeadDetail) headerView.findViewById(R.id.head_view_iv);
            headViewDetail.getLayoutParams().height += translucentTopInset;
            headViewDetail.setTopInset(translucentTopInset);
            statusView.setVisibility(View.VISIBLE);
            statusView.getLayoutParams().height = translucentTopInset;
        } else {
            statusView.setVisibility(View.GONE);
        }


        // The list receives the toolbar and its height so it can drive the title bar while
        // scrolling.
        listView.bindTitleBar(titleBar.getToolbar(), titleBar.getTitleBarHeight());
        listView.setHeadView(headerView);
        listView.setHeadBackgroundColor(DeviceUtil.getBackgroundColor());
        listView.setTopOffset(translucentTopInset > 0 ? 0 : translucentTopInset);
        // The fragment receives scroll callbacks as CustomListView.OnScrollListener.
        listView.setScrollListener(this);
    }

    private View statusView;

    /**
     * 添加补充书籍加载的数目<br/>
     * <b>用于{@link ListLayoutView}</b>
     *
     * @param count
     */
    protected void addLoadedCount(int count) {
        // 当post最后一条数据的时候再停止加载
        if (!canLoadMore) {
            // Once canLoadMore is false, counts are ignored, so postRefreshUi runs at most once
            // per cycle until resetAndReload sets canLoadMore to true again.
            return;
        }

        this.loadedCount += count;
        // Example: with bookTotalCount 25, adding 10, 10 and 10 gives 10 and then 20, which keep
        // loading, and then 30, which is at least 25, so loading stops and the footer is built.
        if (this.loadedCount < this.bookTotalCount) {
            this.canLoadMore = true;
        } else {
            this.canLoadMore = false;
            postRefreshUi();
        }
    }

    protected void postAdditionList(ArrayList addBooks) {
        // The runnable is posted to the fragment's handler with this fragment and the list it
        // should add to the adapter.
        getHandler().post(new AdapterRefreshRunnable(this, addBooks));
    }

    protected void postRefreshUi() {
        // Nothing happens while no data has been parsed.
        if (bookListDetail != null) {
            if (null != bookListDetail.additionBooks && bookListDetail.additionBooks.size() > 0) {
                // A new adapter is built from the parsed addition books together with the list's
                // id, name and cover.
                replenishAdapter = new ReplenishAdapter(getActivity(),
                        bookListDetail.additionBooks, bookListId, bookListDetail.info.name, bookListDetail.info.cover);
                replenishListView.setAdapter(replenishAdapter);
                replenishAdapter.notifyDataSetChanged();

                // The "load more" row appears only when more than three addition books exist. For
                // example, an additionCount of 5 adds a row showing 5, while 3 adds none.
                if (bookListDetail.info.additionCount > 3) {
                    loadMoreLayout = addLoadMoreView(replenishListView, bookListDetail.info.additionCount);
                }
                listView.showList();

                replenishEmptyView.setVisibility(View.GONE);
                // The supplementary part is added as a list footer, and the list is told more
                // content follows.
                listView.addFooterView(replenishRootView);
                listView.setHasMore(true);
            } else {
                // With no addition books, the edit activity still shows the footer with its empty
                // view; other hosts switch the list to its empty state.
                if (getActivity() instanceof ActivityDetailEdit) {
                    listView.showList();

                    replenishEmptyView.setVisibility(View.VISIBLE);
                    listView.addFooterView(replenishRootView);
                } else {
                    listView.showEmpty();
                }
            }
        }
    }


    /**
     * 增加加载更多
     *
     * @param
     * @return
     */
    protected RelativeLayout addLoadMoreView(ViewGroup viewGroup, int num) {
        // The row's text comes from a template formatted with num by IMenu.file2ShelfHTML. The row
        // is added at full width and 45 dp high, and its clicks go to clickListener, where
        // handleClick matches it as loadMoreLayout.
        RelativeLayout rl = (RelativeLayout) LayoutInflater
                .from(IreaderApplication.getInstance()).inflate(
                        R.layout.booklist_detail_item_load_more, null);
        TextView loadMore = (TextView) rl
                .findViewById(R.id.click_load_more_tv);

        String template = APP.getString(R.string.booklist_detail_load_more);

        // 对最终字符串修改颜色
        String finalText = IMenu.file2ShelfHTML(template, num);

        loadMore.setText(finalText);

        viewGroup.addView(rl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                Util.dipToPixel2(getActivity(), 45)));

        rl.setOnClickListener(clickListener);
        return rl;
    }

    /**
     * 分享歌单
     */
    protected void shareBookList() {
        // The analytics event is sent before any check below, so it is logged even when sharing is
        // then refused.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("", bookListId);
        map.put("pos", "bklist");
        BEvent.event("share", map);

        // Checks run in order. A limited account returns silently; a list whose checkStatus is
        // "check" and a list that is not "public" each show a toast; a list with no books shows
        // the cannot-share toast.
        if (CommentPermissionUtil.isLimited()) {
            return;
        }
        if (bookListDetail != null && "check".equalsIgnoreCase(bookListDetail.checkStatus)) {
            APP.showToast(R.string.booklist_detail_share_prompt);
            return;
        }
        if (bookListDetail != null && !"public".equalsIgnoreCase(bookListDetail.info.publicStatus)) {
            APP.showToast(R.string.booklist_share_not_support);
            return;
        }
        if (bookListDetail != null && bookListDetail.books != null && bookListDetail.books.size() > 0) {
            // The first book's cover becomes the share image.
            BookEditItem book = (BookEditItem) bookListDetail.books.get(0);
            if (book != null) {
                // The link joins URL_BOOKLIST_SHARE with info.id, written twice, and "&act=share",
                // and then passes through URL.appendURLParam.
                String url = URL.URL_BOOKLIST_SHARE
                        + bookListDetail.info.id
                        + ""
                        + bookListDetail.info.id + "&act=share";
                url = URL.appendURLParam(url);
                // The share title is the my_booklist_my string, a colon and the list name; the
                // description is the introduction.
                JSONObject obj = CommentPermissionUtil.buildShareObject(APP.getString(R.string.my_booklist_my) + ":"
                                + bookListDetail.info.name,
                        bookListDetail.info.introduce,
                        url,
                        book.coverUrl);
                Share.getInstance().shareWeb(getActivity(), obj, new OldShareCallback());
            } else {
                APP.showToast(APP.getString(R.string.booklist_detail_can_not_share));
            }

        } else if (bookListDetail != null && (bookListDetail.books == null || bookListDetail.books.size() == 0)) {
            APP.showToast(APP.getString(R.string.booklist_detail_can_not_share));
        }
    }

    @SuppressLint("")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch except REQUEST_ADD_BOOK reloads the page when a network is available,
        // resetting the blur state first so new covers are blurred again.
        switch (requestCode) {
            case REQUEST_ADD_BOOK:
                // data may be null when the add screen returns without a result; it is passed on
                // as it is.
                replenishContainer.addBookFromIntent(data);
                break;
            case 4354:
                sBookListChanged = true;
                if (DeviceInfor.getNetType(getActivity()) != -1) {
                    resetBlurState();// 防止编辑歌单后，模糊不刷新
                    resetAndReload();
                }
                break;

            case 4355:
                if (data != null && bookListDetail != null) {
                    // The current count is the default, so a result without a "commentCount" extra
                    // keeps it.
                    bookListDetail.commentCount = data.getIntExtra("commentCount",
                            bookListDetail.commentCount);
                    // In ActivityOnline the count follows a label and a space; in the edit
                    // activity only the number is shown.
                    if (getActivity() instanceof ActivityOnline) {
                        if (commentNumTv != null) {
                            commentNumTv.setText(APP.getString(R.string.booklist_detail_comment_reduce) + " " + bookListDetail.commentCount);
                        }
                    } else if (getActivity() instanceof ActivityDetailEdit) {
                        if (commentNumTv != null) {
                            commentNumTv.setText("" + bookListDetail.commentCount);
                        }
                    }

                }
                if (DeviceInfor.getNetType(getActivity()) != -1) {
                    resetBlurState();
                    resetAndReload();
                }
                break;

            case 4359:
                sBookListChanged = true;
                if (DeviceInfor.getNetType(getActivity()) != -1) {
                    resetBlurState();// 防止编辑歌单后，模糊不刷新
                    resetAndReload();
                }
                break;
            case 4361:
                if (bookListDetail != null && data != null) {
                    // getStringExtra gives null when the extra is absent, and that null replaces
                    // publicStatus.
                    bookListDetail.info.publicStatus = data.getStringExtra(KEY_CAN_SHARE);
                }
                if (DeviceInfor.getNetType(getActivity()) != -1) {
                    resetBlurState();// 防止编辑歌单后，模糊不刷新
                    resetAndReload();
                }
                break;
            case 28672:
                // The container is told whether the login screen returned RESULT_OK before the
                // reload starts.
                replenishContainer.onLoginFinished(resultCode == Activity.RESULT_OK);
                if (DeviceInfor.getNetType(getActivity()) != -1) {
                    resetBlurState();
                    resetAndReload();
                }
                break;
            default:
                // Request code 4358 from handleClick's add-book branch ends up here, so returning
                // from the add screen reloads the list.
                if (DeviceInfor.getNetType(getActivity()) != -1) {
                    resetBlurState();
                    resetAndReload();
                }
                break;
        }
    }

    /** runs on the UI thread; an answer that comes after the fragment left its activity is dropped */
    final void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    // 为了方便在线程里写，单独抽出来了个runable
    final void runRefreshOnUi() {
        // 刷新数据
        runOnUi(new ResetLoadingRunnable(this));
    }


    /**
     * Puts paging and counts back to their start values and rebinds the listeners. Because
     * isRefresh is true, the request shows no loading bar and the result does not hide it.
     */
    protected void resetAndReload() {
        replenishPage = 1;
        canLoadMore = true;
        loadedCount = 0;
        bookTotalCount = 0;
        dataLoaded = false;
        setClickListeners();
        requestBookList(true);
    }

    protected boolean isBookLimitReached() {
        // Counts through info.getBookCount and only when a books list exists. At 300 or more, a
        // toast is shown and the add flow stops.
        if (bookListDetail.books != null && bookListDetail.info.getBookCount() >= 300) {
            APP.showToast(R.string.booklist_most_add_book_numbers);
            return true;
        }
        return false;
    }

    /**
     * 去添加书籍
     */
    protected void gotoAddBook(int requestSource, int requestCode) {
        // A limited account or a full list stops here, before the add screen opens.
        if (CommentPermissionUtil.isLimited()) {
            return;
        }
        if (isBookLimitReached()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityBookListAddBook.class);
        int listId = 0;

        try {
            // A non-numeric or null id leaves listId at 0. For example, "123" is sent as 123,
            // while "abc" is sent as 0.
            listId = Integer.parseInt(bookListId);
        } catch (Exception ignore) {
        }
        intent.putExtra("BOOK_LIST_ID", listId);
        intent.putExtra("FROM_SOURCE", requestSource);
        intent.putExtra("BOOK_LIST_NAME", bookListDetail.info.name);
        intent.putExtra("BOOK_LIST_BOOK_COUNT",
                bookListDetail.info.getBookCount());
        // Started from the fragment, so the result comes back to onActivityResult with the same
        // request code.
        startActivityForResult(intent, requestCode);
        // The slide transition is applied to APP.getCurrActivity(), not to getActivity().
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * 在UI线程中执行
     */
    protected void updateEditBar() {
        // DetailBindRunnable goes through runOnUi, so binding is dropped once the fragment has
        // left its activity.
        runOnUi(new DetailBindRunnable(this));
    }

    /**
     * 测量TextView文字的宽度
     *
     * @param textView
     * @return
     */
    public static float measureTextWidth(TextView textView) {
        // Measures with a new Paint that has only the view's text size set, so the width reflects
        // the default paint settings for everything else.
        Paint localPaint = new Paint();
        localPaint.setTextSize(textView.getTextSize());
        return localPaint.measureText(textView.getText().toString());
    }

    protected void setTopDrawable(TextView mTextView, int resID) {
        Drawable drawable = getResources().getDrawable(resID);
        // setCompoundDrawables draws with the bounds as given, so the intrinsic size is set first
        // or the drawable would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        mTextView.setCompoundDrawables(null, drawable, null, null);
    }

    // ------------- 点击事件函数 开始 ---------------

    protected void setClickListeners() {
        // 加载失败或无网点击重试加载
        noNetView.setOnClickListener(clickListener);

        // All header counters share one listener. resetAndReload calls setClickListeners again,
        // which sets the same listener once more.
        collectNumTv.setOnClickListener(clickListener); // 收藏
        commentNumTv.setOnClickListener(clickListener); // 评论
        likeNumTv.setOnClickListener(clickListener); // 赞
        shareNumTv.setOnClickListener(clickListener); // 分享
        headDetailView.setOnClickListener(clickListener); // 侧边图片
        headRootView.findViewById(R.id.head_intruduce_ll).setOnClickListener(clickListener); // 介绍文字
        titleBar.setOnClickListener(clickListener);
    }

    // 以下是自己的歌单button
    private LinearLayout editContainer; // 编辑按钮的容器
    private Button editButton;
    private LinearLayout addBookLayout; // 加号 + 歌名的容器

    final void showEditWindow() {
        // The owner check needs a non-empty creator name that matches the logged-in account name
        // in any letter case. The owner sees the edit bar and the supplementary container is
        // hidden; everyone else sees that container.
        if (bookListDetail != null && !TextUtils.isEmpty(bookListDetail.userName) && isCurrentUserOwner()) {
            editContainer = (LinearLayout) rootView.findViewById(R.id.detail_edit_container);
            editButton = (Button) rootView
                    .findViewById(R.id.booklist_edit_bt);
            addBookLayout = (LinearLayout) rootView
                    .findViewById(R.id.detail_edit_add_book);

            editContainer.setVisibility(View.VISIBLE);
            replenishContainer.setVisibility(View.GONE);

            // The edit button gets its own listener. The add-book row uses the shared listener,
            // which handleClick maps to gotoAddBook(SOURCE_DETAIL, 4358).
            editButton.setOnClickListener(new EditClickListener(this));
            addBookLayout.setOnClickListener(clickListener);
        } else {
            replenishContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 判断歌单的主人是不是自己
     *
     * @return
     */
    private boolean isCurrentUserOwner() {
        // Compares names ignoring case and returns false while no data is loaded.
        return bookListDetail != null && bookListDetail.userName != null
                && bookListDetail.userName.equalsIgnoreCase(Account.getInstance().getUserName());
    }

    // ------------- 点击事件函数 结束 ---------------

    // ---------- 数据备份恢复 开始 ------------
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // bookListDetail is saved as a Serializable, together with the two counts that
        // onCreateView reads back.
        outState.putSerializable("data", bookListDetail);
        outState.putInt("mTotalAddBooks", additionTotal);
        outState.putInt("mTotalCount", bookTotalCount);

        outState.putInt("firstItemPosition", listView.getFirstVisiblePosition());
        outState.putFloat("progress", listView.getScrollProgress());
        // The first visible child's top offset keeps the exact pixel position; with no children, 0
        // is saved.
        outState.putInt("firstItemTop", listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Nothing to restore on a fresh start.
        if (savedInstanceState == null) return;

        int firstItemPosition = savedInstanceState.getInt("firstItemPosition", 0);
        int firstItemTop = savedInstanceState.getInt("firstItemTop", 0);
        float scrollProgress = savedInstanceState.getFloat("progress", 0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the selection is set now and again after layout through
            // ScrollRestoreRunnable with the same position and offset.
            listView.setSelectionFromTop(firstItemPosition, firstItemTop);
            listView.post(new ScrollRestoreRunnable(this, firstItemPosition, firstItemTop));
        }

        // On every version, the saved scroll progress is reapplied 100 ms later through
        // ScrollOffsetRunnable.
        getHandler().postDelayed(new ScrollOffsetRunnable(this, scrollProgress), 100);
    }

    // ---------- 数据备份恢复 结束 ------------

    /**
     * 设置视图隐藏
     *
     * @param view 需要隐藏的view
     * @param gone 为true时设为GONE，否则设为INVISIBLE
     */
    void hideView(View view, boolean gone) {
        if (view == null) return;
        // Only a visible view is changed, so a view that is already hidden keeps its state; null
        // is ignored.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(gone ? View.GONE : View.INVISIBLE);
        }
    }

    /**
     * 设置视图显示
     *
     * @param view
     */
    private void showView(View view) {
        if (view == null) return;
        // Sets VISIBLE only when needed; null is ignored.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    // /////////////////// 以下为网络请求

    protected BookListRequest bookListRequest;

    protected View noNetView;

    /**
     * 获取歌单信息，包括歌单详情和歌单下书籍
     */
    protected void requestBookList(final boolean isRefresh) {
        // Created on first use and reused for later detail requests; like and collect use their
        // own new requests.
        if (null == bookListRequest) {
            bookListRequest = new BookListRequest();
        }

        // A retry or reload always hides the no-network view first, as GONE.
        hideView(noNetView, true);
        // 如果是从onSaveInstance恢复>直接重载数据
        if (restoring) {
            // Binds the restored data without a request; onBookListLoaded skips parsing while
            // restoring.
            onBookListLoaded(false);
            return;
        }

        // 如果不是刷新，则显示进度条
        if (!isRefresh) {
            // The loading bar is shown only for a first load; refreshes keep the current content
            // on screen.
            showView(loadingProgressBar);
        }

        // The callback carries isRefresh so the result path knows whether to hide the loading bar.
        bookListRequest.request(bookListId, "false", new DetailDataCallback(this, isRefresh));
    }

    final void onBookListLoaded(boolean isRefresh) {
        // While restoring, parsing is skipped and the restored bookListDetail goes straight to
        // updateEditBar.
        if (!restoring) {
            if (!isRefresh) {
                // 隐藏进度条
                hideView(loadingProgressBar, true);
            }

            // 返回数据为空时不更新数据
            if (StringUtil.isEmpty(responseData)) return;

            // Each parse replaces bookListDetail and bookTotalCount from the current responseData.
            parseBookListJson(responseData);
        }
        updateEditBar();
    }

    /**
     * Returns "false" here; subclasses may override it.
     */
    protected String getCanShareFlag() {
        return "false";
    }

    private void likeBookList() {

        // Liking needs loaded data, an account that is not limited, and canLike equal to "true" in
        // any letter case; otherwise the tap does nothing.
        if (bookListDetail == null || CommentPermissionUtil.isLimited() || !"true".equalsIgnoreCase(bookListDetail.canLike)) {
            return;
        }

        BookListRequest request = new BookListRequest();
        request.like(bookListId, new LikeResponseCallback(this));
    }

    private void collectBookList() {
        // Taps within 800 ms of the previous one are dropped by Util.doubleClickFilter.
        if (bookListDetail == null
                || CommentPermissionUtil.isLimited()
                || Util.doubleClickFilter(800)) {
            return;
        }
        if (bookListDetail != null && "check".equalsIgnoreCase(bookListDetail.checkStatus)) {
            APP.showToast(R.string.booklist_detail_collect_prompt);
            return;
        }
        // canCollect picks the direction: "true" sends a collect request, and any other value
        // sends a cancel request.
        if ("true".equalsIgnoreCase(bookListDetail.canCollect)) {
            BookListRequest request = new BookListRequest();
            request.collect(bookListId, new CollectResponseCallback(this));
        } else {
            BookListRequest request = new BookListRequest();
            request.cancelCollect(bookListId, new CollectCancelCallback(this));
        }
    }

    @Override
    public boolean isTranslucentStatus() {
        // Follows getIsImmersive; needsetFitsSystemWindows below returns the opposite value.
        return getIsImmersive();
    }

    @Override
    public boolean needsetFitsSystemWindows() {
        return !isTranslucentStatus();
    }

    @Override
    public void onStatusBarModeChange(boolean light) {
        // Stored so onResume can apply the same mode again later.
        this.statusBarMode = light;
        getCoverFragmentManager().setStatusBarMode(light);
    }

    /**
     * 点击方法
     *
     * @param view
     */
    protected void handleClick(View view) {
        // Clicks are matched by view identity against the fields set in initViews, showEditWindow
        // and addLoadMoreView.
        if (view == collectNumTv) {
            collectBookList();
        } else if (view == shareNumTv) {
            shareBookList();
        } else if (view == commentNumTv) {
            // Opening comments needs a list id and a list name; otherwise the tap is ignored.
            if (bookListDetail == null || TextUtils.isEmpty(bookListId)
                    || TextUtils.isEmpty(bookListDetail.info.name)) {
                return;
            }
            CommentLauncher.startCommentList(getActivity(), bookListId,
                    bookListDetail.info.name, bookListDetail.info.canAdd);

        } else if (view == likeNumTv) {
            likeBookList();
        } else if (view == addBookLayout) {
            gotoAddBook(SOURCE_DETAIL, 4358);
        } else if (view == loadMoreLayout) {
            if (bookListDetail == null || TextUtils.isEmpty(bookListId) || TextUtils.isEmpty(bookListDetail.info.name)) {
                return;
            }
            // Opens the supplementary list with the total addition count, the list's id and name,
            // and whether adding is allowed.
            BookListLauncher.startBookListReplenish(APP.getCurrActivity(), bookListDetail.info.additionCount, bookListId, bookListDetail.info.name,
                    bookListDetail.info.canAdd);
        } else if (view == noNetView) { // 无网或刷新失败点击图片重新刷新
            // A retry with no network only shows a toast; otherwise a first-load request runs
            // again, with the loading bar shown.
            if (DeviceInfor.getNetType(getActivity()) == -1) {
                APP.showToast(R.string.booklist_nonet_toast);
            } else {
                requestBookList(false);
            }
        } else if (view == headDetailView) {
            // The introduction panel is toggled by the tag on introduceMenuView. A null tag or
            // "false" opens it, logging "1"; "true" closes it, logging "0".
            Object tag = introduceMenuView.getTag();
            if (tag == null) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("", "1");
                BEvent.event("bklistDetail_click", map);

                introduceMenuView.setTag("true");
                introduceContainer.setVisibility(View.VISIBLE);
                introduceMenuView.startAnim();
                // 歌单介绍滑动动画
                Animation bookshelfMenuEnterAnim = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.anim_bookshelf_menu_enter);
                // Enter animation: an overshoot with tension 1.5 lasting 250 ms.
                bookshelfMenuEnterAnim.setInterpolator(new OvershootInterpolator(
                        1.5f));
                bookshelfMenuEnterAnim.setDuration(250);
                introduceContainer.startAnimation(bookshelfMenuEnterAnim);
            } else if ("true".equalsIgnoreCase((String) tag)) {

                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("", "0");
                BEvent.event("bklistDetail_click", map);


                introduceMenuView.setTag("false");
                introduceMenuView.endAnim();

                // 箭头变化
                introduceDeployTv.setText(APP.getString(R.string.booklist_detail_deploy));
                // Closing the panel also collapses the expanded text and sets its tag to "false",
                // so the next tap on the text expands it again.
                introduceLayout.setTag("false");
                introduceHideTv.setVisibility(View.GONE);

                // 歌单介绍滑动动画
                Animation bookshelfMenuEnterAnim = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.options_panel_exit);
                bookshelfMenuEnterAnim.setInterpolator(new OvershootInterpolator(
                        1.5f));
                bookshelfMenuEnterAnim.setDuration(250);
                // The container stays VISIBLE here; AnimationEndListener receives the end of the
                // exit animation.
                bookshelfMenuEnterAnim.setAnimationListener(new AnimationEndListener(this));

                introduceContainer.startAnimation(bookshelfMenuEnterAnim);
            } else {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("", "1");
                BEvent.event("bklistDetail_click", map);

                introduceMenuView.setTag("true");
                introduceContainer.setVisibility(View.VISIBLE);
                introduceMenuView.startAnim();
                // 歌单介绍滑动动画
                Animation bookshelfMenuEnterAnim = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.anim_bookshelf_menu_enter);
                bookshelfMenuEnterAnim.setInterpolator(new OvershootInterpolator(
                        1.5f));
                bookshelfMenuEnterAnim.setDuration(250);
                introduceContainer.startAnimation(bookshelfMenuEnterAnim);
            }
        } else if (view == introduceLayout) {
            // The text section is toggled by its own tag. A null tag or "false" shows the full
            // introduction with the "up" label; "true" hides it with the "deploy" label.
            Object tag = introduceLayout.getTag();

            if (tag == null) {
                introduceDeployTv.setText(APP.getString(R.string.booklist_detail_up));
                introduceLayout.setTag("true");
                introduceHideTv.setVisibility(View.VISIBLE);
                introduceHideTv.setText(bookListDetail.info.introduce);
            } else if ("true".equalsIgnoreCase((String) tag)) {

                introduceDeployTv.setText(APP.getString(R.string.booklist_detail_deploy));
                introduceLayout.setTag("false");
                introduceHideTv.setVisibility(View.GONE);
            } else {
                introduceDeployTv.setText(APP.getString(R.string.booklist_detail_up));
                introduceLayout.setTag("true");
                introduceHideTv.setVisibility(View.VISIBLE);
                introduceHideTv.setText(bookListDetail.info.introduce);
            }
        }
    }


    void loadBookCoverAt(final int index) {
        // An index outside the books list is ignored.
        if (bookListDetail != null && bookListDetail.books != null && index < bookListDetail.books.size()) {
            BookEditItem item = (BookEditItem) bookListDetail.books.get(index);

            // The local cover path is derived from the cover URL and set on the header before the
            // bitmap is available.
            String path = FileDownloadConfig.getDownloadFullIconPathHashCode(item.coverUrl);
            headDetailView.setCover(index, path);

            Bitmap bmp = VolleyLoader.getInstance().getCachedBitmap(path);
            // A cached bitmap that BitmapUtil finds invalid, or a missing one, is fetched through
            // VolleyLoader; CoverImageListener receives the index of the slot to fill.
            if (BitmapUtil.isInvalid(bmp)) {
                VolleyLoader.getInstance().get(item.coverUrl, path,
                        new CoverImageListener(this, index));
            } else {
                setCoverBitmap(index, bmp, path);
            }
        }
    }

    final void setCoverBitmap(final int index, Bitmap bmp, final String path) {
        // The cover fills slot index, and the header is redrawn at once.
        headDetailView.setCoverDrawable(index, new BitmapDrawable(bmp));
        headDetailView.invalidate();

        // The first cover whose file blurs successfully becomes the drawable at slot 4; later
        // covers skip the blur until resetBlurState.
        if (!blurred) {
            try {
                // A null result or a Throwable leaves blurred false, so the next cover that
                // arrives tries the blur again.
                Bitmap result = ImageBlur.blurFileWithTint(getActivity(), path, 13);
                if (result != null) {
                    headDetailView.setCoverDrawable(4, new BitmapDrawable(result));
                    blurred = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置模糊状态
     */
    private void resetBlurState() {
        // Lets the next setCoverBitmap call redo the blur.
        blurred = false;
    }

    /**
     * Field-name constants for the book list payload. KEY_BOOKS, KEY_ADDITION_BOOKS and
     * KEY_ADDITION_TOTAL match the names parseBookListJson reads.
     */
    class BookListDetailKeys {
        static final String KEY_UPDATE_TIME = "update_time";

        static final String KEY_ID = "";
        static final String KEY_COMMENT_NUM = "comment_num";
        static final String KEY_TOTAL = "total";

        static final String KEY_DESCRIPTION = "";
        static final String KEY_CAN_ADD = "can_add";
        static final String KEY_CREATE_TIME = "create_time";
        static final String KEY_NAME = "name";
        static final String KEY_IS_PUBLIC = "is_public";

        static final String KEY_COLLECT_NUM = "";
        static final String KEY_COUNT = "count";
        static final String KEY_LIKE = "like";

        static final String KEY_USER_LEVEL = "user_level";
        static final String KEY_ADDITION_BOOKS = "addition_books";
        static final String KEY_ADDITION_TOTAL = "total";
        static final String KEY_BOOKS = "books";
        static final String KEY_USER_NAME = "user_name";
        static final String KEY_SHARE_NUM = "";
        static final String KEY_TAGS = "tags";
        static final String KEY_TYPE = "type";
        static final String KEY_IS_FAVORITE = "";
        static final String KEY_FAVORITE_ABLE = "favorite_able";
        static final String KEY_AVATAR = "avatar";
        static final String KEY_STATUS = "status";

        BookListDetailKeys() {
        }
    }

    /**
     * Field-name constants for a single book entry in the payload.
     */
    class BookItemKeys {
        static final String KEY_NICK_NAME = "nick_name";
        static final String KEY_ID = "";
        static final String KEY_NAME = "name";
        static final String KEY_BOOK_ID = "book_id";
        static final String KEY_CONTENT = "";
        static final String KEY_LIKE_NUM = "like_num";

        BookItemKeys() {
        }
    }

    /**
     * Field-name constants for a book's info object.
     */
    class BookListInfoKeys {
        static final String KEY_LIKABLE = "likable";

        static final String KEY_ID = "";
        static final String KEY_COVER = "cover";
        static final String KEY_DESCRIPTION = "";
        static final String KEY_CATEGORY = "";
        static final String KEY_RECOMMEND = "";
        static final String KEY_NAME = "name";
        static final String KEY_LIKE = "like";
        static final String KEY_COPYRIGHT = "copyright";
        static final String KEY_AUTHOR = "author";
        static final String KEY_READABLE = "readable";
        static final String KEY_STATUS = "";
        static final String KEY_IS_REMOVED = "is_removed";
        static final String KEY_CAN_ADD_BOOKSHELF = "can_add_bookshelf";

        BookListInfoKeys() {
        }
    }

    @Override
    public void onNightChanged() {
        // The list redraws its own colors when night mode changes.
        listView.refreshNightMode();
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowsMode) {
        super.onMultiWindowModeChanged(inMultiWindowsMode);
        if (replenishContainer != null) {
            // The container's keyboard is enabled only while in multi-window mode;
            // replenishContainer may be null if the view was never built.
            replenishContainer.setKeyboardEnabled(inMultiWindowsMode);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the register call in initViews.
        PlayEntryViews.unregister(playTrendsView);
        super.onDestroy();
        // Puts the cover fragment manager back to mode true, the same value statusBarMode starts
        // with.
        getCoverFragmentManager().setStatusBarMode(true);
    }

}
