package bridge;

/**
 * Set by the store page's "isBackChannel" command: whether back returns to the channel page.
 */
public final class ChannelState {
    public static boolean isBackChannel;

    private ChannelState() {
    }
}
