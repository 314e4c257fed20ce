package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.EpubBook;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.IndexedText;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityListener;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WebViewListener;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowJsListener;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowStateCallback;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowGravity;
import com.torbedor.iReader.ui.window.WindowReadQuick;
import com.torbedor.iReader.ui.window.WindowReadSearch;
import com.torbedor.iReader.voice.entity.Relation;
import com.torbedor.read.school.R;

import booknote.BookMarkPathHelper;
import booknote.BookMarkSyncer;
import readprogress.ReadProgressManager;
import bookkey.BookIdHelper;
import chapdownload.DownloadManager;
import bookstat.BookStatHelper;
import app.reader.chapters.ContextProvider;
import vip.VipBuyCallback;
import reading.pendant.ReadingPendant;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {

	public static boolean DICT_SWITCH_ON;

	Activity_BookBrowser_TXT activity;

	/**
	 * 容器
	 */
	FrameLayout containerLayout;

	/**
	 * 排版核心
	 */
	public LayoutCore layoutCore;
	/**
	 * 当前书籍
	 */
	public BookData book;
	/**
	 * 云标签信息
	 */
	CloudBookInfo mBookNote;

	PageMarkHelper bookmarkHandler;

	/**
	 * Tts听书
	 */
	TtsController mTtsController;

	/**
	 * 阅读进度记录对象
	 */
	private IndexedText mReadPosition = new IndexedText();
	/**
	 * EPUB图片视图管理
	 */
	GalleryManager galleryManager;

	boolean canAutoScroll;

	/**
	 * 搜索器对象
	 */
	Searcher mSearcher;

	private MagazineManager bookMenu;
	
	private ChapterItem curChapterItem;
	private int curChapterIndex;
	
	/**
	 * 阅读器菜单对象
	 */
	ReadMenu_Bar mReadMenuBar;
	/**
	 * 当前活动的窗口对象
	 */
	AbsWindow mCurrentWindow;
	/**
	 * 系统状态栏
	 */
	SystemBarTintManager mSystemBarTint;

	boolean isBottomEntry;

	boolean mFirstLaunchFlag = false;
	private int bottomOffset;

	private boolean mDismissing;
	IdeaManager ideaManager;
	IdeaDialog ideaDialog;
	Relation mRelation;
	IdeaChangeListener ideaListener;

	boolean canAutoScrollFlag = true;

	int mReadMode = 1;

	int mPageIndex;

	boolean mFirstLaunch;

	private int mPendingChapterIndex;

	ReadingPendant chapterListener;

	public boolean statusFlag;

	AudioPlayerController mAsyncTask;

	PageTurnHelper keyHandler;

	/**
	 * 当前选中的书摘
	 */
	BookHighLight bookHighLight;

	/**
	 * 高亮器
	 */
	HighLighter highLighter;

	CommonWindow mBookCityWindow;
	/**
	 * webview组件
	 */
	WindowWebView mBookCityWebView;

	ContextProvider mContextProvider;
	/**
	 * 加载反白层
	 */
	private ViewHighLight highLightView;

	boolean isPendingFee = false;

	int ideaFilterId = -1;

	private int lastResultCode = -1;

	private boolean chapFeeShown = false;

	private boolean chapFeeRunning;

	private boolean isWaitingResult = false;
	
	private Rect visibleRect;
	
	private boolean toggleFlag;

	private boolean pendingFlag;

	private boolean catalogLoaded;
	
	String fontPath = "";

	private ArrayMap<String, String> statParams = new ArrayMap<>();
	
	boolean mCloudShown;

	private BookCityListener cityWindowListener = new WindowUrlCallback(this);
	/**
	 * 窗口监听
	 */
	private WindowStateCallback windowCallback = new BookCityWindowCallback(this);

	private WindowJsListener mBookCityCloseListener = new BookCityJsListener(this);

	private WebViewListener mWebViewClient = new BookCityWebViewListener(this);

	/**
	 * 通过反射设置按键背光亮度
	 */
	static class ButtonBrightnessHelper {
		private static Field buttonBrightnessField;

		ButtonBrightnessHelper() {
			if (Boolean.FALSE) {
				System.out.println(Predicate.class);
			}
		}

		static boolean isSupported() {
			if (buttonBrightnessField != null) {
				return true;
			}
			try {
				// Looks up the hidden buttonBrightness field by reflection and caches it in a
				// static, so the lookup runs only until it first succeeds. If the field is absent,
				// this returns false and the lookup is tried again on the next call.
				buttonBrightnessField = Class.forName("android.view.WindowManager$LayoutParams").getField("buttonBrightness");
				return true;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			return false;
		}

		static void setButtonBrightness(WindowManager.LayoutParams params, float brightness) {
			// Does nothing unless isSupported() has already found the field. Reflection errors are
			// printed and the brightness is left as it was.
			if (buttonBrightnessField == null) {
				return;
			}
			try {
				buttonBrightnessField.setFloat(params, brightness);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加反白（划线）
	 */
	final void addHighlight() {
		
		// A new highlight is added only when none is selected, using the last colour saved under
		// "HighlightColor". A negative result from addNote means the note already exists.
		// resetHighlight runs whether or not the add worked.
		if (bookHighLight == null) {
			int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
			long result= book.addNote(null, color);
			TaskMgr.getInstance().addFeatureTask(16);
			if (result < 0) {
				APP.showToast(R.string.add_bookNote_isExist);
			} else {
				//埋点
				ArrayMap<String, String> map = new ArrayMap<String, String>();
				map.put("color", String.valueOf(color));
				map.put("tg","pan");
				BEvent.event("ps_color", map);
			}
			resetHighlight();
		}
	}
	
	/**
	 * 删除反白
	 */
	final void removeHighlight() {
		if (bookHighLight != null) {
			book.deleteHighlight(bookHighLight);
			
			if(bookHighLight!=null){
			
				//同步 to cloud
				final String file = BookMarkPathHelper.getPath(book.getBook());
				if (!StringUtil.isEmpty(file)) {
					String id_position_slice = BookMarkPathHelper.getHighlightText(file,bookHighLight.positionS, bookHighLight.positionE);
					ArrayList<String> ls = new ArrayList<String>();
					ls.add(id_position_slice);
					BookMarkSyncer.getInstance().sync(2, file, ls);	
				}
				// Cleared so that later actions see no selected highlight.
				bookHighLight=null;
			}
		} else {
			// With no highlight selected, removing just drops the current text selection.
			book.clearSelection();
		}
		resetHighlight();
	}
	
	/**
	 * 获取课本id   字符串
	 * @return
	 */
	public String getBookIdText() {
		// Returns "0" when no book is loaded, matching the 0 that getBookIdValue returns.
		if (book == null || book.getBook() == null) {
			return "0";
		}
		return String.valueOf(book.getBook().mBookID);
	}
	
	/**
	 * 获取课本id
	 * @return
	 */
	final int getBookIdValue() {
		if (book == null || book.getBook() == null) {
			return 0;
		}
		return book.getBook().mBookID;
	}
	
	/**
	 * 选择反白颜色
	 * @param color
	 */
	final void selectHighlightColor(int color) {
		saveHighlightColor(color,true);		
	}

	/**
	 * 应用反白颜色
	 * @param color
	 */
	private void applyHighlightColor(int color,boolean isusestat) {
		// Selecting and applying a colour share one path; isusestat only decides whether the
		// colour event and feature task are recorded.
		saveHighlightColor(color,isusestat);
	}
	
	private void saveHighlightColor(int color,boolean isusestat) {
		// The colour is saved first, so later addHighlight calls use it as their default.
		SPHelper.getInstance().setInt("HighlightColor", color);
		
		if(highLighter!=null){
			highLighter.setSelectColor(color);
		}
		// With no selected highlight, a new note is created in this colour. Otherwise the existing
		// highlight is recoloured in the book, the layout core and the idea manager, and the page
		// is refreshed.
		if (bookHighLight == null) {
			if (book.addNote(null, color) < 0) {
				APP.showToast(R.string.add_bookNote_isExist);
			}
			resetHighlight();
		} else {
			book.changeHighlightColor(bookHighLight, color);
			layoutCore.editHighlightItem(bookHighLight.id, bookHighLight.getType(), bookHighLight.getType());
			layoutCore.onRefreshPage(false);
			ideaManager.updateHighlight(bookHighLight);
			resetHighlight();
		}
		
		if(isusestat){
			//埋点
			ArrayMap<String, String> map2 = new ArrayMap<String, String>();
			map2.put("color", String.valueOf(color));
			BEvent.event("ps_color", map2);
			TaskMgr.getInstance().addFeatureTask(16);
		}
	}
	
	/**
	 * 显示报错对话框
	 */
	final void showErrorAlertDailog() {
		// Keys 0 to 5 pair each error category with its text.
		Map<Integer, String> map = new ArrayMap<>();
		map.put(0, APP.getString(R.string.book_error_font));
		map.put(1, APP.getString(R.string.book_error_content));
		map.put(2, APP.getString(R.string.book_error_chapSort));
		map.put(3, APP.getString(R.string.book_error_ad));
		map.put(4, APP.getString(R.string.book_error_contentTitle));
		map.put(5, APP.getString(R.string.book_error_other));
		mListDialogHelper = new ListDialogHelper(getActivity(), map);
		BookErrorItemClickListener itemListener = new BookErrorItemClickListener(this);
		mListDialogHelper.buildDialogSys(getActivity(), itemListener, new BookErrorDialogListener(this)).show();
	}
	
	private boolean checkSdcardBook() {
		// A missing book counts as an SD card book. If the card check fails, the screen is
		// finished and true is returned so the caller can stop.
		boolean isSD = book != null ? !PATH.isInternalBook(book.getBook().mFile): true;
		if (isSD && Util.toastSdcard()) {
			finish();
			return true;
		}
		return false;
	}

	final boolean isDownloading(){
		// False when there is no bookmarkHandler.
		return bookmarkHandler != null ? bookmarkHandler.isShown() : false;
	}
	
	/**
	 * 设置到全屏模式
	 */
	private void updateSystemBar() {
		// The window flags are left alone while the menu is showing.
		if (mControl.hasShowMenu()) {
			return;
		}
		if (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar == false) {
			// 设置到全屏模式
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (mSystemBarTint == null) {
				mSystemBarTint = SystemBarUtil.getSystemBar(getActivity(), true);
			}
		} else {
			// 退出到非全屏模式
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			SystemBarUtil.setSystemBarNoFull(getActivity());
		}
	}
	
	
    private boolean isImmersiveMode() {
		return ConfigMgr.getInstance().getReadConfig().isImmersive();
	}

	/**
	 * 恢复自动灭屏设置
	 */
	final void restoreScreenTimeout(){
		// onAttachLayoutHook runs before the timeout read. Any failure reading the system setting
		// is swallowed, leaving the previous timeout in place.
		onAttachLayoutHook();
		try {
			final int timeOut = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			activity.mScreenTimeOut = timeOut;
			activity.restScreenOn();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void resetAfterExit() {
		onDetachLayoutHook();
	}
	
	private void dismissRemoteTask(){
		if(keyHandler != null && keyHandler.isActive()){
			keyHandler.stop();
		}
		// keyHandler is dropped even when it was not active.
		keyHandler = null;
	}
	
	private void pauseRemoteTask(){
		if(keyHandler != null && keyHandler.isActive()){
			keyHandler.pause();
		}
	}
	
	private void dismissAsyncTask(){
		if(mAsyncTask != null){
			mAsyncTask.cancel();
		}
		// mAsyncTask is dropped whether or not it existed.
		mAsyncTask = null;
	}
	
	private void showLostFontsTip(String inFontPath[]){
		if(inFontPath == null){
			return;
		}
		// The tip is skipped while any of these handlers or tasks exist.
		if(bookmarkHandler != null|| keyHandler!=null||mAsyncTask != null){
			return;
		}
		int showLostFonts = SPHelperTemp.getInstance().getInt("showLostFonts",0);
		if(Util.isToday(showLostFonts)){
			return;
		}
		boolean isAble = false;
		for(int i = 0; i < inFontPath.length; i++){
			if(!TextUtils.isEmpty(inFontPath[i])){
				isAble = true;
				break;
			}
		}
		if(!isAble||mControl.hasShowWindow()){
			return;
		}
		// The date is stored before the tip is shown, so it appears at most once per day even if
		// showing fails.
		SPHelperTemp.getInstance().setInt("showLostFonts", Util.getCurrDate());
		WindowGravity bar=new WindowGravity(getActivity().getApplicationContext());;
		LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
		View rlv=inflater.inflate(R.layout.read_fonts_download,null);
		bar.setBodyView(rlv);
		bar.setBodyGravity(Gravity.BOTTOM);
		rlv.setOnClickListener(new FontOpenClickListener(this)); 
		bar.setButtomBackground(R.drawable.bg_bar_buttom);
		mControl.show(900000004, bar);
	}

	/**
	 * 显示书内搜索界面
	 */
	final void showSearchWindow() {
		if (mSearcher == null) {
			return;
		}
		WindowReadSearch mSearchCmm = new WindowReadSearch(getActivity(), mSearcher);
		mSearchCmm.isImmersive = isImmersiveMode();
		// Portrait is reported only when the activity is set.
		mSearchCmm.mIsScreenPortrait = activity!=null && APP.isScreenPortrait;
		mSearchCmm.setListenerWindowStatus(new SearchWindowStatusListener(this, mSearchCmm));
		mControl.show(800000000, mSearchCmm);
		// Padding is set after the window is shown; it equals the navigation bar height only in
		// immersive mode.
		mSearchCmm.setContentPadding(mSearchCmm.isImmersive ? DeviceInfor.getNavigationBarHeight(getActivity()) : 0);
		mSearchCmm.loadSearchRecord();
		mSearchCmm.setOnItemClickListener(new SearchResultClickListener(this, mSearchCmm));
	}
	
	final void showQuickWindow() {
		WindowReadQuick mReadQuick = new WindowReadQuick(getActivity().getApplicationContext());
		mReadQuick.setListenerWindowStatus(new QuickWindowStatusListener(this, mReadQuick));
		mReadQuick.setSearchRectListener(new QuickSearchClickListener(this, mReadQuick));
		mControl.show(900000002, mReadQuick);
		
		// The navigation bar refresh is posted so it runs after show() returns.
		getHandler().post(new NavigationBarRefreshTask(this));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// In single-window mode the remote task is only paused. In multi-window mode it is
		// stopped, or, if it is not active, a shown bookmark handler is hidden.
		if(!activity.isInMultiWindow()){
			pauseRemoteTask();
		}else{
			if(keyHandler !=null && keyHandler.isActive()){
				keyHandler.stop();
			}else if(bookmarkHandler != null && bookmarkHandler.isShown()){
				bookmarkHandler.hide();
			}
		}
		initTouchListener();
		// Message 910038 after 100 ms and a refresh after 500 ms run later, after this callback
		// returns.
		getHandler().sendEmptyMessageDelayed(910038, 100);
		getHandler().postDelayed(new DelayedRefreshTask(this), 500);
		if(keyHandler != null){
			keyHandler.reset(0);
		}
		if(highLightView != null){
			resetHighlight();//清空反白
		}
		
		if(chapterListener!=null){
			chapterListener.onConfigurationChanged(newConfig);
		}
		
		closeNavigationBarIfHidden();
		if (APP.isInMultiWindowMode && mContextProvider!=null) {
			mContextProvider.onConfigurationChanged(newConfig);
		} 
		// super is called only after the reader state has been updated.
		super.onConfigurationChanged(newConfig);
	}
	
    @Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		if (null != keyHandler && keyHandler.isActive()) {
			keyHandler.stop();
		}
		if(bookmarkHandler != null && bookmarkHandler.isShown()){
			bookmarkHandler.hide();
		}
		refreshMultiWindowState();
		if (chapterListener != null) {
			chapterListener.onMultiWindowModeChanged(isInMultiWindowMode);
		}
		if (ideaDialog != null && ideaDialog.isShowing()) {
			ideaDialog.onMultiWindowChanged(isInMultiWindowMode);
		}
	}
    
    private void refreshMultiWindowState(){
    	// Nothing is adjusted unless a window is currently shown.
    	if (mControl != null && mControl.hasShowWindow()) {
    		mControl.resetByMultiWindow(isImmersiveMode());
    		mControl.onMultiWindowModeChanged(APP.isInMultiWindowMode);
    	}
    }

    /**
     * 打开赠送页面
     */
	final void openGiftPage() {
		Bundle bd = new Bundle();
		if (book != null && book.getBook() != null) {
			if (book.getBook() != null) {
				bd.putString("id", String.valueOf(book.getBook().mBookID));
				bd.putInt("chapterId", book.getCurChapIndex());
				bd.putInt("fromType", 2);
				bd.putString("name", book.getBook().mName);
				BookStatHelper.record(String.valueOf(book.getBook().mBookID), book.getBook().mName);
			}
		}
		if (getActivity() == null) {
			return;
		}
		// The gift page opens with request code 8455. The stat above is recorded even when there
		// is no activity.
		DynamicPluginLauncher.launch(true, getActivity(), DynamicPluginLauncher.getPluginPath("pluginwebdiff_schclass")+"/SendGiftFragment", bd, 8455, true);
	}

	/**
	 * 展示课本尾页
	 * @param isBookEnd
	 */
	private void showBookTail( boolean isBookEnd) {

		// A failure while recording the tail statistic is ignored, so the tail page check still
		// runs.
		try {
			//课本结尾页统计打点
			ArrayMap<String, String> map = new ArrayMap<String, String>();
			map.put("bid", ""+book.getBook().mBookID);
			map.put("cid", ""+core.getPositionChapIndex(layoutCore.getPosition()));
			BEvent.event("bkov01", map);
		} catch (Exception e) {
		}
		
		//课本结尾
		boolean isFee = book.isFinished() || book.getBook().mBookOverStatus == 1 || (book.getBook().mBookID == 0) || mPresenter.isChargeable();
		if(isFee){
			if (getActivity() == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("bookId", book.getBook().mBookID);
			
			DynamicPluginLauncher.launch(true, getActivity(), DynamicPluginLauncher.getPagePath("BookTailFragment"), bundle, -1, true);
		}
	}
	
	public void showVipBuyDialog(final VipBuyCallback bc) {
		IreaderApplication.getInstance().runTask(new VipBoughtTask(this, bc));
	}
	
	public void orderChapters(int type) {
		// Net type -1 means no network, so the order page is not opened.
		if(Device.getNetType() == -1){
			APP.showToast(R.string.tip_net_error);
			return;
		}
		Intent intent = new Intent(getActivity(), ActivityFee.class);
		intent.putExtra("start_from", 1);
		String url = "";
		int bookID = layoutCore.getBookProperty().getBookId();
		if (!isSpecialBookType()) {
			// Starts at the chapter after the current one and skips forward past chapters that are
			// present. It stops at the first chapter the layout core reports missing that also has
			// no file. Example: current chapter 3 starts at 4; if 4 and 5 are present and 6 is
			// missing, index is 6 and cid is 7.
			int index = core.getPositionChapIndex(layoutCore.getPosition()) + 1;
			String path = PATH.getChapDir();
			if (!new File(path).exists()) {
				APP.showToast(APP.getString(R.string.pack_accept_fail));
				return;
			}

			while (book.getChapterCount() > index) {
				String fileName = PATH.getChapPathName(bookID, index);
				LOG.I("LOG", "bookID:" + bookID + " chapID:" + index);
				if (layoutCore.isMissingChap(index)) {
					File fd = new File(fileName);
					if (!fd.exists()) {
						break;
					}
				}
				index += 1;
			}
			url = URL.URL_PACKORDER + "&bid=" + bookID + "&cid=" + (index + 1) + "&pk=client_bkOrder&pca=ReadMenu&vBuy=" + type;

		} else {
			// Stops at the first index whose chapter index-1 is already downloaded, and cid is
			// index itself. This branch relies on book being an EpubBook.
			int index = book.getCurChapIndex()+1;
			if(layoutCore.isHtmlFeePageCur()){
				index = book.getCurChapIndex()+1;
			}
			while (book.getChapterCount() > index) {
				if (((EpubBook) book).isChapDownloaded(index - 1)) {
					break;
				}
				index += 1;
			}

			// Only this branch marks a chapter fee as running.
			chapFeeRunning = true;
			url = URL.URL_PACKORDER + "&bid=" + bookID + "&cid=" + index + "&pk=client_bkOrder&pca=ReadMenu&vBuy=" + type;
		}
		// 埋点
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("page_type", "reading_detail");
		map.put("page_name", "电子书阅读页");
		map.put("cli_res_name", "点击购买");
		map.put("cli_res_type", "purchase");
		map.put("cli_res_id", getBookIdText());
		
		// The city listener is set before the fee activity starts, which returns with request code
		// 4096.
		BookCityWindowManager.getInstance().setCityListener(cityWindowListener);
		intent.putExtra("feeUrl", url);
		startActivityForResult(intent, 4096);
		BEvent.clickEvent(map, true, null);
	}
	
	
	/**
	 * 加载课本云标签
	 */
	private void loadBookNotes() {
		BookMarkSyncer.getInstance().loadNotes(layoutCore, book.getBook().mID,new CloudBookMarkCallback(this));
	}
	
	/**
	 * 显示云端阅读进度同步提示
	 */
	private void showCloudProgressDialog() {
		if (layoutCore == null || mBookNote == null) {
			return;
		}
		
		if (mCloudShown) {
			return;
		}
		
		// Special book types wait until the catalog is loaded. mCloudShown stays false here, so
		// the check is retried later.
		if (isSpecialBookType() && !catalogLoaded) {
			return;
		}
		
		// Set before the remaining checks, so a prompt skipped for any reason below is never
		// offered again for this book.
		mCloudShown = true;
		if (layoutCore.isTempChapterPosition(mBookNote.readPosition)) {
			return;
		}
		
		if (StringUtil.isEmpty(mBookNote.readPosition) || StringUtil.isEmpty(layoutCore.getPosition())) {
			return;
		}
		
		if (layoutCore.isPositionInCurPage(mBookNote.readPosition)) {
			return;
		}
		
		int compare = core.comparePosition(layoutCore.getPosition(), mBookNote.readPosition);
		
		// The prompt appears only when the cloud position is later than the local one.
		if (compare >= 0) {
			return;
		}
		
		if (mTtsController != null && mTtsController.getStatus() == TTSStatus.Play) {
			return;
		}
		
		if(isFinishing()){
			return;
		}
		
		View root = (View) containerLayout.getParent();
		View rootWidnow = getActivity().getWindow().getDecorView();
		
		if (rootWidnow != null && rootWidnow instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) rootWidnow;
			parent.getChildCount();
		}	
		
		// Defaults to 1, so a missing parent counts as no extra window.
		int count = 1;
		if (root != null && root instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) root;
			count = parent.getChildCount();
		}
		
		// 没有其他窗口显示时才弹提示框
		if (count <= 1 && (mControl == null || !mControl.hasShowWindow())) {
		} else {
			return;
		}
		
		if (mBookNote == null) {
			return;
		}
		
		int resId = R.string.cloud_load_book_sys;
		
		if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
			resId = R.string.cloud_load_book_sys_night;
		}
		
		/**
		 * 时间处理
		 */
		String time = "";
		// Shows "today" for a same-day read, otherwise the date.
		final boolean ret = Util.compareToday(mBookNote.readTime, System.currentTimeMillis());
		if (ret) {
			time = getString(R.string.today); // 今天
		} else {
			time = Util.getyyyy_MM_dd(mBookNote.readTime);
		}
		
		if (StringUtil.isEmpty(mBookNote.readPosition)) {
			return;
		}
		
		String chapName = layoutCore.getChapterNameByPosition(mBookNote.readPosition);// 位置对应的章节名字
		LOG.I("LOG", "rsp.mReadpostion:"+mBookNote.readPosition + " chapName:" + chapName);
		if (StringUtil.isEmpty(chapName)) {
			chapName = APP.getString(R.string.chap_name_none);
		}
		  
		// The format arguments are the date label, the HH:mm time, the device name (or a
		// placeholder) and the chapter name. The result is parsed as HTML.
		String text = String.format(getString(resId), time, Util.getHH_mm(mBookNote.readTime), (StringUtil.isEmpty(mBookNote.deviceName)? getString(R.string.device_none):mBookNote.deviceName), chapName);
		Spanned htmlText =  Html.fromHtml(text);
		
		activity.getAlertDialogController().setListenerResult(new CloudProgressDialogListener(this));
		ViewGroup mContentView = DefaultView.getDefaultContent("", new SpannableStringBuilder(htmlText));
		activity.getAlertDialogController().showDialog(getActivity(), mContentView,APP.getString(R.string.syc_read_progress),false,false);
	}
	
	/**
	 * 关闭菜单
	 * @param windowId
	 */
	final void dismissMenuWindow( int windowId) {
		mControl.dissmiss(windowId);
		// After the window is dismissed, the magazine view is shown again.
		if(bookMenu!=null){
			bookMenu.showMagazine(mControl);
		}
		
	}
	
	private boolean showCacheDownloadDialog() {
		BookItem bookInfo = book == null ? null : book.getBook();
		// Without a book, the hash code stands in as the file key and "0" as the book id.
		String fileName = bookInfo == null ? String.valueOf(this.hashCode()) : bookInfo.mFile;
		String id = BookIdHelper.getKey(bookInfo == null ? "0" : ("" + bookInfo.mBookID));

		boolean result = false;
		if (isSpecialBookType()) {
			// Special types check pending downloads by book key; others check pending read
			// progress by file path. Returning true means a dialog is up and the exit should wait.
			result = DownloadManager.getInstance().hasPending(id);
		} else {
			result = ReadProgressManager.getInstance().hasPending(fileName);
		}
		if (result) {
			// 有待下载缓存
			String title = getString(R.string.exit_reading);
			String text = APP.getString(R.string.chap_download_cache_tip);
			APP.showDialog(title, text, R.array.chap_cache_download, new CacheDownloadDialogListener(this, id, fileName), null);
			return true;
		}
		return false;
	}
	
	
	public void showBookCityWindow(String url) {
		mBookCityWindow = new CommonWindow(getActivity());
		mBookCityWindow.setWindowType(3);
		mBookCityWindow.setWindowStateCallback(windowCallback);
		mBookCityWindow.setCloseListener(new BookCityCloseListener(this));
		mBookCityWebView = mBookCityWindow.getWebView();
		mBookCityWebView.setWebViewListener(mWebViewClient);
		mBookCityWebView.loadUrl(url);
		BookCityWindowManager.getInstance().setJsListener(mBookCityCloseListener);
		
		ViewGroup.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The window is added hidden and made visible by BookCityWindowManager.
		mBookCityWindow.setVisibility(View.GONE);
		getActivity().addContentView(mBookCityWindow, param);
		BookCityWindowManager.getInstance().showWindow(4, mBookCityWindow);
		
	}
	
	final void removeBookCityWindow() {
		if (mBookCityWindow != null) {
			// Detaches the window. The fields and the JS listener are cleared even when no window
			// existed.
			ViewGroup parentOld = (ViewGroup) mBookCityWindow.getParent();
			if (parentOld != null) {
				parentOld.removeView(mBookCityWindow);
			}
		}
		mBookCityWindow = null;
		mBookCityWebView = null;
		BookCityWindowManager.getInstance().setJsListener((WindowJsListener)null);
		 
	}
	
	final void postDelayedRefresh(){
		// The refresh runs after 250 ms.
		getHandler().postDelayed(new PostponedRefreshTask(this), 250);
	}
}
