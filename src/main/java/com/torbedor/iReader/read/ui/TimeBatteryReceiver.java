/*
 * Receives time tick and battery change broadcasts and pushes the clock and battery level to the
 * reader's layout core, or to the core's static setters while no layout core exists. Each tick
 * also records a minute of read time for the current book and updates the catalog panel. Near the
 * top of each hour it closes the hour in the duration trackers: D and B while TTS plays, A and C
 * otherwise.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.account.ui.ReadTimeTracker;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.duration.DurationUtil;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.Util;

import java.util.Date;

class TimeBatteryReceiver extends BroadcastReceiver {
	final BookBrowserFragment fragment;

	TimeBatteryReceiver(BookBrowserFragment ref) {
		fragment = ref;
	}

	@Override
	public void onReceive(android.content.Context context, android.content.Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_TIME_TICK.equals(action)) {
			fragment.timeHelper.setToNow();
			if (fragment.layoutCore == null) {
				core.setInformationTimeStatic(fragment.timeHelper.format("%H:%M"));
			} else {
				fragment.layoutCore.setInformationTimeParam(fragment.timeHelper.format("%H:%M"));
			}

			if (fragment.book != null) {
				BookItem mBookItem = fragment.book.getBookItem();
				// Reading percent is scaled to a whole number, so 0.456 becomes 45.
				if (mBookItem != null)
					ReadTimeTracker.getInstance().recordReadTime(String.valueOf(mBookItem.mBookID), mBookItem.mName, (int) (mBookItem.mReadPercent * 100), 1);
			}

			if (fragment.mCatalogPanel != null) {
				fragment.mCatalogPanel.onTimeTick();
			}

			long now = DurationUtil.getTimeStamp();
			// A tick in the first minute of an hour closes the previous hour. Stepping back one
			// minute, for example from 14:00:30 to 13:59:30, yields that hour's date and hour.
			if (now % (3600 * 1000) < 60 * 1000) {// 小于一分钟时
				now -= 60 * 1000;

				Date date = new Date(now);
				String clientDate = Util.getTimeFormatStr(date, "yyyy-MM-dd");
				String clientHour = String.valueOf(DATE.getDateH(date));

				if (fragment.mTtsController != null && fragment.mTtsController.isPlaying()) {
					fragment.mDurationTrackerD.onHourEnd(clientDate, clientHour);
					fragment.mDurationTrackerB.onHourEnd(clientDate, clientHour);
				} else {
					fragment.mDurationTrackerA.onHourEnd(clientDate, clientHour);
					fragment.mDurationTrackerC.onHourEnd(clientDate, clientHour);
				}
			}

		} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// Missing extras default to level 0 of scale 100. Level 45 of scale 50 gives 0.9 to
			// the core and 90 in APP.mCurrentBattery.
			int mLevel = intent.getIntExtra("level", 0);
			int mScale = intent.getIntExtra("scale", 100);
			if (fragment.layoutCore == null) {
				core.setInformationPowerStatic((float) mLevel / (float) mScale);
			} else {
				fragment.layoutCore.setInformationPowerParam(((float) mLevel / (float) mScale));
			}
			APP.mCurrentBattery = (int) ((float) mLevel * 100.0f / (float) mScale);
		}
	}
}
