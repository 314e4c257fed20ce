/*
 * Pull-to-refresh container around one CustomNestWebView that drives the refresh spinner and an
 * inflated error page from the web view's load events. onWebViewEvent toggles refreshing, shows
 * the error page or schedules its removal, then forwards every event to an optional outside
 * listener. URL loads go through processUrl, which lets an optional UrlOverrideListener intercept
 * them. A child count above two is treated as the error page being shown.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.os.Handler;
import android.support.extend.swipeRefreshLayout.NumbSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.view.CustomNestWebView;
import com.torbedor.read.school.R;

public class ProgressWebView extends NumbSwipeRefreshLayout implements CustomWebView.LoadUrlProcesser,
		OnWebViewEventListener, OnThemeChangedListener {

	protected CustomWebView webView;
	public boolean refreshEnabled;
	public boolean isPullRefresh;
	private OnWebViewEventListener eventListener;
	protected View errorPage = null;
	private UrlOverrideListener urlOverrideListener;
	private PageEventCallback pageCallback;
	private Runnable stopRefreshTask = new RefreshStopTask(this);
	/**
	 * Kept as a single instance so that showErrorPage can cancel a pending delayed removal by
	 * reference.
	 */
	private Runnable removeErrorPageTask = new ErrorPageRemoveTask(this);
	private Context context;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setUp();
	}

	public ProgressWebView(Context context) {
		super(context);
		this.context = context;
		setUp();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Clamps each drawing index to the last child. For example, with 3 children a value of 3
		// from the parent becomes 2.
		return Math.min(super.getChildDrawingOrder(childCount, i),
				childCount - 1);
	}

	protected void initWebView() {
		setColorSchemeResources(R.color.color_common_text_accent);

		// Both branches build the same view. A Throwable on the first attempt causes exactly one
		// retry.
		try {
			this.webView = new CustomNestWebView(context);
		} catch (Throwable e) {
			this.webView = new CustomNestWebView(context);
		}
		FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(this.webView, localLayoutParams);

		// 自定义的URL加载处理
		this.webView.setLoadUrlProcesser(this);
	}

	private void setUp() {
		// 初始化并绑定Web浏览器
		initWebView();

		// Refresh starts enabled, so load-start events show the spinner until
		// setRefreshEnabled(false) is called.
		this.refreshEnabled = true;
		setSwipeableChildren(this.webView);
		this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);

		this.webView.setShowImage(true);
		this.webView.init(this);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The error page is measured and laid out over the full measured size on every pass, so it
		// covers the web view.
		if (this.errorPage != null) {
			this.errorPage.measure(widthMeasureSpec, heightMeasureSpec);
			this.errorPage.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
		}
	}

	/**
	 * A running refresh is cancelled first and consumes the press. Otherwise the web view steps
	 * back unless it flags its current page for removal, and a successful step re-enables refresh.
	 * Returns false when neither applies, leaving back handling to the caller.
	 */
	public boolean goBack() {
		if (isRefreshing()) {
			setRefreshing(false);
			return true;
		} else if ((!this.webView.isRemoveCurrPage())
				&& (this.webView.back())) {
			setRefreshEnabled(true);
			return true;
		} else
			return false;
	}

	public void setEventListener(OnWebViewEventListener listener) {
		this.eventListener = listener;
	}

	public CustomWebView getWebView() {
		return this.webView;
	}

	protected void showErrorPage() {
		// Cancels a pending delayed removal, so an error arriving within 200 ms of a recovery
		// keeps the page up. getHandler is null while the view is detached.
		Handler h = getHandler();
		if (h != null)
			h.removeCallbacks(removeErrorPageTask);
		// A third child means the error page is already attached, so it is not added twice.
		if (getChildCount() > 2) {
			return;
		} else {
			initErrorPage();
			FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The page is inflated once and reused, so it is detached from any earlier parent
			// first. addView throws for a view that still has a parent.
			if (this.errorPage.getParent() != null) {
				((ViewGroup) this.errorPage.getParent())
						.removeView(this.errorPage);
			}
			addView(this.errorPage, localLayoutParams);
		}
	}

	protected void scheduleErrorPageRemoval() {
		Handler h = getHandler();
		// Nothing is scheduled while detached, because there is no handler.
		if (h != null)
			h.postDelayed(removeErrorPageTask, 200L);
	}

	protected void initErrorPage() {
		// Inflates lazily, once; later calls return at once.
		if (this.errorPage == null) {
			this.errorPage = View.inflate(this.context, R.layout.online_error,
					null);
			ErrorRetryClickListener retryListener = new ErrorRetryClickListener(
					this);
			// If either retry view is missing, setting its listener throws and is only logged,
			// which can leave the page without a working retry.
			try {
				View reload1 = this.errorPage
						.findViewById(R.id.online_error_img_retry);
				View reload2 = this.errorPage
						.findViewById(R.id.online_error_btn_retry);
				reload2.setOnClickListener(retryListener);
				reload1.setOnClickListener(retryListener);
			} catch (Throwable e) {
				LOG.e("initErrorPage", e);
			}
		}
	}

	@Override
	public void onWebViewEvent(CustomWebView view,
                               int event, Object data) {

		switch (event) {
		default:
			break;
		case 0: // 加载出错
			// 首次加载出错时清空历史记录
			if (ActivityOnline.sCollapsed) {
				// Clearing the static flag means history is cleared only on the first error or
				// completed load after the flag was set.
				ActivityOnline.sCollapsed = false;
				this.webView.clearHistory();
			}

			// 关闭刷新效果
			if (isRefreshing()) {
				// The stop is posted, so it runs from the view's message queue after this event
				// returns.
				post(stopRefreshTask);
			}
			showErrorPage();
			break;
		case 3:// 页面加载完成
			if (ActivityOnline.sCollapsed) {
				ActivityOnline.sCollapsed = false;
				this.webView.clearHistory();
			}

			if (isRefreshing()) {
				post(stopRefreshTask);
			}

			// The page callback fires only on event 3, and only when one has been set.
			if (this.pageCallback != null) {
				this.pageCallback.onPageEvent();
			}
			break;
		case 5:
			if (isRefreshing()) {
				post(stopRefreshTask);
			}
			break;
		case 8:// 页面开始刷新
			// Events 8 and 1 both start the spinner, but only when refresh is enabled and it is
			// not already running.
			if (this.refreshEnabled && !isRefreshing()) {
				setRefreshing(true);
			}
			break;
		case 1:// 页面开始加载
			if (this.refreshEnabled && !isRefreshing())
				setRefreshing(true);

			break;
		case 6:// 移除出错界面
			// Removal waits 200 ms, so a quick follow-up error can cancel it through
			// showErrorPage.
			scheduleErrorPageRemoval();
			break;

		case 7:// 更新加载进度
			// For event 7, data must be an Integer. At 100 or more, stopRefreshTask is posted with
			// a 500 ms delay.
			int progress = ((Integer) data).intValue();
			if (progress >= 100) {
				postDelayed(stopRefreshTask, 500L);
			}
			break;
		}

		// Forwarding happens after this view's own handling, and covers every event, including
		// unlisted ones.
		if (this.eventListener != null) {
			this.eventListener.onWebViewEvent(view, event,
					data);
		}
	}

	/**
	 * 停止并清空页面(webview全部清空)
	 */
	public void stopAndClear() {
		this.webView.stopLoading();
		this.webView.clearView();
	}

	public void loadUrl(String s) {
		this.webView.loadUrl(s);
	}

	public void setCacheMode(int mode) {
		this.webView.setCacheMode(mode);
	}

	public void setRefreshEnabled(boolean enabled) {
		this.refreshEnabled = enabled;
	}

	/**
	 * Stops loading whenever a web view exists. Returns true only if a running spinner was turned
	 * off, and false for a null web view or any exception.
	 */
	public boolean stopRefresh() {
		try {
			if (webView == null) {
				return false;
			} else {
				webView.stopLoading();

				if (isRefreshing()) {
					setRefreshing(false);
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean processUrl(CustomWebView view, String url) {
		// With no listener set, no URL is intercepted and false is returned.
		return (this.urlOverrideListener != null)
				&& (this.urlOverrideListener.shouldOverrideUrl(this,
						url));
	}

	// 是否拦截
	public void setUrlOverrideListener(UrlOverrideListener listener) {
		this.urlOverrideListener = listener;
	}

	@Override
	public void onThemeChanged(boolean changed) {
		// The spinner colour follows the theme's font colour; the changed flag is not consulted.
		setColorSchemeColors(ThemeManager.getInstance().getColor(
				R.color.theme_color_font));
	}

	/**
	 * These toggle the layout's enabled state, separately from the refreshEnabled flag that gates
	 * spinner starts.
	 */
	public void disableRefresh() {
		setEnabled(false);
	}

	public void enableRefresh() {
		setEnabled(true);
	}

	public void setPageCallback(PageEventCallback callback) {
		this.pageCallback = callback;
	}

	public SwipeRefreshLayout getRefreshLayout() {
		// Returns this same view, typed as its SwipeRefreshLayout base.
		return this;
	}

	public static interface PageEventCallback {
		public void onPageEvent();
	}

	public static abstract interface UrlOverrideListener {
		boolean shouldOverrideUrl(ProgressWebView view,
                                  String url);
	}
}
