package com.torbedor.iReader.setting.ui;

import com.android.internal.util.Predicate;

/**
 * Same screen as ActivityReaderSetting; without a setting_type extra it shows
 * FragmentSettingDefault.
 */
public class ActivitySettingDefault extends ActivityReaderSetting {

	public ActivitySettingDefault() {
		if (Boolean.FALSE) System.out.println(Predicate.class);
	}

}
