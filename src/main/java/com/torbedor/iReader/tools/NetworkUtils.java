/*
 * Sorts the active connection into one of the NET_* codes and maps those codes to display strings.
 * getNetworkType first asks ConnectivityManager for the active network. For mobile data it reads
 * the preferred APN's "user" column to detect the ctwap or ctnet prefixes. If that gives no
 * answer, it falls back to comparing the NetworkInfo extra info with the CM and UNI APN names.
 * Each carrier type then splits three ways through is3GNetwork and isLteNetwork.
 * getNetworkTypeName and isWifi build on getNetworkType, while isNetworkConnected uses the
 * application context and checks every network.
 */
package com.torbedor.iReader.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * 网络检查类
 */
public class NetworkUtils {
    /**
     * Codes are consecutive from 0x00 to 0x17; getNetworkTypeName maps WIFI and the eighteen
     * carrier codes to fixed indices of the diagnose_net_type array.
     */
    public static final int NET_NONE = 0x00; // 网络不可用
    public static final int NET_MOBILE_1 = 0x01;
    public static final int NET_MOBILE_2 = 0x02;
    public static final int NET_MOBILE_3 = 0x03;
    public static final int NET_WIFI = 0x04; // wifi
    public static final int NET_CT_WAP_3G = 0x05; // 电信wap用户
    public static final int NET_CT_NET_3G = 0x06; // 电信net用户
    public static final int NET_CT_WAP_2G = 0x07; // 电信wap用户
    public static final int NET_CT_NET_2G = 0x08; // 电信net用户
    public static final int NET_CT_WAP = 0x09; // 电信wap用户
    public static final int NET_CT_NET = 0x0a; // 电信net用户
    public static final int NET_CM_WAP_3G = 0x0b; // 移动联通wap用户
    public static final int NET_CM_NET_3G = 0x0c; // 移动联通net用户
    public static final int NET_CM_WAP_2G = 0x0d; // 移动联通wap用户
    public static final int NET_CM_NET_2G = 0x0e; // 移动联通net用户
    public static final int NET_CM_WAP = 0x0f; // 移动联通wap用户
    public static final int NET_CM_NET = 0x10; // 移动联通net用户
    public static final int NET_UNI_WAP_3G = 0x11; // 联通wap用户
    public static final int NET_UNI_NET_3G = 0x12; // 联通net用户
    public static final int NET_UNI_WAP_2G = 0x13; // 联通wap用户
    public static final int NET_UNI_NET_2G = 0x14; // 联通net用户
    public static final int NET_UNI_WAP = 0x15; // 联通wap用户
    public static final int NET_UNI_NET = 0x16; // 联通net用户
    public static final int NET_UNKNOWN = 0x17; // 未知

    public static final String APN_CMWAP = "cmwap"; // CM WAP
    public static final String APN_CMNET = "cmnet"; // CM NET
    public static final String APN_3GWAP = "3gwap"; // UNI WAP
    public static final String APN_3GNET = "3gnet"; // UNI NET
    public static final String APN_UNIWAP = "uniwap"; // UNI WAP
    public static final String APN_UNINET = "uninet"; // UNI NET
    public static final String APN_CTWAP = "ctwap"; // TEL WAP
    public static final String APN_CTNET = "ctnet"; // TEL NET
    public static final String APN_V = "v";

    /**
     * Content URI of the preferred APN row, queried only for its "user" column.
     */
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    public NetworkUtils() {
    }

    /**
     * 获取当前网络类型名称
     */
    public static String getNetworkTypeName(Context ctx) {
        // A null context gives null here, while getNetworkType gives NET_UNKNOWN.
        if (ctx == null) {
            return null;
        }
        // The array needs at least 20 entries: index 0 for Wi-Fi, 1 to 18 for the carrier codes
        // and 19 for everything else.
        String[] strs = APP.getResources().getStringArray(R.array.diagnose_net_type);
        int type = getNetworkType(ctx);
        switch (type) {
            case NET_CM_NET:
                return strs[1];
            case NET_CM_NET_2G:
                return strs[2];
            case NET_CM_NET_3G:
                return strs[3];
            case NET_CM_WAP:
                return strs[4];
            case NET_CM_WAP_2G:
                return strs[5];
            case NET_CM_WAP_3G:
                return strs[6];
            case NET_CT_NET:
                return strs[7];
            case NET_CT_NET_2G:
                return strs[8];
            case NET_CT_NET_3G:
                return strs[9];
            case NET_CT_WAP:
                return strs[10];
            case NET_CT_WAP_2G:
                return strs[11];
            case NET_CT_WAP_3G:
                return strs[12];
            case NET_UNI_NET:
                return strs[13];
            case NET_UNI_NET_2G:
                return strs[14];
            case NET_UNI_NET_3G:
                return strs[15];
            case NET_UNI_WAP:
                return strs[16];
            case NET_UNI_WAP_2G:
                return strs[17];
            case NET_UNI_WAP_3G:
                return strs[18];
            case NET_WIFI:
                return strs[0];
        }
        // NET_NONE, NET_UNKNOWN and the NET_MOBILE_* codes have no case and land here.
        return strs[19];
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型常量，如 NET_NONE、NET_WIFI、NET_UNKNOWN
     */
    public static int getNetworkType(Context ctx) {
        // NET_UNKNOWN is what comes back for a null context, a missing service, a mobile APN that
        // matches nothing, or a transport other than Wi-Fi or mobile.
        int netType = NET_UNKNOWN;
        if (ctx == null) {
            return netType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not available, gives NET_NONE before the type is
        // examined.
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return NET_NONE;
        }
        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NET_WIFI;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Computed once before the APN lookup; isLteNetwork is consulted only when this is
            // true, because LTE also counts as 3G.
            boolean is3G = is3GNetwork(ctx);
            Cursor c = null;
            try {
                c = ctx.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                if (c != null) {
                    // The return value of moveToFirst is ignored; on an empty cursor or a missing
                    // "user" column getString throws, and the catch below turns that into the
                    // extra-info fallback.
                    c.moveToFirst();
                    String user = c.getString(c.getColumnIndex("user"));
                    if (!TextUtils.isEmpty(user)) {
                        // Matching is by prefix, so a user value that only begins with ctwap still
                        // counts.
                        if (user.startsWith(APN_CTWAP)) {
                            // Example: ctwap on LTE gives is3G true and LTE true, so
                            // NET_CT_WAP_3G; on EVDO_A it gives is3G true and LTE false, so
                            // NET_CT_WAP_2G; on CDMA is3G is false, so NET_CT_WAP.
                            if (is3G) {
                                if (isLteNetwork(ctx)) {
                                    netType = NET_CT_WAP_3G;
                                } else {
                                    netType = NET_CT_WAP_2G;
                                }
                            } else {
                                netType = NET_CT_WAP;
                            }
                            // Returning here skips the extra-info check; the finally block still
                            // closes the cursor.
                            return netType;
                        } else if (user.startsWith(APN_CTNET)) {
                            if (is3G) {
                                if (isLteNetwork(ctx)) {
                                    netType = NET_CT_NET_3G;
                                } else {
                                    netType = NET_CT_NET_2G;
                                }
                            } else {
                                netType = NET_CT_NET;
                            }
                            return netType;
                        }
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged, and classification continues with the extra info.
                LOG.e("query CT fail" + e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // Unlike the CT check, this one lowercases the extra info and needs an exact match
            // with the APN names.
            String lowerName = activeNetInfo.getExtraInfo();
            if (lowerName != null) {
                lowerName = lowerName.toLowerCase();
                // A name that matches none of the branches leaves netType at NET_UNKNOWN.
                if (lowerName.equals(APN_CMWAP)) {
                    if (is3G) {
                        if (isLteNetwork(ctx)) {
                            netType = NET_CM_WAP_3G;
                        } else {
                            netType = NET_CM_WAP_2G;
                        }
                    } else {
                        netType = NET_CM_WAP;
                    }
                } else if (lowerName.equals(APN_CMNET)) {
                    if (is3G) {
                        if (isLteNetwork(ctx)) {
                            netType = NET_CM_NET_3G;
                        } else {
                            netType = NET_CM_NET_2G;
                        }
                    } else {
                        netType = NET_CM_NET;
                    }
                } else if (lowerName.equals(APN_3GNET) || lowerName.equals(APN_UNINET)) {
                    if (is3G) {
                        if (isLteNetwork(ctx)) {
                            netType = NET_UNI_NET_3G;
                        } else {
                            netType = NET_UNI_NET_2G;
                        }
                    } else {
                        netType = NET_UNI_NET;
                    }
                } else if (lowerName.equals(APN_3GWAP) || lowerName.equals(APN_UNIWAP)) {
                    if (is3G) {
                        if (isLteNetwork(ctx)) {
                            netType = NET_UNI_WAP_3G;
                        } else {
                            netType = NET_UNI_WAP_2G;
                        }
                    } else {
                        netType = NET_UNI_WAP;
                    }
                }
            }
        }
        return netType;
    }

    /**
     * 检查当前网络是否为3G网络
     */
    public static boolean is3GNetwork(Context ctx) {
        if (ctx == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        // UMTS, the EVDO variants, the HSPA family, LTE, EHRPD and TD_SCDMA return true; GPRS,
        // EDGE, CDMA, IDEN, UNKNOWN and any unlisted type return false.
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return true;
            default:
                return false;
        }
    }

    /**
     * 检查网络是否为第4代网络
     */
    public static boolean isLteNetwork(Context ctx) {
        if (ctx == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only NETWORK_TYPE_LTE counts; every other type, including the 3G ones, gives false.
        if (manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
            return true;
        }
        return false;
    }

    /**
     * 是否是wifi网络
     */
    public static boolean isWifi(Context context) {
        // This runs the full getNetworkType classification, including the APN query on mobile,
        // just to compare the result with NET_WIFI.
        int type = getNetworkType(context);
        return type == NET_WIFI;
    }

    /**
     * 检查当前网络是否连接
     */
    public static boolean isNetworkConnected() {
        // Uses the application context instead of a parameter, and returns true if any network is
        // CONNECTED, not only the active one.
        ConnectivityManager connectivity = (ConnectivityManager) APP.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }

        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
