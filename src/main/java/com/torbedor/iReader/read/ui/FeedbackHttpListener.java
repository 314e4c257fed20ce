/*
 * Turns the feedback request's HTTP events into a toast: event type 0 shows the failure message,
 * type 5 treats the data as the response text and picks success or failure, and every other type
 * is ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

/**
 * HTTP listener for the feedback (意见反馈) request.  Shows success or failure toast.
 */
class FeedbackHttpListener implements HttpEventListener {

    final BookBrowserFragment fragment;

    FeedbackHttpListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        switch (type) {
            case 0:
                APP.showToast(R.string.feedback_false);
                break;
            case 5:
                String response = (String) data;
                // Success is any response that contains "ok" in any letter case, such as "OK"; any
                // other text shows the failure toast.
                if (response.toLowerCase().indexOf("ok") >= 0) {
                    APP.showToast(R.string.feedback_ok);
                } else {
                    APP.showToast(R.string.feedback_false);
                }
                break;
        }
    }
}
