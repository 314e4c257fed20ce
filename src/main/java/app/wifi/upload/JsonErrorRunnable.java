/*
 * Posted when the string list cannot be parsed; tells the callback, if set, of a JSON parse error
 * with code 0.
 */
package app.wifi.upload;

class JsonErrorRunnable implements Runnable {

    final StringListResponseHandler handler;

    JsonErrorRunnable(StringListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.callback != null) {
            handler.callback.onError(0, "json解析异常");
        }
    }
}
