/*
 * Holds one user's sign-in status, parsed by SignUtil.parseSignData, or the placeholder from
 * createDefaultSignData with isDefault set. formatDate is the yyyyMMdd day of the server's
 * currentTs, and isToday compares it with the phone's current day, so data loaded before midnight
 * reports false afterwards. A default object has a null formatDate and never counts as today.
 */
package com.torbedor.iReader.sign;

import java.io.Serializable;
import java.util.Arrays;

public class SignData implements Serializable {

    public String url;
    // 累积签到次数
    public int accumulateTimes;
    // 连续签到次数
    public int consecTimes;
    // 用户今日是否已签到
    public boolean signed;
    // 剩余补签次数
    public int resignableTimes;
    // 服务端当前时间
    public long currentTs;
    // 签到功能是否过期
    public int expired;
    // 文案
    public String[] text;
    public String textJson;

    // 今日已领取的赠书
    public int todayGift;
    public String userId;
    public String formatDate;
    /** 是否为默认数据 */
    public boolean isDefault;

    public SignData() {
    }

    @Override
    public String toString() {
        return "SignData [url=" + url + ", accumulate_times=" + accumulateTimes
                + ", consec_times=" + consecTimes + ", is_signed=" + signed
                + ", resignable_times=" + resignableTimes + ", current_ts="
                + currentTs + ", expired=" + expired + ", text="
                + Arrays.toString(text) + ", textJson=" + textJson
                + ", today_gift=" + todayGift + ", userId=" + userId
                + ", formatDate=" + formatDate + ", isDefault=" + isDefault
                + "]";
    }
    
    public boolean isToday() {
        return SignUtil.getTodayDate().equals(formatDate);
    }
}
