package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.plugin.PluginRely;

import java.util.ArrayList;
import java.util.List;

import bean.DownloadResult;
import event.ResultCallback;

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
}
