package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.View;

/**
 * The close button of the recommend pop-up.
 */
class AddBookWindowCloseListener implements View.OnClickListener {

    final AddBookWindow window;

    AddBookWindowCloseListener(AddBookWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
