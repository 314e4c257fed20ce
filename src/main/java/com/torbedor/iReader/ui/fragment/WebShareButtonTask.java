/*
 * Puts a share button at the start of the toolbar and attaches the latest share data. The
 * ImageView is built once with the share icon and 15dp padding, then reused on later runs.
 */
package com.torbedor.iReader.ui.fragment;

import android.widget.ImageView;

import page.PageState;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

// 在标题栏添加分享按钮
class WebShareButtonTask implements Runnable {
    final WebFragment fragment;
    final PageState shareData;

    WebShareButtonTask(WebFragment fragment, PageState shareData) {
        this.fragment = fragment;
        this.shareData = shareData;
    }

    @Override
    public void run() {
        // A fragment with no activity has nothing to build views from, so the task returns.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.imageView == null) {
            fragment.imageView = new ImageView(fragment.getActivity());
            fragment.imageView.setImageResource(R.drawable.icon_share);
            int padding = Util.dipToPixel(fragment.getActivity(), 15);
            fragment.imageView.setPadding(padding, padding, padding, padding);
            Util.setActionBarBackGround(fragment.getActivity(), fragment.imageView);
        }
        // Adding the button only when it has no parent stops repeated runs from inserting it
        // twice, since Android rejects a child that already has a parent.
        if (fragment.imageView.getParent() == null) {
            fragment.toolbar.addViewAt(fragment.imageView, 0);
        }
        // The tag is replaced on each run and read at click time, so the newest data is the one
        // shared.
        fragment.imageView.setTag(shareData);
        fragment.imageView.setOnClickListener(new WebShareClickListener(this));
    }
}
