package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadStyleItem;

/**
 * The custom theme panel: a row of font colours (tag 1) and one of background colours (tag 2),
 * each swatch tagged with its colour, plus "custom background" (3) and "restore" (4).
 */
public class WindowCustomBackgroundTheme extends WindowBase {

    public interface OnViewClickListener {
        void onItemClick(View view, int whichTag, ReadStyleItem style);

        void onViewClick(View view, int viewId, ReadStyleItem style);
    }

    private static final int[] FONT_COLORS = {0xFF000000, 0xFF333333, 0xFF5A4A32, 0xFF2E4A2E, 0xFF9E9E9E};
    private static final int[] BG_COLORS = {0xFFFFFFFF, 0xFFF3E9CF, 0xFFCDE6CB, 0xFFDCE3EC, 0xFF1E1E1E};

    private OnViewClickListener listener;
    private LinearLayout fontRow;
    private LinearLayout bgRow;

    public WindowCustomBackgroundTheme(Context context) {
        super(context);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setWindowInfo(boolean portrait, boolean immersive, int pageOffset, int viewWidth) {
        isImmersive = immersive;
    }

    /**
     * The user's own theme entry.
     */
    public ReadStyleItem getCustomSummary() {
        return ConfigMgr.getInstance().getThemes().get("theme_user");
    }

    /**
     * Clears the marked swatches.
     */
    public void resetCurrentTheme() {
        mark(fontRow, null);
        mark(bgRow, null);
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        fontRow = row(FONT_COLORS, 1);
        bgRow = row(BG_COLORS, 2);
        content.addView(fontRow);
        content.addView(bgRow);
        LinearLayout actions = new LinearLayout(getContext());
        actions.addView(action("自定义背景", 3), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        actions.addView(action("恢复", 4), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(actions);
        addButtom(content);
    }

    private LinearLayout row(int[] colors, final int whichTag) {
        final LinearLayout row = new LinearLayout(getContext());
        for (int color : colors) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mark(row, v);
                    if (listener != null) listener.onItemClick(v, whichTag, getCustomSummary());
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, 80, 1));
        }
        return row;
    }

    private TextView action(String text, final int viewId) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onViewClick(v, viewId, getCustomSummary());
            }
        });
        return view;
    }

    private static void mark(LinearLayout row, View chosen) {
        if (row == null) return;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(row.getChildAt(i) == chosen);
        }
    }
}
