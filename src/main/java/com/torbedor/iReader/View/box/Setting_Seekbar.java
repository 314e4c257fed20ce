/*
 * A settings row that inflates a label, a seek bar and a value text into itself. It maps the bar's
 * zero-based progress onto the integer range minValue to maxValue. Callers configure it through
 * setTextAndRange or setTextResAndRange. Each sets the label, installs the range and listener,
 * applies the progress and reports the initial value. A nonzero subject color from the base class
 * tints the label, both at init and in setSubjectColor.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

public class Setting_Seekbar extends ABSPluginView {
	int maxValue, minValue;
	OnValueChangedListener listener;
	private TextView detailView, showView;
	private SeekBar seekBar;
	public interface OnValueChangedListener {
		public void onValueChanged(View v, int value, int maxValue);
		public void onValueChanged(View v, int value);
		public void onStartTracking(View v);
	}

	public Setting_Seekbar(Context context) {
		this(context, null);
	}
	public Setting_Seekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context, AttributeSet attrs, int defStyle) {
		// Inflated before the findViewById lookups below so the child views exist when they are
		// fetched.
		LayoutInflater.from(getContext()).inflate(R.layout.setting_seekbar_layout, this, true);
		super.init(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, styles.ResourceStyleables.ViewStyleables.mS);
		
		
		detailView = (TextView) findViewById(R.id.setting_seekbar_detail);
		seekBar = (SeekBar) findViewById(R.id.setting_seekbar_seek);
		showView = (TextView) findViewById(R.id.setting_seekbar_show);
		if (mSubjectColor != 0) {
			detailView.setTextColor(mSubjectColor);
		}
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		typedArray.recycle();
	}

	/**
	 * The listener h must be non-null, because the initial value is reported through it at once.
	 * Example: max 30, min 10, init 18 gives a bar maximum of 20 and a progress of 8.
	 */
	private void bindSeekBar(int maxValue, int minValue, int initValue, OnValueChangedListener h) {
		this.maxValue = maxValue;
		this.minValue = minValue;
		setListener(h);
		seekBar.setMax(maxValue - minValue);
		seekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(this));
		seekBar.setProgress(initValue - this.minValue);
		// Delivers the initial value directly through the two-argument callback.
		listener.onValueChanged(this, initValue);
	}
	
	public void setShowText(String s)
	{
		showView.setText(s);
	}

	public void setSeekProgress(int p) {
		// Takes a value in the caller's range rather than a raw progress: with min 10, passing 15
		// sets progress 5. It assumes a range has already been bound.
		seekBar.setProgress(p - minValue);
	}

	public void setTextAndRange(String detailtextString, int maxValue, int minValue, int initValue, OnValueChangedListener h) {
		applyBackground();
		detailView.setText(detailtextString);
		bindSeekBar(maxValue, minValue, initValue, h);
	}

	public void setTextResAndRange(int detailTextRes, int maxValue, int minValue, int initValue, OnValueChangedListener h) {
		applyBackground();
		detailView.setText(detailTextRes);
		bindSeekBar(maxValue, minValue, initValue, h);
	}

	private void applyBackground() {
		if (mBackgroundId != 0) {
			setBackgroundResource(mBackgroundId);
		}
	}

	public void setDetailText(String detailtextString) {
		detailView.setText(detailtextString);
	}

	public void setDetailTextRes(int detailTextRes) {
		detailView.setText(detailTextRes);
	}	

	public void setListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void setSubjectColor(int color) {
		super.setSubjectColor(color);
		if (mSubjectColor != 0) {
			detailView.setTextColor(mSubjectColor);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch event reaching this row clears APP's scroll-to-right setting before normal
		// interception runs. Nothing in this class turns it back on.
		APP.setEnableScrollToRight(false);
		return super.onInterceptTouchEvent(ev);
	}
}
