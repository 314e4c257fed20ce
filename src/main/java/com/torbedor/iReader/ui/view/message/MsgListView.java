/*
 * ListView whose child drawing swallows an IndexOutOfBoundsException, logging it instead of
 * letting it crash the app.
 */
package com.torbedor.iReader.ui.view.message;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

public class MsgListView extends ListView {
    public MsgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgListView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            // Children not yet drawn when the exception hits are skipped for this frame only; the
            // next draw tries again.
            Log.d("TAG", "dispathDraw error " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
