package cartoon.download;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;

import java.io.File;
import java.util.ArrayList;

/**
 * Queue of cartoon chapter downloads, one running at a time. Off Wi-Fi the user is asked once
 * (WifiDownloadConfirmTask). A finished chapter is added to its cartoon's download record.
 * Downloads resume from their partial file (the transfer is resumable).
 */
public class CartoonDownloadManager {

    public static boolean mobileNetworkAllowed;

    private static final CartoonDownloadManager sInstance = new CartoonDownloadManager();

    private final ArrayList<CartoonDownloadTask> mTasks = new ArrayList<>();
    private CartoonDownloadTask mRunning;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAsking;

    public static CartoonDownloadManager getInstance() {
        return sInstance;
    }

    /**
     * Queues a chapter whose file comes straight from url.
     */
    public synchronized CartoonDownloadTask addTask(String bookId, int chapterId, String url) {
        CartoonDownloadTask task = findTask(bookId, chapterId);
        if (task == null) {
            task = new CartoonDownloadTask(bookId, chapterId, url);
            task.markWaiting();
            mTasks.add(task);
        }
        task.setPaused(false);
        mHandler.post(new ManagerRunTask(this));
        return task;
    }

    /**
     * Queues a chapter whose head (.zyh) is fetched first from headUrl.
     */
    public synchronized CartoonDownloadTask addHeadTask(String bookId, int chapterId, String headUrl) {
        CartoonDownloadTask task = findTask(bookId, chapterId);
        if (task == null) {
            task = new CartoonDownloadTask(bookId, chapterId, headUrl, PATH.getCartoonPaintHeadPath(bookId, String.valueOf(chapterId)));
            mTasks.add(task);
        }
        task.setPaused(false);
        mHandler.post(new ManagerRunTask(this));
        return task;
    }

    synchronized CartoonDownloadTask findTask(String bookId, int chapterId) {
        for (CartoonDownloadTask t : mTasks) {
            if (t.bookId.equals(bookId) && t.paintId == chapterId) {
                return t;
            }
        }
        return null;
    }

    public synchronized ArrayList<CartoonDownloadTask> getTaskList() {
        return new ArrayList<>(mTasks);
    }

    public synchronized int getRunningCount() {
        return mRunning == null ? 0 : 1;
    }

    /**
     * Starts the next waiting task unless one runs; off Wi-Fi this waits for the user's yes.
     */
    synchronized void runPendingTasks() {
        if (mRunning != null) {
            return;
        }
        CartoonDownloadTask next = null;
        for (CartoonDownloadTask t : mTasks) {
            if (!t.paused) {
                next = t;
                break;
            }
        }
        if (next == null) {
            return;
        }
        int net = Device.getNetType();
        if (net == -1) {
            return;
        }
        if (net != 3 && !mobileNetworkAllowed) {
            if (!mAsking) {
                mAsking = true;
                mHandler.post(new WifiDownloadConfirmTask(this, new boolean[1], new ManagerRunTask(this)));
            }
            return;
        }
        mAsking = false;
        mRunning = next;
        next.startDownload();
    }

    /**
     * The user said no to downloading off Wi-Fi: waiting tasks stay paused.
     */
    synchronized void cancelPendingTasks() {
        mAsking = false;
        for (CartoonDownloadTask t : mTasks) {
            if (t != mRunning) {
                t.setPaused(true);
            }
        }
    }

    public synchronized void toggleTask(String bookId, int chapterId) {
        CartoonDownloadTask task = findTask(bookId, chapterId);
        if (task == null) {
            return;
        }
        if (task.paused) {
            task.setPaused(false);
            task.markWaiting();
            mHandler.post(new ManagerRunTask(this));
        } else {
            pause(task);
        }
    }

    private void pause(CartoonDownloadTask task) {
        task.setPaused(true);
        task.pauseTask();
        if (task == mRunning) {
            mRunning = null;
            mHandler.post(new ManagerRunTask(this));
        }
    }

    public synchronized void startAll() {
        for (CartoonDownloadTask t : mTasks) {
            if (t.paused) {
                t.setPaused(false);
                t.markWaiting();
            }
        }
        mHandler.post(new ManagerRunTask(this));
    }

    public synchronized void pauseAll() {
        for (CartoonDownloadTask t : new ArrayList<>(mTasks)) {
            pause(t);
        }
    }

    public synchronized void removeTask(String bookId, int chapterId) {
        CartoonDownloadTask task = findTask(bookId, chapterId);
        if (task != null) {
            remove(task);
        }
    }

    /**
     * Drops every task of the book.
     */
    public synchronized void removeBook(String bookId) {
        for (CartoonDownloadTask t : new ArrayList<>(mTasks)) {
            if (t.bookId.equals(bookId)) {
                remove(t);
            }
        }
    }

    private void remove(CartoonDownloadTask task) {
        task.cancelTask();
        mTasks.remove(task);
        if (task == mRunning) {
            mRunning = null;
            mHandler.post(new ManagerRunTask(this));
        }
    }

    public synchronized void clearAll() {
        for (CartoonDownloadTask t : new ArrayList<>(mTasks)) {
            remove(t);
        }
    }

    /**
     * The book is deleted: its downloads stop, their partial files go and its record is dropped.
     */
    public synchronized void cancelAndDelete(String bookId) {
        for (CartoonDownloadTask t : new ArrayList<>(mTasks)) {
            if (t.bookId.equals(bookId)) {
                remove(t);
                String path = PATH.getPaintPath(bookId, String.valueOf(t.paintId));
                new File(path + ".tmp").delete();
                new File(PATH.getCartoonPaintHeadPath(bookId, String.valueOf(t.paintId))).delete();
            }
        }
        mHandler.post(new CancelTaskRunnable(this, bookId));
    }

    synchronized void onTaskFinished(CartoonDownloadTask task) {
        mTasks.remove(task);
        if (task == mRunning) {
            mRunning = null;
        }
        APP.sendMessage(910010, task.bookId);
        mHandler.post(new ManagerRunTask(this));
    }

    synchronized void onTaskDownloaded(CartoonDownloadTask task) {
        onChapterFinished(task.bookId, task.paintId);
        onTaskFinished(task);
    }

    synchronized void onChapterFinished(String bookId, int paintId) {
        mHandler.post(new ManagerUpdateTask(this, bookId, paintId));
    }

    synchronized void onTaskStateChanged(CartoonDownloadTask task) {
        APP.sendMessage(910009, task.bookId);
    }

    synchronized void onTaskStatusReported(CartoonDownloadTask task) {
        APP.sendMessage(910008, task.bookId);
    }
}
