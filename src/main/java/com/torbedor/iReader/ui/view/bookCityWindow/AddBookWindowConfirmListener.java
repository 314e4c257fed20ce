package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.View;
import android.widget.ImageView;

import com.torbedor.iReader.plugin.PluginRely;

/**
 * The confirm button of the recommend pop-up: the checked books (tag true) go to the shelf and
 * the pop-up closes.
 */
class AddBookWindowConfirmListener implements View.OnClickListener {

    final AddBookWindow window;
    final ImageView[] checks;
    final AddBookWindowData data;

    AddBookWindowConfirmListener(AddBookWindow window, ImageView leftCheck, ImageView middleCheck, ImageView rightCheck,
            AddBookWindowData data) {
        this.window = window;
        this.checks = new ImageView[]{leftCheck, middleCheck, rightCheck};
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < checks.length && i < data.books.size(); i++) {
            if (Boolean.TRUE.equals(checks[i].getTag())) {
                PluginRely.addToBkShelf(data.books.get(i).bookId, data.books.get(i).bookName);
            }
        }
        window.dismiss();
    }
}
