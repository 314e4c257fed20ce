/*
 * Links a library page's vertical scroll to the collapsing header and the pager offset, using half
 * the page's custom scroll Y. It may expand and lock the header, shift the pager toward
 * spreadThreshold, handle fast scrolls past flingThreshold, and finally align the outer header
 * with the pager.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.widget.ILibraryTabLinkageItem;
import com.torbedor.iReader.ui.view.widget.OnScrollChangedListener;

class ScrollLinkageListener implements OnScrollChangedListener {

    final BookLibraryScrollTask host;

    ScrollLinkageListener(BookLibraryScrollTask task) {
        host = task;
    }

    @Override
    public void onScrollChanged(ILibraryTabLinkageItem scrollView, int l, int t) {

        // 将scroll取出来除2
        int scrollT = scrollView.getCustomScrollY() / 2;


        // Passing l and t as -1 forces expansion. Otherwise the header expands when the halved
        // scroll is below spreadThreshold and spreading is allowed, and only once until
        // spreadLocked clears.
        if ((l == -1 && t == -1 || scrollT < host.fragment.spreadThreshold && host.fragment.viewPager.isCanSpread())
                && !host.fragment.spreadLocked) {
            // 未锁定展开时，view直接展开.
            host.fragment.spreadLocked = true;                        // 标记该次操作已经锁定tab展开
            host.fragment.headerLayout.setHeaderOffset(0);            // 外部嵌套上层header0偏移
            return;
        }


        // 4.1 更新联动tab的偏移值，使tab随着scroll的移动而移动
        if (host.fragment.viewPager.isCanSpread()) {
            // The offset shrinks as the page scrolls and stops at zero. With spreadThreshold 100,
            // a halved scroll of 30 gives 70, and any value of 100 or more gives 0.
            int translationY = host.fragment.spreadThreshold - (scrollT > host.fragment.spreadThreshold ? host.fragment.spreadThreshold : scrollT);
            host.fragment.viewPager.setOffset(translationY);
        }


        // 4.2 处理fling,当大于该特定速度时(认为是fling)，做一些相应的处理
        if (t > 0 && t > host.fragment.flingThreshold) {          // 向上fling
            // 4.2.1 处理向上fling，当scroll的top距离Tab的偏移(这里为spreadThreshold)时，
            if (scrollT >= host.fragment.spreadThreshold) {
                // 4.2.1.1 将header折叠
                host.fragment.headerLayout.setHeaderOffset(host.fragment.spreadThreshold);
                // Collapsing re-enables spreading and clears the lock, so a later scroll near the
                // top can expand the header again.
                host.fragment.viewPager.setIsCanSpread(true);
                host.fragment.spreadLocked = false;
            } else {
                // 4.2.2 当大于某个特定速度，但是top未达到spreadThreshold时
                if (host.fragment.viewPager.isCanSpread()) {
                    host.fragment.headerLayout.setHeaderOffset(0);
                    host.fragment.spreadLocked = true;
                }
            }
        } else if (t < 0 && t < -host.fragment.flingThreshold) {          // 向下fling
            if (scrollT >= host.fragment.spreadThreshold) {         // 向下fling时，当滚动到spreadThreshold时，直接展开
                host.fragment.headerLayout.setHeaderOffset(0);
                host.fragment.spreadLocked = true;
                host.fragment.viewPager.setIsCanSpread(true);
            }
        }


        host.fragment.scrollHeaderTo((int) (host.fragment.viewPager.getTranslationY() - host.fragment.spreadThreshold));   // 外部嵌套上层header联动偏移
    }

}
