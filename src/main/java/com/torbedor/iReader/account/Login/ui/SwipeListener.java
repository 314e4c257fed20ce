package com.torbedor.iReader.account.Login.ui;

import com.android.internal.util.Predicate;

/**
 * Reports a swipe direction; only left and right exist.
 */
public interface SwipeListener {

    enum SwipeDirection {
        left, right;

        SwipeDirection() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }
    }

    void onSwipe(SwipeDirection direction);
}
