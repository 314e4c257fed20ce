/*
 * Tells a web page when the editor is shown or hidden by calling named JavaScript functions in its
 * WebView, each 100 ms after the event. An empty function name makes that event a no-op.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.webkit.WebView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

final class WebPageUIListener implements ZyEditorHelper.IUIListener {

	final String showFunction;

	final WebView webView;

	final String hideFunction;

	WebPageUIListener(String showFunction, WebView webView, String hideFunction) {
		this.showFunction = showFunction;
		this.webView = webView;
		this.hideFunction = hideFunction;
	}

	@Override
	public void show(int heightDp, int heightPx) {
		if(StringUtil.isEmpty(showFunction)) {
			return;
		} else {
			IreaderApplication.getInstance().getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(webView != null) {
						if(StringUtil.isEmpty(showFunction)) {
							return;
						}
						float density = APP.getResources().getDisplayMetrics().density;
						int reCalHeight = 0;
						// The top fragment's editor view is looked up when the delayed task runs,
						// not when show is called.
						BaseFragment baseFragment = ((ActivityBase) APP.getCurrActivity()).getCoverFragmentManager().getTopFragment();
						if (baseFragment != null && baseFragment.mEditorView != null) {
							reCalHeight = baseFragment.mEditorView.getControlBarHeight();
						}
						// The height sent is in dp: (heightPx + control bar height) / density,
						// truncated. For example, 600 px, a 120 px bar and density 3 give 240.
						// Without an editor view the bar adds 0.
						int height = (int) ((heightPx + reCalHeight) / density);
						webView.loadUrl("javascript:" + showFunction + "(" + height +")");
					}
				}
			}, 100);
		}
	}

	@Override
	public void hide() {
		if(StringUtil.isEmpty(hideFunction)) {
			return;
		} else {
			IreaderApplication.getInstance().getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(webView != null) {
						if (StringUtil.isEmpty(hideFunction)) {
							return;
						}
						webView.loadUrl("javascript:" + hideFunction + "()");
					}
				}
			}, 100);
		}
	}
}
