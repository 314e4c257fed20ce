package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.ui.presenter.LocalBookPresenter;

class PresenterActionClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    PresenterActionClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's presenter must be a LocalBookPresenter, or this cast throws
     * ClassCastException.
     */
    @Override
    public void onClick(View view) {
        fragment.mPresenter.openUploadList();
    }
}
