/*
 * Tracks scrolling of the host's list. The scroll state goes to the host panel. Once the earlier
 * position has been restored, each scroll stores the first visible row and its top offset in
 * WindowUIChapList's static fields, where RestoreScrollTask reads them back.
 */
package app.reader.chapters;

import android.widget.AbsListView;

import com.torbedor.iReader.ui.window.WindowUIChapList;

class ScrollPositionListener implements AbsListView.OnScrollListener {
    final CatalogPanel host;

    ScrollPositionListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        this.host.scrollState = state;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
        // Skipped until scrollRestored is set, so the list's initial position cannot replace the
        // saved one. An empty list is skipped because there is no child to measure.
        if (absListView != null && absListView.getChildCount() != 0 && this.host.scrollRestored) {
            WindowUIChapList.gMarkLastIndex = firstVisible;
            WindowUIChapList.gMarkLastOffset = absListView.getChildAt(0).getTop();
        }
    }
}
