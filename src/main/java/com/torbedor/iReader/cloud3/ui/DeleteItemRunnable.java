package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.idea.bean.HighLightBean;

/**
 * 删掉的条目所在行滑出（不在屏幕上则直接移除）
 */
class DeleteItemRunnable implements Runnable {

    final BookNoteListFragment fragment;
    final HighLightBean item;

    DeleteItemRunnable(BookNoteListFragment fragment, HighLightBean item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        int index = fragment.noteAdapter.indexOf(item);
        if (index < 0) {
            return;
        }
        View view = fragment.listView.getChildAt(index - fragment.listView.getFirstVisiblePosition());
        if (view == null) {
            new SlidePairEndListener(fragment, item).onAnimationEnd(null);
        } else {
            fragment.slideOutView(view, true, item);
        }
    }
}
