/*
 * Opens the given cloud book in the fragment's activity when the listened-to animation ends,
 * passing 4 to OpenBookUtil; the start, cancel and repeat callbacks are empty.
 */
package com.torbedor.iReader.cloud3.ui;

import android.animation.Animator;

import app.book.shelf.OpenBookUtil;
import com.torbedor.iReader.cloud3.vo.CloudBook;

class OpenCloudBookListener implements Animator.AnimatorListener {
    final CloudFragment fragment;
    final CloudBook item;

    OpenCloudBookListener(CloudFragment fragment, CloudBook item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        OpenBookUtil.openCloudBook(item, fragment.getActivity(), 4);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
