/*
 * Records the list's scroll state on the host panel and ignores scroll positions, unlike
 * ScrollPositionListener, which also saves them.
 */
package app.reader.chapters;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final CatalogPanel host;

    ScrollStateListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        this.host.scrollState = state;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
    }
}
