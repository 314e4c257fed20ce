/*
 * Click handler that does nothing; a view given it becomes clickable, so taps stop at that view.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final ViewReplenishContainer container;

    EmptyClickListener(ViewReplenishContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // 有意留空，只消费点击
    }
}
