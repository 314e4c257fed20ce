package specialbook;

public class SpecialBookActionHandler {
    private static final SpecialBookActionHandler sInstance = new SpecialBookActionHandler();

    public static SpecialBookActionHandler getInstance() {
        return sInstance;
    }
}
