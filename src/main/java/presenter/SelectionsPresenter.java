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
import com.torbedor.iReader.cartoon.ChapterItem2;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cartoon.download.CartoonChapterLoader;
import cartoon.download.CartoonDownloadManager;
import event.ResultCallback;

/**
 * Picking the chapters of a cartoon to download (arguments bookId, bookName): its chapter list
 * from the server, which of them the user owns (URL_CARTOON_ASSET), the counts of the selection;
 * owned chapters are queued with CartoonDownloadManager, the others go to the batch order page.
 */
public class SelectionsPresenter extends FragmentPresenter<SelectionsFragment> {

    private String bookId;
    private String bookName;
    private int type = 28;
    private final List<DownloadData> chapters = new ArrayList<>();
    private final Set<Integer> owned = new HashSet<>();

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
    }

    /** after the screen has bound its views (onViewCreated reaches the presenter before) */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void onResume() {
        mView.setBubbleCount(CartoonDownloadManager.getInstance().getTaskList().size());
    }

    public int getType() {
        return type;
    }

    public String getBookId() {
        return bookId;
    }

    public void loadData() {
        mView.setLoadingState(true, false);
        ChapterDownloadTask task = new ChapterDownloadTask(new ChapterDownloadTask.ChapterDownloadParams(true, true, bookId));
        task.setCallback(new CartoonDownloadListener() {
            @Override
            public void onDownloadStateChanged(int state, final CartoonDownloadItem item, String message) {
                if (state != 1 || item.getChapterList().isEmpty()) {
                    post(null, null);
                    return;
                }
                List<ChapterItem2> list = item.getChapterList();
                CartoonChapterLoader loader = new CartoonChapterLoader(type, Integer.parseInt(bookId));
                loader.setChapterRange(list.get(0).chapterId, list.get(list.size() - 1).chapterId);
                loader.requestChapterAssets(new ResultCallback<List<Integer>>() {
                    @Override
                    public void onEvent(List<Integer> assets) {
                        post(item, assets);
                    }
                });
            }
        });
        task.start();
    }

    private void post(final CartoonDownloadItem item, final List<Integer> assets) {
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                onChaptersLoaded(item, assets);
            }
        });
    }

    void onChaptersLoaded(CartoonDownloadItem item, List<Integer> assets) {
        if (!isViewAttached()) {
            return;
        }
        if (item == null) {
            mView.setLoadingState(false, true);
            return;
        }
        if (android.text.TextUtils.isEmpty(bookName)) {
            bookName = item.bookName;
        }
        owned.clear();
        if (assets != null) {
            owned.addAll(assets);
        }
        chapters.clear();
        for (ChapterItem2 chapter : item.getChapterList()) {
            boolean downloaded = new File(PATH.getPaintPath(bookId, String.valueOf(chapter.chapterId))).exists();
            chapter.setCheckStatus(downloaded ? ThreeStateCheckBox.STATE_DISABLED : ThreeStateCheckBox.STATE_UNCHECKED);
            chapters.add(chapter);
        }
        mView.setLoadingState(false, false);
        mView.setData(chapters);
        mView.refreshSelectionState();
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
            size += ((ChapterItem2) chapter).fileSize;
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
        if (!toBuy.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (int cid : toBuy) {
                ids.append(ids.length() == 0 ? "" : ",").append(cid);
            }
            PluginRely.startActivityOrFragment(mView.getActivity(), URL.URL_CARTOON_BATCH_ORDER + "&bid=" + bookId + "&cids=" + ids, null);
        }
        mView.refreshAll();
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
        // a cartoon download ended: one fewer in the bubble
        if (msg.what == 910010) {
            mView.setBubbleCount(CartoonDownloadManager.getInstance().getTaskList().size());
        }
        return false;
    }
}
