package com.torbedor.iReader.plugin.search;

/** A book on the device a search found: its type and path. */
public class LocalSearchBookInfo {
    public int mType;
    public String mBookPath;
}
