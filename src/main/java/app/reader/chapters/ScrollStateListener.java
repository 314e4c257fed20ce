package app.reader.chapters;

import android.widget.AbsListView;

import com.android.internal.util.Predicate;

/**
 * Only records the scroll state on the host. Position is not saved here, unlike in
 * ScrollPositionListener.
 */
class ScrollStateListener implements AbsListView.OnScrollListener {
    final ContextProvider host;

    ScrollStateListener(ContextProvider provider) {
        this.host = provider;
        // Never runs; keeps the Predicate class referenced.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        this.host.scrollState = state;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
    }
}
