/*
 * Maps the network reminder dialog's footer events onto the NetworkAlertCallback that was passed
 * to CartoonEditHelper.checkNetworkForDownload.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class NetworkAlertResultListener implements IDefaultFooterListener {
	final CartoonEditHelper.NetworkAlertCallback callback;

	NetworkAlertResultListener(CartoonEditHelper.NetworkAlertCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onEvent(int event, Object msg) {
		if (callback == null) {
			return;
		}

		switch (event) {
		// Event 1 is ignored, event 11 confirms, and every other value counts as cancel.
		case 1:
			break;
		case 11:
			callback.onConfirm();
			break;
		default:
			callback.onCancel();
			break;
		}
	}
}
