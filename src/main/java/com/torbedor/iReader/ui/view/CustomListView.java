package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that tells one OnScrollListener (a screen) that it scrolls.
 */
public class CustomListView extends ListView {
    /** Marks a screen that follows a CustomListView's scrolling. */
    public interface OnScrollListener {
    }

    protected OnScrollListener scrollListener;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
