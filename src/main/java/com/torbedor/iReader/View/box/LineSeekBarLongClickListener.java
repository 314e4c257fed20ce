/*
 * On long press, shows the item's Aliquot tag through Line_SeekBar.showAliquot.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class LineSeekBarLongClickListener implements View.OnLongClickListener
{

    final Line_SeekBar owner;

    LineSeekBarLongClickListener(Line_SeekBar r)
    {
        owner = r;
    }

    @Override
    public boolean onLongClick(View view)
    {
        Line_SeekBar.showAliquot(owner, view, (Aliquot) view.getTag());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
