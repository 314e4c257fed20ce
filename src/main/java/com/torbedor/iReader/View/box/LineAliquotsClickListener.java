package com.torbedor.iReader.View.box;

import android.view.View;

import com.android.internal.util.Predicate;

class LineAliquotsClickListener implements View.OnClickListener
{
    final Line_Aliquots owner;

    LineAliquotsClickListener(Line_Aliquots r)
    {
        owner = r;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Does nothing without a selectListener. The clicked view's tag must be an Aliquot.
        if (owner.selectListener != null)
            owner.selectListener.onAliquotSelected(view, (Aliquot) view.getTag());
    }
}
