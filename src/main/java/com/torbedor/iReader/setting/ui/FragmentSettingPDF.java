/*
 * PDF variant of the text reader settings. It reuses the base screen and detaches entries,
 * including the immersive switch, through removePreferenceById. FragmentSettingCartoon builds on
 * this reduced list.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.read.school.R;

public class FragmentSettingPDF extends FragmentSettingDefault {

	public FragmentSettingPDF() {
	}

	@Override
	protected void findPreferences() {
		// super fills the base fields before their entries are detached, and refreshSummaries
		// keeps using those fields afterwards.
		super.findPreferences();
		removePreferenceById(R.string.setting_key_use_open_book_animation);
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
		removePreferenceById(R.string.setting_key_group_show2);
		removePreferenceById(R.string.setting_key_group_show3);
		removePreferenceById(R.string.setting_key_setting_show_immersive);
	}

}
