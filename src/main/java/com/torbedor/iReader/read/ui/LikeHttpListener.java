/*
 * Hands the like request's HTTP events to the UI thread: type 0 runs VoteFailRunnable, type 5 runs
 * VoteResultRunnable with the raw response, and other types are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

/**
 * HTTP listener for the like/un-like request of an idea item.
 */
class LikeHttpListener implements HttpEventListener {

    final LikeClickListener parent;

    LikeHttpListener(LikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        switch (type) {
            case 0:
                PluginRely.runOnUiThread(new VoteFailRunnable(this));
                break;
            case 5:
                // data is passed on as is; VoteResultRunnable checks it for null and casts it.
                PluginRely.runOnUiThread(new VoteResultRunnable(this, data));
                break;
        }
    }
}
