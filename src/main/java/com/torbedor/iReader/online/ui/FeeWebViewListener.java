/*
 * Copies the page title from web view event 4 into the fee activity's order title view. Event 1
 * and all other events do nothing.
 */
package com.torbedor.iReader.online.ui;

class FeeWebViewListener implements OnWebViewEventListener {

	final ActivityFee activity;

	FeeWebViewListener(ActivityFee activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onWebViewEvent(CustomWebView view, int event, Object data) {
		switch (event) {
			case 1:// 页面开始加载
				break;

			case 4:
				// For event 4, data must be a String or the cast throws.
				String title = (String) data;
				activity.orderTitleView.setText(title);
				break;
		}
	}
}
