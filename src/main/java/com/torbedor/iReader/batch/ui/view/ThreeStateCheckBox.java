/*
 * A horizontal row that holds a check box and a disabled icon, shows one of them at a time, and
 * tracks one of three states in its own state field. Clicks land on the container, which calls
 * toggle and, when that succeeds, passes the new checked value to the single registered listener.
 * setState chooses which child is shown, while isChecked and isDisabled read the stored state
 * rather than the inner box.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class ThreeStateCheckBox extends LinearLayout implements View.OnClickListener {
	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean isChecked);
	}

	public final static int STATE_UNCHECKED = 0;
	public final static int STATE_CHECKED = 1;
	public final static int STATE_DISABLED = 2;

	/**
	 * Both sizes are converted from dip once, when the class loads, using the application context.
	 */
	public final static int PADDING = Util.dipToPixel(APP.getAppContext(), 3);

	public final static int ICON_SIZE = Util.dipToPixel(APP.getAppContext(), 20);

	private AppCompatCheckBox checkBox;

	private int state;

	private ImageView icon;

	private OnCheckedChangeListener listener;

	public ThreeStateCheckBox(Context context) {
		this(context, null);
	}

	public ThreeStateCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ThreeStateCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setPadding(PADDING, PADDING, PADDING, PADDING);
		icon = new ImageView(context);
		icon.setImageResource(R.drawable.icon_disabled);
		LinearLayout.LayoutParams params = new LayoutParams(ICON_SIZE, ICON_SIZE);
		params.gravity = Gravity.CENTER;
		params.leftMargin = getResources().getDimensionPixelSize(R.dimen.menu_setting_item_summary_margin_top);
		icon.setLayoutParams(params);
		icon.setClickable(false);
		icon.setFocusable(false);
		icon.setFocusableInTouchMode(false);
		icon.setVisibility(GONE);

		// The box is inflated without a parent, so the root attributes in the layout file are
		// dropped and its params are set on the next line.
		checkBox = (AppCompatCheckBox) LayoutInflater.from(context).inflate(R.layout.item_checkbox, null);
		checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The inner box takes no clicks or focus, so every tap reaches this container's onClick.
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		checkBox.setFocusableInTouchMode(false);
		setOnClickListener(this);

		addView(checkBox);
		addView(icon);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
		listener = l;
	}

	public void setOnStateChangeListener(OnCheckedChangeListener l) {
		setOnCheckedChangeListener(l);
	}

	/**
	 * Returns false and changes nothing while disabled; otherwise it flips the inner box and
	 * derives state from it, so state becomes 1 or 0.
	 */
	public boolean toggle() {
		if (state == STATE_DISABLED) {
			return false;
		}
		checkBox.toggle();
		state = checkBox.isChecked() ? STATE_CHECKED : STATE_UNCHECKED;
		return true;
	}

	/**
	 * Changes only the inner box; state, and therefore isChecked, keeps its value until toggle or
	 * setState runs.
	 */
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public void onClick(View v) {
		if (toggle()) {
			if (listener != null) {
				listener.onCheckedChanged(checkBox.isChecked());
			}
		}
	}

	public boolean isDisabled() {
		return state == STATE_DISABLED;
	}

	public boolean isChecked() {
		return state == STATE_CHECKED;
	}

	/**
	 * A value other than the three constants changes no child's visibility but is still stored,
	 * which makes both isChecked and isDisabled return false.
	 */
	public void setState(int state) {
		switch (state) {
		case STATE_DISABLED:
			checkBox.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			break;
		case STATE_CHECKED:
		case STATE_UNCHECKED:
			icon.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(state == STATE_CHECKED);
			break;
		}
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

}
