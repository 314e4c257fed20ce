/*
 * Handles the HTTP reply of the book list request. Event 0 and any parse failure are posted as a
 * network error. Event 5 parses the body string into WifiBook objects, stores them on the client
 * and lets markExisting flag local files and post success. Other event types are ignored.
 */
package app.wifi.upload;

import com.torbedor.iReader.tools.JsonUtils;
import com.torbedor.iReader.wifi.action.GetBookList;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class BookListResponseHandler implements HttpEventListener {

    final WifiTransferClient wifiClient;
    final WifiTransferClient.Callback callback;


    BookListResponseHandler(WifiTransferClient wifiClient, WifiTransferClient.Callback callback) {
        this.wifiClient = wifiClient;
        this.callback = callback;
    }

    @Override
    public void onHttpEvent(final HttpEvent event, int eventType, Object param) {
        switch (eventType) {
            case 0: { // 错误

                //错误处理
                wifiClient.handler.post(new BookListErrorRunnable(this));

                break;
            }

            case 5: {
                try {
                    // The parsed list is stored on the client before markExisting reads it. A
                    // parse failure (parseList gives null) is reported through the error path.
                    wifiClient.wifiBooks = JsonUtils.parseList((String)param, GetBookList.WifiBook.class);
                    if (wifiClient.wifiBooks == null) {
                        wifiClient.handler.post(new BookListErrorRunnable(this));
                        break;
                    }
                    // markExisting posts success only when the client's local file list has been
                    // set too.
                    wifiClient.markExisting(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    wifiClient.handler.post(new BookListErrorRunnable(this));
                }
                break;
            }

        }
    }
}
