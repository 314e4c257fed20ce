package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.DB.SPHelper;

/**
 * Whether the user follows a serial book's updates, kept per book.
 */
public class CartoonNotifyHelper {

    private static final String KEY_PREFIX = "serial_notify_";

    public static void saveNotifyState(String bookId, boolean notify) {
        SPHelper.getInstance().setBoolean(KEY_PREFIX + bookId, notify);
    }

    public static boolean getNotifyState(String bookId) {
        return SPHelper.getInstance().getBoolean(KEY_PREFIX + bookId, false);
    }
}
