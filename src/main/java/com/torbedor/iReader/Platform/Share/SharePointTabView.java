/*
 * A page indicator that draws four dots in a centred row with a highlight drawable over the
 * selected dot. onLayout positions the dots and the highlight. The selection methods move the
 * highlight to another dot's bounds and invalidate, wrapping around at either end.
 */
package com.torbedor.iReader.Platform.Share;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

public class SharePointTabView extends View {
	
	public static final int POINT_COUNT = 4;
	
	private List<Drawable> points;
	private Drawable highlight;
	
	private int pointCount;
	private int pointSize;
	private int pointSpacing;
	private int selectedIndex;

	public SharePointTabView(Context context) {
		super(context);
		initViews();
	}
	
	public SharePointTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	public SharePointTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	@TargetApi(21)
	public SharePointTabView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}
	
	private void initViews(){
		pointCount = POINT_COUNT;
		selectedIndex = 0;
		pointSize = Util.dipToPixel(getContext(), 4);
		pointSpacing = Util.dipToPixel(getContext(), 6);
		highlight = getResources().getDrawable(R.drawable.shape_tab_view_point_high);
		points = new ArrayList<Drawable>();
		Drawable d1 = getResources().getDrawable(R.drawable.shape_tab_view_point);
        Drawable d2 = getResources().getDrawable(R.drawable.shape_tab_view_point);
        Drawable d3 = getResources().getDrawable(R.drawable.shape_tab_view_point);
		Drawable d4 = getResources().getDrawable(R.drawable.shape_tab_view_point);
		points.add(d1);
		points.add(d2);
		points.add(d3);
		points.add(d4);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = getWidth();
		// Four 4dp dots with 6dp gaps take 34dp. At density 2 that is 68px, so a 200px-wide view
		// starts the first dot at (200 - 68) / 2 = 66.
		int contentSize = pointCount * pointSize + (pointCount - 1) * pointSpacing;
		int spare = width - contentSize;
		int start = spare / 2;
		for(int i = 0; i < pointCount; ++i){
			Drawable d = points.get(i);
			d.setBounds(start, 0, start + pointSize, pointSize);
			start += pointSize + pointSpacing;
			// The highlight takes the selected dot's bounds.
			if(selectedIndex == i){
				highlight.setBounds(d.getBounds());
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(int i = 0; i < points.size(); ++i){
			points.get(i).draw(canvas);
		}
		// Drawn last so it sits on top of the dots.
		highlight.draw(canvas);
	}
	
	@Override
	protected boolean verifyDrawable(Drawable who) {
		if(points.size() > 0){
			for(Drawable d : points){
				if(d == who){
					return true;
				}
			}
		}
		return super.verifyDrawable(who);
	}

	public void selectNext(){
		selectedIndex += 1;
		// Wraps from the last dot (index 3) back to 0.
		if(selectedIndex >= POINT_COUNT){
			selectedIndex = 0;
		}

		// Before the first layout the dot bounds are empty; onLayout then places the highlight
		// correctly.
		if(selectedIndex < points.size()){
			Rect r = points.get(selectedIndex).getBounds();
			highlight.setBounds(r);
		}
		invalidate();
	}
	
	public void selectPrevious(){
		selectedIndex -= 1;
		// Wraps from 0 to the last dot.
		if(selectedIndex < 0){
			selectedIndex = POINT_COUNT - 1;
		}
		
		if(selectedIndex < points.size()){			
			Rect r = points.get(selectedIndex).getBounds();
			highlight.setBounds(r);
		}
		
		invalidate();
	}
	
	/**
	 * Callers must pass an index from 0 to 3. An index at or above the list size leaves the
	 * highlight where it was.
	 */
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
		
		if(selectedIndex < points.size()){			
			Rect r = points.get(selectedIndex).getBounds();
			highlight.setBounds(r);
		}
		
		invalidate();
	}
}
