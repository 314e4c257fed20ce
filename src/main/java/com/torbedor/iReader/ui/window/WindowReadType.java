package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.read.school.R;

/**
 * The reading-mode panel: a row of page-turn effects (tagged 0..3, 3 = scroll) and a row of
 * switches tagged TTS, AUTO, SCREEN, PROTECT_EYES, FULL_SCREEN_FLIP and SETTING.
 */
public class WindowReadType extends WindowBase {
    private static final String[] TAGS = {"TTS", "AUTO", "SCREEN", "PROTECT_EYES", "FULL_SCREEN_FLIP", "SETTING"};
    private static final String[] TAG_TEXTS = {"听书", "自动阅读", "横屏", "护眼模式", "全屏翻页", "更多设置"};
    private static final String[] EFFECT_TEXTS = {"无", "仿真", "覆盖", "滚动"};

    private final LinearLayout effectRow;
    private final LinearLayout itemRow;
    private View.OnClickListener effectListener;

    public WindowReadType(Context context) {
        super(context);
        effectRow = new LinearLayout(context);
        itemRow = new LinearLayout(context);
        for (int i = 0; i < EFFECT_TEXTS.length; i++) {
            effectRow.addView(item(EFFECT_TEXTS[i], i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        for (int i = 0; i < TAGS.length; i++) {
            itemRow.addView(item(TAG_TEXTS[i], TAGS[i]), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView item(String text, Object tag) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTag(tag);
        return view;
    }

    @Override
    public void build(int id) {
        super.build(id);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(effectRow);
        content.addView(itemRow);
        addButtom(content);
        setEyeProctectBg(ConfigMgr.getInstance().getReadConfig().mProtectEyes
                ? R.drawable.menu_eyes_icon2 : R.drawable.menu_eyes_icon1);
    }

    public void setOnReadTypeClickListener(View.OnClickListener listener) {
        effectListener = listener;
        for (int i = 0; i < effectRow.getChildCount(); i++) {
            effectRow.getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        for (int i = 0; i < itemRow.getChildCount(); i++) {
            itemRow.getChildAt(i).setOnClickListener(listener);
        }
    }

    public void setOnViewLongClickListener(View.OnLongClickListener listener) {
        for (int i = 0; i < itemRow.getChildCount(); i++) {
            itemRow.getChildAt(i).setOnLongClickListener(listener);
        }
    }

    /**
     * Marks the effect item of the given effect as chosen.
     */
    public void setPageItemSelector(int effect) {
        for (int i = 0; i < effectRow.getChildCount(); i++) {
            View view = effectRow.getChildAt(i);
            view.setSelected(((Integer) view.getTag()) == effect);
        }
    }

    public void setPageItemSelector(View view) {
        setPageItemSelector((Integer) view.getTag());
    }

    public void setAdjustScreenStatus(boolean portrait, int icon, String text) {
        TextView screen = (TextView) itemRow.findViewWithTag("SCREEN");
        screen.setText(text);
        screen.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    public void setEyeProctectBg(int icon) {
        ((TextView) itemRow.findViewWithTag("PROTECT_EYES")).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    public void setFullScreenNextPage(int icon) {
        ((TextView) itemRow.findViewWithTag("FULL_SCREEN_FLIP")).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
