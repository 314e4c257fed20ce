/*
 * Receives server-time results from the DRM layer and hands each one to the application's post
 * method, wrapped in a runnable. The fragment therefore handles both outcomes through that posting
 * mechanism rather than inside the callback.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.IreaderApplication;

class DrmCallbackHandler implements com.torbedor.iReader.core.drm.DrmTimeListener {
    final BookBrowserFragment fragment;

    DrmCallbackHandler(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoServerTime(String s) {
        IreaderApplication.getInstance().post(new DrmErrorRunnable(this, s));
    }

    @Override
    public void onServerTime(String s) {
        IreaderApplication.getInstance().post(new DrmCompleteRunnable(this, s));
    }
}
