/*
 * Base popup that fills its parent with a translucent black backdrop behind an inflated layout.
 * Each constructor ends in setupView, and subclasses tune the result afterwards. The confirmed
 * flag is stored here for subclasses such as GuidePopupWindow.
 */
package com.torbedor.iReader.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public abstract class OverlayPopupWindow extends PopupWindow {

	protected boolean confirmed;

	public OverlayPopupWindow(View rootView) {
		super(rootView);
		setupView(rootView);
	}

	public OverlayPopupWindow(View rootView, int width, int height) {
		super(rootView, width, height);
		setupView(rootView);
	}

	public OverlayPopupWindow(View rootView, int width, int height, boolean focusable) {
		super(rootView, width, height, focusable);
		setupView(rootView);
	}

	/**
	 * Runs after the superclass constructor, so the width, height and focusable values given to
	 * the longer constructors are replaced by MATCH_PARENT, MATCH_PARENT and false.
	 */
	protected void setupView(View rootView) {
		setContentView(rootView);
		setFocusable(false);
		setOutsideTouchable(false);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
	}

	@Override
	public void setTouchInterceptor(View.OnTouchListener l) {
		super.setTouchInterceptor(l);
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
	
	/**
	 * Inflates with no parent, so the returned view is detached and ready to become popup content.
	 */
	public static View inflateLayout(Context context, int layout) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(layout, null);
	}

}
