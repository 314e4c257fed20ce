package com.torbedor.iReader.setting.ui;

import android.content.res.Configuration;

import com.torbedor.iReader.app.APP;

import java.util.Locale;

public class ChineseLocaleHelper {
	public static final int LANG_OTHER = 3;
	public static final int LANG_SIMPLIFIED = 1;
	public static final int LANG_TRADITIONAL = 2;

	public ChineseLocaleHelper() {

	}

	/**
	 * Locale.equals compares every field, so zh_HK and a bare "zh" both give LANG_OTHER.
	 */
	public static int languageType() {
		Configuration configuration = APP.getResources().getConfiguration();
		return configuration.locale.equals(Locale.SIMPLIFIED_CHINESE)?LANG_SIMPLIFIED:(!configuration.locale.equals(Locale.TRADITIONAL_CHINESE) && !configuration.locale.equals(Locale.TAIWAN)?LANG_OTHER:LANG_TRADITIONAL);
	}

	/**
	 * For example, zh_HK gives LANG_OTHER, which becomes LANG_SIMPLIFIED, so this returns false.
	 */
	public static boolean isTraditionalChinese() {
		int type = languageType();
		// other languages are treated as simplified Chinese
		if(type == LANG_OTHER) {
			type = LANG_SIMPLIFIED;
		}

		return type == LANG_TRADITIONAL;
	}
}
