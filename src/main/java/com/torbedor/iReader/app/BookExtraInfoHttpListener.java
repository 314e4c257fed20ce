/*
 * Parses a book extra-info HTTP response into BookExtraInfo records and stores them in one
 * DBAdapter batch; only events of type 5 are handled, and all others are ignored.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.plugin.search.BookExtraInfo;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class BookExtraInfoHttpListener implements HttpEventListener {
    @Override
    public void onHttpEvent(HttpEvent event, int type, Object obj) {
        if (type == 5) {
            try {
                String result = (String) obj;
                if (StringUtil.isEmpty(result)) {
                    return;
                }
                JSONObject object = new JSONObject(result);
                // optInt yields 0 when code is absent, so a response without a code is treated
                // like code 0.
                int code = object.optInt("code");
                if (code == 0) {
                    ArrayList<BookExtraInfo> tempList = new ArrayList<BookExtraInfo>();
                    // A missing data array throws and is caught below, so nothing is written.
                    JSONArray array = object.getJSONArray("data");

                    int length = array.length();

                    for (int i = 0; i < length; i++) {
                        JSONObject item = array.getJSONObject(i);
                        // Missing fields fall back to 0 for ids and an empty string for text.
                        int id = item.optInt("bookId");
                        String name = item.optString("bookName");
                        int pid = item.optInt("publisherId");
                        String pName = item.optString("publisher");
                        int cId = item.optInt("categoryId");
                        String cName = item.optString("categoryName");
                        String author = item.optString("author");
                        BookExtraInfo info = new BookExtraInfo(id, name, pid, pName, cId, cName, author);
                        tempList.add(info);
                    }

                    // The batch is written only after every item parses, so one bad item drops the
                    // whole batch; an empty array still sends an empty list.
                    DBAdapter.getInstance().batchExtraTable(tempList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
