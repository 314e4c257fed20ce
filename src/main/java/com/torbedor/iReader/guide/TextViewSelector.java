/*
 * TextView that darkens its text while pressed by setting a colour-matrix filter on its paint.
 * dispatchTouchEvent sets the pressed state on down and clears it on up, and setPressed swaps the
 * filter and redraws.
 */
package com.torbedor.iReader.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewSelector extends TextView {
	
	private ColorMatrixColorFilter pressedFilter;

	public TextViewSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColorFilter();
	}

	public TextViewSelector(Context context) {
		super(context);
		initColorFilter();
	}

	// 状态改变时调用，对按下状态，恢复原状态的瞬时色彩打个折
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if(pressed) {
			super.getPaint().setColorFilter(pressedFilter);
		}else {
			super.getPaint().setColorFilter(null);
		}
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	// 按下、抬起时切换按下状态
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Normal dispatch runs first; the pressed state is then set from the action, overriding
		// whatever the superclass chose.
		boolean ret = super.dispatchTouchEvent(event);
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			break;
		}
		return ret;
	}

	// 设置颜色滤镜, 按下时微微发暗
	private final void initColorFilter(){
		ColorMatrix cm = new ColorMatrix();
		// Each colour channel becomes 0.8 × value + 0.7 in 0–255 units, so white at 255 draws as
		// about 205; alpha is unchanged.
		cm.set(new float[]{
				0.8f, 0, 0, 0, 0.7f,
				0, 0.8f, 0, 0, 0.7f,
				0, 0, 0.8f, 0, 0.7f,
				0, 0, 0, 1, 0
		});
		pressedFilter = new ColorMatrixColorFilter(cm);
	}
}
