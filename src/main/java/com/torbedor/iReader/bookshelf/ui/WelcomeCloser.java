/*
 * Runnable that closes the welcome activity held by the given NightAnimationCallback when run.
 */
package com.torbedor.iReader.bookshelf.ui;

class WelcomeCloser implements Runnable
{
    final NightAnimationCallback welcome;


    WelcomeCloser(NightAnimationCallback welcome) {
        this.welcome = welcome;
    }


    @Override
    public void run() {
        welcome.activity.closeWelcomeActivity();
    }

}
