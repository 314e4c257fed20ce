package com.torbedor.iReader.idea;

/** How many chapters around the current one have their ideas loaded, and how many are cached. */
public class IdeaChapterRange {
    public static int chapterBefore = 1;
    public static int chapterAfter = 1;
    public static int cacheSize = 4;
}
