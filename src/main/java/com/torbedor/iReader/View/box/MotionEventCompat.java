/*
 * Static helpers that pull the action kind and pointer index out of a MotionEvent's packed action
 * code, and read per-pointer id, position and count. The action helpers mask the bits directly.
 * The pointer helpers go through IMPL, which is fixed to MotionEventHoneycombImpl, and that class
 * forwards to MotionEventHoneycomb, which calls MotionEvent's own indexed methods.
 * MotionEventBaseImpl is a single-pointer variant that reports exactly one pointer, with id 0 at
 * index 0.
 */
package com.torbedor.iReader.View.box;

import android.view.MotionEvent;

public class MotionEventCompat {
    /**
     * The low 8 bits of an action code hold the action kind.
     */
    public static final int ACTION_MASK = 255;
    public static final int ACTION_POINTER_DOWN = 5;
    public static final int ACTION_POINTER_UP = 6;

    public static final int ACTION_HOVER_MOVE = 7;
    public static final int ACTION_SCROLL = 8;
    /**
     * 65280 is 0xFF00, so bits 8 to 15 hold the pointer index, and shifting right by 8 moves it
     * down to a plain number.
     */
    public static final int ACTION_POINTER_INDEX_MASK = 65280;
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;
    public static final int ACTION_HOVER_ENTER = 9;
    public static final int ACTION_HOVER_EXIT = 10;

    public MotionEventCompat()
    {
    }

    /**
     * For example, an action code of 0x0105 masks to 5, which is ACTION_POINTER_DOWN.
     */
    public static int getActionMasked(MotionEvent event) {
        return event.getAction() & ACTION_MASK;
    }

    /**
     * For example, the code 0x0105 gives (0x0105 & 0xFF00) >> 8 = 1, the second pointer.
     */
    public static int getActionIndex(MotionEvent event) {
        return (event.getAction() & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;
    }

    /**
     * Returns the index for the given pointer id, which can differ from the id once pointers lift,
     * or -1 when that id is absent.
     */
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return IMPL.findPointerIndex(event, pointerId);
    }

    public static int getPointerId(MotionEvent event,  int pointerIndex) {
        return IMPL.getPointerId(event, pointerIndex);
    }

    public static float getX(MotionEvent event,  int pointerIndex) {
        return IMPL.getX(event, pointerIndex);
    }

    public static float getY(MotionEvent event,  int pointerIndex) {
        return IMPL.getY(event, pointerIndex);
    }

    public static int getPointerCount(MotionEvent event) {
        return IMPL.getPointerCount(event);
    }

    /**
     * Pointer access is routed through this interface so IMPL can pick the implementation.
     */
    interface MotionEventImpl {
        int findPointerIndex(MotionEvent event, int pointerId);
        int getPointerId(MotionEvent event, int pointerIndex);
        float getX(MotionEvent event, int pointerIndex);
        float getY(MotionEvent event, int pointerIndex);
        int getPointerCount(MotionEvent event);
    }

    // Fallback that only supports a single pointer.
    static class MotionEventBaseImpl
        implements MotionEventCompat.MotionEventImpl
    {
        MotionEventBaseImpl()
        {
        }

        @Override
        public int getPointerId(MotionEvent event,  int pointerIndex)
        {
            // Only index 0 exists here, and any other index throws.
            if (pointerIndex != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
            }
            return 0;
        }

        @Override
        public float getX(MotionEvent event, int pointerIndex)
        {
            if (pointerIndex != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
            }
            return event.getX();
        }

        @Override
        public float getY(MotionEvent event,  int pointerIndex)
        {
            if (pointerIndex != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
            }
            return event.getY();
        }

        @Override
        public int getPointerCount(MotionEvent event)
        {
            return 1;
        }

        @Override
        public int findPointerIndex(MotionEvent event, int pointerId)
        {
            // Id 0 is the single pointer at index 0, and any other id returns -1 for not found.
            if (pointerId == 0) {
                return 0;
            }
            return -1;
        }
    }

    static class MotionEventHoneycombImpl
        implements MotionEventCompat.MotionEventImpl
    {
        MotionEventHoneycombImpl()
        {
        }

        @Override
        public int findPointerIndex(MotionEvent event, int pointerId)
        {
            return MotionEventHoneycomb.findPointerIndex(event, pointerId);
        }

        @Override
        public int getPointerId(MotionEvent event, int pointerIndex)
        {
            return MotionEventHoneycomb.getPointerId(event, pointerIndex);
        }

        @Override
        public float getX(MotionEvent event, int pointerIndex)
        {
            return MotionEventHoneycomb.getX(event, pointerIndex);
        }

        @Override
        public float getY(MotionEvent event,  int pointerIndex)
        {
            return MotionEventHoneycomb.getY(event, pointerIndex);
        }

        @Override
        public int getPointerCount(MotionEvent event)
        {
            return MotionEventHoneycomb.getPointerCount(event);
        }
    }

    /**
     * Set once when the class loads, so every pointer call above reaches MotionEvent's
     * multi-pointer methods.
     */
    static final MotionEventImpl IMPL = new MotionEventHoneycombImpl();
}
