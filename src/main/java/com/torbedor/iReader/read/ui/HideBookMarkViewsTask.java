/*
 * Last step after a pull-down release: makes the bottom bookmark image and both slogan views
 * invisible. It reaches the controller through the update task and that task's animation listener.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class HideBookMarkViewsTask implements Runnable {
    final UpdateBookMarkTask updateTask;

    HideBookMarkViewsTask(UpdateBookMarkTask task)
    {
        super();
        updateTask = task;
    }

    @Override
    public void run() {
        updateTask.pullListener.owner.bookMarkImage.setVisibility(View.INVISIBLE);
        updateTask.pullListener.owner.sloganText.setVisibility(View.INVISIBLE);
        updateTask.pullListener.owner.sloganView.setVisibility(View.INVISIBLE);
    }
}
