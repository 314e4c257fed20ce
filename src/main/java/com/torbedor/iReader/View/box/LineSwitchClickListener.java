/*
 * Makes a click on the row toggle Line_SwitchCompat's switchButton by inverting its current
 * checked state.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class LineSwitchClickListener implements View.OnClickListener
{
    final Line_SwitchCompat owner;

    LineSwitchClickListener(Line_SwitchCompat r)
    {
        owner = r;
    }

    @Override
    public void onClick(View view)
    {
        owner.switchButton.setChecked(!owner.switchButton.isChecked());
    }
}
