package com.torbedor.iReader.bookLibrary.model;

/**
 * The store tabs as the manager saves them: each list as ChannelSerializer's JSON text, and the
 * time of saving in seconds.
 */
public class ChannelSaveData {
    public String myChannels;
    public String myChannelIds;
    public String activityChannels;
    public String moreActivityChannels;
    public String moreChannels;
    public long saveTime;
}
