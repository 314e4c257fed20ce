/*
 * Reacts to an aliquot chosen in a Line_Aliquots_Seek.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

import com.torbedor.iReader.View.box.listener.AliquotSelectListener;

class SeekAliquotSelectListener implements AliquotSelectListener
{
    final Line_Aliquots_Seek owner;

    SeekAliquotSelectListener(Line_Aliquots_Seek r)
    {
        owner = r;
    }

    @Override
    public void onAliquotSelected(View view, Aliquot aliquot)
    {
        // Stores the aliquot with setAliquot before passing it to
        // Line_Aliquots_Seek.notifyAliquot; this keeps the setter ahead of the notification.
        owner.setAliquot(aliquot);
        Line_Aliquots_Seek.notifyAliquot(owner, aliquot);
    }
}
