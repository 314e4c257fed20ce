package pay;

/** Results of chapter purchases. */
public class PayHandler {
    public interface PayListener {
        void onPayResult(boolean success, int bookId, int chapterId);
    }
}
