/*
 * Connects the cloud fragment to one AlbumListState model that serves three tabs: shelf (0),
 * albums (1) and recent (2). Each load or search bumps a per-tab request counter kept on the view
 * and passes the new value along, so the view gets the id of the request with each result. Results
 * come back through the static callback classes, which hold the presenter only weakly and drop
 * results once the presenter or its view is gone. Tab page loads are posted to the view's handler
 * as TabLoadTask.
 */
package com.torbedor.iReader.ui.presenter;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import app.album.sort.AlbumListState;
import com.torbedor.iReader.cloud3.ui.CloudFragment;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.iReader.cloud3.vo.CloudRecommendData;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginRely;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * P层：CloudFragment 逻辑处理
 * @see CloudFragment
 */
public class CloudPresenter extends FragmentPresenter<CloudFragment> {
    /**
     * Static and volatile, so one value is shared by every instance and a write is seen by other
     * threads; searchCloud sets it to the query and loadTab resets it to empty.
     */
    public static volatile String lastKeyword;

    /**
     * Model for all three tabs; onDestroy releases it.
     */
    AlbumListState cloudModel = new AlbumListState();

    public CloudPresenter(CloudFragment view) {
        super(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCloudPage(false);
        loadCloudTracks();
        onLoadEmpty();
    }

    public void startClubPlayer(int reqType, int albumId) {
        Bundle b = new Bundle();
        b.putInt("reqType", reqType);
        b.putInt("albumId", albumId);
        b.putBoolean("isPlay", false);
        PluginRely.startActivityOrFragment(mView.getActivity(), "page://main/ClubPlayerActivity", b);
    }

    public void loadCloudPage(boolean isRefresh) {
        CloudAlbumCallback callback = new CloudAlbumCallback(this);
        // Pre-increment stores the new id on the view before the request starts; e.g. if
        // albumRequestId was 4, this request carries 5 and the next one 6, so their replies can be
        // told apart.
        callback.requestId = ++getView().albumRequestId;
        cloudModel.loadAlbums(this, callback, isRefresh);
    }

    public void loadCloudTracks() {
        CloudListCallback callback = new CloudListCallback(this);
        callback.requestId = ++getView().shelfRequestId;
        cloudModel.loadShelf(this, callback);
    }

    public void loadTab(int tab, int page) {
        if (getView() == null) {
            return;
        }

        // Switching tabs clears any search keyword before the tab's plain page loads.
        lastKeyword = "";
        // A known tab whose feature the model reports as disabled is neither selected nor loaded;
        // any other tab number falls to default and is selected and posted.
        switch (tab) {
            case 0:
                if (!cloudModel.isShelfEnabled()) {
                    return;
                }
                break;
            case 1:
                if (!cloudModel.isAlbumEnabled()) {
                    return;
                }
                break;
            case 2:
                if (!cloudModel.isRecentEnabled()) {
                    return;
                }
                break;
            default:
                break;
        }

        getView().selectTab(tab);
        // The load is posted to the view's handler, so it runs after selectTab has returned.
        getView().getHandler().post(new TabLoadTask(this, tab, page));
    }

    public void openSearch(String val) {
        Bundle b = new Bundle();
        b.putString("keyWord", val);
        PluginFactory.launchSearchPlugin(getView().getActivity(), b, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cloudModel.release();
    }

    public void searchCloud(String key) {
        // The keyword is stored before the view check, so lastKeyword changes even when the view
        // is gone.
        lastKeyword = key;

        if (getView() == null) {
            return;
        }

        // Each enabled tab shows its loading state and gets its own search with a freshly bumped
        // request id and the view's current filter or sort.
        if (cloudModel.isShelfEnabled()) {
            getView().showLoading(0);
            cloudModel.searchShelf(key, this, ++getView().shelfRequestId, getView().getShelfFilter());
        }

        if (cloudModel.isAlbumEnabled()) {
            getView().showLoading(1);
            cloudModel.searchAlbums(key, this, ++getView().albumRequestId, getView().getAlbumSort());
        }

        if (cloudModel.isRecentEnabled()) {
            getView().showLoading(2);
            cloudModel.searchRecent(key, this, ++getView().recentRequestId, getView().getUploadFilter());
        }
    }

    public void loadAlbum(CloudBookEditItem item) {
        cloudModel.loadAlbum(this, item);
    }

    public void loadRecommendItem(CloudRecommendData.CloudRecommendItem item) {
        cloudModel.loadRecommendItem(item);
    }

    /** 从书里返回后重取书目，刷新该书是否在书架、是否已下载 */
    public void refreshItem(CloudBookEditItem item) {
        loadCloudTracks();
    }

    public void onLoadEmpty() {

    }

    /**
     * Shelf-tab results; the WeakReference lets the presenter be collected while a request is in
     * flight, and every method returns silently if the presenter or its view is gone.
     */
    static class CloudListCallback implements AlbumListState.ListCallback {
        private WeakReference<CloudPresenter> presenter;
        public int requestId;

        public CloudListCallback(CloudPresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void onCursorLoaded(Cursor cr, List<String> list) {
            if (this.presenter == null || this.presenter.get() == null ||
                    this.presenter.get().getView() == null) {
                return;
            }

            this.presenter.get().getView().onShelfDataLoaded(cr, list, true, requestId);
        }

        @Override
        public void onListLoaded(List<CloudBook> list) {
            if (this.presenter == null || this.presenter.get() == null ||
                    this.presenter.get().getView() == null) {
                return;
            }

            this.presenter.get().getView().onShelfDataLoaded(null, list, true, requestId);
        }

        @Override
        public void onListFailed() {
            if (this.presenter == null || this.presenter.get() == null ||
                    this.presenter.get().getView() == null) {
                return;
            }

            // Failure is reported as null data with false, still tagged with the request id.
            this.presenter.get().getView().onShelfDataLoaded(null, null, false, requestId);
        }
    }

    /**
     * Album-tab counterpart; hasMore is passed through on success and sent as false on failure.
     */
    static class CloudAlbumCallback implements AlbumListState.AlbumCallback {
        private WeakReference<CloudPresenter> presenter;
        public int requestId;

        public CloudAlbumCallback(CloudPresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void onAlbumsLoaded(List<CloudBookEditItem> list, boolean hasMore) {
            if (this.presenter == null || this.presenter.get() == null ||
                    this.presenter.get().getView() == null) {
                return;
            }

            this.presenter.get().getView().onAlbumDataLoaded(list, true, hasMore, requestId);
        }

        @Override
        public void onAlbumsFailed() {
            if (this.presenter == null || this.presenter.get() == null ||
                    this.presenter.get().getView() == null) {
                return;
            }

            this.presenter.get().getView().onAlbumDataLoaded(null, false, false, requestId);
        }
    }
}
