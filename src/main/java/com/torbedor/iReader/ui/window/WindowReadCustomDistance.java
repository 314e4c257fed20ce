package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.read.Config.ReadStyleItem;

/**
 * The custom spacing panel: paragraph, line, top/bottom and left/right seek rows, and a reset.
 * Each set*Distance(default, min, step, current) ranges the row from min to twice the default.
 */
public class WindowReadCustomDistance extends WindowBase {
    public Line_SeekBar mDuanLine_SeekBar;
    public Line_SeekBar mLineLine_SeekBar;
    public Line_SeekBar mUDLine_SeekBar;
    public Line_SeekBar mLRLine_SeekBar;
    private ReadStyleItem customSummary;
    private ListenerSeek listenerSeek;
    private Runnable onReset;
    private boolean inited;

    public WindowReadCustomDistance(Context context) {
        super(context);
        mDuanLine_SeekBar = new Line_SeekBar(context);
        mLineLine_SeekBar = new Line_SeekBar(context);
        mUDLine_SeekBar = new Line_SeekBar(context);
        mLRLine_SeekBar = new Line_SeekBar(context);
    }

    public void setCustomSummary(ReadStyleItem item) {
        customSummary = item;
    }

    public ReadStyleItem getCustomSummary() {
        return customSummary;
    }

    /**
     * Rows report only after setInited(true), so setting their first values tells nobody.
     */
    public void setListenerSeek(ListenerSeek listener) {
        listenerSeek = listener;
        ListenerSeek gate = new ListenerSeek() {
            @Override
            public void adjust(View view, int value, int max) {
                if (inited && listenerSeek != null) listenerSeek.adjust(view, value, max);
            }

            @Override
            public void onSeek(View view, int value, int max) {
                if (inited && listenerSeek != null) listenerSeek.onSeek(view, value, max);
            }
        };
        mDuanLine_SeekBar.setListenerSeek(gate);
        mLineLine_SeekBar.setListenerSeek(gate);
        mUDLine_SeekBar.setListenerSeek(gate);
        mLRLine_SeekBar.setListenerSeek(gate);
    }

    public void setOnResetListener(Runnable onReset) {
        this.onReset = onReset;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public void setDuanDistance(int def, int min, int step, int cur) {
        set(mDuanLine_SeekBar, def, min, step, cur);
    }

    public void setLineDistance(int def, int min, int step, int cur) {
        set(mLineLine_SeekBar, def, min, step, cur);
    }

    public void setUDDistance(int def, int min, int step, int cur) {
        set(mUDLine_SeekBar, def, min, step, cur);
    }

    public void setLRDistance(int def, int min, int step, int cur) {
        set(mLRLine_SeekBar, def, min, step, cur);
    }

    private static void set(Line_SeekBar bar, int def, int min, int step, int cur) {
        Aliquot minus = new Aliquot(0, 0, 1);
        Aliquot plus = new Aliquot(0, 0, 0);
        minus.mAliquotValue = -step;
        plus.mAliquotValue = step;
        bar.init(Math.max(def * 2, cur), min, cur, minus, plus, false);
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(mDuanLine_SeekBar);
        content.addView(mLineLine_SeekBar);
        content.addView(mUDLine_SeekBar);
        content.addView(mLRLine_SeekBar);
        TextView reset = new TextView(getContext());
        reset.setText("恢复默认");
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReset != null) onReset.run();
            }
        });
        content.addView(reset);
        addButtom(content);
    }
}
