package app.vote;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import java.util.HashMap;
import java.util.Map;

/** Sends the reader's chapter votes of a book to the server; sent votes leave the pending list. */
public class VoteRequest {
    private final String mBookId;
    private final int mType;

    public VoteRequest(String bookId, int type) {
        mBookId = bookId;
        mType = type;
    }

    public void send(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("bid", mBookId);
        params.put("type", String.valueOf(mType));
        params.put("votes", json);
        HttpTask task = new HttpTask();
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if (type == 5) {
                    VoteStore.clearPending(mBookId);
                }
            }
        });
        task.postUrlParams(URL.appendURLParam(URL.URL_CHAP_VOTE), params);
    }
}
