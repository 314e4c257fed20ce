/*
 * Opens a web translation page for the word held by a dictionary listener when its view is
 * clicked. The language pair flips on the window's isChineseText flag, the word is URL-encoded
 * into the page fragment, and the page opens over the current activity with an entry animation.
 */
package com.torbedor.iReader.ui.window;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class BaiduTranslateClickListener implements View.OnClickListener {
    final WindowReadHighlight.DictTranslateWordListener listener;

    BaiduTranslateClickListener(WindowReadHighlight.DictTranslateWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.openBaiduTranslate();
    }

    private void openBaiduTranslate() {
        // Chinese text translates zh to en; any other text translates en to zh.
        String from = this.listener.window.isChineseText ? "zh" : "en";
        String to = this.listener.window.isChineseText ? "en" : "zh";
        // The raw word stays as the fallback if UTF-8 encoding throws.
        String encodedWord = this.listener.word;
        try {
            encodedWord = URLEncoder.encode(this.listener.word, "utf-8");
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The word good in non-Chinese text gives the fragment en/zh/good.
        String path = from + "/" + to + "/" + encodedWord;
        String url = "https://fanyi.baidu.com/#" + path;
        Bundle extras = new Bundle();
        extras.putBoolean("hideRightIcon", true);
        OnlineLauncher.openUrlWithExtras(PluginRely.getCurrActivity(), url, false, extras);
        Util.overridePendingTransition(PluginRely.getCurrActivity(), R.anim.options_panel_enter, 0);
    }
}
