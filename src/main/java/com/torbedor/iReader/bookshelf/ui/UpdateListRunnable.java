/*
 * Discards the shelf data cache and redraws the shelf list, after cancelling and dropping any
 * pending refresh task.
 */
package com.torbedor.iReader.bookshelf.ui;

import shelfdata.ShelfDataManager;

class UpdateListRunnable implements Runnable{
    final BookShelfFragment fragment;
    final int index;
    final boolean refresh;

    UpdateListRunnable(BookShelfFragment fragment,int index,boolean refresh) {
        this.fragment=fragment;
        this.index=index;
        this.refresh=refresh;
    }

    @Override
    public void run() {
        // 先取消未完成的刷新任务
        if (fragment.refreshTask != null) {
            fragment.refreshTask.cancel();
            fragment.refreshTask = null;
        }

        ShelfDataManager.getInstance().clearCache();
        if (fragment.shelfAdapter != null) {
            // Without an adapter yet, only the cache is cleared and nothing is redrawn.
            fragment.shelfAdapter.notifyDataSetChanged();
        }
    }
}
