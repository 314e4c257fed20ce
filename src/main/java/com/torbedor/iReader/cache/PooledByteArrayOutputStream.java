package com.torbedor.iReader.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ByteArrayOutputStream that takes its buffers from a ByteArrayPool and gives them back to it.
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {

    /**
     * Default initial internal array size.
     */
    private static final int DEFAULT_BUFFER_SIZE = 256;
    private final ByteArrayPool pool;

    /**
     * Constructs a new stream with the default initial size.
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Constructs a new stream with the given initial size, but no smaller than the default size.
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Requests below the default are raised to it, so size 100 asks the pool for 256 bytes.
        this.buf = this.pool.getBuf(Math.max(size, DEFAULT_BUFFER_SIZE));
    }

    @Override
    public void close() throws IOException {
        // buf becomes null, so the stream must not be written after close.
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    /**
     * Ensures there is enough space in the buf for the given number of additional bytes.
     */
    private void ensureCapacity(int added) {
        // Fast path: the buffer already holds the extra bytes.
        if (count + added <= buf.length) {
            return;
        }

        // The buffer grows to twice the needed size: count 200 plus 100 added asks for 600. The
        // old array goes back to the pool only after its contents are copied.
        byte[] newbuf = pool.getBuf((count + added) * 2);
        System.arraycopy(buf, 0, newbuf, 0, count);
        pool.returnBuf(buf);
        buf = newbuf;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        // Capacity is ensured first, so the parent never grows its array outside the pool.
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
