package pay;

public class PayHandler {
}
