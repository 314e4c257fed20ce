package com.torbedor.iReader.read.Search;

/** A hit of a search: where it starts and ends (engine positions) and the text around it. */
public class SearchItem {
    public String mSearchPositionS;
    public String mSearchPositionE;
    public String mContent;

    public SearchItem(String start, String end, String content) {
        mSearchPositionS = start;
        mSearchPositionE = end;
        mContent = content;
    }

    @Override
    public String toString() {
        return mContent;
    }
}
