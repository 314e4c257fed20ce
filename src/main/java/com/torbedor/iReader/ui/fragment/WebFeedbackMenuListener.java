/*
 * Toolbar menu handler that logs the myFeedback event and opens the my-feedback page in a new
 * WebFragment.
 */
package com.torbedor.iReader.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.URL;

// 菜单点击进入我的反馈页
class WebFeedbackMenuListener implements Toolbar.OnMenuItemClickListener {
    final WebFragment fragment;

    WebFeedbackMenuListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // While the helper is paused, the click is consumed without navigating; every path returns
        // true.
        if (fragment.mHelper.mIsPause) {
            return true;
        }
        BEvent.event("myFeedback");
        fragment.jump2Activity(WebFragment.newInstance(URL.appendURLParam(URL.URL_MY_FEEDBACK)));
        return true;
    }
}
