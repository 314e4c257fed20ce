package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The folders offered by the move-to-folder panel.
 */
public class ViewGridMoveToFolder extends GridView {

    public ViewGridMoveToFolder(Context context) {
        super(context);
    }

    public ViewGridMoveToFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
