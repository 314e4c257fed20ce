/*
 * Shows a successful collect: the counter label gets the already raised collectCount, the top icon
 * switches to the pressed collect drawable and a success toast appears.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class CollectUiRunnable implements Runnable {
    final CollectResponseCallback outer;

    CollectUiRunnable(CollectResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.collectNumTv
                .setText(APP.getString(R.string.booklist_detail_collect) + " " + outer.fragment.bookListDetail.collectCount);
        outer.fragment.setTopDrawable(outer.fragment.collectNumTv, R.drawable.booklist_collect_press);
        APP.showToast(R.string.booklist_detail_add_collect_sucess);
    }

}
