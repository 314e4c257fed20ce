/*
 * A top bar for batch editing, built entirely in code. It has a select-all label on the left, a
 * centred title and a cancel label on the right. The labels carry TAG_SELECT_ALL and TAG_CANCEL so
 * that the single listener given to setOnActionClickListener can tell them apart. That listener is
 * also set on the bar itself, which gets no tag from this class.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class CloudTopEditLayout extends RelativeLayout {

    public static final int TAG_SELECT_ALL = 1;
    public static final int TAG_CANCEL = 2;

    private TextView cancelView;
    private TextView selectAllView;

    public CloudTopEditLayout(Context context) {
        super(context);
        initView(context);
    }

    public CloudTopEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        selectAllView = new TextView(getContext());
        selectAllView.setText("全选");
        selectAllView.setTextSize(14);
        selectAllView.setTag(TAG_SELECT_ALL);
        selectAllView.setTextColor(getResources().getColor(R.color.bookshelf_icon_selector));
        selectAllView.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The same 10 value is used as the margin and as padding on all four sides, which enlarges
        // the label's touch area.
        params.leftMargin = Util.dipToPixel2(getContext(), 10);
        // Vertically centred, with no horizontal rule, so it stays at the left edge after the
        // margin.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        selectAllView.setPadding(params.leftMargin, params.leftMargin, params.leftMargin, params.leftMargin);
        addView(selectAllView, params);

        TextView titleView = new TextView(context);
        titleView.setText("批量管理");
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(getResources().getColor(R.color.color_common_text_primary));

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the title in the bar, independent of the two side labels.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleView, params);

        // The parameters are built before cancelView so that its rightMargin can also serve as the
        // label's padding.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Util.dipToPixel2(context, 10);

        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setTag(TAG_CANCEL);
        cancelView.setTextSize(14);
        cancelView.setPadding(params.rightMargin, params.rightMargin, params.rightMargin, params.rightMargin);
        // A color state list lets the cancel text change color with its pressed or enabled state.
        cancelView.setTextColor(getResources().getColorStateList(R.color.bookshelf_icon_selector));
        addView(cancelView, params);
    }

    /**
     * Lets a caller change the select-all label, for example after everything has been selected.
     */
    public void setSelectAllText(CharSequence text){
        selectAllView.setText(text);
    }

    public void setOnActionClickListener(OnClickListener listener) {
        selectAllView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
        // A click on the bar outside the two labels reaches the same listener.
        setOnClickListener(listener);
    }
}
