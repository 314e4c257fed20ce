/*
 * Orders magazine items by their id parsed as an integer, largest first, and is used by
 * MagazineManager.sortItems through Collections.sort.
 */
package com.torbedor.iReader.read.ui;

import java.util.Comparator;

class MagazineItemComparator implements Comparator {
	final MagazineManager magazine;

	MagazineItemComparator(MagazineManager magazine) {
		this.magazine = magazine;
	}

	@Override
	public int compare(Object item1, Object item2) {
		return compareItems((MagazineData.MagazineItem) item1, (MagazineData.MagazineItem) item2);
	}

	// 按编号从大到小排序
	public int compareItems(MagazineData.MagazineItem a, MagazineData.MagazineItem b) {
		int res1 = 0;
		int res2 = 0;
		// If an id is not numeric, the exception is printed and the values parsed so far are kept.
		// A failing a.id leaves both values at 0, so the items compare equal. A failing b.id
		// leaves res2 at 0, so "5" against "x" returns -1.
		try {
			res1 = Integer.parseInt(a.id);
			res2 = Integer.parseInt(b.id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (res1 > res2) {
			return -1;
		} else if (res1 < res2) {
			return 1;
		}
		return 0;
	}
}
