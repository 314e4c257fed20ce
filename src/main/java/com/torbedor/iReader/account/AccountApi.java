package com.torbedor.iReader.account;

import com.torbedor.iReader.app.URL;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 同步的开放授权请求：以当前账号为应用 appId 生成授权 token（在工作线程调用）
 */
public class AccountApi {

    /**
     * @return 授权 token，失败为 null
     */
    public String login(String account, String password, String appId) {
        Map<String, String> params = new TreeMap<>();
        params.put("usr", account == null ? "" : account);
        params.put("password", password == null ? "" : password);
        params.put("appId", appId == null ? "" : appId);
        params.put("token", Account.getInstance().getUserKen());
        AccountInitializer.addCommonParams(params);
        HttpURLConnection c = null;
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            c = (HttpURLConnection) new java.net.URL(URL.appendURLParamNoSign(URL.URL_ACCOUNT_AUTHOPEN_CODE)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(sb.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(buf.toString("UTF-8"));
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            JSONObject body = json.optJSONObject("body");
            return body == null ? null : body.optString("token", null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
