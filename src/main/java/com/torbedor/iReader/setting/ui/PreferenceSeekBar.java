package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A settings row with a title and a seek bar. The value (0..max) is kept as an int preference
 * under the row's key when the user lets go of the bar, and reported through
 * callChangeListener first, so a change listener may refuse it.
 */
public class PreferenceSeekBar extends Preference implements SeekBar.OnSeekBarChangeListener {

    /** Told when the user puts a finger on the bar (true) and lifts it (false). */
    public interface TouchStateListener {
        void onTouchStateChanged(boolean touching);
    }

    TouchStateListener touchStateListener;
    private int max = 100;
    private int progress;
    private SeekBar seekBar;

    public PreferenceSeekBar(Context context) {
        super(context);
    }

    public PreferenceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchStateListener(TouchStateListener listener) {
        this.touchStateListener = listener;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        if (seekBar != null) {
            seekBar.setMax(this.max);
        }
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the value without asking the change listener, and keeps it. */
    public void setProgress(int value) {
        int clamped = Math.max(0, Math.min(max, value));
        if (clamped != progress) {
            progress = clamped;
            persistInt(progress);
            if (seekBar != null && seekBar.getProgress() != progress) {
                seekBar.setProgress(progress);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        int def = defaultValue instanceof Integer ? (Integer) defaultValue : 0;
        progress = restorePersistedValue ? getPersistedInt(progress) : def;
        if (!restorePersistedValue) {
            persistInt(progress);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        title.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SeekBar bar = new SeekBar(context);
        bar.setId(android.R.id.progress);
        row.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        seekBar = (SeekBar) view.findViewById(android.R.id.progress);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setMax(max);
            seekBar.setProgress(progress);
            seekBar.setEnabled(isEnabled());
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setOnTouchListener(new SeekBarTouchListener(this));
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        // The value is kept when the user lets go (onStopTrackingTouch).
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        int value = bar.getProgress();
        if (value == progress) {
            return;
        }
        if (callChangeListener(value)) {
            setProgress(value);
        } else {
            bar.setProgress(progress);
        }
    }
}
