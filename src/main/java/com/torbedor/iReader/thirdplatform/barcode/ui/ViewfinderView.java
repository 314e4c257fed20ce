/*
 * Draws the scanner overlay above the camera preview. It darkens everything outside the framing
 * rectangle from CameraManager and marks each of the frame's four corners with an L shape. A
 * scan-line bitmap moves down by scanStep pixels on each onDraw. setScanning turns drawing and the
 * line on or off and requests a redraw. The line advances only as often as the view is redrawn.
 */
package com.torbedor.iReader.thirdplatform.barcode.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import camera.CameraManager;

public final class ViewfinderView extends View {
    private static final int[] SCANNER_ALPHA = {0, 128, 255, 128};
    /**
     * Line movement per draw, and the thickness of the corner bars on the next line; both are 4
     * dp, converted once at class load.
     */
    private static final int scanStep = Util.dipToPixel2(APP.getAppContext(), 4);
    private static final int cornerThickness = Util.dipToPixel2(APP.getAppContext(), 4);
    public static final long REFRESH_DELAY = 30;
    public boolean showFrame;
    private int cornerLength;
    private int laserInset;
    /**
     * Distance of the scan line below the frame top, in pixels; set back to 0 when the line nears
     * the bottom.
     */
    private int scanLineOffset = 0;
    /**
     * Fetched on the first draw that finds one, then kept, so later changes to the framing rect
     * are not picked up.
     */
    private Rect frame;
    private Rect laserRect;
    private Paint maskPaint;
    private int offset;
    private final int maskColor;
    private final int cornerColor;
    private Bitmap scanLineBitmap;
    private boolean drawEnabled = true;
    private boolean scanLineEnabled = true;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        maskPaint = new Paint();
        offset = 0;
        cornerLength = Util.dipToPixel2(context, 30);
        laserInset = Util.dipToPixel2(context, 16);
        maskColor = resources.getColor(R.color.barcode_viewfinder_mask_color);
        cornerColor = resources.getColor(R.color.barcode_corner_color);
        scanLineBitmap = VolleyLoader.getInstance().get(context, R.drawable.barcode_viewfinder_divide);
        laserRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!drawEnabled) {
            return;
        }
        if (frame == null) {
            frame = CameraManager.getInstance().getFramingRect();
        }
        // The camera may not have a framing rect yet; this draw is skipped and the lookup is
        // retried on the next one.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Draw the exterior (i.e. outside the framing rect) darkened
        maskPaint.setColor(maskColor);
        // Four bands cover the outside of the frame: full-width strips above and below it, and
        // side strips between frame.top and frame.bottom.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        maskPaint.setColor(cornerColor);
        // Each corner is one horizontal and one vertical bar, cornerLength long and
        // cornerThickness thick, overlapping at the frame corner.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerThickness, maskPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + cornerLength, maskPaint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerThickness, maskPaint);
        canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + cornerLength, maskPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + cornerLength, frame.bottom,
                        maskPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerThickness, frame.bottom,
                        maskPaint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness, frame.right, frame.bottom,
                        maskPaint);
        canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength, frame.right, frame.bottom,
                        maskPaint);
        if (scanLineEnabled) {
            // The line spans the frame width minus laserInset on each side and starts
            // cornerThickness above the offset; the bitmap is stretched into this rect at its own
            // height.
            laserRect.set(frame.left + laserInset, frame.top + scanLineOffset - cornerThickness,
                          frame.right - laserInset,
                          frame.top + scanLineOffset - cornerThickness + scanLineBitmap.getHeight());
            canvas.drawBitmap(scanLineBitmap, null, laserRect, maskPaint);
            // Move the scan line down and wrap around at the bottom of the frame
            int full = frame.bottom - frame.top;
            scanLineOffset += scanStep;
            // Example: with frame height 600, bitmap height 20 and step 12, the threshold is 580.
            // The line is drawn at offsets 0 to 576, and the step to 588 wraps it back to 0.
            if (scanLineOffset >= full - scanLineBitmap.getHeight()) {
                scanLineOffset = 0;
            }
        }
    }

    /**
     * The new flags take effect on the next draw, and invalidate schedules that draw now.
     */
    public void setScanning(boolean drawEnabled, boolean scanLineEnabled) {
        this.drawEnabled = drawEnabled;
        this.scanLineEnabled = scanLineEnabled;
        invalidate();
    }
}
