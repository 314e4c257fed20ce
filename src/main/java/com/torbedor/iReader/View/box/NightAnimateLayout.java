package com.torbedor.iReader.View.box;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.read.school.R;

/**
 * The round day/night button: on a switch the day marks leave (up and left), the night marks come
 * in (from both sides) and the disc turns from the day colour to the night colour, or back.
 */
public class NightAnimateLayout extends FrameLayout {
    float progress;
    final View exitUpView;
    final View exitLeftView;
    final View enterRightView;
    final View enterLeftView;
    final View secondEnterRightView;
    final Disc colorTarget;
    final int startColor = 0xFFFFB300;
    final int endColor = 0xFF3D4B6B;

    /**
     * The disc behind the marks.
     */
    static class Disc extends View {
        private final GradientDrawable shape = new GradientDrawable();

        Disc(Context context) {
            super(context);
            shape.setShape(GradientDrawable.OVAL);
            setBackgroundDrawable(shape);
        }

        void applyColor(int color) {
            shape.setColor(color);
        }
    }

    public NightAnimateLayout(Context context) {
        super(context);
        colorTarget = new Disc(context);
        addView(colorTarget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        exitUpView = mark(context);
        exitLeftView = mark(context);
        enterRightView = mark(context);
        enterLeftView = mark(context);
        secondEnterRightView = mark(context);
        colorTarget.applyColor(ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? endColor : startColor);
    }

    private View mark(Context context) {
        View view = new View(context);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        view.setBackgroundColor(0xFFFFFFFF);
        addView(view, new LayoutParams(size, size, android.view.Gravity.CENTER));
        return view;
    }

    /**
     * Slides the button in with the menu's bottom bar; the animation is returned for its neighbours.
     */
    public Animation getEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_enter);
        startAnimation(animation);
        return animation;
    }

    /**
     * Slides the button out with the menu's bottom bar, as getEnterAnimation.
     */
    public Animation getExitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_exit);
        animation.setFillAfter(true);
        startAnimation(animation);
        return animation;
    }

    /**
     * toNight true animates from day to night, false back.
     */
    public void startAnim(boolean toNight) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new NightAnimateLayoutUpdater(this, toNight));
        animator.start();
    }
}
