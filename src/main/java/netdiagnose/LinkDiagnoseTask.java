package netdiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseServerItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tasks.AsyncRequest;

/** Fetches the url: the server's answer text (first line) and the time it took. */
public class LinkDiagnoseTask extends DiagnoseTask<DiagnoseServerItem> {

    private final AsyncRequest.Callback<DiagnoseServerItem> mCallback;
    private final String mUrl;

    public LinkDiagnoseTask(AsyncRequest.Callback<DiagnoseServerItem> callback, String url) {
        mCallback = callback;
        mUrl = url;
    }

    @Override
    void run() {
        long start = System.currentTimeMillis();
        HttpURLConnection c = null;
        try {
            URL url = new URL(mUrl);
            c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            int code = c.getResponseCode();
            if (code != 200) {
                throw new java.io.IOException("http status " + code);
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
            String first = r.readLine();
            r.close();
            DiagnoseServerItem item = new DiagnoseServerItem();
            item.setHost(url.getHost());
            item.setServer(first == null ? "" : first);
            item.setTime(System.currentTimeMillis() - start);
            if (!isCancelled()) {
                mCallback.onSuccess(item);
            }
        } catch (Exception e) {
            mFailed = true;
            if (!isCancelled()) {
                mCallback.onError(new DiagnoseException(e.toString(), System.currentTimeMillis() - start));
            }
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
