/*
 * Opens the online dictionary activity to look up the captured text, choosing the page URL from
 * the clicked view's numeric tag. The URL travels as the "url" extra, and the activity is started
 * with a custom enter animation.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.online.ui.ActivityDictOnline;
import com.torbedor.iReader.plugin.DictPlugin;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class DictLookupClickListener implements View.OnClickListener {
    final BookBrowserFragment fragment;
    final String text;

    DictLookupClickListener(BookBrowserFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Views without a tag are ignored, and the tag must parse as an integer.
        if (v.getTag() == null) return;
        // A null text is looked up as an empty string so that trim and encode can run.
        String queryText = text == null ? "" : text;
        Intent intent = new Intent(fragment.getActivity(), ActivityDictOnline.class);
        int tagIndex = Integer.parseInt(v.getTag().toString());
        if (tagIndex == 5) {
            // Tag 5 uses the dictionary plugin's query URL only when both the plugin and its data
            // are loaded; otherwise it falls back to the same search URL that tag 3 uses.
            if (fragment.dictPlugin != null && fragment.dictPlugin.getDictData() != null) {
                BEvent.event("youdao_inquiry");
                intent.putExtra("url", DictPlugin.getQueryUrl(queryText));
            } else {
                BEvent.event("baike_inquiry");
                String url = String.format("http://wapbaike.baidu.com/search/word?word=%s&pic=1&enc=utf8", Uri.encode(queryText.trim()));
                intent.putExtra("url", url);
            }
        } else if (tagIndex == 4) {
            // The trimmed text is URL-encoded before it is appended, so spaces and non-ASCII
            // characters survive in the path.
            String url = "http://wap.iciba.com/cword/" + Uri.encode(queryText.trim());
            intent.putExtra("url", url);
        } else if (tagIndex == 3) {
            BEvent.event("baike_inquiry");
            String url = String.format("http://wapbaike.baidu.com/search/word?word=%s&pic=1&enc=utf8", Uri.encode(queryText.trim()));
            intent.putExtra("url", url);
        }
        fragment.startActivity(intent);
        Util.overridePendingTransition(fragment.getActivity(), R.anim.options_panel_enter, 0);
    }
}
