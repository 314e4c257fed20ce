/*
 * Builds the album list for the view and then posts an AlbumResultPoster to the view's handler,
 * which delivers it. A non-empty keyword keeps albums whose name or author contains it. With no
 * keyword, sort mode 2 keeps only albums that have no local book record, and other modes keep all
 * albums. The result is sorted with AlbumComparator and stored in the owner's filteredAlbums,
 * which the poster reads when it runs.
 */
package app.album.sort;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cloud3.vo.Album;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.presenter.CloudPresenter;

import java.util.ArrayList;
import java.util.Collections;

class AlbumFilterTask implements Runnable {
    final AlbumListState owner;
    final CloudPresenter presenter;
    final String keyword;
    final int sortMode;
    final int position;

    AlbumFilterTask(AlbumListState owner, CloudPresenter presenter,
                    String keyword, int sortMode, int position) {
        this.owner = owner;
        this.presenter = presenter;
        this.keyword = keyword;
        this.sortMode = sortMode;
        this.position = position;
    }

    @Override
    public void run() {
        // Returns before touching owner state when there is no view or handler to deliver a result
        // to.
        if (presenter == null || presenter.getView() == null
                || presenter.getView().getHandler() == null) return;

        // A new list is assigned rather than cleared, so a null or empty albumList still posts an
        // empty, non-null result.
        owner.filteredAlbums = new ArrayList<>();
        if (owner.albumList != null && owner.albumList.size() > 0) {
            if (!TextUtils.isEmpty(keyword)) {
                for (int i = 0; i < owner.albumList.size(); i++) {
                    Album album = (Album) owner.albumList.get(i);
                    // Matching is a case-sensitive substring test on name or author.
                    if (album.name.contains(keyword) || album.author.contains(keyword)) {
                        owner.filteredAlbums.add(album);
                    }
                }
            } else {
                if (sortMode == 2) {
                    for (int i = 0; i < owner.albumList.size(); i++) {
                        Album album = (Album) owner.albumList.get(i);
                        // One database lookup is made per album, by id and type.
                        BookItem localBook = DBAdapter.getInstance().queryBookID(album.id, album.type);
                        if (localBook == null) owner.filteredAlbums.add(album);
                    }
                } else {
                    owner.filteredAlbums.addAll(owner.albumList);
                }
            }

            // Mode 2 is not 0, so the comparator orders these albums by pinyin.
            Collections.sort(owner.filteredAlbums, new AlbumComparator(this));
        }

        // Sync on main thread
        if (presenter == null || presenter.getView() == null
                || presenter.getView().getHandler() == null) return;
        // The view check just above runs again before delivery, because the view or handler may be
        // gone once filtering is done.
        presenter.getView().getHandler().post(new AlbumResultPoster(this));
    }
}
