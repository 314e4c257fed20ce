/*
 * Declares integer code constants, grouped by hex ranges (0x1000s, 0x1100s, 0x2100s, a small
 * 0x01–0x17 band, and single values in the 0x5000–0x9000 ranges). The class holds no state or
 * behaviour.
 */
package com.torbedor.iReader.app;

/**
 * Being final, the class cannot be subclassed, but its public constructor still lets instances be
 * created, even though each one is empty.
 */
public final class CODE {
	/**
	 * 0x1000 is 4096. Each field is a compile-time constant, so javac copies the value into every
	 * class that references it, and changing a value requires recompiling those classes.
	 */
	public static final int CODE_REQUEST_START_FEE_INTENT = 0x1000;
	public static final int CODE_REQUEST_START_REFEE_INTENT = 0x1001;
	public static final int CODE_ONLINE_RESPONSE = 0x1002;
	public static final int CODE_ONLINE_SHARE_RESULT = 0x1003;
	public static final int CODE_ONLINE_CLOSE_AC = 0x1004;

	/**
	 * This block runs 0x1101–0x1109. CREATE takes 0x1108, so the SELF_PRIVATE variant below
	 * continues the sequence at 0x1109.
	 */
	public static final int CODE_BOOKLIST_DETAIL = 0x1101;
	public static final int CODE_BOOKLIST_EDIT = 0x1102;
	public static final int CODE_BOOKLIST_COMMENT = 0x1103;
	public static final int CODE_BOOKLIST_COMMENT_DETAIL_FROM_COMMENT = 0x1104;
	public static final int CODE_BOOKLIST_COMMENT_DETAIL_FROM_DETAIL = 0x1105;
	public static final int CODE_BOOKLIST_DETAIL_FROM_DETAIL_EDITS = 0x1106;
	public static final int CODE_BOOKLIST_DETAIL_FROM_DETAIL_SELF = 0x1107;

	public static final int CODE_BOOKLIST_CREATE = 0x1108;

	public static final int CODE_BOOKLIST_DETAIL_FROM_DETAIL_SELF_PRIVATE = 0x1109;

	/**
	 * This band runs 0x2100–0x2108 and then jumps to 0x2117 and 0x2118 further down.
	 */
	public static final int CODE_MESSAGE_RESULT_COMPLETE = 0x2100;
	public static final int CODE_VIDEO_RESULT_COMPLETE = 0x2101;
	public static final int CODE_WEB_SAFE_RESULT_COMPLETE = 0x2102;

	public static final int CODE_LOGIN_ACTIVITY_NEW = 0x2103;

	public static final int CODE_VOICE_ACTIVITY = 0x2104;

	public static final int CODE_REQUEST_SHELF_TO_READTIME = 0x2105;

	public static final int CODE_REQUEST_EMOT_FEE = 0x2106;

	public static final int CODE_REQUEST_SEND_GIFT = 0x2107;
	public static final int CODE_REQUEST_MODIFY_IDEA = 0x2107;

	public static final int CODE_REQUEST_JS_EDIT_TOPIC = 0x2108;

	public static final int CODE_REQUEST_SHARE_TO_GROUP = 0x2117;

	public static final int CODE_LOCAL_SERVICE_RESET = 0x2118;

	/**
	 * These small codes are written in hex, so 0x10 is 16 and 0x17 is 23 rather than ten and
	 * seventeen.
	 */
	public static final int CODE_BOOKBROWER_RESULT2FONT = 0x05;

	public static final int CODE_RESP_ACTIVITY_RESULT_ORDER = 0x6000;

	public static final int CODE_ERROR_UPDATE_APK_P3 = 0x5000;

	public static final int CODE_LOGIN_ACTIVITY = 0x7000;

	/**
	 * 0x9001 is declared before 0x9000, so declaration order does not follow numeric order here.
	 */
	public static final int CODE_REORDER_CLOSE = 0x9001;

	public static final int CODE_REQUEST_START_CLOUD = 0x9000;

	public static final int CODE_TURN_ON_UPDATE_NOTIFY = 0x9002;

	public static final int CODE_SCAN_BOOK = 0x8000;

	public static final int CODE_BOOKSHELF_2_SETTING = 0x07;

	public static final int CODE_BOOKSHELF_2_SELECT_BOOK = 0x10;

	public static final int CODE_READ_SETTING = 0x11;

	public static final int CODE_READ_FONT = 0x12;

	public static final int CODE_ONLINE_2_BOOKSHELF = 0x08;

	public static final int CODE_LOCAL_APPLY_IMAGE = 0x09;
	
	public static final int CODE_BOOKSHELF_OPEN_BOOK = 0x4;
	
	public static final int CODE_BOOKSHELF_OPEN_BOOK_NONE = 0x6;
	
	public static final int CODE_LOCAL_ADD_BOOK = 0x13;

	public static final int CODE_SETTING_DEFAULT_2_READ = 0x01;

	public static final int CODE_SETTING_DEFAULT_2_GESTURE = 0x02;

	public static final int CODE_SETTING_SKIN_MORE = 0x03;

	public static final int CODE_BOOKSHELF_UPDATE_USER_GUIDE = 0x16;

	public static final int CODE_SETTING_AUTO_BUY = 0x15;

	public static final int CODE_UPDATE_USER_GUIDE_BOOK_CLUB = 0x17;

	public CODE() {
	}
}
