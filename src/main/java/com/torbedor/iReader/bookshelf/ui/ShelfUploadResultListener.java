/*
 * Resets the uploadSendBookData preference to 0 in the temporary preferences when a shelf data
 * upload reports success.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class ShelfUploadResultListener implements HttpEventListener {
    final ActivityBookShelf shelf;

    ShelfUploadResultListener(ActivityBookShelf activityBookShelf) {
        this.shelf = activityBookShelf;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int status, Object data) {
        switch (status) {
            // Status 0 resets the value straight away, with no check of the body.
            case 0:
                SPHelperTemp.getInstance().setInt("uploadSendBookData", 0);
                return;
            // Status 5 carries the response body as a String, and only a JSON object whose code is
            // 0 resets the value. A missing code reads as -1, and a body that is not valid JSON is
            // logged; both leave the value unchanged.
            case 5:
                String result = (String) data;
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.optInt("code", -1) == 0) {
                        SPHelperTemp.getInstance().setInt("uploadSendBookData", 0);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
