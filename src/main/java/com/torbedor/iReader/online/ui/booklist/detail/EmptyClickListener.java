package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Setting a click listener makes the view clickable, so taps stop at it.
 */
class EmptyClickListener implements View.OnClickListener {

    final ViewReplenishContainer container;

    EmptyClickListener(ViewReplenishContainer container) {
        this.container = container;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view) {
        // 有意留空，只消费点击
    }
}
