/*
 * Handles the HTTP reply that describes a book to download. Event 0 shows a network error toast
 * and finishes the activity. Event 5 parses the reply, stores the file id as the activity's
 * bookId, builds the local file path, and posts TxtDownloadViewRunnable with that path and the
 * reply's command object. Other events, and event 5 with null data, are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class TxtDownloadHttpListener implements HttpEventListener {
    final Activity_BookBrowser_TXT activity;
    final String name;

    TxtDownloadHttpListener(Activity_BookBrowser_TXT activity, String str) {
        this.activity = activity;
        this.name = str;
    }

    @Override
    public void onHttpEvent(HttpEvent httpEvent, int what, Object data) {
        switch (what) {
            case 0:
                APP.showToast(APP.getString(R.string.online_net_error_tip));
                this.activity.finish();
                return;
            case 5:
                if (data != null) {
                    try {
                        // getJSONObject throws when command or Data is missing. A missing
                        // DownloadInfo makes optJSONObject return null, so the next line throws.
                        // Both cases reach the catch below.
                        JSONObject jSONObject = new JSONObject((String) data).getJSONObject("command");
                        JSONObject jSONObject2 = jSONObject.getJSONObject("Data");
                        JSONObject optJSONObject = jSONObject2.optJSONObject("DownloadInfo");
                        this.activity.bookId = optJSONObject.optInt("FileId");
                        String realSerializedepubBookName = PATH.getRealSerializedepubBookName(optJSONObject.optString("FileName"));
                        // The final path is the book-id directory followed by the mapped file
                        // name.
                        realSerializedepubBookName = PATH.getSerializedEpubBookDir(this.activity.bookId) + realSerializedepubBookName;
                        JSONObject jSONObject3 = jSONObject2.optJSONObject("bookCatalog");
                        if (jSONObject3 != null) {
                            // bookCatalog is nested inside the command object passed on below, so
                            // this flag travels with it.
                            jSONObject3.put("notToast", true);
                        }
                        this.activity.getHandler().post(new TxtDownloadViewRunnable(this, realSerializedepubBookName, jSONObject));
                        return;
                    } catch (Exception e) {
                        APP.showToast(APP.getString(R.string.online_net_error_tip));
                        this.activity.finish();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
