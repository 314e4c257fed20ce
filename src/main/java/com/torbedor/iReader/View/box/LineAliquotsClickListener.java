/*
 * Passes a click on a Line_Aliquots item to its select listener with the view's Aliquot tag;
 * nothing happens without a listener.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class LineAliquotsClickListener implements View.OnClickListener
{
    final Line_Aliquots owner;

    LineAliquotsClickListener(Line_Aliquots r)
    {
        owner = r;
    }

    @Override
    public void onClick(View view)
    {
        if (owner.selectListener != null)
            owner.selectListener.onAliquotSelected(view, (Aliquot) view.getTag());
    }
}
