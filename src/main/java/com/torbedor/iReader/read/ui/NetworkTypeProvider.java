package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.net.AdSizeSource;

class NetworkTypeProvider implements AdSizeSource {
    final VideoPlayerController controller;

    NetworkTypeProvider(VideoPlayerController controller) {
        this.controller = controller;
    }

    /**
     * Reads the network type from the controller's context on every call; nothing is cached here.
     */
    @Override
    public int getNetType() {
        return DeviceInfor.getNetType(this.controller.context);
    }
}
