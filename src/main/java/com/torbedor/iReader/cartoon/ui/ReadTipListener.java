/*
 * Handles the read-tip dialog's footer events. Event 11 turns the tip on, while event 1 and every
 * other event turn it off. Each path logs a readTip_click event with set 1 for on and 2 for off.
 * Only events 1 and 11 change readTipView's visibility; other events just save the setting.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class ReadTipListener implements IDefaultFooterListener {
	final ActivityCartoon activity;

	ReadTipListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	public void onEvent(int event, Object msg) {
		// Event 1 also hides readTipView, which the other off path does not do.
		if (event == 1) {
			activity.cartoonReader.readStatus.setShowReadTip(false);
			ArrayMap<String, String> map = new ArrayMap<>();
			map.put("set", "2");
			BEvent.event("readTip_click", map);
			if (activity.readTipView != null) {
				activity.readTipView.setVisibility(View.GONE);
			}
		} else {
			boolean isRight = event == 11;
			if (isRight) {
				activity.cartoonReader.readStatus.setShowReadTip(true);
				if (activity.readTipView != null) {
					activity.readTipView.setVisibility(View.VISIBLE);
				}
			} else {

				activity.cartoonReader.readStatus.setShowReadTip(false);
			}
			ArrayMap<String, String> map = new ArrayMap<>();
			map.put("set", isRight ? "1" : "2");
			BEvent.event("readTip_click", map);
		}
	}
}
