package com.torbedor.iReader.Platform.msg.channel;

public interface MsgTaskListener {
}
