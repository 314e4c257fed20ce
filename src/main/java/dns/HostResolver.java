package dns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps an address the app was pointed at back to the host name it stands for, so host checks
 * (URL.isIreaderHost) judge the name and not the address.
 */
public class HostResolver {

    private static final HostResolver sInstance = new HostResolver();

    private final Map<String, String> mHosts = new ConcurrentHashMap<String, String>();

    public static HostResolver getInstance() {
        return sInstance;
    }

    public void addHost(String address, String host) {
        mHosts.put(address, host);
    }

    public String mapHost(String host) {
        if (host == null) {
            return null;
        }
        String name = mHosts.get(host);
        return name == null ? host : name;
    }
}
