/*
 * Brackets the animation that moves one channel between the user grid and the more grid. The user
 * grid is flagged as animating at the start, and at the end a task is posted to the host handler
 * to move the data and refresh both grids.
 */
package com.torbedor.iReader.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torbedor.iReader.bookLibrary.model.Channel;

class ChannelMoveAnimationListener extends AnimatorListenerAdapter {

    final ChannelManagerFragment host;
    /**
     * toSelected, position and channel are handed to ChannelMovePostDrawTask, which uses them to
     * choose the source and target adapters.
     */
    final boolean toSelected;
    final int position;
    final Channel channel;

    ChannelMoveAnimationListener(ChannelManagerFragment host, boolean toSelected, int position, Channel channel) {
        this.host = host;
        this.toSelected = toSelected;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        host.mMyChannelGrid.setAnimating(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 4.1 实现动画移动到另一栏，修改数据，刷新视图
        host.getHandler().post(new ChannelMovePostDrawTask(this));
    }
}
