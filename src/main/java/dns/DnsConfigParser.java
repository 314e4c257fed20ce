package dns;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dns config {"hosts": {"<host>": ["<ip>", ...]}}: each host with its addresses (ip literals
 * only, nothing is looked up). Null when the config has no hosts; with ipv4Only v6 addresses are left out.
 */
public class DnsConfigParser {

    public static ConcurrentHashMap<String, List<InetAddress>> parse(JSONObject config, boolean ipv4Only) {
        JSONObject hosts = config.optJSONObject("hosts");
        if (hosts == null) {
            return null;
        }
        ConcurrentHashMap<String, List<InetAddress>> map = new ConcurrentHashMap<String, List<InetAddress>>();
        Iterator<String> keys = hosts.keys();
        while (keys.hasNext()) {
            String host = keys.next();
            JSONArray ips = hosts.optJSONArray(host);
            List<InetAddress> list = new ArrayList<InetAddress>();
            for (int i = 0; ips != null && i < ips.length(); i++) {
                String ip = ips.optString(i);
                if (!ip.matches("[0-9a-fA-F:.]+") || (ipv4Only && ip.contains(":"))) {
                    continue;
                }
                try {
                    list.add(InetAddress.getByName(ip));
                } catch (Exception e) {
                    // not an address
                }
            }
            if (!list.isEmpty()) {
                map.put(host, list);
            }
        }
        return map;
    }
}
