package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose content can be pushed down under a banner (header offset).
 */
public class OverScrollListView extends ListView {

    private int headMode;

    public OverScrollListView(Context context) {
        super(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadMode(int headMode) {
        this.headMode = headMode;
    }

    /** Keeps the first rows below a banner of the given height. */
    public void setHeaderOffset(int offset) {
        setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
        setClipToPadding(false);
    }
}
