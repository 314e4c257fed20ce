/*
 * Relays check-state changes to Line_SwitchCompat's check listener. It passes the row itself
 * rather than the CompoundButton that changed.
 */
package com.torbedor.iReader.View.box;

import android.widget.CompoundButton;

class LineSwitchCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Line_SwitchCompat owner;

    LineSwitchCheckListener(Line_SwitchCompat r)
    {
        owner = r;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
    {
        if (owner.checkListener != null)
            owner.checkListener.onCheck(owner, checked);
    }
}
