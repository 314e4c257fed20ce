/*
 * Static helpers that read reader layout and screen direction from ConfigMgr's read config, test
 * strings for empty or "0", and map numeric file type codes to short names.
 */
package app.theme;

import android.text.TextUtils;

import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * 与阅读器相关的工具类
 */
public class ReaderUtil {

	public ReaderUtil() {
	}

	/**
	 * 是否是上下版式排版方向,上下排版方式:横版时,从上到下,竖版时,从左到右
	 */
	public static boolean isVerticalLayout() {
		return ConfigMgr.getInstance().getReadConfig().mIsVLayout;
	}

	/**
	 * 是否是横屏
	 */
	public static boolean isLandscape() {
		// Only direction value 1 counts as landscape; any other value returns false.
		return ConfigMgr.getInstance().getReadConfig().mScreenDirection == 1;
	}

	/**
	 * 字符串是否为空或为0
	 */
	public static boolean isEmptyOrZero(String str) {
		// null, "" and "0" return true; "00" or " 0" return false, since only an exact match is
		// tested.
		return TextUtils.isEmpty(str) || str.equals("0");
	}


	/**
	 * Unlisted codes give "other", and several codes share a name: 14, 15 and 16 all give "word".
	 */
	public static String getFileTypeName(int fileType) {
		String fileTypeName="other";
		switch (fileType) {
			case 1:
				fileTypeName = "txt";
				break;
			case 2:
				fileTypeName = "umd";
				break;
			case 5:
				fileTypeName = "epub";
				break;
			case 8:
				fileTypeName = "ebk2";
				break;
			case 9:
			case 10:
				fileTypeName = "ebk3";
				break;
			case 14:
			case 15:
			case 16:
				fileTypeName = "word";
				break;
			case 17:
			case 18:
				fileTypeName = "excel";
				break;
			case 20:
			case 21:
				fileTypeName = "ppt";
				break;
			case 24:
				fileTypeName = "zyepub";
				break;
			case 25:
				fileTypeName = "mobi";
				break;
			default:
				fileTypeName="other";
		}
		return fileTypeName;
	}
}
