/*
 * Matches the library header to the current scroll position, then installs a ScrollLinkageListener
 * that holds this task, so the header state is set before scroll callbacks arrive.
 */
package com.torbedor.iReader.ui.fragment;

/**
 * 根据滚动位置更新标题栏的展开状态和偏移，并设置滚动监听
 */
class BookLibraryScrollTask implements Runnable {
    final BookLibraryFragment fragment;

    BookLibraryScrollTask(BookLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.scrollView == null) return;
        // The custom scroll value is halved: with headerHeight 200 and a raw scroll of 300,
        // scrollY is 150.
        int scrollY = fragment.scrollView.getCustomScrollY() / 2;
        fragment.spread = fragment.spreadState.isSpread();
        if (fragment.spread) {
            fragment.headerView.setIsCanSpread(true);
            // The offset bottoms out at zero: scrollY 150 gives 200-150=50, while scrollY 250
            // exceeds 200 and gives 0.
            int offset = fragment.headerHeight - (scrollY > fragment.headerHeight ? fragment.headerHeight : scrollY);
            fragment.headerView.setOffset(offset);
        } else {
            // When the header is not spread, spreading is allowed only once scrollY reaches
            // headerHeight.
            if (scrollY < fragment.headerHeight) {
                fragment.headerView.setIsCanSpread(false);
            } else {
                fragment.headerView.setIsCanSpread(true);
            }
        }

        fragment.updateHeaderOffset((int) (fragment.headerView.getTranslationY() - fragment.headerHeight));

        fragment.scrollView.setOnScrollChangedListener(new ScrollLinkageListener(this));
    }
}
