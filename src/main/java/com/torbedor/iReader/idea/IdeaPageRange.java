package com.torbedor.iReader.idea;

/** How many pages before and after the current one have their ideas loaded. */
public class IdeaPageRange {
    public static int pageBefore = 1;
    public static int pageAfter = 1;
}
