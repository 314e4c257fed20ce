/*
 * Applies a successful read to the view by calling markAsRead with the stored position and status,
 * after checking again that the view is still attached.
 */
package com.torbedor.iReader.ui.presenter;

class MessageReadRunnable implements Runnable {
    final MessageReadCallback parent;

    MessageReadRunnable( MessageReadCallback parent2 ) {
        parent = parent2;
    }

    @Override
    public void run() {
        if ( parent.presenter.isViewAttached() )
            parent.presenter.getView().markAsRead( parent.position, parent.read );
    }
}
