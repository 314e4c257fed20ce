package com.torbedor.iReader.View.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;

/**
 * A seek row: a step button on each side (an Aliquot each) and a SeekBar over minValue..maxValue.
 * Moving it calls ListenerSeek.adjust; the end of a drag calls onSeek. A tap on a step button
 * moves the value by the Aliquot's step (and tells ListenerSeekBtnClick); holding it repeats.
 */
public class Line_SeekBar extends LinearLayout {
    static final int MSG_SEEK = 2;

    SeekBar seekBar;
    ImageView leftButton;
    ImageView rightButton;
    int minValue;
    int maxValue;
    ListenerSeek listener;
    ListenerSeekBtnClick btnListener;
    private boolean useCustomLayout;
    private final LineSeekBarHandler handler = new LineSeekBarHandler(this);

    public Line_SeekBar(Context context) {
        this(context, null);
    }

    public Line_SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageView(context);
        seekBar = new SeekBar(context);
        rightButton = new ImageView(context);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new LineSeekBarChangeListener(this));
    }

    public void init(int max, int min, int cur, Aliquot left, Aliquot right, boolean jump) {
        bindButton(leftButton, left);
        bindButton(rightButton, right);
        setParams(max, min, cur);
    }

    public void initSeek(int max, int min, int cur, Aliquot left, Aliquot right, boolean jump) {
        init(max, min, cur, left, right, jump);
    }

    public void build(int max, int min, int cur, Aliquot left, Aliquot right, boolean jump) {
        init(max, min, cur, left, right, jump);
    }

    private void bindButton(ImageView button, Aliquot aliquot) {
        button.setTag(aliquot);
        if (!useCustomLayout && aliquot.mIconId != 0) {
            button.setImageResource(aliquot.mIconId);
        }
        button.setOnClickListener(new LineSeekBarClickListener(this));
        button.setOnLongClickListener(new LineSeekBarLongClickListener(this));
    }

    /**
     * New range and value, without telling the listeners.
     */
    public void setParams(int max, int min, int cur) {
        minValue = min;
        maxValue = max;
        ListenerSeek l = listener;
        listener = null;
        seekBar.setMax(max - min);
        seekBar.setProgress(cur - min);
        listener = l;
    }

    public void updateProgress(int max, int min, int cur) {
        setParams(max, min, cur);
    }

    public void updateSeek(int max, int min, int cur) {
        setParams(max, min, cur);
    }

    public void setProgress(int value) {
        ListenerSeek l = listener;
        listener = null;
        seekBar.setProgress(value - minValue);
        listener = l;
    }

    public void setUseCustomLayout(boolean useCustomLayout) {
        this.useCustomLayout = useCustomLayout;
    }

    public void setListenerSeek(ListenerSeek listener) {
        this.listener = listener;
    }

    public void setListenerSeekBtnClick(ListenerSeekBtnClick listener) {
        this.btnListener = listener;
    }

    public void setListenerBtnSeek(ListenerSeekBtnClick listener) {
        this.btnListener = listener;
    }

    public View getLeftButton() {
        return leftButton;
    }

    public View getRightButton() {
        return rightButton;
    }

    void updateValue() {
        if (listener != null) {
            listener.adjust(this, minValue + seekBar.getProgress(), maxValue);
        }
    }

    void finishSeek() {
        handler.sendEmptyMessage(MSG_SEEK);
    }

    /**
     * One step of the tapped button, kept within the range.
     */
    static void notifyAliquot(Line_SeekBar bar, Aliquot aliquot) {
        int before = bar.minValue + bar.seekBar.getProgress();
        int next = before + aliquot.mAliquotValue;
        boolean toStart = next > bar.maxValue;
        boolean toEnd = next < bar.minValue;
        bar.seekBar.setProgress(Math.max(bar.minValue, Math.min(bar.maxValue, next)) - bar.minValue);
        if (bar.btnListener != null) {
            bar.btnListener.onClick(before, aliquot.mAliquotValue, toStart, toEnd);
        }
        bar.finishSeek();
    }

    /**
     * Steps while the button stays pressed.
     */
    static void showAliquot(Line_SeekBar bar, View view, Aliquot aliquot) {
        notifyAliquot(bar, aliquot);
        if (view.isPressed()) {
            bar.postDelayed(new LineSeekBarItemTask(bar, view, aliquot), 100);
        }
    }
}
