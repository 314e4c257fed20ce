package com.torbedor.iReader.ui.presenter;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.app.APP;

/**
 * Posted by restartApp; when run it only calls APP.onAppExit.
 */
class AppExitTask implements Runnable {
        final DgConfigPresenter presenter;

        AppExitTask(DgConfigPresenter presenter) {
            this.presenter = presenter;
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        @Override
        public void run() {
            APP.onAppExit();
        }
    }
