package feepage;

/**
 * Whether the order page is up and showing an order (set by ActivityFee while it loads one).
 */
public final class FeePageState {
    private static final FeePageState INSTANCE = new FeePageState();
    private boolean active;

    private FeePageState() {
    }

    public static FeePageState getInstance() {
        return INSTANCE;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }
}
