/*
 * Click handler that ignores the clicked view and the held activity, and only sends empty message
 * 603 through APP.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;

class FeeBuyClickListener implements View.OnClickListener {

	final ActivityFee activity;

	FeeBuyClickListener(ActivityFee activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		APP.sendEmptyMessage(603);
	}
}
