/*
 * Parses the reply to a load-more request and routes each outcome to a UI runnable. Result 0
 * reports the failure on the list view. Result 5 with msg "OK" and an empty body array ends
 * paging, while a non-empty array is parsed, passed to postAdditionList and added to the loaded
 * count. Every other result 5 path goes to runRefreshOnUi, a null body and parse errors included.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.net.NetCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MoreListResponseCallback implements NetCallback {
    final LoadMoreListener outer;

    MoreListResponseCallback(LoadMoreListener outer) {
        this.outer = outer;
    }

    @Override
    public void onHttpEvent(int flag, Object obj) {
        // LoadMoreErrorRunnable, LoadMoreEmptyRunnable and LoadMoreAppendRunnable each clear
        // isRefreshing when they run.
        if (flag == 0) {
            outer.fragment.runOnUi(new LoadMoreErrorRunnable(this));
        } else if (flag == 5) {
            if (obj == null) {
                outer.fragment.runRefreshOnUi();
            } else {
                String s = (String) obj;
                try {
                    JSONObject e = new JSONObject(s);
                    JSONArray jsonArray = new JSONArray();
                    String msg = e.getString("msg");
                    // msg is compared ignoring case. A missing msg or body key throws and falls
                    // through to the catch.
                    if ("OK".equalsIgnoreCase(msg)) {
                        jsonArray = e.getJSONArray("body");
                        if (jsonArray != null) {
                            if (jsonArray.length() == 0) {
                                outer.fragment.runOnUi(new LoadMoreEmptyRunnable(this));
                            } else {
                                ArrayList<BookItem> items = BookListParser.parseList(jsonArray);
                                if (items != null && items.size() > 0) {
                                    outer.fragment.postAdditionList(items);
                                    outer.fragment.runOnUi(new LoadMoreAppendRunnable(this, items));
                                } else {
                                    outer.fragment.runRefreshOnUi();
                                }
                            }
                        } else {
                            outer.fragment.runRefreshOnUi();
                        }
                    } else {
                        outer.fragment.runRefreshOnUi();
                    }
                } catch (Exception ex) {
                    outer.fragment.runRefreshOnUi();
                }
            }
        }
    }
}
