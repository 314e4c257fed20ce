/*
 * On a left swipe only, removes pending 196608 messages from the timeout handler, sets the auth
 * token's error number to -10 and finishes the activity with a false result. Right swipes are
 * ignored.
 */
package com.torbedor.iReader.account.Login.ui;

class SwipeLeftListener implements SwipeListener {

    final AuthorActivity activity;

    SwipeLeftListener(AuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipe(SwipeDirection direction) {
        if (direction == SwipeDirection.left) {
            activity.timeoutHandler.removeMessages(196608);
            activity.authToken.setErrorNo(-10);
            activity.finishWithResult(false);
        }
    }
}
