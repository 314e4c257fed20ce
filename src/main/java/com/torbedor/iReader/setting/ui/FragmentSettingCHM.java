/*
 * Variant of the text reader settings that keeps the base screen's XML, lookups and listeners and
 * then detaches entries through removePreferenceById, which does nothing for keys that are not on
 * the screen.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.read.school.R;

public class FragmentSettingCHM extends FragmentSettingDefault {

	public FragmentSettingCHM() {
	}

	@Override
	protected void findPreferences() {
		// super runs first so the base fields, such as autoDownloadFontSwitch, are filled before
		// their entries are detached; the fields keep the objects, so refreshSummaries still works
		// on them.
		super.findPreferences();
		removePreferenceById(R.string.setting_key_use_open_book_animation);
		removePreferenceById(R.string.setting_key_read_sound_key);
		removePreferenceById(R.string.setting_key_read_cloud_sysch);
		removePreferenceById(R.string.setting_key_read_show_topbar);
		removePreferenceById(R.string.setting_key_read_show_bottombar);
        removePreferenceById(R.string.setting_key_book_bian);
		removePreferenceById(R.string.setting_key_cover_flower);
		removePreferenceById(R.string.setting_key_auto_download_font_string);
		removePreferenceById(R.string.setting_key_sendidea_onlyforself);
		removePreferenceById(R.string.setting_key_read_progress_show_type);
		removePreferenceById(R.string.setting_key_read_show_battery_type);
		removePreferenceById(R.string.setting_key_read_auto_buy);
		removePreferenceById(R.string.setting_key_group_show);
		removePreferenceById(R.string.setting_key_group_show2);
		removePreferenceById(R.string.setting_key_group_show3);
	}

}
