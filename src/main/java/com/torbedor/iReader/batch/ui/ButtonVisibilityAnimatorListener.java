/*
 * Animator callback that shows the detail fragment's delete view once an animation finishes,
 * whether it ends normally or is cancelled. Start and repeat are ignored. It reaches the view
 * directly through the DownloadDetailFragment it holds.
 */
package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.view.View;

class ButtonVisibilityAnimatorListener implements Animator.AnimatorListener
{
    final DownloadDetailFragment main;

    ButtonVisibilityAnimatorListener(DownloadDetailFragment main)
    {
        this.main = main;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        main.deleteView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        main.deleteView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
