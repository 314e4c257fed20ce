package com.torbedor.iReader.ui.view.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain title bar: a title on the left and menus (addMenu) on the right.
 */
public class TitleBar extends LinearLayout {
    private final TextView titleView;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    public void setTitleColor(ColorStateList color) {
        titleView.setTextColor(color);
    }

    public void setTitlePadding(int padding) {
        titleView.setPadding(padding, 0, padding, 0);
    }

    public void setContentInsetLeft(int inset) {
        setPadding(inset, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * A click on the title, with no ripple.
     */
    public void setTitleOnClickListenerWithoutWaterWave(View.OnClickListener listener) {
        titleView.setBackgroundDrawable(null);
        titleView.setOnClickListener(listener);
    }

    public void addMenu(Menu menu) {
        addView(menu.createView(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
