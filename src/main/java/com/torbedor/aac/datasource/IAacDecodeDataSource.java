package com.torbedor.aac.datasource;

import com.torbedor.aac.player.AacError;

/**
 * Bytes the decoder reads by offset. A read that finds no bytes where the source should have some
 * records a read error holding the offset to fetch again from.
 */
public interface IAacDecodeDataSource {

    /** up to size bytes at offset into buffer; -1 at the end, once cancelled or on a read error */
    int readAt(long offset, byte[] buffer, int size);

    void cancelRead();

    AacError getReadAtError();

    void notifyPrepareOK();
}
