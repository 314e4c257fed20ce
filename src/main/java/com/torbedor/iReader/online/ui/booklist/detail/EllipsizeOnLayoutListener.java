/*
 * Cuts the introduction down to three lines ending in "..." once layout has measured it.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.Layout;
import android.view.ViewTreeObserver;

class EllipsizeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ActivityDetailEdit detailEdit;

	EllipsizeOnLayoutListener(ActivityDetailEdit activityDetailEdit)
	{
		detailEdit = activityDetailEdit;
	}


	@Override
	public void onGlobalLayout()
	{
		@SuppressWarnings("deprecation")
		ViewTreeObserver observer = detailEdit.introduceView.getViewTreeObserver();
		// Removed first, so the trim runs once for each registration, even though setText causes
		// another layout.
		observer.removeGlobalOnLayoutListener(this);
		int lineCount = detailEdit.introduceView.getLineCount();
		if (lineCount > 3)
		{
			Layout layout = detailEdit.introduceView.getLayout();
			// End offset of the third line; one character is dropped before "...". For example, an
			// end of 90 keeps 89 characters.
			int end = layout.getLineEnd(2);
			String text = detailEdit.introduceView.getText()
					.subSequence(0, end - 1)
					+ "...";
			detailEdit.introduceView.setText(text);
		}
	}
}
