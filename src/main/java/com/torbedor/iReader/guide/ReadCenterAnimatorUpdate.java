/*
 * Drives the reading-center hint from the fraction of an endlessly repeating animator. A circle
 * fades in and out, and a line grows leftward from its right edge while a finger slides by
 * moveDistance. The line then shrinks toward its left edge and everything fades. All state lives
 * in the views, and each cycle's first phase resets pivot, translation and scale.
 */
package com.torbedor.iReader.guide;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

class ReadCenterAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {

	final GuideManager manager;
	final View ivCircle;
	final ImageView ivLine;
	final ImageView ivFinger;
	final int moveDistance;
	
	ReadCenterAnimatorUpdate(GuideManager manager, View ivCircle, ImageView ivLine, ImageView ivFinger, int moveDistance) {
		this.manager = manager;
		this.ivCircle = ivCircle;
		this.ivLine = ivLine;
		this.ivFinger = ivFinger;
		this.moveDistance = moveDistance;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
        final float value = animator.getAnimatedFraction();
        if (value <= 0.5f) { // 0——0.5f 圆点淡入
        	ivCircle.setAlpha(value * 2 / 5);
        } else if ((double)value < 0.6) { // 0.5f——0.6 圆点淡入
        	// The two fade-in pieces join: 0.5 gives 0.2 by either formula, and 0.6 gives 8 × 0.6
        	// − 3.8 = 1.
        	ivCircle.setAlpha(value * 8 - 3.8f);
        } else if ((double)value < 0.9) { // 0.6——0.9 圆点保持
        	ivCircle.setAlpha(1);
        } else { // 0.9——1.0 圆点淡出
        	ivCircle.setAlpha(10 - value * 10);
        }
        if (value <= 0.1f) { // 0——0.1 线淡入
	        ivLine.setPivotX(ivLine.getWidth());
	        ivFinger.setTranslationX(0);
	        ivLine.setScaleX(0.3933f);
	        ivFinger.setAlpha(value * 10);
	        ivLine.setAlpha(value * 10);
        } else if ((double)value < 0.4) { // 0.1——0.4 线扩展，手指移动
	        ivLine.setPivotX(ivLine.getWidth());
	        // f maps 0.1–0.4 onto 0–1; scale then goes from 0.3933 to about 1.0 (0.3933 + 0.6077),
	        // and the finger from 0 to moveDistance.
	        float f = (float)((value - 0.1) / 0.3);
	        ivFinger.setTranslationX(moveDistance * f);
	        ivLine.setScaleX(0.3933f + f * 0.6077f);
        } else if ((double)value < 0.8) { // 0.4——0.8 线保持扩展，手指保持位置
        	ivFinger.setTranslationX(moveDistance);
        	ivLine.setScaleX(1);
        } else if ((double)value < 0.9) { // 0.8——0.9 线收缩，手指保持位置
	        // The pivot moves to the left edge, so the line shrinks toward it: 5 − 5 × 0.8 = 1 at
	        // 0.8 and 0.5 at 0.9, reaching 0 at 1.
	        ivLine.setPivotX(0);
	        ivLine.setScaleX(5 - value * 5);
        } else { // 0.9——1.0 线、手指淡出
	        ivLine.setPivotX(0);
	        ivLine.setScaleX(5 - value * 5);
	        ivFinger.setAlpha(10 - value * 10);
	        ivLine.setAlpha(10 - value * 10);
        }
	}
}
