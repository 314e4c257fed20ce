/*
 * Watches raw device rotation and switches the cartoon activity between portrait and landscape
 * layout. It does so only when the reported angle band and the display's current rotation agree.
 * screenRotationState is shared with ActivityCartoon, and a value of -1 there allows either
 * switch. Each switch sets the state before calling applyLayoutForOrientation, so staying in the
 * same band does not apply the layout again.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.Surface;

class CartoonOrientationListener extends OrientationEventListener {
	final ActivityCartoon activity;

	CartoonOrientationListener(ActivityCartoon activity, Context context,
			int rate) {
		super(context, rate);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int rawRotation) {
		// The listener reports -1 when the angle is unknown; -1 % 360 stays -1, which lies in
		// neither band, so nothing happens.
		int rotation = rawRotation % 360;
		// Both bands are open intervals: 300 falls in the first and 90 in the second, while 260,
		// 315, 80 and 135 match neither.
		if (rotation > 260 && rotation < 315) {
			if ((activity.screenRotationState == Configuration.ORIENTATION_LANDSCAPE || activity.screenRotationState == -1)
					&& activity.currentRotation() == Surface.ROTATION_90) {
				activity.screenRotationState = Configuration.ORIENTATION_PORTRAIT;
				activity.applyLayoutForOrientation();
			}
		} else if (rotation > 80 && rotation < 135) {
			if ((activity.screenRotationState == Configuration.ORIENTATION_PORTRAIT || activity.screenRotationState == -1)
					&& activity.currentRotation() == Surface.ROTATION_270) {
				activity.screenRotationState = Configuration.ORIENTATION_LANDSCAPE;
				activity.applyLayoutForOrientation();
			}
		}
	}
}
