/*
 * Runnable that holds a Line_SeekBar, a view and an Aliquot so Line_SeekBar.showAliquot can run
 * for them later.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class LineSeekBarItemTask implements Runnable {

    final Line_SeekBar seek;
    final View view;
    final Aliquot aliquot;

    LineSeekBarItemTask(Line_SeekBar r, View view, Aliquot aliquot)
    {
        seek = r;
        this.view = view;
        this.aliquot = aliquot;
    }

    @Override
    public void run() {
        Line_SeekBar.showAliquot(seek, view, aliquot);
    }
}
