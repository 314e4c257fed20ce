package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.ui.extension.view.listener.OnCompoundChangeListener;

/**
 * A row of up to three buttons (left, middle, right) that stay unselected; a tap reports the
 * button's text and index to OnCompoundChangeListener.
 */
public class GroupButtonUnSelected extends LinearLayout {
    private int colorRes;
    private int colorLeft = -1;
    private int colorMiddle = -1;
    private int colorRight = -1;
    private boolean colorLeftSet;
    private boolean colorMiddleSet;
    private boolean colorRightSet;
    private int bgLeft;
    private int bgMiddle;
    private int bgRight;
    private Object[] values = new Object[0];
    private OnCompoundChangeListener listener;

    public GroupButtonUnSelected(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setColor(int colorRes) {
        this.colorRes = colorRes;
    }

    public void setColorLeft(int color) {
        colorLeft = color;
        colorLeftSet = true;
    }

    public void setColorMiddle(int color) {
        colorMiddle = color;
        colorMiddleSet = true;
    }

    public void setColorRight(int color) {
        colorRight = color;
        colorRightSet = true;
    }

    public void setBackgroundID(int left, int right, int middle) {
        bgLeft = left;
        bgRight = right;
        bgMiddle = middle;
    }

    public void setItemValue(Object[] values) {
        this.values = values;
    }

    public void setCompoundChangeListener(OnCompoundChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the first count buttons from the item values.
     */
    public void show(int count) {
        removeAllViews();
        int n = Math.min(count, values.length);
        for (int i = 0; i < n; i++) {
            final int index = i;
            final TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(String.valueOf(values[i]));
            boolean last = i == n - 1;
            int color = i == 0 ? colorLeft : last ? colorRight : colorMiddle;
            boolean colorSet = i == 0 ? colorLeftSet : last ? colorRightSet : colorMiddleSet;
            button.setTextColor(colorSet ? color : getResources().getColor(colorRes));
            int bg = i == 0 ? bgLeft : last ? bgRight : bgMiddle;
            if (bg != 0) button.setBackgroundResource(bg);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onCompoundChange(v, button.getText(), index, getTag());
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
