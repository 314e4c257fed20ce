package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.view.PinchImageView;

/** @ASM 图片状态 */
class ImageViewStateListener implements PinchImageView.onImageViewStateChangeListener {
    final BookBrowserFragment fragment;

    ImageViewStateListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareShow() {

    }

    @Override
    public void onShareHide() {

    }

    @Override
    public void onImageViewShow() {

    }

    @Override
    public void onImageViewDismiss() {
        // Drops pageImageViewer when the image viewer closes; the other callbacks do nothing.
        fragment.pageImageViewer = null;
    }
}
