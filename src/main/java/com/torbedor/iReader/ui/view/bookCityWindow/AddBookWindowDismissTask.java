/*
 * Runs on the application handler after the fade-out ends. It detaches the view, clears the window
 * state and listener, and removes the window from DialogManager.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import com.torbedor.iReader.globalDialog.DialogManager;

class AddBookWindowDismissTask implements Runnable {
    final AddBookWindowFadeOutListener fadeOutListener;

    AddBookWindowDismissTask(AddBookWindowFadeOutListener listener) {
        this.fadeOutListener = listener;
    }

    @Override
    public void run() {
        // Must run before clearWindow, which sets windowView to null.
        fadeOutListener.window.decorView.removeView(fadeOutListener.window.windowView);
        fadeOutListener.window.clearWindow();
        DialogManager.getInstance().remove(fadeOutListener.window);
    }
}
