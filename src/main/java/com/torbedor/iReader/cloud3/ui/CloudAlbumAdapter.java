package com.torbedor.iReader.cloud3.ui;

import android.content.Context;

import com.torbedor.iReader.cloud3.vo.Album;
import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;

/**
 * “有声”页：专辑名和主播
 */
class CloudAlbumAdapter extends CloudListAdapter {

    CloudAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(CloudBookEditItem item) {
        Album album = (Album) item;
        return album.name + (album.author == null || album.author.isEmpty() ? "" : " / " + album.author);
    }
}
