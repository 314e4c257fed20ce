/*
 * Runnable posted after a successful check; it applies the checked address through its presenter
 * unless that presenter's view is detached.
 */
package com.torbedor.iReader.ui.presenter;

class SaveConfigTask implements Runnable{

    final ServiceCheckCallback checkCallback;

    SaveConfigTask(ServiceCheckCallback serviceCheckCallback) {
        this.checkCallback = serviceCheckCallback;
    }

    @Override
    public void run() {
        if (!checkCallback.presenter.isViewAttached()) {
            return;
        }
        checkCallback.presenter.applyServerUrl(checkCallback.address);
    }
}
