/*
 * Pages a fixed list of views, where each page object is the view itself. instantiateItem adds it
 * to the container and destroyItem removes it, so isViewFromObject is an identity check.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CloudAdapterViewPager extends PagerAdapter {

	private List<View> pages;

	public CloudAdapterViewPager(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// A null list means zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return "书籍";
		case 1:
			return "有声";
		case 2:
			return "预订";
		}
		// Only positions 0 to 2 have titles; others get "".
		return "";
	}

}
