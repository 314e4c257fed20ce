/*
 * Holds the "my tab" page data that fastjson builds from the response body, grouped into user
 * info, account, voucher, reading and VIP sections. The URL fields in the sections start with
 * constants built on PluginRely.URL_BASE_PHP, so they keep those values when the JSON does not set
 * them. UserInfo also turns raw counts and durations into display strings capped at 999.
 */
package com.torbedor.iReader.mine;

import com.torbedor.iReader.plugin.PluginRely;

import java.io.Serializable;

public class MineData implements Serializable {
    public static final String URL_VIP_K12 = PluginRely.URL_BASE_PHP + "/zytc/public/index.php?ca=Vip.Index&source=client&projectSource=zybook3";
    public static final String URL_RECHARGE = PluginRely.URL_BASE_PHP + "/zytc/public/index.php?ca=Recharge.Index";
    public static final String URL_ACCOUNT = PluginRely.URL_BASE_PHP + "/zybook3/app/app.php?ca=User.Assets";
    public static final String URL_LIPIN = PluginRely.URL_BASE_PHP + "/zybook3/app/app.php?ca=User_GiftCenter.Index";

    public UserInfo userInfo;
    public Account account;
    public Voucher voucher;
    public Read read;
    public VIP vip;

    public MineData() {
    }

    /**
     * Account, VIP, Voucher and Read are non-static inner classes, so each instance needs an
     * enclosing MineData instance to exist.
     */
    public class Account implements Serializable {
        public String rechargeUrl = URL_RECHARGE;
        public String url = URL_ACCOUNT;
        public String title;
        public int voucher;
        public int balance;

        public Account() {
        }
    }

    public class VIP {
        public String url = URL_VIP_K12;
        public String title;
        public String expireTime;

        public VIP() {
        }
    }

    public class Voucher {
        public String url = URL_LIPIN;
        public String title;
        public String desc;
        public boolean isShow;

        public Voucher() {
        }
    }

    public class Read implements Serializable {
        public String title;
        public int readBook;

        public Read() {
        }
    }

    public class UserInfo {
        public String nick;
        public String avatar;
        public String rank;
        public boolean isAuthor;
        public int myBook;
        public int roleType;
        public long totalHours;
        public long readTime;
        public int readCount;//读过的书本数
        public int todayMinute;
        public int topicNum;
        public int commentNum;
        public int status;
        public int readBook;

        public boolean isVip;
        public int noteNum;
        public String readReportUrl;
        public OpenData openData;

        public UserInfo() {
        }

        /**
         * Caps the count for display, for example 12 gives "12本" and 1200 gives "999+本".
         */
        public String getShowReadCount() {
            return readCount > 999 ? "999+本" : (readCount + "本");
        }

        /**
         * The first quotient, totalHours/60 rounded, is shown with the minute suffix while it is
         * below 60; otherwise totalHours/3600 is rounded and shown in hours. For example 1800
         * gives 30, so "30分钟"; 7200 gives 120, which is 60 or more, so 7200/3600 = 2 and the
         * result is "2小时"; 3570 gives 59.5, which rounds to 60, so it shows "1小时".
         */
        public String getShowTotalReadTime() {
            int hours = Math.round(totalHours / 60f);
            if (hours < 60) {
                return hours + "分钟";
            } else {
                int shi = Math.round(totalHours / 3600f);
                return shi > 999 ? "999+小时" : shi + "小时";
            }
        }

        public String getShowTodayMinute() {
            // Math.round rounds half up, so todayMinute 150 gives 2.5 and then "3分钟"; 60000 gives
            // 1000, which is shown as "999+分钟".
            int minutes = Math.round(todayMinute / 60f);
            return minutes > 999 ? "999+分钟" : minutes + "分钟";
        }

        /**
         * OpenData is an inner class of UserInfo, so it needs an enclosing UserInfo instance.
         */
        public class OpenData {
            public boolean isOpen;
            public String url;

            public OpenData() {
            }
        }
    }
}
