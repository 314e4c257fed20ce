/*
 * Retries a failed cloud page load from its error view. Without a network it only shows a toast
 * and leaves the error in place. Otherwise it hides the error, shows a progress indicator chosen
 * by type, and asks the presenter to reload whichever page errorView is.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.widget.SmoothProgressArc;
import com.torbedor.read.school.R;

class RetryLoadClickListener implements View.OnClickListener {
    final CloudFragment fragment;
    final View errorView;
    /**
     * 0 selects the arc progress view plus a click report; any other value uses the material
     * progress bar.
     */
    final int type;
    final View progressView;
    final MaterialProgressBar progressBar;

    RetryLoadClickListener(CloudFragment fragment, View errorView, int type, View progressView, MaterialProgressBar progressBar) {
        this.fragment = fragment;
        this.errorView = errorView;
        this.type = type;
        this.progressView = progressView;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        // -1 means no network connection
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
            APP.showToast(R.string.share_note_network_disconnect_tips);
            return;
        }
        errorView.findViewById(R.id.error).setVisibility(View.GONE);
        if (type == 0) {
            progressView.setVisibility(View.VISIBLE);
            ((SmoothProgressArc) progressView.findViewById(R.id.cloud_data_progress)).setProgress(fragment.randomProgress());
            EventMapData data = new EventMapData();
            data.page_type = "my_book";
            data.page_name = "我的书籍";
            data.page_key = "";
            data.cli_res_type = "load";
            ArrayMap map = new ArrayMap<>();
            map.put("status", "unload");
            data.ext = map;
            Util.clickEvent(data);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startProgressAnim();
        }
        // errorView is compared by identity with the fragment's three pages to pick the load to
        // rerun; any other view gets no reload.
        if (errorView == fragment.albumPage) {
            fragment.mPresenter.loadCloudPage(false);
        } else if (errorView == fragment.shelfPage) {
            fragment.mPresenter.loadCloudTracks();
        } else if (errorView == fragment.recentPage) {
            fragment.mPresenter.onLoadEmpty();
        }
        // Clears the click listener on error_content once the reload has started, so taps there do
        // nothing until a listener is set again.
        errorView.findViewById(R.id.error_content).setOnClickListener(null);
    }
}
