package tasks;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.iReader.tools.LOG;

/** Work in three steps: onPreExecute on the main thread, doInBackground on a thread, onPostExecute back on the main thread with the result or the error. */
public abstract class BackgroundTask {

    protected void onPreExecute() throws Exception {
    }

    protected abstract Object doInBackground() throws Exception;

    protected void onPostExecute(Object result, Exception error) throws Exception {
    }

    public void execute(Object... params) {
        try {
            onPreExecute();
        } catch (Exception e) {
            LOG.e(e);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = doInBackground();
                } catch (Exception e) {
                    error = e;
                }
                final Object r = result;
                final Exception err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onPostExecute(r, err);
                        } catch (Exception e) {
                            LOG.e(e);
                        }
                    }
                });
            }
        }, "background-task").start();
    }
}
