package com.torbedor.iReader.batch.ui;

import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import presenter.SelectionsPresenter;

/** The select-all box checks or unchecks every chapter that can still be downloaded. */
class SelectAllCheckListener implements ThreeStateCheckBox.OnCheckedChangeListener {
    final SelectionsFragment main;

    SelectAllCheckListener(SelectionsFragment main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        ((SelectionsPresenter) main.mPresenter).selectAll(isChecked);
    }
}
