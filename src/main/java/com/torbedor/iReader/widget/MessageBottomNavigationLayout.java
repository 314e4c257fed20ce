/*
 * Adds a fixed-width text button to the right edge of the bottom bar from
 * BottomNavigationBaseLayout and exposes it through getRightButton. The button starts disabled, so
 * callers must enable it through that getter. It receives the same click listener that is given
 * for select-all.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class MessageBottomNavigationLayout extends BottomNavigationBaseLayout {

    private TextView rightButton;

    public MessageBottomNavigationLayout(Context context) {
        super(context);
        initView(context);
    }

    public MessageBottomNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        rightButton = new TextView(context);
        rightButton.setText(getResources().getString(R.string.message_checked_delete));
        rightButton.setTextSize(16);
        // Tag 2 lets a shared click listener tell this button apart from the other views that
        // receive the same listener.
        rightButton.setTag(2);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(Util.dipToPixel2(context, 5), 0, Util.dipToPixel2(context, 5), 0);
        rightButton.setEnabled(false);
        rightButton.setTextColor(getResources().getColor(R.color.white));
        rightButton.setBackgroundResource(R.drawable.message_bottom_navigation_right_btn_bg);
        // The button is 120dp wide and as tall as the bar, and ALIGN_PARENT_RIGHT pins it to the
        // right edge.
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(Util.dipToPixel2(context, 120),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(rightButton, rParams);

    }

    /**
     * Also sets the listener on the right button.
     */
    @Override
    public void setOnSelectAllClickListener(View.OnClickListener onClickListener) {
        super.setOnSelectAllClickListener(onClickListener);
        rightButton.setOnClickListener(onClickListener);
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
