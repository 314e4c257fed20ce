/*
 * Forwards HttpTask events to the HttpCacheTask that owns this listener. An error event, or a data
 * event with a null payload, reports an error. A data event passes the bytes and the response
 * headers to onData as a network result, and every other event type is ignored.
 */
package http.cache;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class HttpCacheListener implements HttpEventListener {
    final HttpCacheTask owner;

    HttpCacheListener(HttpCacheTask owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object param) {
        switch (type) {
            case 0: // 请求出错
                owner.notifyError();
                break;
            case 6: // 收到响应数据
                // Data that arrives after the task has been cancelled is dropped without raising
                // an error.
                if (owner.cancelled)
                    return;
                if (param == null) {
                    owner.notifyError();
                    return;
                }

                // The headers are read from the owner's current request, so netRequest must still
                // be set when this event arrives.
                owner.onData((byte[]) param, UICallback.ResultSource.Net, owner.netRequest.getResponseHeaders());
        }
    }
}
