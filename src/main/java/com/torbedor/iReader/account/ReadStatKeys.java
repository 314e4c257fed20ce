/*
 * Holds constants for reading statistics: JSON key names such as those ReadStat reads and writes,
 * open and close action codes, sync-related key strings, and two static file paths that other code
 * must assign. resetExpSynFile replaces the file at EXP_SYN_FILE_PATH with an empty one.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.tools.FILE;

public final class ReadStatKeys {

    public static final int ACTION_OPEN = 1;

    /**
     * ACTION_CLOSE is 2 (ACTION_OPEN + 1), and ACTION_DEFAULT takes the same value.
     */
    public static final int ACTION_CLOSE = ACTION_OPEN + 1;

    public static final int ACTION_DEFAULT = ACTION_CLOSE;

    /**
     * Not final and not set here. It must hold a path before resetExpSynFile runs, since that
     * method passes it straight to FILE.
     */
    public static String EXP_SYN_FILE_PATH;

    public static String SECOND_FILE_PATH;

    public static final String EXP_SYN_DATE_KEY = "Exp_Syn_Date";

    public static final String EXP_SYN_DATE_ORDER_ID_KEY = "Exp_Syn_Date_OrderId";
    public static final String EXP_SYN_DATE_LENGTH_KEY = "Exp_Syn_Date_Length";

    public static final String BOOK_ID_KEY = "bookId";

    public static final String BOOK_NAME_KEY = "bookName";

    public static final String FILE_TYPE_KEY = "fileType";

    public static final String END_FLAG_KEY = "endFlag";

    public static final String OPEN_DATE_KEY = "openDate";

    public static final String CLOSE_DATE_KEY = "closeDate";

    public static final String READ_ACTIONS_KEY = "readActions";

    public static final String TYPE_NAME_KEY = "typeName";

    public static final String ORDER_ID_KEY = "orderId";

    public static final String UPLOAD_ITEMS_KEY = "uploadItems";

    public static final String USER_NAME_KEY = "userName";

    public static final String COUNT_KEY = "count";

    public static final String HOURS_KEY = "hours";

    public static final String READ_NUM_KEY = "readNum";

    public static final String READ_COMPLETE_NUM_KEY = "readCompleteNum";

    public static final String DAY_NUM_KEY = "dayNum";

    /**
     * Deletes the file at EXP_SYN_FILE_PATH and then creates it empty, so any earlier contents are
     * gone and an empty file remains.
     */
    public final static void resetExpSynFile() {
        FILE.delete(ReadStatKeys.EXP_SYN_FILE_PATH);
        FILE.createEmptyFile(ReadStatKeys.EXP_SYN_FILE_PATH);
    }

    public static final String SECOND_NUM_KEY = "secondNum";
    public static final String BEAT_RATE_KEY = "beatRate";
    public static final String FIRST_READ_TIME_KEY = "firstReadTime";
    public static final String BOOK_TYPE_STAT_KEY = "bookTypeStat";
    public static final String TIMELINE_KEY = "timeline";

}
