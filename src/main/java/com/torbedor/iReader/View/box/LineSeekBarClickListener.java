package com.torbedor.iReader.View.box;

import android.view.View;

import com.android.internal.util.Predicate;

class LineSeekBarClickListener implements View.OnClickListener {
    final Line_SeekBar owner;

    LineSeekBarClickListener(Line_SeekBar r) {
        owner = r;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap only notifies about the tagged Aliquot; a long press shows it.
        Line_SeekBar.notifyAliquot(owner, (Aliquot) view.getTag());
    }
}
