/*
 * Posted for an HTTP error on the string list request; tells the callback, if set, of a network
 * error with code 0.
 */
package app.wifi.upload;

class NetworkErrorRunnable implements Runnable {
    final StringListResponseHandler handler;

    NetworkErrorRunnable(StringListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.callback != null) {
            handler.callback.onError(0, "网络异常");
        }
    }
}
