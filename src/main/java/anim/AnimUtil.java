package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 常用的视图动画：透明度、平移、缩放（View 动画），以及透明度加纵向位移（属性动画）
 */
public class AnimUtil {

    private static void start(View view, Animation animation, long duration, boolean fillAfter,
                              Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    public static void alpha(View view, float from, float to, long duration, boolean fillAfter,
                             Animation.AnimationListener listener) {
        start(view, new AlphaAnimation(from, to), duration, fillAfter, listener);
    }

    /** 透明度动画，不保留结束状态以外同 alpha */
    public static void animate(View view, float from, float to, long duration, boolean fillAfter,
                               Animation.AnimationListener listener) {
        alpha(view, from, to, duration, fillAfter, listener);
    }

    public static void translate(View view, int fromXType, float fromX, int toXType, float toX,
                                 int fromYType, float fromY, int toYType, float toY, long duration,
                                 Animation.AnimationListener listener) {
        start(view, new TranslateAnimation(fromXType, fromX, toXType, toX, fromYType, fromY, toYType, toY),
                duration, false, listener);
    }

    public static void scale(View view, float fromX, float toX, float fromY, float toY, long duration,
                             boolean fillAfter, Animation.AnimationListener listener) {
        start(view, new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f), duration, fillAfter, listener);
    }

    /** 纵向平移（像素），fillAfter 时停在终点 */
    public static void animateTranslationY(View view, float fromY, float toY, long duration, boolean fillAfter,
                                           Animation.AnimationListener listener) {
        start(view, new TranslateAnimation(0, 0, fromY, toY), duration, fillAfter, listener);
    }

    /** 透明度与 translationY 同时变化的属性动画 */
    public static void animate(View view, float fromAlpha, float toAlpha, float fromY, float toY, long duration,
                               AnimatorListenerAdapter listener) {
        startAlphaTranslate(view, fromAlpha, toAlpha, fromY, toY, duration, listener);
    }

    public static void startAlphaTranslate(View view, float fromAlpha, float toAlpha, float fromY, float toY,
                                           long duration, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha),
                ObjectAnimator.ofFloat(view, "translationY", fromY, toY));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
