/*
 * Reports analytics for the play-trends widget on the reading page. The exposure event is sent
 * once per fragment, guarded by the fragment's playTrendsExposed flag. The click event is sent
 * every time play is tapped.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;

import java.util.Map;

class PlayTrendsListener implements PlayTrendsView.OnPlayTrendsListener {
    final DelayedMenuOpen host;

    PlayTrendsListener(DelayedMenuOpen delayedMenuOpen) {
        this.host = delayedMenuOpen;
    }

    @Override
    public void onExpose() {
        if (!this.host.fragment.playTrendsExposed) {
            Map<String, String> params = new ArrayMap<>();
            params.put("page_type", "reading");
            params.put("page_key", this.host.fragment.getBookIdText());
            params.put("cli_res_type", "expose");
            params.put("block_type", "fn_play");
            BEvent.showEvent(params, true, null);
            // The flag is set only after the event is sent, so later onExpose calls send nothing
            // while it stays true.
            this.host.fragment.playTrendsExposed = true;
        }
    }

    @Override
    public void onClickPlay() {
        // Unlike exposure, clicks are not deduplicated, and cli_res_type is fn_play here instead
        // of expose.
        Map<String, String> params = new ArrayMap<>();
        params.put("page_type", "reading");
        params.put("page_key", this.host.fragment.getBookIdText());
        params.put("cli_res_type", "fn_play");
        BEvent.clickEvent(params, true, null);
    }
}
