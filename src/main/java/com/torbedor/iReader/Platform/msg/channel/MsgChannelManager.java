package com.torbedor.iReader.Platform.msg.channel;

/** At exit the channel request is let go (one still running finishes). */
public class MsgChannelManager {

    private static final MsgChannelManager sInstance = new MsgChannelManager();

    public static MsgChannelManager getInstance() {
        return sInstance;
    }

    public void release() {
        ChannelRequester.getInstance().release();
    }
}
