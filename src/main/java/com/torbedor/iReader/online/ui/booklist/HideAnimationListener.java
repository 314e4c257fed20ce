/*
 * Waits for the create entry's hide animation to end, then posts the panel's removal on the
 * panel's handler.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    HideAnimationListener(HideCreatePanelRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted rather than run inline, so removal happens after this animation callback has
        // returned.
        owner.panel.handler.post(new RemovePanelRunnable(this));
    }

    final HideCreatePanelRunnable owner;
}
