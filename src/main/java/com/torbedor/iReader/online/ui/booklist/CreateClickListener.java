/*
 * On click, the current title and description text are passed to createBookList untrimmed and
 * unchecked.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class CreateClickListener implements View.OnClickListener {
    final ActivityBookListCreater creater;

    CreateClickListener(ActivityBookListCreater creater) {
        this.creater = creater;
    }

    @Override
    public void onClick(View v) {
        creater.createBookList(creater.titleEdit.getText().toString(), creater.descEdit.getText().toString());
    }
}
