/*
 * Drives load-more paging and scroll-position callbacks for a SuperRecyclerView from scroll
 * events. onScrolled records the latest vertical delta, which onScrollStateChanged later reads,
 * and fires onLoadMore when scrolling down near the end. setLoadingMore(true) runs before the
 * listener, so the isLoadingMore check blocks repeat triggers while it stays set.
 */
package com.torbedor.iReader.ui.view.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class SuperRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    final SuperRecyclerView owner;

    SuperRecyclerViewScrollListener(SuperRecyclerView superrecyclerview) {
        owner = superrecyclerview;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        // For staggered grids, span assignments are recomputed when the last scroll went up and
        // the first visible item is below position 15.
        if(owner.layoutManagerType == SuperRecyclerView.LayoutManagerType.LayoutManager_Staggered && owner.lastDy < 0 && owner.getFirstVisiblePosition() < 15)
            ((StaggeredGridLayoutManager)owner.getLayoutManager()).invalidateSpanAssignments();
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        owner.lastDy = j;
        int l = owner.getLastVisiblePosition();
        int k = owner.getFirstVisiblePosition();
        // Triggers when the last visible position reaches itemCount - 6, e.g. position 14 or more
        // with 20 items; only downward scrolls (j > 0) count.
        if(owner.loadMoreListener != null && owner.loadMoreEnabled && !owner.isLoadingMore && !owner.isNoMore && j > 0 && l >= -1 + owner.adapter.getItemCount() - 5)
        {
            owner.setLoadingMore(true);
            owner.lastLoadPosition = l;
            owner.loadMoreListener.onLoadMore();
        }
        if(owner.scrollPositionListener != null)
            owner.scrollPositionListener.onScroll(k, j);
    }
}
