package com.torbedor.iReader.View.box.listener;

import android.view.View;

/**
 * A setting row switched on or off; view is the row.
 */
public interface BoxCheckListener {
    void onCheck(View view, boolean isCheck);
}
