/*
 * When the owner's animation ends, records the current vertical scroll of the layout's child at
 * index 1 in savedScrollY; start and repeat events are ignored.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.animation.Animation;

class ChannelScrollRestoreListener implements Animation.AnimationListener {

	final BookListChannelLayout.ChannelLayoutOwner owner;

	ChannelScrollRestoreListener(BookListChannelLayout.ChannelLayoutOwner owner) {

		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		owner.layout.savedScrollY = owner.layout.getChildAt(1).getScrollY();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
