package http.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** Header checks of kept answers: gzip and charset. */
class CacheUtils {

    static String header(Map<String, String> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    static boolean isGzip(Map<String, String> headers) {
        String enc = header(headers, "Content-Encoding");
        return enc != null && enc.toLowerCase().contains("gzip");
    }

    static byte[] unGzip(byte[] data) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return data;
        }
    }

    static String getCharset(Map<String, String> headers) {
        String type = header(headers, "Content-Type");
        if (type != null) {
            int i = type.toLowerCase().indexOf("charset=");
            if (i >= 0) {
                return type.substring(i + 8).trim();
            }
        }
        return "UTF-8";
    }
}
