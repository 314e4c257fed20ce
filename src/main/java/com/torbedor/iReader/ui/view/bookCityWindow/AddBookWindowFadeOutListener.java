/*
 * Ends the pop-up's fade-out. It removes the window from DialogManager at once. The view removal
 * is posted as a separate task, so the view hierarchy is not changed inside the animation
 * callback.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.animation.Animation;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.globalDialog.DialogManager;

class AddBookWindowFadeOutListener implements Animation.AnimationListener {
    final AddBookWindow window;

    AddBookWindowFadeOutListener(AddBookWindow addBookWindow) {
        this.window = addBookWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DialogManager.getInstance().remove(window);
        // The posted task reads window.decorView and window.windowView when it runs, not now.
        IreaderApplication.getInstance().getHandler().post(new AddBookWindowDismissTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
