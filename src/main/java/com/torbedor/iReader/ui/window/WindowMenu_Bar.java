package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.read.school.R;

/**
 * The reader's menu bar: back, read aloud, package order and eye protection along the top, each
 * reported to ListenerMenuBar by its MENU_BAR_ code.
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
    private ImageView eyeView;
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
        addItem(bar, R.drawable.menu_eyes_icon1, ListenerMenuBar.MENU_BAR_BACK);
        ttsView = addItem(bar, R.drawable.menu_eyes_icon1, ListenerMenuBar.MENU_BAR_TTS);
        packOrderView = addItem(bar, R.drawable.menu_eyes_icon1, ListenerMenuBar.MENU_BAR_PACKAGE);
        eyeView = addItem(bar, R.drawable.menu_eyes_icon1, ListenerMenuBar.MENU_BAR_EYES);
        addItem(bar, R.drawable.menu_eyes_icon1, ListenerMenuBar.MENU_BAR_MORE);
        addTitleBar(bar);
        refreshEyeProtectImage();
    }

    private ImageView addItem(LinearLayout bar, int icon, final int type) {
        ImageView item = new ImageView(getContext());
        item.setImageResource(icon);
        item.setTag(type);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerMenuBar != null) {
                    listenerMenuBar.onMenuBar(getId(), type, (int) v.getX(), (int) v.getY());
                }
            }
        });
        bar.addView(item, new LinearLayout.LayoutParams(0, -2, 1));
        return item;
    }

    public void refreshEyeProtectImage() {
        if (eyeView != null) {
            eyeView.setImageResource(ConfigMgr.getInstance().getReadConfig().mProtectEyes
                    ? R.drawable.menu_eyes_icon2 : R.drawable.menu_eyes_icon1);
        }
    }

    public void GonePackOrder() {
        if (packOrderView != null) packOrderView.setVisibility(GONE);
    }

    public void goneTTS() {
        if (ttsView != null) ttsView.setVisibility(GONE);
    }
}
