package com.torbedor.iReader.ui.window;

/**
 * What the chapter list remembers between openings: the chosen tab and the scroll position of the
 * bookmark and note lists. Chapter cache progress is reported through InvalidateChapCacheProgress.
 */
public class WindowUIChapList {
    public static int gTabIndex;
    public static int gMarkLastIndex;
    public static int gMarkLastOffset;
    public static int gNotesLastIndex;
    public static int gNotesLastOffset;

    public interface InvalidateChapCacheProgress {
        void onProgress(int chapter);
    }
}
