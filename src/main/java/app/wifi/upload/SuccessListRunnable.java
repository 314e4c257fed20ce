/*
 * Hands the parsed string list to the callback's onSuccess on the main thread, and does nothing
 * when no callback was given.
 */
package app.wifi.upload;

import java.util.List;

class SuccessListRunnable implements Runnable {

    final StringListResponseHandler handler;
    final List resList;

    SuccessListRunnable(StringListResponseHandler handler, List list) {
        this.handler = handler;
        this.resList = list;
    }

    @Override
    public void run() {
        if (handler.callback != null) {
            handler.callback.onSuccess(resList);
        }
    }
}
