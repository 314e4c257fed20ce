package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer over the shelf (an open folder, the move-to-folder panel): a tap on its background is
 * handed to the touch callback, which closes it.
 */
public class BookShelfFrameLayout extends FrameLayout {

    private ShelfButtonCallback touchCallback;
    private boolean focused;

    public BookShelfFrameLayout(Context context) {
        super(context);
    }

    public BookShelfFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchCallback(ShelfButtonCallback callback) {
        touchCallback = callback;
        setOnClickListener(callback == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                touchCallback.onClick(BookShelfFrameLayout.this);
            }
        });
    }

    /** Whether the folder name edit inside has the focus. */
    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
