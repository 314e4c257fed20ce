package com.torbedor.iReader.Platform.msg.channel;

/** At exit the channel request still running is dropped. */
public class MsgChannelManager {

    private static final MsgChannelManager sInstance = new MsgChannelManager();

    public static MsgChannelManager getInstance() {
        return sInstance;
    }

    public void release() {
        ChannelRequester.getInstance().release();
    }
}
