/*
 * Shows a web page inside a cover view with an optional toolbar and pull-to-refresh. It loads the
 * URL from its arguments either when the view is created or, when asked, on resume. Link taps come
 * back through shouldOverrideUrl, which lets a plugin launcher, the current WebView or a newly
 * stacked WebFragment handle each URL. Results from login, payment, image-picking and purchase
 * screens reach onActivityResult by request code and become reloads, JavaScript calls or new
 * fragments. Comma-separated intro URLs are queued one message each on a background HandlerThread,
 * and onDestroy tears down that thread and the WebView.
 */
package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.EntranceState;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LaunchSource;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.AccountCleaner;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.fileDownload.WebDownloadListener;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.OnlineHelper;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.online.ui.OnWebViewEventListener;
import com.torbedor.iReader.online.ui.OnlineCoverView;
import com.torbedor.iReader.online.ui.ProgressWebView;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.thirdAuthor.PayHelper;
import com.torbedor.iReader.toolbar.ZYToolbar;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.titlebar.TextMenu;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEdit;
import com.torbedor.iReader.uploadicon.UploadIconHelper;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

import download.DownloadManager;
import autobuy.AutoBuyStore;
import autobuy.ShareData;
import settings.PermissionCheck;
import page.PageState;
import theme.PlayEntryViews;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WebFragment extends BaseFragment implements JavascriptAction.WindowCallback, ProgressWebView.UrlOverrideListener {
	/**
	 * Set to 2 in onActivityResult when a pay_result extra arrives, and passed with payExtra when
	 * a payment action result is forwarded through APP.sendMessage.
	 */
	protected int payState;
	protected int payExtra;

	/**
	 * Argument keys read in onAttach and onCreateView; KEY_IS_LOAD is also written to the saved
	 * state, so a recreated fragment still loads its page.
	 */
	public static final String KEY_URL = "url";
	public static final String KEY_IS_SHOW_TITLE = "isShowTitle";

	public static final String KEY_LOCAL_CHAPTER_TAIL = "localChapterTail";
	public static final String KEY_IS_ENABLE_PULL = "isEnablePull";
	public static final String KEY_RIGHT_STR = "rightStr";
	public static final String KEY_HIDE_RIGHT_ICON = "hideRightIcon";
	public static final String KEY_IS_LOAD = "isload";
	public static final String KEY_IS_LOAD_ON_RESUME = "isloadOnResume";
	public static final String KEY_NEED_HANDLE_NVI_AGAIN_MSG = "needHandleNviAgainMsg";
	public static final String KEY_NEED_HANDLE_IMMERSIVE = "needHandleImmersive";

	// 在Fragment可见时再加载网页
	public static final String KEY_LOAD_DATA_ON_VISIBLE = "loadDataOnVisible";

	CustomWebView webView;
	ProgressWebView refreshWebView;
	OnlineCoverView coverView;
	ZYToolbar toolbar;
	protected TextMenu textMenu;

	public boolean pendingRefresh;
	/**
	 * When true, onResume leaves the pending URL.URL_NAVI_BOOKBROWSER_2_ONLINE for another
	 * fragment to consume.
	 */
	private boolean localChapterTail;

	String lastUrl;

	/**
	 * Also serves as the fragment key, as the page reloaded by message 910030, and as the source
	 * for getKeyParam and reportStayTime.
	 */
	private String initialUrl; /* URL passed via parameters */
	/**
	 * Wall-clock start reported as begintime; createElapsedTime uses the monotonic clock so the
	 * reported stay time is unaffected by clock changes.
	 */
	private long createTimeStamp = 0;
	private long createElapsedTime = 0;

	/**
	 * Updated by loadUrl and loadUrlAndRecord only, not by navigation that happens inside the
	 * page.
	 */
	public String currentUrl; /* current URL on webView */

	private static final String TRUE_VALUE = "1";

	ImageView imageView;

	boolean showTitle = true;
	private boolean needHandleNviAgainMsg = false; /** 是否处理 nav 相同标签页显示问题 ,为 false 不处理 */
	private boolean needHandleImmersive; /** 是否处理 沉浸 */
	boolean urlLoading;

	/**
	 * Recreated on each startDownloadHtml call; HttpEventHandler drops events while
	 * downloadHandler has a MSG_TYPE_TWO message queued.
	 */
	private HandlerThread downloadThread;
	Handler downloadHandler;
	/** 下载网页线程的消息类型 */
	private static final int MSG_TYPE_ONE = 1;
	/**
	 * Its presence in downloadHandler's queue is what HttpEventHandler checks to suppress intro
	 * callbacks.
	 */
	private static final int MSG_TYPE_TWO = 2;
	/**
	 * Read in onAttach, so the load decision in onCreateView already sees it.
	 */
	private boolean loadDataOnVisible;
	private boolean hideRightIcon;
	/**
	 * Set by openLogin so a successful login result for request 28672 opens the shop instead of
	 * loading returned data.
	 */
	private boolean waitingLogin;
	private boolean isLoad;
	/**
	 * Set only by loadUrlIfNotEmpty with a non-empty URL; until then, every onResume of a
	 * loadDataOnVisible fragment retries the initial URL.
	 */
	private boolean urlLoadedOnce = false;
	private boolean resumed = false;
	private boolean inImmersive = false;
	
	private OnWebViewEventListener webViewListener = new WebViewEventListener(this);
	/**
	 * Assigned inside onCreateHandlerMessager; onBackPress and onConfigurationChanged use it.
	 */
	OnlineHelper mHelper;

	public static WebFragment newInstance(String url) {
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		return WebFragment.newInstanceWithArgs(args);
	}

	public static WebFragment newInstanceWithArgs(Bundle args) {
		WebFragment fragment = new WebFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Returns true only for the two messages handled here; anything else, including 910030 when
	 * needHandleNviAgainMsg is false, falls through to super.handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean returnVal = true;	
		switch (msg.what) {

		case 910030:
			if (!needHandleNviAgainMsg) {
				returnVal = false;
			} else {
				// A repeated 910030 first scrolls a scrolled page to the top; a second one,
				// arriving with the page already at the top, reloads initialUrl.
				if (webView.getScrollY() != 0) { // 先回到顶部
					webView.smoothScrollToTop();
				} else {
					loadUrlIfNotEmpty(initialUrl);
				}
			}
			break;
		case 8100:
			APP.hideProgressDialog();
			// The success toast is shown only when the upload left no error text, but the page
			// callback runs in either case, with "" when msg.obj is null.
			if (TextUtils.isEmpty(UploadIconHelper.uploadError)) {
				APP.showToast(APP.getString(R.string.upload_icon_msg_succ));
			}
			String params = (String) msg.obj;
			callUploadCallback(params == null ? "" : params);
			break;
		default:
			returnVal = false;
		}
		if (returnVal) {
			return returnVal;
		}
		return super.handleMessage(msg);
	}

	/*
	 * uploadIcon回调网页.
	 */
	public void callUploadCallback(String params) {
		// Stored statically as a one-argument JavaScript call suffix, e.g. params abc becomes
		// ('abc'), for WebUploadScriptTask to read when it runs two seconds later on the activity
		// handler.
		UploadIconHelper.callbackParams = "('" + params + "')";
		// 延迟2秒后执行回调脚本
		((ActivityBase) getActivity()).getHandler().postDelayed(
				new WebUploadScriptTask(this), 2000);
	}

	@Override
	protected HandlerMessageHelper onCreateHandlerMessager() {
		// Keeps the helper in mHelper so back presses and multi-window configuration changes can
		// reach it.
		return mHelper = new OnlineHelper<>(getActivity(), webView, this, this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle args = getArguments();
		if (args != null) {
			loadDataOnVisible = args.getBoolean(KEY_LOAD_DATA_ON_VISIBLE, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both timestamps feed reportStayTime in onDestroy.
		createTimeStamp = DATE.getFixedTimeStamp();
		createElapsedTime = SystemClock.elapsedRealtime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		String rightStr = null;
		boolean isEnablePull = true;
		Bundle args = getArguments();
		if (args != null) {
			localChapterTail = args.getBoolean(KEY_LOCAL_CHAPTER_TAIL, false);
			showTitle = args.getBoolean(KEY_IS_SHOW_TITLE, true);
			needHandleNviAgainMsg = args.getBoolean(KEY_NEED_HANDLE_NVI_AGAIN_MSG, false);
			needHandleImmersive = args.getBoolean(KEY_NEED_HANDLE_IMMERSIVE, true);
			isEnablePull = args.getBoolean(KEY_IS_ENABLE_PULL, true);
			isLoad = args.getBoolean(KEY_IS_LOAD, true);
			initialUrl = args.getString(KEY_URL);
			rightStr = args.getString(KEY_RIGHT_STR);
			hideRightIcon = args.getBoolean(KEY_HIDE_RIGHT_ICON);
			// On the bookshelf activity the right icon is hidden when this is the only fragment in
			// the cover manager, even if the argument asked to show it.
			if (!hideRightIcon && getActivity() instanceof ActivityBookShelf
					&& getCoverFragmentManager().getFragmentCount() == 1) {
				hideRightIcon = true;
			}
		}
		// Saved state overrides the argument; since onSaveInstanceState always writes true, a
		// recreated fragment loads even if it was created with isload false.
		if (savedInstanceState != null) {
			isLoad = savedInstanceState.getBoolean(KEY_IS_LOAD, isLoad);
		}

		coverView = new OnlineCoverView(getActivity(), showTitle);
		coverView.attachFragment(this);
		coverView.setCoverViewListener(new CoverEventHandler());

		coverView.getProgressWebView().getWebView().resetEmptySkip();

		coverView.setContentBackgroundColor(Color.WHITE);
		coverView.setLoadingEnabled(true);

		refreshWebView = coverView.getProgressWebView();
		refreshWebView.setEventListener(webViewListener);
		refreshWebView.setBackgroundColor(Color.WHITE);
		refreshWebView.setUrlOverrideListener(this);
		refreshWebView.setOnRefreshListener(new WebRefreshListener(this));
		// Pull-to-refresh is on by default and turned off only by the isEnablePull argument.
		if (!isEnablePull) {
			refreshWebView.disableRefresh();
		}

		webView = refreshWebView.getWebView();
		webView.setmIsNeedShowProgress(false);
		webView.setFragment(this);

		if (showTitle) {
			toolbar = coverView.getToolbar();
			toolbar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
			// Adds status-bar padding to the toolbar when the window is immersive.
			toolbar.setStatusBarPadded(getIsImmersive());

			// Runs WebFlushTask on the cover view 20 ms later rather than inline.
			scheduleToolbarSetup();
			coverView.setRightIconVisibility(hideRightIcon ? View.GONE : View.VISIBLE);
			// With a right string, the toolbar gets a single menu item titled with it; without
			// one, the theme view is registered with PlayEntryViews instead.
			if (!TextUtils.isEmpty(rightStr)) {
				toolbar.inflateMenu(R.menu.menu_webfragment);
				toolbar.getMenu()
						.findItem(R.id.menu_webfragment_top_id)
						.setTitle(
								!TextUtils.isEmpty(rightStr) ? rightStr
										: getString(R.string.top_bookshelf));
				toolbar.setOnMenuItemClickListener(new WebMenuItemListener(this, rightStr));
			} else {
				PlayEntryViews.register(coverView.getThemeView());
			}
		}else {
			// 状态栏透明且没有ToolBar时，给控件加上状态栏的padding
			if (getIsImmersive() && needHandleImmersive) {
				coverView.setPadding(coverView.getPaddingLeft(),coverView.getPaddingTop()+Util.getStatusBarHeight(),
						coverView.getPaddingRight(),coverView.getPaddingBottom());
			}
		}

		// Loads now unless loading is switched off or deferred to onResume by loadDataOnVisible.
		if (isLoad && !loadDataOnVisible) {
			loadUrlIfNotEmpty(initialUrl);
		}

		// 处理支付回跳
		if(!TextUtils.isEmpty(initialUrl))
		{
			// The initial URL is also handed to PayHelper so a payment return encoded in it
			// reaches this WebView.
			Uri uri = Uri.parse(initialUrl);
			PayHelper.handlePayReturn(uri, webView);
		}

		// Registered as theme views; the toolbar is themed immediately with onThemeChanged(true).
		addThemeView(coverView.getProgressWebView());
		if (toolbar != null) {
			addThemeView(toolbar);
			toolbar.onThemeChanged(true);
		}
		return coverView;
	}

	/**
	 * A null state is ignored; a state with a URL posts the share-button setup to the application
	 * handler, and a non-refreshable state disables both refresh and the refresh view itself,
	 * which nothing here turns back on.
	 */
	public void applyPageState(PageState pageState) {
		if (pageState == null) {
			return;
		}
		if (!TextUtils.isEmpty(pageState.url)) {
			IreaderApplication.getInstance().getHandler().post(new WebShareButtonTask(this, pageState));
		}

		if (!pageState.isRefreshable()) {
			refreshWebView.setRefreshEnabled(false);
			refreshWebView.setEnabled(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// Deferred-load fragments reload when the WebView's parent holds more than two children
		// and load initialUrl until one load has happened.
		if (loadDataOnVisible) {
			reloadIfNeeded();
			if (!urlLoadedOnce) {
				loadUrlIfNotEmpty(initialUrl);
			}
		}
		if (webView != null) {
			String url = webView.getOriginalUrl();
			// An AccountCleaner entry keyed by the current original URL is consumed once: removed,
			// then its target is loaded with history clearing enabled; blank pages are skipped.
			if (!TextUtils.isEmpty(url) && !TextUtils.equals("about:blank", webView.getTitle())) {
				if (AccountCleaner.contains(url)) {
					String uri = AccountCleaner.get(url);
					AccountCleaner.remove(url);

					if (!TextUtils.isEmpty(uri)) {
						webView.enableChlearHistory();
						webView.loadUrlNoFroce(uri);
					}
				}
			}
		}

		// A static one-shot navigation URL: the first non-local-chapter fragment to resume loads
		// it and clears it, so no other fragment loads it again.
		if (!TextUtils.isEmpty(URL.URL_NAVI_BOOKBROWSER_2_ONLINE) && !localChapterTail) {
			loadUrlIfNotEmpty(URL.URL_NAVI_BOOKBROWSER_2_ONLINE);
			URL.URL_NAVI_BOOKBROWSER_2_ONLINE = "";
		}

		int state = AutoBuyStore.getInstance().getState();
		// The auto-buy store keeps its state only when it is 9, 10 or 11; any other state is reset
		// on every resume.
		if (state != 11 && state != 9 && state != 10) {
			AutoBuyStore.getInstance().reset();
		}
		// The download listener and pay result always target the WebView of the most recently
		// resumed fragment.
		WebDownloadListener.getInstance().setWebView(webView);
		PayHelper.notifyPayResult(webView);
	}

	/**
	 * 有防止误点处理
	 */
	@Override
	public boolean shouldOverrideUrl(ProgressWebView v, String url) {
		boolean webviewBack = webView == null
				|| !StringUtil.isEmpty(webView.getTitle())
				&& !TextUtils.equals("about:blank", webView.getTitle())
				&& (webView.getOriginalUrl().indexOf("//") <= 0
						|| !webView.getTitle().equals(webView.getOriginalUrl()
								.substring(webView.getOriginalUrl().indexOf("//") + 2)));
		// The plugin launcher gets the first chance; when it takes the URL, a blank originating
		// page is backed out of.
		boolean returnVal = DynamicPluginLauncher.tryLaunch(webviewBack, getActivity(), url, null, false);
		if (returnVal) {
			checkBlankPage();
			return true;
		}
		final CustomWebView customWebView = v.getWebView();
		if (v == null || customWebView == null)
			return false;
		// A clearhistory=1 query flag makes the WebView clear its history on this navigation.
		if (url.contains("clearhistory=" + TRUE_VALUE))
			customWebView.enableChlearHistory();

		WebView.HitTestResult result = null;
		// Hit-test errors are ignored; with no hit result, the WebView loads the URL itself.
		try {
			result = customWebView.getHitTestResult();
		} catch (Throwable e) {
		}
		if (result == null)
			return false;
		int type = result.getType();
		// Only anchor, image, image-anchor and unknown hit types go on to the routing below; any
		// other type returns false and loads in place.
		if ((type != WebView.HitTestResult.SRC_ANCHOR_TYPE) && (type != WebView.HitTestResult.UNKNOWN_TYPE)
				&& (type != WebView.HitTestResult.IMAGE_TYPE)
				&& (type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE))
			return false;
		String targetUrl = url;
		// An empty URL falls back to the hit target's extra, usually the link or image address.
		if (TextUtils.isEmpty(url)) {
			targetUrl = customWebView.getHitTestResult().getExtra();
		}
		if (TextUtils.isEmpty(targetUrl))
			return false;
		if (customWebView.isEmptyLoad())
			return false;
		boolean isGoBackBookShelfPage = targetUrl.contains("tab=gobackbookshelf");

		if (targetUrl.contains("tab=gobacktopretab"))
			customWebView.setIsCanGoBack(false);

		// Tapping a link to the current URL reloads it here and consumes the event.
		if (targetUrl.equals(customWebView.getUrl())) {
			customWebView.loadUrl(url);
			return true;
		}

		// Explicit query tags are checked before the WebView's own flags, so launch=inpage or
		// gobackbookshelf always load in place, the latter with history cleared first.
		if (targetUrl.contains("launch=inpage") || isGoBackBookShelfPage) {
			if (isGoBackBookShelfPage)
				customWebView.clearHistory();
			customWebView.resetEmptySkip();
			return false;
		}

		// launch=newpage always opens a new fragment, while the flag-driven case below also
		// requires the cover manager to allow another layer.
		if (targetUrl.contains("launch=newpage")) {
			BaseFragment fragment = newInstance(targetUrl);
			openFragment(fragment);
			return true;
		}

		if (customWebView.isLoadUrlInCurrentPage()) {
			customWebView.resetEmptySkip();
			return false;
		}

		if (customWebView.isLoadUrlInNewPage() && getCoverFragmentManager().isEnableAddLayer()) {
			BaseFragment fragment = newInstance(targetUrl);
			openFragment(fragment);
			return true;
		}
		customWebView.resetEmptySkip();
		return false;
	}

	void jump2Activity(BaseFragment fragment) {
		openFragment(fragment);
	}

	/** The intro pages a store page asks for ("introStr", comma-separated urls). */
	public void setIntroInfo(String introStr) {
		startDownloadHtml(introStr);
	}

	/**
	 * After pushing the new fragment, checkBlankPage backs out of this page if it is still blank.
	 */
	private void openFragment(final BaseFragment fragment) {
		getCoverFragmentManager().startFragment(fragment);
		checkBlankPage();
	}

	private void scheduleToolbarSetup() {
		coverView.postDelayed(new WebFlushTask(this), 20);
	}

	/**
	 * 加载链接
	 * @param url
	 */
	public void loadUrl(String url)
	{
		// Assumes onCreateView has already created webView.
		this.currentUrl = url;
		urlLoading = true;  //加入此常量标记正在加载页面的过程中

		webView.resetEmptySkip();
		webView.loadUrl(url);
	}


	public ZYToolbar getToolbar() {
		return toolbar;
	}

	@Override
	public boolean onBackPress()
	{
		// 执行网页注册的返回函数
		String backFun = SPHelper.getInstance().getString("backFun", "");
		if(!StringUtil.isEmpty(backFun))
			webView.loadUrl("javascript:" + backFun);
		if (mHelper.onBackPress()) {
			return true;
		}
		// Consumes the back press only when the page allows going back and the refresh view
		// actually navigated back; otherwise the host handles it.
		return webView.isCanGoBack() && refreshWebView.goBack();
	}

	public OnlineCoverView getCoverView() {
		return coverView;
	}

	@Override
	public void onDestroy() {
		// Exceptions from the base teardown are swallowed so the WebView and thread cleanup below
		// still run.
		try
		{
			super.onDestroy();
		} catch (Exception e)
		{
		}
		// Unregisters the cover's theme view whenever a title bar was shown.
		if (showTitle)
			PlayEntryViews.unregister(coverView.getThemeView());
		if (refreshWebView != null) {
			refreshWebView.stopRefresh();
		}
		try {
			// Detaches the WebView from its parent and child views before destroying it; any error
			// is printed and ignored.
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The intro download thread is stopped, dropping queued URLs.
		if (downloadThread != null) {
			downloadThread.quit();
		}
		reportStayTime();
	}

	private TextMenu buildTitleMenu(String title) {
		// An empty title falls back to the top_bookshelf string.
		return new TextMenu.Builder()
				.setText(TextUtils.isEmpty(title) ? getString(R.string.top_bookshelf) : title)
				.setTextColor(getResources().getColorStateList(R.color.bookshelf_icon_selector))
				.setListener(new WebTitleBarListener(this, title)).build();
	}

	/**
	 * 加载网络连接
	 * @param url   连接
	 */
	public void loadUrlIfNotEmpty(String url) {
		// url不许可为空
		if (!TextUtils.isEmpty(url)) {
			// Empty URLs are ignored and leave urlLoadedOnce unchanged.
			showNavigationIcon();
			loadUrl(url);
			urlLoadedOnce = true;
		}
	}

	/**
	 * 加载网络连接
	 * @param url      连接
	 * @param navIndex 命令
	 */
	public void loadUrlAtNavIndex(String url, int navIndex) {
		// 所有ON-LINE的地方不采用Native的页面跳转，全部使用WEBVIEW加载的方式
		showNavigationIcon();
		loadUrl(url);
	}

	private void showNavigationIcon() {
		if (showTitle) {
			// The navigation icon is made visible only with a title bar, an existing cover
			// manager, no cover view showing, and an icon set on the toolbar.
			if (getCoverFragmentManager() != null
					&& !getCoverFragmentManager().isCoverViewShow()
					&& toolbar.getNavigationIcon() != null) {
				toolbar.getNavigationIcon().setVisible(true, true);

			}
		}
	}

	/**
	 * 检查空白页
	 */
	public void checkBlankPage()
	{
		if (webView != null) {
			String title = webView.getTitle();
			if (StringUtil.isEmpty(title)
					|| (TextUtils.equals("about:blank", title))
					|| ((webView.getOriginalUrl()).indexOf("//") > 0)
					&& (title)
							.equals((webView.getOriginalUrl()).substring((webView.getOriginalUrl())
									.indexOf("//") + 2))) {
				EntranceState.setFlag(false); // 空白页面点返回时，重新返回页面
				
				IreaderApplication.getInstance().getHandler().postDelayed(new WebBackTask(this), 300);
			}
		}
	}

	public void reloadIfNeeded() {
		ViewGroup vg = (ViewGroup) webView.getParent();

		// Reloads only when the WebView's parent has three or more children; with two or fewer,
		// nothing happens.
		if (vg != null && vg.getChildCount() > 2) {
			webView.reload();
		}
	}

	void openOnlineShop() {
		ArrayMap<String, String> map = new ArrayMap<>();
		// The click is logged with pos online#0 before the network and login checks.
		map.put("pos", "online#" + 0);
		BEvent.event("shopping_cart", map);
		String name = Account.getInstance().getUserName();
		// A net type of -1 shows the network error toast; otherwise a missing user name or failed
		// login opens login instead of the shop.
		if (Device.getNetType() == -1) {
			APP.showToast(R.string.online_net_error_tip);
		} else {
			if (TextUtils.isEmpty(name) || !PluginRely.isLoginSuccess()) {
				openLogin();
				return;
			}
			openFragment(newInstance(URL.URL_ONLINE_SHOP_ENTRANCE + name));
		}
	}

	/**
	 * 打开登录页面
	 */
	public void openLogin() {
		// The result for request 28672 returns in onActivityResult, where this flag routes it to
		// the shop.
		waitingLogin = true;
		Intent newIntent = new Intent(getActivity(), LoginActivity.class);
		newIntent.putExtra("LauncherBy", LaunchSource.OnlineShop);
		startActivityForResult(newIntent, 28672);
		Util.overridePendingTransition(getActivity(), R.anim.push_bottom_in,
				R.anim.options_panel_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			// For results with extras, actions outside the payment-action prefix only record a
			// pay_result; payment actions are forwarded as message 614 on the success action and
			// 615 otherwise.
			if (data != null && data.getExtras() != null) {
				String action = data.getAction();
				if (StringUtil.isBlank(action)
						|| !(action.indexOf("com.alipay.android.app.pay") > -1))
				{
					String result = "";
					if (!TextUtils.isEmpty(result = data.getExtras().getString("pay_result"))) {
						payState = 2;
						if (result.equalsIgnoreCase("success")) {
						}
					}
				}
				else {
					int msgWhat = action.equals("com.alipay.android.app.pay.ACTION_PAY_SUCCESS") ?
							614 : 615;
					APP.sendMessage(msgWhat, payState, payExtra);
				}
			}

			// Runs for every result, before the request-code switch.
			refreshOnResult(resultCode, data);
			
			switch (requestCode) {
				// Edited-image result: RESULT_OK sends upload_state to the page, and result 156
				// re-runs image picking through a permission check.
				case 187:
					switch (resultCode) {
						case Activity.RESULT_OK:
							try
							{
								Bundle extras = data.getExtras();
								callUploadCallback(extras.getString("upload_state"));
							} catch (Throwable e)
							{
								e.printStackTrace();
							}
							break;
						case 156:
							PermissionCheck.execute(new WebPickImageTask(this));
							break;
						default:
							break;
					}
					break;
				// Picked image: an album pick is copied and opened for editing with request 187,
				// while a camera image is resolved and uploaded directly.
				case 186:
					if (resultCode != Activity.RESULT_OK)
						return;
					if (UploadIconHelper.fromAlbum) {
						if (!UploadIconHelper.savePickedImage(getActivity(), data.getData()))
							return;
						Intent i = new Intent(APP.getCurrActivity(), ActivityUploadIconEdit.class);
						i.putExtra("Album", UploadIconHelper.getAlbumFile());
						startActivityForResult(i, 187);
					} else {
						String filePath = UploadIconHelper.resolveImagePath(UploadIconHelper.getAlbumFile().toString());
						UploadIconHelper.uploadIcon(((ActivityBase) getActivity()), filePath, true);
					}
					break;
				// Login result: when started by openLogin, a success opens the shop; otherwise the
				// returned data string is loaded through WebLoadUrlTask after 300 ms.
				case 28672:
					Bundle b = null;
					if (data != null) {
						b = data.getExtras();
					}
					if (resultCode == Activity.RESULT_OK) {
						if (waitingLogin) {
							boolean isSuccess = PluginRely.isLoginSuccess();
							waitingLogin = false;
							if (isSuccess && getFragmentManager() != null) {
								openFragment(newInstance(URL.URL_ONLINE_SHOP_ENTRANCE
										+ Account.getInstance().getUserName()));
							}
							return;
						}
						String retData = b == null ? "" : b.getString("data");
						if (b != null) {
							getHandler().postDelayed(new WebLoadUrlTask(this, retData), 300);
						}
					} else {// 取消登录
						waitingLogin = false;
					}
					break;
				case 36864:
					if (webView != null) {
						webView.reload();
					}
					break;
				case 8454:
					if (data != null && resultCode == Activity.RESULT_OK) {
						// The fee id defaults to -1 when the extra is missing and is passed to the
						// page's emojiOrderFinishToWeb function.
						int fee_id = data.getIntExtra("INTENT_KEY_EMOT_FEE_ID", -1);
						webView.loadUrl("javascript:" + "emojiOrderFinishToWeb(" + fee_id + ")");
					}
					break;
				case 8451:
					if (data != null && resultCode == Activity.RESULT_OK) {
						try {
							EntranceState.setFlag(false);
							String dataStr = data.getStringExtra("data");
							// The data extra is parsed as a URI whose url parameter is the next
							// page; ref=order either finishes the fee activity with from_login or
							// triggers the stored auto-buy, falling back to normal URL routing.
							Uri purchaseUri = Uri.parse(dataStr);
							String www = purchaseUri.getQueryParameter("url");
							if (!StringUtil.isEmpty(www)) {
								String url = URL.appendURLParamNoSign(www);
								String ref = purchaseUri.getQueryParameter("ref");
								if (!StringUtil.isEmpty(ref) && TextUtils.equals(ref, "order")) {
									if (getActivity() instanceof ActivityFee) {
										Intent intent = new Intent();
										intent.putExtra("from_login", true);
										getActivity().setResult(Activity.RESULT_OK, intent);
										EntranceState.setFlag(true);
										checkBlankPage();
										return;
									}

									ShareData buyParam = AutoBuyStore.getInstance().getShareData();
									if (buyParam != null)
										buyParam.buy(url, buyParam.getBookId(), buyParam.getExtra());
									else
										webView.shouldOverrideUrlLoading(webView, url);
								} else
									webView.shouldOverrideUrlLoading(webView, url);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (resultCode == 2) {
						ShareData pay = AutoBuyStore.getInstance().getShareData();
						DownloadManager.getInstance().startDownload(pay.getBookId());
					} else if (resultCode == 0) {
						checkBlankPage();
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 操作完成且需要刷新时重新加载网页
	 *
	 * @param resultCode
	 * @param data
	 */
	private void refreshOnResult(int resultCode, Intent data) {
		// Reloads only for result code 910027 carrying actionName op_finish and Refresh "1";
		// activity results and fragment results both go through here.
		if (resultCode == 910027 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String actionName = extras.getString("actionName");
				String refresh = extras.getString("Refresh");
				if ("op_finish".equals(actionName)
						&& "1".equals(refresh) && getWebView() != null) {
					getWebView().reload();
				}
			}
		}
	}

	/**
	 * Unlike loadUrl, it neither resets the empty skip nor sets urlLoading, and does nothing to
	 * the page when webView is null.
	 */
	final void loadUrlAndRecord(String url) {
		currentUrl = url;
		if (webView != null)
			webView.loadUrl(url);
	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	public void setUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Replacing initialUrl also changes getKey, the 910030 reload target and getKeyParam.
			initialUrl = url;
			webView.loadUrl(url);
		}
	}

	final void handleNaviAction(String param) {
		if (param != null) {
			try {
				JSONObject json = new JSONObject(param);
				String actionType = json.optString("ActionType", "");
				String url = json.optString("Url", "");
				// NavIndex defaults to "0"; a non-numeric value makes parseInt throw, and the
				// catch below prints and drops the action.
				String navIndex = json.optString("NavIndex", "0");

				// 暂只处理如下格式的JSON数据
				// {"ActionType":"goUrl","Url":"...","NavIndex":"4"}
				// Url: 要加载的网页地址
				// NavIndex: 为-1时在新页面打开
				if (actionType.equalsIgnoreCase("goUrl") && !TextUtils.isEmpty(url)) {
					if (navIndex.equalsIgnoreCase("-1")) {
						Activity act = APP.getCurrActivity();
						if (act != null) {
							OnlineLauncher.openUrlOnUiThread(act, url, false);
						}
					} else {
						loadUrlAtNavIndex(url, Integer.parseInt(navIndex)); // "url"网页导航
					}
				} else {
					// For any other action, a pending AccountCleaner redirect for the current page
					// is consumed as in onResume.
					String originalUrl = "";
					if (webView == null) {
						originalUrl = "";
					} else {
						originalUrl = webView.getOriginalUrl();
					}
					if (!TextUtils.isEmpty(originalUrl)) {
						if (AccountCleaner.contains(originalUrl)) {
							String uri = AccountCleaner.get(originalUrl);
							AccountCleaner.remove(originalUrl);

							if (!TextUtils.isEmpty(uri)) {
								webView.enableChlearHistory();
								webView.loadUrl(uri);
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_IS_LOAD, true); // 自己维护isLoad状态
	}

	public CustomWebView getWebView() {
		return webView;
	}

	public SwipeRefreshLayout getRefreshLayout() {
		return refreshWebView != null ? refreshWebView.getRefreshLayout() : null;
	}

	public ProgressWebView getRefreshWebView() {
		return refreshWebView;
	}
	
	@Override
	public boolean canRecyle() {
		return false;
	}
	
	@Override
	public int getInputMode() {
		return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
	}

	@Override
	public boolean hasWebView() {
		return true;
	}

	@Override
	public void setRefreshEnabled(boolean enabled) {
		this.inImmersive = enabled;
	}

	public boolean isImmersive() {
		return this.inImmersive;
	}

	/**
	 * Targets 2, 1 and 4 map to closing to the top, a back press and opening the shop; other
	 * targets are ignored.
	 */
	private class CoverEventHandler implements OnlineCoverView.CoverViewListener {
		@Override
		public void onCoverEvent(OnlineCoverView view, int target, Object data) {
			switch (target) {
				case 2:
					if (getActivity() instanceof ActivityBookShelf) {
						getCoverFragmentManager().clearTop();
					} else {
						getActivity().finish();
					}
					break;
				case 1:
					getActivity().onBackPressed();
					break;
				case 4:
					openOnlineShop();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Holds the fragment weakly so a pending network callback does not keep it reachable.
	 */
	static class HttpEventHandler implements HttpEventListener {

		WeakReference<WebFragment> fragmentRef;
		String isEnd;
		/**
		 * Posts results to the main thread, since network events may arrive on another thread.
		 */
		final Handler handler = new Handler(Looper.getMainLooper());

		public HttpEventHandler(WebFragment fragment, String url) {
			fragmentRef = new WeakReference<WebFragment>(fragment);
			this.isEnd = url;
		}

		@Override
		public void onHttpEvent(HttpEvent event, int eventType, Object param) {
			// Events are dropped when the fragment is gone, has no download handler, or has a
			// MSG_TYPE_TWO message queued.
			if (fragmentRef == null || fragmentRef.get() == null
					|| fragmentRef.get().downloadHandler == null
					|| fragmentRef.get().downloadHandler.hasMessages(MSG_TYPE_TWO)) {
				return;
			}

			switch (eventType) {
				// Event type 5 posts WebIntroCurrentTask with the event's param, and type 0 posts
				// a reset; other types are ignored.
				case 5:
					handler.post(new WebIntroCurrentTask(this, param));
					break;
				case 0:
					handler.post(new WebIntroResetTask(this));
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onCallback() {
		coverView.setRightIconVisibility(View.GONE);
		coverView.refreshMenu();
		if (coverView.getToolbar().getMenu() == null
				|| coverView.getToolbar().getMenu().hasVisibleItems()) {
			return;
		}
		coverView.getToolbar().inflateMenu(R.menu.menu_webfragment);
		toolbar.getMenu()
				.findItem(R.id.menu_webfragment_top_id)
				.setTitle(APP.getString(R.string.feedback_response));
		toolbar.setOnMenuItemClickListener(new WebFeedbackMenuListener(this));
		coverView.getToolbar().onThemeChanged(true);
	}

	@Override
	public void setTitleWithType(String currentUrl, int type) {
		// Sent as message 910028 with uploadUrl and position; handleMessage here does not handle
		// it, so it reaches super.handleMessage.
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("uploadUrl", currentUrl);
		bundle.putInt("position", type);
		msg.what = 910028;
		msg.setData(bundle);
		getHandler().sendMessage(msg);
	};

	@Override
	public void setIconVisible(WebView streamView, int direction, int content) {
		// Only events from this fragment's own WebView are acted on, 20 ms later on the cover
		// view.
		if (streamView != webView) {
			return;
		}
		coverView.postDelayed(new WebFlagDispatchTask(this, direction, content), 20);
	}

	public void setCoverEnabled(boolean r) {
		coverView.setCoverEnabled(r);
	}

	public void startDownloadHtml(String tag) {
		if (TextUtils.isEmpty(tag))
			return;
		// E.g. "a,b,c" queues three MSG_TYPE_ONE messages with isEnd "0", "0" and "1", so the
		// handler knows which URL is last.
		String[] stringSpit = tag.split(",");

		if (downloadThread != null) {
			// A previous thread is quit safely, and a new background-priority thread and handler
			// replace it.
			downloadThread.quitSafely();
		}
		downloadThread = new HandlerThread("downloadHtml", Process.THREAD_PRIORITY_BACKGROUND);
		downloadThread.start();
		downloadHandler = new WebMessageHandler(this, downloadThread.getLooper());
		for (int i = 0; i < stringSpit.length; i++) {
			Message msg = Message.obtain();
			msg.what = MSG_TYPE_ONE;
			Bundle data = new Bundle();
			data.putString("url", stringSpit[i]);
			data.putString("isEnd", i == (stringSpit.length - 1) ? "1" : "0");
			msg.setData(data);
			downloadHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onFragmentResult(int target, int resultCode, Intent intent) {
		// Runs the reload check before the base class handles the result.
		refreshOnResult(resultCode, intent);
		super.onFragmentResult(target, resultCode, intent);
	}

	private void reportStayTime() {
		// Only the discovery page of the store reports, with staytime in milliseconds since
		// onCreate.
		if (!TextUtils.isEmpty(initialUrl) && initialUrl.contains("mall.bookstore.example") &&
			initialUrl.contains("pca=discovery")) {
			// 书城发现页，开始上报停留时间
			ArrayMap<String, String> bParams = new ArrayMap<>();
			bParams.put("page_type", "e_reader");
			bParams.put("cli_res_type", "stay");
			bParams.put("begintime", String.valueOf(createTimeStamp));
			bParams.put("staytime", String.valueOf(SystemClock.elapsedRealtime() - createElapsedTime));
			BEvent.showEvent(bParams, true, null);
		}
	}

    @Override
    protected String getKey() {
        return initialUrl;
    }

    public String getLastUrl() {
		return lastUrl;
	}

	public String getKeyParam() {
		// Returns "" without an initial URL, and null when parsing fails or there is no key
		// parameter; e.g. ...?key=abc gives abc.
		if (!TextUtils.isEmpty(initialUrl)) {
			String uri = null;
			try {
				Uri uri1 = Uri.parse(initialUrl);
				if (uri1 != null) {
					uri = uri1.getQueryParameter("key");
				}
			} catch (Throwable e) {
			}
			return uri;
		}
		return "";
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Configuration changes reach the helper only in multi-window mode.
		if (APP.isInMultiWindowMode) {
			mHelper.onConfigurationChanged(newConfig);
		}
	}
}
