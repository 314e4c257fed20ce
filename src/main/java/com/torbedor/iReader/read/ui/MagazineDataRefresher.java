/*
 * Merges one loaded page into the manager's two item lists, either replacing their contents or
 * appending to them. It then re-sorts both lists and passes the main list to the window if one is
 * open. It runs on the handler thread that MagazineDataCallback posted it to, and reaches the
 * manager through two parent links.
 */
package com.torbedor.iReader.read.ui;

import java.util.ArrayList;

class MagazineDataRefresher implements Runnable {
	final MagazineDataCallback parent;
	final boolean clearFirst;
	final ArrayList items;

	MagazineDataRefresher(MagazineDataCallback parent, boolean clearFirst, ArrayList items) {
		this.parent = parent;
		this.clearFirst = clearFirst;
		this.items = items;
	}

	public void run() {
		if (clearFirst) {
			parent.parent.host.magazineItems.clear();
			parent.parent.host.sortedItems.clear();
		}
		for (int i = 0; i < items.size(); i++) {
			MagazineData.MagazineItem bookItem = (MagazineData.MagazineItem) items.get(i);
			// When appending, each new item is marked appended and added after the existing ones;
			// nothing removes duplicates, so an item loaded twice appears twice.
			if (!clearFirst) {
				bookItem.appended = true;
			}
			parent.parent.host.magazineItems.add(bookItem);
			parent.parent.host.sortedItems.add(bookItem);
		}
		// Both lists are re-sorted after the merge because appended items can carry any id; for
		// example, existing ids 12, 11 plus a new 13 end up as 13, 12, 11.
		parent.parent.host.sortItems(parent.parent.host.magazineItems);
		parent.parent.host.sortItems(parent.parent.host.sortedItems);

		if (parent.parent.host.magazineList != null) {
			parent.parent.host.magazineList.notifyData(parent.parent.host.magazineItems);
		}
	}
}
