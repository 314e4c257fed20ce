/*
 * An abstract base view that fades an optional drawable in over a 500 ms eased progress animation.
 * startProgressAnimation stops any current animator, then starts a new ProgressAnimator. Its
 * updates copy progress into this view and invalidate the drawable. Subclasses call drawWithAlpha
 * while drawing; it turns progress into alpha and uses full opacity when no animation is running.
 * needsAnimation is left for subclasses to decide.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torbedor.iReader.ui.animation.FloatAnimator;

public abstract class CustomAnimationView extends View {
	/**
	 * Inner class, so it writes the enclosing view's progress field directly.
	 */
	protected class ProgressAnimator extends FloatAnimator {
		@Override
		public void onAnimationEnd()
		{
			super.onAnimationEnd();
		}

		@Override
		protected void onAnimationUpdate(float progress)
		{
			super.onAnimationUpdate(progress);
			CustomAnimationView.this.progress = progress;
			if (drawable != null)
			{
				// Asks for a redraw of the drawable only, since it is the only thing whose alpha
				// depends on progress.
				invalidateDrawable(drawable);
			}
		}

		@Override
		public void onAnimationReset()
		{
			super.onAnimationReset();
			// Resetting returns the fade to its starting point, fully transparent.
			CustomAnimationView.this.progress = 0.0f;
		}
	}


	protected ProgressAnimator animator;

	protected float progress;
	private Drawable drawable;

	public CustomAnimationView(Context context)
	{
		super(context);
		setup();
	}

	public CustomAnimationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setup();
	}

	public CustomAnimationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setup();
	}

	public abstract boolean needsAnimation();


	public void stopAnimation()
	{
		if (animator != null)
		{
			animator.onAnimationReset();
			// With the animator null, drawWithAlpha draws the drawable fully opaque.
			animator = null;
		}
		progress = 0;
	}

	public void startProgressAnimation()
	{
		// Stopping first means that repeated calls restart the fade from 0 instead of stacking
		// animators.
		stopAnimation();
		animator = new ProgressAnimator();
		animator.setDuration(500L);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
		invalidate();
	}


	public void setDrawable(Drawable drawable)
	{
		this.drawable = drawable;
	}

	// Fades the drawable in while the animation is running
	protected void drawWithAlpha(Canvas canvas)
	{
		if (drawable != null)
		{

			// Before the animator starts, after it ends or when there is none, the drawable is
			// drawn fully opaque, so a finished fade stays visible.
			if(animator==null||(!animator.isStarted())||animator.isEnded()){
				drawable.setAlpha(255);
			}else{
				// Progress 0.5 gives an alpha of (int) 127.5 = 127.
				drawable.setAlpha((int) (progress * 255));
			}
			drawable.draw(canvas);
		}
	}



	private void setup()
	{
	}
}
