/*
 * Hands the clicked view's Aliquot tag to Line_SeekBar.notifyAliquot for the owning seek bar.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class LineSeekBarClickListener implements View.OnClickListener {
    final Line_SeekBar owner;

    LineSeekBarClickListener(Line_SeekBar r) {
        owner = r;
    }

    @Override
    public void onClick(View view) {
        Line_SeekBar.notifyAliquot(owner, (Aliquot) view.getTag());
    }
}
