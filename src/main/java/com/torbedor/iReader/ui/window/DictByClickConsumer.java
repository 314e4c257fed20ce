/*
 * A click listener bound to a highlight window whose onClick takes no action on the clicked view.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class DictByClickConsumer implements View.OnClickListener {
    final WindowReadHighlight window;

    DictByClickConsumer(WindowReadHighlight window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
    }
}
