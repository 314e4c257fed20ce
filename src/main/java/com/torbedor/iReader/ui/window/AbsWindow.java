package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * A panel shown over the page by WindowControl under an id. A touch outside contains(x, y)
 * closes it; with animation enabled it fades in and out, and mAnimationListener removes it when
 * the close animation ends.
 */
public abstract class AbsWindow extends RelativeLayout {

    public boolean isImmersive;
    public boolean noPaddingTop;
    protected LayoutInflater mInflater;
    protected View mRootView;
    private boolean mAnimationEnabled = true;
    WindowControl mControl;
    ListenerWindowStatus mListenerWindowStatus;

    protected Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            onClosed();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public AbsWindow(Context context) {
        super(context);
        init(context);
    }

    public AbsWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Called by WindowControl.show with the id the window is shown under, before it is added.
     */
    public void build(int id) {
        setClickable(true);
    }

    /**
     * The content of the window; touches outside it close the window.
     */
    protected void addRoot(View root) {
        mRootView = root;
        addView(root);
    }

    public View getBottomView() {
        return mRootView;
    }

    public void enableAnimation() {
        mAnimationEnabled = true;
    }

    public void disableAnimation() {
        mAnimationEnabled = false;
    }

    boolean isAnimationEnabled() {
        return mAnimationEnabled;
    }

    public void onEnterAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        startAnimation(animation);
    }

    public void onCloseAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(mAnimationListener);
        startAnimation(animation);
    }

    /**
     * Plays a closing animation on one part of the window.
     */
    protected void onCloseAnimation(View view, Animation animation) {
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Ends the close: the window leaves its parent and the listener hears onClosed. Runs once.
     */
    void onClosed() {
        if (getParent() == null) {
            return;
        }
        clearAnimation();
        ((android.view.ViewGroup) getParent()).removeView(this);
        if (mListenerWindowStatus != null) {
            mListenerWindowStatus.onClosed(getId());
        }
    }

    protected boolean contains(float x, float y) {
        if (mRootView == null) {
            return true;
        }
        return x >= mRootView.getLeft() && x < mRootView.getRight() && y >= mRootView.getTop()
                && y < mRootView.getBottom();
    }

    public void close() {
        if (mControl != null) {
            mControl.dissmiss(getId());
        }
    }

    /**
     * Closes at once, without the exit animation.
     */
    public void closeWithoutAnimation() {
        disableAnimation();
        close();
    }

    public void setListenerWindowStatus(ListenerWindowStatus listener) {
        mListenerWindowStatus = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !contains(event.getX(), event.getY())) {
            close();
        }
        return true;
    }
}
