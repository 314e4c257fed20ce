/*
 * Provides the search panel used while adding books to a book list. After construction, init must
 * be called to create the main-thread handler and the adapters and to inflate and wire the views.
 * searchWithType checks the keyword and resets paging, and requestSearch then asks
 * BookListSearchService for the next page of the query, with BookSearchResultListener as the
 * callback. showState switches between the result list, error, empty and suggestion views. The
 * paging fields and views are package-visible so that the separate listener classes can read and
 * update them.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.CoverDrawableProvider;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.ui.general.RoundRectDrawable;
import com.torbedor.read.school.R;

import java.util.ArrayList;

public class BookListSearchBookFrameLayout extends FrameLayout {

	ActivityBookListAddBook addBookActivity;
	private int mode ;
	/**
	 * Holds the last accepted query and its type; reload and later pages reuse them through
	 * requestSearch.
	 */
	String searchKey = "";
	int searchType = 0;
	Handler mainHandler = null;
	View loadMoreView = null;
	EditText inputView = null;
	AnimationDrawable loadingAnimation = null;
	ArrayList<BookListModels.BookListItem> results = new ArrayList<BookListModels.BookListItem>();
	/**
	 * Counts pages already loaded. requestSearch asks for page + 1, so after resetResults sets it
	 * to 0 the next request fetches page 1.
	 */
	int page = 0;
	boolean hasMore = true;
	/**
	 * Set to true just before each request is sent and cleared by resetResults when a new query
	 * starts.
	 */
	boolean loading = false;
	/**
	 * Replaced by init before it is attached to the list, so the list uses the adapter created in
	 * init.
	 */
	BaseAdapter resultAdapter = new ResultAdapter();

	SearchSuggestAdapter suggestAdapter;

	private static final int PAGE_SIZE = 20;

	LinearLayout reconnectView ;
	View clearView;

	/**
	 * STATE_RESULT and STATE_RESULT_LOADING give identical visibility; the two suggest states
	 * change only resultRoot and suggestList, so the views inside the result root keep whatever an
	 * earlier state set.
	 */
	private static final int STATE_RESULT = 0;
	private static final int STATE_ERROR = 1;
	private static final int STATE_RESULT_LOADING = 2;
	private static final int STATE_EMPTY = 3;
	private static final int STATE_SUGGEST = 4;
	private static final int STATE_SUGGEST_EMPTY = 5;

	private View resultRoot;
	ListView resultList;
	View resultTitle;
	private ListView suggestList;
	private View errorView;
	private View refreshButton;
	private View emptyView;
	int pageType= 0;

	public void setPageType(int type){
		this.pageType = type;
	}

	public BookListSearchBookFrameLayout(Context context) {
		super(context);
	}

	public BookListSearchBookFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BookListSearchBookFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run before any other method: constructors set none of the handler, views or adapters,
	 * so they stay null until here. The scroll, click and text listeners are field initializers
	 * and already exist by this point.
	 */
	public void init(int mode,ActivityBookListAddBook addBookActivity) {
		this.addBookActivity = addBookActivity;
		this.mode = mode;
		// postRefresh posts to this handler, so SearchLoadingHider runs on the UI thread whichever
		// thread calls postRefresh.
		mainHandler = new Handler(Looper.getMainLooper());
		resultAdapter = new ResultAdapter();
		suggestAdapter = new SearchSuggestAdapter(getContext());
		initViews();
	}
	
	public EditText getInputView(){
		return inputView;
	}

	@SuppressLint("InflateParams")
    private void initViews() {

		LayoutInflater inflater = LayoutInflater.from(getContext());

		// Inflated without attaching and then added, so the findViewById calls below can find
		// views inside this subtree.
		View searchResultView = inflater.inflate(R.layout.book_list__search_book_result_view, this, false);
		addView(searchResultView);

		// Becomes the list footer; it holds both the loading animation row and the reconnect row
		// that showLoading toggles.
		loadMoreView = inflater.inflate(R.layout.online_loading_prompt_view, null);
		View animationView = loadMoreView.findViewById(R.id.online_loading_prompt_view__image);
		// Assumes the image's background is an AnimationDrawable; showLoading starts it.
		loadingAnimation = (AnimationDrawable) animationView.getBackground();
		reconnectView = ((LinearLayout)loadMoreView.findViewById(R.id.reConnection));
		reconnectView.setOnClickListener(clickListener);
		
		clearView = findViewById(R.id.book_list__search_book_result_view__clear_view);
		clearView.setOnClickListener(new SearchClearClickListener(this));

		inputView = ((EditText)findViewById(R.id.book_list__search_book_result_view__input_view));
		inputView.addTextChangedListener(textWatcher);
		inputView.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.book_list__search_book_result_view__search_view).setOnClickListener(new SearchButtonClickListener(this));

		resultRoot = findViewById(R.id.book_list__search_book_result_view__result_root);

		resultTitle = findViewById(R.id.book_list__search_book_result_view__search_title);
		((TextView)resultTitle.findViewById(R.id.common_left_title_tv)).setText(R.string.book_list__search_book__result_title);

		resultList = (ListView) findViewById(R.id.book_list__search_book_result_view__list);
		APP.setPauseOnScrollListener(resultList, scrollListener);
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView once an adapter is set.
		resultList.addFooterView(loadMoreView);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchResultItemClickListener(this));

		suggestList = (ListView) findViewById(R.id.book_list__search_book_result_view__suggest_list);
		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(new SuggestItemClickListener(this));

		errorView = findViewById(R.id.book_list__search_book_result_view__error);
		refreshButton = errorView.findViewById(R.id.online_general_error_view__refresh);
		refreshButton.setOnClickListener(new SearchRetryClickListener(this));

		emptyView = findViewById(R.id.book_list__search_book_result_view__empty);
	}

	/**
	 * Sets visibility only and changes no data; an unknown state leaves every view as it was.
	 */
	final void showState(int state){

		switch (state){

		case STATE_RESULT:
		case STATE_RESULT_LOADING:
			resultRoot.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);

			resultTitle.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.VISIBLE);
			suggestList.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);

			break;

		case STATE_ERROR:
			resultRoot.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.VISIBLE);

			resultTitle.setVisibility(View.GONE);
			resultList.setVisibility(View.GONE);
			suggestList.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);

			break;

		// The title stays visible above the empty view while the list is hidden.
		case STATE_EMPTY:

			resultRoot.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);

			resultTitle.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			suggestList.setVisibility(View.GONE);

			break;

		case STATE_SUGGEST:

			resultRoot.setVisibility(View.GONE);
			suggestList.setVisibility(View.VISIBLE);

			break;

		case STATE_SUGGEST_EMPTY:

			resultRoot.setVisibility(View.VISIBLE);
			suggestList.setVisibility(View.GONE);

			break;

		default:
			break;

		}
	}

	/**
	 * Reuses the current searchKey, searchType and page without clearing results, so it repeats
	 * the last request, for example after an error.
	 */
	final void reload(){
		showLoading();
		requestSearch();
	}

	private class ResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			// A position at or past the end, such as one equal to results.size(), yields null
			// instead of throwing.
			if(position >= results.size()) return null;
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			BookListModels.BookListItem info = results.get(position);

			// Rows are recycled. bindBookItem sets the visibility and text of every view it
			// touches, so a reused row does not keep the previous book's buttons or text.
			if(convertView == null){
				convertView =  LayoutInflater.from(getContext()).inflate(R.layout.book_list__book_item_view, parent, false);
			}

			bindBookItem(convertView, info, position);

			return convertView;
		}
	}

	/**
	 * Fills one result row. The key used for containsBook depends on the item's subclass, and that
	 * check decides whether the row shows add or delete.
	 */
	private void bindBookItem(View convertView, BookListModels.BookListItem info, int position) {

		View bookRoot = convertView.findViewById(R.id.book_list__book_item_view__book_root);
		bookRoot.setVisibility(View.VISIBLE);

		ImageView coverView = (ImageView) convertView.findViewById(R.id.book_list__book_item_view__book_icon);
		// The ImageView's current drawable is passed in as the fallback cover.
		Drawable mDefaultCover = coverView.getDrawable();
		coverView.setImageDrawable(new CoverDrawableProvider().getCoverDrawable(getContext(), R.drawable.book_cover_default, info.bookName, "", info.coverUrl, mDefaultCover, coverView));

		TextView bookNameView = (TextView) bookRoot.findViewById(R.id.book_list__book_item_view__book_name);
		bookNameView.setText(PATH.getBookNameNoQuotation(info.bookName));

		// Items that are neither book nor ISBN items keep an empty author and description.
		String author = "";
		String desc = "";
		// By default the key is the numeric id, for example bookId 1024 gives "1024". An ISBN item
		// is keyed as "ISBN:" + isbn instead, for example isbn "123" gives "ISBN:123".
		String bookKey = Integer.toString(info.bookId);

		if(info instanceof BookListModels.BookListBookItem){
			BookListModels.BookListBookItem book = (BookListModels.BookListBookItem)info;
			author = book.author;
			desc = book.description;

		}else if(info instanceof BookListModels.BookListIsbnItem){
			BookListModels.BookListIsbnItem isbn = (BookListModels.BookListIsbnItem)info;
			author = isbn.author;
			bookKey = "ISBN:" + isbn.isbn;
			desc = isbn.description;
		}

		TextView authorView = (TextView) bookRoot.findViewById(R.id.book_list__book_item_view__author);
		authorView.setText(author);

		TextView addButton = (TextView) bookRoot.findViewById(R.id.book_list__book_item_view__add);
		TextView deleteButton = (TextView) bookRoot.findViewById(R.id.book_list__book_item_view__delete);
		// In view-only mode neither button is shown, whatever the list contains.
		if(addBookActivity.isViewOnly()){
			addButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}else{
			// Color 0 is transparent, so these drawables draw only a frame. Add gets a red frame
			// with a darker red variant combined into a pressed-state drawable, and delete gets a
			// single grey frame.
			RoundRectDrawable d1 = new RoundRectDrawable(0);
			d1.setFrameColor(Color.rgb(232, 85, 77));
			d1.setHasFrame(true);
			RoundRectDrawable d2 = new RoundRectDrawable(0);
			d2.setFrameColor(Color.rgb(194, 68, 62));
			d2.setHasFrame(true);
			addButton.setBackgroundDrawable(UiUtil.getPressedStatesDrawable(d1, d2));

			RoundRectDrawable d3 = new RoundRectDrawable(0);
			d3.setFrameColor(Color.rgb(153, 153, 153));
			d3.setHasFrame(true);
			deleteButton.setBackgroundDrawable(d3);
			// books already in the list show the delete button instead of add
			if(addBookActivity.containsBook(bookKey)){
				addButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.VISIBLE);
			}else{
				addButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
			}
		}

		TextView descView = (TextView) bookRoot.findViewById(R.id.book_list__book_item_view__description);
		// The description is rendered as HTML, so tags in the text are applied rather than shown.
		descView.setText(Html.fromHtml(desc));
	}

	private void requestSearch(){

		loading = true;
		// Requests PAGE_SIZE items for page + 1. For example, with page 2 it asks for page 3 of 20
		// items.
		BookListSearchService.getInstance().search(searchKey, searchType, page + 1, PAGE_SIZE, new BookSearchResultListener(this));
	}

	void search(String keyWord){
		searchWithType(keyWord, 0);
	}

	void searchWithType(String keyWord, int type){

		// A null keyword, or one that is blank after trimming (for example "  " becomes ""), only
		// shows a toast and leaves the current results and query as they are.
		if(keyWord == null){
			APP.showToast(getContext().getString(R.string.book_list_general__input_null));
			return;
		}

		keyWord = keyWord.trim();
		if(TextUtils.isEmpty(keyWord)){
			APP.showToast(getContext().getString(R.string.book_list_general__input_null));
			return;
		}

		// Paging is reset before the new key is stored, so the first request for the new query is
		// page 1 with empty results.
		resetResults();
		searchKey = keyWord;
		searchType = type;

		UiUtil.hideVirtualKeyboard(getContext(), inputView);

		// The footer is shown and the adapter notified so the cleared list is drawn empty, with
		// the spinner, while the request is in flight.
		loadMoreView.setVisibility(View.VISIBLE);
		showState(STATE_RESULT);
		resultAdapter.notifyDataSetChanged();

		showLoading();

		requestSearch();
	}

	private void resetResults(){
		results.clear();
		page = 0;
		hasMore = true;
		loading = false;
	}

	/**
	 * Shows the spinner row and hides the reconnect row in the footer.
	 */
	private void showLoading(){
		loadingAnimation.start();
		loadMoreView.findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
		reconnectView.setVisibility(View.GONE);
	}

	/**
	 * Can be called off the UI thread; the work is posted to mainHandler.
	 */
	final void postRefresh(){

		mainHandler.post(new SearchLoadingHider(this));
	}

	private AbsListView.OnScrollListener scrollListener = new SearchResultScrollListener(this);

	private View.OnClickListener clickListener = new SearchReconnectClickListener(this);

	private TextWatcher textWatcher = new SearchTextWatcher(this);

}
