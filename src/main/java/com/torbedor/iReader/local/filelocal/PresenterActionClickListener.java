package com.torbedor.iReader.local.filelocal;

import android.view.View;

class PresenterActionClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    PresenterActionClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Asks the fragment's LocalBookPresenter to open the upload list.
     */
    @Override
    public void onClick(View view) {
        fragment.mPresenter.openUploadList();
    }
}
