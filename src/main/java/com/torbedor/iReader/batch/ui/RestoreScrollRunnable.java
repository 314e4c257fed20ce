package com.torbedor.iReader.batch.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Scrolls each tab's list back to the last position onSaveInstanceState kept. */
class RestoreScrollRunnable implements Runnable {
    final DownloadFragment main;
    final Bundle state;

    RestoreScrollRunnable(DownloadFragment main, Bundle state) {
        this.main = main;
        this.state = state;
    }

    @Override
    public void run() {
        if (state == null || main.tabs == null) {
            return;
        }
        for (int i = 0; i < main.tabs.size(); i++) {
            RecyclerView list = main.tabs.get(i).getRecyclerView();
            String key = "RecyclerView" + i + "lastPosition";
            if (list != null && state.containsKey(key)) {
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(state.getInt(key), state.getInt("RecyclerView" + i + "ScrollY"));
            }
        }
    }
}
