/*
 * Static network diagnostics. They read the Wi-Fi IP and DHCP gateway from WifiManager, find the
 * first non-loopback IPv4 address among the network interfaces, read net.* system properties
 * through the getprop command, run ping and capture its output, and check the JVM HTTP proxy
 * properties. On failure the methods return a message string, null, an empty string or false
 * instead of throwing. They share no state, so they can be called in any order.
 */
package com.torbedor.iReader.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.torbedor.iReader.app.Device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetDiagnoseUtils {

    /**
     * Throwing here means the class cannot be instantiated, even through reflection.
     */
    private NetDiagnoseUtils() {
        throw new AssertionError();
    }

    @SuppressLint("DefaultLocale")
    public static String getWifiIpAddress(final Context context) {

        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            // On failure a message string is returned in place of an address, so callers cannot
            // tell the two apart by type.
            return "wifiManager not found";
        }

        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
            wifiInfo = null;
        }
        if (wifiInfo == null) {
            return "wifiInfo not found";
        }

        // The address is an int with the first octet in the lowest byte.
        int ipAddress = wifiInfo.getIpAddress();

        return String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));

    }

    public static String getLocalIpAddress() {
        try {
            // 获取本地设备的所有网络接口
            Enumeration<NetworkInterface> enumerationNi = NetworkInterface.getNetworkInterfaces();
            // Returns the first match in interface enumeration order; null if no interface has a
            // non-loopback IPv4 address or if anything throws.
            while (enumerationNi.hasMoreElements()) {
                NetworkInterface networkInterface = enumerationNi.nextElement();
                // 当前接口的地址
                Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()&&(inetAddress instanceof Inet4Address)) {
                        // ipv4
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }

        } catch (Throwable ex) {
            if (ex != null) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    public static String getGatewayAddress(final Context context) {

        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "wifiManager not found";
        }

        // A null DhcpInfo makes the method return null, unlike a missing WifiManager, which
        // returns a message.
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        String getewayAddress = null;
        if (dhcpInfo != null) {
            int gateway = dhcpInfo.gateway;
            // Decodes the gateway with the same low-byte-first layout as getWifiIpAddress.
            getewayAddress = String.format("%d.%d.%d.%d", (gateway & 0xff), (gateway >> 8 & 0xff),
                    (gateway >> 16 & 0xff), (gateway >> 24 & 0xff));
        }

        return getewayAddress;
    }

    public static String getSystemProperty(final String property) {
        String result = "";
        Process process = null;
        BufferedReader reader = null;
        String line;
        try {
            // "net." is prefixed, so passing "dns1" reads net.dns1.
            process = Runtime.getRuntime().exec("getprop net." + property);
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators and trimmed at the end; on an error the
                // result is whatever was read so far, possibly "".
                result += line;
            }
            reader.close();
            process.waitFor();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // This runs after the try, so the reader is also closed when an exception skipped the
        // close above.
        Util.close(reader);
        result = result.trim();
        return result;
    }

    public static boolean isNetworkUnavailable() {
        // A value of -1 from Device.getNetType counts as no network.
        return Device.getNetType() == -1;
    }

    public static boolean ping(final String ip, final int pingTimes, StringBuffer out) {

        String cmd = "ping " + "-c " + pingTimes + " -w 5 " + ip;

        Runtime runtime = Runtime.getRuntime();
        BufferedReader in = null;
        String line;
        boolean result = false;
        Process process = null;
        try {

            process = runtime.exec(cmd);

            if (process == null) {
                // 执行失败
                appendLine(out, "ping fail:process is null.");
            } else {
                in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Every output line is copied into out before waitFor, so the child cannot block
                // on a full output pipe.
                while ((line = in.readLine()) != null) {
                    appendLine(out, line);
                }

                // Exit code 0 means ping got replies; any other code leaves result false.
                int res = process.waitFor();

                if (res == 0) {
                    // 执行成功
                    appendLine(out, "exec cmd success:" + cmd);
                    result = true;
                } else {
                    // 执行失败
                    appendLine(out, "exec cmd fail.");
                }
                appendLine(out, "exec finished.");
            }

        } catch (Throwable e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

    /**
     * A null buffer is allowed and simply discards the output.
     */
    private static void appendLine(StringBuffer stringBuffer, final String value) {
        if (stringBuffer != null) {
            stringBuffer.append(value + "\n");
        }
    }

    public static boolean isHttpProxySet() {
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            // A missing port defaults to -1, so it counts as no proxy; a non-numeric port throws
            // NumberFormatException, which is logged, and the method returns false.
            if (proxyPort == null) {
                proxyPort = "-1";
            }

            int portValue = Integer.parseInt(proxyPort);

            return !TextUtils.isEmpty(proxyHost) && portValue != -1;
        } catch (Throwable e) {
            LOG.e(e);
        }

        return false;
    }
}
