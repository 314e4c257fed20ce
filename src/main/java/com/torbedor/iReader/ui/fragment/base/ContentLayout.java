package com.torbedor.iReader.ui.fragment.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame a page's view sits in, filling its parent.
 */
public class ContentLayout extends FrameLayout {

    public ContentLayout(Context context) {
        super(context);
    }

    public static ContentLayout wrap(View view) {
        ContentLayout layout = new ContentLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        layout.addView(view, params != null ? new LayoutParams(params) : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }
}
