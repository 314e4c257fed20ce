package presenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.batch.model.CartoonDownloadedModel;
import com.torbedor.iReader.batch.model.CartoonDownloadingModel;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.model.DownloadedModel;
import com.torbedor.iReader.batch.model.DownloadingModel;
import com.torbedor.iReader.batch.model.VoiceDownloadedModel;
import com.torbedor.iReader.batch.model.VoiceDownloadingModel;
import com.torbedor.iReader.batch.ui.DownloadDetailFragment;
import com.torbedor.iReader.batch.ui.DownloadFragment;
import com.torbedor.iReader.cartoon.CartoonProcessThread;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import executor.BackgroundExecutor;

/**
 * The downloads screen of one kind (argument "type": 28 cartoons, 26/27 audio): the
 * downloaded books (read again each time the screen shows) and the running downloads, kept
 * current from the downloaders' messages (cartoons: 910008-910010) or state reports (audio).
 */
public class DownloadPresenter extends FragmentPresenter<DownloadFragment> implements DownloadedModel.IDownloadListener, DownloadingModel.IDownloadingListener {

    public static final String KEY_BOOK_ID = "bookId";
    public static final String KEY_BOOK_NAME = "bookName";
    public static final String KEY_TYPE = "type";

    private int downloadType = 28;
    private DownloadedModel downloadedModel;
    private DownloadingModel downloadingModel;

    public DownloadPresenter(DownloadFragment view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mView.getArguments() != null) {
            downloadType = mView.getArguments().getInt(KEY_TYPE, 28);
        }
        if (downloadType == 28) {
            downloadedModel = new CartoonDownloadedModel(this);
            downloadingModel = new CartoonDownloadingModel(this);
        } else {
            downloadedModel = new VoiceDownloadedModel(this);
            downloadingModel = new VoiceDownloadingModel(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadDownloading();
    }

    public int getDownloadType() {
        return downloadType;
    }

    void loadDownloaded() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                downloadedModel.loadBookList();
            }
        });
    }

    void loadDownloading() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                downloadingModel.loadDownloadingList();
            }
        });
    }

    @Override
    public void onLoadBookList(List list, String totalSize) {
        if (!isViewAttached()) {
            return;
        }
        if (list.isEmpty()) {
            mView.showDownloadedEmpty();
        } else {
            mView.updateDownloaded(list, totalSize);
        }
    }

    @Override
    public void onLoadBookListFailed(Exception e) {
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    mView.showDownloadedEmpty();
                }
            }
        });
    }

    @Override
    public void onLoadDownloadingList(List list, int type) {
        if (!isViewAttached()) {
            return;
        }
        if (list.isEmpty()) {
            mView.showDownloadingEmpty();
        } else {
            mView.updateDownloading(list);
        }
        mView.updatePauseOrStartButton(!downloadingModel.isNoRunningTasks());
    }

    @Override
    public void onLoadIngListFailed() {
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    mView.showDownloadingEmpty();
                }
            }
        });
    }

    @Override
    public void updateItem(int bookId, int chapterId, int status) {
        if (!isViewAttached()) {
            return;
        }
        mView.updateDownloadingItem(bookId + "_" + chapterId, 0, status, downloadType);
        // a stop (after 全部暂停 the running one ends later) or a start changes the bar's word
        mView.updatePauseOrStartButton(!downloadingModel.isNoRunningTasks());
        if (status == 4) {
            loadDownloaded();
            loadDownloading();
        }
    }

    @Override
    public void onAllFilesDeleted() {
        loadDownloading();
    }

    @Override
    public void deleteSuccessful() {
        if (isViewAttached()) {
            mView.setDeleteProgress(false);
        }
        loadDownloaded();
    }

    @Override
    public void deleteFailed() {
        deleteSuccessful();
    }

    /** a paused download (3) goes on, a queued or running one pauses */
    public void toggleDownload(DownloadData task) {
        if (task.downloadStatus == 3) {
            downloadingModel.restartDownload(task);
        } else {
            downloadingModel.stopDownload(task);
        }
        loadDownloading();
    }

    public void removeDownload(DownloadData task) {
        downloadingModel.onClearDownload(task);
        loadDownloading();
    }

    /** pauses everything while something runs, else starts everything */
    public void toggleAllDownloads() {
        if (downloadingModel.isNoRunningTasks()) {
            downloadingModel.onStartAllTasks();
        } else {
            downloadingModel.onPauseAllTasks();
        }
        loadDownloading();
    }

    public void clearDownloading() {
        downloadingModel.clearAllRunningTasks();
        loadDownloading();
    }

    public void deleteBooks(List list) {
        mView.setDeleteProgress(true);
        downloadedModel.deleteBookList(list);
    }

    public List restoreDownloaded(Bundle savedInstanceState) {
        return downloadedModel.restoreData(savedInstanceState);
    }

    public void openDetail(DownloadData book) {
        Bundle args = new Bundle();
        args.putString(KEY_BOOK_ID, book.getBookId());
        args.putString(KEY_BOOK_NAME, book.getBookName());
        args.putInt(KEY_TYPE, downloadType == 28 ? 28 : book.getType());
        mView.getCoverFragmentManager().startFragment(new DownloadDetailFragment(), args);
    }

    /**
     * 910008/910009: a cartoon download's state changed, 910010: one finished; 201: delete the
     * chapters of a cartoon (Bundle cartoonId, list), 202: that is done.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 910008:
            case 910009:
                loadDownloading();
                return true;
            case 910010:
                loadDownloaded();
                loadDownloading();
                return true;
            case 201:
                Bundle bundle = (Bundle) msg.obj;
                new CartoonProcessThread(bundle.getString("cartoonId"), (ArrayList<Integer>) bundle.getSerializable("list")).start();
                return true;
            case 202:
                deleteSuccessful();
                return true;
            default:
                return false;
        }
    }

    /** shown (again): the downloaded list as it is now (an album's detail may have deleted some) */
    @Override
    public void onResume() {
        downloadingModel.onResume();
        loadDownloaded();
    }

    @Override
    public void onPause() {
        downloadingModel.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        downloadedModel.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        downloadingModel.onDestroy();
    }
}
