/*
 * Loads a book's downloaded chapters from its stored chaptersInfo JSON and deletes chapters on new
 * threads. Every result is posted to the application handler as a small Runnable that reads the
 * package-private detailListener field. A successful load registers the download observer, whose
 * completions ask the listener to refresh, and recycle removes it.
 */
package com.torbedor.iReader.batch.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装专辑详情的model层
 */
public class VoiceDetailModel extends DownloadDetailModel<ChapterBean> {

    public static final String TAG = "VoiceDetailModel";
    /**
     * Read by the posted runnables and the observer; when null, their callbacks do nothing.
     */
    DownloadDetailModel.IDownloadDetailListener detailListener;
    private PluginRely.OnDownloadStateChangedListener downloadStateListener = new DownloadStateListener(this);
    private BatchDownloaderManager downloaderManager;

    public VoiceDetailModel(DownloadDetailModel.IDownloadDetailListener detailListener) {
        this.detailListener = detailListener;
        downloaderManager = BatchDownloaderManager.instance();
    }

    /**
     * Works on the calling thread: reads chaptersInfo, parses it, keeps chapters found in the
     * store's downloaded ids, then posts the list or one failure runnable.
     */
    @Override
    public void loadChapterListById(String bookId, int mediaType) {
        try {
            String json;
            String chapterJsonPath = BatchDownloadPathHelper.getInstance().getChapterStore(mediaType).getChaptersInfoPath(bookId);
            if (!FILE.isExist(chapterJsonPath)) {
                IreaderApplication.getInstance().getHandler().post(new ChapterPathMissingRunnable(this, bookId));
                return;
            }
            json = FILE.read(chapterJsonPath);
            if (TextUtils.isEmpty(json)) {
                IreaderApplication.getInstance().getHandler().post(new EmptyChaptersRunnable(this, bookId));
                return;
            }
            List<ChapterBean> chapterList = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing body, detail or programList level causes a NullPointerException, which
                // skips the fallback and reaches the outer catch.
                String body = jsonObject.optJSONObject("body").optJSONObject("detail").optJSONArray("programList").toString();
                chapterList = JSON.parseArray(body, ChapterBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
                // Fallback: the whole file parsed as a bare chapter array, used when the text is
                // not a JSON object.
                try {
                    chapterList = JSON.parseArray(json, ChapterBean.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Reports the original JSONException, not e1.
                    IreaderApplication.getInstance().getHandler().post(new ParseErrorRunnable(this, e));
                    return;
                }
            }
            if (chapterList == null) {
                IreaderApplication.getInstance().getHandler().post(new ChapterInfoMissingRunnable(this, bookId));
                return;
            }
            List<Integer> chapterIds = BatchDownloadPathHelper.getInstance().getChapterStore(mediaType).getDownloadedChapterIds(bookId);
            List loadChapter = new ArrayList();
            long albumSize = 0L;
            // The break after a match adds each chapter and counts its size at most once.
            for (ChapterBean chapter : chapterList) {
                for (int cid : chapterIds) {
                    if (cid == chapter.mChapterId) {
                        String chapterPath = BatchDownloadPathHelper.getInstance().getChapterStore(mediaType).getChapterFilePath(bookId, cid);
                        File file = new File(chapterPath);
                        // File.length() gives 0 for an absent file, so such a chapter is listed
                        // with size 0.
                        chapter.mSize = String.valueOf(file.length());
                        chapter.mCheckStatus = 0;
                        chapter.mType = mediaType;
                        if (!StringUtil.isEmpty(bookId)) {
                            // A non-numeric bookId throws here and the whole load reports a
                            // generic error.
                            chapter.mBookId = Integer.parseInt(bookId);
                        }
                        // Example: matched files of 1,000 and 2,500 bytes give albumSize 3,500.
                        albumSize = albumSize + file.length();
                        loadChapter.add(chapter);
                        break;
                    }
                }
            }
            int chapterCount = loadChapter.size();
            //注册监听
            downloaderManager.addDownloadObserver(downloadStateListener);
            // The observer is added on each successful load, before the result is posted.
            IreaderApplication.getInstance().getHandler().post(new ChapterListLoadedRunnable(this, loadChapter,
                    chapterCount, albumSize));
        } catch (Exception e) {
            LOG.E(TAG, "加载专辑详情列表失败 " + e.getMessage());
            IreaderApplication.getInstance().getHandler().post(new LoadErrorRunnable(this, e));
        }
    }

    @Override
    public void deleteChapterList(List<ChapterBean> deleted) {
        // Null or empty input returns silently, with no thread and no listener call.
        if (deleted == null || deleted.isEmpty()) {
            return;
        }
        new Thread(new DeleteChapterListRunnable(this, deleted)).start();
    }

    @Override
    public void deleteChapter(ChapterBean deleted) {
        new Thread(new DeleteChapterRunnable(this, deleted)).start();
    }

    @Override
    public void recycle() {
        // Removing the observer stops completed downloads from refreshing this listener.
        if (downloaderManager != null) {
            downloaderManager.removeDownloadObserver(downloadStateListener);
        }
    }
}
