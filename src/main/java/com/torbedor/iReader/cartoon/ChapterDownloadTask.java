package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Fetches a cartoon's chapter list (URL_CARTOON_CHAPLIST_UPDATE, reply {code, body: {bookName,
 * chapters: [{id, name}]}}) and keeps it as the book's .cps file; the listener is told 1 with the
 * book, or 2 on failure.
 */
public class ChapterDownloadTask extends Thread {

    public static class ChapterDownloadParams {
        final boolean force;
        final boolean silent;
        final String bookId;

        public ChapterDownloadParams(boolean force, boolean silent, String bookId) {
            this.force = force;
            this.silent = silent;
            this.bookId = bookId;
        }
    }

    private final ChapterDownloadParams params;
    private CartoonDownloadListener callback;

    public ChapterDownloadTask(ChapterDownloadParams params) {
        this.params = params;
        setName("ChapterDownloadTask");
    }

    public void setCallback(CartoonDownloadListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CartoonDownloadItem item = null;
        try {
            String text = get(URL.appendURLParam(URL.URL_CARTOON_CHAPLIST_UPDATE + "&bid=" + params.bookId));
            JSONObject json = new JSONObject(text);
            if (json.optInt("code", -1) == 0) {
                JSONObject body = json.getJSONObject("body");
                item = new CartoonDownloadItem();
                item.cartoonId = params.bookId;
                item.bookName = body.optString("bookName", "");
                item.timeStamp = System.currentTimeMillis();
                JSONArray chapters = body.optJSONArray("chapters");
                for (int i = 0; chapters != null && i < chapters.length(); i++) {
                    JSONObject c = chapters.getJSONObject(i);
                    CartoonChapterItem chapter = new CartoonChapterItem(params.bookId, c.optInt("id"), c.optString("name", ""));
                    chapter.bookName = item.bookName;
                    item.getChapterList().add(chapter);
                }
                try (FileOutputStream out = new FileOutputStream(PATH.getPaintListPath(params.bookId))) {
                    out.write(toJson(item).getBytes("UTF-8"));
                }
            }
        } catch (Exception e) {
            item = null;
        }
        if (callback != null) {
            callback.onDownloadStateChanged(item != null ? 1 : 2, item, null);
        }
    }

    /**
     * The .cps text of a book: {cartoonId, bookName, fileName, timeStamp, chapters: [{id, name}]}.
     */
    public static String toJson(CartoonDownloadItem item) {
        try {
            JSONObject json = new JSONObject();
            json.put("cartoonId", item.cartoonId);
            json.put("bookName", item.bookName);
            json.put("fileName", item.fileName);
            json.put("timeStamp", item.timeStamp);
            JSONArray chapters = new JSONArray();
            for (CartoonChapterItem c : item.getChapterList()) {
                chapters.put(new JSONObject().put("id", c.chapterId).put("name", c.chapterName));
            }
            json.put("chapters", chapters);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
