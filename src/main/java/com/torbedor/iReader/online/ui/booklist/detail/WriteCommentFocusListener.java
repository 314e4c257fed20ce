/*
 * When a comment field gains focus, requests login with false and true and logs a cmt_write event
 * tagged with the host page and the book list status. Losing focus does nothing.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityComment;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityCommentDetail;

import java.util.HashMap;

class WriteCommentFocusListener implements View.OnFocusChangeListener {

    final ViewReplenishContainer container;

    WriteCommentFocusListener(ViewReplenishContainer container) {
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            // An empty status skips both the login request and the event.
            if (TextUtils.isEmpty(container.status)) {
                return;
            }
            container.requestLogin(false, true);
            HashMap<String, String> map = new HashMap<>();
            // page is 0, 1 or 2 for the three known host activities; any other host sends no page
            // key.
            if (container.getContext() instanceof ActivityOnline) {
                map.put("page", String.valueOf(0));
            } else if (container.getContext() instanceof ActivityComment) {
                map.put("page", String.valueOf(1));
            } else if (container.getContext() instanceof ActivityCommentDetail) {
                map.put("page", String.valueOf(2));
            }
            map.put("bklist", container.status);
            BEvent.event("cmt_write", map);
        }
    }
}
