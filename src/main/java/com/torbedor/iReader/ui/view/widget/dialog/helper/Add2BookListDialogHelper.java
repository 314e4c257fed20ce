/*
 * Builds the content of an add-to-book-list dialog, where tapping an unselected book list adds the
 * given books to it and tapping a selected one opens it. It also has a static method that shows a
 * dialog for creating a new book list. The caller supplies the first page of lists. A scroll
 * listener then pages in more lists, 10 at a time, through BookListSearchService, and a footer row
 * shows either a loading animation or a reconnect row. Service callbacks are posted to the main
 * looper before they touch views. The shared fields isLoading, hasMore and nextOffset keep the
 * scroll listener from starting a second fetch while one is running, and stop paging once the
 * total is reached.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.BookListItem;
import com.torbedor.iReader.online.ui.booklist.BookOperationListener;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

import booklist.BookListSearchService;
import booklistapi.CreateResult;
import booklistapi.PagedResult;

import java.util.ArrayList;

public class Add2BookListDialogHelper {
	/**
	 * Backs the adapter and only grows: the constructor's items come first, then each fetched page
	 * is appended.
	 */
	ArrayList<BookListItem> bookLists = new ArrayList<BookListItem>();
	
	final BookOperationListener callback;
	
	Context context;
	
	Handler mainHandler;
	
	/**
	 * Passed unchanged to every addBook call, so one tap adds all of these books to the chosen
	 * list.
	 */
	String[] bookIds;

	View loadingFooter = null;
	
	/** 内容界面总布局 */
	private View contentView  = null;
	
	AnimationDrawable loadingAnimation = null;
	
	/**
	 * Set true when a fetch starts and false in either fetch callback; the scroll listener does
	 * not load while it is true.
	 */
	boolean isLoading = false;

	// 是否有更多列表
	boolean hasMore = false;
	
	ListView bookListView;
	
	/** 重新连接界面 */
	LinearLayout reConnectionView;
	 
	//书单提示
	private View tipView;
	
	private boolean showTip = false;

	public Add2BookListDialogHelper(Context context, boolean showTip,
			BookListItem[] bookListItems, String[] bookIds,
			boolean hasMore,
			BookOperationListener callback) {
		this.callback = callback;
		this.hasMore = hasMore;
		this.showTip = showTip;
		// The caller already supplied the first page, so the offset skips it: nextOffset starts at
		// 1 and becomes 11 here.
		if (this.hasMore)
			this.nextOffset += 10;
		this.context = context;
		this.bookIds = bookIds;
		this.mainHandler = new Handler(context.getMainLooper());
		if (bookListItems != null) {
			int length = bookListItems.length;
			for (int j = 0; j < length; j++) {
				BookListItem item = bookListItems[j];
				this.bookLists.add(item);
			}
		}
		// initViews reads adapter, reconnectClickListener, scrollListener and nextOffset, which
		// are declared further down. All field initializers run before the constructor body, so
		// they are already set.
		initViews();
	}

	public class MyAdapter extends BaseAdapter {
		public MyAdapter() {
		}
		
		public View getView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = null;
			// A recycled row is reused as is, and only its title and check mark are rebound.
			if (convertView == null) {
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						R.layout.book_list__add2_book_list_dialog__book_list_item_view,
						parent, false);
			}
			((TextView)convertView.findViewById(R.id.book_list__book_list_item_view__title)).setText(
					bookLists.get(position).title);
			ImageView selectMark = (ImageView)convertView.findViewById(R.id.book_list_item_select);
			// Only selected lists show the check mark.
			int visibility = bookLists.get(position).selected ? View.VISIBLE : View.GONE;
			// The visibility is set in both cases because a recycled row may still carry the
			// previous row's mark.
			selectMark.setVisibility(visibility);
			
			
			return convertView;
		}
		
		public Object getItem(int position) {
			// Returns null past the end, so the click handler can skip rows that have no
			// BookListItem.
			if (position >= bookLists.size())
				return null;
			return bookLists.get(position);
		}
		
		@Override
		public int getCount() {
			return bookLists.size();
		}
		
		@Override
		public long getItemId(int position) {
			// Row ids are not used; every row reports 0.
			return 0;
		}
	}
	final MyAdapter adapter = new MyAdapter();
	
	private void showLoadingState() {
		this.loadingAnimation.start();
		this.loadingFooter.findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
		this.reConnectionView.setVisibility(View.GONE);	
	}
	
	final void showLoadFailed() {
		// Posted to the main looper, so this can be called from a service callback thread.
		this.mainHandler.post(new Runnable() {
			public void run() {
				Add2BookListDialogHelper.this.loadingAnimation.stop();
				Add2BookListDialogHelper.this.loadingFooter.findViewById(R.id.loadMore).setVisibility(View.GONE);
				Add2BookListDialogHelper.this.reConnectionView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@SuppressLint("InflateParams")
	private void initViews() {
		int i = R.layout.online_loading_prompt_view;
		LayoutInflater inflater = LayoutInflater.from(this.context);

		// Inflated without a parent and attached to the list only when more pages exist.
		loadingFooter = inflater.inflate(i, null);
		View v = loadingFooter.findViewById(R.id.online_loading_prompt_view__image);
		loadingAnimation = (AnimationDrawable)v.getBackground();
		reConnectionView = (LinearLayout)loadingFooter.findViewById(R.id.reConnection);
		reConnectionView.setOnClickListener(this.reconnectClickListener);
		
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.book_list__add_to_book_list_dialog, null, false);
		ListView listView = (ListView)this.contentView.findViewById(
				R.id.book_list__add_to_book_list_dialog__list);
		this.bookListView = listView;
		tipView = this.contentView.findViewById(R.id.book_list__add_to_book_list_dialog_tip);
		// With no more pages, the footer is never added, so there is nothing to remove later.
		if (this.hasMore)
			this.bookListView.addFooterView(this.loadingFooter);
		if(this.showTip )
			tipView.setVisibility(View.VISIBLE);
		
		this.bookListView.setAdapter(this.adapter);
		this.bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final AlertDialogController alertDialogController = ((ActivityBase) view.getContext())
						.getAlertDialogController();
				BookListItem item = (BookListItem) parent
						.getAdapter().getItem(position);
				// Clicks on rows without an item, such as the footer, do nothing.
				if (item == null)
					return;
				if (item.selected) {
					String bookListId = item.bookListId;
					BookListLauncher.startBookList(APP.getCurrActivity(), bookListId);
					alertDialogController.dismiss();
				}else {
					// bookListId must be numeric text; otherwise Integer.valueOf throws and no
					// book is added.
					final int listId = Integer
							.valueOf(item.bookListId);
					// 添加到书单
					BookListSearchService.getInstance().addBook(listId,
							bookIds,
							new BookListSearchService.AddBookListener() {
								public void onAddBookSuccess() {
									new  Handler(context.getMainLooper()).post(new Runnable() {
										public void run() {
											alertDialogController.dismiss();
											APP.showToast(R.string.book_list__general__add_book_success_toast);
											if (callback != null) {
												callback.onSuccess(listId);
											}
										}
									});
								}

								public void onAddBookError(final int code, final String msg) {
									new  Handler(context.getMainLooper()).post(new Runnable() {
										public void run() {
											// Only code 31206, the one shown with the repetition
											// toast, closes the dialog. Any other code keeps it
											// open and shows the server message, and onError is
											// called in both cases.
											if (31206 == code) {
												alertDialogController.dismiss();
												APP.showToast(R.string.book_list__general__add_book_repetition_toast);
											} else {
												APP.showToast(msg);
											}
											if (callback != null)
												callback.onError();
										}
									});
								}
							});
				}
			}
		});
		// This scroll listener drives the paging.
		APP.setPauseOnScrollListener(this.bookListView, this.scrollListener);
	}
	
	public ViewGroup getContentView() {
		if (this.contentView != null)
			return (ViewGroup) this.contentView;
		return null;
	}

	// 下一页数据的起始偏移
	int nextOffset = 1;

	private void fetchBookLists() {
		// Offset nextOffset, page size 10; the other arguments are passed as fixed values.
		this.isLoading = true;
		BookListSearchService.getInstance().fetchMyBookList(
				3,
				this.nextOffset,
				10,
				"",
				new BookListSearchService.FetchMyBookListListener() {
					public void onFetchMyBookListSuccess(
							final PagedResult<BookListItem[]> result) {
						mainHandler.post(new Runnable() {
							public void run() {
								isLoading = false;
								loadingAnimation.stop();
								// A null or empty page is treated like a failure and shows the
								// reconnect row.
								if ((result == null)
										|| (((BookListItem[]) result.items).length == 0)) {
									showLoadFailed();
									return;
								}
								BookListItem[] items = (BookListItem[]) result.items;
								for (BookListItem item : items) {
									bookLists.add(item);
								}
								// With nextOffset 11 and a total of 25, 11+10=21 is not over 25,
								// so hasMore stays true and nextOffset becomes 21. On the next
								// page, 31 exceeds 25, so hasMore becomes false.
								hasMore = nextOffset + 10 >result.total ? false : true;
								nextOffset += 10;
								if (!hasMore) 
									bookListView.removeFooterView(loadingFooter);
								adapter.notifyDataSetChanged();
							}
						});
					}

					public void onFetchMyBookListError(int code, String msg) {
						mainHandler.post(new Runnable() {
							public void run() {
								isLoading = false;
								// The reconnect row becomes visible, which also blocks the scroll
								// listener until the user taps it.
								showLoadFailed();
								
							}
						});
					}
				});
	}

	/**
	 * Used both by the reconnect tap and by the scroll listener; it shows the spinner before
	 * fetching.
	 */
	final void reload() {
		showLoadingState();
		fetchBookLists();
	}

	private View.OnClickListener reconnectClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (view == reConnectionView)
				reload();
		}
	};
	
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 动态加载
			if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)
					&& (hasMore) && (!isLoading)
					&& (reConnectionView.getVisibility() == View.GONE)) {
				// The list jumps to the last visible row, which is the footer, so the spinner is
				// on screen while loading.
				bookListView.setSelection(bookListView.getLastVisiblePosition());
				reload();
			}
		}

		public void onScrollStateChanged(AbsListView view,
				int scrollState) {
		}
	};



	/**
	 * 创建书单对话框
	 * @param bookId 书籍ID 需要收藏到把该书籍收藏到新创建的书单中
	 * @param showTip 是否显示书单简要介绍
	 * @param callback 创建结果回调
	 */
	public static void showBookListDialog(final ActivityBase base,
			String[] bookId, boolean showTip, final BookOperationListener callback) {
		final AlertDialogController alertDialogController = base
				.getAlertDialogController();
		// A one-element array so the anonymous listeners can change it. It blocks repeated confirm
		// taps while a create request is running.
		final boolean[] submitting = { false };
		final EditText input = EditDialogHelper.getView(base, APP.getString(R.string.book_list__general__input_hint),15);
	
		//监听确认按钮的点击
		alertDialogController.setListenerResult(new IDefaultFooterListener() {
			@Override
			public void onEvent(int which, Object obj) {
				UiUtil.hideVirtualKeyboard(base, input);
				// which 1 only hides the keyboard; which 11 validates and submits; other values do
				// nothing more.
				if (which == 1) 
					return;
				if (which == 11) {
					String title = input.getText().toString().trim();
					if (TextUtils.isEmpty(title)) {
						APP.showToast(R.string.book_list_general__input_null);
						return;
					}
					if (submitting[0]) 
						return;
					
					// This flag is reset only on error. On success the dialog is dismissed, so it
					// stays set.
					submitting[0] = true;
					BookListSearchService.getInstance().createBookList(1, title, "", bookId,
									new BookListSearchService.CreateListener() {
										public void onCreateSuccess(final CreateResult<Integer> result) {
											IreaderApplication.getInstance().getHandler().post(new Runnable() {
												public void run() {
													UiUtil.hideVirtualKeyboard(APP.getAppContext(), input);
													alertDialogController.dismiss();
													// For a count of 0 or 1 the plain success toast is
													// shown; for a larger count, such as 3, the count is
													// formatted into the divide-parts message.
													if (result.count == 1 || result.count == 0) {
														APP.showToast(R.string.booklist_create_success);
													}else {
														APP.showToast(String.format(APP.getString(R.string.booklist_create_divide_parts),result.count));
													}
													if (callback != null)
														callback.onSuccess(result.data);
												}
											});
										}

										public void onCreateError(final int code,
												final String msg) {
											// The flag is cleared on the callback's own thread
											// before posting, so the user can retry once the error
											// arrives.
											submitting[0] = false;
											
											IreaderApplication.getInstance().getHandler().post(new Runnable() {
												public void run() {
													// Codes 31213 to 31220 go only to callback.onError,
													// with no toast; other codes show the server
													// message.
													if (code >= 31213 && code <= 31220) {
														if (callback != null)
															callback.onError();
													}else {
														APP.showToast(msg);
													}
												}
											});
										}
									});
				}
			}
		});

		if (showTip) {
			//需要提示
			LinearLayout tipFooter = (LinearLayout) LayoutInflater.from(base)
					.inflate(R.layout.book_list__add_to_book_list_dialog_tip,
							null);
			
			// A vertical wrapper stacks the tip above the input, both full width.
			LinearLayout contentView = new LinearLayout(base);
			contentView.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentView.addView(tipFooter, layoutParams);
			contentView.addView(input, layoutParams);
			
			Util.applyAlertDialogCenterMargin(contentView);
			alertDialogController.showDialog(base, contentView, APP.getString(R.string.book_list_add_to_book_list_dialog__create_new));
		}else {
			alertDialogController.showDialog(base, input, APP.getString(R.string.book_list_add_to_book_list_dialog__create_new));
		}
		
		// Queued on the application handler rather than run inline. It puts the cursor at the
		// start and asks for the keyboard after showDialog has been called.
		IreaderApplication.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				input.setSelection(0);
				UiUtil.requestVirtualKeyboard(base, input);
			}
		});
	}
}
