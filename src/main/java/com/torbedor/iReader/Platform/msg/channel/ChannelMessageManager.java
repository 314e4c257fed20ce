package com.torbedor.iReader.Platform.msg.channel;

/** Channel messages: a sent type is asked of the server with the next channel request. */
public class ChannelMessageManager {

    private static final ChannelMessageManager sInstance = new ChannelMessageManager();
    private final java.util.Set<String> mPending = new java.util.LinkedHashSet<String>();

    public static ChannelMessageManager getInstance() {
        return sInstance;
    }

    public synchronized void sendMessage(String type) {
        mPending.add(type);
    }

    synchronized String takePending() {
        StringBuilder sb = new StringBuilder();
        for (String t : mPending) {
            sb.append(sb.length() == 0 ? "" : ",").append(t);
        }
        mPending.clear();
        return sb.toString();
    }

    public String getMessage(String key) {
        return ChannelDataManager.getInstance().readData(key);
    }
}
