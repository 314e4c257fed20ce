/*
 * Bottom panel of a book list where the user writes a comment and attaches suggested books.
 * Picking a book swaps the comment row for a card showing that book, loads its cover and tints the
 * panel; clearBooks restores the row. Submit is enabled while there is text or at least one book.
 * submitComment sends both through BookListRequest. Login goes through LoginLauncher with cached
 * success and failure runnables, and onLoginFinished only reacts to a login this panel asked for.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.ViewSoftKeyboard;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ProgressDialogHelper;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewReplenishContainer extends LinearLayout
{

	/**
	 * Bits of flags: FLAG_SUBMIT (1) is or-ed in by each submit that passes the checks.
	 * FLAG_HAS_BOOKS (1 << 4 = 16) is assigned when books are attached. FLAG_SUBMIT_WITH_BOOKS is
	 * their union, 17.
	 */
	public static final int FLAG_SUBMIT = 1;
	EditText commentEt;
	Button submitBt;
	EditText commentEt2;
	Button submitBt2;
	private LinearLayout selectItemLayout;
	ImageView coverIv;
	private TextView bookNameTv;
	private ImageView deleteIv;
	/**
	 * 15dp converted to pixels once, when the class loads.
	 */
	private static final int BUTTON_PADDING = Util.dipToPixel2(
			APP.getAppContext(), 15);
	TextView replenishTv;
	public static final int FLAG_HAS_BOOKS = 1 << 4;
	public static final int FLAG_SUBMIT_WITH_BOOKS = FLAG_SUBMIT | FLAG_HAS_BOOKS;
	ProgressDialogHelper progressDialog;
	Activity activity;
	BaseFragment fragment;
	String commentId;
	String status;
	/**
	 * Attached books, newest first because addBookFromIntent inserts at index 0.
	 */
	ArrayList<SuggestedBookItem> books = new ArrayList<SuggestedBookItem>();
	public int flags = 0;
	private LinearLayout replenishBottomLl;
	ReplenishListener listener;
	private ViewSoftKeyboard softKeyboard;
	private String source = "";
	/**
	 * True after setBackgroundColor and false after setBackgroundDrawable; while true,
	 * onTouchEvent claims every touch.
	 */
	private boolean backgroundSet = false;



	/**
	 * Host callbacks; notifyListenerDone calls onClose only when a listener has been set.
	 */
	public static interface ReplenishListener
	{
		public void onClose();

		public void onSubmitted(JSONObject books, int flag, JSONArray tips);
	}

	public ViewReplenishContainer(Context context)
	{
		super(context);
		init(context);
	}

	public ViewReplenishContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ViewReplenishContainer(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates the layout into this view and looks up its children; submit starts disabled. The
	 * progress dialog is built from activity, so that field must already be set.
	 */
	private void initViews(Context context)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layoutInflater.inflate(R.layout.booklist_detail_bottom_replenish, this);
		replenishBottomLl = (LinearLayout) findViewById(R.id.replenish_bottom_ll);
		commentEt = (EditText) findViewById(R.id.booklist_comment_et);
		submitBt = (Button) findViewById(R.id.submit_bt);
		replenishTv = (TextView) findViewById(R.id.booklist_replenish_tv);
		commentEt2 = (EditText) findViewById(R.id.booklist_comment_et2);
		submitBt2 = (Button) findViewById(R.id.submit_bt2);
		selectItemLayout = (LinearLayout) findViewById(R.id.booklist_select_item_new_ll);
		coverIv = (ImageView) findViewById(R.id.cover_iv);
		bookNameTv = (TextView) findViewById(R.id.book_name_tv);
		deleteIv = (ImageView) findViewById(R.id.delete_iv);
		coverIv.setImageResource(R.drawable.cover_default_share);
		setSubmitEnabled(false);

		progressDialog = new ProgressDialogHelper(activity);
		softKeyboard = (ViewSoftKeyboard) findViewById(R.id.booklist_view_softkeyboard);
	}

	/**
	 * The context must be an Activity because of the cast, and it is stored before initViews needs
	 * it. clickListener already exists here, because Java runs field initialisers right after
	 * super() and before this call.
	 */
	private void init(Context context)
	{
		activity = (Activity) context;
		initViews(context);
		bindListeners();
		awaitingLogin = false;
	}

	/**
	 * Setting a background resource can replace the view's padding with the drawable's own, so the
	 * horizontal padding is reapplied after either background.
	 */
	private void setSubmitEnabled(boolean flag)
	{
		if (flag)
		{
			submitBt.setEnabled(true);
			submitBt.setBackgroundResource(R.drawable.booklist_submit_selector);
		} else
		{
			submitBt.setEnabled(false);
			submitBt.setBackgroundResource(R.drawable.booklist_submit_unable);
		}
		submitBt.setPadding(BUTTON_PADDING, 0, BUTTON_PADDING, 0);
	}

	/**
	 * With the tinted background on, the panel consumes every touch, so none falls through to its
	 * parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return backgroundSet ? true : super.onTouchEvent(event);
	}

	private View.OnClickListener clickListener = new AddBookClickListener(this);

	/**
	 * One shared click listener serves both submit buttons and the tip text. Both comment fields
	 * get a focus listener of the same type, but each has its own kind of touch listener.
	 */
	private void bindListeners()
	{
		submitBt.setOnClickListener(clickListener);
		submitBt2.setOnClickListener(clickListener);
		replenishTv.setOnClickListener(clickListener);
		commentEt.setOnFocusChangeListener(new WriteCommentFocusListener(this));

		commentEt.setOnTouchListener(new WriteCommentTouchListener(this));
		commentEt.addTextChangedListener(new CommentTextWatcher(this));
		selectItemLayout.setOnClickListener(new EmptyClickListener(this));

		commentEt2.setOnFocusChangeListener(new WriteCommentFocusListener(this));
		commentEt2.setOnTouchListener(new ContainerTouchListener(this));

	}

	boolean refreshOnLogin;

	/**
	 * Stores needrefresh in refreshOnLogin and initOnly in needRefresh. It then marks a login as
	 * pending and passes the cached runnables to LoginLauncher.
	 */
	public void requestLogin(boolean needrefresh, boolean initOnly)
	{
		this.refreshOnLogin = needrefresh;
		this.needRefresh = initOnly;
		awaitingLogin = true;
		LoginLauncher.checkBindAndRun("booklist", getLoginSuccessRunnable(),
				getLoginFailRunnable(), "", "", "", null);
	}

	boolean awaitingLogin;

	/**
	 * Acts only while a login requested here is pending, and clears that state first. On success
	 * it calls requestLogin again with the stored refreshOnLogin and initOnly true, which marks a
	 * login as pending once more.
	 */
	public void onLoginFinished(boolean success)
	{
		if (awaitingLogin)
		{
			awaitingLogin = false;
			if (success)
			{
				requestLogin(refreshOnLogin, true);
			}
		}
	}

	private Runnable loginSuccessRunnable;

	/**
	 * Created on first use and reused, so every login request passes the same instance; the
	 * failure runnable follows the same pattern.
	 */
	private Runnable getLoginSuccessRunnable()
	{
		if (loginSuccessRunnable == null)
		{
			loginSuccessRunnable = new FocusRestoreRunnable(this);
		}
		return loginSuccessRunnable;
	}

	boolean needRefresh;

	private Runnable loginFailRunnable;

	private Runnable getLoginFailRunnable()
	{
		if (loginFailRunnable == null)
		{
			loginFailRunnable = new FocusClearRunnable(this);
		}
		return loginFailRunnable;
	}

	/**
	 * Submit is enabled when the trimmed comment is non-empty or at least one book is attached.
	 * For example, text of only spaces plus one book enables it; spaces and no books disable it.
	 */
	final void updateSubmitState()
	{
		boolean commentNotEmpty = !TextUtils.isEmpty(commentEt.getText()
				.toString().trim());
		if (commentNotEmpty)
		{
			setSubmitEnabled(true);
		} else
		{
			if (books == null || books.size() == 0)
			{
				setSubmitEnabled(false);
			} else
			{
				setSubmitEnabled(true);
			}
		}
	}

	/** The book list the comments and suggested books go to. */
	public void bindBookList(String bookListId, String bookListName)
	{
		// Passes both arguments in order, so bookListId is stored as status and bookListName as
		// commentId.
		setCommentInfo(bookListId, bookListName);
	}

	/** Shows or hides the entry for suggesting books. */
	public void setContainerVisibility(int visibility)
	{
		replenishTv.setVisibility(visibility);
	}

	/**
	 * 设置评论的状态与id
	 */
	public void setCommentInfo(String status, String id)
	{
		this.commentId = id;
		this.status = status;
	}

	/**
	 * 添加选中的书籍
	 */
	public void addBookFromIntent(Intent intent)
	{
		try
		{
			// Reads the picked book from the bookName, bookAuthor, bookId and coverUrl extras. Any
			// exception in this method is printed and ends it.
			SuggestedBookItem book = new SuggestedBookItem();
			book.name = intent.getStringExtra("bookName");
			book.author = intent.getStringExtra("bookAuthor");
			book.id = intent.getStringExtra("bookId");
			book.coverUrl = intent.getStringExtra("coverUrl");
			// A book whose id is already attached is ignored, leaving the list and the views
			// unchanged.
			if (books != null)
			{
				for (SuggestedBookItem item : books)
				{
					if (item != null && item.id.equals(book.id))
					{
						return;
					}
				}
			}
			// The card shows only the newest book and replaces the comment row.
			books.add(0, book);
			selectItemLayout.setVisibility(VISIBLE);
			replenishBottomLl.setVisibility(GONE);
			bookNameTv.setText(books.get(0).name);
			// When the intent has no cover URL, the download URL is built from the book id.
			String url = TextUtils.isEmpty(book.coverUrl) ? URL
					.appendURLParam(URL.URL_COVER_DOWNLOAD + book.id) : book.coverUrl;
			// Cache file name is the MD5 of the name followed by the id, plus .jpg. For example,
			// name "Dune" and id "42" hash "Dune42".
			String path = PATH.getCoverDir() + MD5.md5(book.name + book.id)
					+ ".jpg";
			coverIv.setTag(R.id.bitmap_str_key, path);
			VolleyLoader.getInstance().get(url, path,
					new AttachedBookCoverListener(this));
			deleteIv.setOnClickListener(new ContainerClickListener(this));
			// Through the override, this also sets backgroundSet, so the panel starts consuming
			// touches.
			this.setBackgroundColor(APP.getResources().getColor(
					R.color.book_list_replenish_bg));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Undoes addBookFromIntent: empties the list, shows the comment row again and hides the card.
	 * The null drawable also clears backgroundSet.
	 */
	protected void clearBooks()
	{
		if (books != null)
		{
			books.clear();
		}
		bookNameTv.setText("");
		replenishBottomLl.setVisibility(VISIBLE);
		selectItemLayout.setVisibility(GONE);
		this.setBackgroundDrawable(null);
	}

	void submitComment(final EditText comment)
	{
		if (CommentPermissionUtil.isForbidden())
		{
			return;
		}
		// Exact, case-sensitive match; the comment is refused with a toast.
		if ("invalidate".equals(status))
		{
			APP.showToast(APP
					.getString(R.string.booklist_detail_comment_has_delete));
			return;
		}

		String bookJsonString = "";
		final String text = comment.getText().toString().trim();
		// When books are attached, flags is overwritten with FLAG_HAS_BOOKS and the books are sent
		// as a JSON array string.
		if (books != null && books.size() > 0)
		{
			bookJsonString = booksToJsonString(books);
			flags = FLAG_HAS_BOOKS;
		}
		// Blank text passes only while flags is non-zero, for example when books are attached.
		if (flags == 0 && TextUtils.isEmpty(text))
		{
			APP.showToast(APP
					.getString(R.string.booklist_detail_comment_can_not_empty));
			return;
		}
		// With books this gives 16 | 1 = 17, which is FLAG_SUBMIT_WITH_BOOKS.
		flags |= FLAG_SUBMIT;
		progressDialog.showDialog(
				APP.getString(R.string.booklist_detail_sumbit), null);
		HashMap<String, String> param = new HashMap<String, String>();
		// Analytics parameters: tg is 1 when text was written and 0 otherwise; num is the book
		// count.
		if (!TextUtils.isEmpty(text))
		{
			param.put("tg", String.valueOf(1));
		} else
		{
			param.put("tg", String.valueOf(0));
		}
		if (books != null)
		{
			param.put("num", String.valueOf(books.size()));
		} else
			param.put("num", String.valueOf(0));

		BEvent.event("bookAdd_submit", param);
		// The callback receives the EditText that this submit read its text from.
		new BookListRequest().submitReplenish(status, text, bookJsonString, source,
				new SubmitCommentCallback(this, comment));
	}

	/**
	 * Gives every attached book this comment id and the current account nickname; booksToJsonArray
	 * writes both out.
	 */
	final void fillBookCommentInfo(String commentId)
	{
		for (SuggestedBookItem item : books)
		{
			item.commentId = commentId;
			item.nickName = Account.getInstance().getNickname();
		}
	}

	@Override
	public void setBackgroundColor(int color)
	{
		super.setBackgroundColor(color);
		backgroundSet = true;
	}

	@Override
	public void setBackgroundDrawable(Drawable d)
	{
		super.setBackgroundDrawable(d);
		backgroundSet = false;
	}

	final void notifyListenerDone()
	{
		if (listener != null)
		{
			listener.onClose();
		}
	}

	/**
	 * Submit payload: an array of objects with book_id, book_name and book_author. An empty list
	 * gives "[]", and a failure gives an empty string.
	 */
	private String booksToJsonString(ArrayList<SuggestedBookItem> books)
	{
		try
		{
			JSONArray jsonArray = new JSONArray();
			for (SuggestedBookItem item : books)
			{
				JSONObject object = new JSONObject();
				object.put(KEY_BOOK_ID, item.id);
				object.put("book_name", item.name);
				object.put("book_author", item.author);
				jsonArray.put(object);
			}
			return jsonArray.toString();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Uses the KEY_ names and adds the comment id and nickname; returns null on failure.
	 */
	JSONArray booksToJsonArray(ArrayList<SuggestedBookItem> books)
	{
		try
		{
			JSONArray jsonArray = new JSONArray();
			for (SuggestedBookItem item : books)
			{
				JSONObject object = new JSONObject();
				object.put(KEY_BOOK_ID, item.id);

				object.put(KEY_NAME, item.name);
				object.put(KEY_AUTHOR, item.author);
				object.put(KEY_CMNT_ID, item.commentId);
				object.put(KEY_NICK_NAME, item.nickName);
				jsonArray.put(object);
			}
			return jsonArray;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	static final String KEY_CMNT_ID = "cmnt_id";
	static final String KEY_NAME = "name";
	static final String KEY_BOOK_ID = "book_id";

	static final String KEY_AUTHOR = "author";
	static final String KEY_NICK_NAME = "nick_name";

	public String getCommentText()
	{
		return commentEt.getText().toString();
	}

	/**
	 * 设置提交时附带的来源字符串
	 */
	public void setSource(String source)
	{
		this.source = source;
	}

	public void setFragment(BaseFragment fragment)
	{
		this.fragment = fragment;
	}

	public void setListener(ReplenishListener listener)
	{
		this.listener = listener;
	}

	/**
	 * GONE gives the comment field a 15dp left margin and VISIBLE gives 10dp; INVISIBLE keeps the
	 * current margin.
	 */
	public void setTipVisibility(int visibility)
	{
		replenishTv.setVisibility(visibility);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentEt
				.getLayoutParams();
		if (visibility == GONE)
		{
			layoutParams.leftMargin = Util.dipToPixel2(getContext(), 15);
		} else if (visibility == VISIBLE)
		{
			layoutParams.leftMargin = Util.dipToPixel2(getContext(), 10);
		}
		commentEt.setLayoutParams(layoutParams);
	}

	public void setCommentHint(String hintStr)
	{
		commentEt.setHint(hintStr);
	}

	public void setCommentText(String string)
	{
		commentEt.setText(string);
	}

	/**
	 * Attaches the panel's keyboard view to et when there is one, then focuses et and asks the
	 * system input method to show. The input method service is taken from activity.
	 */
	public void focusAndShowKeyboard(EditText et)
	{
		if (softKeyboard != null)
		{
			softKeyboard.setEditText(et);
			softKeyboard.prepare();
		}
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(et, 0);
	}

	/**
	 * This method and the two after it do nothing when the keyboard view is absent.
	 */
	public void setKeyboardEnabled(boolean enable)
	{
		if (softKeyboard != null)
			softKeyboard.setKeyboardEnabled(enable);
	}

	public void showKeyboard()
	{
		if (softKeyboard != null)
			softKeyboard.showKeyboard();
	}

	public void hideKeyboard()
	{
		if (softKeyboard != null)
			softKeyboard.hideKeyboard();
	}
}
