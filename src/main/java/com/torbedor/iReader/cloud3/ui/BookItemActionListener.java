package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.cloud3.vo.Album;
import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.iReader.cloud3.vo.CloudRecommendData;

/**
 * 点了“有声”页的专辑：打开播放页；点了“预订”页的书：载入该书
 */
class BookItemActionListener implements CloudListAdapter.OnItemActionListener {

    final CloudFragment fragment;

    BookItemActionListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(View view, CloudBookEditItem item) {
        if (item instanceof Album) {
            fragment.mPresenter.startClubPlayer(((Album) item).type, ((Album) item).id);
        } else if (item instanceof CloudRecommendData.CloudRecommendItem) {
            fragment.mPresenter.loadRecommendItem((CloudRecommendData.CloudRecommendItem) item);
        }
    }
}
