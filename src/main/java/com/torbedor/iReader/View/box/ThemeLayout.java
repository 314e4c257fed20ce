/*
 * Arranges its children in a single vertically centred row with equal gaps, so the first child
 * meets the left padding and the last meets the right. Each child is measured against the parent
 * spec using its own layout size, with top and bottom padding reserved.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ThemeLayout extends ViewGroup {

	public ThemeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThemeLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public ThemeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, getChildAt(i).getLayoutParams().width);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), getChildAt(i).getLayoutParams().height);
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int totalWidth = 0;
		for (int i = 0; i < count; i++) {
			totalWidth = totalWidth + getChildAt(i).getMeasuredWidth();
		}

		int gap = 0;
		if (count > 1) {
			// Example: 400 px wide, 20 px padding on each side, two 100 px children gives gap =
			// (400 - 40 - 200) / 1 = 160. Integer division drops any remainder, so the last child
			// may end a few pixels short of the right padding.
			gap = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / (count - 1);
		}

		int position = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			// (H - h) / 2 and (H + h) / 2 centre each child on the measured height, ignoring
			// padding.
			int top = (getMeasuredHeight() - getChildAt(i).getMeasuredHeight()) >> 1;
			int bottom = (getMeasuredHeight() + getChildAt(i).getMeasuredHeight()) >> 1;
			getChildAt(i).layout(position, top, position + getChildAt(i).getMeasuredWidth(), bottom);

			position = position + getChildAt(i).getMeasuredWidth() + gap;
		}
	}

}
