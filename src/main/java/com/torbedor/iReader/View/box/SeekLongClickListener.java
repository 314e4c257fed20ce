package com.torbedor.iReader.View.box;

import android.view.View;

import com.android.internal.util.Predicate;

class SeekLongClickListener implements View.OnLongClickListener
{
    final Line_Aliquots_Seek owner;

    SeekLongClickListener(Line_Aliquots_Seek r)
    {
        owner = r;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Returning true consumes the long press, so no click follows. The tag must be an Aliquot.
        Line_Aliquots_Seek.showAliquot(owner, view, (Aliquot) view.getTag());
        return true;
    }
}
