/*
 * ImageView that spins its drawn content by rotating the canvas rather than the view.
 * SpinAnimation only records the interpolated time in rotation and invalidates. onDraw turns that
 * into degrees around the centre, one turn per 400 ms, repeating linearly. stopRotating only
 * requests a stop, which onDraw carries out later.
 */
package com.torbedor.iReader.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class RotateRefreshImageView extends ImageView {
	
	private boolean stopRequested = false;
	private SpinAnimation animation;
	private float rotation;

	public RotateRefreshImageView(Context context) {
		super(context);
		initAnimation();
	}

	public RotateRefreshImageView(Context context, AttributeSet attr) {
		super(context, attr);
		initAnimation();
	}
	
	private void initAnimation() {
		animation = new SpinAnimation();
		animation.setDuration(400);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(rotation * 360, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
		// The stop waits for a frame whose rotation is exactly 0 or 1, so the image halts upright;
		// until such a frame is drawn it keeps turning.
		if (stopRequested && (rotation == 0 || rotation == 1)) {
			clearAnimation();
		}
	}
	
	public void startRotating() {
		stopRequested = false;
		startAnimation(animation);
	}

	public void stopRotating() {
		stopRequested = true;
	}
	
	private class SpinAnimation extends Animation {

		private SpinAnimation() {
		}
		
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// Repeat mode, repeat count and interpolator are set here, each time the animation is
			// initialised on start.
			setRepeatMode(Animation.RESTART);
			setRepeatCount(Animation.INFINITE);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			rotation = interpolatedTime;
			invalidate();
		}
	}
}
