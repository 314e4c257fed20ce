/*
 * Handles the reply of the supported-type request. Event 0 posts a network error. Event 5 parses
 * the body into a list of strings and posts it as success, or posts a JSON error if parsing
 * throws. Other event types are ignored.
 */
package app.wifi.upload;

import com.torbedor.iReader.tools.JsonUtils;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.List;

class StringListResponseHandler implements HttpEventListener {

    final WifiTransferClient wifiClient;
    final WifiTransferClient.Callback callback;

    StringListResponseHandler(WifiTransferClient wifiClient, WifiTransferClient.Callback callback) {
        this.wifiClient = wifiClient;
        this.callback = callback;
    }


    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object param) {
        switch (eventType) {
            case 0: { // 错误

                wifiClient.handler.post(new NetworkErrorRunnable(this));
                break;
            }

            case 5: {
                try {
                    // A null result from parseList is passed to onSuccess as is.
                    final List<String> resList = JsonUtils.parseList((String) param, String.class);
                    wifiClient.handler.post(new SuccessListRunnable(this, resList));
                } catch (Exception e) {
                    wifiClient.handler.post(new JsonErrorRunnable(this));
                }
                break;
            }

        }
    }
}
