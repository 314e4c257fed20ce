package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check button drawn as text on a background, its text colour following its checked state.
 */
public class CompoundButton_EX extends CheckBox {

    public CompoundButton_EX(Context context) {
        this(context, null);
    }

    public CompoundButton_EX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
    }

    /**
     * Checked text takes the accent colour, unchecked the secondary text colour.
     */
    public void setColorStateList() {
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{getResources().getColor(com.torbedor.read.school.R.color.color_common_text_accent),
                        getResources().getColor(com.torbedor.read.school.R.color.color_common_text_secondary)}));
    }
}
