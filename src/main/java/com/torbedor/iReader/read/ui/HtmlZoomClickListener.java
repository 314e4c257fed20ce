/*
 * All zoom buttons share this listener and are told apart by an Integer view tag: -1 zooms out, 1
 * zooms in, and any other value does nothing.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class HtmlZoomClickListener implements View.OnClickListener {
    final Activity_BookBrowser_HTML activity;

    HtmlZoomClickListener(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; a null tag fails when it is unboxed here.
        switch (((Integer) view.getTag()).intValue()) {
            case -1:
                this.activity.zoomController.zoomOut();
                return;
            case 1:
                this.activity.zoomController.zoomIn();
                return;
            default:
                return;
        }
    }
}
