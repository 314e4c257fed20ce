/*
 * Provides an abstract pop-up window made of a title bar and a bottom bar, both inflated from
 * window_base in init(). Subclasses put content into these bars with addTitleBar and addButtom;
 * unless isNeedShadow() is overridden, each call also adds a thin gradient strip next to the
 * content. contains() counts a touch as inside only when it falls on one of the bars, not in the
 * open band between them. The default enter and close animations move only the bottom bar, guarded
 * by the animing flag. The close animation also receives the inherited mAnimationListener.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

public abstract class WindowBase extends AbsWindow {
    protected LinearLayout mTitleBarLayout;
    protected LinearLayout mButtomLayout;
    /**
     * Set while the default enter or close animation runs. Only the end of the enter animation
     * clears it.
     */
    public boolean animing = false;
    /**
     * Holds either a color cached by addBottomBackground(View) or the resource id passed to
     * setButtomBackground. Any nonzero value stops both addBottomBackground methods from applying
     * the default menu color.
     */
    private int bgColor;

    public WindowBase(Context context) {
        super(context);
    }

    public WindowBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Only touches on the title bar or the bottom bar count as inside the window
    @Override
    protected boolean contains(float x, float y) {
        // Example: the title bar is visible and 120 px tall, and the bottom bar's top is at 1500
        // with 10 px padding, giving a gap from 120 to 1510. At y=800 the touch is outside; at
        // y=100 or y=1600 it is inside. When the title bar is hidden, the gap starts at 0.
        int startTitleY = 0;
        if (mTitleBarLayout.getVisibility() == View.VISIBLE) {
            startTitleY = mTitleBarLayout.getMeasuredHeight();
        }

        int endTitleY = mButtomLayout.getTop() + mButtomLayout.getPaddingTop();
        // Both comparisons are strict, so a touch exactly on either edge counts as inside.
        if (y > startTitleY && y < endTitleY) {
            return false;
        }

        return true;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The layout is attached directly to this view, and both bar fields are read from it.
        // Every other method depends on these fields, so init() must have run first.
        mInflater.inflate(R.layout.window_base, this, true);
        mTitleBarLayout = (LinearLayout) findViewById(R.id.window_title_bar);
        mButtomLayout = (LinearLayout) findViewById(R.id.window_buttom_bar);
    }

    @Override
    public void build(int style) {
        // ViewGroups skip onDraw by default, so drawing is enabled before the inherited build
        // runs.
        setWillNotDraw(false);
        super.build(style);
    }

    protected void addBottomBackground() {
        // Sets the default color on the bar itself but does not store it, so calling this again
        // reapplies the color.
        if (bgColor == 0) {
            mButtomLayout.setBackgroundColor(APP.getResources().getColor(R.color.read_menu_bg));
        }
    }

    protected void addBottomBackground(View view) {
        // Colors only the first view it is given, then caches the color in bgColor so later calls
        // do nothing.
        if (bgColor == 0) {
            bgColor = APP.getResources().getColor(R.color.read_menu_bg);
            view.setBackgroundColor(bgColor);
        }
    }

    @Override
    public void onEnterAnimation() {
        if (animing) {
            return;
        }
        animing = true;
        Animation open_buttom = AnimationUtils.loadAnimation(getContext(),
                R.anim.options_panel_enter);
        open_buttom.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animing = false;
            }
        });
        onStartButtomAnimation(open_buttom);
    }

    @Override
    public void onCloseAnimation() {
        if (animing) {
            return;
        }
        animing = true;
        Animation close_buttom = AnimationUtils.loadAnimation(getContext(),
                R.anim.options_panel_exit);
        onCloseButtomAnimation(close_buttom);
    }

    public void setTitleBarBackground(int resId) {
        mTitleBarLayout.setBackgroundResource(resId);
    }

    public void setButtomBackground(int resId) {
        // A nonzero resource id stored here also stops the default bottom color from being applied
        // later.
        bgColor = resId;
        mButtomLayout.setBackgroundResource(resId);
    }

    public void addButtom(View view) {
        // Passing -1 as the index makes LinearLayout append the view at the end.
        addButtom(view, -1);
    }

    /** a panel's seek bar, stepped by -1 / +1 at its ends */
    protected Line_SeekBar stepSeekBar(int max, int min, int cur, ListenerSeek listener) {
        Line_SeekBar bar = new Line_SeekBar(getContext());
        // Two step markers are created, and each gets its step value after construction; the bar
        // is then initialized with the range and the current value.
        Aliquot minus = new Aliquot(0, 0, 1);
        Aliquot plus = new Aliquot(0, 0, 0);
        minus.mAliquotValue = -1;
        plus.mAliquotValue = 1;
        bar.init(max, min, cur, minus, plus, false);
        bar.setListenerSeek(listener);
        return bar;
    }

    public void addButtom(View view, int position) {
        mButtomLayout.setVisibility(View.VISIBLE);
        mButtomLayout.addView(view, position);
        if (isNeedShadow()) {
            // The shadow is added only when the first content view goes in. Once the shadow is
            // inserted, the child count becomes 2, so later additions add no further shadow.
            if (mButtomLayout.getChildCount() == 1) {
                addBottomBackground(view);
                GradientDrawable shadowDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP, new int[]{419430400,
                        0x00000000});
                View shadowView = new View(getContext());
                shadowView.setBackgroundDrawable(shadowDrawable);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        APP.getResources().getDimensionPixelSize(
                                R.dimen.dp_6));
                // The shadow is placed at index 0, above the content, and is 6 dp tall. Its
                // gradient fades upward from the first listed color to the second.
                mButtomLayout.addView(shadowView, 0, layoutParams);
            }
        }

    }

    public void addTitleBar(View view) {
        mTitleBarLayout.setVisibility(View.VISIBLE);
        // Any earlier content and shadow are removed, so the title bar only ever shows the last
        // view added.
        mTitleBarLayout.removeAllViews();
        mTitleBarLayout.addView(view);
    }

    public void addTitleBar(View view, LinearLayout.LayoutParams params) {
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarLayout.removeAllViews();
        mTitleBarLayout.addView(view, params);
        // Only this overload adds a shadow. The shadow goes after the view, and its TOP_BOTTOM
        // gradient fades downward from the content's lower edge.
        if (isNeedShadow()) {
            GradientDrawable shadowDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{419430400,
                    0x00000000});
            View shadowView = new View(getContext());
            shadowView.setBackgroundDrawable(shadowDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    APP.getResources().getDimensionPixelSize(
                            R.dimen.dp_6));
            mTitleBarLayout.addView(shadowView, layoutParams);
        }
    }

    protected void onStartTitleAnimation(Animation anim) {
        // With fill-after set, the bar keeps the animation's final position after it ends instead
        // of jumping back.
        anim.setFillAfter(true);
        mTitleBarLayout.startAnimation(anim);
    }

    protected void onCloseTitleAnimation(Animation anim) {
        anim.setFillAfter(true);
        mTitleBarLayout.startAnimation(anim);
    }

    protected void onStartButtomAnimation(Animation anim) {
        anim.setFillAfter(true);
        mButtomLayout.startAnimation(anim);
    }

    protected void onCloseButtomAnimation(Animation anim) {
        // Only the bottom close animation carries the inherited mAnimationListener; the title and
        // enter animations do not.
        anim.setAnimationListener(mAnimationListener);
        anim.setFillAfter(true);
        mButtomLayout.startAnimation(anim);
    }

    @Override
    public View getBottomView() {
        return mButtomLayout;
    }

    public View getTopView() {
        return mTitleBarLayout;
    }

    /**
     * Returns true here. A subclass can return false to stop both addButtom and the two-argument
     * addTitleBar from adding shadow strips.
     */
    protected boolean isNeedShadow() {
        return true;
    }
}
