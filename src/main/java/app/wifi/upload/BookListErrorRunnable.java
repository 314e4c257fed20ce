/*
 * Runs on the client's main-thread handler and reports a network error with code 0 to the
 * handler's callback, if one is set.
 */
package app.wifi.upload;

class BookListErrorRunnable implements Runnable {
    final BookListResponseHandler handler;

    BookListErrorRunnable(BookListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.callback != null) {
            handler.callback.onError(0, "网络异常");
        }
    }
}
