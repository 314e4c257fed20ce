package com.torbedor.iReader.cache;

import java.util.ArrayList;
import java.util.List;

/** Reuses byte buffers: a returned buffer serves the next request it is big enough for. */
public class ByteArrayPool {

    private final List<byte[]> mBuffers = new ArrayList<byte[]>();

    public synchronized byte[] getBuf(int size) {
        for (int i = 0; i < mBuffers.size(); i++) {
            if (mBuffers.get(i).length >= size) {
                return mBuffers.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf != null) {
            mBuffers.add(buf);
        }
    }
}
