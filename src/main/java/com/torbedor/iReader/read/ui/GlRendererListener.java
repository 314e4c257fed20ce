/*
 * Drives the reading layout core from the GL renderer callbacks. Surface creation and each frame
 * are passed through. A size change reapplies the read config and background before the core
 * resizes.
 */
package com.torbedor.iReader.read.ui;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GlRendererListener implements GLSurfaceView.Renderer {
	final BookBrowserFragment fragment;

	GlRendererListener(BookBrowserFragment ref) {
		fragment = ref;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		fragment.layoutCore.onSurfaceCreate();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// lastPageOffset holds the surface height here, and an unchanged width and height skip the
		// relayout.
		if (fragment.mViewWidth != width || fragment.lastPageOffset != height) {
			fragment.mViewWidth = width;
			fragment.lastPageOffset = height;
			fragment.applyReadConfig();
			fragment.updateFullscreenBg();
			fragment.layoutCore.onSurfaceChange(width, height);
			BookBrowserFragment.isBookLoadPending = false;
			fragment.isFromExternal = true;
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// A pending book load flag forces one relayout at the stored size on the next frame, after
		// which the flag is cleared.
		if (fragment.layoutCore != null && BookBrowserFragment.isBookLoadPending) {
			fragment.applyReadConfig();
			fragment.layoutCore.onSurfaceChange(fragment.mViewWidth, fragment.lastPageOffset);
			BookBrowserFragment.isBookLoadPending = false;
		}
		fragment.layoutCore.onSurfaceDrawFrame();
		fragment.bookView.notifySurfaceReady();
	}
}
