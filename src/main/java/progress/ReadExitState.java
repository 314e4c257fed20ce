package progress;

public class ReadExitState {
    private static final ReadExitState sInstance = new ReadExitState();

    public static ReadExitState getInstance() {
        return sInstance;
    }
}
