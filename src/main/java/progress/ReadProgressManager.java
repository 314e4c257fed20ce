package progress;

public class ReadProgressManager {
    private static final ReadProgressManager sInstance = new ReadProgressManager();

    public static ReadProgressManager getInstance() {
        return sInstance;
    }
}
