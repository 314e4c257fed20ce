/*
 * On a finger-down over a comment field, logs a cmt_write event and then requests login with true
 * and true. This differs from the focus listener, which passes false as the first argument.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityComment;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityCommentDetail;

import java.util.HashMap;

class WriteCommentTouchListener implements View.OnTouchListener {

    final ViewReplenishContainer container;

    WriteCommentTouchListener(ViewReplenishContainer container) {
        this.container = container;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // With an empty status the touch is passed on unconsumed, so the field handles it
                // normally and no event is logged.
                if (TextUtils.isEmpty(container.status)) {
                    return false;
                }
                HashMap<String, String> map = new HashMap<>();
                if (container.getContext() instanceof ActivityOnline) {
                    map.put("page", String.valueOf(0));
                } else if (container.getContext() instanceof ActivityComment) {
                    map.put("page", String.valueOf(1));
                } else if (container.getContext() instanceof ActivityCommentDetail) {
                    map.put("page", String.valueOf(2));
                }
                map.put("bklist", container.status);
                BEvent.event("cmt_write", map);

                // Returning true keeps the field's own touch handling from running for this down
                // event.
                container.requestLogin(true, true);
                return true;
            }
        }
        return false;
    }
}
