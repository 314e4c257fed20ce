/*
 * Handles taps on the reading window's menu items: opening the chapter list, toggling danmaku,
 * showing the more panel and toggling night mode. Item ids are matched against fixed numbers, and
 * any other id or a null item does nothing. The chapter list opens 200 ms after the menu window is
 * dismissed, by posting OpenChapterListTask to the activity's handler.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.IWindowMenu;

class CartoonWindowMenuListener implements IWindowMenu {
	final ActivityCartoon activity;

	CartoonWindowMenuListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	@Override
	public void onClickItem(MenuItem item, View view) {
		if (item == null) {
			return;
		}
		final int itemID = item.mId;
		switch (itemID) {
		
		case 1:
			if (activity.mControl != null) {
				activity.mControl
						.dissmiss(activity.readMenuWindow.getId());
			}

			// The window is dismissed first; the chapter list opens only when the posted task
			// runs.
			BEvent.event("catalog");

			activity.getHandler().postDelayed(new OpenChapterListTask(this),
					200L);
			break;
		case 15:
			if (activity.cartoonReader != null
					&& activity.cartoonReader.getBookInfo() != null) {
				ArrayMap<String, String> map = new ArrayMap<>();
				// The reported type is read from danmuOpened before toggleDanmu runs, so "open"
				// means danmaku was closed when tapped.
				map.put("type", !activity.danmuOpened ? "open" : "close");
				activity.reportEvent("reading",
						activity.cartoonReader.getBookInfo().mName,
						activity.cartoonReader.getCartoonId(),
						"danmaku_set", map);
			}
			// Toggling happens even when there is no book info; only the report is skipped.
			activity.toggleDanmu();
			break;

		case 4:
			if (activity.mControl != null && activity.readMenuWindow != null) {
				activity.mControl
						.dissmiss(activity.readMenuWindow.getId());
			}
			activity.showPdfReadMore();
			break;
		case 14:
			activity.toggleNightMode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLongClickItem(MenuItem item, View view) {
	}
}
