/*
 * Runnable that calls APP.onAppExit when run; DgConfigPresenter.restartApp posts it with a 500 ms
 * delay.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;

class AppExitTask implements Runnable {
        final DgConfigPresenter presenter;

        AppExitTask(DgConfigPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            APP.onAppExit();
        }
    }
