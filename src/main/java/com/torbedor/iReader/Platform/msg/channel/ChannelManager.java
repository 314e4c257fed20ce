package com.torbedor.iReader.Platform.msg.channel;

/** The channel configs as texts (share texts and the like), by key. */
public class ChannelManager {

    private static final ChannelManager sInstance = new ChannelManager();

    public static ChannelManager getInstance() {
        return sInstance;
    }

    public String getConfig(String key) {
        return ChannelDataManager.getInstance().readData(key);
    }
}
