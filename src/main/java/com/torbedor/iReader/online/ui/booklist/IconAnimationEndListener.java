/*
 * Clears the icon view's animating flag when the owner's animation ends, so code checking the flag
 * sees the animation as finished; start and repeat events do nothing.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.animation.Animation;

class IconAnimationEndListener implements Animation.AnimationListener {

	final BookListChannelIconView.IconAnimationOwner owner;

	IconAnimationEndListener(BookListChannelIconView.IconAnimationOwner owner) {

		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		owner.iconView.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
