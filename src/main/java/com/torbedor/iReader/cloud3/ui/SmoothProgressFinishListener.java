/*
 * Waits for the shelf page's progress arc to reach full, then swaps the loading state for the
 * loaded books. Earlier values are only logged. At 1.0 it updates page 0's list state, hands items
 * to the shelf adapter, and shows the guide unless skipRefresh is set.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.widget.SmoothProgressArc;

import java.util.List;

class SmoothProgressFinishListener implements SmoothProgressArc.ProgressListener {
    final CloudFragment fragment;
    final SmoothProgressArc arc;
    final boolean loadFirst;
    final boolean skipRefresh;
    final List items;

    SmoothProgressFinishListener(CloudFragment fragment, SmoothProgressArc arc, boolean loadFirst, boolean skipRefresh, List items) {
        this.fragment = fragment;
        this.arc = arc;
        this.loadFirst = loadFirst;
        this.skipRefresh = skipRefresh;
        this.items = items;
    }

    @Override
    public void onProgress(float smoothProgress) {
        LOG.e("onProgressChange smoothProgress:" + smoothProgress);
        if (smoothProgress >= 1.0f) {
            // Detaching first makes the finish work run once, even if the arc reports 1.0 again.
            arc.setProgressListener(null);
            fragment.updateListState(0, fragment.shelfPage, loadFirst, skipRefresh);
            fragment.shelfAdapter.setData(items);
            if (!skipRefresh) {
                fragment.showGuide();
            }
        }
    }
}
