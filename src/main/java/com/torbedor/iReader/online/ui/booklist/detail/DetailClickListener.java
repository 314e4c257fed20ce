/*
 * Forwards every click on the views it is attached to into handleClick, passing the clicked view.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

    final AbsActivityDetail detail;

    DetailClickListener(AbsActivityDetail detail) {
        this.detail = detail;
    }

	@Override
	public void onClick(View view)
	{
		detail.handleClick(view);
	}
}
