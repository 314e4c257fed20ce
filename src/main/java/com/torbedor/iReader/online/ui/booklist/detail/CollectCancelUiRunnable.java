/*
 * Shows a cancelled collect: the counter label gets the already lowered collectCount, the top icon
 * returns to the normal collect drawable and a success toast appears.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class CollectCancelUiRunnable implements Runnable {
    final CollectCancelCallback outer;

    CollectCancelUiRunnable(CollectCancelCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.collectNumTv
                .setText(APP.getString(R.string.booklist_detail_collect) + " " + outer.fragment.bookListDetail.collectCount);
        outer.fragment.setTopDrawable(outer.fragment.collectNumTv, R.drawable.booklist_collect_normal);
        APP.showToast(R.string.booklist_detail_cancle_collect_sucess);
    }

}
