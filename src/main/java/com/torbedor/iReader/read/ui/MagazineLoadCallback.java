/*
 * Handles the reply to the manager's info request. A non-empty list is posted to the handler for
 * MagazineListRefresher, and the window status is refreshed. A follow-up list request is then sent
 * with MagazineDataCallback as its listener, so list loading starts only after an info reply
 * arrives.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.ArrayList;

class MagazineLoadCallback implements MagazineData.MagazineLoadListener {
	final MagazineManager host;

	MagazineLoadCallback(MagazineManager manager) {
		host = manager;
	}

	@Override
	public void onLoaded(String msg, int state, MagazineData.MagazineItem chap, ArrayList<MagazineData.MagazineItem> progressList, boolean isClearList, String bookId, boolean hasNext) {
		if (progressList != null && progressList.size() > 0) {
			IreaderApplication.getInstance().getHandler()// 在主线程刷新列表
					.post(new MagazineListRefresher(this, progressList));
		}
		if (host.magazineList != null) {
			host.magazineList.initMagazineStatus();
		}
		// The list listener is installed before requestList, so that the reply to that request
		// reaches MagazineDataCallback.
		host.magazineLoader.setListListener(new MagazineDataCallback(this));
		if (host.layoutCore != null && host.layoutCore.getBookProperty() != null) {
			if (host.magazineLoader != null) {

				// The request starts from the returned item's id parsed as an int, or from 0 when
				// no item came back; Integer.parseInt throws NumberFormatException for a
				// non-numeric id.
				host.magazineLoader.requestList(host.layoutCore.getBookProperty().getBookMagazineId(),
						(chap == null) ? 0 : Integer.parseInt(chap.id));
			}
		}
	}
}
