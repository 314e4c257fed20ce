/*
 * Handles an HTTP reply that carries a book's recent count. The count is cached in shared
 * preferences under circle_recent_count followed by the book id.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

class CircleRecentCountListener implements HttpEventListener {
    final ActivityCartoon activity;
    final String bookId;

    CircleRecentCountListener(ActivityCartoon activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void onHttpEvent(HttpEvent httpEvent, int status, Object result) {
        if (status == 0) {
            return;
        }
        // Only status 5 with a non-null string body is parsed. A missing recentCount field stores
        // 0. Unparsable JSON leaves the stored value as it was.
        if (status == 5 && result != null) {
            String str = (String) result;
            try {
                JSONObject json = new JSONObject(str);
                int count = json.optInt("recentCount");
                SPHelper sPHelper = SPHelper.getInstance();
                sPHelper.setInt("circle_recent_count" + bookId, count);
            } catch (Exception e) {
            }
        }
    }
}
