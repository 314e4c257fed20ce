/*
 * Handles clicks in the add menu. After the quick-click guard, it reads the view's Integer tag,
 * builds the runnable for tags 7 to 10, and passes it to dismissAddMenu.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.tools.Util;

import listener.IBottomClickListener;

class TagActionClickListener implements IBottomClickListener {
    final BookShelfFragment fragment;

    TagActionClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (Util.inQuickClick()) {
            return;
        }
        Runnable r = null;

        // Unboxing requires the view's tag to be a non-null Integer.
        switch ((Integer) view.getTag()) {
            case 7:
                r = new RecommendBookRunnable(this);
                break;
            case 8:
                r = new SdCardCheckWifiRunnable(this);
                break;
            case 9:
                r = new SdCardCheckRunnable(this);
                break;
            case 10:
                r = new OpenCloudRunnable(this);
                break;
            default:
                break;
        }
        // Called for every click that passes the guard; for tags outside 7 to 10 the runnable
        // passed is null.
        this.fragment.dismissAddMenu(r);
    }
}
