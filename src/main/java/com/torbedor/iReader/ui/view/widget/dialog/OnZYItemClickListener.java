package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a row of a list in a ZYDialog tagged with setTagOnZYItemClick.
 */
public interface OnZYItemClickListener {
    void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id);
}
