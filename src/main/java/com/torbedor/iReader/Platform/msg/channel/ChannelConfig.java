package com.torbedor.iReader.Platform.msg.channel;

/** A channel config value by key ("" when the server sent none). */
public class ChannelConfig {

    private static final ChannelConfig sInstance = new ChannelConfig();

    public static ChannelConfig getInstance() {
        return sInstance;
    }

    public String get(String key) {
        return ChannelDataManager.getInstance().readData(key);
    }
}
