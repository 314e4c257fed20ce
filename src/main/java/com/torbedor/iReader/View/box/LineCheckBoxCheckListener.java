/*
 * Relays check-state changes to Line_CheckBox's check listener. It passes the Line_CheckBox row
 * itself rather than the CompoundButton that changed.
 */
package com.torbedor.iReader.View.box;

import android.widget.CompoundButton;

class LineCheckBoxCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Line_CheckBox owner;

    LineCheckBoxCheckListener(Line_CheckBox r)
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
