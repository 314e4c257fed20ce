package server;

import com.torbedor.iReader.app.URL;

/** The log server's base, ending with "/". */
public class ServerAddress {

    public static String getBaseUrl() {
        return URL.URL_LOG_BASE + "/";
    }
}
