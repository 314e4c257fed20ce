/*
 * Handles a tap on an idea's like button. Without a network it only shows a toast. Otherwise it
 * disables the button, updates the count and icon in advance, plays a floating-text animation when
 * adding a like, and posts the praise request. The idea's liked flag and likeNum stay untouched
 * here until LikeResultRunnable commits them.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.ui.BookBrowserFragment.IdeaListAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener attached to the like button of an idea item.
 * Performs optimistic UI update, shows a float animation, and sends the HTTP request.
 */
class LikeClickListener implements View.OnClickListener {

    final BookBrowserFragment.IdeaListAdapter owner;
    final ImageView likeIcon;
    final Idea idea;
    final TextView likeCountView;
    /**
     * LikeFloatAnimatorListener moves and fades this view, and HideOnAnimationEndListener hides it
     * when the animation ends.
     */
    final TextView floatTextView;
    final int position;

    LikeClickListener(BookBrowserFragment.IdeaListAdapter owner, ImageView likeIcon,
                      Idea idea, TextView likeCountView, TextView floatTextView, int position) {
        this.owner = owner;
        this.likeIcon = likeIcon;
        this.idea = idea;
        this.likeCountView = likeCountView;
        this.floatTextView = floatTextView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A network type of -1 gives the failure toast, with no request and no change to the
        // views.
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
            APP.showToast(APP.getString(R.string.booklist_detail_do_like_fail));
            return;
        }
        // Blocks repeat taps until VoteResultRunnable or VoteFailRunnable re-enables the button.
        likeIcon.setClickable(false);

        if (idea.liked) {
            // Cancel like — optimistic update
            likeCountView.setText(Util.getFormatNum(idea.likeNum - 1));
            likeIcon.setImageResource(R.drawable.up_default);
        } else {
            // Add like — optimistic update + float animation
            floatTextView.setVisibility(View.VISIBLE);
            likeCountView.setText(Util.getFormatNum(idea.likeNum + 1));
            likeIcon.setImageResource(R.drawable.up_press);

            // The text rises 20 dp while its alpha falls from 1 to 0 over 300 ms, as the animated
            // value runs from 0 to 1.
            int offsetPx = Util.dipToPixel2(APP.getAppContext(), 20);
            ValueAnimator floatAnimator = ValueAnimator.ofFloat(0f, 1f);
            floatAnimator.setDuration(300);
            floatAnimator.addUpdateListener(new LikeFloatAnimatorListener(this, offsetPx));
            floatAnimator.addListener(new HideOnAnimationEndListener(this));
            floatAnimator.start();
        }

        // The same URL and parameters are posted for liking and for cancelling a like.
        Map<String, String> params = new HashMap<String, String>();
        params.put("circleId", idea.getCycleId());
        params.put("topicId", idea.getTopicId());
        AccountInitializer.appendParams(params);

        HttpTask task = new HttpTask();
        task.setOnHttpEventListener(new LikeHttpListener(this));
        task.post(URL.appendURLParamNoSign(URL.URL_PRAISE_IDEA), params);
    }
}
