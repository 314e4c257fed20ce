package com.torbedor.iReader.View.box;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.listener.BoxCheckListener;

/**
 * A setting row: a title and a switch. A tap anywhere on the row flips the switch; every change
 * goes to the BoxCheckListener with the row as its view.
 */
public class Line_SwitchCompat extends LinearLayout {
    SwitchCompat switchButton;
    BoxCheckListener checkListener;
    private final TextView titleView;

    public Line_SwitchCompat(Context context) {
        this(context, null);
    }

    public Line_SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        switchButton = new SwitchCompat(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchButton.setOnCheckedChangeListener(new LineSwitchCheckListener(this));
        setOnClickListener(new LineSwitchClickListener(this));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setCheckListener(BoxCheckListener listener) {
        checkListener = listener;
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    /**
     * Sets the switch without telling the listener.
     */
    public void setSwitchChecked(boolean checked) {
        BoxCheckListener l = checkListener;
        checkListener = null;
        switchButton.setChecked(checked);
        checkListener = l;
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }
}
