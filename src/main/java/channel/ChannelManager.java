package channel;

import com.torbedor.iReader.app.Device;

/**
 * The channel the app was installed from, as the package's channel info names it.
 */
public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public String getChannelName() {
        return Device.getChannel();
    }
}
