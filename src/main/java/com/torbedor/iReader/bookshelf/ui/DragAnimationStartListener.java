/*
 * Reports the start and end of a drag animation to the drag view's listener. The start is sent as
 * state code 1 and the end as state code 2, each with the owning state's index and position.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class DragAnimationStartListener implements Animation.AnimationListener {

    DragAnimationStartListener(BookDragView.DragAnimationState state) {
        owner = state;
    }

    final BookDragView.DragAnimationState owner;

    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A drag view with no listener set still runs the animation, just without these
        // notifications.
        if (owner.dragView.dragListener != null) {
            owner.dragView.dragListener.onAnimationStateChanged(1, owner.index, owner.position);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.dragView.dragListener != null) {
            owner.dragView.dragListener.onAnimationStateChanged(2, owner.index, owner.position);
        }
    }
}
