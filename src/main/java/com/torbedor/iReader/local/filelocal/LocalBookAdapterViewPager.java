/*
 * Pager adapter over a list of prebuilt views. Each page key is the view itself, which is added to
 * the container when the page is instantiated and removed when it is destroyed. Positions 0 and 1
 * have fixed titles.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.util.List;

/**
 * 本地书籍界面的adapter
 */
public class LocalBookAdapterViewPager extends PagerAdapter {

	private List<View> views;

	public LocalBookAdapterViewPager(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list counts as no pages.
		return views == null ? 0:views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the view itself as the page
		// key.
		return view==object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Position 0 uses the right-menu string and position 1 the left-menu string. Any other
		// position gets an empty title.
		switch (position){
			case 0:
				return APP.getString(R.string.local_book_bar_menu_right);
			case 1:
				return APP.getString(R.string.local_book_bar_menu_left);
		}
		return "";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
