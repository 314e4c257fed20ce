/*
 * Pages a fixed list of views: instantiateItem adds the view for a position to the container and
 * returns the view itself as the page key, so isViewFromObject is an identity check.
 */
package com.torbedor.iReader.Platform.Share;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ShareAdapter extends PagerAdapter {
	
	private List<View> views;
	
	public ShareAdapter(List<View> views){
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skips removal for positions beyond the current list size.
		if(position < views.size()){
			container.removeView(views.get(position));
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
