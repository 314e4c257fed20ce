/*
 * At animation start, marks the fragment busy and copies its mode into BookShelfManager, so
 * getMode reflects the fragment's mode from then on.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.view.animation.Animation;

import com.torbedor.iReader.app.IreaderApplication;

class ShowBookAnimationListener implements Animation.AnimationListener {
    final BookShelfData.BookHolder book;
    final boolean notify;
    final BookShelfFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    ShowBookAnimationListener(BookShelfFragment bookShelfFragment, BookShelfData.BookHolder bookHolder, boolean notify) {
        this.fragment = bookShelfFragment;
        this.book = bookHolder;
        this.notify = notify;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.fragment.isAnimating = true;
        BookShelfManager.getInstance().setMode(this.fragment.mode);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Order matters: hide the folder layout, clear busy, open the book, refresh the adapter.
        // The shelf refresh (FolderClosedRefreshRunnable) is posted afterwards, only when notify is
        // set.
        this.fragment.folderLayout.setVisibility(View.INVISIBLE);
        this.fragment.isAnimating = false;
        // A null book skips only highlightBook; the adapter refresh and the optional shelf refresh
        // still run.
        if (this.book != null) this.fragment.highlightBook(this.book.path, false);
        this.fragment.refreshShelfAdapter();
        if (this.notify) {
            IreaderApplication.getInstance().getMainHandler().post(new FolderClosedRefreshRunnable(this));
        }
    }
}
