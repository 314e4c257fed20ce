package presenter;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.batch.model.CartoonDetailModel;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.model.DownloadDetailModel;
import com.torbedor.iReader.batch.model.VoiceDetailModel;
import com.torbedor.iReader.batch.ui.DownloadDetailFragment;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.List;

import executor.BackgroundExecutor;

/**
 * The downloaded chapters of one book (arguments bookId, bookName, downloadType): their list,
 * opening one, deleting some.
 */
public class DownloadDetailPresenter extends FragmentPresenter<DownloadDetailFragment> implements DownloadDetailModel.IDownloadDetailListener {

    private String bookId;
    private String bookName;
    private int type = 28;
    private boolean animating;
    private DownloadDetailModel model;

    public DownloadDetailPresenter(DownloadDetailFragment view) {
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
        model = type == 28 ? new CartoonDetailModel(this) : new VoiceDetailModel(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshData();
    }

    public String getTitle() {
        return bookName;
    }

    public int getType() {
        return type;
    }

    public int getDownloadType() {
        return type;
    }

    public String getBookId() {
        return bookId;
    }

    public String getAlbumId() {
        return bookId;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void refreshData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                model.loadChapterListById(bookId, type);
            }
        });
    }

    public void deleteItems(List list) {
        mView.setDeleteProgress(true);
        model.deleteChapterList(list);
    }

    public void deleteItem(DownloadData item) {
        mView.setDeleteProgress(true);
        model.deleteChapter(item);
    }

    /** a cartoon chapter opens in the reader, an audio one plays from its file in the player */
    public void openChapter(DownloadData item) {
        if (type == 28) {
            CartoonBookUtil.openCartoon(Integer.parseInt(bookId), item.getChapterId(), 1);
        } else {
            ChapterBean chapter = (ChapterBean) item;
            chapter.mBookName = bookName;
            chapter.mFilePath = BatchDownloadPathHelper.getInstance().getChapterStore(type).getChapterFilePath(bookId, chapter.mChapterId);
            Bundle b = new Bundle();
            b.putInt("reqType", type);
            b.putInt("albumId", Integer.parseInt(bookId));
            b.putBoolean("isPlay", true);
            b.putSerializable("task", chapter);
            PluginRely.startActivityOrFragment(mView.getActivity(), "page://main/ClubPlayerActivity", b);
        }
    }

    @Override
    public void onLoadChapterList(List list, int count, String size) {
        if (!isViewAttached()) {
            return;
        }
        if (list.isEmpty()) {
            mView.showEmptyState();
        } else {
            mView.updateItems(list, count, size);
        }
    }

    @Override
    public void onLoadChapterListFailed(Exception e) {
        if (isViewAttached()) {
            mView.onError(e);
        }
    }

    @Override
    public void deleteSuccessful() {
        if (isViewAttached()) {
            mView.setDeleteProgress(false);
        }
        refreshData();
    }

    @Override
    public void refreshView() {
        refreshData();
    }

    @Override
    public void onDestroy() {
        model.recycle();
    }
}
