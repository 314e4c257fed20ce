package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The free-space strip is hidden once it has slid away. */
class FreeSpaceHideListener extends AnimatorListenerAdapter {
    final SelectionsFragment main;

    FreeSpaceHideListener(SelectionsFragment main) {
        this.main = main;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        main.freeSpaceText.setVisibility(View.INVISIBLE);
    }
}
