package com.torbedor.iReader.online.ui;

import android.view.View;

// 标题栏返回键：通知封面监听者返回（事件1）
class CoverNavigationListener implements View.OnClickListener {
    final OnlineCoverView coverView;

    CoverNavigationListener(OnlineCoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onClick(View v) {
        if (coverView.listener != null) {
            coverView.listener.onCoverEvent(coverView, 1, null);
        }
    }
}
