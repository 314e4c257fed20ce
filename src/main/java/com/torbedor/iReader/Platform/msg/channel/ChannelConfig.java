package com.torbedor.iReader.Platform.msg.channel;

public class ChannelConfig {
}
