package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of ideas (notes) on a passage, shown in the idea popup.
 */
public class IdeaListView extends ListView {

    public IdeaListView(Context context) {
        super(context);
    }
}
