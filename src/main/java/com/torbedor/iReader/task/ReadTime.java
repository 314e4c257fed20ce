package com.torbedor.iReader.task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reading time of one book on one day for one account; the seconds are kept encoded in bookPath. */
public class ReadTime {

    private String date;
    private final String accumulateDate;
    private final String account;
    private final String bid;
    private final String resType;
    private final String format;
    private final int duration;
    private String bookPath;

    public ReadTime(Date day, String account, String bid, String resType, String format, int duration, String bookPath) {
        this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day);
        this.accumulateDate = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA).format(day);
        this.account = account;
        this.bid = bid;
        this.resType = resType;
        this.format = format;
        this.duration = duration;
        this.bookPath = bookPath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAccumulateDate() {
        return accumulateDate;
    }

    public String getAccount() {
        return account;
    }

    public String getBid() {
        return bid;
    }

    public String getResType() {
        return resType;
    }

    public String getFormat() {
        return format;
    }

    public int getDuration() {
        return duration;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    @Override
    public String toString() {
        return account + "/" + date + "/" + bid + "/" + resType + "/" + duration;
    }
}
