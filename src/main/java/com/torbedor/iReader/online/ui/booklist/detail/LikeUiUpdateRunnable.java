/*
 * Reflects a successful like: the like icon switches to its pressed drawable and the label shows
 * the already incremented likeCount. No toast is shown, unlike the collect updates.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class LikeUiUpdateRunnable implements Runnable {
    final LikeResponseCallback outer;

    LikeUiUpdateRunnable(LikeResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.setTopDrawable(outer.fragment.likeNumTv, R.drawable.booklist_like_press);
        outer.fragment.likeNumTv.setText(APP.getString(R.string.booklist_detail_dolike) + " " + outer.fragment.bookListDetail.likeCount);
    }

}
