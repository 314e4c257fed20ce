/*
 * Base for shelf jobs that run on their own thread and report through a Handler. The constructor
 * wraps the task in a Thread, start picks the sort comparator and starts that thread, and cancel
 * sets a flag that subclass loops check between items.
 */
package app.shelf;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Comparator;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

public abstract class BaseShelfTask implements Runnable {

    protected ArrayList<LocalFileItem> books = null;

    protected Handler handler;

    protected boolean cancelled = false;

    protected int sortType;

    protected Comparator sortComparator;

    protected Thread thread;

    public int addedCount = 0;

    public BaseShelfTask(Handler handler) {
        cancelled = false;
        this.handler = handler;
        this.thread = new Thread(this);
        addedCount = 0;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * A Thread can be started only once, so a second start call on the same task throws
     * IllegalThreadStateException.
     */
    public void start(int sortType) {
        cancelled = false;
        this.sortType = sortType;
        setSortType(this.sortType);
        if (thread != null) {
            thread.start();
        }
    }

    /**
     * 1 sorts by name, 2 by date and 3 by size. Any other value keeps the previous comparator,
     * which is null on a new task.
     */
    public void setSortType(int type) {
        this.sortType = type;
        switch (sortType) {
            case 1:
                sortComparator = new LocalFileItem.NameComparator();
                break;
            case 2:
                sortComparator = new LocalFileItem.DateComparator();
                break;
            case 3:
                sortComparator = new LocalFileItem.SizeComparator();
                break;
        }
    }

}
