/*
 * Draws one bottom tab as an icon above a centered label, tinted and swapped by the selected
 * state. Selecting it plays a 500 ms Animation that writes animationProgress, and onDraw uses that
 * value to cross-fade from the normal icon to the selected one. drawIconAnimation then draws an
 * overlay drawable, chosen by tabType, that grows or is revealed over the icon. Icons and colors
 * come from ThemeManager and are fetched again when the theme changes.
 */
package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class TabIconView extends View implements OnThemeChangedListener {
	/**
	 * label 颜色：未选中、选中
	 */
	private int tintColors[];
	/**
	 * Index 0 is the normal icon and index 1 the selected one, matching tintColors; filled by
	 * setIconResources and refilled on theme change.
	 */
	private Drawable iconDrawables[] = new Drawable[2];
	private TabIconAnimation selectAnimation;
	private Paint labelPaint = new Paint();
	private Paint tintPaint;
	private boolean selected;
	private Rect labelBounds = new Rect();
	private Rect iconBounds = new Rect();
	private int iconSize;
	/**
	 * Maps a 72-unit grid to pixels; the offsets in drawIconAnimation use those units, e.g. an
	 * iconSize of 72 px gives a scale of 1.0.
	 */
	private float iconScale;
	/**
	 * Chooses the overlay drawable and the reveal effect; values other than 0, 1 and 2 leave
	 * iconDrawable unset and draw no overlay.
	 */
	private int tabType;
	private Rect clipBounds = new Rect();
	/**
	 * Runs from 0 to 1 while the select animation plays, stays at its last value afterwards, and
	 * is reset to 0 on deselect.
	 */
	private float animationProgress = 0;
	private int spacing;
	private Drawable iconDrawable;
	private Drawable secondaryIconDrawable;
	private String label;
	private boolean showRedPoint;
	private Paint redPointPaint = new Paint();
	private int selectedIconRes;
	private int normalIconRes;

	public TabIconView(Context context, int tabType) {
		super(context);
		this.tabType = tabType;
		spacing = Util.dipToPixel(getContext(), 3);
		initView();
	}

	private void initView() {
		setClickable(true);
		tintColors = new int[2];
		tintColors[0] = ThemeManager.getInstance().getColor(R.color.bottom_tab_color);
		tintColors[1] = ThemeManager.getInstance().getColor(R.color.theme_color_font);
		labelPaint.setTextSize(Util.dipToPixel2(getContext(), 11));
		labelPaint.setAntiAlias(true);
		redPointPaint.setColor(getResources().getColor(R.color.color_red_point));
		redPointPaint.setAntiAlias(true);
		iconSize = Util.dipToPixel2(getContext(), 24);
		iconScale = iconSize / 72F;
		tintPaint = new Paint();
		tintPaint.setColor(tintColors[0]);
		updateIcon();
	}

	private void updateIcon() {
		switch (tabType) {
		case 0:
			iconDrawable = ThemeManager.getInstance().getDrawable(R.drawable.book_shelf_main_tab_bookshelf_icon);
			break;
		case 1:
			iconDrawable = ThemeManager.getInstance().getDrawable(R.drawable.book_shelf_main_tab_lib_icon);
			break;
		case 2:
			iconDrawable = ThemeManager.getInstance().getDrawable(R.drawable.book_shelf_main_tab_class_icon);
			break;
		}
	}

	public void setSelected(boolean selected) {
		if (selected) {
			// Each selection restarts the animation from the beginning; clearing first stops one
			// that is still running.
			if (selectAnimation == null) {
				selectAnimation = new TabIconAnimation();
			}
			selectAnimation.setDuration(500);
			clearAnimation();
			startAnimation(selectAnimation);
		} else {
			clearAnimation();
			// Deselecting skips any animation and jumps straight to the unselected look.
			animationProgress = 0;
		}
		this.selected = selected;
		invalidate();
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * 设置资源
	 * 
	 * @param normalResource
	 *            未选中图标
	 * @param selectedResource
	 *            选中图标
	 */
	public void setIconResources(int normalResource, int selectedResource) {
		normalIconRes = normalResource;
		selectedIconRes = selectedResource;
		iconDrawables[0] = ThemeManager.getInstance().getDrawable(normalResource);
		iconDrawables[1] = ThemeManager.getInstance().getDrawable(selectedResource);
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setRedPointVisible(boolean visible) {
	}

	public boolean isRedPointShown() {
		return showRedPoint;
	}

	@Override
	public void setPressed(boolean pressed) {
		if (isPressed() == pressed) {
			return;
		}
		super.setPressed(pressed);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (iconDrawables.length == 0 || label == null) {
			return;
		}
		int tintColor = tintColors[selected ? 1 : 0];
		Drawable drawable = iconDrawables[selected ? 1 : 0];

		labelPaint.getTextBounds(label, 0, label.length(), labelBounds);
		// icon
		iconBounds.left = (getWidth() - iconSize) / 2;
		// Centers the icon, gap and label as one block, e.g. height 56, icon 24, text 10 and
		// spacing 3 give a top of (56-24-10-3)/2 = 9.
		iconBounds.top = (getHeight() - iconSize - labelBounds.height() - spacing) / 2;
		iconBounds.right = (getWidth() - iconSize) / 2 + iconSize;
		iconBounds.bottom = iconBounds.top + iconSize;
		// 选中原来的绘制效果
		if (animationProgress <= 0.4f) {
			Drawable defaultDrawable = iconDrawables[0];
			defaultDrawable.setBounds(iconBounds);
			defaultDrawable.setAlpha((int) (255 * (1 - animationProgress)));
			defaultDrawable.draw(canvas);
		}
		if (animationProgress > 0) {
			drawable.setAlpha(animationProgress <= 0.4f ? (int) (255 * (animationProgress / 0.4f)) : 255);
			drawable.setBounds(iconBounds);
			drawable.draw(canvas);
		}
		drawIconAnimation(canvas);
		// label
		labelBounds.left = (getWidth() - labelBounds.width()) / 2;
		// ascent is negative, so subtracting it puts the baseline one ascent below a point spacing
		// under the icon, leaving the text's top about spacing below the icon.
		labelBounds.top = (int) (iconBounds.bottom + spacing - labelPaint.ascent());
		labelPaint.setColor(tintColor);
		canvas.drawText(label, labelBounds.left, labelBounds.top, labelPaint);
		if (showRedPoint) {// 小红点
			// The dot is centered on the icon's top-right corner, with a radius equal to spacing.
			canvas.drawCircle(iconBounds.right, iconBounds.top, spacing, redPointPaint);
		}
	}

	private void drawIconAnimation(Canvas canvas) {

		switch (tabType) {
		case 0:
			// The first bar grows from progress 0.28 to 0.72 and the second from 0.56 to 1.0; both
			// divide by 0.44, so at 0.5 the first is half drawn and the second has not started.
			float progress1 = (animationProgress - 0.28f) / (1 - 0.56f);
			float progress2 = (animationProgress - 0.56f) / (1 - 0.56f);
			if (progress1 > 1) {
				progress1 = 1;
			}
			if (progress2 > 1) {
				progress2 = 1;
			}
			clipBounds.left = (int) (iconBounds.left + 12 * iconScale);
			clipBounds.top = (int) (iconBounds.top + 18 * iconScale);
			// The width grows with progress, so the drawable is stretched rather than revealed.
			clipBounds.right = (int) (clipBounds.left + 17 * iconScale * progress1);
			clipBounds.bottom = (int) (clipBounds.top + 5 * iconScale);
			if (progress1 > 0) {
				iconDrawable.setBounds(clipBounds);
				iconDrawable.draw(canvas);
			}

			clipBounds.right = (int) (clipBounds.left + 16 * iconScale * progress2);
			clipBounds.top += 10 * iconScale;
			clipBounds.bottom = (int) (clipBounds.top + 5 * iconScale);
			if (progress2 > 0) {
				iconDrawable.setBounds(clipBounds);
				iconDrawable.draw(canvas);
			}
			break;
		case 1:
			// A bar 18 units wide grows downward from 0 to 24 units tall as progress goes from 0.4
			// to 1.
			float progress = (animationProgress - 0.4f) / (1 - 0.4f);
			if (progress > 0) {
				clipBounds.left = (int) (iconBounds.left + 15 * iconScale);
				clipBounds.right = (int) (clipBounds.left + 18 * iconScale);
				clipBounds.top = (int) (iconBounds.top + 11 * iconScale);
				clipBounds.bottom = (int) (clipBounds.top + 24 * iconScale * progress);
				iconDrawable.setBounds(clipBounds);
				iconDrawable.draw(canvas);
			}
			break;
		case 2:
			float progress4 = (animationProgress - 0.4f) / (1 - 0.4f);
			if (progress4 > 0) {
				// This equals 0.5 - cos(pi*q)/2, an ease from 0 to 1; q = 0.5 gives 0.5.
				float scale3 = 0.5f + (float) (Math.cos(Math.PI * (1 + progress4)) / 2);
				clipBounds.left = (int) (iconBounds.left + 19 * iconScale);
				clipBounds.top = (int) (iconBounds.top + 24 * iconScale);
				clipBounds.right = (int) (clipBounds.left + 19 * iconScale);
				clipBounds.bottom = (int) (clipBounds.top + 10 * iconScale);
				iconDrawable.setBounds(clipBounds);
				canvas.save();
				// The bounds stay at the full 19x10 units and only the clip widens, so the
				// drawable is revealed left to right without being stretched.
				clipBounds.right = (int) (clipBounds.left + 19 * iconScale * scale3);
				canvas.clipRect(clipBounds);
				iconDrawable.draw(canvas);
				canvas.restore();
			}
			break;
		}
	}

	private class TabIconAnimation extends Animation {
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			setDuration(500);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Each frame stores the interpolated time and redraws; onDraw and drawIconAnimation
			// read it.
			animationProgress = interpolatedTime;
			invalidate();
		}
	}

	@Override
	public void onThemeChanged(boolean themeHasChanged) {
		ThemeManager.getInstance().getBoolean(R.bool.is_wood);
		// Drawables and colors are fetched again from ThemeManager, so the new theme shows on the
		// next draw.
		iconDrawables[0] = ThemeManager.getInstance().getDrawable(normalIconRes);
		iconDrawables[1] = ThemeManager.getInstance().getDrawable(selectedIconRes);
		updateIcon();
		tintColors[0] = ThemeManager.getInstance().getColor(R.color.bottom_tab_color);
		tintColors[1] = ThemeManager.getInstance().getColor(R.color.theme_color_font);
		invalidate();
	}
}
