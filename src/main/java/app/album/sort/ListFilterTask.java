/*
 * Filters the owner's recommendation list and posts a ListResultPoster to the view's handler to
 * deliver it. A non-empty keyword keeps items whose name or author contains it. An empty keyword
 * copies the items of the owner's list sorted for sortMode. Unlike AlbumFilterTask, the result
 * goes into filteredRecommendList.items.
 */
package app.album.sort;

import android.text.TextUtils;

import com.torbedor.iReader.cloud3.vo.CloudRecommendData;
import com.torbedor.iReader.ui.presenter.CloudPresenter;

import java.util.ArrayList;

class ListFilterTask implements Runnable {
    final AlbumListState owner;
    final CloudPresenter presenter;
    final String keyword;
    final int sortMode;
    final int position;

    ListFilterTask(AlbumListState owner, CloudPresenter presenter,
                   String keyword, int sortMode, int position) {
        this.owner = owner;
        this.presenter = presenter;
        this.keyword = keyword;
        this.sortMode = sortMode;
        this.position = position;
    }

    @Override
    public void run() {
        if (presenter == null || presenter.getView() == null
                || presenter.getView().getHandler() == null) return;

        // If the source list is null or empty, filteredRecommendList keeps whatever items it held
        // before, and those are what get posted.
        if (owner.recommendList != null && owner.recommendList.items != null && owner.recommendList.items.size() > 0) {
            owner.filteredRecommendList.items = new ArrayList<>();
            if (!TextUtils.isEmpty(keyword)) {
                for (int i = 0; i < owner.recommendList.items.size(); i++) {
                    CloudRecommendData.CloudRecommendItem item = owner.recommendList.items.get(i);
                    // The keyword test is a case-sensitive substring match, and sortMode is not
                    // applied on this path.
                    if (item.name.contains(keyword) || item.author.contains(keyword)) {
                        owner.filteredRecommendList.items.add(item);
                    }
                }
            } else {
                // Sorting is left to the owner; only the items of the returned list are copied.
                owner.filteredRecommendList.items.addAll(owner.getSortedList(sortMode).items);
            }
        }

        if (presenter == null || presenter.getView() == null
                || presenter.getView().getHandler() == null) return;

        presenter.getView().getHandler().post(new ListResultPoster(this));
    }
}
