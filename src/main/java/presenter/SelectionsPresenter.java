package presenter;

import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.batch.adapter.DownloadListAdapter;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.ui.DownloadFragment;
import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.cartoon.CartoonDownloadItem;
import com.torbedor.iReader.cartoon.CartoonDownloadListener;
import com.torbedor.iReader.cartoon.ChapterDownloadTask;
import com.torbedor.iReader.cartoon.CartoonChapterItem;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.net.HttpChannel;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cartoon.download.CartoonChapterLoader;
import cartoon.download.CartoonDownloadManager;
import event.ResultCallback;

/**
 * Picking the chapters of a cartoon or an audio album to download (arguments bookId, bookName,
 * type): its chapter list from the server (an album's programmes), which of them the user owns
 * (URL_CARTOON_ASSET), the counts of the selection. Owned cartoon chapters are queued with
 * CartoonDownloadManager, the others go to the batch order page; the owned programmes picked go to
 * BatchDownloaderManager, the others to the audio order page. Rows whose downloads end show as
 * downloaded.
 */
public class SelectionsPresenter extends FragmentPresenter<SelectionsFragment> {

    private String bookId;
    private String bookName;
    private int type = 28;
    private final List<DownloadData> chapters = new ArrayList<>();
    private final Set<Integer> owned = new HashSet<>();
    /** an audio download ended: the rows are shown again */
    private final PluginRely.OnDownloadStateChangedListener downloadListener = new PluginRely.OnDownloadStateChangedListener() {
        @Override
        public void onCompleted(int id, int status) {
            refreshDownloaded();
        }

        @Override
        public void onStart(int id, int progress) {
        }

        @Override
        public void onError(int id, int progress, Exception e) {
        }

        @Override
        public void onProgressChanged(int id, int progress, int type) {
        }

        @Override
        public void onStop(int id, int status) {
        }

        @Override
        public void onWait(int id, int progress) {
        }

        @Override
        public void onLoadTasker(int id, int status) {
        }

        @Override
        public void onCancelFee(int id, int status) {
        }
    };

    public SelectionsPresenter(SelectionsFragment view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = mView.getArguments();
        if (args != null) {
            bookId = args.getString(DownloadPresenter.KEY_BOOK_ID);
            bookName = args.getString(DownloadPresenter.KEY_BOOK_NAME);
            type = args.getInt(DownloadPresenter.KEY_TYPE, 28);
        }
        BatchDownloaderManager.instance().addDownloadObserver(downloadListener);
    }

    @Override
    public void onDestroy() {
        BatchDownloaderManager.instance().removeDownloadObserver(downloadListener);
    }

    /** after the screen has bound its views (onViewCreated reaches the presenter before) */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void onResume() {
        mView.setBubbleCount(type == 28 ? CartoonDownloadManager.getInstance().getTaskList().size() : BatchDownloaderManager.instance().getNoneFinishTaskCount());
    }

    public int getType() {
        return type;
    }

    public String getBookId() {
        return bookId;
    }

    public void loadData() {
        mView.setLoadingState(true, false);
        if (type != 28) {
            loadPrograms();
            return;
        }
        ChapterDownloadTask task = new ChapterDownloadTask(new ChapterDownloadTask.ChapterDownloadParams(true, true, bookId));
        task.setCallback(new CartoonDownloadListener() {
            @Override
            public void onDownloadStateChanged(int state, final CartoonDownloadItem item, String message) {
                if (state != 1 || item.getChapterList().isEmpty()) {
                    post(null, null, null);
                    return;
                }
                requestAssets(item.bookName, item.getChapterList());
            }
        });
        task.start();
    }

    private void loadPrograms() {
        loadPrograms(bookId, bookName, type, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onEvent(List<ChapterBean> list) {
                if (list == null || list.isEmpty()) {
                    post(null, null, null);
                } else {
                    requestAssets(list.get(0).mBookName, list);
                }
            }
        });
    }

    /**
     * An audio album's programmes (URL_VOICE_CHAPTER_LIST, body.detail: name, programList), each
     * given the album's id, type and name (bookName, else the reply's); null when the request
     * fails. The player screen asks for an album's programmes here too.
     */
    public static void loadPrograms(final String bookId, final String bookName, final int type, final ResultCallback<List<ChapterBean>> callback) {
        HttpTask task = new HttpTask();
        task.setListener(new HttpChannel.SimpleListener() {
            @Override
            public void onEnd(Object data) {
                List<ChapterBean> list = null;
                try {
                    JSONObject detail = new JSONObject(String.valueOf(data)).getJSONObject("body").getJSONObject("detail");
                    list = com.alibaba.fastjson.JSON.parseArray(detail.getJSONArray("programList").toString(), ChapterBean.class);
                    for (ChapterBean chapter : list) {
                        chapter.mBookId = Integer.parseInt(bookId);
                        chapter.mBookName = android.text.TextUtils.isEmpty(bookName) ? detail.optString("name") : bookName;
                        chapter.mType = type;
                    }
                } catch (Exception e) {
                    LOG.e(e);
                    list = null;
                }
                callback.onEvent(list);
            }

            @Override
            public void onError(Object data) {
                callback.onEvent(null);
            }
        });
        task.request(URL.appendURLParam(URL.URL_VOICE_CHAPTER_LIST + "&bid=" + bookId), HttpTask.CacheMode.NET_ONLY.ordinal(), 1);
    }

    private void requestAssets(final String name, final List<? extends DownloadData> list) {
        CartoonChapterLoader loader = new CartoonChapterLoader(type, Integer.parseInt(bookId));
        loader.setChapterRange(list.get(0).getChapterId(), list.get(list.size() - 1).getChapterId());
        loader.requestChapterAssets(new ResultCallback<List<Integer>>() {
            @Override
            public void onEvent(List<Integer> assets) {
                post(name, list, assets);
            }
        });
    }

    private void post(final String name, final List<? extends DownloadData> list, final List<Integer> assets) {
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                onChaptersLoaded(name, list, assets);
            }
        });
    }

    void onChaptersLoaded(String name, List<? extends DownloadData> list, List<Integer> assets) {
        if (!isViewAttached()) {
            return;
        }
        if (list == null) {
            mView.setLoadingState(false, true);
            return;
        }
        if (android.text.TextUtils.isEmpty(bookName)) {
            bookName = name;
        }
        owned.clear();
        if (assets != null) {
            owned.addAll(assets);
        }
        chapters.clear();
        for (DownloadData chapter : list) {
            chapter.setCheckStatus(isDownloaded(chapter) ? ThreeStateCheckBox.STATE_DISABLED : ThreeStateCheckBox.STATE_UNCHECKED);
            chapters.add(chapter);
        }
        mView.setLoadingState(false, false);
        mView.setData(chapters);
        mView.refreshSelectionState();
    }

    private boolean isDownloaded(DownloadData chapter) {
        String path = type == 28 ? PATH.getPaintPath(bookId, String.valueOf(chapter.getChapterId()))
                : BatchDownloaderManager.instance().getPaths().getAbkPath(bookId, chapter.getChapterId());
        return new File(path).exists();
    }

    /** rows whose files are there now show as downloaded and can't be picked */
    void refreshDownloaded() {
        if (!isViewAttached()) {
            return;
        }
        for (DownloadData chapter : chapters) {
            if (isDownloaded(chapter)) {
                chapter.setCheckStatus(ThreeStateCheckBox.STATE_DISABLED);
            }
        }
        mView.refreshAll();
    }

    public List<DownloadData> getPageData(int position) {
        return chapters;
    }

    private List<DownloadData> getSelected() {
        List<DownloadData> list = new ArrayList<>();
        for (DownloadData chapter : chapters) {
            if (chapter.getCheckedStatus() == ThreeStateCheckBox.STATE_CHECKED) {
                list.add(chapter);
            }
        }
        return list;
    }

    /** [0] selected, [1] selected ones to buy, [2] selected ones free with VIP */
    public int[] getSelectionCounts() {
        int[] counts = new int[3];
        for (DownloadData chapter : getSelected()) {
            counts[0]++;
            if (!owned.contains(chapter.getChapterId())) {
                counts[1]++;
            }
            if (chapter.isMaterialVipFree()) {
                counts[2]++;
            }
        }
        return counts;
    }

    public long getSelectedFileSize() {
        long size = 0;
        for (DownloadData chapter : getSelected()) {
            size += chapter instanceof CartoonChapterItem ? ((CartoonChapterItem) chapter).fileSize : Long.parseLong(chapter.getFileSize());
        }
        return size;
    }

    public void selectAll(boolean selected) {
        for (DownloadData chapter : chapters) {
            if (chapter.getCheckedStatus() != ThreeStateCheckBox.STATE_DISABLED) {
                chapter.setCheckStatus(selected ? ThreeStateCheckBox.STATE_CHECKED : ThreeStateCheckBox.STATE_UNCHECKED);
            }
        }
        mView.refreshAll();
    }

    /** the owned chapters of the selection are queued; the rest is offered on the order page */
    public void download() {
        ArrayList<Integer> toBuy = new ArrayList<>();
        if (type != 28) {
            // the downloader keeps what it is handed until the server's reply: copies, picked (mCheckStatus 1)
            ArrayList<ChapterBean> picked = new ArrayList<>();
            for (DownloadData chapter : getSelected()) {
                if (!owned.contains(chapter.getChapterId())) {
                    toBuy.add(chapter.getChapterId());
                    continue;
                }
                ChapterBean bean = new ChapterBean();
                bean.mBookId = Integer.parseInt(bookId);
                bean.mBookName = bookName;
                bean.mChapterId = chapter.getChapterId();
                bean.mChapterName = chapter.getChapterName();
                bean.mType = type;
                bean.mCheckStatus = 1;
                picked.add(bean);
                chapter.setCheckStatus(ThreeStateCheckBox.STATE_UNCHECKED);
            }
            if (!picked.isEmpty()) {
                BatchDownloaderManager.instance().addChapters(picked);
            }
            order(URL.URL_VOICE_BATCH_FEE, toBuy);
            mView.refreshAll();
            return;
        }
        int queued = 0;
        for (DownloadData chapter : getSelected()) {
            int cid = chapter.getChapterId();
            if (!owned.contains(cid)) {
                toBuy.add(cid);
                continue;
            }
            CartoonDownloadManager.getInstance().addHeadTask(bookId, cid, URL.URL_DRM_TOKEN_CARTOON_DOWNLOAD + "bid=" + bookId + "&cid=" + cid);
            chapter.setCheckStatus(ThreeStateCheckBox.STATE_UNCHECKED);
            queued++;
        }
        if (queued > 0) {
            PluginRely.showToast("已加入下载队列");
            mView.setBubbleCount(CartoonDownloadManager.getInstance().getTaskList().size());
        }
        order(URL.URL_CARTOON_BATCH_ORDER, toBuy);
        mView.refreshAll();
    }

    /** the chapters not owned are offered on the order page */
    private void order(String url, List<Integer> toBuy) {
        if (!toBuy.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (int cid : toBuy) {
                ids.append(ids.length() == 0 ? "" : ",").append(cid);
            }
            PluginRely.startActivityOrFragment(mView.getActivity(), url + "&bid=" + bookId + "&cids=" + ids, null);
        }
    }

    /** the downloads screen of this kind */
    public void openDownloads() {
        Bundle args = new Bundle();
        args.putInt(DownloadPresenter.KEY_TYPE, type);
        mView.getCoverFragmentManager().startFragment(new DownloadFragment(), args);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == DownloadListAdapter.MSG_SELECTION_CHANGED) {
            mView.refreshSelectionState();
            int[] counts = getSelectionCounts();
            int selectable = 0;
            for (DownloadData chapter : chapters) {
                if (chapter.getCheckedStatus() != ThreeStateCheckBox.STATE_DISABLED) {
                    selectable++;
                }
            }
            mView.setSelectAllState(selectable > 0 && counts[0] == selectable ? ThreeStateCheckBox.STATE_CHECKED : ThreeStateCheckBox.STATE_UNCHECKED);
            return true;
        }
        // a cartoon download ended: one fewer in the bubble, its row shown as downloaded
        if (msg.what == 910010) {
            mView.setBubbleCount(CartoonDownloadManager.getInstance().getTaskList().size());
            refreshDownloaded();
        }
        return false;
    }
}
