package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The one-line input of an edit dialog, at most maxLength characters.
 */
public class EditDialogHelper {

    public static EditText getView(Context context, String hint, int maxLength) {
        EditText input = new EditText(context);
        input.setSingleLine();
        input.setHint(hint);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) (20 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        input.setLayoutParams(params);
        return input;
    }
}
