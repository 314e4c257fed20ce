package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "nothing here yet" text of a book list: its top drawable and text are centred together.
 */
public class ViewCenterDrawableTV extends TextView {
    public ViewCenterDrawableTV(Context context) {
        super(context);
    }

    public ViewCenterDrawableTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable top = getCompoundDrawables()[1];
        if (top != null) {
            float textHeight = getLineCount() * getLineHeight();
            float contentHeight = top.getIntrinsicHeight() + getCompoundDrawablePadding() + textHeight;
            canvas.translate(0, (getHeight() - contentHeight) / 2 - getPaddingTop());
        }
        super.onDraw(canvas);
    }
}
