package app.util;

import com.torbedor.iReader.tools.Util;

import java.util.Map;

/** Adds parameters (url-encoded) to a url. */
public class UrlBuilder {

    public static String appendParams(String url, Map<String, String> params) {
        return Util.pinUrlParam(url, Util.getUrledParamStr(params));
    }
}
