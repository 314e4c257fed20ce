/*
 * Guide popup that can start a frame-by-frame drawable once shown. Each show method calls
 * startFrameAnimation after the window is displayed. When the inherited confirmed flag is set,
 * startFrameAnimation looks up the ImageView with guideViewId in the root view and posts a
 * StartDrawableRunnable that starts its AnimationDrawable background.
 */
package com.torbedor.iReader.guide;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

public class GuidePopupWindow extends OverlayPopupWindow {
	
	public int guideId;
	private int guideViewId;
	private View anchorView;

	public GuidePopupWindow(View rootView) {
		super(rootView);
		anchorView = rootView;
	}

	public GuidePopupWindow(View rootView, int width, int height) {
		super(rootView, width, height);
		anchorView = rootView;
	}

	public GuidePopupWindow(View rootView, int width, int height, boolean focusable) {
		super(rootView, width, height, focusable);
		anchorView = rootView;
	}

	/**
	 * Exceptions thrown while showing are printed instead of propagating, and the frame animation
	 * is then skipped.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		try {
			super.showAtLocation(parent, gravity, x, y);
			startFrameAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		startFrameAnimation();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		startFrameAnimation();
	}

	/**
	 * Requires setGuideViewId to name an ImageView whose background is an AnimationDrawable; the
	 * start is posted to the view's queue rather than run at once.
	 */
	private void startFrameAnimation() {
		if(confirmed) {
			ImageView imageView = (ImageView) anchorView.findViewById(guideViewId);
			final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
			imageView.post(new StartDrawableRunnable(this, animationDrawable));
		}
	}

	@Override
	public void setTouchInterceptor(View.OnTouchListener l) {
		super.setTouchInterceptor(l);
	}
	
	/**
	 * Any Throwable from dismissal is printed rather than rethrown.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setGuideViewId(int id) {
		guideViewId = id;
	}
}
