/*
 * Animator callback for a check box animation. It flags the presenter as animating while the
 * animation runs, and makes the check box visible again when the animation ends or is cancelled.
 * When the from and to values it was built with are equal, the end also switches the adapter into
 * editing mode and sets the delete view's state to 0.
 */
package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.view.View;


import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;

class CheckBoxAnimatorListener implements Animator.AnimatorListener
{
    final DownloadDetailFragment main;
    final int from;
    final int to;
    final ThreeStateCheckBox checkBox;

    CheckBoxAnimatorListener(DownloadDetailFragment main, int from, int to, ThreeStateCheckBox checkBox)
    {
        this.main = main;
        this.from = from;
        this.to = to;
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        main.mPresenter.setAnimating(true);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Editing mode is entered only when from equals to; in any other case the end restores
        // only visibility and the animating flag.
        if (from == to)
        {
            main.adapter.setEditing(true);
            main.deleteView.setState(0);
        }
        checkBox.setVisibility(View.VISIBLE);
        // Android calls onAnimationEnd after onAnimationCancel, so the animating flag is cleared
        // on a cancel as well.
        main.mPresenter.setAnimating(false);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        checkBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
