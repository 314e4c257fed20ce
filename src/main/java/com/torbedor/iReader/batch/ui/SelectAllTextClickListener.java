package com.torbedor.iReader.batch.ui;

import android.view.View;

/** "全选" beside the box works as the box. */
class SelectAllTextClickListener implements View.OnClickListener {
    final SelectionsFragment main;

    SelectAllTextClickListener(SelectionsFragment main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.selectAllCheckBox.performClick();
    }
}
