/*
 * Makes a click on the row toggle Line_CheckBox's checkBox by inverting its current checked state.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class LineCheckBoxClickListener implements View.OnClickListener
{
    final Line_CheckBox owner;

    LineCheckBoxClickListener(Line_CheckBox r)
    {
        owner = r;
    }

    @Override
    public void onClick(View view)
    {
        owner.checkBox.setChecked(!owner.checkBox.isChecked(), true);
    }
}
