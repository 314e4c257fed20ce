package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** The text of a note popup, measured for the width it may take. */
public class TaggingView extends TextView {
    public int mWidth;
    public int mHeight;

    public TaggingView(Context context, String content, int maxWidth) {
        super(context);
        setText(content);
        setTextColor(0xFFFFFFFF);
        measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }
}
