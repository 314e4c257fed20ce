/*
 * Callback reporting a swipe's direction, left or right.
 */
package com.torbedor.iReader.account.Login.ui;

public interface SwipeListener {

    enum SwipeDirection {
        left, right;

        SwipeDirection() {
        }
    }

    void onSwipe(SwipeDirection direction);
}
