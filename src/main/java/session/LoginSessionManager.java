package session;

import java.util.HashSet;
import java.util.Set;

/**
 * The session's view of the order page: whether it shows, and the orders (by fee key) the reader
 * cancelled.
 */
public final class LoginSessionManager {
    private static final LoginSessionManager INSTANCE = new LoginSessionManager();
    private boolean feeShowing;
    private final Set<String> canceledFees = new HashSet<>();

    private LoginSessionManager() {
    }

    public static LoginSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setFeeShowing(boolean showing) {
        feeShowing = showing;
    }

    public synchronized void onFeeCanceled(String feeKey) {
        if (feeKey != null) {
            canceledFees.add(feeKey);
        }
    }
}
