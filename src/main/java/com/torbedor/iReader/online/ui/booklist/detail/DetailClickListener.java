package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Forwards every click to the detail screen's handleClick.
 */
class DetailClickListener implements View.OnClickListener {

    final AbsActivityDetail detail;

    DetailClickListener(AbsActivityDetail detail) {
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

	@Override
	public void onClick(View view)
	{
		detail.handleClick(view);
	}
}
