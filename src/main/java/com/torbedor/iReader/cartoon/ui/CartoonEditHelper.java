/*
 * Keeps a process-wide record of which chapter orders are selected for each cartoon id. Before a
 * download it also decides whether to go ahead, report that there is no network, or first show a
 * reminder dialog. Every selection method locks the one shared map, so calls from different
 * threads do not interleave inside a method. The download check reports its outcome through a
 * NetworkAlertCallback. When the dialog is shown, its buttons are routed back to that same
 * callback by NetworkAlertResultListener, and its checkbox updates the remind setting through
 * SelectToggleListener.
 */
package com.torbedor.iReader.cartoon.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CartoonEditHelper {
	
	public static final String chapterEditTag = "Cartoon_Chapter_Edit";
	public static final String downloadEditTag = "Cartoon_Download_Edit";
	/**
	 * Keyed by cartoon id; each value list holds chapter orders as boxed Integers in the order
	 * they were added.
	 */
	private final static LinkedHashMap<String, ArrayList<Integer>> chapterSelections = new LinkedHashMap<String, ArrayList<Integer>>();

	public interface NetworkAlertCallback {
		void onNoNetwork();
		void onAlertShown();
		void onConfirm();
		void onCancel();
		void onProceed();
	}

	public static final boolean isChapterSelected(String cartoonId, int order) {

		synchronized (chapterSelections) {
			if (!chapterSelections.containsKey(cartoonId)) {
				return false;
			}

			// contains compares with equals, so an autoboxed int order matches an equal stored
			// Integer.
			return chapterSelections.get(cartoonId).contains(order);
		}
	}

	/**
	 * Returns the stored list itself, or null when no selection was ever recorded for the id or it
	 * has been cleared; anything done with the returned list happens outside the lock.
	 */
	public static final ArrayList<Integer> getChapterSelections(String cartoonId) {
		synchronized (chapterSelections) {
			return chapterSelections.get(cartoonId);
		}
	}

	public static final void addChapterSelection(String cartoonId, int order) {
		synchronized (chapterSelections) {
			if (chapterSelections.containsKey(cartoonId)) {
				// There is no duplicate check: adding order 5 twice leaves two entries, and one
				// remove call takes out only one of them.
				chapterSelections.get(cartoonId).add(Integer.valueOf(order));
			} else {
				final ArrayList<Integer> selectedArr = new ArrayList<Integer>();
				selectedArr.add(Integer.valueOf(order));
				chapterSelections.put(cartoonId, selectedArr);
			}
		}
	}

	public static final void setChapterSelections(String cartoonId, ArrayList<Integer> selections) {
		synchronized (chapterSelections) {
			ArrayList<Integer> selectedArr = null;
			if (chapterSelections.containsKey(cartoonId)) {
				selectedArr = chapterSelections.get(cartoonId);
			} else {
				selectedArr = new ArrayList<Integer>();
			}

			// The copy is taken first because the caller may pass the very list already stored for
			// this id; clearing that list before copying would leave it empty.
			final ArrayList<Integer> copy = new ArrayList<Integer>(selections);
			selectedArr.clear();
			selectedArr.addAll(copy);
			// put matters only for a new list; for an existing one it stores the same reference
			// again.
			chapterSelections.put(cartoonId, selectedArr);
		}
	}

	/**
	 * Taking Integer rather than int makes the call resolve to remove(Object), which removes by
	 * value; with an int it would remove by index.
	 */
	public static final void removeChapterSelection(String cartoonId, Integer order) {
		synchronized (chapterSelections) {
			if (chapterSelections.containsKey(cartoonId)) {
				chapterSelections.get(cartoonId).remove(order);
			}
		}
	}

	public static final void clearChapterSelections(String cartoonId) {
		synchronized (chapterSelections) {
			// Drops the whole entry, so getChapterSelections then returns null rather than an
			// empty list.
			chapterSelections.remove(cartoonId);
		}
	}

	public static final void checkNetworkForDownload(Activity owner, int resId, NetworkAlertCallback callback) {

		int netType = DeviceInfor.getNetType(APP.getAppContext());
		// A net type of -1 leads only to onNoNetwork; no dialog is shown.
		if (netType == -1) {
			callback.onNoNetwork();
		} else if (netType != 3 && CartoonHelper.isNetRemindEnabled()) {
			// not on wifi and the user still wants to be reminded
			callback.onAlertShown();

			// If owner is null or not an ActivityBase, onAlertShown has already fired but no
			// dialog appears, so this call produces no onConfirm or onCancel.
			if (owner != null && owner instanceof ActivityBase) {
				final LayoutInflater inflater = LayoutInflater.from(owner);
				final ViewGroup content = (ViewGroup) inflater.inflate(R.layout.cartoon_window_net_alert, null);
				Util.applyAlertDialogCenterMargin(content);
				final TextView va = (TextView) content.findViewById(R.id.delete_source_show);
				va.setText(R.string.chapter_net_not_remind);
				final CheckBox alSlec = (CheckBox) content.findViewById(R.id.delete_source_checkbox);
				alSlec.setOnClickListener(new SelectToggleListener());
				final ActivityBase activity = (ActivityBase) owner;
				// The result listener is set before showDialog so that the button press reaches
				// this callback.
				activity.getAlertDialogController().setListenerResult(new NetworkAlertResultListener(callback));
				activity.getAlertDialogController().showDialog(owner, content, "", resId, false, false);
			}

		} else {
			// Reached for net type 3, and for any other type except -1 when the remind setting is
			// off.
			callback.onProceed();
		}
	}
}
