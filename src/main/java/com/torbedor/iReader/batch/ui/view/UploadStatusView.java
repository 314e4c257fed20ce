/*
 * Draws an upload status centred in the view: a wait, error or finish icon, or during an upload an
 * arrow that rises inside a clipped band over a background image. setStatus chooses the icon and
 * sets the running flag. onDraw then starts the looping animator if needed, and on each frame
 * UploadAnimatorListener writes arrowOffset and invalidates, which triggers another draw. Bitmaps
 * come from VolleyLoader by drawable id.
 */
package com.torbedor.iReader.batch.ui.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.read.school.R;

public class UploadStatusView extends View {

	private final static int ANIMATION_DURATION = 1200;

	private int status;

	private boolean running;

	Bitmap statusBitmap;

	Bitmap arrowBitmap;

	private Bitmap backgroundBitmap;

	int arrowOffset;

	private ValueAnimator animator;

	private boolean pressed;

	private Bitmap errorBitmap;

	private Bitmap waitBitmap;

	private boolean dirty;

	private ValueAnimator.AnimatorUpdateListener updateListener = new UploadAnimatorListener(this);

	public UploadStatusView(Context context) {
		super(context);
		initView();
	}

	public UploadStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UploadStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@TargetApi(11)
	private void initView() {
		arrowBitmap = VolleyLoader.getInstance().get(PluginRely.getAppContext(), R.drawable.upload_run_arrow);
		backgroundBitmap = VolleyLoader.getInstance().get(PluginRely.getAppContext(), R.drawable.upload_run_bg);
		// One pass lasts 1200 ms with deceleration, then restarts from 0 and repeats until it is
		// cancelled.
		animator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_DURATION);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(updateListener);
		status = 0;
		statusBitmap = VolleyLoader.getInstance().get(PluginRely.getAppContext(), R.drawable.icon_wait);
	}

	/**
	 * Starting the animator alone draws no arrow; drawStatus shows the arrow only while running is
	 * true, which setStatus(1) sets.
	 */
	public void startAnimation() {
		if (animator != null) {
			animator.start();
		}
	}

	public void stopAnimation() {
		if (animator != null) {
			animator.cancel();
			running = false;
		}
	}

	public void setStatus(int status) {
		this.status = status;
		running = false;
		int rid = R.drawable.icon_wait;
		// Status 1 marks an upload in progress, 4 shows the error icon, 5 shows the finish icon,
		// and any other value shows the wait icon.
		switch (this.status) {
		case 1:
			running = true;
			break;
		case 5:
			rid = R.drawable.upload_finish;
			break;
		case 4:
			rid = R.drawable.upload_error;
			break;
		}
		if (!running) {
			stopAnimation();
		}
		statusBitmap = VolleyLoader.getInstance().get(PluginRely.getAppContext(), rid);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawStatus(canvas);
	}

	@TargetApi(11)
	private void drawStatus(Canvas canvas) {
		if (running) {
			if (!animator.isRunning()) {
				animator.start();
			}
			// The pause icon is fetched on every running frame, and only its height is used below,
			// to place the clip and the background.
			statusBitmap = VolleyLoader.getInstance().get(PluginRely.getAppContext(), R.drawable.icon_pause);
			canvas.save();

			// Example with a view 100 pixels tall and a 40-pixel pause icon: the arrow is clipped
			// to y 15 through 65, just above the icon's lower edge at 70.
			canvas.clipRect(0, 15, getWidth(), getHeight() / 2 + statusBitmap.getHeight() / 2 - statusBitmap.getHeight()
					/ 8);
			canvas.drawBitmap(arrowBitmap, getWidth() / 2 - arrowBitmap.getWidth() / 2, arrowOffset, null);
			canvas.restore();

			// The background's bottom edge sits where the bottom of a centred status icon would
			// be.
			canvas.drawBitmap(backgroundBitmap, getWidth() / 2 - backgroundBitmap.getWidth() / 2, getHeight() / 2
					+ statusBitmap.getHeight() / 2 - backgroundBitmap.getHeight(), null);
		} else {
			canvas.drawBitmap(statusBitmap, getWidth() / 2 - statusBitmap.getWidth() / 2, getHeight() / 2
					- statusBitmap.getHeight() / 2, null);
		}
	}

	@TargetApi(11)
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaves running set, so drawStatus starts the animator again after reattach.
		if (animator != null) {
			animator.cancel();
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		this.pressed = pressed;
		// postInvalidate requests the redraw, and it may be called from a thread other than the UI
		// thread.
		postInvalidate();
	}

}
