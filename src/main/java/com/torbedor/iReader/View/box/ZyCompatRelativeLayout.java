/*
 * RelativeLayout that, on devices matched by Util.isBrandAndLowerAndroid50, keeps the background
 * given by its own styleable attribute. On those devices it ignores any other background that is
 * set.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torbedor.iReader.tools.Util;

public class ZyCompatRelativeLayout extends RelativeLayout {
	private Drawable backgroundDrawable;

	public ZyCompatRelativeLayout(Context context) {
		super(context);
	}

	public ZyCompatRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public ZyCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, resource.ResourceStyleables.ViewStyleables.ZyCompatRelativeLayout, defStyleAttr, 0);
		// Index 0 of the styleable holds the background drawable; it is null when the attribute is
		// absent. The one-argument constructor never sets it.
		backgroundDrawable = a.getDrawable(0);
		a.recycle();
		// The field is filled only after the super constructor returns, so the stored drawable is
		// applied here.
		if (Util.isBrandAndLowerAndroid50("vivo")) {
			setBackgroundDrawable(backgroundDrawable);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// On a matching device with no stored drawable, every call is dropped, including calls
		// that would clear the background.
		if (Util.isBrandAndLowerAndroid50("vivo") && backgroundDrawable == null) {
			return;
		}
		if (Util.isBrandAndLowerAndroid50("vivo")) {
			if (backgroundDrawable != null) {
				super.setBackgroundDrawable(backgroundDrawable);
			}
		} else {
			super.setBackgroundDrawable(background);
		}
	}
}
