/*
 * TextView that, on devices matched by Util.isBrandAndLowerAndroid50, lets the colour from its
 * styleable attribute override both setTextColor overloads. setOriginalTextColor bypasses that
 * override.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torbedor.iReader.tools.Util;

/**
 * vivo 低版本系统上优先使用属性中设置的文字颜色
 */
public class ZyCompatTextView extends AppCompatTextView {
	/**
	 * Colour from index 0 of the styleable. 0 means unset, so an attribute value of 0 gives no
	 * override, and the one-argument constructor leaves it at 0.
	 */
	private   int textColor = 0;
	private  float pixelSize = 0;

	public ZyCompatTextView(Context context) {
		super(context);
	}

	public ZyCompatTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, resource.ResourceStyleables.ViewStyleables.ZyCompatTextView, defStyleAttr, 0);
		textColor = a.getColor(0, 0);
		pixelSize = a.getDimensionPixelSize(1, 0);
		a.recycle();
	}

	public ZyCompatTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, -1);
	}

	@Override
	public void setTextColor(@ColorInt int color) {
		// Example: with attribute colour 0xFF333333 on a matching device, setTextColor(0xFFFF0000)
		// still shows 0xFF333333. Elsewhere the given colour is used.
		super.setTextColor(Util.isBrandAndLowerAndroid50("vivo") && textColor != 0 ? textColor : color);
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		if (Util.isBrandAndLowerAndroid50("vivo") && textColor != 0) {
			super.setTextColor(textColor);
		} else {
			super.setTextColor(colors);
		}
	}

	/**
	 * 设置原始颜色值
	 * @param color
	 */
	public void setOriginalTextColor(@ColorInt int color){
		// Calls super directly and skips the overrides above, so the given colour applies even on
		// matching devices.
		super.setTextColor(color);
	}
}
