package netdiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

/** One check of the network diagnosis, run by a DiagnoseTaskChain on its thread. */
public abstract class DiagnoseTask<T> {

    public interface Listener<T> {
        void onSuccess(T result);

        void onFailure(DiagnoseException e);
    }

    private volatile boolean mCancelled;

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** set when the check failed */
    protected volatile boolean mFailed;

    /** whether checking the target failed (the screens show it as the error flag) */
    public boolean getTarget() {
        return mFailed;
    }

    /** runs the check and tells its listener; only when not cancelled */
    abstract void run();
}
