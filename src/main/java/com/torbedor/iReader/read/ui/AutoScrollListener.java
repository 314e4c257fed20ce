/*
 * Handles callbacks from the auto-scroll window. A speed change is inverted and written to both
 * the saved config and the layout core. Closing stops scrolling, closes the window and reports the
 * current speed. Both methods act on the fragment given at construction.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerAutoScroll;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

// 自动阅读调节速度
class AutoScrollListener implements ListenerAutoScroll {

	final BookBrowserFragment fragment;
	final WindowAutoScroll scroll;

	AutoScrollListener(BookBrowserFragment fragment, WindowAutoScroll scroll) {
		this.fragment = fragment;
		this.scroll = scroll;
	}

	@Override
	public void changeSpeed(int val) {
		// 反转速度值
		int speed = 101 - val;
		// The inversion maps val 1 to speed 100 and val 100 to speed 1, and both stores below
		// receive the same number.
		fragment.configChanger.autoScrollSpeedTo(speed);
		fragment.layoutCore.setConfigScrollSpeed(speed);
	}

	@Override
	public void changeScrollStatus(boolean open) {
		// The open argument is ignored, so every call stops scrolling and closes the window.
		fragment.layoutCore.onStopAutoScroll();
		scroll.close();
		// Any exception from event reporting is swallowed, so a reporting failure cannot undo the
		// stop. The reported "val" is read back from the read config.
		try {
			BEvent.event("bkmu0802");
			ArrayMap<String, String> map = new ArrayMap<String, String>();
			map.put("tg", String.valueOf(0));
			map.put("val", String.valueOf(ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed));
			BEvent.event("bkmu08", map);
		} catch (Exception e) {
		}
	}

}
