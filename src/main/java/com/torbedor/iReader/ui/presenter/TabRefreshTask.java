/*
 * Shows the recent tab's page, read from the model by page index, together with whether the recent
 * tab is enabled.
 */
package com.torbedor.iReader.ui.presenter;

class TabRefreshTask implements Runnable {
        final TabLoadTask parent;

        TabRefreshTask(TabLoadTask parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.owner.getView().showRecentData(parent.owner.cloudModel.getRecentPage(parent.pageIndex), parent.owner.cloudModel.isRecentEnabled());
        }
    }
