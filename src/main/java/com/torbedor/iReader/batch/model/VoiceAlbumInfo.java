package com.torbedor.iReader.batch.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A downloaded audio album (its info file, parsed by fastjson), with the count and size of its
 * downloaded chapters; newest first.
 */
public class VoiceAlbumInfo extends DownloadData<VoiceAlbumInfo> implements Serializable, Comparable<VoiceAlbumInfo> {

    @JSONField(name = "albumId")
    public int mVoiceAlbumId;
    @JSONField(name = "name")
    public String mAlbumName;
    @JSONField(name = "type")
    public String mAlbumType;
    public int count;
    public long storageSpace;
    public long timeStamp;

    @Override
    public String getBookName() {
        return mAlbumName;
    }

    @Override
    public String getBookId() {
        return String.valueOf(mVoiceAlbumId);
    }

    @Override
    public int getChapterId() {
        return 0;
    }

    @Override
    public String getChapterName() {
        return "";
    }

    @Override
    public int getType() {
        return mAlbumType == null ? 27 : Integer.parseInt(mAlbumType);
    }

    @Override
    public boolean checkEquals(String bookId, int chapterId) {
        return getBookId().equals(bookId);
    }

    @Override
    public boolean checkEquals(VoiceAlbumInfo o) {
        return o != null && o.mVoiceAlbumId == mVoiceAlbumId;
    }

    @Override
    public int compareTo(VoiceAlbumInfo o) {
        return Long.compare(o.timeStamp, timeStamp);
    }
}
