package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.listener.ListenerSeek;

/**
 * The auto-scroll panel: a speed row, the scroll-mode switch (its own click listener) and stop.
 */
public class WindowAutoScroll extends WindowBase {
    private int max;
    private int min;
    private int cur;
    private ListenerAutoScroll listenerAutoScroll;
    private View.OnClickListener modeListener;
    private TextView modeView;
    private String modeText;

    public WindowAutoScroll(Context context) {
        super(context);
    }

    public void init(int max, int min, int cur) {
        this.max = max;
        this.min = min;
        this.cur = cur;
    }

    public void setListenerAutoScroll(ListenerAutoScroll listener) {
        listenerAutoScroll = listener;
    }

    public void setAutoScrollListener(View.OnClickListener listener) {
        modeListener = listener;
        if (modeView != null) modeView.setOnClickListener(listener);
    }

    /**
     * Mode 0 scrolls line by line, any other mode page by page.
     */
    public void setAotoScrollText(int mode) {
        modeText = mode == 0 ? "平滑滚动" : "整页翻动";
        if (modeView != null) modeView.setText(modeText);
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(stepSeekBar(max, min, cur, new ListenerSeek() {
            @Override
            public void adjust(View view, int value, int m) {
            }

            @Override
            public void onSeek(View view, int value, int m) {
                if (listenerAutoScroll != null) listenerAutoScroll.changeSpeed(value);
            }
        }));
        LinearLayout actions = new LinearLayout(getContext());
        modeView = new TextView(getContext());
        modeView.setOnClickListener(modeListener);
        modeView.setText(modeText);
        TextView stop = new TextView(getContext());
        stop.setText("退出自动阅读");
        stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerAutoScroll != null) listenerAutoScroll.changeScrollStatus(false);
            }
        });
        actions.addView(modeView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        actions.addView(stop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(actions);
        addButtom(content);
    }
}
