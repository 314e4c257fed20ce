/*
 * Click handler that calls the panel's clearBooks on any click, whichever view it is registered
 * on.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {

    final ViewReplenishContainer container;

    ContainerClickListener(ViewReplenishContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        container.clearBooks();
    }
}
