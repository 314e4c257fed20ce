/*
 * Click handler that ignores its view and the held ActivityReFee, and only sends empty message 603
 * through APP.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;

class ReFeeClickListener implements View.OnClickListener {

	final ActivityReFee activity;

	ReFeeClickListener(ActivityReFee activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		APP.sendEmptyMessage(603);
	}
}
