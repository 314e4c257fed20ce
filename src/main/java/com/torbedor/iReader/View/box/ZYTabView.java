/*
 * A tab strip that builds one TextView per label and lays the tabs out in equal-width columns. It
 * draws an optional bottom divider and a sliding indicator bar under the tabs. Text styling
 * follows selectedIndex (set by setIndexSelected), while the bar follows selectedPosition and
 * slideOffset (set by updateSelectDive), so text and bar move through separate calls. Style
 * setters reach tabs only when built or on a later selection change. setOnTabClickedListener must
 * follow buildTab, since it wires only tabs that already exist.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingBarStyle;
import com.torbedor.read.school.R;

public class ZYTabView extends FrameLayout {
	private TextView[] tabViews;
	/**
	 * The tab whose TextView carries the selected color and size, changed only by
	 * setIndexSelected.
	 */
	private int selectedIndex = 0;
	private Paint indicatorPaint; // 选择条paint
	private int tabCount = 0; // tab数量
	private float unSelectTextSize = 15;
	private float selectTextSize = 15;
	private int unSelectTextColor = APP.getResources().getColor(R.color.color_common_text_primary); // 非选择条颜色
	private int selectTextColor = Util.getNightColor(APP.getResources().getColor(R.color.color_common_text_accent)); // 选择条颜色
	/**
	 * Zero means no divider is drawn; any other value becomes the divider paint color.
	 */
	private int dividerColor = 0; // 默认没有下划线

	private int dividerLength = 1;
	private int selectDivWidth = APP.getResources().getDimensionPixelSize(R.dimen.sliding_tab_strip_line_width);
	/**
	 * Height of the indicator bar, which spans from this many pixels above the bottom edge down to
	 * the bottom.
	 */
	private int indicatorOffset = Util.dipToPixel(APP.getAppContext(), 2);
	private float slideOffset = 0; // 移动的偏移量
	@SuppressWarnings("unused")
    private SlidingBarStyle slidingBarStyle = new SlidingBarStyle.DefaultSlidingBarStyle();
	// 记录切换条切换的起始Position
	private int selectedPosition = 0;

	private Paint dividerPaint;
	private RectF indicatorRect = new RectF();

	public interface OnHeadTabClickedListener {
		public void onTabClicked(int index, View v);
	}

	OnHeadTabClickedListener tabClickListener;

	public ZYTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public ZYTabView(Context context, AttributeSet attr) {
		super(context, attr);
		initPaint(context);
	}

	public ZYTabView(Context context) {
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context) {
		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		indicatorPaint.setColor(selectTextColor);
	}

	// 更新滑动条的位置与偏移量
	public void updateSelectDive(int position, float mPositionOffset) {
		// position must be a valid child index, because dispatchDraw fetches that child.
		// mPositionOffset, from 0 to 1, is how far the bar has moved toward the next tab. Only a
		// redraw is scheduled, and tab text is left untouched.
		selectedPosition = position;
		slideOffset = mPositionOffset;
		ViewCompat.postInvalidateOnAnimation(this);
	}
	
	public void buildTab(int[] labels) {
		// Null or empty labels leave the view unchanged. Otherwise new children are appended, and
		// earlier ones are not removed.
		if (labels == null || labels.length == 0) {
			return;
		}
		tabCount = labels.length;
		tabViews = new TextView[tabCount];
		Context context = getContext();
		for (int i = 0; i < tabCount; i++) {
			tabViews[i] = new TextView(context);
			tabViews[i].setText(labels[i]);
			tabViews[i].setTextSize(unSelectTextSize);
			if (selectedIndex == i) {
				tabViews[i].setTextColor(selectTextColor);
				tabViews[i].setTextSize(selectTextSize);
			} else {
				tabViews[i].setTextColor(unSelectTextColor);
				tabViews[i].setTextSize(unSelectTextSize);
			}
			// Each label is limited to six ems on one line, and longer text is cut in the middle
			// with an ellipsis.
			tabViews[i].setMaxEms(6);
			tabViews[i].setSingleLine();
			tabViews[i].setEllipsize(TextUtils.TruncateAt.MIDDLE);
			tabViews[i].setGravity(Gravity.CENTER);
			tabViews[i].setBackgroundResource(R.drawable.bg_water_wave_rectangle);
			// WRAP_CONTENT applies only to measuring; onLayout gives every tab an equal share of
			// the width.
			addView(tabViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}
	
	public TextView[] getTabTextViews(){
		return tabViews;
	}

	public void buildTab(String[] labels) {
		if (labels == null || labels.length == 0) {
			return;
		}
		tabCount = labels.length;
		tabViews = new TextView[tabCount];
		Context context = getContext();
		for (int i = 0; i < tabCount; i++) {
			tabViews[i] = new TextView(context);
			tabViews[i].setText(labels[i]);
			tabViews[i].setTextSize(unSelectTextSize);
			if (selectedIndex == i) {
				tabViews[i].setTextColor(selectTextColor);
				tabViews[i].setTextSize(selectTextSize);
			} else {
				tabViews[i].setTextColor(unSelectTextColor);
				tabViews[i].setTextSize(unSelectTextSize);
			}
			tabViews[i].setMaxEms(6);
			tabViews[i].setSingleLine();
			tabViews[i].setEllipsize(TextUtils.TruncateAt.MIDDLE);
			tabViews[i].setGravity(Gravity.CENTER);
			tabViews[i].setBackgroundResource(R.drawable.bg_water_wave_rectangle);
			addView(tabViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void setSelectedTabColor(int color) {
		// Affects tabs built later and the next tab chosen through setIndexSelected. Existing
		// TextViews and the indicator paint keep their color.
		selectTextColor = color;
	}

	public void setSelectPaintColor(int color) {
		indicatorPaint.setColor(color);
	}

	public void setTabTextSize(int size) {
		unSelectTextSize = size;
	}
	
	public void setUnSelectedTabColor(int color) {
		unSelectTextColor = color;
	}

	public void setSelectDivWith(int width) {
		selectDivWidth = width;
	}

	public void setOnTabClickedListener(OnHeadTabClickedListener tabClickListener) {
		this.tabClickListener = tabClickListener;
		if (tabViews != null) {
			for (int i = 0; i < tabCount; i++) {
				// The index is stored as a tag so the shared click logic can report which tab was
				// hit. The listener field is read on each click, so passing null later silences
				// clicks.
				tabViews[i].setTag(R.id.tag_key, i);
				tabViews[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int clickIndex = (Integer) v.getTag(R.id.tag_key);
						if (ZYTabView.this.tabClickListener != null) {
							ZYTabView.this.tabClickListener.onTabClicked(clickIndex, v);
						}
					}
				});
			}
		}
	}

	public void setDivColor(int deColor) {
		this.dividerColor = deColor;
		if (this.dividerColor != 0) {
			// The paint is made here or lazily in dispatchDraw. Setting 0 keeps the old paint but
			// stops the divider from drawing.
			dividerPaint = new Paint();
			dividerPaint.setColor(this.dividerColor);
		}
	}

	public void setIndexSelected(int i) {
		// buildTab must have run and i must lie in 0..tabCount-1, or the array access throws. Only
		// the old and new tabs are restyled, and the indicator bar does not move.
		if (selectedIndex == i) {
			return;
		}
		tabViews[selectedIndex].setTextColor(unSelectTextColor);
		tabViews[selectedIndex].setTextSize(unSelectTextSize);
		selectedIndex = i;
		tabViews[selectedIndex].setTextColor(selectTextColor);
		tabViews[selectedIndex].setTextSize(selectTextSize);
	}

	/**
	 * 获得TabView当前选中的Index
	 */
	@VersionCode(13030053)
	public int getSelectTabIndex() {
		return selectedIndex;
	}

	/**
	 * 设置TabView中被选中的TabTextView的字体大小
	 */
	@VersionCode(13030053)
	public void setSelectTextSize(int selectSize) {
		this.selectTextSize = selectSize;
	}
	
	public int getSelectTextColor() {
		return selectTextColor;
	}
	
	public int getUnSelectTextColor() {
		return unSelectTextColor;
	}

	public int getUnSelectTextSize() {
		return (int) unSelectTextSize;
	}
	
	public float getSelectTextSize() {
		return selectTextSize;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		final int height = getMeasuredHeight();
		int childCount = getChildCount();
		if (childCount == 0) {
			return;
		}
		// 绘制下划线
		if (dividerColor != 0) {
			if (dividerPaint == null) {
				dividerPaint = new Paint();
				dividerPaint.setColor(dividerColor);
			}
			// Covers the bottom dividerLength pixels across the full width, beneath the indicator
			// drawn next.
			canvas.drawRect(0, getMeasuredHeight() - dividerLength, getWidth(), getMeasuredHeight(), dividerPaint);
		}

		// 绘制滑动条
		View selectedTitle = getChildAt(selectedPosition);
		// 得到当前View的Item的左边位置
		int left = selectedTitle.getLeft();
		// Centres the bar under the tab. Example: a tab at left 100 that is 120 px wide, with a 40
		// px bar, gives left = 100 - (40 - 120) / 2 = 140.
		left = left - (selectDivWidth - selectedTitle.getWidth()) / 2;
		if (selectedPosition < (getChildCount() - 1)) {
			View nextTitle = getChildAt(selectedPosition + 1);
			int belowLeft = nextTitle.getLeft();
			belowLeft = belowLeft - (selectDivWidth - nextTitle.getWidth()) / 2;
			// Interpolates toward the next tab's bar position; offset 0.5 between 140 and 260
			// gives 200. The last tab has no neighbour, so the bar stays under it.
			left += (slideOffset * (belowLeft - left));
		}
		indicatorRect.set(left, getMeasuredHeight() - indicatorOffset, left + selectDivWidth, height);
		canvas.drawRoundRect(indicatorRect, 3, 3, indicatorPaint);
	}

	public void setDivLenght(int dLength) {
		this.dividerLength = dLength;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (tabCount == 0) {
			return;
		}
		final int height = getMeasuredHeight();
		final int width = getMeasuredWidth();
		// Truncated share: 1000 px over 3 tabs gives 333 px each, leaving 1 px unused. Each tab
		// runs from its centred top to the full height.
		int averageWidth = width / tabCount;
		for (int i = 0, left = 0, top = 0, right = 0, bottom = 0; i < tabCount; i++) {
			left = right;
			right = left + averageWidth;
			top = (height - tabViews[i].getMeasuredHeight()) / 2;
			bottom = height;
			tabViews[i].layout(left, top, right, bottom);
		}
	}
}
