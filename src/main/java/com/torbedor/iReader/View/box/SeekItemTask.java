/*
 * Runnable that holds a Line_Aliquots_Seek, a view and an Aliquot so
 * Line_Aliquots_Seek.showAliquot can run for them later.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class SeekItemTask implements Runnable
{

    final Line_Aliquots_Seek seek;
    final View view;
    final Aliquot aliquot;

    SeekItemTask(Line_Aliquots_Seek r, View view, Aliquot aliquot)
    {
        seek = r;
        this.view = view;
        this.aliquot = aliquot;
    }

    @Override
    public void run()
    {
        Line_Aliquots_Seek.showAliquot(seek, view, aliquot);
    }
}
