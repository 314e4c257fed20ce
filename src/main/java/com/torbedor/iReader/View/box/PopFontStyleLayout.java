/*
 * Places its children in one vertically centred row. Spare width is shared out evenly between
 * them, so the first child starts at the left padding and the last ends at the right padding.
 * Measuring gives each child its own layout width and height against the parent spec, reserving
 * only top and bottom padding.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class PopFontStyleLayout extends ViewGroup {

	public PopFontStyleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PopFontStyleLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public PopFontStyleLayout(Context context) {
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
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			width = width - getChildAt(i).getMeasuredWidth();
		}

		// Example: a 300 px inner width and three children totalling 240 px leave 60 px, so gap =
		// 60 / 2 = 30. A single child keeps gap 0 and sits at the left padding, and children wider
		// than the row give a negative gap.
		int gap = 0;
		if (count > 1) {
			gap = width / (count - 1);
		}

		int positionx = getPaddingLeft();
		for (int i = 0; i < count; i++) {
			// Centred on the full measured height, so the vertical padding does not shift
			// children.
			int top = (getMeasuredHeight() - getChildAt(i).getMeasuredHeight()) >> 1;
			int bottom = (getMeasuredHeight() + getChildAt(i).getMeasuredHeight()) >> 1;
			getChildAt(i).layout(positionx, top, positionx + getChildAt(i).getMeasuredWidth(), bottom);

			positionx = positionx + getChildAt(i).getMeasuredWidth() + gap;
		}
	}

}
