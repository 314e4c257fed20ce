/*
 * Reports a click to Line_SlideText's slide listener, passing the Line_SlideText rather than the
 * clicked view; nothing happens without a listener.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class LineSlideTextClickListener implements View.OnClickListener {
    final Line_SlideText owner;

    LineSlideTextClickListener(Line_SlideText r) {
        owner = r;
    }

    @Override
    public void onClick(View view) {
        if (owner.slideListener != null) {
            owner.slideListener.onSlideClick(owner);
        }
    }
}
