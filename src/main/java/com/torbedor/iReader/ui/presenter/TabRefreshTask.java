package com.torbedor.iReader.ui.presenter;

import com.android.internal.util.Predicate;

class TabRefreshTask implements Runnable {
        final TabLoadTask parent;

        TabRefreshTask(TabLoadTask parent) {
            this.parent = parent;
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        @Override
        public void run() {
            // Recent data is read straight from the model, with no callback or request id;
            // pageIndex is the one given to loadTab.
            parent.owner.getView().showRecentData(parent.owner.cloudModel.getRecentPage(parent.pageIndex), parent.owner.cloudModel.isRecentEnabled());
        }
    }
