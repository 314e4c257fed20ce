/*
 * Forwards page-load notifications from the channel pager adapter to BookLibraryFragment, but only
 * for the page the ViewPager currently shows.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.adapter.ChannelPagerAdapter;

class BookLibraryPageListener implements ChannelPagerAdapter.PageLoadListener {
	
	BookLibraryPageListener(BookLibraryFragment fragment) {
		this.fragment = fragment;
	}

	final BookLibraryFragment fragment;

	@Override
	public void onPageLoad(int position) {
		// Pages loaded offscreen are ignored, so loadPage(2) runs only while item 2 is the current
		// one.
		if (position == fragment.viewPager.getCurrentItem()) {
			fragment.loadPage(position);
		}
	}
}
