// Stand-in for the DRM data source of the native audio engine (libtingReader): passes the bytes of its source through undecrypted.
package com.torbedor.aac.datasource;

import com.torbedor.aac.player.AacError;

public class AacDrmDataSource implements IAacDecodeDataSource {

    private final IAacDecodeDataSource mSrc;

    public AacDrmDataSource(IAacDecodeDataSource src) {
        mSrc = src;
    }

    public IAacDecodeDataSource getSrcDataSource() {
        return mSrc;
    }

    @Override
    public int readAt(long offset, byte[] buffer, int size) {
        return mSrc.readAt(offset, buffer, size);
    }

    @Override
    public void cancelRead() {
        mSrc.cancelRead();
    }

    @Override
    public AacError getReadAtError() {
        return mSrc.getReadAtError();
    }

    @Override
    public void notifyPrepareOK() {
        mSrc.notifyPrepareOK();
    }
}
