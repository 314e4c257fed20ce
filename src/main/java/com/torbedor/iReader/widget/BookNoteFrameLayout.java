/*
 * A frame layout that uses its first child, a TextView, as the note text and its second child as a
 * shadow. On every draw pass it compares the text's line count with lineThreshold and shows or
 * hides the shadow. The dismissed and locked flags, set by callers, keep the shadow hidden
 * whatever the length. The flags take effect on the next dispatchDraw.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BookNoteFrameLayout extends FrameLayout {

	private boolean dismissed;
	private boolean locked;
	
	/**
	 * Defaults to 0, so any text with at least one line shows the shadow until a caller sets a
	 * threshold.
	 */
	private int lineThreshold;
	
	public BookNoteFrameLayout(Context context) {
		super(context);
	}
	
	public BookNoteFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BookNoteFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The layout must have at least two children, with a TextView first, or the cast below
		// fails.
		View actionBar = getChildAt(0);
		View shadow = getChildAt(1);
		
		int lines = ((TextView) actionBar).getLineCount();
		// Short text needs no expanding, so click handling is removed from both children.
		if (lines <= lineThreshold) {
			shadow.setOnClickListener(null);
			actionBar.setOnClickListener(null);
		}
		
		int action = computeChildVisibility(shadow.getVisibility(), lines);
		// The -1 sentinel skips setVisibility when nothing changes, so each draw pass does not
		// change visibility again.
		if (action != -1) {
			shadow.setVisibility(action);
		}
		
		super.dispatchDraw(canvas);
	}
	
	// Returns the visibility to apply to the second child, or -1 if it is already correct
	private int computeChildVisibility(int shadowVisiblity, int lines) {
		
		int action;
		// The shadow shows only past the threshold and while the view is neither dismissed nor locked.
		boolean threshold = lines > lineThreshold;
		boolean ignore = dismissed || locked;
		boolean show = threshold && !ignore;
		
		if (show) {
			// For example, with a threshold of 3, five lines and no flags set, a GONE shadow
			// becomes VISIBLE. Two lines instead would give GONE, or -1 if it is already GONE.
			action = shadowVisiblity == View.VISIBLE ? -1 : View.VISIBLE;
		} else {
			action = shadowVisiblity == View.GONE ? -1 : View.GONE;
		}
		return action;
	}
	
	public void setDismissed(boolean dismissed) {
		this.dismissed = dismissed;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public void setLineThreshold(int lineThreshold) {
		this.lineThreshold = lineThreshold;
	}
	
}
