package com.torbedor.iReader.View.box;

import android.view.View;

import com.android.internal.util.Predicate;

class LineCheckBoxClickListener implements View.OnClickListener
{
    final Line_CheckBox owner;

    LineCheckBoxClickListener(Line_CheckBox r)
    {
        owner = r;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Clicking anywhere on the row flips the checkbox's current state.
        owner.checkBox.setChecked(!owner.checkBox.isChecked(), true);
    }
}
