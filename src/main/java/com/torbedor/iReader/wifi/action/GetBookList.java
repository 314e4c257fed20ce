package com.torbedor.iReader.wifi.action;

/**
 * The peer's "GetBookList" action; it answers a JSON array of WifiBook.
 */
public class GetBookList {

    public static class WifiBook {
        public String name;
    }
}
