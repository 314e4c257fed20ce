package presenter;

import com.google.zxing.Result;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.thirdplatform.barcode.fragment.ScanInputFragment;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.ScanItem;

/**
 * Batch input of book codes: each code read is checked with the server (URL_CUSTOM_SCAN_EXISTS,
 * reply {code: 0, body: {name}}) and added to the list, newest first, up to MAX_COUNT; commit
 * sends the list (URL_CUSTOM_SCAN_INPUT, codes=a,b,...).
 */
public class ScanInputPresenter extends FragmentPresenter<ScanInputFragment> {

    public static final int MAX_COUNT = 50;

    private final List<ScanItem> items = new ArrayList<>();

    public ScanInputPresenter(ScanInputFragment view) {
        super(view);
    }

    public List<ScanItem> getScanItems() {
        return items;
    }

    public void handleResult(Result result) {
        final String code = result == null ? "" : result.getText().trim();
        if (code.length() == 0 || indexOf(code) >= 0) {
            resume();
            return;
        }
        if (items.size() >= MAX_COUNT) {
            if (isViewAttached()) {
                getView().showCountLimitDialog();
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = null;
                try {
                    JSONObject reply = new JSONObject(get(URL.URL_CUSTOM_SCAN_EXISTS + "?code=" + URLEncoder.encode(code, "UTF-8")));
                    if (reply.optInt("code", -1) == 0) {
                        JSONObject body = reply.optJSONObject("body");
                        name = body == null ? "" : body.optString("name", "");
                    }
                } catch (Exception e) {
                    name = null;
                }
                final String bookName = name;
                APP.post(new Runnable() {
                    @Override
                    public void run() {
                        onChecked(code, bookName);
                    }
                });
            }
        }, "ScanInputCheck").start();
    }

    void onChecked(String code, String bookName) {
        if (bookName == null) {
            APP.showToast(code);
        } else if (indexOf(code) < 0) {
            ScanItem item = new ScanItem(code);
            item.bookName = bookName;
            items.add(0, item);
            if (isViewAttached()) {
                getView().onItemAdded();
            }
        }
        resume();
    }

    private void resume() {
        if (isViewAttached()) {
            getView().resumePreview();
        }
    }

    private int indexOf(String code) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).code.equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A tapped code is taken off the list.
     */
    public void onItemClick(ScanItem item) {
        int position = items.indexOf(item);
        if (position < 0) {
            return;
        }
        items.remove(position);
        if (isViewAttached()) {
            getView().onItemRemoved(position);
            if (items.isEmpty()) {
                getView().hideBottomPanel();
            }
        }
    }

    public void commit() {
        submit();
    }

    public void submit() {
        if (items.isEmpty()) {
            return;
        }
        StringBuilder codes = new StringBuilder();
        for (ScanItem item : items) {
            if (codes.length() > 0) {
                codes.append(',');
            }
            codes.append(item.code);
        }
        final String body = codes.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = new JSONObject(post(URL.URL_CUSTOM_SCAN_INPUT, "codes=" + URLEncoder.encode(body, "UTF-8"))).optInt("code", -1) == 0;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean done = ok;
                APP.post(new Runnable() {
                    @Override
                    public void run() {
                        onSubmitted(done);
                    }
                });
            }
        }, "ScanInputSubmit").start();
    }

    void onSubmitted(boolean ok) {
        if (!ok) {
            APP.showToast(APP.getString(com.torbedor.read.school.R.string.share_fail));
            return;
        }
        items.clear();
        if (isViewAttached()) {
            getView().onItemRemoved(-1);
            getView().finish();
        }
    }

    static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return read(in);
        } finally {
            conn.disconnect();
        }
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        } catch (Exception e) {
            conn.disconnect();
            throw e;
        }
        try (InputStream in = conn.getInputStream()) {
            return read(in);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
