/*
 * Cartoon batch-download sender whose working path is requestChapterAssets, which asks the server
 * which chapters in a range are assets. The caller first fixes the range with setChapterRange,
 * then requestChapterAssets builds the query URL and sends a network-only HttpTask.
 * ServiceUploadCallback receives the response body, parseChapterIds turns it into a list of
 * chapter ids, and that list (or null) goes to the caller's callback. The recorder and the
 * download paths are looked up in the BatchDownloadPathHelper singleton by the formatType held by
 * the superclass.
 */
package cartoon.download;

import android.support.annotation.NonNull;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.core.download.logic.BatchDownloadRecorder;
import com.torbedor.iReader.core.download.logic.BatchDownloadSender;
import com.torbedor.iReader.core.download.logic.DownloadPaths;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpChannel;
import com.torbedor.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartoonChapterLoader extends BatchDownloadSender {

    /**
     * Kept as a string because it is only used when it is concatenated into the asset query URL.
     */
    private String bookId;
    /**
     * Together with startChapterId, set only by setChapterRange; a value of 0 means the range is
     * unset.
     */
    private int endChapterId;
    private int startChapterId;

    public static final String TAG = "z";

    public CartoonChapterLoader(int formatType, int bookId) {
        super(formatType, bookId);
        this.bookId = String.valueOf(bookId);
    }

    @Override
    @NonNull
    public BatchDownloadRecorder getRecorder() {
        // Taken from the shared helper on each call and not cached here, keyed by the formatType
        // given to the constructor.
        return BatchDownloadPathHelper.getInstance().getRecorder(formatType);
    }

    @Override
    @NonNull
    public DownloadPaths getPaths() {
        return BatchDownloadPathHelper.getInstance().getPaths(formatType);
    }

    @Override
    public void downloadFile(int bookId, String fileName, int type, String downloadUrl) {
    }

    @Override
    public void downloadChapters(boolean delete, ArrayList<Integer> chapterList, String downloadUrl, int type, event.ResultCallback<bean.DownloadResult> callback, int tEventId) {
    }

    @Override
    public void downloadChapter(boolean isVip, int bookId, String downloadUrl, int chapterId, event.ResultCallback<bean.DownloadResult> callback, int tEventId) {
    }

    @Override
    public void loadChapter(int bookId, int chapterId, String downloadUrl, PluginRely.OnChapterLoadListener loadListener) {
    }

    @Override
    public boolean isChapterDownloaded(int bookId, int chapterId) {
        return false;
    }

    @Override
    public void loadBookInfo(int bookId, PluginRely.OnLoadBookInfoListener loadListener) {
    }

    @Override
    public void loadChapterById(int chapterId, PluginRely.OnChapterLoadListener loadListener) {
    }

    /**
     * Must be called with two non-zero ids before requestChapterAssets, which otherwise sends
     * nothing.
     */
    public void setChapterRange(int startChapterId, int endChapterId) {
        this.startChapterId = startChapterId;
        this.endChapterId = endChapterId;
    }

    @Override
    public void requestChapterAssets(event.ResultCallback<List<Integer>> callback) {

        // If either bound is still 0, the method returns without a request, so the callback is
        // never invoked and a caller waiting on it gets no answer at all.
        if (startChapterId == 0 || endChapterId == 0) {
            return;
        }
        // For example, bookId 123 with range 5 to 9 gives URL_CARTOON_ASSET followed by
        // "bookIds=123&sid=5&eid=9".
        String url = URL.URL_CARTOON_ASSET + "bookIds=" + bookId + "&sid=" + startChapterId + "&eid=" + endChapterId;
        url = URL.appendURLParam(url);
        HttpTask mTask = new HttpTask();
        mTask.setListener(new ServiceUploadCallback(this, callback));
        // NET_ONLY is passed by its ordinal, so the answer always comes from the network and never
        // from a cache.
        mTask.request(url, HttpTask.CacheMode.NET_ONLY.ordinal(), 1);
    }

    /**
     * Inner (non-static) listener, so its onEnd can call the enclosing loader's parseChapterIds
     * directly.
     */
    private class ServiceUploadCallback extends HttpChannel.SimpleListener {

        private event.ResultCallback<List<Integer>> callback;
        final CartoonChapterLoader cts;

        public ServiceUploadCallback(CartoonChapterLoader cts, event.ResultCallback<List<Integer>> callback) {
            this.cts = cts;
            this.callback = callback;
        }

        @Override
        public void onEnd(Object obj) {
            super.onEnd(obj);
            List<Integer> list = null;
            // A body that is not a String leaves list null, and the callback still fires with
            // null.
            if (obj instanceof String) {
                String str = (String) obj;
                list = parseChapterIds(str);
            }
            if (callback != null) {
                // The callback sees null when the response could not be used, or a list that may
                // be empty when no chapter qualified.
                callback.onEvent(list);
            }
        }

    }

    /**
     * Returns null for an empty body, a missing "res" object, an empty bookAssetList or
     * chapterAssetList, or malformed JSON. For example, chapters {cId 5, asset true} and {cId 6,
     * asset false} give [5] when the book's asset is false and [5, 6] when it is true.
     */
    private List<Integer> parseChapterIds(String jsonStr) {
        // Reads res.bookAssetList[0]: if the whole book is an asset every cId counts,
        // otherwise only the chapters of chapterAssetList whose own "asset" is true
        if (StringUtil.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject result = json.optJSONObject("res");
            if (result == null) {
                return null;
            }
            JSONArray bookAssetList = result.optJSONArray("bookAssetList");
            if (bookAssetList == null || bookAssetList.length() == 0) {
                return null;
            }
            // Only the first book entry is read, which fits a query that names a single book id.
            JSONObject bookInfo = (JSONObject) bookAssetList.get(0);
            if (bookInfo == null) {
                return null;
            }
            boolean asset = bookInfo.optBoolean("asset");
            JSONArray chapterInfoList = bookInfo.optJSONArray("chapterAssetList");
            if (chapterInfoList == null || chapterInfoList.length() == 0) {
                return null;
            }
            List<Integer> chapterList = new ArrayList<>();
            for (int i = 0; i < chapterInfoList.length(); i++) {
                JSONObject chapterInfo = (JSONObject) chapterInfoList.get(i);
                if (chapterInfo != null) {
                    if (!asset) {
                        boolean chapterAsset = chapterInfo.optBoolean("asset");
                        // optInt yields 0 when "cId" is absent, so such an entry can add 0 to the
                        // list.
                        int cId = chapterInfo.optInt("cId");
                        if (chapterAsset) {
                            chapterList.add(cId);
                        }
                    } else {
                        chapterList.add(chapterInfo.optInt("cId"));
                    }
                }
            }
            return chapterList;
        } catch (JSONException e) {
            // A parse error is only printed, and control falls through to the final return null.
            e.printStackTrace();
        }
        return null;
    }

}
