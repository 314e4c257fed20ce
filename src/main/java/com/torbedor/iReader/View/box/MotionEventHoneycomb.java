/*
 * Thin static wrappers that pass each call straight to the matching indexed MotionEvent method.
 * MotionEventCompat reaches these through MotionEventHoneycombImpl.
 */
package com.torbedor.iReader.View.box;

import android.view.MotionEvent;

class MotionEventHoneycomb {
    MotionEventHoneycomb() {
    }

    /**
     * Returns -1 when no pointer in the event has this id.
     */
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    public static int getPointerId(MotionEvent event,  int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    public static float getX(MotionEvent event,  int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getY(MotionEvent event,  int pointerIndex) {
        return event.getY(pointerIndex);
    }

    public static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

}
