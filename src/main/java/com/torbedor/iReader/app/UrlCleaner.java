package com.torbedor.iReader.app;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.Util;

/** Puts the current user into a url whose "usr" is empty or missing. */
public class UrlCleaner {

    public static String clean(String url) {
        String usr = "usr=" + Util.urlEncode(Account.getInstance().getUserName());
        if (url.contains("usr=&")) {
            return url.replace("usr=&", usr + "&");
        }
        if (url.endsWith("usr=")) {
            return url.substring(0, url.length() - 4) + usr;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + usr;
    }
}
