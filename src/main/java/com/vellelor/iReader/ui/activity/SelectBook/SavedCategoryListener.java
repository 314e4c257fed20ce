/*
 * Handles an HTTP response for the category fragment. On event type 5 it reads a JSON reply and,
 * when its code is 0, stores body as initialCategory and scrolls there. On event type 0 it scrolls
 * to the position given at construction. Both branches act only while selectedCategory is negative
 * and the fragment still has an activity.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class SavedCategoryListener implements HttpEventListener {

    final SelectCategoryFragment fragment;
    final int position;

    SavedCategoryListener(SelectCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        if (eventType == 5) {
            // A selectedCategory of 0 or more means a choice already exists, so the response does
            // not override it.
            if (fragment.selectedCategory < 0) {
                // A null activity means the fragment is detached, so it skips scrolling its views.
                if (fragment.getActivity() == null) {
                    return;
                }
                String json = (String) data;
                try {
                    JSONObject jb = new JSONObject(json);
                    // Missing fields fall back to -1, so a reply without code is skipped and one
                    // without body scrolls to -1.
                    if (jb.optInt("code", -1) == 0) {
                        fragment.initialCategory = jb.optInt("body", -1);
                        fragment.scrollToCategory(fragment.initialCategory);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and no scroll happens.
                    e.printStackTrace();
                }
            }

        } else if (eventType == 0) {
            if (fragment.selectedCategory < 0) {
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.scrollToCategory(position);
            }
        }
    }
}
