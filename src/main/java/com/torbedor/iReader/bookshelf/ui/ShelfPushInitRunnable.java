/*
 * Does deferred shelf work in one pass and in a set order. It first requests fresh message counts,
 * then restores the cached read-plan and identify dialogs, and last shows any cached student
 * rewards.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.globalDialog.IdentifyDialogHelper;
import com.torbedor.iReader.globalDialog.ReadPlanDialogHelper;
import com.torbedor.iReader.globalDialog.StuRewardCache;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;

class ShelfPushInitRunnable implements Runnable {
    final ActivityBookShelf shelf;

    ShelfPushInitRunnable(ActivityBookShelf activityBookShelf) {
        this.shelf = activityBookShelf;
    }

    @Override
    public void run() {
        MsgNumManager.getInstance().requestMsgNum();
        ReadPlanDialogHelper.restoreCachedDialog();
        IdentifyDialogHelper.restoreCachedDialog();
        StuRewardCache.showCachedRewards();
    }
}
