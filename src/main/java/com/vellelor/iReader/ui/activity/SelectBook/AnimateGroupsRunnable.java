/*
 * Holds a fragment and four view groups, and when run it passes them, in the order given, to the
 * fragment's animateExpand. This lets the expansion be posted as a task to run later.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.ViewGroup;

class AnimateGroupsRunnable implements Runnable {

	final SelectCategoryFragment fragment;
	final ViewGroup topView;
	final ViewGroup middleView;
	final ViewGroup bottomView;
	final ViewGroup extraView;

	AnimateGroupsRunnable(SelectCategoryFragment fragment, ViewGroup topView, ViewGroup middleView, ViewGroup bottomView, ViewGroup extraView) {
		this.fragment = fragment;
		this.topView = topView;
		this.middleView = middleView;
		this.bottomView = bottomView;
		this.extraView = extraView;
	}

	@Override
	public void run() {
		fragment.animateExpand(topView, middleView, bottomView, extraView);
	}
}
