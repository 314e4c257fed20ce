/*
 * Replaces both of the manager's item lists with the result set of an info request, sorts them by
 * largest id first, and refreshes the list window if one exists. MagazineLoadCallback posts it to
 * the application handler.
 */
package com.torbedor.iReader.read.ui;

import java.util.ArrayList;

class MagazineListRefresher implements Runnable {
	final MagazineLoadCallback callback;
	final ArrayList items;

	MagazineListRefresher(MagazineLoadCallback callback, ArrayList items) {
		this.callback = callback;
		this.items = items;
	}

	public void run() {
		// Unlike MagazineDataRefresher, this always clears first and never sets appended on the
		// items.
		callback.host.magazineItems.clear();
		callback.host.magazineItems.addAll(items);
		callback.host.sortedItems.clear();
		callback.host.sortedItems.addAll(items);
		callback.host.sortItems(callback.host.magazineItems);

		callback.host.sortItems(callback.host.sortedItems);

		if (callback.host.magazineList != null) {
			callback.host.magazineList.notifyData(callback.host.magazineItems);
		}
	}
}
