package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has nothing: one line of text in the middle.
 */
public class EmptyView extends LinearLayout {

    private final TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView);
    }

    public void setEmptyText(CharSequence text) {
        textView.setText(text);
    }

    public void setEmptyTip(CharSequence text) {
        setEmptyText(text);
    }

    public CharSequence getEmptyText() {
        return textView.getText();
    }
}
