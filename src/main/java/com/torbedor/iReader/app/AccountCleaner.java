package com.torbedor.iReader.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages opened with the account's parameters (pay pages) are registered with the url to load
 * instead once the account changed; a web screen coming back loads that url once.
 */
public class AccountCleaner {

    private static final Map<String, String> sPages = new HashMap<String, String>();

    /** registers the page and gives the url to load now */
    public static synchronized String prepareUrl(String url) {
        sPages.put(url, url);
        return url;
    }

    public static synchronized boolean contains(String url) {
        return sPages.containsKey(url);
    }

    public static synchronized String get(String url) {
        return sPages.get(url);
    }

    public static synchronized void remove(String url) {
        sPages.remove(url);
    }

    public static synchronized void clean() {
        sPages.clear();
    }
}
