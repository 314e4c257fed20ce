/*
 * AppCompat checkbox that swaps the drawable it is given for a bundled check drawable on certain
 * devices. Those devices are matched by a brand-and-version check through Util or by one board
 * name.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class ZyCheckBox extends AppCompatCheckBox {

	public ZyCheckBox(Context context) {
		super(context);
	}

	public ZyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setButtonDrawable(@Nullable Drawable d) {
		// The replacement is used even when the caller passed null, and its bounds are set to the
		// drawable's minimum size.
		if (Util.isBrandAndLowerAndroid50("sony") || Build.BOARD.equalsIgnoreCase("Lenovo A3860")) {
			d = getResources().getDrawable(R.drawable.button_check_sony);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		}
		super.setButtonDrawable(d);
	}
}
