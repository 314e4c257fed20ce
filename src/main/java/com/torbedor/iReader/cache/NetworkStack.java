package com.torbedor.iReader.cache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the bytes at a url (HttpURLConnection). */
class NetworkStack {

    private final ByteArrayPool mPool = new ByteArrayPool();

    byte[] performRequest(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("http status " + code);
            }
            InputStream in = c.getInputStream();
            PooledByteArrayOutputStream out = new PooledByteArrayOutputStream(mPool, c.getContentLength());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();
            out.close();
            return data;
        } finally {
            c.disconnect();
        }
    }
}
