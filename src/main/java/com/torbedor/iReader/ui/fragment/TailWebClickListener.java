package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.plugin.PluginRely;

class TailWebClickListener implements View.OnClickListener {

    final BookTailFragment host;

    TailWebClickListener(BookTailFragment host) {
        this.host = host;
    }


    @Override
    public void onClick(View v) {
        host.mPresenter.reportPracticeClick();
        // The click is reported before the tail URL opens with app parameters appended.
        PluginRely.startWebFragment(host, PluginRely.appendURLParam(host.mPresenter.tailInfo.url));
    }
}
