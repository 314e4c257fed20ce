/*
 * Looks up a ZYToolbar by a fixed id in an activity or view and caches it together with the
 * IToolbar callback, then wires it up once. getToolbar must have returned a non-null toolbar
 * before setup, since setup uses both the cached toolbar and the callback. The listener classes
 * read toolbarCallback from this helper, so menu and navigation clicks reach the callback stored
 * by the first successful lookup.
 */
package com.torbedor.iReader.toolbar;

import android.app.Activity;
import android.view.View;

import com.torbedor.iReader.thirdplatform.barcode.ui.CaptureActivity;
import com.torbedor.iReader.ui.activity.ActivityContainer;
import com.torbedor.read.school.R;

public class ToolbarHelper {

    protected ZYToolbar toolbar;
    IToolbar toolbarCallback;
    private boolean assembled;

    public ToolbarHelper() {
    }

    public ZYToolbar getToolbar(IToolbar callback, Activity activity) {
        // For ActivityContainer and CaptureActivity no lookup happens and null is returned,
        // leaving toolbar and callback unset.
        if (activity instanceof ActivityContainer) {
            return null;
        }
        if (activity instanceof CaptureActivity) {
            return null;
        }
        // Only the first successful lookup stores the callback, and later calls return the cached
        // toolbar and ignore their argument. If findViewById returns null, the next call tries
        // again.
        if (toolbar == null) {
            toolbarCallback = callback;
            toolbar = (ZYToolbar) activity.findViewById(R.id.toolbar_layout_id);
        }
        return toolbar;
    }

    public ZYToolbar getToolbar(IToolbar callback, View activity) {
        if (toolbar == null) {
            toolbarCallback = callback;
            toolbar = (ZYToolbar) activity.findViewById(R.id.toolbar_layout_id);
        }
        return toolbar;
    }

    /**
     * 创建以后的初始化工作,比如设置监听，相关样式配置等
     */
    public void setup(boolean statusBarPadded) {
        // The assembled flag makes setup run once; later calls change nothing, even with a
        // different statusBarPadded value.
        if (!assembled) {
            bindListeners();
            toolbar.setStatusBarPadded(statusBarPadded);
            // The callback's assembly runs after listeners and padding are in place.
            toolbarCallback.assembleToolbar();
            assembled = true;
        }
    }


    private void bindListeners() {
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

}
