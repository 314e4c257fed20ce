package netdiagnose;

import java.util.ArrayList;
import java.util.List;

/** Runs its checks one after the other on a thread; a removed check is skipped; the listener hears the end. */
public class DiagnoseTaskChain {

    public interface OnFinishListener {
        void onFinish();
    }

    private final List<DiagnoseTask<?>> mTasks = new ArrayList<DiagnoseTask<?>>();
    private OnFinishListener mListener;

    public DiagnoseTaskChain setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
        return this;
    }

    public synchronized DiagnoseTaskChain add(DiagnoseTask<?> task) {
        mTasks.add(task);
        return this;
    }

    public synchronized void remove(DiagnoseTask<?> task) {
        mTasks.remove(task);
    }

    private synchronized DiagnoseTask<?> next(int index) {
        return index < mTasks.size() ? mTasks.get(index) : null;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                DiagnoseTask<?> task;
                while ((task = next(i)) != null) {
                    if (!task.isCancelled()) {
                        task.run();
                    }
                    // a check may remove a later one while it runs; the next one is looked up again
                    synchronized (DiagnoseTaskChain.this) {
                        int pos = mTasks.indexOf(task);
                        if (pos >= 0) {
                            i = pos + 1;
                        }
                    }
                }
                synchronized (DiagnoseTaskChain.this) {
                    mTasks.clear();
                }
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }, "net-diagnose").start();
    }
}
