package com.torbedor.iReader.ui.view.bookCityWindow;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Answer to the recommend request: {"code":0,"body":{"title","subTitle","type","books":[{"bookId",
 * "bookName","coverUrl","author"}]}}; the window is built from it on the main thread.
 */
class AddBookWindowDataListener implements HttpEventListener {

    final AddBookWindow window;

    AddBookWindowDataListener(AddBookWindow window) {
        this.window = window;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object param) {
        if (eventType != 5) {
            return;
        }
        try {
            JSONObject json = new JSONObject((String) param);
            if (json.optInt("code", -1) != 0) {
                return;
            }
            JSONObject body = json.getJSONObject("body");
            final AddBookWindowData data = new AddBookWindowData();
            data.title = body.optString("title");
            data.subTitle = body.optString("subTitle");
            data.type = body.optString("type");
            data.books = new ArrayList<>();
            JSONArray books = body.optJSONArray("books");
            for (int i = 0; books != null && i < books.length() && i < 3; i++) {
                JSONObject book = books.getJSONObject(i);
                AddBookWindowData.AddBookItem item = new AddBookWindowData.AddBookItem();
                item.bookId = book.optInt("bookId");
                item.bookName = book.optString("bookName");
                item.coverUrl = book.optString("coverUrl");
                item.author = book.optString("author");
                data.books.add(item);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    window.fillWindow(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
