package com.torbedor.iReader.local.fileindex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torbedor.iReader.ui.view.OverScrollListView;

import app.filebrowser.LabelClickListener;

/**
 * The list of the scanned document index: keeps its sort type and the last touch point (where
 * the item menu opens).
 */
public class FileIndexListView extends OverScrollListView {

    private int sortType = 1;
    private int touchX;
    private int touchY;
    private Drawable headerBackground;
    private LabelClickListener labelListener;

    public FileIndexListView(Context context) {
        super(context);
    }

    public FileIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    /** Event name of the sort type: 1 time, 2 name, 3 size. */
    public String getSortName() {
        return sortType == 1 ? "按时间" : sortType == 2 ? "按名称" : "按大小";
    }

    public void setHeaderBackground(Drawable drawable) {
        headerBackground = drawable;
    }

    public void setSwipeListener(LabelClickListener listener) {
        labelListener = listener;
    }

    public int getTouchX() {
        return touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
