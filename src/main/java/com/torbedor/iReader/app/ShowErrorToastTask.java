/*
 * Hides the progress dialog, then shows the fetch error message as a toast.
 */
package com.torbedor.iReader.app;

class ShowErrorToastTask implements Runnable {
    final MyBookListCallback owner;
    final String message;

    ShowErrorToastTask(MyBookListCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        APP.hideProgressDialog();
        APP.showToast(message);
    }
}
