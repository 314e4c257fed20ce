/*
 * Parses a page of book items for a BookMessageReq request and reports the outcome to its
 * activity. Result 0 queues an adapter reset on the UI thread. Result 5 with msg "OK" queues an
 * empty-list runnable for an empty body array, or hands the parsed items to postAdditionList and
 * queues an adapter update. Every other result 5 path calls showLoadFailed, parse errors included.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.net.NetCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailListResponseCallback implements NetCallback {
    final BookMessageReq outer;

    DetailListResponseCallback(BookMessageReq outer) {
        this.outer = outer;
    }

    @Override
    public void onHttpEvent(int flag, Object obj) {
        if (flag == 0) {
            outer.activity.runOnUiThread(new AdapterResetRunnable(this));
        } else if (flag == 5) {
            if (obj == null) {
                outer.activity.showLoadFailed();
            } else {
                String s = (String) obj;
                try {
                    JSONObject e = new JSONObject(s);
                    JSONArray jsonArray = new JSONArray();
                    String msg = e.getString("msg");
                    // msg is compared ignoring case, so "ok" also counts. A missing msg or body
                    // key throws and lands in the catch.
                    if ("OK".equalsIgnoreCase(msg)) {
                        jsonArray = e.getJSONArray("body");
                        if (jsonArray != null) {
                            if (jsonArray.length() == 0) {
                                outer.activity.runOnUiThread(new ListEmptyRunnable(this));
                            } else {
                                // A non-empty body that parses to no items is treated as a
                                // failure.
                                ArrayList<BookItem> items = BookListParser.parseList(jsonArray);
                                if (items != null && items.size() > 0) {
                                    outer.activity.postAdditionList(items);
                                    outer.activity.runOnUiThread(new AdapterUpdateRunnable(this, items));
                                } else {
                                    outer.activity.showLoadFailed();
                                }
                            }
                        } else {
                            outer.activity.showLoadFailed();
                        }
                    } else {
                        outer.activity.showLoadFailed();
                    }
                } catch (Exception ex) {
                    outer.activity.showLoadFailed();
                }
            }
        }
    }

}
