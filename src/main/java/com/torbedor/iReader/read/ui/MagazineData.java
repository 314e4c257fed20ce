package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The issues of a magazine, as the server lists them. */
public class MagazineData {
    /** An issue: its id, the book it is, its name and cover. */
    public static class MagazineItem {
        public String id;
        public String bookId;
        public String name;
        public String iconUrl;
        /** Added to the list from a later page. */
        public boolean appended;
        /** Name of the downloaded file (without ".epub"). */
        public String fileName;
        /** Not opened yet since it appeared. */
        public boolean isNew;
    }

    public interface MagazineLoadListener {
        void onLoaded(String msg, int state, MagazineItem item, ArrayList<MagazineItem> items, boolean isClearList,
                      String bookId, boolean hasNext);
    }

    /** Loads the magazine's own data (info) and the pages of its issue list. */
    public static class MagazineLoader {
        private MagazineLoadListener mInfoListener;
        private MagazineLoadListener mListListener;
        private int mMagazineId;

        public void setInfoListener(MagazineLoadListener listener) {
            mInfoListener = listener;
        }

        public void setListListener(MagazineLoadListener listener) {
            mListListener = listener;
        }

        public void requestInfo(int magazineId) {
            mMagazineId = magazineId;
            load(URL.URL_MAGAZINE_ORDER + "?Act=magazineInfo&id=" + magazineId, mInfoListener, true);
        }

        /** The issues older than the one given (0: from the newest). */
        public void requestList(int magazineId, int fromId) {
            mMagazineId = magazineId;
            load(URL.URL_MAGAZINE_ORDER + "?Act=magazineList&id=" + magazineId + "&from=" + fromId, mListListener, fromId == 0);
        }

        public void refresh() {
            requestList(mMagazineId, 0);
        }

        private static void load(String url, final MagazineLoadListener listener, final boolean clear) {
            HttpTask task = new HttpTask();
            task.setListener(new HttpEventListener() {
                @Override
                public void onHttpEvent(HttpEvent event, int type, Object data) {
                    if (listener == null || (type != 5 && type != 0)) {
                        return;
                    }
                    ArrayList<MagazineItem> items = new ArrayList<>();
                    MagazineItem first = null;
                    boolean hasNext = false;
                    try {
                        JSONObject body = new JSONObject(String.valueOf(data)).optJSONObject("body");
                        JSONArray list = body == null ? null : body.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject o = list.getJSONObject(i);
                            MagazineItem item = new MagazineItem();
                            item.id = o.optString("id");
                            item.bookId = o.optString("bookId");
                            item.name = o.optString("name");
                            item.iconUrl = o.optString("icon");
                            items.add(item);
                        }
                        first = items.isEmpty() ? null : items.get(0);
                        hasNext = body != null && body.optBoolean("hasNext");
                    } catch (Exception e) {
                        // not a list: an empty page
                    }
                    listener.onLoaded(type == 5 ? "" : String.valueOf(data), type == 5 ? 0 : -1, first, items, clear,
                            first == null ? "" : first.bookId, hasNext);
                }
            });
            task.getUrlString(URL.appendURLParam(url));
        }
    }
}
