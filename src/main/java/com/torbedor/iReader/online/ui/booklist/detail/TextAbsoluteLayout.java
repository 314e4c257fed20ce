/*
 * Container that measures and places two children: an ExpandableTextView at index 0 and the
 * expand/collapse TextView at index 1. onMeasure hides the action when the text is collapsed and
 * fits; otherwise it asks the text view where the action goes, saves that rectangle in textBounds
 * and grows the height to fit it. onLayout then moves the action to that rectangle.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

/**
 * 足迹介绍的容器，容纳介绍控件和展开/收起的控件
 *
 */
public class TextAbsoluteLayout extends AbsoluteLayout {

    private String text;
    private Paint textPaint;
    /**
     * Written in onMeasure and read in onLayout, so layout places the action where the last
     * measure put it.
     */
    private Rect textBounds = new Rect();
    private int textWidth;
    private int textHeight;

    public TextAbsoluteLayout(Context context) {
        super(context);
    }

    public TextAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The child order is fixed: index 0 must be the ExpandableTextView and index 1 the action
        // TextView, or the casts fail.
        final ExpandableTextView textView = (ExpandableTextView) getChildAt(0);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        boolean hasOverflow = textView.hasOverflow();
        final TextView actionTV = (TextView) getChildAt(1);
        int height = textView.getMeasuredHeight();
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Hidden when collapsed and fitting; shown when the text overflows or is expanded, so it
        // can be collapsed again. INVISIBLE keeps its place in the layout.
        if (!textView.isExpanded() && !hasOverflow) {
            // 如果没有收起按钮，就暂时先设置不可见
            actionTV.setVisibility(View.INVISIBLE);
        } else {
            actionTV.setVisibility(View.VISIBLE);
            // A height spec of 0 is UNSPECIFIED, so the action takes its natural height, and its
            // width is capped at the container's.
            actionTV.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0);
            int actionWidth = actionTV.getMeasuredWidth();
            float[] position = textView.getActionPosition(actionWidth);
            textBounds = new Rect((int) position[0], (int) position[1], (int) position[0] + actionWidth, (int) position[1] + actionTV
                    .getMeasuredHeight());
            // When the action wraps below the last text line, its bottom can be past the text, so
            // the height grows to fit it.
            height = Math.max(height, textBounds.bottom);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // AbsoluteLayout first places both children by their layout params; the visible action is
        // then moved to the measured bounds.
        super.onLayout(changed, l, t, r, b);
        TextView action = (TextView) getChildAt(1);
        if (action.getVisibility() == View.VISIBLE) {
            action.layout(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom);
        }
    }
}
