package com.torbedor.iReader.cartoon.ui;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The danmaku of the chapter read (URL_CARTOON_DANMU, per page): those of the pages in view show
 * over the page list while it plays and danmaku is open; delay holds them off for a while. A text
 * written in the editor is sent for the page in view (URL_CARTOON_DANMU_PUBLISH).
 */
class CartoonDanmuHelper {
    final ActivityCartoon activity;
    /** the texts of the chapter loaded, by page (1 = the first) */
    final SparseArray<ArrayList<String>> bullets = new SparseArray<>();
    TextView danmuView;
    int loadedChapter;
    int firstPosition;
    int visibleCount = 1;
    boolean autoPlay = true;
    long delayUntil;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    CartoonDanmuHelper(ActivityCartoon activity) {
        this.activity = activity;
    }

    void attach(ListView list) {
        if (danmuView == null) {
            danmuView = new TextView(activity);
            danmuView.setTextColor(Color.WHITE);
            danmuView.setShadowLayer(2, 1, 1, Color.BLACK);
            ((ViewGroup) list.getParent()).addView(danmuView, 1, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        refresh();
    }

    void setFirstPosition(int position) {
        firstPosition = position;
        refresh();
    }

    void setVisibleCount(int count) {
        visibleCount = count;
        refresh();
    }

    void setAutoPlay(boolean play) {
        autoPlay = play;
        refresh();
    }

    void delay(long millis) {
        delayUntil = System.currentTimeMillis() + millis;
        refresh();
        if (danmuView != null) {
            danmuView.postDelayed(refresher, millis);
        }
    }

    void refresh() {
        if (danmuView == null) {
            return;
        }
        if (activity.danmuOpened && loadedChapter != activity.chapterId) {
            load(activity.chapterId);
        }
        StringBuilder text = new StringBuilder();
        for (int page = firstPosition + 1; page <= firstPosition + Math.max(visibleCount, 1); page++) {
            for (String bullet : bullets.get(page, new ArrayList<String>())) {
                text.append(text.length() > 0 ? "\n" : "").append(bullet);
            }
        }
        danmuView.setText(text);
        boolean show = activity.danmuOpened && autoPlay && System.currentTimeMillis() >= delayUntil && text.length() > 0;
        danmuView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void load(final int chapter) {
        loadedChapter = chapter;
        bullets.clear();
        String url = URL.URL_CARTOON_DANMU + "&bookId=" + activity.cartoonId + "&chapterId=" + chapter;
        PluginRely.getUrlString(false, PluginRely.appendURLParam(url), new AnswerOnUiThread() {
            @Override
            void onAnswer(String data) {
                try {
                    JSONArray list = new JSONObject(data).getJSONObject("body").getJSONArray("list");
                    for (int i = 0; i < list.length() && chapter == loadedChapter; i++) {
                        add(list.getJSONObject(i).getInt("page"), list.getJSONObject(i).getString("content"));
                    }
                } catch (Exception e) {
                    // no danmaku for the chapter
                }
                refresh();
            }
        }, null);
    }

    /** a server answer (event 5), handled on the UI thread */
    private abstract class AnswerOnUiThread implements PluginRely.IPluginHttpListener {
        abstract void onAnswer(String data);

        @Override
        public <T> void onHttpEvent(int eventType, final Object data, Object... args) {
            if (eventType != 5 || data == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onAnswer(String.valueOf(data));
                }
            });
        }
    }

    private void add(int page, String text) {
        if (bullets.get(page) == null) {
            bullets.put(page, new ArrayList<String>());
        }
        bullets.get(page).add(text);
    }

    void sendText(final String content) {
        final int chapter = activity.chapterId;
        final int page = activity.getCurrentPage();
        String body;
        try {
            body = "bookId=" + activity.cartoonId + "&chapterId=" + chapter + "&page=" + page + "&content=" + URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
            return;
        }
        PluginRely.postUrlString(false, PluginRely.appendURLParam(URL.URL_CARTOON_DANMU_PUBLISH), new AnswerOnUiThread() {
            @Override
            void onAnswer(String data) {
                try {
                    if (new JSONObject(data).getInt("code") == 0 && chapter == loadedChapter) {
                        add(page, content);
                        refresh();
                    }
                } catch (Exception e) {
                    // not sent
                }
            }
        }, null, body);
    }
}
