/*
 * Empty click handler set on the pop-up's root view. Giving the root view a listener makes it
 * clickable, so taps on the backdrop stop there.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.View;

class AddBookWindowClickListener implements View.OnClickListener {
    final AddBookWindow window;

    AddBookWindowClickListener(AddBookWindow addBookWindow) {
        this.window = addBookWindow;
    }

    @Override
    public void onClick(View v) {

    }
}
