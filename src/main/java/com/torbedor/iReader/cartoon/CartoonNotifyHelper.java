package com.torbedor.iReader.cartoon;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Whether the user follows a serial book's updates, kept where the reader reads it: the "serialNotify"
 * list of (bookId + user name) hashes.
 */
public class CartoonNotifyHelper {

    private static final String KEY = "serialNotify";

    public static void saveNotifyState(String bookId, boolean notify) {
        String hash = hashOf(bookId, Account.getInstance().getUserName());
        Set<String> hashes = new LinkedHashSet<>(Arrays.asList(SPHelperTemp.getInstance().getString(KEY, "").split(",")));
        hashes.remove("");
        if (notify) {
            hashes.add(hash);
        } else {
            hashes.remove(hash);
        }
        SPHelperTemp.getInstance().setString(KEY, TextUtils.join(",", hashes));
    }

    /** whether the list holds the book for the user (off with no user, as the reader reads it) */
    public static boolean getNotifyState(String bookId) {
        String name = Account.getInstance().getUserName();
        return !TextUtils.isEmpty(name) && Arrays.asList(SPHelperTemp.getInstance().getString(KEY, "").split(","))
                .contains(hashOf(bookId, name));
    }

    /** the list's entry of the book for the user */
    private static String hashOf(String bookId, String name) {
        return String.valueOf((bookId + name).hashCode());
    }
}
