/*
 * Adds two buttons to the base bottom bar: add-to-shelf at the right edge and delete to its left.
 * Both start disabled until a caller enables them. This class's private initView runs after the
 * base class's own initView, so the inflated count and select-all views already exist.
 * setOnSelectAllClickListener gives one listener to all three buttons, which the tags
 * TAG_SELECT_ALL, TAG_ADD_TO_SHELF and TAG_DELETE tell apart.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.ThemeColors;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class BottomNavigationLayout extends BottomNavigationBaseLayout {

    private TextView addToShelfView;
    private TextView deleteView;

    public BottomNavigationLayout(Context context) {
        super(context);
        initView(context);
    }

    public BottomNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        addToShelfView = new TextView(context);
        // An id is needed so that the delete button's LEFT_OF rule can refer to this view.
        addToShelfView.setId(R.id.local_bottom_addbk);
        addToShelfView.setText(getResources().getString(R.string.file_add2shelf_gray));
        addToShelfView.setTextSize(16);
        addToShelfView.setTag(TAG_ADD_TO_SHELF);
        addToShelfView.setGravity(Gravity.CENTER);
        addToShelfView.setEnabled(false);//置灰（不可用）
        addToShelfView.setTextColor(getResources().getColor(R.color.white));
        addToShelfView.setBackgroundResource(R.drawable.message_bottom_navigation_right_btn_bg);
        // The width is narrowed to three quarters at densities of 1.5 or below. For example, if
        // Util.dipToPixel2 returns 150, the width becomes 450 / 4 = 112 with integer division.
        int half = Util.dipToPixel2(context, 100);
        if (context.getResources().getDisplayMetrics().density <= 1.5) {// hdpi以下-
            half = (half * 3) / 4;
        }
        LayoutParams params = new LayoutParams(half, LayoutParams.MATCH_PARENT);
        // Pinned to the right edge and as tall as the bar.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(addToShelfView, params);

        deleteView = new TextView(context);
        deleteView.setText(getResources().getString(R.string.high_line_delete));
        deleteView.setTextSize(16);
        deleteView.setTag(TAG_DELETE);
        deleteView.setGravity(Gravity.CENTER);
        // The horizontal padding widens the delete button's touch area without affecting its
        // vertical fill.
        deleteView.setPadding(Util.dipToPixel2(context, 5), 0, Util.dipToPixel2(context, 5), 0);
        int normal = getResources().getColor(R.color.colorPrimaryDark);
        // 修改透明度
        int selected = ThemeColors.withAlpha(normal, 0.5f);
        int disable = getResources().getColor(R.color.color_common_text_disable);
        // The disabled state uses the disable color, so the button looks greyed out until
        // setEnabled(true).
        deleteView.setTextColor(Util.createColorStateList(normal, selected, disable));
        deleteView.setEnabled(false);

        addToShelfView.setBackgroundResource(R.drawable.message_bottom_navigation_right_btn_bg);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Places delete immediately left of add-to-shelf; the right margin adds a gap between the
        // two.
        params.addRule(RelativeLayout.LEFT_OF, addToShelfView.getId());
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_margin_15);
        addView(deleteView, params);
    }

    @Override
    public void setOnSelectAllClickListener(OnClickListener listener) {
        super.setOnSelectAllClickListener(listener);
        // All three buttons share the listener, and their tags tell the clicks apart.
        addToShelfView.setOnClickListener(listener);
        deleteView.setOnClickListener(listener);
    }

    public TextView getAddToShelfView() {
        return addToShelfView;
    }

    public TextView getDeleteView() {
        return deleteView;
    }
}
