/*
 * Receives cloud reading records for a book and may ask the activity to show the cloud progress
 * prompt. It does so only when the first record holds a position that the reader says should be
 * synced. Failures are ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.CloudDataCallback;
import com.torbedor.iReader.tools.StringUtil;

import java.util.ArrayList;

class CloudProgressListener implements CloudDataCallback {
	final ActivityCartoon activity;

	CloudProgressListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(int operId) {
	}

	@Override
	public void onSuccess(ArrayList items) {
		int itemCount = items == null ? 0 : items.size();
		if (itemCount > 0) {
			// Only the first item is examined, and it is cast to CloudBookInfo.
			CloudBookInfo item = (CloudBookInfo) items.get(0);
			if (item != null && !StringUtil.isEmpty(item.readPosition) && activity.cartoonReader != null
					&& activity.cartoonReader.needSyncPosition(item.readPosition)) {
				activity.showCloudProgress(item);
			}
		}
	}
}
