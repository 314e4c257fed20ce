package com.torbedor.iReader.ui.view.booklibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A four-column grid of tabs that shows all its rows, for use inside a ScrollView.
 */
public class MoreChannelGridView extends GridView {
    public MoreChannelGridView(Context context) {
        this(context, null);
    }

    public MoreChannelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setHorizontalSpacing(DraggableGridConfig.horizontalSpacing);
        setVerticalSpacing(DraggableGridConfig.verticalSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
