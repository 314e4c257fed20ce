package com.torbedor.iReader.crashcollect;

/** How crash logs are uploaded: kind, url, how many make an upload, delay, zip file and days kept. */
public class CrashCollectConfig {

    public String logType;
    public String uploadUrl;
    public int uploadThreshold;
    public int uploadDelay;
    public String zipPath;
    public int remainDays;

    public void init(String logType, String uploadUrl, int uploadThreshold, int uploadDelay, String zipPath, int remainDays) {
        this.logType = logType;
        this.uploadUrl = uploadUrl;
        this.uploadThreshold = uploadThreshold;
        this.uploadDelay = uploadDelay;
        this.zipPath = zipPath;
        this.remainDays = remainDays;
    }
}
