package gifts;

public class GiftManager {
}
