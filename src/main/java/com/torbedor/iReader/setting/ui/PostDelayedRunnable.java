/*
 * Posts AccountSafetyRunnable to the fragment view's handler with a 500 ms delay, so the
 * fragment's view and its handler must exist when this runs.
 */
package com.torbedor.iReader.setting.ui;

class PostDelayedRunnable implements Runnable {
    final FragmentSetting setting;

    PostDelayedRunnable(FragmentSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        setting.getView().getHandler().postDelayed(new AccountSafetyRunnable(this), 500);
    }
}
