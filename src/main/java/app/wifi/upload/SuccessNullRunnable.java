/*
 * Calls onSuccess with null on the main thread; markExisting uses it to signal that the book list
 * is ready, and clearAll uses it to answer the reset callback.
 */
package app.wifi.upload;

class SuccessNullRunnable implements Runnable {
    final WifiTransferClient client;
    final WifiTransferClient.Callback callback;

    SuccessNullRunnable(WifiTransferClient wifiClient, WifiTransferClient.Callback callback) {
        this.client = wifiClient;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
