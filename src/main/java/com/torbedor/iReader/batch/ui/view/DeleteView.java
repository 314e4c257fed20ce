package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The delete bar of a list in manage mode: "删除(n)" for n selected rows, off while none is.
 */
public class DeleteView extends TextView {

    private int selectedCount;
    private int state;

    public DeleteView(Context context) {
        this(context, null);
    }

    public DeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSelectedCount(0);
    }

    public void setSelectedCount(int count) {
        selectedCount = count;
        setText(count > 0 ? "删除(" + count + ")" : "删除");
        setEnabled(state == 0 && count > 0);
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /** 0: deleting allowed; any other state keeps the bar off */
    public void setState(int state) {
        this.state = state;
        setSelectedCount(selectedCount);
    }
}
