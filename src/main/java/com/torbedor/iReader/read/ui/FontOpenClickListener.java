/*
 * Dismisses a control window by its fixed id, then opens the font screen after a 300 ms delay.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class FontOpenClickListener implements View.OnClickListener{
    final BookBrowserFragment fragment;
    FontOpenClickListener(BookBrowserFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.mControl.dissmiss(900000004);
        // The font screen is posted instead of being started inline, so it opens only after the
        // dismiss call has returned and the delay has passed.
        fragment.getHandler().postDelayed(new FontStartRunnable(this), 300);
    }
}
