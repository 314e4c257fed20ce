/*
 * Refreshes the main tab fragment after an account change. It checks attachment again because it
 * runs later than the callback that posted it.
 */
package com.torbedor.iReader.ui.presenter;

class MainTabRefreshRunnable implements Runnable {
    final MainTabAccountCallback parent;

    MainTabRefreshRunnable( MainTabAccountCallback parent2 ) {
        parent = parent2;
    }

    @Override
    public void run() {
        if ( parent.presenter.isViewAttached() )
            (parent.presenter.getView()).refresh();
    }
}
