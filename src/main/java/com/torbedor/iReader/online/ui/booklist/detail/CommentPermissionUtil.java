package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Who may act on book lists and comments, and the small formats they share: liking, collecting,
 * sharing, commenting and editing need a signed-in account (otherwise sign-in opens, answering
 * with request 28672); only one's own comment may be deleted.
 */
public final class CommentPermissionUtil {
    private CommentPermissionUtil() {
    }

    /** True, and sign-in opens, when no account is signed in. */
    public static boolean isLimited() {
        if (Account.getInstance().isLogin()) {
            return false;
        }
        Activity activity = APP.getCurrActivity();
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 28672);
        }
        return true;
    }

    public static boolean isBlocked() {
        return isLimited();
    }

    public static boolean isForbidden() {
        return isLimited();
    }

    public static boolean isRestricted() {
        return isLimited();
    }

    public static boolean isSameUser(String userName, String currentUser) {
        return !TextUtils.isEmpty(userName) && userName.equalsIgnoreCase(currentUser);
    }

    public static boolean canDelete(String userName, String currentUser) {
        return isSameUser(userName, currentUser);
    }

    /** Server seconds as "yyyy-MM-dd HH:mm"; anything not a number is shown as it is. */
    public static String formatTime(String seconds) {
        try {
            long time = Long.parseLong(seconds) * 1000L;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            return seconds == null ? "" : seconds;
        }
    }

    /** The share data Share.shareWeb takes for a book list. */
    public static JSONObject buildShareObject(String title, String content, String url, String picUrl) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("title", title);
            obj.put("content", content);
            obj.put("url", url);
            obj.put("picUrl", picUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject buildShareJson(String title, String content, String url, String picUrl) {
        return buildShareObject(title, content, url, picUrl);
    }
}
