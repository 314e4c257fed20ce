/*
 * Draws book pages on a translucent OpenGL surface. initSurface asks for 8-bit RGBA with a 16-bit
 * depth buffer and no stencil, and setRendererOnce installs the renderer a single time with
 * on-demand rendering. setSurfaceCallback either hands surface events to an outside callback or
 * puts the view back as its own callback with waiting turned on; then the first surfaceChanged
 * after a surface is created blocks up to two seconds until notifySurfaceReady. The JNIGLRender
 * shape methods do nothing here.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.torbedor.iReader.JNI.ui.JNIGLRender;

public class BookView extends GLSurfaceView implements JNIGLRender {
    private boolean                              rendererSet;
    private SurfaceHolder                        surfaceHolder;
    private boolean                              surfaceCreated;
    private boolean                              waitForSurface;
    /**
     * Monitor that surfaceChanged waits on and notifySurfaceReady wakes.
     */
    private Object                               surfaceLock = new Object();

    public SurfaceHolder                         getSurfaceHolder() {
        return surfaceHolder;
    }

    private SurfaceHolder.Callback               surfaceCallback;
    private SurfaceListener                      surfaceListener;

    public BookView(Context context) {
        super(context);
        initSurface();
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    /**
     * A callback replaces the view's own holder callback and turns waiting off; null removes the
     * outside callback, adds the view back and turns waiting on.
     */
    public void setSurfaceCallback(SurfaceHolder.Callback callback) {
        if (callback != null) {
            waitForSurface = false;
            surfaceCallback = callback;
            getHolder().removeCallback(this);
            getHolder().addCallback(callback);
        } else {
            waitForSurface = true;
            if (surfaceCallback != null) {
                getHolder().removeCallback(surfaceCallback);
            }
            getHolder().addCallback(BookView.this);
        }
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    public void setRendererOnce(Renderer renderer) {
        // GLSurfaceView allows setRenderer only once, so later calls are ignored.
        if (!rendererSet) {
            setRenderer(renderer);
            setRenderMode(RENDERMODE_WHEN_DIRTY);
            rendererSet = true;
        }
    }

    public boolean isRendererSet() {
        return rendererSet;
    }

    private void initSurface() {
        surfaceHolder = getHolder();
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        if (null != surfaceHolder) {
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Errors from surface creation are printed, and the surface still counts as created.
            super.surfaceCreated(holder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        surfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // The listener hears of the size change before GLSurfaceView handles it.
        if (null != surfaceListener) {
            surfaceListener.onSurfaceChanged(holder, format, w, h);
        }
        super.surfaceChanged(holder, format, w, h);
        if (waitForSurface && surfaceCreated) {
            // Clearing the flag makes only the first change after creation wait, not later size
            // changes.
            surfaceCreated = false;
            synchronized (surfaceLock) {
                try {
                    // Waits at most 2000 ms, so the thread goes on even if notifySurfaceReady
                    // never comes.
                    surfaceLock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void notifySurfaceReady() {
        synchronized (surfaceLock) {
            surfaceLock.notifyAll();
        }
    }

    @Override
    public boolean gatherTransparentRegion(Region region) {
        // Always reports a transparent region, which the parent uses when it composes the window.
        return true;
    }

    @Override
    public void addRectF(RectF rectF) {

    }

    @Override
    public void delRectF(RectF rectF) {

    }

    @Override
    public void clrShap() {

    }

    /**
     * Of these methods, this class calls only onSurfaceChanged.
     */
    public interface SurfaceListener {
        void onSurfaceChanged(SurfaceHolder holder, int format, int w, int h);

        void onEnd();

        void onBegin();
    }
}
