package com.torbedor.iReader.ui.window;

import android.content.Context;

/**
 * The popup that lists the ideas (notes) on a passage; with scrollable false its list is not
 * wrapped to scroll.
 */
public class WindowIdea extends WindowSite {
    final boolean scrollable;

    public WindowIdea(Context context, int x, int y, int width, int height) {
        this(context, x, y, width, height, true);
    }

    public WindowIdea(Context context, int x, int y, int width, int height, boolean scrollable) {
        super(context, x, y, width, height);
        this.scrollable = scrollable;
    }
}
