package com.torbedor.iReader.View.box;

import android.view.View;

import com.android.internal.util.Predicate;

class LineSwitchClickListener implements View.OnClickListener
{
    final Line_SwitchCompat owner;

    LineSwitchClickListener(Line_SwitchCompat r)
    {
        owner = r;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Clicking anywhere on the row flips the switch's current state.
        owner.switchButton.setChecked(!owner.switchButton.isChecked());
    }
}
