/*
 * Decides whether a guide, keyed by a string, should appear, using a per-key shown flag in
 * SPHelperTemp and a JSON file at PATH.getGuideFilePath() that records whether the user is new.
 * markNewUser and markNotNewUser overwrite that file, and shouldShowGuide reads it only when a
 * guide is limited to new or old users. isCurrentVersionGuideDone compares a stored app version
 * with Device.APP_UPDATE_VERSION, filling the stored value from AppVersionStore when it is empty.
 */
package com.torbedor.iReader.guide;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.AppVersionStore;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringChecker;

import java.io.File;

import org.json.JSONObject;

public class GuideHelper {

	public static final String NEW_USER = "newUser";
	public static final String GUIDE_DICT = "guideDict";
	public static final String GUIDE_HIGHLIGHT = "guideHighlight";
	public static final String GUIDE_SEND_GIFT = "guide_send_gift";
	public static final String GUIDE_SEND_GIFT_CARTOON = "guide_send_gift_cartoon";
	public static final String GUIDE_TXT_RECOMMEND_READ = "guide_txt_recommend_read";
	public static final String GUIDE_LOCAL_SERVER_BOOK = "guide_local_server_book";
	public static final String GUIDE_NEW_2 = "guideNew2";
	public static final String GUIDE_NEW_13 = "guideNew13";
	public static final String GUIDE_NEW_14 = "guideNew14";
	public static final String GUIDE_NEW_15 = "guideNew15";
	
	public static final String PRIVATE_NOTICE = "privateNoe";
	public static final String BOOK_SHELF_SEARCH = "book_shelf_search";
	
	/**
	 * Audience filters for shouldShowGuide; TYPE_ANY_USER skips the new-user file entirely.
	 */
	public static final int TYPE_NEW_USER = 1001;
	public static final int TYPE_OLD_USER = 1002;
	public static final int TYPE_ANY_USER = 1003;
	
	public static final String GUIDE_HEAD_RECOMMEND = "guideHeadRecommend";
	public static final String GUIDE_FREE_CHANNEL = "guide_free_channel";

	public GuideHelper() {
	}

	public static boolean shouldShowGuide(String guideKey) {
		return shouldShowGuide(guideKey, TYPE_ANY_USER);
	}

	/**
	 * Returns false once the key's flag is set. For new-user or old-user guides, a mismatch sets
	 * the flag, so the guide is ruled out for good: a TYPE_NEW_USER guide with no guide file reads
	 * newUser as false and is marked shown. A file that exists but is empty returns false without
	 * marking, and a match returns true without marking, which leaves marking to whoever shows the
	 * guide.
	 */
	public static boolean shouldShowGuide(String guideKey, int userType) {
		if (SPHelperTemp.getInstance().getBoolean(guideKey, false)) {
			return false;
		}

		if (userType == TYPE_ANY_USER) {
			return true;
		}

		boolean newUser = false;
		try {
			File file = new File(PATH.getGuideFilePath());
			if (file.exists()) {
				String json = FILE.read(PATH.getGuideFilePath());
				if (TextUtils.isEmpty(json)) {
					return false;
				}
				JSONObject jsonObject = new JSONObject(json.toString());
				newUser = "true".equals(jsonObject.optString(NEW_USER, "false"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			newUser = false;
		}

		if (userType == TYPE_NEW_USER && newUser) {
			return true;
		}
		if (userType == TYPE_OLD_USER && !newUser) {
			return true;
		}

		SPHelperTemp.getInstance().setBoolean(guideKey, true);
		return false;
	}

	/**
	 * Both markers replace the whole file with a one-key JSON object whose value is the string
	 * "true" or "false", matching the string comparison in shouldShowGuide; write errors are only
	 * printed.
	 */
	public static void markNewUser() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(NEW_USER, "true");
			FILE.writeFile(jsonObject.toString().getBytes("UTF-8"), PATH.getGuideFilePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void markNotNewUser() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(NEW_USER, "false");
			FILE.writeFile(jsonObject.toString().getBytes("UTF-8"), PATH.getGuideFilePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When nothing is stored yet, the value from AppVersionStore.getVersion(2) is copied into
	 * SPHelper under "iReader_version", so later calls read it directly.
	 */
	public static boolean isCurrentVersionGuideDone() {
		String version = SPHelper.getInstance().getString("iReader_version", "");

		if (StringChecker.isEmpty(version) && AppVersionStore.hasVersion(2)) {
			version = AppVersionStore.getVersion(2);
			if (!StringChecker.isEmpty(version)) {
				SPHelper.getInstance().setString("iReader_version", version);
			}
		}

		return null == version || version.equals(Device.APP_UPDATE_VERSION);
	}
	

}
