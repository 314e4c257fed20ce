package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;

/**
 * Runnable that closes the welcome activity reached through the callback's activity field.
 */
class WelcomeCloser implements Runnable
{
    final NightAnimationCallback welcome;


    WelcomeCloser(NightAnimationCallback welcome) {
        this.welcome = welcome;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    @Override
    public void run() {
        welcome.activity.closeWelcomeActivity();
    }

}
