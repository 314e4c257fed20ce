package net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A blocking POST of bytes (for uploads already on a background thread); gives the answer text. */
public class HttpPoster {

    public String post(String partnerCode, String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(monitor.UploadConfig.getTimeout());
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            if (partnerCode != null) {
                c.setRequestProperty("partner", partnerCode);
            }
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            return buf.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
