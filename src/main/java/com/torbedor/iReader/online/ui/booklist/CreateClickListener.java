package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.android.internal.util.Predicate;

class CreateClickListener implements View.OnClickListener {
    final ActivityBookListCreater creater;

    CreateClickListener(ActivityBookListCreater creater) {
        this.creater = creater;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Title and description are passed as typed, without trimming.
        creater.createBookList(creater.titleEdit.getText().toString(), creater.descEdit.getText().toString());
    }
}
