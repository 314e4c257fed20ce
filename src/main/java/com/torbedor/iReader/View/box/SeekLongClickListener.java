/*
 * On long press, shows the item's Aliquot tag through Line_Aliquots_Seek.showAliquot and consumes
 * the event, so no click follows.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class SeekLongClickListener implements View.OnLongClickListener
{
    final Line_Aliquots_Seek owner;

    SeekLongClickListener(Line_Aliquots_Seek r)
    {
        owner = r;
    }

    @Override
    public boolean onLongClick(View view)
    {
        Line_Aliquots_Seek.showAliquot(owner, view, (Aliquot) view.getTag());
        return true;
    }
}
