package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * The comic reader's "more" panel: page by page (LEFT_RIGHT) or scrolling (UP_DOWN), eye
 * protection, screen orientation and the settings (brightness), each a view tagged with its name.
 */
public class WindowPdfReadMore extends WindowBase {
    private static final String[] TAGS = {"LEFT_RIGHT", "UP_DOWN", "PROTECT_EYES", "ADJUST_SCREEN_LL", "SETTING"};
    private static final String[] TEXTS = {"左右翻页", "上下滚动", "护眼模式", "横竖屏", "设置"};
    private final LinearLayout row;

    public WindowPdfReadMore(Context context) {
        super(context);
        row = new LinearLayout(context);
        // light words on the bar's dark background, the marked ones in the theme's light blue
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.theme_wave_color), getResources().getColor(R.color.menu_setting_text)});
        for (int i = 0; i < TAGS.length; i++) {
            TextView item = new TextView(context);
            item.setText(TEXTS[i]);
            item.setTextColor(colors);
            item.setGravity(Gravity.CENTER);
            item.setMinHeight(Util.dipToPixel2(48));
            item.setTag(TAGS[i]);
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void build(int id) {
        super.build(id);
        addButtom(row);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        for (int i = 0; i < row.getChildCount(); i++) row.getChildAt(i).setOnClickListener(listener);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        for (int i = 0; i < row.getChildCount(); i++) row.getChildAt(i).setOnLongClickListener(listener);
    }

    /**
     * Marks page-by-page or scrolling as the mode in use; night tints the marked item.
     */
    public void setReadModeByPage(boolean byPage, boolean night) {
        row.findViewWithTag("LEFT_RIGHT").setSelected(byPage);
        row.findViewWithTag("UP_DOWN").setSelected(!byPage);
    }
}
