package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * The HTML reader's menu bar: back, read aloud, package order, bookmark, catalog, night, eye
 * protection and more along the top, each a word, reported to ListenerMenuBar by its MENU_BAR_ code.
 */
public class WindowMenu_Bar extends WindowBase {

    /**
     * A red point shown on (or tapped in) the bar's item of the given code.
     */
    public interface IRedPointListener {
        void onViewShow(int position, View view);

        default void onViewClick(int position) {
        }
    }

    private ListenerMenuBar listenerMenuBar;
    private TextView eyeView;
    private View ttsView;
    private View packOrderView;

    public WindowMenu_Bar(Context context) {
        super(context);
    }

    public void setListenerMenuBar(ListenerMenuBar listener) {
        listenerMenuBar = listener;
    }

    @Override
    public void build(int id) {
        super.build(id);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(getResources().getColor(R.color.read_menu_bg));
        addItem(bar, "返回", ListenerMenuBar.MENU_BAR_BACK);
        ttsView = addItem(bar, "听书", ListenerMenuBar.MENU_BAR_TTS);
        packOrderView = addItem(bar, "批量购买", ListenerMenuBar.MENU_BAR_PACKAGE);
        addItem(bar, "书签", ListenerMenuBar.MENU_BAR_MARK);
        addItem(bar, "目录", ListenerMenuBar.MENU_BAR_DEL_MARK); // 16: the HTML reader's listener opens the catalog
        addItem(bar, "夜间", ListenerMenuBar.MENU_BAR_NIGHT);
        eyeView = addItem(bar, "护眼", ListenerMenuBar.MENU_BAR_EYES);
        addItem(bar, "更多", ListenerMenuBar.MENU_BAR_MORE);
        addTitleBar(bar);
        refreshEyeProtectImage();
    }

    private TextView addItem(LinearLayout bar, String word, final int type) {
        TextView item = new TextView(getContext());
        item.setText(word);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(getResources().getColor(R.color.menu_setting_text));
        item.setMinHeight(Util.dipToPixel2(48));
        item.setTag(type);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerMenuBar != null) {
                    listenerMenuBar.onMenuBar(getId(), type, (int) v.getX(), (int) v.getY());
                }
            }
        });
        bar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    public void refreshEyeProtectImage() {
        if (eyeView != null) {
            eyeView.setCompoundDrawablesWithIntrinsicBounds(0, ConfigMgr.getInstance().getReadConfig().mProtectEyes
                    ? R.drawable.menu_eyes_icon2 : R.drawable.menu_eyes_icon1, 0, 0);
        }
    }

    public void GonePackOrder() {
        if (packOrderView != null) packOrderView.setVisibility(GONE);
    }

    public void goneTTS() {
        if (ttsView != null) ttsView.setVisibility(GONE);
    }
}
