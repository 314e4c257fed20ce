/*
 * A draggable floating image view that runs its own touch handling, clamped movement and snap
 * animations. dispatchTouchEvent consumes every event and feeds it first to DragTracker, which
 * moves the view inside bounds and snaps it to the nearer side on release, then to ClickDetector,
 * which turns a short unmoved tap into onClick. Touch-down restores full opacity, and release
 * queues a FadeHandler message that dims the view after 500 ms. bounds is recomputed on each
 * layout, and snapRight and snapLeft move the view one width in from an edge and back while
 * rotating.
 */
package com.torbedor.iReader.operate.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class FloatView extends AppCompatImageView implements View.OnClickListener {

    // 接口常量
    public static final int STATE_IDLE = 0;                 // 初始空闲状态
    public static final int STATE_ACTIVE = 1;               // 浮窗激活状态
    public static final int STATE_HIDDEN = 2;               // 隐藏状态

    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;
    public static final int EDGE_FREE = 2;


    // 内部常量
    private static final int STATE_VISIBLE = 1;             // 延时淡出消息

    private static final int MARGIN_TOP_DP = 30;            // dragable area 距顶部的距离
    private static final int MARGIN_BOTTOM_DP = 35;         // dragable area 距底部的距离
    /**
     * Converted to touchSlopPx. It is the vertical finger travel needed to set dragging while the
     * view is pinned at a bound, not the threshold for starting a drag or a click.
     */
    private static final int TOUCH_SLOP_DP = 20;

    /**
     * Passed to playAnimation. ANIM_FADE and ANIM_ROTATE_FADE build the same animator set there,
     * and the mode is also handed to FloatAnimationListener.
     */
    private static final int ANIM_POSITION = 1;             // animation modes
    private static final int ANIM_FADE = 2;
    private static final int ANIM_ROTATE_FADE = 3;

    private static final float SCALE_PRESSED = 1.1f;
    private static final float SCALE_NORMAL = 1.0f;
    private static final float ROTATION_END = 135.0f;
    private static final float ROTATION_START = -135.0f;
    private static final float ALPHA_DIMMED = 0.4f;

    private static final long ANIM_DURATION_MS = 300L;
    private static final long SHOW_DELAY_MS = 500L;

    FloatStateListener listener;


    private Handler handler;

    /**
     * Allowed range for the view's x and y, set by updateBounds. left is negative so the view can
     * sit partly off the left side.
     */
    private Rect bounds;

    /**
     * Held here instead of passed to super. dispatchTouchEvent calls it on every event after the
     * internal trackers and ignores its return value.
     */
    private View.OnTouchListener touchListener;
    private View.OnClickListener clickListener;

    private DragTracker dragTracker;
    private ClickDetector clickDetector;

    // 动画
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator rotationAnimator;
    private ValueAnimator positionAnimator;
    private AnimatorSet animatorSet;


    private int screenWidth;
    private int touchSlopPx;
    /**
     * Set when a fade message is queued and cleared only by cancelScheduledShow. It therefore
     * stays true after the fade has run, so the next cancel still resets alpha to 1.
     */
    private boolean hidePending;

    /**
     * Each effective flag is the AND of a caller flag and a state flag. The snap methods clear
     * only the state pair through setTouchEnabled, leaving the caller's choice intact.
     */
    private boolean enabledByState = true;
    private boolean enabledByCaller = true;
    private boolean clickableByState = true;
    private boolean clickableByCaller = true;

    private int state = STATE_IDLE;
    private int edge = EDGE_RIGHT;
    private int previousEdge = EDGE_RIGHT;
    /**
     * Written by moveDrag and setDragging. moveDrag sets it true only while the view is held
     * against a bound and the finger keeps moving vertically.
     */
    private boolean dragging = false;


    public FloatView(Context context) {
        super(context);

        setScaleType(ScaleType.FIT_XY);

        handler = new FadeHandler(this);

        dragTracker = new DragTracker();
        clickDetector = new ClickDetector();

        bounds = new Rect();

        touchSlopPx = dpToPx(getContext(), TOUCH_SLOP_DP);

        super.setOnClickListener(this);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        this.touchListener = l;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // May be null, in which case a click does nothing.
        this.clickListener = l;
    }

    public void setListener(FloatStateListener listener) {
        this.listener = listener;
    }

    // Interfaces
    // ------------------------------------------------------------------------
    public void setIdle() {
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
        }
    }

    public void setActive() {
        if (state != STATE_ACTIVE) {
            state = STATE_ACTIVE;
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (state != STATE_HIDDEN) {
            state = STATE_HIDDEN;
        }
    }

    public int getState() {
        return state;
    }

    public void getFloatRect(Rect rect) {
        int left = (int) getX();
        int top = (int) getY();
        rect.set(left, top, left + getWidth(), top + getHeight());
    }

    /**
     * Copies the old edge into previousEdge on every call, even when the value is unchanged, so
     * setEdge(RIGHT) twice leaves both fields RIGHT.
     */
    public void setEdge(int edge) {
        previousEdge = this.edge;
        this.edge = edge;
    }

    public int getEdge() {
        return edge;
    }

    public int getPreviousEdge() {
        return previousEdge;
    }

    public void setEnabledFlag(boolean enabled) {
        this.enabledByCaller = enabled;
    }

    public boolean isEnabledNow() {
        return enabledByCaller && enabledByState;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickableByCaller = clickable;
    }

    @Override
    public boolean isClickable() {
        return clickableByCaller && clickableByState;
    }

    public void setEnabledAll(boolean enabled) {
        setEnabledFlag(enabled);
        setClickable(enabled);
    }


    /**
     * Queues the message that FadeHandler turns into a fade from alpha 1.0 to 0.4 after
     * SHOW_DELAY_MS. With no handler, nothing is queued or flagged.
     */
    public void scheduleShow() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(STATE_VISIBLE, SHOW_DELAY_MS);
            hidePending = true;
        }
    }

    /**
     * Does nothing unless a fade was queued. Otherwise it drops the pending message, stops a
     * running fade and snaps alpha back to 1.
     */
    public void cancelScheduledShow() {
        if (hidePending) {
            handler.removeMessages(STATE_VISIBLE);
            cancelAlphaAnimator();
            setAlpha(1.0f);
            hidePending = false;
        }
    }


    /**
     * Returns the view from where snapRight left it, reading previousEdge. For RIGHT it animates x
     * to bounds.right while rotating from -135 to 0; for LEFT it goes to bounds.left, rotating
     * from 135 to 0; for FREE it stays put with no rotation. setEdge then restores that edge, and
     * the old edge (normally FREE) becomes the previous one.
     */
    public void snapLeft() {

        setTouchEnabled(false);

        int startX = (int) getX();
        int endX;
        float endAngle;
        if (getPreviousEdge() == EDGE_LEFT) {
            endX = bounds.left;
            endAngle = ROTATION_END;
        } else if (getPreviousEdge() == EDGE_RIGHT) {
            endX = bounds.right;
            endAngle = ROTATION_START;
        } else {
            endX = startX;
            endAngle = 0;
        }

        setEdge(getPreviousEdge());

        playAnimation(ANIM_ROTATE_FADE, (int) getX(), (int) getY(), endX, (int) getY(), endAngle, 0);

    }

    /**
     * Pulls the view one measured width in from its current side while rotating away from 0. With
     * edge RIGHT, bounds.right 1020 and width 100, x goes to 920 and rotation goes from 0 to -135;
     * with LEFT it is bounds.left + width and 135. setEdge(EDGE_FREE) pushes the old edge into
     * previousEdge for snapLeft.
     */
    public void snapRight() {

        setTouchEnabled(false);

        int startX = (int) getX();
        int endX;
        float endAngle;
        if (getEdge() == EDGE_LEFT) {
            endX = bounds.left + getMeasuredWidth();
            endAngle = ROTATION_END;
        } else if (getEdge() == EDGE_RIGHT) {
            endX = bounds.right - getMeasuredWidth();
            endAngle = ROTATION_START;
        } else {
            endX = startX;
            endAngle = 0;
        }

        setEdge(EDGE_FREE);

        playAnimation(ANIM_FADE, (int) getX(), (int) getY(), endX, (int) getY(), 0, endAngle);

    }
    // ------------------------------------------------------------------------

    final void setTouchEnabled(boolean enabled) {
        enabledByState = enabled;
        clickableByState = enabled;
    }

    /**
     * Picks the side by comparing x with the x that would centre the view. With screenWidth 1080
     * and width 100 that is 490, so x = 300 snaps to bounds.left and x = 600 to bounds.right. The
     * edge is recorded before animating.
     */
    private void snapToNearestEdge() {

        setTouchEnabled(false);

        int endX;
        int center = screenWidth / 2 - getMeasuredWidth() / 2;

        if (getX() < center) {
            endX = bounds.left;
            setEdge(EDGE_LEFT);
        } else {
            endX = bounds.right;
            setEdge(EDGE_RIGHT);
        }

        animateToEdge((int) getX(), (int) getY(), endX, (int) getY());
    }

    private void animateToEdge(int startX, int startY, int endX, int endY) {
        playAnimation(ANIM_POSITION, startX, startY, endX, endY, 0, 0);
    }

    /**
     * Cancels running animators and any pending fade first, so one set drives the view and it
     * starts at full opacity. The int position animator runs alone for ANIM_POSITION and with a
     * rotation for the two fade modes. Its values go to FloatAnimationUpdateListener.
     */
    private void playAnimation(int mode, int startX, int startY, int endX, int endY, float startAngle, float endAngle) {
        cancelAllAnimations();
        cancelScheduledShow();

        positionAnimator = createPositionAnimator(startX, endX);

        animatorSet = new AnimatorSet();

        if (mode == ANIM_ROTATE_FADE) {
            rotationAnimator = createRotationAnimator(startAngle, endAngle);
            animatorSet.play(positionAnimator).with(rotationAnimator);
        } else if (mode == ANIM_FADE) {
            rotationAnimator = createRotationAnimator(startAngle, endAngle);
            animatorSet.play(positionAnimator).with(rotationAnimator);
        } else if (mode == ANIM_POSITION) {
            animatorSet.play(positionAnimator);
        }

        animatorSet.addListener(new FloatAnimationListener(this, mode));
        animatorSet.start();
    }

    private ValueAnimator createPositionAnimator(int extensionStart, int extensionRange) {
        ValueAnimator animator = ValueAnimator.ofInt(extensionStart, extensionRange);
        animator.addUpdateListener(new FloatAnimationUpdateListener(this));
        animator.setDuration(ANIM_DURATION_MS);
        return animator;
    }

    private ObjectAnimator createRotationAnimator(float rotationFrom, float rotationTo) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", rotationFrom, rotationTo);
        animator.setDuration(ANIM_DURATION_MS);
        return animator;
    }

    private ObjectAnimator createAlphaAnimator(float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", from, to);
        animator.setDuration(ANIM_DURATION_MS);
        return animator;
    }

    /**
     * Each axis is applied only if it already lies inside bounds. An out-of-range value leaves
     * that axis where it was instead of clamping it.
     */
    final void moveTo(float x, float y) {
        if (x >= bounds.left && x <= bounds.right) {
            setX(x);
        }
        if (y >= bounds.top && y <= bounds.bottom) {
            setY(y);
        }
    }

    /**
     * Takes a delta, not a position: it adds the delta to the current x and clamps the sum to
     * bounds. For example, x = -30 with delta -20 gives -50, which is clamped to a left bound of
     * -40.
     */
    private float clampX(float x) {
        float newX = getX() + x;
        if (newX < bounds.left) {
            newX = bounds.left;
        }
        if (newX > bounds.right) {
            newX = bounds.right;
        }
        return newX;
    }

    private float clampY(float y) {
        float newY = getY() + y;
        if (newY < bounds.top) {
            newY = bounds.top;
        }
        if (newY > bounds.bottom) {
            newY = bounds.bottom;
        }
        return newY;
    }

    private void cancelAllAnimations() {
        cancelAnimatorSet();
        cancelPositionAnimator();
        cancelRotationAnimator();
        cancelAlphaAnimator();
    }

    /**
     * Only a started and running animator is cancelled and released. A finished one keeps its
     * reference until it is replaced.
     */
    private void cancelAnimatorSet() {
        if (animatorSet != null && animatorSet.isStarted() && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    private void cancelPositionAnimator() {
        if (positionAnimator != null && positionAnimator.isStarted() && positionAnimator.isRunning()) {
            positionAnimator.cancel();
            positionAnimator = null;
        }
    }

    private void cancelRotationAnimator() {
        if (rotationAnimator != null && rotationAnimator.isStarted() && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    private void cancelAlphaAnimator() {
        if (alphaAnimator != null && alphaAnimator.isStarted() && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    // overrides
    // ------------------------------------------------------------------------


    @Override
    public void setVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            setScale(SCALE_NORMAL);
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAllAnimations();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateBounds();
    }

    /**
     * screenWidth holds the parent's width. The view may go 40% of its width past either side:
     * with width 100 in a 1080-wide parent, x ranges from -40 to 1020. Vertically it keeps 30 dp
     * from the top and 35 dp plus its own height from the bottom. At density 3, in a 1920-high
     * parent with height 100, y ranges from 90 to 1715.
     */
    private void updateBounds() {
        ViewGroup parent = ((ViewGroup) getParent());
        screenWidth = parent.getMeasuredWidth();
        int screenHeight = parent.getMeasuredHeight();
        int topMargin = dpToPx(getContext(), MARGIN_TOP_DP);
        int bottomMargin = dpToPx(getContext(), MARGIN_BOTTOM_DP);
        int left = (int) (0.4f * getMeasuredWidth());
        int right = screenWidth - (int) (0.6f * getMeasuredWidth());
        int bottom = screenHeight - getMeasuredHeight() - bottomMargin;

        bounds.set(-left, topMargin, right, bottom);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Never calls super, so the base View's press and click handling never runs; clicks come only
     * from ClickDetector. Every event is consumed, and while the view is not VISIBLE nothing is
     * processed. DragTracker runs before ClickDetector, so hasMoved already reflects the current
     * ACTION_UP.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getVisibility() != VISIBLE) {
            return true;
        }
        switch (ev.getAction()) {
            // A new touch cancels the pending fade and restores full alpha. Release or cancel
            // queues the fade again.
            case MotionEvent.ACTION_DOWN:
                cancelScheduledShow();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scheduleShow();
                break;
        }
        dragTracker.onTouch(ev);
        clickDetector.onTouch(ev);
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        return true;
    }


    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 3 gives 90.5, which truncates to 90. A null
     * context returns the dp value unchanged.
     */
    private static int dpToPx(Context context, int dp) {
        if (context == null) {
            return dp;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    private static int distance(float startX, float startY, float endX, float endY) {
        float dx = endX - startX;
        float dy = endY - startY;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    // Inner classes
    // ------------------------------------------------------------------------

    /*
     * 浮窗逻辑处理类
     */
    private static class FadeHandler extends Handler {

        /**
         * Held weakly so a queued delayed message does not keep the view reachable. If the view
         * has been collected, the message is dropped.
         */
        WeakReference<FloatView> viewRef;

        FadeHandler(FloatView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            FloatView view = viewRef.get();
            if (view == null) {
                return;
            }

            // 淡化浮窗
            if (msg.what == FloatView.STATE_VISIBLE) {
                // Uses SCALE_NORMAL as the starting alpha of 1.0 and fades to ALPHA_DIMMED over
                // 300 ms. The animator is stored so cancelScheduledShow can stop it.
                view.alphaAnimator = view.createAlphaAnimator(SCALE_NORMAL, ALPHA_DIMMED);
                view.alphaAnimator.start();
            }
        }
    }

    private class DragTracker {

        private float rawX;
        private float rawY;

        private float startX;
        private float startY;

        private float offsetX;
        private float offsetY;

        private float touchSlop;

        /**
         * Raw y where the view was first found pinned during the current stretch. -1 means not yet
         * recorded, and it is reset to -1 whenever the view is back inside.
         */
        private float lastRawY;

        private boolean moved;

        private boolean tracking;

        private DragTracker() {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        void onTouch(MotionEvent e) {
            // A gesture that starts while disabled is skipped whole, including the pressed scale.
            int action = e.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // moved is reset even for a skipped gesture, so ClickDetector then sees hasMoved
                // false and decides by distance alone.
                moved = false;
                tracking = isEnabledNow();
            }
            // isEnabledNow is checked again for each event, so disabling mid-gesture drops the
            // remaining moves and the endDrag on release.
            if (!tracking || !isEnabledNow()) {
                return;
            }
            rawX = e.getRawX();
            rawY = e.getRawY();
            if (action == MotionEvent.ACTION_DOWN) {
                beginDrag();
            } else if (action == MotionEvent.ACTION_MOVE) {
                moveDrag();
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                endDrag();
            }
        }

        void beginDrag() {
            startX = rawX;
            startY = rawY;
            moved = false;
            setScale(SCALE_PRESSED);
        }

        void moveDrag() {
            int slop = distance(startX, startY, rawX, rawY);
            if (!moved && slop < touchSlop) {
                return;
            }
            // The first accepted move measures from the down point, so the distance absorbed by
            // the slop check is not lost.
            if (!moved) {
                offsetX = startX;
                offsetY = startY;
            }
            float moveX = rawX - offsetX;
            float moveY = rawY - offsetY;

            float newX = clampX(moveX);
            float newY = clampY(moveY);

            // Rect.contains excludes the right and bottom edges, and the extra check excludes the
            // top. So only a position clamped against the right, top or bottom bound takes the
            // else branch; the left bound still counts as inside.
            if (bounds.contains((int) newX, (int) newY) && newY > bounds.top) {
                dragging = false;
                lastRawY = -1;
            } else {

                // While pinned, dragging turns true once the finger's raw y is more than
                // touchSlopPx from where pinning was recorded; at density 3 that means over 60 px.
                // It drops back to false if the finger returns within that range.
                if (lastRawY == -1) {
                    lastRawY = rawY;
                } else if (Math.abs(rawY - lastRawY) > touchSlopPx) {
                    dragging = true;
                } else {
                    dragging = false;
                }
            }

            moveTo(newX, newY);
            offsetX = rawX;
            offsetY = rawY;
            moved = true;
        }

        /**
         * Scale is restored on every release. Snapping, which also disables touch, happens only
         * after a real drag.
         */
        void endDrag() {
            setScale(SCALE_NORMAL);
            if (moved) {
                snapToNearestEdge();
            }
        }

        boolean hasMoved() {
            return moved;
        }
    }

    /*
     * 触摸事件处理类
     */
    private class ClickDetector {

        private float rawX;
        private float rawY;

        private float downX;
        private float downY;

        private float touchSlop;

        private ClickDetector() {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        void onTouch(MotionEvent e) {
            // After a drag, endDrag has already cleared the state flags, so on that UP this
            // returns early. It keeps returning early until setTouchEnabled(true) runs.
            if (!isClickable()) {
                return;
            }
            int action = e.getAction();
            rawX = e.getRawX();
            rawY = e.getRawY();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = rawX;
                downY = rawY;
            } else if (action == MotionEvent.ACTION_UP) {
                // A click needs both no drag and an end point within the system touch slop of the
                // down point.
                boolean moved = dragTracker.hasMoved();
                int slop = FloatView.distance(downX, downY, rawX, rawY);
                if (!moved && slop <= touchSlop) {
                    FloatView.this.onClick(FloatView.this);
                }
            }
        }
    }
    // ------------------------------------------------------------------------

    interface FloatStateListener {

        void onStateChanged(int currentState);

        void onEdgeChanged(int edge);

        void onPositionChanged(int position);
    }

}
