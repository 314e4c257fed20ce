/*
 * Helpers that set a ListPreference's selection from a stored integer and then copy the selected
 * entry into the summary. A null list is ignored. An unmatched value leaves the selection as it
 * was but still refreshes the summary.
 */
package com.torbedor.iReader.setting.ui;

import android.preference.ListPreference;

public abstract class AbsReaderFragmentSetting extends AbsFragmentSetting {

	public AbsReaderFragmentSetting() {
	}

	protected void setSimpleValueIndex(ListPreference list, int simpleValue) {
		if (list == null)
			return;

		switch (simpleValue) {
			case 0:
				list.setValueIndex(0);
				break;
			case 1:
				list.setValueIndex(1);
				break;
		}
		list.setSummary(list.getEntry());
	}

	protected void setRotationIndex(ListPreference list, int rotation) {
		if (list == null)
			return;

		// Rotation 0 maps to the last position, 3, while 45, 90 and 120 take positions 0, 1 and 2.
		// For example, 90 selects index 1.
		switch (rotation) {
			case 0:
				list.setValueIndex(3);
				break;
			case 45:
				list.setValueIndex(0);
				break;
			case 90:
				list.setValueIndex(1);
				break;
			case 120:
				list.setValueIndex(2);
				break;
		}
		list.setSummary(list.getEntry());
	}

	protected void setIntervalIndex(ListPreference list, int interval) {
		if (list == null)
			return;

		switch (interval) {
			case 0:
				list.setValueIndex(0);
				break;
			case 5:
				list.setValueIndex(1);
				break;
			case 15:
				list.setValueIndex(2);
				break;
			// Intervals 0, 5, 15 and 12000 map to positions 0 through 3 in that order.
			case 12000:
				list.setValueIndex(3);
				break;
		}
		list.setSummary(list.getEntry());
	}
}
