package vip;

/**
 * The VIP purchase request of a book; its listener gets the offer or a failure.
 */
public class VipBuyRequest {

    public interface Listener {
        void onResult(VipBuyCallback callback);

        void onFail();
    }
}
