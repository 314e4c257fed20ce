/*
 * Routes each touch on the reading view. It first tells the TTS controller about the touch and the
 * chapter listener about each DOWN. Copies of earlier events are kept in fragment fields
 * (mLastTouchEvent, lastMotionEvent, mDownEvent). Each copy is replayed to the handler that takes
 * over the gesture later, so that handler sees the gesture from its start, and is recycled and
 * cleared after replay. mFirstLaunch records that the gallery owns an ongoing single-touch
 * gesture.
 */
package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch routing order: multi-touch goes to the page image viewer, then the gallery detector, then a
 * two-finger press. Single touch may go to the gallery. Anything left reaches the gesture detector
 * unless the page image viewer is shown.
 */
class GestureTouchListener implements View.OnTouchListener {
	final BookBrowserFragment fragment;

	GestureTouchListener(BookBrowserFragment ref) {
		fragment = ref;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		fragment.mTtsController.onUserTouch();

		// Masking drops the pointer index, so a POINTER_DOWN or POINTER_UP from any finger
		// compares equal to the constant.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN && fragment.chapterListener != null) {
			fragment.chapterListener.onTouchDown();
		}

		int pointCount = event.getPointerCount();
		if (pointCount > 1) {
			if (fragment.pageImageViewer != null && (fragment.pageImageViewer.isActive() || fragment.pageImageViewer.isPending())) {
				if (fragment.mLastTouchEvent != null) {
					fragment.pageImageViewer.onTouch(v, fragment.mLastTouchEvent);
					fragment.mLastTouchEvent.recycle();
					fragment.mLastTouchEvent = null;
				}
				boolean result = fragment.pageImageViewer.onTouch(v, event);
				// DOWN, UP, POINTER_UP or CANCEL ends the image viewer's gesture.
				if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_DOWN
						|| action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
					fragment.pageImageViewer.setActive(false);
				}
				return result;
			} else if (!(fragment.galleryManager == null || fragment.galleryManager.getDetector() == null)) {
				if (fragment.lastMotionEvent != null) {
					fragment.galleryManager.getDetector().onTouchEvent(fragment.lastMotionEvent);
					fragment.lastMotionEvent.recycle();
					fragment.lastMotionEvent = null;
				}
				return fragment.galleryManager.getDetector().onTouchEvent(event);
			} else if (action == MotionEvent.ACTION_POINTER_DOWN && pointCount == 2) {
				int x1 = (int) event.getX(0);
				int y1 = (int) event.getY(0);
				int x2 = (int) event.getX(1);
				int y2 = (int) event.getY(1);
				if (fragment.layoutCore.onTwoFingerPress(x1, y1, x2, y2)) {
					if (action == MotionEvent.ACTION_POINTER_DOWN) {
						event.setAction(MotionEvent.ACTION_CANCEL);
						fragment.mGestureDetector.onTouchEvent(event);
					}
					fragment.mLastTouchEvent = MotionEvent.obtain(event);
					fragment.mLastTouchEvent.setAction(MotionEvent.ACTION_POINTER_DOWN);
					fragment.lastMotionEvent = MotionEvent.obtain(event);
					fragment.lastMotionEvent.setAction(MotionEvent.ACTION_POINTER_DOWN);
					return true;
				}
			}

		}
		if (pointCount == 1) {
			// The gallery takes a single touch when it already owns the gesture (mFirstLaunch, any
			// non-DOWN action) or when it asks to intercept; the saved DOWN is replayed to it
			// first.
			if (fragment.galleryManager != null && (event.getAction() != MotionEvent.ACTION_DOWN && fragment.mFirstLaunch || fragment.galleryManager.shouldIntercept(event))) {

				if (fragment.mDownEvent != null) {
					fragment.galleryManager.handleTouch(fragment.mDownEvent);
					fragment.mDownEvent.recycle();
					fragment.mDownEvent = null;
				}

				boolean result = fragment.galleryManager.handleTouch(event);
				if (result) {
					// Ownership lasts while the gesture continues and ends on CANCEL, UP or
					// OUTSIDE.
					fragment.mFirstLaunch = (event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_OUTSIDE);
					return result;
				}

			} else {
				fragment.mFirstLaunch = false;
			}
			// Each DOWN is copied so the gallery can still receive it if it intercepts a later
			// move.
			if (action == MotionEvent.ACTION_DOWN && pointCount == 1) {
				fragment.mDownEvent = MotionEvent.obtain(event);
				fragment.mDownEvent.setAction(MotionEvent.ACTION_DOWN);
			}
		}

		if (!fragment.isPageImageShown())
			return fragment.mGestureDetector.onTouchEvent(event);
		else
			return false;
	}

}
