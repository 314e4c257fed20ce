/*
 * Keeps the magazine list state for the TXT book browser: one loader, two item lists sorted by
 * largest id first, and the list window. initLoader starts loading with an info request. Its
 * callbacks, MagazineLoadCallback and then MagazineDataCallback, fill the lists on the application
 * handler and tell the window to redraw. showMagazine creates and shows the window once;
 * MagazineWindowListener clears the window reference on close, so the next call builds a new
 * window.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.iReader.ui.window.WindowMagzineList;

import java.util.ArrayList;
import java.util.Collections;

public class MagazineManager {
	public boolean hasMagazineData;
	public boolean enabled = true;
	MagazineData.MagazineLoader magazineLoader;
	/**
	 * magazineItems is the list handed to the window; sortedItems receives the same items and is
	 * sorted the same way.
	 */
	ArrayList<MagazineData.MagazineItem> magazineItems = new ArrayList<MagazineData.MagazineItem>();
	ArrayList<MagazineData.MagazineItem> sortedItems = new ArrayList<MagazineData.MagazineItem>();
	LayoutCore layoutCore;
	private WindowControl windowControl;
	WindowMagzineList magazineList;
	private BookData book;
	Activity_BookBrowser_TXT activity;
	private WindowMagzineList.OnMagzineItemClickListener itemClickListener;

	public MagazineManager(Activity_BookBrowser_TXT activity, LayoutCore layoutCore, BookData book) {
		this.layoutCore = layoutCore;
		this.book = book;
		this.activity = activity;
		// Loading starts at construction only when the book property marks the book as a magazine.
		if (layoutCore != null && layoutCore.getBookProperty() != null && layoutCore.getBookProperty().isZYMagazine()) {
			initLoader();
		}
	}

	public void showMagazine(WindowControl windowControl) {
		this.windowControl = windowControl;
		// A non-null magazineList means a window already exists, so repeated calls do nothing
		// until onClosed resets the reference.
		if (magazineList == null) {
			magazineList = new WindowMagzineList(activity, layoutCore, book, this);
			ListenerWindowStatus listenerWindowStatus = new MagazineWindowListener(this);
			magazineList.setListenerWindowStatus(listenerWindowStatus);
			magazineList.initMagazineStatus();
			// The new window first receives the items already loaded; initLoader then sends a
			// fresh info request whose results refresh the window again.
			magazineList.notifyData(magazineItems);

			initLoader();

			// hideMagazine dismisses the window with this same id.
			windowControl.show(900000001, magazineList);
		}
	}

	public WindowMagzineList getMagazineList() {
		return magazineList;
	}

	public void setItemClickListener(WindowMagzineList.OnMagzineItemClickListener listener) {
		itemClickListener = listener;
		if (magazineList != null) {
		}
	}

	private void initLoader() {
		// The loader is created once and reused, but every call installs a new info listener and
		// sends a new info request.
		if (magazineLoader == null) {
			magazineLoader = new MagazineData.MagazineLoader();
		}
		magazineLoader.setInfoListener(new MagazineLoadCallback(this));

		if (layoutCore != null && layoutCore.getBookProperty() != null) {
			if (magazineLoader != null) {
				magazineLoader.requestInfo(layoutCore.getBookProperty().getBookMagazineId());
			}
		}
	}

	public void setLayoutCore(LayoutCore layoutCore) {
		this.layoutCore = layoutCore;
	}

	public boolean isMagazineShowing() {
		return magazineList != null && magazineList.isShown();
	}

	public void hideMagazine() {
		if (isMagazineShowing() && windowControl != null) {
			windowControl.dissmiss(900000001);
		}
	}

	/**
	 * Sorts in place with MagazineItemComparator, largest numeric id first.
	 */
	public void sortItems(ArrayList<MagazineData.MagazineItem> items) {
		Collections.sort(items, new MagazineItemComparator(this));
	}

	public void refreshMagazines() {
		if (magazineLoader != null) {
			magazineLoader.refresh();
		}
	}

	public ArrayList<MagazineData.MagazineItem> getItems() {
		return magazineItems;
	}

	public void updateCover(String bookCurrentID) {
		if (magazineList != null) {
			magazineList.updateMagazineCover(bookCurrentID);
		}
	}

	public void notifyDataChanged() {
		if (magazineList != null) {
			magazineList.notifyListOnDataChanged();
		}
	}
}
