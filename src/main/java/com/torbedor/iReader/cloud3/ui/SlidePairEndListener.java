package com.torbedor.iReader.cloud3.ui;

import android.view.animation.Animation;

import com.torbedor.iReader.idea.bean.HighLightBean;

/**
 * 动画结束：移除条目，更新计数并刷新列表
 */
class SlidePairEndListener implements Animation.AnimationListener {

    final BookNoteListFragment fragment;
    final HighLightBean item;

    SlidePairEndListener(BookNoteListFragment fragment, HighLightBean item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.noteAdapter.remove(item);
        if (fragment.mPresenter.bookInfo != null) {
            fragment.mPresenter.bookInfo.highLights.remove(item);
            fragment.mPresenter.bookInfo.notes.remove(item);
            fragment.updateNoteCounts(item);
        }
        fragment.noteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
