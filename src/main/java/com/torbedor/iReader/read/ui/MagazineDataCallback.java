/*
 * Receives the list reply that follows the info request and hands any non-empty page to a
 * MagazineDataRefresher posted on the application handler, so the manager's item lists change on
 * that handler's thread. It reaches the shared MagazineManager state through its parent callback.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.ArrayList;

class MagazineDataCallback implements MagazineData.MagazineLoadListener {
	final MagazineLoadCallback parent;

	MagazineDataCallback(MagazineLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onLoaded(String msg, int state, MagazineData.MagazineItem provider, final ArrayList<MagazineData.MagazineItem> progressList, final boolean isClearList,
			String chapterId, boolean hasNext) {
		// A null or empty page leaves hasMagazineData and both item lists as they are; only the
		// window status refresh below still runs.
		if (progressList != null && progressList.size() > 0) {
			parent.host.hasMagazineData = true;
			IreaderApplication.getInstance().getHandler()// 在主线程刷新列表
					.post(new MagazineDataRefresher(this, isClearList, progressList));
		}
		if (parent.host.magazineList != null) {
			parent.host.magazineList.initMagazineStatus();
		}
	}
}
