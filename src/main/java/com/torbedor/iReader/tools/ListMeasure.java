package com.torbedor.iReader.tools;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Heights of lists that size themselves to their content. */
public class ListMeasure {
    /** The height of the list's first rows (at most maxRows) laid out at the width, dividers included. */
    public static int measureHeight(ListView list, ListAdapter adapter, int maxRows, int width) {
        if (adapter == null) {
            return 0;
        }
        int rows = Math.min(maxRows, adapter.getCount());
        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        for (int i = 0; i < rows; i++) {
            View item = adapter.getView(i, null, list);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        return height + (rows > 1 ? list.getDividerHeight() * (rows - 1) : 0);
    }
}
