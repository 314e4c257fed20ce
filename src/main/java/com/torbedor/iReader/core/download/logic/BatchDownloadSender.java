package com.torbedor.iReader.core.download.logic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.batch.model.AssetsAudio;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.voice.entity.ClubFeeBean;
import com.torbedor.net.HttpChannel;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import action.ActionCallback;
import bean.DownloadResult;
import event.ResultCallback;
import result.ActionResult;

/**
 * The requests of batch downloads for books of one format (26/27 audio, 28 cartoon): which of a
 * book's chapters the user owns, its chapter files and where they go.
 */
public abstract class BatchDownloadSender {

    protected final int formatType;
    protected final int bookId;

    public BatchDownloadSender(int formatType, int bookId) {
        this.formatType = formatType;
        this.bookId = bookId;
    }

    public abstract BatchDownloadRecorder getRecorder();

    public abstract DownloadPaths getPaths();

    public abstract void downloadFile(int bookId, String fileName, int type, String downloadUrl);

    public abstract void downloadChapters(boolean delete, ArrayList<Integer> chapterList, String downloadUrl, int type, ResultCallback<DownloadResult> callback, int tEventId);

    public abstract void downloadChapter(boolean isVip, int bookId, String downloadUrl, int chapterId, ResultCallback<DownloadResult> callback, int tEventId);

    public abstract void loadChapter(int bookId, int chapterId, String downloadUrl, PluginRely.OnChapterLoadListener loadListener);

    public abstract boolean isChapterDownloaded(int bookId, int chapterId);

    public abstract void loadBookInfo(int bookId, PluginRely.OnLoadBookInfoListener loadListener);

    public abstract void loadChapterById(int chapterId, PluginRely.OnChapterLoadListener loadListener);

    /** the ids of the chapters the user owns, or null when the request failed */
    public abstract void requestChapterAssets(ResultCallback<List<Integer>> callback);

    /**
     * An action on chapters of this book, answered to callback with a result.ActionResult: with
     * check, which of the chapters (a list of ids) the user may download (their ids, the result
     * fails when none may; the reply's assetList); else the named action on one chapter (an id;
     * "down": its media URL, the reply's downLoadInfo.audioUrl, in responseData). The result's type
     * is type, or this sender's when type is 0.
     */
    public void send(final boolean check, Object chapters, String action, int retry, final ActionCallback callback, int type) {
        final ActionResult result = new ActionResult(null, null);
        result.bookId = bookId;
        result.downloadType = type == 0 ? formatType : type;
        result.chapterIds = chapters instanceof List ? new ArrayList<Integer>((List<Integer>) chapters) : Collections.singletonList((Integer) chapters);
        String url = check ? URL.URL_VOICE_ASSET : URL.URL_VOICE_ALBUM_INFO + "&act=" + action;
        HttpTask task = new HttpTask();
        task.setListener(new HttpChannel.SimpleListener() {
            @Override
            public void onEnd(Object data) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    if (json.optInt("code", -1) != 0) {
                        throw new Exception(json.optString("msg"));
                    }
                    JSONObject body = json.getJSONObject("body");
                    if (check) {
                        List<Integer> owned = JSON.parseObject(body.toString(), AssetsAudio.class).assetList;
                        if (owned.isEmpty()) {
                            throw new Exception("no chapter may be downloaded");
                        }
                        result.chapterIds = new ArrayList<Integer>(owned);
                    } else {
                        result.responseData = JSON.parseObject(body.toString(), ClubFeeBean.class).mDownloadInfo.mDownloadUrl;
                    }
                } catch (Exception e) {
                    result.exception = e;
                    callback.onActionFailed(result);
                    return;
                }
                callback.onActionSuccess(result);
            }

            @Override
            public void onError(Object data) {
                result.exception = new Exception(String.valueOf(data));
                callback.onActionFailed(result);
            }
        });
        task.request(URL.appendURLParam(url + "&bid=" + bookId + "&cids=" + TextUtils.join(",", result.chapterIds)), HttpTask.CacheMode.NET_ONLY.ordinal(), retry);
    }
}
