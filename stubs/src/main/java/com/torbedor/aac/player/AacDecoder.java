// Stand-in for the native AAC decoder of the audio engine (libtingReader): prepares by reading its source through to the end; decodes nothing (AacPlayer's MediaPlayer plays the file).
package com.torbedor.aac.player;

import com.torbedor.aac.datasource.IAacDecodeDataSource;

public class AacDecoder {

    private IAacDecodeDataSource mDataSource;

    public void setDataSource(IAacDecodeDataSource dataSource) {
        mDataSource = dataSource;
    }

    /** true when the source gave bytes up to its end without a read error */
    public boolean prepareDataSource() {
        byte[] buffer = new byte[64 * 1024];
        long offset = 0;
        int n;
        while ((n = mDataSource.readAt(offset, buffer, buffer.length)) > 0) {
            offset += n;
        }
        return offset > 0 && mDataSource.getReadAtError() == null;
    }
}
