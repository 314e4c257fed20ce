/*
 * Connects a SeekBar to its Line_SeekBar: every progress change refreshes the shown value, and the
 * touch end hands off to finishSeek.
 */
package com.torbedor.iReader.View.box;

import android.widget.SeekBar;

import com.torbedor.iReader.app.APP;

class LineSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
{
    final Line_SeekBar owner;

    LineSeekBarChangeListener(Line_SeekBar r)
    {
        owner = r;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b)
    {
        owner.updateValue();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // While the thumb is dragged, paging in IreaderViewPager and both APP scroll directions
        // are turned off so the drag is not taken as a swipe.
        IreaderViewPager.setIsEnable(false);
        APP.setEnableScrollToLeft(false);
        APP.setEnableScrollToRight(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        owner.finishSeek();
    }
}
