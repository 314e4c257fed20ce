package progress;

/** Whether the reader was left by the back key: the next exit keeps a temporarily opened book. */
public class ReadExitState {
    private static final ReadExitState sInstance = new ReadExitState();
    private boolean mBackFinish;

    public static ReadExitState getInstance() {
        return sInstance;
    }

    public synchronized boolean isBackFinish() {
        return mBackFinish;
    }

    public synchronized void setBackFinish(boolean backFinish) {
        mBackFinish = backFinish;
    }
}
