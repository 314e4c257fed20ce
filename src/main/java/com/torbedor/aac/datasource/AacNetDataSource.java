package com.torbedor.aac.datasource;

import com.torbedor.aac.player.AacError;
import com.torbedor.aac.player.EnumError;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The audio file the player's downloader fills. length is the whole file's size (0 or less when
 * not known: the bytes there are all). A read where the file has no bytes yet records a
 * WAIT_NET_DATA error at that offset.
 */
public class AacNetDataSource implements IAacDecodeDataSource {

    private final File mFile;
    private final long mLength;
    private volatile boolean mCancel;
    private volatile AacError mReadAtError;

    public AacNetDataSource(String path, long length) {
        mFile = new File(path);
        mLength = length;
    }

    @Override
    public int readAt(long offset, byte[] buffer, int size) {
        long end = mLength > 0 ? mLength : mFile.length();
        if (mCancel || offset >= end) {
            return -1;
        }
        int n = -1;
        try (RandomAccessFile in = new RandomAccessFile(mFile, "r")) {
            in.seek(offset);
            n = in.read(buffer, 0, (int) Math.min(size, end - offset));
        } catch (IOException e) {
            // no file yet
        }
        if (n <= 0) {
            AacError error = new AacError(EnumError.WAIT_NET_DATA);
            error.mOffset = offset;
            mReadAtError = error;
        }
        return n;
    }

    @Override
    public void cancelRead() {
        mCancel = true;
    }

    @Override
    public AacError getReadAtError() {
        return mReadAtError;
    }

    @Override
    public void notifyPrepareOK() {
        // a file read waits for nothing
    }
}
