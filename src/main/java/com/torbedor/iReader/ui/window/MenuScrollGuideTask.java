/*
 * Plays a one-off hint that the highlight menu scrolls sideways. It shifts the menu row left by
 * its overflow and back over one second, setting interceptTouch while the animation plays. The
 * guideHighlight preference is written only when the animation ends, and a menu that fits its
 * scroll view changes nothing.
 */
package com.torbedor.iReader.ui.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.torbedor.iReader.DB.SPHelperTemp;

class MenuScrollGuideTask implements Runnable {
    final WindowReadHighlight window;

    MenuScrollGuideTask(WindowReadHighlight window) {
        this.window = window;
    }

    // Scrolls the menu to its end and back once to hint that it can be scrolled.
    @Override
    public void run() {
        // Requires the line button's parent to be a LinearLayout inside a HorizontalScrollView;
        // any other hierarchy throws ClassCastException.
        LinearLayout menuLayout = (LinearLayout) window.lineButton.getParent();
        HorizontalScrollView scrollView = (HorizontalScrollView) menuLayout.getParent();
        float overflow = menuLayout.getWidth() - scrollView.getWidth();
        if(overflow > 0f) {
            Animator animator = ObjectAnimator.ofFloat(menuLayout, "translationX", new float[]{0f, -overflow, 0f});
            animator.setDuration(1000L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    window.interceptTouch = false;
                    SPHelperTemp.getInstance().setBoolean("guideHighlight", true);
                }
            });
            animator.start();
            // Set after start and cleared in onAnimationEnd.
            window.interceptTouch = true;
        }
    }
}
