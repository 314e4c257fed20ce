package com.torbedor.net;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host to addresses map from the app's dns config: a request to a host in the map goes to its first
 * address, with the host kept in the "Host" header.
 */
public class DnsResolver {

    private static final Map<String, List<InetAddress>> sHosts = new HashMap<String, List<InetAddress>>();

    public static synchronized void setDnsMap(Map<String, List<InetAddress>> map) {
        sHosts.clear();
        if (map != null) {
            sHosts.putAll(map);
        }
    }

    public static void setHosts(Map<String, List<InetAddress>> map) {
        setDnsMap(map);
    }

    public static synchronized InetAddress resolve(String host) {
        List<InetAddress> list = sHosts.get(host);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
