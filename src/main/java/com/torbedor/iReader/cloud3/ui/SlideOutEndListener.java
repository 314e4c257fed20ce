package com.torbedor.iReader.cloud3.ui;

import android.view.View;
import android.view.animation.Animation;

import com.torbedor.iReader.idea.bean.HighLightBean;

/**
 * 行滑出后，下面一行上移补位，结束后再移除数据
 */
class SlideOutEndListener implements Animation.AnimationListener {

    final BookNoteListFragment fragment;
    final HighLightBean item;

    SlideOutEndListener(BookNoteListFragment fragment, HighLightBean item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int index = fragment.noteAdapter.indexOf(item) - fragment.listView.getFirstVisiblePosition();
        View row = fragment.listView.getChildAt(index);
        View next = fragment.listView.getChildAt(index + 1);
        if (row == null) {
            new SlidePairEndListener(fragment, item).onAnimationEnd(null);
            return;
        }
        row.setVisibility(View.INVISIBLE);
        fragment.slideOutPair(next == null ? row : next, null, row.getHeight(), item);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
