package com.torbedor.iReader.View.box;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Deferred showAliquot call. The view and aliquot are fixed when the task is created.
 */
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
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run()
    {
        Line_Aliquots_Seek.showAliquot(seek, view, aliquot);
    }
}
