/*
 * Same reader settings screen as ActivityReaderSetting, under its own activity class with nothing
 * added.
 */
package com.torbedor.iReader.setting.ui;

public class ActivitySettingDefault extends ActivityReaderSetting {

	public ActivitySettingDefault() {
	}

}
